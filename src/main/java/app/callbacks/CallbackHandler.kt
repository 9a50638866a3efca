/*
 * Adapts one target object to several unrelated callback interfaces, casting target to whatever
 * runtime type each callback needs, so a target of the wrong type fails with a ClassCastException
 * when the callback runs. Only apply and onConfigureTab read kind; the other callbacks behave the
 * same for any kind. apply either forwards to a static helper or groups cursor rows into a map of
 * sets, and onConfigureTab labels or styles tabs. onComplete handles the FCM registration token:
 * failures are only logged, while success launches two report jobs on the user view model, logs
 * the token and hands it to PushManager.
 */
package app.callbacks

import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.fragment.app.z0_2

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.boost.PromoteVoucherActivity
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

import functional.Function
import androidx.compose.ui.graphics.colorspace.TransferParameters
import io.rong.common.utils.function.Action1
import io.rong.imlib.IHandler
import io.rong.imlib.RongCoreClientImpl
import io.rong.push.PushManager
import io.rong.push.PushType
import app.timeline.coroutines.ReportPushTokenCall as PushTokenJob
import app.timeline.coroutines.ReportPushTokenFallback as PushTokenSyncJob
import logging.AppLogger as Logger
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import androidx.core.os.CancellationSignal as CancelSignal
import storage.SQLiteEventStore
import app.click.MomentTabs as TabViews
import app.bud.util.toStyledSpannable as showSpan

/**
 * Shared callback implementation; [kind] selects the behaviour where one
 * interface serves several call sites.
 */
class CallbackHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : DoubleFunction,
    CancelSignal.OnCancelListener,
    Function,
    SQLiteEventStore.Function,
    OnCompleteListener<String>,
    TabLayoutMediator.TabConfigurationStrategy,
    OnLoadMoreListener,
    Action1<Any?> {
    /**
     * For any kind other than 2, target must be the caller's map and input a Cursor; the map is
     * filled in place and null is returned. For example, rows (7,a,x), (7,b,y) and (9,a,x) give id
     * 7 a set of two KeyValues and id 9 a set of one.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {
            2 -> AppLovinNativeAdImpl.y(target as Function, input as tl_2)

            else -> {
                @Suppress("UNCHECKED_CAST")
                val metadataById: MutableMap<Long, MutableSet<SQLiteEventStore.KeyValue>> =
                    target as MutableMap<Long, MutableSet<SQLiteEventStore.KeyValue>>
                val cursor = input as Cursor
                // Reads from the cursor's current position to its end and does not close it. An
                // empty cursor leaves the map unchanged.
                while (cursor.moveToNext()) {
                    metadataById
                        .getOrPut(cursor.getLong(0)) {
                            hashSetOf()
                        }.add(
                            SQLiteEventStore.KeyValue(
                                cursor.getString(1),
                                cursor.getString(2),
                            ),
                        )
                }
                null
            }
        }
    }

    /**
     * Kind 5 labels tab 0 with the world string and every other position with the asset string.
     * Any other kind builds a custom tab view through bindTabView and then styles its count text.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            5 -> {
                val context: Context = target as PromoteVoucherActivity
                tab.text =
                    context.getString(
                        if (position == 0) R.string.world else R.string.asset,
                    )
            }

            else -> {
                val activity = target as GallaLiaActivity
                TabViews.bindTabView(activity, tab, position)
                // Tab 0 gets bold text in text_color_1 and every other tab gets normal text in
                // text_color_2. If the tab has no custom view or no count view, the safe calls
                // skip the styling.
                if (position == 0) {
                    tab.customView
                        ?.findViewById<TextView>(R.id.tab_motion_count)
                        ?.run {
                            // Converting the text with toString drops any earlier span, so each
                            // call applies exactly one style.
                            text =
                                text.toString().showSpan(
                                    StyleSpan(Typeface.BOLD),
                                )
                            setTextColor(
                                activity.getColor(R.color.text_color_1),
                            )
                        }
                } else {
                    tab.customView
                        ?.findViewById<TextView>(R.id.tab_motion_count)
                        ?.run {
                            text =
                                text.toString().showSpan(
                                    StyleSpan(Typeface.NORMAL),
                                )
                            setTextColor(
                                activity.getColor(R.color.text_color_2),
                            )
                        }
                }
            }
        }
    }

    /**
     * Ignores kind and forwards the target and the cast handler unchanged.
     */
    override fun call(handler: Any?) {
        RongCoreClientImpl.b(target as RongCoreClientImpl, handler as IHandler)
    }

    override fun evaluate(x: Double): Double {
        val params = target as TransferParameters
        // Forward transfer: inputs at or above d use (a*x + b)^gamma, and lower inputs scale linearly
        // by c.
        return if (x >= params.d) {
            // Example with a=1, b=0, gamma=2, d=0.5 and c=0.1: x=0.8 gives 0.64 and x=0.2 gives
            // 0.02.
            Math.pow(
                params.a * x + params.b,
                params.gamma,
            )
        } else {
            x * params.c
        }
    }

    /**
     * The layout argument is not used; only the target list view is told to load.
     */
    override fun onLoadMore(layout: RefreshLayout) {
        val listView = target as UniListView
        // The true argument tells loadData this is a load-more request rather than a refresh.
        listView.triggerLoadData(true)
    }

    /**
     * Ignores kind; the cancellation is passed straight to the target operation.
     */
    override fun onCancel() {
        val operation = target as z0_2.b_2

        operation.a()
    }

    override fun onComplete(task: Task<String>) {
        val activity = target as MainActivity
        if (!task.isSuccessful) {
            val message = "Fetching FCM registration token failed" + task.exception
            if (!TextUtils.isEmpty("push") && !TextUtils.isEmpty(message)) {
                try {
                    // Any exception the logger throws is caught and dropped, so logging cannot end
                    // the callback.
                    Logger.log(2, "push", message)
                } catch (e: Exception) {
                }
            }
        } else {
            // The result is read only on the success branch, because Task.getResult throws when
            // the task failed.
            val token: String = task.result
            val vm: UserViewModel = activity.userViewModel
            // The same token goes to two separate jobs, each launched with an empty second lambda.
            vm.launch({ PushTokenJob(vm, token)() }, {})
            vm.launch({ PushTokenSyncJob(vm, token)() }, {})

            val message = "Fetching FCM registration token:" + token
            if (!TextUtils.isEmpty("push") && !TextUtils.isEmpty(message)) {
                try {
                    Logger.log(2, "push", message)
                } catch (e: Exception) {
                }
            }
            // Uses the application context, so PushManager is not handed the activity itself.
            PushManager.getInstance().onReceiveToken(
                activity.applicationContext,
                PushType.GOOGLE_FCM,
                token,
            )
        }
    }
}
