/*
 * Declares a bodiless class whose constructor takes a BriveNorPlugin without keeping it.
 */
package app.brivenor

internal class BriveNorConsumer(plugin: BriveNorPlugin)
