/*
 * Dispatches one of fifteen unrelated deferred actions: b selects the case, and c and d carry its
 * two arguments, each cast to the type that case expects, so a wrong pairing fails with
 * ClassCastException at run time. Several cases hand both arguments to a static helper. The others
 * notify the tracker's observers by table name, query billing products, settle a future or task,
 * upload queued transport events, or refresh store and follow state. Any b outside 0 through 13
 * runs the last branch.
 */
package androidx.room

import app.follow.FollowNotifier
import app.follow.UserInfoProvider
import adapter.ThirdSkuAdapter
import android.app.Activity
import android.content.Context
import android.database.SQLException
import android.graphics.Bitmap
import android.widget.ImageView
import api.natsuite.natcorder.GIFRecorder
import api.natsuite.natcorder.MediaRecorder
import billing.BillingHelper
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.appsflyer.internal.AFi1nSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.cyrerio.uni.business.pay.ThirdStoreSku
import com.cyrerio.uni.business.pay.store.UniStoreActivity
import com.vungle.ads.j1_2
import app.crash.CrashGuard
import databinding.ActivityStoreBinding
import holder.FollowInfoHolder
import reportqueue.TransportHelper
import app.store.Registry
import tasks.TaskFuture
import transport.EventPriority
import transportruntime.TransportImplHolder
import transportruntime.TransportService
import java.util.concurrent.CountDownLatch

/**
 * b picks the branch in run, while c and d are untyped and their meaning depends on b.
 */
class o_2(@JvmField val b: Int, @JvmField val c: Any?, @JvmField val d: Any?) : Runnable {

    override fun run() {
        when (b) {
            0 -> {
                val client = c as n_2
                val tables = d as Array<String>
                val tracker = client.b
                // One copy is shared by every observer in the loop, so later changes to the
                // caller's array do not reach observers.
                val copiedTables = tables.copyOf()
                synchronized(tracker.observerMap) {
                    for (entry in tracker.observerMap) {
                        val observer = entry.key
                        val wrapper = entry.value
                        // Observers that are instances of n_2.a are skipped, and all others get
                        // the copied names.
                        if (observer !is n_2.a) {
                            wrapper.notifyByTableNames(copiedTables)
                        }
                    }
                }
            }
            1 -> {
                val recorder = c as GIFRecorder
                val callback = d as MediaRecorder.Callback
                GIFRecorder.c(recorder, callback)
            }
            2 -> {
                val appLovinSdk = c as com.applovin.impl.sdk.j_2
                val text = d as String
                com.applovin.impl.sdk.j_2.l(appLovinSdk, text)
            }
            3 -> {
                val loader = c as com.applovin.impl.sdk.o_2
                val l = d as Long
                com.applovin.impl.sdk.o_2.b(loader, l)
            }
            4 -> {
                val view = c as ImageView
                val bitmap = d as Bitmap
                ImageViewUtils.c(view, bitmap)
            }
            5 -> {
                val instance = c as AFi1nSDK
                val context = d as Context
                AFi1nSDK.a(instance, context)
            }
            6 -> {
                val helper = c as BillingHelper
                val queryRunnable = d as Runnable
                // This is skipped entirely once CrashGuard tracks BillingHelper, and any Throwable
                // from the query is reported rather than rethrown. The product ids are copied into
                // a new list before the call.
                if (!CrashGuard.isTracked(BillingHelper::class.java)) {
                    try {
                        helper.queryProducts(ArrayList(helper.productIds), queryRunnable)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(BillingHelper::class.java, e)
                    }
                }
            }
            7 -> {
                val runnable = c as Runnable
                val holder = d as TaskFuture.TaskHolder
                try {
                    runnable.run()
                    // Only an Exception fails the future, so an Error from the runnable escapes
                    // run without settling it.
                    holder.`this$0`.complete(null)
                } catch (e: Exception) {
                    holder.`this$0`.fail(e)
                }
            }
            8 -> {
                val transportHelper = c as TransportHelper
                val latch = d as CountDownLatch
                try {
                    val transport = transportHelper.transport
                    val priority = EventPriority.HIGHEST
                    // The upload needs the transport's destination, so any other transport type is
                    // rejected before uploading.
                    if (transport !is TransportImplHolder) {
                        throw IllegalArgumentException("Expected instance of TransportImpl.")
                    }
                    val target = transport.destination.withPriority(priority)
                    TransportService.getInstance().uploader.upload(target, 1)
                } catch (e: SQLException) {
                }
                // Counts down after the SQLException catch, so a waiting thread is released
                // whether the upload succeeds or hits a database error.
                latch.countDown()
            }
            9 -> {
                val firebaseMessaging = c as FirebaseMessaging
                val taskCompletionSource = d as TaskCompletionSource<Any?>
                try {
                    // The task completes with the call's return value, or with its Exception if
                    // the call throws.
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            10 -> {
                val followInfoHolder = c as FollowInfoHolder
                val activity = d as Activity
                // The activity must implement UserInfoProvider or the cast throws. A null user
                // info leaves the holder and the guide untouched.
                val userInfo = (activity as UserInfoProvider).userInfo
                if (userInfo != null) {
                    followInfoHolder.value = (userInfo)
                    FollowNotifier.maybeShowGuide(userInfo, 6)
                }
            }
            11 -> {
                val list = c as List<ThirdStoreSku>
                val storeActivity = d as UniStoreActivity
                // 8 and 0 are View.GONE and View.VISIBLE: an empty list hides the container, and
                // any other list shows it.
                if (list.isEmpty()) {
                    (storeActivity.getViewBinding() as ActivityStoreBinding).thirdSkuContainer.visibility = 8
                } else {
                    (storeActivity.getViewBinding() as ActivityStoreBinding).thirdSkuContainer.visibility = 0
                    (storeActivity.thirdSkuAdapter.value as ThirdSkuAdapter).setItems(list)
                    // Registry.skuMap is keyed by productId, so a later SKU with the same id
                    // replaces an earlier one.
                    for (sku in list) {
                        Registry.skuMap[sku.productId] = sku
                    }
                }
            }
            12 -> {
                val ad = c as com.vungle.ads.p_2
                val j1Var = d as j1_2
                com.vungle.ads.p_2.c(ad, j1Var)
            }
            13 -> {
                val baseAd = c as com.vungle.ads.b0_2
                val impressionTracker = d as j1_2
                com.vungle.ads.internal.h_2.b(baseAd, impressionTracker)
            }
            else -> {
                val loader = c as com.vungle.ads.internal.load.c_2
                val callBack = d as com.vungle.ads.internal.load.a_2
                com.vungle.ads.internal.load.c_2.a(loader, callBack)
            }
        }
    }
}
