package app.picker

import java.util.Date

/**
 * Receives the date picked in a date picker.
 */
interface DateSelectListener {
    fun onDateSet(date: Date)
}
