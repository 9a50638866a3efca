/*
 * Callback the host activity implements to receive the dialog's submitted text.
 */
package app.social

interface SocialEditListener {
    fun onSubmit(type: String, value: String, extra: String)
}
