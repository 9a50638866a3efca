/*
 * Opens the platform date picker on today's date and hands the chosen day to the listener as a
 * Date at the start of that day in the default time zone.
 */
package app.picker

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * Picks a birthday with the platform date picker, starting on today.
 */
object BirthdayPicker {

    @JvmStatic
    fun show(context: Context, listener: DateSelectListener) {
        val today = Calendar.getInstance()
        DatePickerDialog(
            context,
            { _, year, month, day ->
                val picked = Calendar.getInstance()
                // Clearing drops the current time of day, so only the picked date remains.
                picked.clear()
                picked.set(year, month, day)
                listener.onDateSet(picked.time)
            },
            today.get(Calendar.YEAR),
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
