package router4

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.didi.drouter.router.RouterCallback
import router.buildUri
import java.io.Serializable

object Navigator {
    @JvmStatic
    fun String.navigate(params: Map<String, Any?>?) {
        val path = this
        // Exact membership test; the result decides whether the callback shows the routed dialog.
        val isPartyPath = PartyRoutes.partyPaths.contains(path)

        val topActivity = ActivityUtils.getTopActivity()

        // A null map adds no extras. String is checked before Serializable because String also
        // implements it; values of any other type, and nulls, are skipped.
        buildUri(path).also { builder ->
            // Copy each supported value type into the request extras
            params?.entries?.forEach { entry ->
                when(val value = entry.value) {
                    is String -> builder.b(entry.key, value)
                    is Long -> builder.b.putLong(entry.key, value)
                    is Int -> builder.b.putInt(entry.key, value)
                    is Float -> builder.b.putFloat(entry.key, value)
                    is Double -> builder.b.putDouble(entry.key, value)
                    is Boolean -> builder.b.putBoolean(entry.key, value)
                    is Serializable -> builder.a(entry.key, value)
                    else -> {}
                }
            }
            builder
                .d(topActivity, RouterCallback { result ->
                    // The party paths name dialog fragments: the router makes them, they are shown
                    // over the top activity.
                    val dialog = result.fragment as? DialogFragment
                    if (isPartyPath && dialog != null && topActivity is FragmentActivity) {
                        dialog.show(topActivity.supportFragmentManager, path)
                    }
                })
        }

    }
}
