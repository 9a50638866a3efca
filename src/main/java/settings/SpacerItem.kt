/*
 * A menu item that carries no data of its own, only its fixed MenuItem2 arguments.
 */
package settings

internal class SpacerItem : MenuItem2(3, false, false)
