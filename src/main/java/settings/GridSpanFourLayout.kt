/*
 * Fixes GridSpanLayout's constructor arguments to 4, false and false.
 */
package settings

class GridSpanFourLayout : GridSpanLayout(4, false, false) {
}
