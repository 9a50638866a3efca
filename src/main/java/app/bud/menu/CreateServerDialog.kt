/*
 * Shows a bottom sheet for creating a server from an optional bud passed in its arguments,
 * collecting a name, a private toggle and invited members. Invited ids arrive on the EventBus as
 * ServerShareEvent after the friend picker opened from secondIconView, so the dialog registers in
 * onCreate and unregisters in onDestroy. NameTextWatcher enables the action button only for a
 * non-empty name, and pressing it posts a ReqServerCreateEvent with the collected values and
 * tracks a click.
 */
package app.bud.menu

import analytics.TrackEvent
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.dialog.BaseBottomDialog
import app.events.SeverShareEvent as ServerShareEvent
import app.ui.binding.SettingsBinding
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CreateServerDialog : BaseBottomDialog<SettingsBinding>() {
    /**
     * Being lazy, the cast of contentVb runs on first access rather than at construction.
     */
    val binding: SettingsBinding by lazy { contentVb as SettingsBinding }
    private var members: ArrayList<String> = ArrayList()
    /**
     * Yields null when arguments are missing, when the "bud" entry is absent or not a BudEntity,
     * or when reading it throws.
     */
    private val entity: BudEntity? by lazy {
        try {
            arguments?.getSerializable("bud") as? BudEntity
        } catch (e: Exception) {
            null
        }
    }
    private val source by lazy {
        arguments?.getString("source")
    }

    companion object {
        /**
         * The "bud" and "source" keys written here are the ones the lazy properties above read
         * back.
         */
        fun newInstance(
            title: String,
            entity: BudEntity?,
            source: String
        ) = CreateServerDialog().apply {
            arguments = BaseBottomDialog.Args.createArguments(title).apply {
                putSerializable("bud", entity)
                putString("source", source)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Replaces the member list with the picked ids and shows their count over 29, so three ids
     * display as 3/29.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun onEvent(event: ServerShareEvent) {
        members = event.ids.toMutableList() as ArrayList<String>
        binding.statusView.setText("${members.size}/29")
    }

    override fun isTitleVisible() = false

    override fun isFullScreen() = false

    override fun createContentVb(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        return SettingsBinding.inflate(inflater, container, false)
    }

    override fun initContentView(view: View) {
        binding.inputView.addTextChangedListener(NameTextWatcher(this))

        // Clearing the text fires the watcher, which hides this icon and disables the action
        // button again.
        binding.iconView.setOnClickListener { binding.inputView.setText("") }

        binding.secondIconView.setOnClickListener {
            val hunt = TrackEvent("click")
            hunt.putString("page_name", "server_edit")
            hunt.setPageElement("edit_server_desc")
            hunt.putString("campaign", "world_server")
            hunt.putString("world_id", entity?.id).track()

            // Opens the friend picker for this bud's server; its selections return through
            // ServerShareEvent.
            startActivity(Intent(requireContext(), FriendSelectListActivity::class.java).apply {
                putExtra("bud", entity)
                putExtra("from", "server_create")
            })
        }

        binding.dividerView.setOnClickListener {
            // The state flips before tracking, so switch logs the new state: 1 when now selected,
            // 0 otherwise.
            it.setSelected(!it.isSelected)

            val hunt = TrackEvent("click")
            hunt.putString("page_name", "server_edit")
            hunt.setPageElement("switch_private")
            hunt.putString("campaign", "world_server")
            hunt.putInt("switch", if (it.isSelected) 1 else 0)
            hunt.putString("world_id", entity?.id).track()
        }

        // Consumes clicks on this area
        binding.containerLayout.setOnClickListener { }

        // Starts disabled because the input starts empty; the watcher enables it once a name is
        // typed.
        binding.actionButton.isEnabled = false

        binding.actionButton.setOnClickListener {
            // Disabled at once so a second tap cannot post again; only a later edit through the
            // watcher re-enables it.
            it.isEnabled = false
            val event = ReqServerCreateEvent()
            event.entity = entity
            event.name = binding.inputView.text.toString()
            event.members = members
            // Privacy is the selected state the toggle listener flips on dividerView.
            event.isPrivate = binding.dividerView.isSelected
            EventBus.getDefault().post(event)

            val hunt = TrackEvent("click")
            hunt.putString("page_name", "server_edit")
            hunt.setPageElement("config_server")
            hunt.putString("campaign", "world_server")
            hunt.putBoolean("close", binding.dividerView.isSelected)
            hunt.putInt("num_invite", members.size)
            hunt.putString("world_id", entity?.id).track()
        }
    }
}
