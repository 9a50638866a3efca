/*
 * Opens ModelsBagActivity from the fragment's context when the confirm dialog is accepted;
 * cancelling does nothing.
 */
package search

import android.content.Intent
import com.cyrerio.uni.business.feature.ModelsBagActivity
import app.ui.listing.ConfirmDialog

class BagOpenListener(val fragment: SearchFragment2) : ConfirmDialog.Callback {

    override fun onConfirm() {
        val context = fragment.requireContext()
        val intent = Intent(context, ModelsBagActivity::class.java)
        fragment.startActivity(intent)
    }

    override fun onCancel() {}

}
