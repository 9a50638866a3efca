/*
 * Changes the plugin list of the conversation input extension: it takes the default modules, drops
 * every file and image plugin, and appends an album plugin.
 */
package app.im.chat

import chat.album.AlbumPlugin
import io.rong.imkit.conversation.extension.DefaultExtensionConfig
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin
import io.rong.imlib.model.Conversation

class ChatExtensionConfig : DefaultExtensionConfig() {
    override fun getPluginModules(
        conversationType: Conversation.ConversationType?,
        targetId: String?
    ): MutableList<IPluginModule> {
        val modules = super.getPluginModules(conversationType, targetId)
        // Removal goes through the list iterator, so modules can be dropped during the walk
        // without a concurrent modification error.
        val iterator = modules.listIterator()
        while (iterator.hasNext()) {
            val module = iterator.next()
            when (module) {
                is FilePlugin -> iterator.remove()
                is ImagePlugin -> iterator.remove()
            }
        }
        // The album plugin always ends up last, after whatever default modules remain.
        modules.add(AlbumPlugin())
        return modules
    }
}
