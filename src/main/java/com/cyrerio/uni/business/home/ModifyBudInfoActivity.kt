/*
 * Screen for editing a bud's name and description, with rich tags (@ mentions, topics and links)
 * in the description. onCreate reads the bud from the intent, wires the input watchers and
 * buttons, binds the bud once, then asks GameDetailModel for a fresh copy; budResult rebinds it
 * and clears the edited state. The save button turns the description's tags into JSON and calls
 * ModifyViewModel.modifyBud, and the saveSuccess, saveError and copyResult observers hide the
 * loading view, show a toast and post bus events. The bus subscribers and the LinkEditDialog
 * callback onSubmit change the description while the screen is open, and `bud` and `contentEdited`
 * are the state that all these paths share.
 */
package com.cyrerio.uni.business.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding

import analytics.TrackEvent as AnalyticsEvent

import com.cyrerio.uni.business.CopyBudEvent as BudCopiedEvent

import org.greenrobot.eventbus.EventBus as BusUtil
import org.greenrobot.eventbus.Subscribe as BusSubscriber

import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.ModifyViewModel
import com.cyrerio.uni.network.ApiException

import app.bud.util.UrlConstants
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.modify.Hilt_ModifyBudInfoActivity

import dagger.hilt.android.AndroidEntryPoint

import databinding.ActivityModifyBudInformationBinding

import launcher.FragmentLauncher as DialogHelper

import com.cyrerio.uni.business.DeleteBudEvent as BudDeleteEvent
import com.cyrerio.uni.business.BudChangedEvent as BudSavedEvent
import app.event.SelectUserInfoEvent as UserSelectedEvent

import focus.FocusListener

import app.ui4.loadBudImage as loadBudCover

import java.io.Serializable

import app.social.LinkEditDialog
import app.social.SocialEditListener as LinkInsertListener
import app.ui.click.ClickDispatcher
import link.TagEditableFactory
import link.TagSpanWatcher

import toast.ToastUtils as AppToast

import search.SearchFriendFragment as UserPickerDialog

import android.text.Spanned
import bio.span.AtSpan
import bio.span.ContentEditListener as TagListener
import bio.span.ClickableHolder as TagSpan
import bio.span.TopicTextWatcher as TagTextWatcher

import toast.ToastUtils as ToastHelper

import analytics.TrackEvent.Companion.create as buildTrackEvent

import app.bud.util.ChatUiUtils
import app.bud.util.JsonUtil
import app.bud.util.isCreatorCenterEnabled
import app.bud.util.isStandardType
import app.bud.util.shouldShowRecreate
import app.bud.util.toLinkTags

/**
 * Hilt entry point; the generated base class supplies `binding`, built by inflateBinding, and the
 * loading helpers. It also acts as the link dialog's listener, so LinkEditDialog hands submitted
 * links back through onSubmit.
 */
@AndroidEntryPoint
class ModifyBudInfoActivity : Hilt_ModifyBudInfoActivity<ActivityModifyBudInformationBinding>(), LinkInsertListener {
    val modifyViewModel: ModifyViewModel by viewModels()
    val gameDetailModel: GameDetailModel by viewModels()
    /**
     * Read lazily from the "from" extra and used only to choose the analytics page_name when the
     * data analytics entry is tapped.
     */
    val fromSource by lazy { intent.getStringExtra("from") }
    var bud: BudEntity? = null
    /**
     * Set by the name watcher and by the tag listener's onEditFinished, and cleared after each
     * server rebind. When it is false at save time, the save button only closes the screen and
     * sends no request.
     */
    var contentEdited = false

    companion object Launcher {

        // The openers call it under these names too.
        fun newIntent(context: Context, bud: BudEntity?, from: String?) = createIntent(context, bud, from)
        fun start(context: Context, bud: BudEntity?, from: String?) = createIntent(context, bud, from)

        /**
         * Puts the bud under "bud" and the caller's source under "from", the same keys onCreate
         * and fromSource read back.
         */
        fun createIntent(context: Context, bud: BudEntity?, from: String?): Intent {
            val i = Intent(context, ModifyBudInfoActivity::class.java)
            i.putExtra("bud", bud)
            i.putExtra("from", from)
            i.putExtra("category", null as Serializable?)
            return i

        }
    }

    /**
     * A non-empty id means an existing link span is being edited. That span gets the new tag and
     * is re-attached over its new text, and nothing new is inserted. If no span has that id,
     * nothing happens.
     */
    override fun onSubmit(content: String, link: String, id: String) {
        // An empty display text falls back to the link itself, so a link submitted without a title
        // shows its address in the description.
        val realContent = content.ifEmpty { link }
        val tag = LinkTag("link", realContent, link = link)
        // Spans are matched by their description, the value the span's click handler passes to
        // LinkEditDialog as the id, so a tap on an existing link comes back here with that id.
        if (id.isNotEmpty()) {
            val span = binding.editDescription.text?.getSpans(
                0,
                binding.editDescription.text?.length ?: 0,
                TagSpan::class.java
            )?.firstOrNull { it.description == id }
            // The tag is swapped before the span is moved, so the re-attached span already carries
            // the new text and link.
            span?.tag = tag
            span?.let { attached ->
                binding.editDescription.run {
                    // Start and end are read before removeSpan, since a detached span has no
                    // position.
                    val start = text.getSpanStart(attached)
                    val end = text.getSpanEnd(attached)
                    text.removeSpan(attached)
                    // The text is rebuilt in a copy: the old span range is replaced by the new
                    // text, and the same span is set over the new range. For example, a span over
                    // 5..9 and a new text of 6 characters ends up over 5..11.
                    val ssb = SpannableStringBuilder(text)
                    ssb.replace(start, end, tag.text)
                    ssb.setSpan(attached, start, start + tag.text!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // setText runs the text watchers again, so counters and the edited flag follow
                    // the change.
                    setText(ssb)
                }
            }
            return
        }
        // A new span gets a click handler that reopens LinkEditDialog with its own tag and
        // description, which routes later edits of this link through the id branch above.
        binding.editDescription.insertSpan(TagSpan(tag).also {
            val onClick: (TagSpan) -> Unit = { clicked ->
                LinkEditDialog.show(
                    this@ModifyBudInfoActivity,
                    binding.editDescription,
                    clicked.tag,
                    clicked.description
                )
            }
            it.clickListener = ClickDispatcher(6, onClick, it)
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The passed bud may be null. Every later use goes through a null check.
        bud = intent.getSerializableExtra("bud") as? BudEntity

        intent.getIntExtra("category", 0)
        binding.toolbar.attachToActivity(this, true)
        binding.toolbar.setTitle(getString(R.string.edit_world_information))
        // The name field is capped at 30 characters and its counter starts at 0/30, before any
        // text is bound.
        binding.tvNameCount.setText("0/30")
        binding.editName.filters = arrayOf(InputFilter.LengthFilter(30))
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvNameCount.text = "${s?.length ?: 0}/30"
                // Save follows the name: it is enabled only while the name has at least one
                // character.
                binding.btnDown.isEnabled = s?.isNotEmpty() == true
            }
        })
        binding.tvDescriptionCount.setText("0/1000")
        // A second watcher on the name marks the screen as edited; description changes set the
        // same flag through tagListener.
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                contentEdited = true
            }
        })
        binding.editDescription.filters = arrayOf(InputFilter.LengthFilter(1000))
        val tagListener = object : TagListener {
            @SuppressLint("SetTextI18n")
            override fun onEditFinished() {
                contentEdited = true
                // Counter and colour are refreshed after each description edit; above 990
                // characters, for example 991/1000, the counter switches to the warning colour.
                binding.tvDescriptionCount.text =
                    "${binding.editDescription.text.length}/1000"
                binding.tvDescriptionCount.setTextColor(
                    Color.parseColor(if (binding.editDescription.text.length > 990) "#FFFFBE22" else "#898B91")
                )
                binding.deleteAll.visibility = if (binding.editDescription.text.isEmpty())
                    View.GONE else View.VISIBLE
                // Any description edit enables save, even with an empty name; the save handler
                // checks the name again before sending.
                binding.btnDown.isEnabled = true;
            }

            override fun onTagDeleted(tag: String) {
            }

            // Typing the "at" trigger opens the user picker tagged with "editBio"; a chosen user
            // reaches onSelectUserInfoEvent through the bus and is inserted as an @ span there.
            override fun onTagTyped(symbol: String, text: String) {
                if (symbol == "at") {
                    binding.editDescription.selectionEnd
                    DialogHelper.show(
                        this@ModifyBudInfoActivity, UserPickerDialog().apply {
                            arguments = bundleOf("from" to "editBio")
                        }
                    )
                }
            }
        }
        // The same listener is given to the edit field and to the TagTextWatcher, so both report
        // into the one onEditFinished and onTagTyped.
        binding.editDescription.listener = tagListener
        binding.editDescription.addTextChangedListener(
            TagTextWatcher(
                binding.editDescription,
                tagListener
            )
        )
        binding.deleteAll.setOnClickListener {
            binding.editDescription.setText("")
        }
        binding.atAction.setOnClickListener {
            binding.editDescription.insertTrigger("at")
        }
        binding.topicAction.setOnClickListener { binding.editDescription.insertTrigger("#") }
        binding.linkAction.setOnClickListener {
            // A null tag with an empty id makes the dialog's submit reach onSubmit with an empty
            // id, which inserts a new link span.
            LinkEditDialog.show(this@ModifyBudInfoActivity, binding.editDescription, null, "")
        }
        binding.recreateArea.visibility =
            if (bud?.shouldShowRecreate(false, false) == true) View.VISIBLE else View.GONE
        binding.dividerRecreate.visibility =
            if (bud?.shouldShowRecreate(false, false) == true) View.VISIBLE else View.GONE
        // Open values 1 and 2 show the switch as on, and 2 also locks it; bindBudData later hides
        // this area and also disables the switch for open 1.
        binding.recreateSwitch.isChecked = bud?.open == 1 || bud?.open == 2;
        binding.recreateSwitch.isEnabled = bud?.open != 2
        val btnDown = binding.btnDown
        // Ignore repeated taps until the click has been handled
        btnDown.setOnClickListener {
            // isClickable works as a guard: the first tap clears it and the delayed post at the
            // end of the handler restores it 500 ms later, whatever the outcome.
            if (btnDown.isClickable) {
                btnDown.isClickable = false
                if (contentEdited) {
                    val budEntity = bud
                    // With no bud nothing is sent, and the guard is still reset below.
                    if (budEntity != null) {
                        if (binding.editName.text.isNullOrEmpty()) {
                            ToastHelper.show(getString(R.string.name_is_null))
                        } else if ((binding.editDescription.text?.length ?: 0) > 1000) {
                            ToastHelper.show(getString(R.string.description_is_too_long))
                        } else {
                            val tagGroups = ArrayList<Any>()
                            // The tag list is wrapped in an outer list, so intro is sent as a JSON
                            // array that holds one array of tags.
                            val tagList = toLinkTags(binding.editDescription.editableText)
                            tagGroups.add(tagList)
                            val atUids = ArrayList<String>()
                            val intro: String?
                            if (tagList.isNotEmpty()) {
                                intro = JsonUtil.toJson(tagGroups)
                                for (linkTag in tagList) {
                                    if (TextUtils.equals(linkTag.tag, "at")) {
                                        // Only "at" tags add a uid, and each is expected to carry
                                        // one; the uids go to analytics and not to the save
                                        // request.
                                        atUids.add(linkTag.uid!!)
                                    }
                                }
                            } else {
                                // With no tags intro stays null and is sent as an empty string
                                // through finalIntro.
                                intro = null
                            }
                            val atUserIds = if (atUids.isNotEmpty()) JsonUtil.toJson(atUids) else null
                            // The open value sent is the one already on the bud, not the state of
                            // recreateSwitch.
                            val open = budEntity.open
                            // The loading view stays up until one of the saveSuccess, saveError or
                            // copyResult observers hides it.
                            showLoading(false)
                            val newName = binding.editName.text.toString()
                            val finalIntro = intro ?: ""
                            // A linked map keeps the request fields in the order written here.
                            val params = linkedMapOf<String, Any?>(
                                "id" to budEntity.id,
                                "name" to newName,
                                "intro" to finalIntro,
                                "open" to open
                            )
                            modifyViewModel.modifyBud(params, budEntity, open, newName, finalIntro)
                            val event = buildTrackEvent("click", "page_name", "work_rename", "campaign", "social")
                            event.put("page_element", "save")
                            // Type 1 buds are reported as world_id and every other type as
                            // model_id.
                            event.put(if (budEntity.type == 1) "world_id" else "model_id", budEntity.id)
                            event.put("at_user_id", atUserIds)
                            event.send()
                        }
                    }
                } else {
                    finish()
                }
                btnDown.postDelayed({ btnDown.isClickable = true }, 500L)
            }
        }
        // The bus unregisters itself when the activity is torn down, so the subscribers below stop
        // receiving events after destroy. BaseActivity.onCreate may have registered this screen
        // already, and a second register throws.
        if (!BusUtil.getDefault().isRegistered(this)) BusUtil.getDefault().register(this)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) BusUtil.getDefault().unregister(this)
        })
        val focusListener = FocusListener(this);
        binding.editDescription.onFocusChangeListener = focusListener;
        val ivPreview = binding.ivPreview
        ivPreview.setOnClickListener {
            if (ivPreview.isClickable) {
                ivPreview.isClickable = false
                // Someone else is editing this bud, so it can't be previewed
                if (bud?.editing != null && bud?.editing?.profile?.uid != LoginModel.userInfo.uid) {
                    ToastHelper.show(getString(R.string.world_editing_hint))
                } else if (bud != null) {
                    UnityLauncher.enterBudScene(
                        this,
                        bud!!.id,
                        LoginModel.userInfo.uid,
                        bud!!.category,
                        2,
                        entity = bud,
                        source = intent.getStringExtra("source") ?: ""
                    )
                }
                ivPreview.postDelayed({ ivPreview.isClickable = true }, 500L)
            }
        }
        modifyViewModel.saveSuccess.observe(this) {
            // After a save succeeds, the bud is posted as changed so other screens can refresh,
            // and this screen closes.
            hideLoading() // 隐藏 loading
            val worldOrModel = getString(if (bud?.isStandardType == true) R.string.world else R.string.model)
            AppToast.show(
                getString(R.string.world_or_model_saved_success, worldOrModel)
            )
            bud?.let { BusUtil.getDefault().post(BudSavedEvent(it)) }
            finish()
        }
        // A copy result shows its toast and posts the copied bud but, unlike a save, leaves the
        // screen open.
        modifyViewModel.copyResult.observe(this) {
            hideLoading()
            val worldOrModel = getString(if (bud?.isStandardType == true) R.string.world else R.string.model)
            AppToast.show(
                getString(R.string.world_or_model_copy_success, worldOrModel, worldOrModel)
            )
            bud?.let {
                BusUtil.getDefault().post(BudCopiedEvent(it))
            }
        }
        modifyViewModel.saveError.observe(this) {
            hideLoading()
            val worldOrModel = getString(if (bud?.isStandardType == true) R.string.world else R.string.model)
            AppToast.show(
                getString(
                    R.string.world_or_model_saved_failed,
                    worldOrModel
                )
            )
            // An ApiException keeps the screen open with the user's edits; any other failure also
            // closes it.
            if (it.throwable !is ApiException) {
                finish()
            }
        }

        // 监听 bud 加载
        gameDetailModel.budResult.observe(this) {
            // The server copy replaces the intent copy, so later saves and checks use the fresh
            // fields.
            bud = it
            bindBudData()
            // Rebinding sets the texts, which fires the watchers, so the edit state is reset.
            contentEdited = false
            binding.btnDown.isEnabled = false
        }
        // The intent copy is bound first so the form shows at once; the server copy replaces it
        // when budResult arrives.
        bindBudData()
        bud?.let {
            gameDetailModel.loadDetail(it.id)
        }
        // Binding sets the texts and fires the watchers, which enable save, so save is disabled
        // again until the user edits.
        binding.btnDown.isEnabled = false
    }


    @BusSubscriber
    fun onDeleteBudEvent(event: BudDeleteEvent) {
        // Buds are matched by id, so the screen closes only when the bud being edited is deleted
        // elsewhere.
        if (event.budEntity.id == bud?.id) {
            finish()
        }
    }


    /**
     * Inflated with no parent, so the root's layout params come from the activity's content view.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityModifyBudInformationBinding =
        ActivityModifyBudInformationBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_modify_bud_information,
                null,
                false
            )
        )


    /**
     * Fills the form from `bud`, and runs both at creation and after each server reload. It does
     * nothing when bud is null.
     */
    fun bindBudData() {
        bud?.let {
            if (it.isStandardType) {
                binding.ivCover.loadBudCover(it, ImageView.ScaleType.CENTER_CROP, true)
            } else {
                binding.ivCover.loadBudCover(
                    it,
                    if (it.type == 2 && it.category == 6)
                        ImageView.ScaleType.CENTER_INSIDE
                    else
                        ImageView.ScaleType.CENTER_CROP, true
                )
            }
            when (it.category) {
                else -> {}
            }
            binding.editName.setText(bud?.name)
            binding.ivPreview.visibility =
                if (bud?.category == 9 || bud?.category == 6) View.GONE else View.VISIBLE
            binding.editName.hint = getString(
                R.string.name_your_world_or_model, getString(
                    if (it.isStandardType) R.string.world else R.string.model
                )
            )
            bud?.let { budEntity ->
                val intro = budEntity.intro ?: ""
                // The returned list holds the display text at index 0; an empty list clears the
                // description.
                val result = ChatUiUtils.linkifyBioWithDefaults(
                    intro,
                    binding.editDescription,
                    false
                )
                if (result.size > 1) {
                    val atUsers = result[1] as HashMap<String, UserInfo>
                }
                if (result.isNotEmpty()) {
                    binding.editDescription.setText(result[0] as CharSequence)
                } else {
                    binding.editDescription.setText("")
                }
                binding.editDescription.hint = getString(
                    R.string.pls_describe_your_world_or_model, getString(
                        if (budEntity.isStandardType) R.string.world else R.string.model
                    )
                )
                // The factory, with its TagSpanWatcher, is used by the edit field's later setText
                // calls, such as the rebuild in onSubmit.
                val factory = TagEditableFactory(TagSpanWatcher())
                binding.editDescription.setEditableFactory(factory)
            }

            binding.recreateArea.visibility = View.GONE
            binding.dividerRecreate.visibility = View.GONE
            binding.recreateSwitch.isChecked = bud?.open == 1 || bud?.open == 2;
            // Switch is locked for open 1 and 2 and stays enabled for any other value.
            binding.recreateSwitch.isEnabled = bud?.open != 2 && bud?.open != 1;

            // The data analytics entry and its divider appear only when the creator center is
            // enabled for this bud.
            binding.dividerDataAnalytics.visibility =
                if (it.isCreatorCenterEnabled) View.VISIBLE else View.GONE
            binding.tvDataAnalytics.visibility =
                if (it.isCreatorCenterEnabled) View.VISIBLE else View.GONE
            // 做跳转
            val tvDataAnalytics = binding.tvDataAnalytics
            tvDataAnalytics.setOnClickListener { _ ->
                if (tvDataAnalytics.isClickable) {
                    tvDataAnalytics.isClickable = false
                    val kind = if (it.type == 1) "world" else "model"
                    // For example, a type 1 bud with id 42 opens h5BaseUrl followed by
                    // creator-center/#/details/world/42?source=native.
                    val url = UrlConstants.h5BaseUrl + "creator-center/#/details/" + kind + "/" + it.id + "?source=native"
                    BasicWebActivity.startWithUrl(this@ModifyBudInfoActivity, url)
                    val event = AnalyticsEvent("click")
                    // page_name is "profile" only when the screen was opened with from set to
                    // "profile", and "detail" otherwise.
                    event.put("page_name", if (!TextUtils.equals(fromSource, "profile")) "detail" else "profile")
                    event.put("page_element", "data_analytics_click")
                    // campaign and the id key follow is_feature, while the URL kind above follows
                    // type, so the two can differ.
                    event.put("campaign", if (it.is_feature) "model" else "world")
                    event.put(if (it.is_feature) "model_id" else "world_id", it.id)
                    event.send()
                    tvDataAnalytics.postDelayed({ tvDataAnalytics.isClickable = true }, 500L)
                }
            }
        }
    }

    @BusSubscriber
    fun onSelectUserInfoEvent(event: UserSelectedEvent) {
        // 判断最大长度
        if (SpannableStringBuilder(binding.editDescription.text).length + (event.userInfo.nickname?.length
                ?: 0) + 2 > 1000
        ) {
            ToastHelper.show(getString(R.string.description_is_too_long))
            return
        }
        // The span shows "@" plus the nickname and carries the uid, which toLinkTags later reads
        // back as an "at" tag when saving.
        binding.editDescription.insertSpan(
            AtSpan(
                LinkTag(
                    "at",
                    "@" + event.userInfo.nickname,
                    event.userInfo.uid,
                    event.userInfo.nickname
                )
            )
        )
    }
}
