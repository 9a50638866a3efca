/*
 * Lets the user edit nickname, gender, birthday, bio and social links, starting from
 * LoginModel.userInfo and collecting each edit in pendingChanges under its field name. Every edit
 * path (the name watcher, the gender buttons, the date listener, the bio editor result and
 * onSubmit from the social dialog) goes through putPendingChange, which also decides whether Done
 * is enabled. Done sends the whole map to LoginViewModel.updateUserInfo and shows loading. The
 * updatedUserInfo observer then finishes the activity, while the error observer copies the message
 * and hides loading.
 */
package app.social

import app.ui6.PageFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.bud.util.ChatUiUtils.linkifyBioWithDefaults
import app.friends.ItemClickListener
import app.picker.DateSelectListener
import app.ui6.ColorResolver
import app.ui.binding.EditProfileBinding
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel
import com.cyrerio.uni.business.modify.ContentEditActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class EditProfileFragment : PageFragment(), SocialEditListener {

    /**
     * A missing argument falls back to the name "main". valueOf throws IllegalArgumentException
     * for a string that names no EditorSection constant.
     */
    private val showPage by lazy {
        EditorSection.valueOf(
            arguments?.getString("direct_jump_show_page") ?: "main"
        )
    }


    val viewModel: LoginViewModel by viewModels()
    /**
     * Formats with the default locale, so 5 March 2000 becomes "2000-03-05". That string is what
     * gets queued under "birthday".
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Set only by BirthdaySetListener. While it is null, the date picker opens on today.
     */
    private var birthday: Date? = null
    /**
     * Latest bio text, passed to the editor so it reopens with what was last entered.
     */
    private var bioText: String = ""
    /**
     * Holds "nickname", "gender", "birthday" and "bio" as strings, and "social_links" as a map.
     * Entries in this class are only added or overwritten.
     */
    val pendingChanges = mutableMapOf<String, Any>()
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: EditProfileBinding

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Inflates with the fragment's own layoutInflater and does not attach to container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EditProfileBinding.inflate(layoutInflater).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEmptyState() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.apply {
            LiveDataObserver.observe(this@EditProfileFragment, updatedUserInfo) {
                hideLoading()
                copyToClipboard(getString(R.string.profile_save_success))
                activity?.finish()
            }
            LiveDataObserver.observe(this@EditProfileFragment, error) { error ->
                error.message?.let {
                    copyToClipboard(it)
                }
                hideLoading()
            }
        }


        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The counter shows the current length against 15, for example "7/15". The untrimmed
            // text is queued only when its trimmed form differs from the saved nickname, so with a
            // saved "Ann", typing "Ann " queues nothing.
            override fun afterTextChanged(s: Editable?) {
                binding.nameCount.text = "${s?.length}/15"
                binding.nameClear.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                val originName = LoginModel.userInfo.nickname
                val str = LoginModel.pendingPhoneNum
                if (originName != s?.trim().toString())
                    putPendingChange(s.toString(), "nickname")
            }
        })
        binding.nameClear.setOnClickListener {
            // Clearing fires the watcher. It hides the clear button and, when the saved nickname
            // is not empty, queues "" so that putPendingChange disables Done.
            binding.nameEdit.setText("")
        }
        binding.nameTitle.apply {
            val raw = "${getString(R.string.profile_username)}*"
            // The span covers only the last character, raw.length - 1 to raw.length, so just the
            // appended asterisk is colored.
            text = SpannableStringBuilder(raw).apply {
                setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#FFBE22")
                    ), raw.length - 1, raw.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        binding.genderGirl.setOnClickListener {
            updateGender("girl", true)
        }
        binding.genderBoy.setOnClickListener {
            updateGender("boy", true)
        }
        binding.birthday.setOnClickListener {
            // The picker is seeded from the stored birthday or today. Calendar.MONTH is zero-based
            // and is passed on unchanged.
            val calendar = Calendar.getInstance()
            calendar.time = birthday ?: Date()
            PopDia().showDatePicker(
                childFragmentManager,
                getString(R.string.modify_message_date_title),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                BirthdaySetListener(this)
            )
        }
        // Done starts disabled and is re-evaluated on each putPendingChange.
        binding.done.isEnabled = false
        setupSocialLinks()
        binding.back.setOnClickListener { requireActivity().finish() }
        when (showPage) {
            EditorSection.bio -> {
                // Posting defers the editor launch until after the current view setup has run.
                binding.root.post {
                    launchBioEditor()
                }
            }

            else -> {

            }
        }
        val str = LoginModel.userInfo.bio ?: ""
        binding.bio.let {
            it.apply {
                // The first element of the returned list is the text to display.
                text = linkifyBioWithDefaults(str, this, false)[0] as CharSequence
            }
            bioText = LoginModel.userInfo.bio
            it.setOnClickListener(BioClickListener(it, this))
        }

        binding.done.setOnClickListener {
            save()
        }
        binding.bioDesc.setOnClickListener {
            showDialog(
                getString(R.string.bio_notice_title),
                getString(R.string.bio_notice_desc),
                getString(R.string.bio_notice_check),
                getString(R.string.bio_notice_check),
                isCanBack = true
            ) {
            }
        }
        val userData = LoginModel.userInfo
        // Setting the saved nickname runs the watcher, but the text equals the original, so
        // nothing is queued. Passing false to updateGender likewise queues nothing, so Done stays
        // disabled on entry.
        binding.nameEdit.setText(userData.nickname)
        updateGender(userData.gender ?: "", false)
        // Shows the birthday's toString form, or a placeholder when none is stored.
        val format = LoginModel.userInfo.birthday?.toString() ?: ""
        val convertBirthday = format.ifEmpty { "Birthday not entered" }
        binding.birthday.text = convertBirthday
    }


    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * fragment is started, as the Activity Result API requires. Only RESULT_OK is handled. A null
     * "content" is treated as "", and the bio is queued even when unchanged.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val resultContent = result.data?.getStringExtra("content")
                bioText = resultContent ?: ""
                val str = resultContent ?: ""
                putPendingChange(resultContent ?: "", "bio")
                binding.bio.let {
                    it.apply {
                        val list = linkifyBioWithDefaults(str, this, false)
                        // The view text and color change only when linkify returns at least one
                        // element.
                        if (list.isNotEmpty()) {
                            text = list[0] as CharSequence
                            setTextColor(ColorResolver.getColor(R.color.text_color_1))
                        }
                    }
                }
                if (resultContent.isNullOrEmpty()) {
                    binding.bio.hint = getString(R.string.profile_share_tip)
                }
            }
        }

    private fun launchBioEditor() {
        // The editor receives a 1000-character limit, a hint, a title and the current bioText.
        val intent = Intent(context, ContentEditActivity::class.java).apply {
            putExtra("maxLength", 1000)
            putExtra("hint", getString(R.string.profile_share_tip))
            putExtra("title", getString(R.string.edit_bio))
            putExtra("content", bioText)
        }
        editLauncher.launch(intent)
    }

    /**
     * Any string other than "girl" or "boy", including "", leaves both buttons unselected. Pass
     * update=false when only reflecting stored data.
     */
    fun updateGender(gender: String, update: Boolean) {
        binding.genderGirl.isSelected = gender == "girl"
        binding.genderBoy.isSelected = gender == "boy"
        if (update) {
            putPendingChange(gender, "gender")
        }
    }

    private fun setupSocialLinks() {
        val socialPlatforms = listOf(
            binding.socialFb to "facebook",
            binding.socialTt to "tiktok",
            binding.socialYb to "youtube"
        )
        // Queued links take precedence over the saved ones, so rows show unsaved edits after
        // onSubmit calls this again.
        val currentLinksMap =
            pendingChanges["social_links"] ?: LoginModel.userInfo.social_links
        // A value that is not a Map becomes null, and every row then shows an empty detail text.
        val map = currentLinksMap as? Map<String, Any?>
        socialPlatforms.forEach { (binding, type) ->
            binding.icon.setImageResource(SocialEditDialog.SocialTypeHelper.iconForType(type))
            binding.titleText.text = SocialEditDialog.SocialTypeHelper.labelForType(type)
            binding.detailText.text = map?.get(type)?.toString() ?: ""
            binding.rootLayout.setOnClickListener(ItemClickListener(this, type, map, 1))
        }
    }

    /**
     * Loading is hidden by either observer registered in onViewCreated.
     */
    fun save() {
        viewModel.updateUserInfo(pendingChanges)
        showLoading()
    }

    /**
     * A link typed in a platform's SocialEditDialog (handed on by EditProfileActivity): queued
     * with the other links under "social_links", shown in its row, and the dialog closed.
     */
    override fun onSubmit(type: String, value: String, extra: String) {
        // Copies the current links so other platforms survive. For example, {facebook: a} plus
        // tiktok b gives {facebook: a, tiktok: b}.
        @Suppress("UNCHECKED_CAST")
        val links = ((pendingChanges["social_links"] ?: LoginModel.userInfo.social_links) as? Map<String, Any?>)
            .orEmpty().toMutableMap()
        links[type] = value
        putPendingChange(links, "social_links")
        setupSocialLinks()
        // dismissAllowingStateLoss avoids an exception when the fragment's state is already saved.
        childFragmentManager.fragments.filterIsInstance<SocialEditDialog>().forEach { it.dismissAllowingStateLoss() }
    }

    fun putPendingChange(value: Any, key: String) {
        pendingChanges[key] = value
        // pendingChanges is always non-empty right after the put, so Done effectively tracks
        // whether the nickname field is non-empty.
        binding.done.isEnabled = binding.nameEdit.text.toString().isNotEmpty() && pendingChanges.isNotEmpty()
    }

    /**
     * Opens the bio editor on tap. ClickResetRunnable restores clickability after the delay, so
     * rapid taps launch only one editor.
     */
    private class BioClickListener(
        private val target: TextView, private val fragment: EditProfileFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Ignores further taps until the view is re-enabled 500 ms later
            if (target.isClickable) {
                target.isClickable = false
                fragment.launchBioEditor()
                target.postDelayed(ClickResetRunnable(target), 500L)
            }
        }

        private class ClickResetRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    /**
     * Queues the text read back from the view, so the stored birthday always uses the yyyy-MM-dd
     * form.
     */
    private class BirthdaySetListener(val fragment: EditProfileFragment) : DateSelectListener {
        override fun onDateSet(date: Date) {
            fragment.birthday = date
            fragment.binding.birthday.text = fragment.dateFormat.format(date)
            fragment.putPendingChange(fragment.binding.birthday.text.toString(), "birthday")
        }
    }
}
