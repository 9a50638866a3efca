/*
 * Applies a fetched random name to the nickname dialog once loading has finished.
 */
package app.dialogs

import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.login.entity.RandomName

class RandomNameHandler(val fragment: EditNicknameDialog) : Function1<RandomName, Unit> {

    override fun invoke(randomName: RandomName) {
        val activity = fragment.activity
        if (activity is BaseActivity) {
            activity.hideLoading()
        }
        fragment.apply {
            // nickname is set before setText, so NameTextWatcher sees the new text as equal to it
            // and does not count an edit.
            nickname = randomName.name
            binding.searchInput.setText(randomName.name)
            binding.searchInput.requestFocus()
            // Puts the cursor at the end of the inserted name.
            binding.searchInput.setSelection(randomName.name.length)
        }
    }
}
