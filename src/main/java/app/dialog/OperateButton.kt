/*
 * A Parcelable label plus OperateType, written as two strings: the name, then the enum constant's
 * name. createFromParcel reads them back in that same order.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable

data class OperateButton(val name: String, val operateType: OperateType) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(operateType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperateButton> {
        override fun createFromParcel(parcel: Parcel): OperateButton {
            // The !! calls throw if a string is null, and valueOf throws if the stored name
            // matches no constant.
            return OperateButton(parcel.readString()!!, OperateType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<OperateButton?> {
            return arrayOfNulls(size)
        }
    }
}
