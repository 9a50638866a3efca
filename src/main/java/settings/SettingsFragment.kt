/*
 * Shows the settings screen as one RecyclerView list of link rows, switch rows and separators,
 * where GridSpanFourLayout entries split rows into groups whose first and last rows get rounded
 * backgrounds. onCreateView inflates the layout and subscribes to three view model LiveData
 * streams, each of which rebinds the list. onViewCreated then builds the item list once, adding
 * some rows only when an app config flag, the ASR config or the user's authority bits allow it,
 * and marks where each group starts and ends. SettingsAdapter maps each item's viewType to a
 * holder, binds switches to their state provider and change callback, and sends row taps to the
 * item's click callback, ignoring repeat taps for 500 ms.
 */
package settings

import analytics.TrackEvent
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.config3.AsrConfigHolder
import app.ui.binding.EmptyLayoutBinding
import app.ui.binding.FrameOnlyBinding
import app.ui.binding.ItemTitleBinding
import app.ui.binding.RecyclerBinding
import app.ui.binding.SwitchItemBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.more.viewmodels.SettingViewModel
import app.config2.AppConfigManager
import app.ui4.LiveDataObserver
import app.ui4.copyToClipboard
import app.bud.util.hasAuthority
import app.feature.tracking.HiltSettingsFragment

class SettingsFragment : HiltSettingsFragment<RecyclerBinding>() {

    /**
     * Created lazily on first access and scoped to this fragment; the fragment observes its
     * settingStatus, privateCollectsSwitch and error LiveData.
     */
    val viewModel: SettingViewModel by viewModels()

    /**
     * Builds a "click" event with the fixed page_name "setting" and campaign "general", puts the
     * given name under page_element, then sends it.
     */
    fun trackClick(itemName: String) {
        val event = TrackEvent("click")
        event.put("page_name", "setting")
        event.put("campaign", "general")
        event.put("page_element", itemName)
        event.send()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerBinding.inflate(layoutInflater)
        binding.back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Any settingStatus update hides the loading indicator and rebinds every row.
        LiveDataObserver.observe(this, viewModel.settingStatus) {
            refreshSettings()
        }

        // Only a SettingsAdapter is notified; if the adapter is not yet set, takeIf yields null
        // and the update is dropped.
        LiveDataObserver.observe(this, viewModel.privateCollectsSwitch) {
            binding.recyclerView.adapter.takeIf {
                it is SettingsAdapter
            }?.let {
                (it as SettingsAdapter).notifyDataSetChanged()
            }
        }

        // A non-null error message goes to the clipboard, then the rows rebind so any switch the
        // user flipped shows the stored value again.
        LiveDataObserver.observe(this, viewModel.error) {
            it.message?.let { copyToClipboard(it) }
            refreshSettings()
        }

        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerBinding =
        RecyclerBinding.inflate(inflater, container, false)

    override fun lazyLoad() {
    }

    /**
     * Hides the loading a switch showed and rebinds every row, so each switch shows the stored
     * state again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshSettings() {
        hideLoading()
        // Null-safe because the adapter is only attached in onViewCreated, after the observers
        // above are registered.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Order matters: a GridSpanFourLayout closes one group and opens the next, while
            // SpacerItem only separates rows inside a group, so moving either changes which rows
            // are drawn with rounded corners.
            adapter = SettingsAdapter(arrayListOf<MenuItem2>().apply {
                add(MoreItem(getString(R.string.account), onClickListener = AccountClickListener(this@SettingsFragment)))

                add(SpacerItem())

                add(MoreItem(getString(R.string.edit_profile), onClickListener = EditProfileClickListener(this@SettingsFragment)))

                // Any nonzero enable_creator_center shows the creator center row; 0 hides it.
                if (AppConfigManager.config.enable_creator_center != 0) {
                    add(SpacerItem())
                    add(MoreItem(getString(R.string.creator_center), onClickListener = CreatorCenterClickListener(this@SettingsFragment)))
                }

                add(SpacerItem())
                add(MoreItem(getString(R.string.income_center), onClickListener = RewardCenterClickListener(this@SettingsFragment)))

                // The ASR config is loaded first so that enableForum is read from it when deciding
                // on the forum row.
                AsrConfigHolder.loadAsrConfig()
                if (AsrConfigHolder.asrConfig.enableForum) {
                    add(SpacerItem())
                    add(MoreItem(getString(R.string.creator_forum), onClickListener = CreatorForumClickListener(this@SettingsFragment)))
                }

                add(GridSpanFourLayout())
                add(SwitchItem(getString(R.string.private_follow_list), IsFansInvisible, FollowListToggleListener(this@SettingsFragment)))

                add(SpacerItem())

                add(SwitchItem(getString(R.string.collect_private_collects), IsFollowListEnabled(this@SettingsFragment), SettingToggleListener(this@SettingsFragment)))

                add(SpacerItem())

                add(SwitchItem(getString(R.string.fps_display), FpsSwitchStateProvider, FpsSwitchChangeListener))

                // Authority check 1 gates the auto-update switch.
                if (LoginModel.userInfo.hasAuthority(1)) {
                    add(SwitchItem(getString(R.string.automatic_updates), AutoUpdateSwitchState, AutoUpdateSwitchListener))
                }


                add(GridSpanFourLayout())
                add(MoreItem(getString(R.string.about_uni), onClickListener = AboutUsClickListener(this@SettingsFragment)))

                add(SpacerItem())
                add(MoreItem(getString(R.string.terms_of_service), onClickListener = TermsOfServiceClick(this@SettingsFragment)))

                add(SpacerItem())
                add(MoreItem(getString(R.string.privacy_policy), onClickListener = PrivacyPolicyClick(this@SettingsFragment)))

                add(SpacerItem())
                add(MoreItem(getString(R.string.feedback), onClickListener = FeedBackClick(this@SettingsFragment)))

                // Tests bit 4 of the authority mask; both branches open a new group, so the region
                // and version repair rows start a fresh group whether or not the status row is
                // shown.
                if ((LoginModel.userInfo.authority and 4) != 0) {
                    add(GridSpanFourLayout())
                    add(MoreItem(getString(R.string.status), onClickListener = SettingStatusClick(this@SettingsFragment)))
                    add(SpacerItem())
                } else {
                    add(GridSpanFourLayout())
                }

                // Uses the same authority 1 check as the auto-update switch.
                if (LoginModel.userInfo.hasAuthority(1)) {
                    add(MoreItem(getString(R.string.region), onClickListener = RegionClick(this@SettingsFragment)))
                }

                // The version repair row hides its arrow.
                add(MoreItem(getString(R.string.version_repair), true, UpdateDialogClickListener(this@SettingsFragment)))
            }.apply {
                // Sets flags on every entry, separators included. For example, the account row has
                // no entry before it, so it is first, and a SpacerItem follows it, so it is not
                // last. Without auto-update, the FPS switch is followed by a GridSpanFourLayout,
                // so it is last. The version repair row has no next entry, so it is last.
                forEachIndexed { index, item ->
                    item.apply {
                        isLastOfGroup = getOrNull(index + 1) is GridSpanFourLayout || getOrNull(index + 1) == null
                        isFirstOfGroup = getOrNull(index - 1) is GridSpanFourLayout || getOrNull(index - 1) == null
                    }
                }
            })
        }
    }

    /**
     * Holds the item list built in onViewCreated; rows are never added or removed, only rebound
     * through notifyDataSetChanged.
     */
    class SettingsAdapter(val dataList: ArrayList<MenuItem2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        abstract class SettingsViewHolder<T : ViewBinding>(val vb: T) :
            RecyclerView.ViewHolder(vb.root)

        class SwitchItemViewHolder(vb: SwitchItemBinding) : SettingsViewHolder<SwitchItemBinding>(vb)

        class MoreItemViewHolder(vb: ItemTitleBinding) : SettingsViewHolder<ItemTitleBinding>(vb)

        /**
         * Forwards a toggle to the bound item's callback; the cast needs the item to be a
         * SwitchItem.
         */
        private class SwitchItemListener(val switchItem: MenuItem2) : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                (switchItem as SwitchItem).onCheckedChangeListener.invoke(buttonView, isChecked)
            }
        }

        /**
         * Uses the row's isClickable as a lock, so a second tap in the same 500 ms window is
         * ignored rather than queued.
         */
        private class MoreItemClickListener(private val layout: ConstraintLayout, private val item: MenuItem2) : View.OnClickListener {

            /**
             * Unlocks the row once the delay passes; it holds the row view until then.
             */
            private class ClickReenableRunnable(private val view: ConstraintLayout) : Runnable {
                override fun run() {
                    view.isClickable = true
                }
            }

            override fun onClick(v: View) {
                if (layout.isClickable) {
                    layout.isClickable = false
                    (item as MoreItem).onClickListener.invoke(v)
                    // Posted after the callback runs, so the 500 ms count starts after the item's
                    // handler returns.
                    layout.postDelayed(ClickReenableRunnable(layout), 500)
                }
            }
        }

        override fun getItemCount(): Int = dataList.size

        class GroupDividerViewHolder(vb: EmptyLayoutBinding) : SettingsViewHolder<EmptyLayoutBinding>(vb)

        class ItemDividerViewHolder(vb: FrameOnlyBinding) : SettingsViewHolder<FrameOnlyBinding>(vb)

        /**
         * The item decides its own view type; onCreateViewHolder turns 2, 3 and 4 into switch,
         * frame and empty holders.
         */
        override fun getItemViewType(position: Int): Int {
            return dataList[position].viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            // Any other view type becomes a title row, and onBindViewHolder then casts that item
            // to MoreItem.
            return when (viewType) {
                2 -> SwitchItemViewHolder(
                    SwitchItemBinding.inflate(inflater, parent, false)
                )

                3 -> ItemDividerViewHolder(
                    FrameOnlyBinding.inflate(inflater, parent, false)
                )

                4 -> GroupDividerViewHolder(
                    EmptyLayoutBinding.inflate(inflater, parent, false)
                )

                else -> MoreItemViewHolder(
                    ItemTitleBinding.inflate(inflater, parent, false)
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            when (holder) {
                is SwitchItemViewHolder -> {
                    val switch = item as SwitchItem
                    holder.vb.apply {
                        // The old listener is cleared first, because setting isChecked on a
                        // recycled view would otherwise call the previous item's callback, or this
                        // item's, with a value that only came from storage.
                        switchButton.setOnCheckedChangeListener(null)
                        label.text = switch.title
                        // Asks the item's state provider each bind, for example
                        // FpsSwitchStateProvider, so a rebind always shows the current stored
                        // value.
                        switchButton.isChecked = switch.checked()
                        switchButton.setOnCheckedChangeListener(SwitchItemListener(item))
                    }
                }

                is ItemDividerViewHolder,
                is GroupDividerViewHolder,
                    -> {
                }

                is MoreItemViewHolder -> {
                    val more = (item as MoreItem)
                    holder.vb.nameText.text = more.title
                    holder.vb.avatar.visibility = if (more.hideArrow) View.GONE else View.VISIBLE
                    // A new click listener is attached on each bind, and the root view also serves
                    // as that listener's tap lock.
                    holder.vb.root.setOnClickListener(MoreItemClickListener(holder.vb.root, item))
                }
            }
            // Separator holders get no background; only real rows take a group shape.
            if (holder is SwitchItemViewHolder || holder is MoreItemViewHolder) {
                holder.itemView.setBackgroundResource(
                    when {
                        // Picks the shape from the flags: a lone row in its group gets
                        // setting_area_r5, a middle row setting_area, a first row the top variant,
                        // and a last row the bottom variant.
                        item.isFirstOfGroup && item.isLastOfGroup -> R.drawable.setting_area_r5
                        !item.isFirstOfGroup && !item.isLastOfGroup -> R.drawable.setting_area
                        item.isFirstOfGroup -> R.drawable.setting_area_r5_top
                        else -> R.drawable.settings_area_r5_bottom
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Value written when the FPS switch is off and compared against when it is read back.
         */
        const val DEFAULT_FLAG = 0
    }
}
