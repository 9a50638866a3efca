/*
 * Offers four static methods that differ only in name; each spreads its vararg pairs into one
 * bundleOf call, so all four behave alike, including for value types that bundleOf rejects.
 */
package bundle

import android.os.Bundle

/** Builds argument bundles from key/value pairs (androidx.core's bundleOf). */
object BundleUtils {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
