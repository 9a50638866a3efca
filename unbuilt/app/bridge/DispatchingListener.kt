/*
 * Implements many callback interfaces in one class whose behaviour depends on the wrapped target,
 * and for tab setup also on kind. Each override casts target to the type it needs, so only
 * overrides matching the wrapped object can run without ClassCastException. The larger paths
 * register a Crashlytics analytics listener once the connector is provided, react to a height
 * value on the game detail screen, and build custom tab views for three screens. The rest forward
 * to a function, a config manager, an ad object or an event listener.
 */
package app.bridge

import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import binding.BudSelectBinding
import binding.GameDetailBinding
import binding.MyLikesTopTabItemBinding
import com.applovin.impl.tl_2
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.PlayingFriendListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.feed.brilarix.BrilaRixActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import io.rong.imlib.thread.IAction
import io.rong.imlib.url.StaticConfigManager
import java.util.concurrent.TimeUnit
import feed2.MyLikesFragment
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import party.PartyListFragment
import brilarix.TabSelectionListener
import app.ui6.ColorResolver

/**
 * Shared callback acting on [target]; [kind] selects the tab setup done in [c].
 */
class DispatchingListener(
    val target: Any,
    val kind: Int,
) : o.a_2, wd.a_2.a_3, xg.f_2, com.google.android.material.tabs.d_2.b_2, e7.j_2.b_2,
    vp.b_2, IAction, EventListener.Factory {
    /**
     * Runs when the analytics connector is provided; target must be the zc.a_2 proxy whose handler
     * list and fields are updated here.
     */
    override fun a(provider: wd.b_2) {
        val proxy = target as zc.a_2
        val logger = ad.e_2.a
        logger.c("AnalyticsConnector now available.")
        val connector = provider.get() as sc.a_2
        val originLogger = bd.e_2(connector)
        val listener = zc.b_2()
        // Registration is tried under the "clx" origin first; a null handle means it was refused
        // and the "crash" origin is tried next.
        var handle = connector.a("clx", listener)
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message is written only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.a("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        // A null handle here means both origins were refused, so nothing is wired up and only the
        // failure is logged.
        if (handle != null) {
            logger.c("Registered Firebase Analytics listener.")
            val receiver = bd.d_2()
            val blockingLogger = bd.c_2(originLogger, TimeUnit.MILLISECONDS)
            // Under the proxy's lock, every handler already in proxy.c is handed to the new
            // receiver before the listener and proxy fields are pointed at it, so earlier handlers
            // reach the receiver and all four assignments happen inside the same lock.
            synchronized(proxy) {
                for (handler in proxy.c as ArrayList<cd.a_2>) {
                    receiver.a(handler)
                }
                listener.b = receiver
                listener.a = blockingLogger
                proxy.b = receiver
                proxy.a = blockingLogger
            }
        } else {
            logger.f("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Forwards the argument to target, called as a one-argument function.
     */
    override fun accept(param: Any?) {
        (target as (Any?) -> Any?).invoke(param)
    }

    override fun action() {
        StaticConfigManager.b(target as StaticConfigManager)
    }

    override fun apply(param: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.L(target as com.applovin.impl.sdk.ad.b_2, param as tl_2)
    }

    /**
     * A height above 100 takes the shown branch, while anything up to and including 100 takes the
     * hidden one; for example 600 takes the first branch and 0 the second.
     */
    override fun b(height: Int) {
        val activity = target as GameDetailActivity
        val fragments = activity.supportFragmentManager.fragments
        // Only react while no androidx.fragment.app.m_2 fragment is attached.
        val attachedIndex = fragments.indexOfFirst { it is androidx.fragment.app.m_2 }
        if (attachedIndex < 0) {
            // Shown: jump to the first page, collapse the app bar and switch the comment view to
            // its keyboard-shown state.
            if (height > 100) {
                (activity.binding() as GameDetailBinding).viewPager.setCurrentItem(0)
                (activity.binding() as GameDetailBinding).appBarLayout.setExpanded(false)
                (activity.binding() as GameDetailBinding).commentView.onKeyboardShown()
            } else {
                (activity.binding() as GameDetailBinding).commentView.onKeyboardHidden()
                // Hidden: clear the comment view's id and comment uid, then restore the default
                // hint from R.string.comments.
                val commentView = (activity.binding() as GameDetailBinding).commentView
                commentView.setId(null)
                commentView.setCommentUid(null)
                commentView.binding.commentInput.setHint(activity.getString(R.string.comments))
            }
        }
    }

    /**
     * Called with each tab and its position; every branch disables long click and, from API 26
     * where view tooltips exist, clears the tooltip text.
     */
    override fun c(tab: TabLayout.Tab, position: Int) {
        // Kind 5 expects a BrilaRixActivity and kind 7 a PartyListFragment. Any other kind
        // expects a MyLikesFragment. A mismatched target fails the cast.
        when (kind) {
            5 -> {
                val activity: BaseCompatActivity = target as BrilaRixActivity
                tab.setText(
                    when (position) {
                        0 -> "WORLD"
                        1 -> "ASSETS"
                        2 -> "LIKES"
                        3 -> "VISITED"
                        4 -> "MINE"
                        else -> ""
                    }
                )
                // The tag is the position as a string, such as "2" for the third tab.
                tab.setTag(position.toString())
                tab.view.isLongClickable = false
                if (Build.VERSION.SDK_INT >= 26) {
                    tab.view.tooltipText = null
                }
                // The custom view replaces the default tab look, so its tab_text child is filled
                // with the label already set on the tab.
                tab.setCustomView(LayoutInflater.from(activity).inflate(R.layout.bg_tab_bud_select_tab_layout, null))
                val view = (tab.customView as ConstraintLayout).b(R.id.tab_text)
                // Only the first tab starts selected.
                view.isSelected = position == 0
                (view as TextView).text = tab.text
                val binding = activity.binding() as BudSelectBinding
                binding.tabLayout.a(TabSelectionListener())
            }
            7 -> {
                val fragment: Fragment = target as PartyListFragment
                tab.setText(
                    when (position) {
                        // Position 0 gets the mine string, 1 gets for_you, and any other position
                        // gets the empty_string resource.
                        0 -> fragment.getString(R.string.mine)
                        1 -> fragment.getString(R.string.for_you)
                        else -> fragment.getString(R.string.empty_string)
                    }
                )
                // Here the tag holds the fragment itself instead of a position.
                tab.setTag(fragment)
                tab.view.isLongClickable = false
                if (Build.VERSION.SDK_INT >= 26) {
                    tab.view.tooltipText = null
                }
                tab.setCustomView(
                    LayoutInflater.from(tab.view.context).inflate(R.layout.bg_tab_party_list_tab_layout, null)
                )
                val textView = (tab.customView as ConstraintLayout).b(R.id.tab_text) as TextView
                // The first tab's text uses text_color_1; all other tabs use text_color_2.
                if (position == 0) {
                    textView.setTextColor(ColorResolver.getColor(R.color.text_color_1))
                } else {
                    textView.setTextColor(ColorResolver.getColor(R.color.text_color_2))
                }
                textView.text = tab.text
            }
            else -> {
                val fragment: Fragment = target as MyLikesFragment
                // Inflated without a parent, so the view is attached only once it is set as the
                // tab's custom view.
                val view = LayoutInflater.from(fragment.context).inflate(R.layout.my_likes_top_tab_item, null, false)
                // missingId always names the child being checked, so if content is found but
                // divider is absent, the exception reports the divider's resource name.
                var missingId = com.cyrerio.uni.R.id.content
                val content = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, com.cyrerio.uni.R.id.content) as TextView?
                if (content != null) {
                    missingId = R.id.divider
                    // Divider and num are only checked for presence; the binding keeps just the
                    // root layout and content.
                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.divider) as TextView?) != null) {
                        missingId = R.id.num
                        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.num) as TextView?) != null) {
                            val layout = view as ConstraintLayout
                            val binding = MyLikesTopTabItemBinding(layout, content)
                            // Position 0 shows the worlds label, 1 assets, and every later
                            // position navi_tab_feed.
                            content.text = when (position) {
                                0 -> fragment.getString(R.string.worlds)
                                1 -> fragment.getString(R.string.assets)
                                else -> fragment.getString(R.string.navi_tab_feed)
                            }
                            tab.setTag(binding)
                            tab.setCustomView(layout)
                            tab.view.isLongClickable = false
                            if (Build.VERSION.SDK_INT >= 26) {
                                tab.view.tooltipText = null
                            }
                            // Returning here skips the throw, which is reached only when one of
                            // the three children is missing.
                            return
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * A refresh gesture from the layout triggers refresh on the activity's ChatViewModel.
     */
    override fun e(layout: SmartRefreshLayout) {
        val activity = target as PlayingFriendListActivity
        (activity.viewModelLazy.value as ChatViewModel).refresh()
    }

    /**
     * For each call, returns what Util.b produces from the wrapped listener and that call.
     */
    override fun create(call: Call): EventListener {
        return Util.b(target as EventListener, call)
    }
}
