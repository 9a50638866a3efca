package app.social

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.picker.DateSelectListener
import java.util.Calendar

/**
 * Pop-up dialogs of the profile editor: a titled date picker that starts on the given day
 * (month zero-based, as Calendar.MONTH) and hands the picked day to the listener. Used by
 * EditProfileFragment.
 */
class PopDia {

    fun showDatePicker(
        fragmentManager: FragmentManager,
        title: String,
        year: Int,
        month: Int,
        day: Int,
        listener: DateSelectListener
    ) {
        DatePickerFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putInt("year", year)
                putInt("month", month)
                putInt("day", day)
            }
            this.listener = listener
        }.show(fragmentManager, "date_picker")
    }

    class DatePickerFragment : DialogFragment() {
        var listener: DateSelectListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            return DatePickerDialog(
                requireContext(),
                { _, y, m, d ->
                    val picked = Calendar.getInstance()
                    picked.clear()
                    picked.set(y, m, d)
                    listener?.onDateSet(picked.time)
                },
                args.getInt("year"), args.getInt("month"), args.getInt("day")
            ).apply { setTitle(args.getString("title")) }
        }
    }
}
