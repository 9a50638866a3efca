/*
 * Tells the user which creator verification they hold, as a dialog with a transparent window.
 * onCreateView inflates and binds the layout. onViewCreated wires two click dispatchers and picks
 * the caption and icon from LoginModel.userInfo.verif.category.
 */
package app.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.RelativeIconBinding
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import search.OnClickDispatcher

class GetNewVerificationDialog : DialogFragment() {

    lateinit var binding: RelativeIconBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_get_new_verification, null, false)

        binding = RelativeIconBinding.bind(root)
        dialog!!.requestWindowFeature(STYLE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // OnClickDispatcher receives this dialog and code 5 and decides what the tap does.
        binding.leftIcon.setOnClickListener(OnClickDispatcher(this, 5))

        // Category 2 shows the model creator caption and 3 shows the all-round caption with its
        // own icon. Any other value, 1 included, falls to the world creator caption. Categories 2
        // and the default case share the world icon.
        when (LoginModel.userInfo.verif.category) {
            2 -> {
                binding.captionText.text = getString(R.string.you_have_been_verified_as_an_s_by_uni_official, getString(R.string.excellent_model_creator))
                binding.rightIcon.setImageResource(R.mipmap.verification_apply_world_icon)
            }
            3 -> {
                binding.captionText.text = getString(R.string.you_have_been_verified_as_an_s_by_uni_official, getString(R.string.excellent_all_round_creator))
                binding.rightIcon.setImageResource(R.mipmap.verification_apply_all_round_icon)
            }
            else -> {
                binding.captionText.text = getString(R.string.you_have_been_verified_as_an_s_by_uni_official, getString(R.string.excellent_world_creator))
                binding.rightIcon.setImageResource(R.mipmap.verification_apply_world_icon)
            }
        }

        // The label tap goes to SharedClickDispatcher4 with this dialog and code 29.
        binding.labelText.setOnClickListener(SharedClickDispatcher4(this, 29))
    }
}
