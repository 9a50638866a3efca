/*
 * Bottom sheet showing one user's verification detail: name, avatar, and a block chosen by the
 * verification category. A caller may set userInfo before the view is created; otherwise the
 * logged-in user is shown. Tapping the title posts APPLY_VERIFICATION when the host is a
 * BaseActivity.
 */
package apply

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui.binding.AvatarItemBinding

class TimelineFragment : InjectedBottomSheetFragment() {

    /**
     * Must be set before onViewCreated to show someone other than the logged-in user.
     */
    var userInfo: UserInfo? = null

    lateinit var binding: AvatarItemBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_verification_detail, null, false)
        binding = AvatarItemBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userInfo == null) {
            userInfo = LoginModel.userInfo
        }
        // Deleted accounts (value 2) get a placeholder name and icon. If context is null the
        // nickname is shown instead.
        if (userInfo!!.deleted == 2) {
            binding.name.text = context?.getString(R.string.account_deleted) ?: userInfo!!.nickname
            binding.avatar.setImageResource(R.mipmap.account_deleted_icon)
        } else {
            binding.name.text = userInfo!!.nickname
            binding.avatar.setData(userInfo!!)
        }

        binding.badge.setOnClickListener {

        }
        // Category 3 shows the header; any other category shows the footer. Only category 2
        // replaces the footer's time and subtitle texts.
        if (userInfo!!.verif.category == 3) {
            binding.header.visibility = View.VISIBLE
        } else {
            binding.footer.visibility = View.VISIBLE
            if (userInfo!!.verif.category == 2) {
                binding.time.text = getString(R.string.excellent_model_creator)
                binding.subtitle.text = getString(R.string.creative_model_builder_with_broad_and_interesting_works)
            }
        }
        // When viewing another user, the title text changes; for one's own info the layout's title
        // stays.
        if (!TextUtils.equals(LoginModel.userInfo.uid, userInfo!!.uid)) {
            binding.title.text = getString(R.string.know_more_about_verification)
        }
        binding.title.setOnClickListener {
            (activity as? BaseActivity)?.let {
                // Posted only when the host activity is a BaseActivity; otherwise the tap does
                // nothing.
                EventBusUtils.postSticky(EventBusType.APPLY_VERIFICATION)

            }
        }
    }

    override fun lazyLoad() {
    }
}
