/*
 * Carries one row of a selection bottom sheet through a Parcel: its label, cancel flag, drawable
 * resource and optional click callback. writeToParcel and createFromParcel must handle the four
 * fields in the same order, with the Boolean stored as 1 or 0.
 */
package app.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import java.io.Serializable

data class BottomSelection(
    val title: String,
    val isCancel: Boolean,
    val drawStart: Int,
    val onClickListener: ((SelectionBottomSheet, View) -> Unit)?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(if (isCancel) 1 else 0)
        dest.writeInt(drawStart)
        dest.writeSerializable(onClickListener as Serializable?)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BottomSelection> {
        /**
         * readString()!! throws if the parcel holds null where the title was written.
         */
        override fun createFromParcel(parcel: Parcel): BottomSelection = BottomSelection(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readSerializable() as ((SelectionBottomSheet, View) -> Unit)?
        )
        override fun newArray(size: Int): Array<BottomSelection?> = arrayOfNulls(size)
    }

}
