package utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.picker.DateSelectListener
import com.cyrerio.uni.R
import java.util.Calendar

/**
 * Hour picker of the list filters: a dialog with a top bar (R.id.rv_topbar, holding the confirm
 * button) and an hours column (R.id.hours, 0-23). Both start hidden; the callers show them.
 * [time] is "" or "HH:00:00" (the preset hour). Confirming hands today at the picked hour to the
 * listener. Used by SharedClickDispatcher4 (case 10) and d_2.
 */
object TimePickerUtils {

    @JvmStatic
    fun create(activity: Activity?, time: String, listener: DateSelectListener): Dialog {
        val context = activity!!
        val hours = NumberPicker(context).apply {
            id = R.id.hours
            minValue = 0
            maxValue = 23
            value = time.substringBefore(':').toIntOrNull()?.coerceIn(0, 23)
                ?: Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            visibility = View.GONE
        }
        val dialog = Dialog(context)
        val topBar = LinearLayout(context).apply {
            id = R.id.rv_topbar
            visibility = View.GONE
            addView(Button(context).apply {
                setText(android.R.string.ok)
                setOnClickListener {
                    val picked = Calendar.getInstance()
                    picked.set(Calendar.HOUR_OF_DAY, hours.value)
                    picked.set(Calendar.MINUTE, 0)
                    picked.set(Calendar.SECOND, 0)
                    picked.set(Calendar.MILLISECOND, 0)
                    listener.onDateSet(picked.time)
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(topBar)
            addView(hours)
        })
        dialog.show()
        return dialog
    }
}
