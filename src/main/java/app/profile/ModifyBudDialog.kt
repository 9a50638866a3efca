/*
 * Bottom-sheet dialog for editing a bud's name, description, open switch and labels, starting from
 * the BudEntity passed in the "data" argument. onViewCreated fills the fields and installs a text
 * watcher on the description: typing "@" records the cursor and opens a friend search, and the
 * picked user returns over EventBus to onSelectUserInfoEvent, which inserts a highlighted mention.
 * Labels also return over EventBus, to onSelectedLabel, which redraws the label chips. The dialog
 * is subscribed only between onViewCreated and onDestroyView. When viewModel.params emits, the
 * entity is updated from the form, a BudUpdateEvent is posted, and the dialog closes.
 */
package app.profile

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.event.SelectUserInfoEvent
import link.TagEditableFactory
import link.TagSpanWatcher
import app.bud.util.ChatUiUtils
import app.config2.AppConfigManager
import res.color2Int
import app.timeline.ui.ActionClickListener
import app.timeline.ui.ReportClickListener
import app.ui.binding.DialogModifyNameBinding
import app.ui4.copyToClipboard
import app.ui4.observe
import app.ui4.showDialogSafely
import collection.EditClickListener
import com.cyrerio.compat.BaseActivity
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BudLabelFilter
import com.cyrerio.uni.business.ModifyBudName as BudUpdateEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import search.SearchFriendFragment
import app.im.chat.BaseBottomSheetDialog as BaseBottomSheetDialog2

class ModifyBudDialog : BaseBottomSheetDialog2() {

    companion object {
        /**
         * Label events whose flags differ from this value are ignored by onSelectedLabel.
         */
        const val DEFAULT_FLAGS = 0
    }

    val viewModel: ModifyViewModel by viewModels()

    lateinit var binding: DialogModifyNameBinding
    /**
     * Label ids shown and saved for this bud. It starts from the entity's labels and is replaced
     * wholesale by each matching picker event.
     */
    var labels: List<String> = ArrayList()
    /**
     * Mentioned users keyed by nickname, so a second user with the same nickname overwrites the
     * first.
     */
    var userMap = HashMap<String, UserInfo>()

    /**
     * Index just after a typed "@", recorded when the search opens and consumed by the next picked
     * user.
     */
    var mentionCursor = 0
    lateinit var budEntity: BudEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_modify_name, null, false)
        binding = DialogModifyNameBinding.bind(view)

        // Lets the window resize above the soft keyboard, so the edit fields stay visible while
        // typing.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    @Subscribe
    fun onSelectUserInfoEvent(event: SelectUserInfoEvent) {
        val editable = binding.editDesc.text
        val spannableStringBuilder = SpannableStringBuilder(editable)
        // Nickname is force-unwrapped here and below, so a user without one throws.
        userMap[event.userInfo.nickname!!] = event.userInfo

        spannableStringBuilder.insert(mentionCursor, event.userInfo.nickname + " ")
        // Inserted before the "@" only after the nickname, so mentionCursor still points at the
        // nickname position. Example: "hi @" with mentionCursor 4 and nickname "Ann" gives "hi
        // @Ann ", then "hi  @Ann ".
        spannableStringBuilder.insert(mentionCursor - 1, " ")
        val mentioned = "#FFE31F".toColorInt()
        // Span covers the added space, the "@", the nickname and the trailing space. In the
        // example it runs 3 to 4+2+3=9, the whole " @Ann ".
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(mentioned),
            mentionCursor - 1,
            mentionCursor + 2 + event.userInfo.nickname!!.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.editDesc.setText(spannableStringBuilder)
        // Place cursor after the inserted mention, accounting for the two inserted spaces.
        binding.editDesc.setSelection(mentionCursor + 2 + event.userInfo.nickname!!.length)
        // Reset so a later event is not inserted at a stale position.
        mentionCursor = 0
    }


    @Subscribe
    fun onSelectedLabel(event: BudLabelFilter) {
        // Only events for this dialog's flag value and this bud's id are applied, so pickers
        // opened for other buds leave this one unchanged.
        if (event.flags != DEFAULT_FLAGS) return
        if (!TextUtils.equals(event.budId, budEntity.id)) return
        labels = event.labelIdList
        updateLabelViews(labels)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budEntity = arguments?.getSerializable("data") as BudEntity

        // Type 1 keeps the layout's own title and hint. Other types get the edit-info title and
        // description hint.
        if (budEntity.type != 1) {
            binding.title.text = getString(R.string.edit_info)
            binding.editDesc.hint = getString(R.string.description)
        }

        if (!budEntity.labels.isNullOrEmpty()) labels = budEntity.labels!!

        binding.empty.setOnClickListener(ReportClickListener(this, 3))
        // Shown only for category 1 buds and only when remote config's show_recreate is non-zero.
        binding.recreateArea.visibility = if (budEntity.category == 1 && AppConfigManager.config.show_recreate != 0)
            View.VISIBLE else View.GONE
        binding.recreateQuestion.setOnClickListener(ActionClickListener(this, 5))

        val open = budEntity.open != 0
        binding.recreateSwitch.isChecked = open
        // The click listener is attached only if the switch starts checked.
        if (binding.recreateSwitch.isChecked) {
            binding.recreateSwitch.setOnClickListener(FragmentClickListener(0, this))
        }

        binding.editName.setText(budEntity.name)

        // result[0] is the display text for the stored intro. An optional result[1] carries the
        // users already mentioned in it, which replaces userMap.
        val result = ChatUiUtils.linkifyBioWithDefaults(budEntity.intro ?: "", binding.editDesc)
        binding.editDesc.setText(result[0] as CharSequence)
        if (result.size > 1) {
            @Suppress("UNCHECKED_CAST")
            userMap = result[1] as HashMap<String, UserInfo>
        }

        // Sets the factory used for this view's editable text before the watcher is added.
        binding.editDesc.setEditableFactory(TagEditableFactory(TagSpanWatcher()))
        binding.editDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Deleting inside a highlighted mention removes the whole mention
                if (count > 0 && after == 0) {
                    // Only spans beginning before start can contain it. The check below keeps the
                    // one whose range holds start.
                    val spans = binding.editDesc.text.getSpans(0, start, ForegroundColorSpan::class.java)
                    for (span in spans) {
                        if (span != null) {
                            val spanStart = binding.editDesc.text.getSpanStart(span)
                            val spanEnd = binding.editDesc.text.getSpanEnd(span)
                            if (spanStart <= start && start < spanEnd) {
                                // Posted to run after the current edit has been applied, because
                                // the text cannot be changed from inside beforeTextChanged.
                                Handler(Looper.getMainLooper()).post {
                                    val text = binding.editDesc.text
                                    // The search starts at the start of the span that was hit, and
                                    // the first span returned is removed with its text. The
                                    // spans are sorted by start so that span comes first.
                                    val following = text.getSpans(
                                        spanStart,
                                        binding.editDesc.text.length,
                                        ForegroundColorSpan::class.java,
                                    )
                                    following.sortWith(SpanStartComparator())
                                    if (following.isNotEmpty()) {
                                        val first = following[0]
                                        if (first != null) {
                                            val firstStart = binding.editDesc.text.getSpanStart(first)
                                            val firstEnd = binding.editDesc.text.getSpanEnd(first)
                                            binding.editDesc.text.removeSpan(first)
                                            binding.editDesc.text.replace(firstStart, firstEnd, "")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Handles only pure insertions. Replacements and deletions are skipped.
                if (before == 0 && count > 0) {
                    // A missing selection (-1) counts as 0, which the next check then rejects.
                    var selectStart = if (Selection.getSelectionStart(binding.editDesc.text) == -1) 0
                    else Selection.getSelectionStart(binding.editDesc.text)
                    var selectEnd = if (Selection.getSelectionEnd(binding.editDesc.text) == -1) 0
                    else Selection.getSelectionEnd(binding.editDesc.text)

                    // Needs a collapsed cursor past index 0, so the character just before it is
                    // the one typed.
                    if (selectStart != selectEnd || selectStart == 0) return

                    // Example: typing "@" at index 3 leaves the cursor at 4, so this reads s[3, 4)
                    // = "@".
                    val input = s?.subSequence(selectStart - 1, selectStart)
                    if (input == null || input.isEmpty()) return

                    if (input.toString() == "@") {
                        // selectEnd equals selectStart here, the index just after the "@".
                        mentionCursor = selectEnd
                        context?.let {
                            val fragment = SearchFriendFragment()
                            // Marks the search as started from the bio editor.
                            fragment.arguments = bundleOf("from" to "editBio")
                            it.showDialogSafely(fragment)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.start.setOnClickListener(EditClickListener(this, 2))
        binding.labelRl.setOnClickListener(ApplyClickListener(this, 0))

        // Draws chips from the entity's labels, not from the labels field.
        updateLabelViews(budEntity.labels)
        // The label picker and the mention picker answer through the bus (onSelectedLabel and the
        // picked-user subscriber); registered while the view exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Name comes from the edit field, while description and open come from the emitted map.
        // "open" must parse as an Int or toInt throws.
        observe(viewModel.params) {
            (activity as BaseActivity).hideLoading()
            budEntity.name = binding.editName.text.toString()
            budEntity.intro = it["desc"].toString()
            budEntity.open = it["open"].toString().toInt()
            budEntity.labels = labels

            // The updated entity is posted before dismissing, so listeners get it while the dialog
            // is still attached.
            EventBus.getDefault().post(BudUpdateEvent(budEntity))
            this.dismiss()
        }

        // On failure the loading indicator is hidden and the error message, if any, is copied to
        // the clipboard.
        observe(viewModel.error) {
            (activity as BaseActivity).hideLoading()
            it.message?.let { msg -> copyToClipboard(msg) }
        }
    }

    override fun onDestroyView() {
        // Balances the registration in onViewCreated so bus events no longer reach a destroyed
        // view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Rebuilds the chip row from the given label ids. The row is hidden when there are no ids or
     * the config has no options for this bud's type.
     */
    fun updateLabelViews(labels: List<String>?) {
        val labelOptions: List<WorkTag>? =
            if (budEntity.type == 1) AppConfigManager.config.world_labels
            else AppConfigManager.config.model_labels

        // Uses world labels for type 1 and model labels for others.
        if (labels.isNullOrEmpty() || labelOptions.isNullOrEmpty()) {
            binding.flowLayout.visibility = View.GONE
            return
        }

        binding.flowLayout.removeAllViews()
        binding.flowLayout.visibility = View.VISIBLE
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        // dp to px with rounding: at density 3, 10 * 3 + 0.5 = 30.5, which becomes 30 px.
        layoutParams.setMargins(
            0,
            (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            0,
        )

        val tagViews = ArrayList<TextView>()
        for (label in labels) {
            // Ids not present in the config options are skipped without a chip.
            val tag = labelOptions.find { TextUtils.equals(label, it.id) } ?: continue
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                text = tag.name
                textSize = 12F
                ellipsize = TextUtils.TruncateAt.END
                isSingleLine = true
                setTextColor(R.color.text_color_3.color2Int())
                setBackgroundResource(R.drawable.modify_label_bg)
                includeFontPadding = false
                // Same rounding as the margins: 13 dp becomes 39 px horizontal padding at density
                // 3.
                val paddingHorizontal =
                    (13 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                val paddingVertical =
                    (4 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            }
            tagViews.add(textView)
            binding.flowLayout.addView(textView, layoutParams)
        }
    }

    /**
     * Orders spans by their current start in the description, ascending, so the deletion handler
     * can take the earliest span.
     */
    inner class SpanStartComparator : Comparator<ForegroundColorSpan> {
        override fun compare(span1: ForegroundColorSpan, span2: ForegroundColorSpan): Int {
            return binding.editDesc.text.getSpanStart(span1) -
                    binding.editDesc.text.getSpanStart(span2)
        }
    }
}
