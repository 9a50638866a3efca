package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.boost.PromotableWorkActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.HomeFragment as WorldForYouFragment
import com.cyrerio.uni.business.home.HomeFragment as WorldFragment
import com.cyrerio.uni.business.home.entity.BannerBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.mention.BottomCommentView
import com.cyrerio.uni.business.modify.ContentEditActivity
import com.vungle.ads.l0_2
import com.youth.banner.listener.OnBannerListener

import download.FileDownloadTask
import functional.Function
import io.rong.common.fwlog.IFwLogWriter
import io.rong.imlib.IHandler
import io.rong.imlib.RongCoreClientImpl
import keyboard.KeyboardHeightObserver
import model.ModelManager
import model.ModelUtils
import model.Tensor
import model.WeightModel
import report.Reportor
import rules.RuleLoader
import safety.CrashShield
import scheduling.WorkInitializer
import sync.SyncGuard

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared callback implementation; [kind] selects the behaviour where one
 * interface serves several call sites.
 */
class ListenerDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : DoubleFunction,
    Function,
    FileDownloadTask.Callback,
    SyncGuard.CriticalSection,
    TabLayoutMediator.TabConfigurationStrategy,
    KeyboardHeightObserver.Listener,
    OnBannerListener<Any?>,
    com.vungle.ads.internal.f_2.b_2,
    IFwLogWriter {
    override fun OnBannerClick(
        data: Any?,
        position: Int,
    ) {
        // Kind 7 serves WorldForYouFragment; any other kind assumes target is a WorldFragment.
        when (kind) {
            7 -> {
                val fragment: Fragment = target as WorldForYouFragment
                val bean = data as BannerBean?
                if (bean != null) {
                    // Jump 1 opens an in-app detail screen, 2 opens an in-app web page, and 3
                    // hands the link to an external VIEW intent. Other values only record the
                    // click.
                    when (bean.getJump()) {
                        1 -> {
                            val intent: Intent
                            if (bean.getType() == 1) {
                                intent = Intent(UniApp.app, GameDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(link = bean.getLink()))
                                intent.putExtra("source", "world_for_u")
                            } else {
                                intent = Intent(UniApp.app, FeatureDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(link = bean.getLink()))
                                intent.putExtra("source", "model")
                            }
                            fragment.startActivity(intent)
                        }

                        2 ->
                            BasicWebActivity.start(fragment.activity, bean.getLink())

                        3 -> {
                            // With no app able to handle the link, the VIEW intent throws; that
                            // failure is reported rather than crashing the banner click.
                            try {
                                fragment
                                    .startActivity(
                                        Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(bean.getLink()),
                                        ),
                                    )
                            } catch (e2: Exception) {
                                Reportor.report("A0007", "GameListFragment start web link fail", e2)
                            }
                        }
                    }
                    // The click event is tracked for every non-null banner, whether or not
                    // navigation succeeded.
                    val event = analytics.TrackEvent.create("click", "page_name", "uni", "campaign", "world")
                    event.param("page_element", "banner_click")
                    event.track()
                }
            }

            else -> {
                val fragment: WorldFragment = target as WorldFragment
                val bean = data as BannerBean?
                if (bean != null) {
                    when (bean.getJump()) {
                        1 -> {
                            val intent: Intent
                            if (bean.getType() == 1) {
                                intent = Intent(UniApp.app, GameDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(link = bean.getLink()))
                                // The source tag carries the fragment's category, so detail pages
                                // opened from different world tabs can be told apart.
                                intent.putExtra("source", "world_" + fragment.category)
                            } else {
                                intent = Intent(UniApp.app, FeatureDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(link = bean.getLink()))
                                intent.putExtra("source", "model")
                            }
                            fragment.startActivity(intent)
                        }

                        2 ->
                            BasicWebActivity.start(fragment.activity, bean.getLink())

                        3 -> {
                            try {
                                fragment
                                    .startActivity(
                                        Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(bean.getLink()),
                                        ),
                                    )
                            } catch (e2: Exception) {
                                Reportor.report("A0007", "GameListFragment start web link fail", e2)
                            }
                        }
                    }
                    val event = analytics.TrackEvent.create("click", "page_name", "uni", "campaign", "world")
                    event.param("page_element", "banner_click")
                    event.track()
                }
            }
        }
    }

    override fun onFileReady(file: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as List<ModelManager.ModelSpec>

        // File layout: 4-byte little-endian header length, a JSON header with the
        // tensor shapes by name, then the float data of each tensor in sorted name order.
        var weights: HashMap<String, Tensor>? = null
        // Parsing is skipped entirely once ModelUtils has been marked as crashing, so weights
        // stays null and no rule is loaded.
        if (!CrashShield.isObjectCrashing(ModelUtils::class.java)) {
            try {
                try {
                    val stream: InputStream = FileInputStream(file)
                    // The whole file is read into one array whose size comes from available(); for
                    // a FileInputStream on a regular file this is the remaining length.
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // A file shorter than the 4-byte length prefix yields no weights rather than
                    // an exception.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        val headerLength = header.int
                        // Tensor data starts right after the header. For a 120-byte header the
                        // first tensor begins at offset 124.
                        var offset = headerLength + 4
                        // A header length that runs past the end of the file leaves weights null.
                        if (available >= offset) {
                            val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                            val names = json.names()
                            val count = names.length()
                            val keys = arrayOfNulls<String>(count)
                            for (i in 0 until count) {
                                keys[i] = names.getString(i)
                            }
                            // Sorting fixes the order in which tensor blocks are read, so it has
                            // to match the order the data was written in. JSONObject.names() makes
                            // no ordering promise.
                            if (count > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, Tensor>()
                            var complete = true
                            for (key in keys) {
                                // Entries are never null after the fill loop, so this only keeps
                                // the loop total over a nullable array.
                                if (key == null) {
                                    continue
                                }
                                val shapeArray = json.getJSONArray(key)
                                val shape = IntArray(shapeArray.length())
                                // The element count is the product of the dimensions. Shape [2, 3]
                                // gives 6 floats, which is 24 bytes.
                                var size = 1
                                for (j in shape.indices) {
                                    shape[j] = shapeArray.getInt(j)
                                    size *= shape[j]
                                }
                                val byteCount = size * 4
                                val end = offset + byteCount
                                // A truncated file drops every tensor, not only the last one,
                                // because complete=false keeps parsed from being published.
                                if (end > available) {
                                    complete = false
                                    break
                                }
                                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                buffer.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = Tensor(shape)
                                // The slice starts at offset, so this float view begins at this
                                // tensor's first value.
                                buffer.asFloatBuffer().get(tensor.data, 0, size)
                                parsed[key] = tensor
                                offset = end
                            }
                            if (complete) {
                                weights = parsed
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(ModelUtils::class.java, e)
            }
        }

        // Each tensor key is renamed through WeightModel.keyAliases when an alias exists; keys
        // without an alias are kept as they are.
        val mapName2Id =
            weights?.let { info ->
                val nameMap = HashMap<String, Tensor>()
                val id2name: Map<String, String>? =
                    if (!CrashShield.isObjectCrashing(WeightModel::class.java)) {
                        try {
                            WeightModel.keyAliases
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(WeightModel::class.java, e)
                            null
                        }
                    } else {
                        null
                    }

                info.forEach { (id, arr) ->
                    val name: String =
                        if (id2name!!.containsKey(id)) {
                            // A key that maps to a null alias discards the whole map rather than
                            // one entry.
                            id2name[id] ?: return@let null
                        } else {
                            id
                        }

                    nameMap[name] = arr
                }
                nameMap
            }

        // A WeightModel constructor failure is treated the same as having no weights, so no rules
        // are processed.
        val convertManager: WeightModel? =
            try {
                mapName2Id?.let { WeightModel(it) }
            } catch (err: Exception) {
                null
            }

        if (convertManager != null) {
            for (rule in slaves) {
                // The cache name includes the version, so a new rule version gets a fresh download
                // instead of reusing an old file.
                val ruleFileName = "${rule.name}_${rule.version}_rule"
                val ruleAdapter = RuleLoader(rule, convertManager)
                val cacheFile = File(ModelUtils.getModelDir(), ruleFileName)
                val ruleUrl = rule.ruleUrl

                // The file is downloaded only when it is not already cached. Without a ruleUrl,
                // the cache path is handed over directly even if that file does not exist.
                if (ruleUrl != null && !cacheFile.exists()) {
                    FileDownloadTask(ruleUrl, cacheFile, ruleAdapter).execute()
                } else {
                    ruleAdapter.onFileReady(cacheFile)
                }
            }
        }
    }

    override fun apply(input: Any?): Any? {
        return when (kind) {
            1 -> com.applovin.impl.sdk.ad.b_2.R(target as com.applovin.impl.sdk.ad.b_2, input as tl_2)
            else -> AppLovinNativeAdImpl.a(target as AppLovinNativeAdImpl, input as JSONArray)
        }
    }

    override fun onHeightChanged(height: Int) {
        when (kind) {
            6 -> {
                val activity: FeatureDetailActivity = target as FeatureDetailActivity
                // Heights above 100 px count as the keyboard being shown. Smaller values,
                // including 0, are treated as hidden.
                if (height > 100) {
                    activity.binding.viewPager.currentItem = 0
                    activity.binding.appBarLayout.setExpanded(false)
                    activity.binding.bottomCommentView.onKeyboardShown()
                } else {
                    activity.binding.bottomCommentView.onKeyboardHidden()
                    val commentView: BottomCommentView = activity.binding.bottomCommentView
                    // Hiding the keyboard clears the reply target and restores the default hint,
                    // so the next comment is not sent as a reply.
                    commentView.setId(null)
                    commentView.commentUid = null
                    commentView.binding.commentInput.hint = activity.getString(R.string.comments)
                }
            }

            else -> {
                val activity: ContentEditActivity = target as ContentEditActivity
                if (height > 100) {
                    activity
                        .binding
                        .inputMenu.visibility =
                        if (!activity.hideInputMenu) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    activity.binding.descCountArea.visibility = View.VISIBLE
                } else {
                    activity.binding.inputMenu.visibility = View.GONE
                    activity.binding.descCountArea.visibility = View.GONE
                }
            }
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        val activity: PromotableWorkActivity =
            target as PromotableWorkActivity

        tab.text =
            activity.getString(if (position == 0) R.string.world else R.string.asset)
    }

    override fun evaluate(x: Double): Double {
        val params: TransferFunction = target as TransferFunction

        // Piecewise inverse transfer: values at or above e*d go through the power segment, and
        // lower values take the linear segment (x - g) / d.
        return if (x >= params.e * params.d) {
            (
                Math.pow(
                    x - params.f,
                    1.0 / params.a,
                ) - params.c
            ) / params.b
        } else {
            (x - params.g) / params.d
        }
    }

    override fun execute(): Any? {
        val initializer: WorkInitializer =
            target as WorkInitializer
        // Every stored active context is rescheduled. The 1 passed here is an attempt count whose
        // meaning is defined by the scheduler.
        initializer.store.loadActiveContexts().forEach { config ->
            initializer.scheduler.schedule(config, 1)
        }
        return null
    }

    override fun onImpression(view: View?) {
        l0_2.c(target as l0_2, view)
    }

    override fun write(
        level: Int,
        type: Int,
        tag: String?,
        message: String?,
        timestamp: Long,
        flush: Boolean,
    ) {
        RongCoreClientImpl.f(
            target as IHandler,
            level,
            type,
            tag,
            message,
            timestamp,
            flush,
        )
    }
}
