/*
 * Callback contract a dialog uses to report binding, confirmation, dismissal and selections.
 */
package app.click

import android.view.View

interface DialogCallback {
    fun onBindView(dialog: View)
    fun onConfirm()
    fun onDismiss()
    fun onSelect(position: String?, name: String, value: String?)
}
