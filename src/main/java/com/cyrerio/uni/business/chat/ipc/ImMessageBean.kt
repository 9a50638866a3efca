/*
 * Carries one IM message across a process boundary as a Parcel. writeToParcel writes the nine
 * fields in a fixed order, and CREATOR reads them back in that same order.
 */
package com.cyrerio.uni.business.chat.ipc

import android.os.Parcel
import android.os.Parcelable

/**
 * An IM message as it is passed between processes (ChatIpcService.sendMessage).
 * Message.toImMessageBean fills these fields, the IPC stub reads it back with CREATOR.
 */
class ImMessageBean() : Parcelable {
    var objectName: String? = null
    var content: String? = null
    var conversationType: String? = null
    var senderUserId: String? = null
    var targetId: String? = null
    var messageId: Int = 0
    var sentTime: Long = 0
    var receivedTime: Long = 0
    var extra: String? = null

    /**
     * This order is the wire format: five strings, an int, two longs, then extra. Adding or moving
     * a field means changing createFromParcel at the same position, or later reads shift onto the
     * wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectName)
        parcel.writeString(content)
        parcel.writeString(conversationType)
        parcel.writeString(senderUserId)
        parcel.writeString(targetId)
        parcel.writeInt(messageId)
        parcel.writeLong(sentTime)
        parcel.writeLong(receivedTime)
        parcel.writeString(extra)
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field that Android looks up to
     * unparcel the class.
     */
    companion object CREATOR : Parcelable.Creator<ImMessageBean> {
        override fun createFromParcel(parcel: Parcel) = ImMessageBean().apply {
            objectName = parcel.readString()
            content = parcel.readString()
            conversationType = parcel.readString()
            senderUserId = parcel.readString()
            targetId = parcel.readString()
            messageId = parcel.readInt()
            sentTime = parcel.readLong()
            receivedTime = parcel.readLong()
            extra = parcel.readString()
        }

        override fun newArray(size: Int): Array<ImMessageBean?> = arrayOfNulls(size)
    }
}
