/*
 * Shows the clear icon only while the watched text is non-empty, updating visibility after each
 * edit, while the other two callbacks do nothing.
 */
package app.profile

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ClearIconWatcher(private val owner: FriendListFragment) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        owner.binding.ivClear.visibility = if (p0.toString().isEmpty()) View.GONE else View.VISIBLE
    }
}
