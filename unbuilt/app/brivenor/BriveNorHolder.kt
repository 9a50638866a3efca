package app.brivenor

import mixbuffer.BriveNorBuffer

/**
 * Holds the plugin only; nothing from the init block is kept on the instance.
 */
class BriveNorHolder(val plugin: BriveNorPlugin) {

    init {
        // Instances are created but not retained
        BriveNorBuffer()
        // Three separate instances are built in order, and each is dropped right away.
        BriveNorBuffer()
        BriveNorBuffer()
    }

}
