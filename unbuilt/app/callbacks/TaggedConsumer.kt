package app.callbacks

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.applovin.impl.tl_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrerio.uni.business.feature.StoreFeatureFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import databinding.ViewTabStoreCategoryBinding
import deferred.LateValue
import deferred.ValueProvider
import mapping.Mapper
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import pager.PageSelectionListener
import persistence.StoreOperation
import personalization.ConfigSnapshot
import personalization.PersonalizationLogger
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import selection.Selector
import streams.Consumer
import sync.LockGuard
import app.world.TabItem
import java.util.Objects

class TaggedConsumer(val target: Any, val kind: Int) :
    DoubleTransform,
    Mapper,
    LockGuard.Block,
    PageSelectionListener,
    LateValue.Handler,
    Continuation<Any?, Any?>,
    BiConsumer<Any?, Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    Selector.Listener,
    RefreshListener,
    Consumer {

    override fun onNativeComponentReady(provider: ValueProvider) {
        val proxy = target as NativeComponentProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val component = provider.get() as NativeComponent
        // The proxy picks up the native component only once the provider delivers it, so it may be
        // empty before this call.
        proxy.component.set(component)
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        val action = target as (Any?) -> Any?
        action.invoke(item)
    }

    override fun apply(input: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.z(target as Mapper, input as tl_2)
    }

    override fun onPageSelected(position: Int) {
        // Selection changes need no handling here.
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            8 -> {
                val fragment = target as StoreFeatureFragment
                val binding = ViewTabStoreCategoryBinding.inflate(
                    LayoutInflater.from(fragment.requireContext()), tab.view, false)
                // position indexes tabList directly, so the mediator's tab count must not exceed
                // the list size.
                binding.tvTabTitle.text = fragment.tabList[position].title
                binding.ivTab.setImageResource(fragment.tabList[position].icon)
                tab.setCustomView(binding.root)
                tab.setTag(position)
                // Each tab's root view is kept by position so the fragment can restyle tabs on
                // selection later.
                fragment.tabViews.put(position, binding.root)
            }
            else -> {
                val items = target as List<*>
                val item = items[position] as TabItem
                // The title function gets false, presumably the unselected state, at configuration
                // time.
                tab.setText(item.title.invoke(false))
                tab.setTag(item)
                val decorate = item.decorate
                if (decorate != null) {
                    decorate.invoke(tab)
                }
                tab.view.isLongClickable = false
                if (Build.VERSION.SDK_INT >= 26) {
                    tab.view.setTooltipText(null)
                }
            }
        }
    }

    override fun transform(x: Double): Double {
        val colorSpace = target as RgbColorSpace
        // The input is clamped to the colour space's range before decoding.
        return colorSpace.eotf.transform(x.coerceIn(colorSpace.min, colorSpace.max))
    }

    override fun onRefresh(layout: RefreshLayout) {
        val activity = target as UserTimelineActivity
        val model = activity.viewModel
        val uid = activity.userInfo.uid
        // uid is asserted non-null; a timeline opened without a user id throws here on refresh.
        model.loadTimeline(uid!!, "reload")
    }

    override fun execute(): Any? {
        return (target as StoreOperation).perform()
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else {
            val exception = task.exception
            // A failed task with no exception throws NullPointerException instead of completing
            // the source with null.
            source.trySetException(Objects.requireNonNull(exception))
        }
        return null
    }

    override fun accept(first: Any?, second: Any?) {
        val logger = target as PersonalizationLogger
        val key = first as String
        val snapshot = second as ConfigSnapshot
        val analytics = logger.analyticsProvider.get()
        // Nothing is logged when analytics is unavailable, when metadata or configs are empty, or
        // when the key has no choice with a non-empty choiceId.
        if (analytics != null) {
            val metadata = snapshot.personalizationMetadata
            if (metadata.length() >= 1) {
                val configs = snapshot.configs
                if (configs.length() >= 1) {
                    val choice = metadata.optJSONObject(key)
                    if (choice != null) {
                        val choiceId = choice.optString("choiceId")
                        if (!choiceId.isEmpty()) {
                            // The check and store happen under one lock so a choice already logged
                            // for this key is reported only once, even with concurrent callers.
                            synchronized(logger.loggedChoiceIds) {
                                if (choiceId == logger.loggedChoiceIds.get(key)) {
                                    return
                                }
                                logger.loggedChoiceIds.put(key, choiceId)
                            }
                            val bundle = Bundle()
                            bundle.putString("arm_key", key)
                            bundle.putString("arm_value", configs.optString(key))
                            bundle.putString("personalization_id", choice.optString("personalizationId"))
                            // A missing armIndex is reported as -1.
                            bundle.putInt("arm_index", choice.optInt("armIndex", -1))
                            bundle.putString("group", choice.optString("group"))
                            analytics.logEvent("fp", "personalization_assignment", bundle)
                            val choiceBundle = Bundle()
                            choiceBundle.putString("_fpid", choiceId)
                            analytics.logEvent("fp", "_fpc", choiceBundle)
                        }
                    }
                }
            }
        }
    }
}
