/*
 * Shows a non-cancelable dialog for entering a link and an optional display text for a LinkTag
 * placed into a UniEditText. The show method packs the tag, an id and the editor's current text
 * length into the arguments. onViewCreated reads the tag and length back, caps both inputs at 1000
 * minus that length, and attaches watchers that keep each counter, clear button and highlight in
 * step with its field. Clicks go to dispatcher and handler objects that receive this fragment,
 * plus the tag where passed.
 */
package app.social

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.ui.binding.FormBinding
import app.click.ViewClickDispatcher
import app.listener.DispatchClickListener
import app.chat.ClickActionHandler
import app.chat.ProfileClickHandler

import com.cyrerio.uni.business.login.entity.LinkTag
import androidx.fragment.app.FragmentActivity
import com.cyrerio.uni.business.profile.bio.UniEditText

import launcher.FragmentLauncher
import bundle.BundleUtils
import app.ui6.BaseDialogFragment
class LinkEditDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * A null bean opens the dialog with both fields empty; a non-null one pre-fills them in
         * onViewCreated.
         */
        fun show(context: FragmentActivity, editText: UniEditText, bean: LinkTag?, id: String) {

            editText.clearFocus()

            FragmentLauncher.launch(
                context,
                LinkEditDialog().apply {
                    arguments = BundleUtils.toBundle(
                        "data" to bean,
                        "id" to id,
                        "len" to (editText.text?.length ?: 0)
                    )
                }
            )
        }
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view is created.
     */
    lateinit var binding: FormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormBinding.inflate(inflater)
        return binding.view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = arguments?.getSerializable("data") as? LinkTag
        // Characters still available in the edited content
        val distance = 1000 - (arguments?.getInt("len") ?: 0)

        // Each field gets the same cap on its own: with 200 characters already in the editor, each
        // accepts up to 800 and its counter starts at 0/800.
        binding.linkEditText.filters = listOf(InputFilter.LengthFilter(distance)).toTypedArray()
        binding.editText.filters = listOf(InputFilter.LengthFilter(distance)).toTypedArray()
        binding.linkCount.text = "0/$distance"
        binding.textCount.text = "0/$distance"
        isCancelable = false


        // Highlight the last character of the title
        val mTextPart = SpannableStringBuilder(binding.linkTitle.text)
        val colorA = ForegroundColorSpan(Color.parseColor("#FFBE22"))
        // The span runs from length minus one to length, so only the final character is colored
        // before the text is written back.
        mTextPart.setSpan(colorA, binding.linkTitle.text.length - 1, binding.linkTitle.text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.linkTitle.text = (mTextPart)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The editText watcher drives linkCount, delete and the confirm button.
                binding.linkCount.text = "${s?.length}/$distance"
                binding.delete.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE
                else View.GONE
                // At the cap, e.g. 800 of 800, the field is marked selected and the counter turns
                // #FFBE22; below it the counter uses the grey value.
                binding.editText.isSelected = (s?.length?: 0) >= distance
                binding.linkCount.setTextColor(Color.parseColor(
                        if((s?.length?: 0) >= distance) "#FFBE22" else "#ff898b91"
                ))
                // Confirm is enabled only while editText holds text; linkEditText has no effect on
                // it.
                binding.confirm.isEnabled = !s.isNullOrEmpty()
            }

        })

        binding.delete.setOnClickListener(DispatchClickListener(this, 2))


        binding.linkEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                // The linkEditText watcher drives textCount and textDelete the same way but leaves
                // confirm alone.
                binding.textCount.text = "${s?.length}/$distance"
                binding.textDelete.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE
                else View.GONE
                binding.linkEditText.isSelected = (s?.length?: 0) >= distance
                binding.textCount.setTextColor(Color.parseColor(
                        if((s?.length?: 0) >= distance) "#FFBE22" else "#ff898b91"
                ))
            }

        })
        binding.textDelete.setOnClickListener(ViewClickDispatcher(this, 5))


        binding.cancel.setOnClickListener(ClickActionHandler(6, data, this))


        // Disabled here, but the editText watcher re-evaluates it, so the setText below re-enables
        // it when the pre-filled link is non-empty.
        binding.confirm.isEnabled = false
        binding.confirm.setOnClickListener(
            ProfileClickHandler(2, this, data)
        )


        // Runs after the watchers are attached, so pre-filled values update counters and buttons
        // at once.
        if(null != data) {
            binding.editText.setText(data.link)
            // When the tag's text equals its link, the display text field stays empty instead of
            // repeating the link.
            binding.linkEditText.setText(if(data.text == data.link) "" else data.text)
        }
    }

    override fun isDismissible(): Boolean = false
}
