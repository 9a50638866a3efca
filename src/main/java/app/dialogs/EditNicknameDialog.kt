/*
 * A dialog for editing the user's nickname. It prefills the input with the passed-in nickname, or
 * the logged-in user's nickname. Touching outside or pressing back does not close it, so it closes
 * only through the cancel view. The clear icon asks the view model for a random name. The view
 * model's random name, user info and error values go to separate handler objects, each given this
 * dialog. An impression event is tracked once the views are set up.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import analytics.TrackEvent
import app.ui.binding.SearchBarBinding2
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import app.ui4.observe

class EditNicknameDialog : BaseDialogFragment2(){

    var nickname: String? = null

    lateinit var binding: SearchBarBinding2

    private val viewModel: LoginViewModel by viewModels()

    var hasChanged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchBarBinding2.inflate(inflater)
        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout shows; the non-null assertions assume the fragment is shown as a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.clearIcon.setOnClickListener {
            viewModel.randomName()
        }
        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setCancelable(false)
        // The explicitly set nickname wins, then the login model's nickname, then an empty string.
        val nc = this.nickname ?: (LoginModel.userInfo.nickname ?: "")
        binding.searchInput.setText(nc)
        binding.searchInput.requestFocus()
        val ocl = nc.length
        val len = binding.searchInput.text.length
        // Clamps the caret to the text actually held: if nc has 20 characters but the field keeps
        // only 12, the selection becomes 12 rather than an out-of-range index.
        binding.searchInput.setSelection(if (ocl > len) len else ocl)

        // Attached after setText, so the prefilled text does not reach the watcher as an edit.
        binding.searchInput.addTextChangedListener(NameTextWatcher(this))

        observe(viewModel.randomName, RandomNameHandler(this));
        observe(viewModel.userInfo, UserInfoHandler(this));
        observe(viewModel.error, NetErrorHandler(this));
        TrackEvent("impr").apply {
            putString("page_name", "random_name")
            putString("campaign", "me")
        }.track()



    }
}
