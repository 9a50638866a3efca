/*
 * Class with no fields or members; every instance holds no data.
 */
package app.event

class EmptyEvent {

}
