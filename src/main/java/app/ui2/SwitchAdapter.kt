/*
 * Implements several unrelated callback interfaces on one object; each method casts target to the
 * type its callback needs, so a non-null target of another type makes that method throw
 * ClassCastException. Banner clicks route to a detail screen, an in-app web page or an external
 * view intent. then() either mirrors a task's outcome into a TaskCompletionSource when kind is 4,
 * or turns a response bundle into a string or an IOException for any other kind. The remaining
 * methods forward to the target or to a method of its type.
 */
package app.ui2

import android.content.Intent
import android.graphics.ColorSpace
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import colorspace.TransferFunction
import com.applovin.impl.tl_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BannerBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.vungle.ads.BannerView
import com.youth.banner.listener.OnBannerListener
import eventstore.StoreTask
import mapping.Mapper
import sync.Guard
import app.click.MomentTabs as TabBinder
import app.bud.util.toStyledSpannable
import app.errors.ThrowableTracker as EventTracker
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ScheduledFuture

// Shared callback; the kind selects which behaviour applies where several callbacks share one method.
class SwitchAdapter(target: Any?, kind: Int) : TransferFunction, Mapper, Guard.Action, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>, OnBannerListener<BannerBean>, TabLayoutMediator.TabConfigurationStrategy,
    com.vungle.ads.internal.f_2.b_2 {
    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    /**
     * jump 1 opens GameDetailActivity when type is 1, else FeatureDetailActivity, passing a
     * BudEntity whose id is the banner link; jump 2 opens the link in BasicWebActivity; jump 3
     * hands it to an external ACTION_VIEW intent; any other jump, or a null banner, does nothing.
     */
    override fun OnBannerClick(data: BannerBean?, position: Int) {
        val intent: Intent
        // Only valid when target is a fragment; any other target throws ClassCastException here,
        // before the null check on the banner.
        val fragment: Fragment = target as Fragment
        val bannerBean = data as BannerBean?
        if (bannerBean != null) {
            val jump = bannerBean.jump
            if (jump == 1) {
                if (bannerBean.type == 1) {
                    // The intent is built on the application context but started from the
                    // fragment.
                    intent = Intent(UniApp.getApplication(), GameDetailActivity::class.java)
                    intent.putExtra("data", BudEntity(id = bannerBean.link))
                } else {
                    intent = Intent(UniApp.getApplication(), FeatureDetailActivity::class.java)
                    intent.putExtra("data", BudEntity(id = bannerBean.link))
                }
                fragment.startActivity(intent)
            } else if (jump == 2) {
                // requireActivity throws IllegalStateException when the fragment is not attached.
                BasicWebActivity.startWithUrl(fragment.requireActivity(), bannerBean.link)
            } else if (jump == 3) {
                // Failures such as ActivityNotFoundException, when no app handles the link, are
                // tracked instead of crashing.
                try {
                    fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(bannerBean.link)))
                } catch (e: Exception) {
                    EventTracker.track("A0007", "GameListFragment start web link fail", e)
                }
            }
        }
    }

    /**
     * Both casts are to nullable types, so a null target or argument passes them, and the call's
     * result is returned as is.
     */
    override fun apply(obj: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.Q(target as com.applovin.impl.sdk.ad.b_2?, obj as tl_2?)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        // The when has only an else branch, so every kind gets the same tab styling.
        when (kind) {
            else -> {
                val feedDetailActivity = target as FeedDetailActivity
                TabBinder.bindTabView(feedDetailActivity, tab, i)
                val customView = tab.customView
                if (customView != null) {
                    val textView = customView.findViewById<TextView>(R.id.tab_motion_count)
                    if (textView != null) {
                        if (i == 0) {
                            textView.setText(textView.text.toString().toStyledSpannable(StyleSpan(Typeface.BOLD)))
                            textView.setTextColor(feedDetailActivity.getColor(R.color.text_color_1))
                        } else {
                            textView.setText(textView.text.toString().toStyledSpannable(StyleSpan(Typeface.NORMAL)))
                            textView.setTextColor(feedDetailActivity.getColor(R.color.text_color_2))
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the target RGB color space's OETF, its opto-electronic transfer function, to one
     * value.
     */
    override fun transfer(d: Double): Double {
        return (target as ColorSpace.Rgb).oetf.applyAsDouble(d)
    }

    override fun execute(): Any? {
        return (target as StoreTask).perform()
    }

    /**
     * Runs on any completion, success or failure; cancel(false) stops a pending scheduled run but
     * does not interrupt one already running.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    override fun onImpression(view: View?) {
        BannerView.a(target as BannerView, view)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    // The trySet calls return false rather than throw if the source is already
                    // completed.
                    source.trySetResult(task.result)
                } else {
                    val exception = task.exception
                    // A failed task with no exception throws NullPointerException here instead of
                    // reaching trySetException.
                    Objects.requireNonNull(exception)
                    source.trySetException(exception!!)
                }
                return null
            }
            else -> {
                // getResult with IOException rethrows a task's IOException directly; other
                // failures arrive wrapped in RuntimeExecutionException.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are checked in the order registration_id, unregistered, error: a bundle
                // with only error "RST" throws INSTANCE_ID_RESET, error "X" throws
                // IOException("X"), and no matching key logs and throws SERVICE_NOT_AVAILABLE.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val string2 = bundle.getString("error")
                        if ("RST" == string2) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (string2 != null) {
                            throw IOException(string2)
                        }
                        // The fresh Throwable puts a stack trace into the warning.
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }
}
