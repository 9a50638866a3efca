/*
 * Chat-input plugin that lets the user pick up to nine photos or videos and sends each one into
 * the current conversation. onClick stores the conversation identifier from the extension and
 * starts the Explorer picker with request code 500. onActivityResult later reads the picked URIs
 * and relies on that stored identifier for the conversation type and target. Each URI is
 * classified by MIME type, checked with MediaUtils.isValidMedia, and sent through IMCenter, either
 * as a SightMessage with its duration or as an ImageMessage. Any item that fails a check is
 * skipped alone, and the rest of the batch still goes out.
 */
package chat.album

import analytics.TrackEvent
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.valdator.app.component.explorer.Explorer
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import logging.AppLogger
import androidx.core.content.ContextCompat as ResourceDrawableHelper
import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.extension.RongExtension
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationIdentifier
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import app.explorer.thumbnail.MediaUtils

class AlbumPlugin: IPluginModule {

    /**
     * Set on each onClick and read when results come back. If it is still null, messages are sent
     * as PRIVATE with a null target id.
     */
    @JvmField
    var conversationIdentifier: ConversationIdentifier? = null

    override fun obtainDrawable(context: Context): Drawable {
        // The non-null assertion throws if the drawable cannot be loaded.
        return ResourceDrawableHelper.getDrawable(context, R.drawable.ic_plugin_picture)!!
    }

    override fun obtainTitle(context: Context): String {
        return "Album"
    }

    override fun onClick(currentFragment: Fragment, extension: RongExtension, index: Int) {
        conversationIdentifier = extension.conversationIdentifier
        // The new Request is stored in Explorer.request before the builder calls run, so the
        // picker sees all of these settings: 3 columns, at most 9 picks, video limits of 100.0 and
        // 120, mode 4, and request code 500.
        Explorer.Request().also { Explorer.request = it }.spanCount(3)
            .pickCount(9)
            .maxVideoSize(100.0)
            .maxVideoDuration(120)
            .pickMode(4)
            .start(500,currentFragment)

        TrackEvent("click").apply {
            pageName = "chat_im"
            pageElement = "gallery"
            // targetId is logged as null when the extension supplied no identifier.
            putString("other_user_id",conversationIdentifier?.targetId)
        }.track()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only an OK result with a non-null intent is processed. A null or empty pick list sends
        // nothing, and null entries inside the list are skipped.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val pickImages: java.util.ArrayList<Uri?>? = Explorer.obtainResult(intent)
            if (!pickImages.isNullOrEmpty()) {
                for (pickImage in pickImages) {
                    if(pickImage == null)
                        continue

                    val appCtx = UniApp.ContextHolder.getApplication()
                    // The MIME type decides between the video path and the image path, and it can
                    // be null for some URIs.
                    val type = appCtx.contentResolver.getType(pickImage)
                    val mediaKind = if (type != null) {
                        MediaUtils.getMediaKind(type)
                    } else {
                        //拿不到type时，通过_id到媒体库查询
                        try {
                            // Fallback: read the row's _ID, rebuild the URI under the external
                            // images collection and ask for its type again. No cursor, no first
                            // row, or any exception gives null, which the elvis below turns into
                            // KIND_UNKNOWN.
                            val cursor: Cursor? = appCtx.contentResolver.query(
                                pickImage, arrayOf(MediaStore.MediaColumns._ID),
                                null, null, null
                            )
                            cursor?.use {
                                if (cursor.moveToFirst()) {
                                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                                    val contentUri = ContentUris.withAppendedId(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                                    )
                                    val newType = appCtx.contentResolver.getType(contentUri)
                                    MediaUtils.getMediaKind(newType)
                                }else null
                            }
                        }catch (_:Exception){
                            null
                        }

                    } ?: MediaUtils.KIND_UNKNOWN

                    // Only BIG_VIDEO takes the video path. Every other kind, KIND_UNKNOWN
                    // included, is treated as an image.
                    when(mediaKind){
                        MediaUtils.BIG_VIDEO->{
                            //  检查下视频，过滤掉不支持的视频类型
                            if(!MediaUtils.isValidMedia(UniApp.ContextHolder.getApplication(),pickImage)){
                                continue
                            }

                            AppLogger.log("UniAlbumPlugin","sendVideoMessage:$pickImage ConversationType:${conversationIdentifier?.type} TargetId:${conversationIdentifier?.targetId}")
                            val conversationIdentify = conversationIdentifier?.type?:Conversation.ConversationType.PRIVATE
                            val targetId = conversationIdentifier?.targetId
                            // A missing duration key, a value that is not an integer, or any
                            // exception while reading gives -1.
                            val videoDuration = try {
                                val mmr = MediaMetadataRetriever()
                                try {
                                    mmr.setDataSource(UniApp.ContextHolder.getApplication(), pickImage)
                                    val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: -1
                                    duration //单位是毫秒
                                } finally {
                                    // release always runs; if an exception is thrown, the
                                    // catch then returns -1.
                                    mmr.release()
                                }
                            }catch (e:Exception){-1}

                            // A zero or negative duration, including the -1 failure value, drops
                            // this video without sending.
                            if(videoDuration<=0){
                                continue
                            }

                            // The duration is passed in whole seconds, so the milliseconds are
                            // divided by 1000 and truncated: 125400 ms becomes 125, and a clip
                            // under 1000 ms becomes 0.
                            val sightMessage = SightMessage.obtain(UniApp.ContextHolder.getApplication()!!,pickImage,videoDuration/1000)
                            if(sightMessage == null){
                                AppLogger.log("UniAlbumPlugin","obtain imageMessage fail")
                                continue
                            }

                            val sendMessage = Message.obtain(targetId, conversationIdentify,sightMessage)
                            // Both extra string arguments are passed empty, and the result goes to
                            // VideoSendCallback.
                            IMCenter.getInstance().sendMediaMessage(sendMessage, "", "", VideoSendCallback())
                        }
                        else->{
                            //  直接检查下是否是支持的图片格式，过滤掉不支持的
                            if(!MediaUtils.isValidMedia(UniApp.ContextHolder.getApplication(),pickImage)){
                                continue
                            }

                            AppLogger.log("UniAlbumPlugin","sendImageMessage:$pickImage ConversationType:${conversationIdentifier?.type} TargetId:${conversationIdentifier?.targetId}")
                            val conversationIdentify = conversationIdentifier?.type?:Conversation.ConversationType.PRIVATE
                            val targetId = conversationIdentifier?.targetId
                            val imageMessage = ImageMessage.obtain(pickImage,false)
                            // The Message wrapper is built before the null check, so a null
                            // ImageMessage is wrapped first and only then skipped.
                            val sendMessage = Message.obtain(targetId, conversationIdentify,imageMessage)
                            if(imageMessage == null){
                                AppLogger.log("UniAlbumPlugin","obtain imageMessage fail")
                                continue
                            }
                            IMCenter.getInstance().sendMediaMessage(sendMessage, "", "", ImageSendCallback())
                        }
                    }

                }
            }
        }
    }
}
