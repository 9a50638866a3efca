package app.ui.listeners

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import app.ads.UniAdManager
import com.cyrerio.uni.business.home.HomeFragment
import app.ui.binding.HomeTopTabItemBinding
import com.applovin.impl.tl_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.UmpConsentListener
import functions.ValueMapper
import reactive.ValueConsumer
import store.ObservableStore
import storeevents.StoreEvent
import storeevents.StoreEventDispatcher
import storeevents.StoreListener
import text.mention.MentionSpan
import viewcompat.ClipDataBuilder
import viewcompat.InputConnectionHelper

class CallbackAdapter(val target: Any) :
    TabLayoutMediator.TabConfigurationStrategy,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ChatHost,
    ValueMapper,
    StoreListener,
    UniAdManager.Callback,
    ValueConsumer,
    MentionSpan.MessageSink {

    /**
     * The target must be a function taking one argument; any other type fails the cast at call
     * time.
     */
    override fun accept(t: Any?) {
        val callback = target as (Any?) -> Any?
        callback.invoke(t)
    }

    override fun apply(t: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.C(target as com.applovin.impl.sdk.ad.b_2, t as tl_2)
    }

    override fun register(event: StoreEvent) {
        val storeInstance = target as ObservableStore
        // Locking on the store keeps the dispatcher check and the add atomic with the delegate
        // registration.
        synchronized(storeInstance) {
            // Events are kept while the store still uses its dispatcher
            if (storeInstance.delegate is StoreEventDispatcher) {
                storeInstance.pendingEvents.add(event)
            }
            // Every event is forwarded to the current delegate, whether or not it was also queued.
            storeInstance.delegate.register(event)
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        val mainActivity = target as MainActivity
        // Shows the consent form only when the consent state says one is required.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            mainActivity,
            UmpConsentListener(mainActivity)
        )
    }

    override fun onCommitContent(
        contentInfo: InputContentInfo,
        i: Int,
        bundle: Bundle?
    ): Boolean {
        val padding = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var result = true
        var extras = bundle
        // Bit 1 of the flags asks for a read permission grant, which is only acted on from API 25.
        if (sdkInt >= 25 && (i and 1) != 0) {
            try {
                contentInfo.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // Without the permission the content cannot be read, so the commit is refused.
                return false
            }
            val parcelable = contentInfo.impl.getInputContentInfo() as Parcelable
            if (bundle == null) {
                extras = Bundle()
            } else {
                // Copies the caller's bundle so the added entry does not change it.
                extras = Bundle(bundle)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = contentInfo.impl
        val clipData = ClipData(
            impl.description,
            ClipData.Item(impl.getContentUri())
        )
        val builder: ClipDataBuilder.Builder = if (sdkInt >= 31)
            // The 2 is passed as the content source to both builder variants.
            ClipDataBuilder.ClipDataBuilderApi31(clipData, 2)
        else
            ClipDataBuilder.ClipDataBuilderCompat(clipData, 2)
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(extras)
        if (InputConnectionHelper.receiveContent(
                padding,
                builder.build()
            ) != null
        ) {
            // A non-null return means some content was not consumed, so the commit reports false.
            result = false
        }
        return result
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val homeFragment = target as HomeFragment
        // Each tab gets its own inflated layout, kept in the tag for later lookup.
        val binding = HomeTopTabItemBinding.inflate(LayoutInflater.from(homeFragment.context))
        val string = when (i) {
            0 -> homeFragment.getString(R.string.following)
            1 -> homeFragment.getString(R.string.for_you)
            2 -> homeFragment.getString(R.string.explore)
            else -> homeFragment.getString(R.string.new_)
        }
        binding.textView.text = string
        tab.tag = binding
        tab.setCustomView(binding.root)
        // Long press and tooltip are turned off so the custom view shows no stock tab label popup.
        tab.view.isLongClickable = false
        if (Build.VERSION.SDK_INT >= 26) {
            tab.view.tooltipText = null
        }
    }
}
