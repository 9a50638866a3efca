/*
 * Gathers short lower-cased strings that describe a view and its neighbours, then tests them for
 * keyword substrings. collectSiblingTexts runs the recursive collectTexts over every other child
 * of the view's parent. collectViewIndicators gathers the view's own text, tag, description and
 * resource name, and matchesIndicators checks such a list against keys. Every method returns null
 * or false while CrashGuard tracks the class, or after an error is thrown and reported.
 */
package app.cyvarix

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.crash.CrashGuard
import app.viewhierarchy.ViewHierarchy
import java.util.Locale

object ViewTextCollector {

    /** Texts of the views that share a parent with [view], excluding [view] itself. */
    @JvmStatic
    fun collectSiblingTexts(view: View): ArrayList<String>? {
        if (CrashGuard.isTracked(ViewTextCollector::class.java)) {
            return null
        }
        try {
            val arrayList: ArrayList<String> = ArrayList()
            // With no parent ViewGroup the result is an empty list, not null.
            val parent: ViewGroup? = ViewHierarchy.getParentViewGroup(view)
            if (parent != null) {
                for (sibling: View in ViewHierarchy.getChildren(parent)) {
                    if (view != sibling) {
                        // A null from collectTexts fails the !! and is caught below, which makes
                        // the whole result null.
                        arrayList.addAll(collectTexts(sibling)!!)
                    }
                }
            }
            return arrayList
        } catch (th: Throwable) {
            CrashGuard.reportCrash(ViewTextCollector::class.java, th)
            return null
        }
    }

    /** Lower-cased text, tag, content description and resource entry name of [view]. */
    @JvmStatic
    fun collectViewIndicators(view: View): ArrayList<String>? {
        if (CrashGuard.isTracked(ViewTextCollector::class.java)) {
            return null
        }
        try {
            val arrayList: ArrayList<String> = ArrayList()
            arrayList.add(ViewHierarchy.getViewText(view))
            val tag = view.getTag()
            if (tag != null) {
                arrayList.add(tag.toString())
            }
            val contentDescription: CharSequence? = view.getContentDescription()
            if (contentDescription != null) {
                arrayList.add(contentDescription.toString())
            }
            try {
                // -1 is View.NO_ID, so views without an id contribute no resource name.
                if (view.getId() != -1) {
                    val resourceName: String = view.getResources().getResourceName(view.getId())
                    // A name like "pkg:id/buy_button" splits into two parts and adds "buy_button";
                    // a missing resource is ignored, so the other indicators are still returned.
                    val split: Array<String> = Regex("/").split(resourceName).toTypedArray()
                    if (split.size == 2) {
                        arrayList.add(split[1])
                    }
                }
            } catch (e2: Resources.NotFoundException) {
            }
            val indicators: ArrayList<String> = ArrayList()
            for (str: String in arrayList) {
                // Keeps strings of 1 to 100 characters, one more than collectTexts allows, so a
                // 100-character tag is kept while 100-character label text is not.
                if (str.length in 1..100) {
                    indicators.add(str.lowercase(Locale.getDefault()))
                }
            }
            return indicators
        } catch (th: Throwable) {
            CrashGuard.reportCrash(ViewTextCollector::class.java, th)
            return null
        }
    }

    /**
     * Matching is a case-sensitive substring test, so keys must already be lower-case to match the
     * lower-cased indicators. For example, "pay" matches "pay_now", an empty key matches any
     * indicator, and an empty indicator list gives false.
     */
    @JvmStatic
    fun matchesIndicators(indicators: ArrayList<String>, keys: ArrayList<String>): Boolean {
        if (CrashGuard.isTracked(ViewTextCollector::class.java)) {
            return false
        }
        try {
            for (str: String in indicators) {
                if (matchesAnyKey(str, keys)) {
                    return true
                }
            }
            return false
        } catch (th2: Throwable) {
            CrashGuard.reportCrash(ViewTextCollector::class.java, th2)
            return false
        }
    }

    private fun matchesAnyKey(indicator: String, keys: ArrayList<String>): Boolean {
        if (CrashGuard.isTracked(this)) {
            return false
        }
        try {
            for (key: String in keys) {
                if (indicator.contains(key, false)) {
                    return true
                }
            }
            return false
        } catch (th: Throwable) {
            CrashGuard.reportCrash(this, th)
            return false
        }
    }

    /** Lower-cased texts of all text views under [view], skipping edit texts. */
    fun collectTexts(view: View): ArrayList<String>? {
        if (CrashGuard.isTracked(this)) {
            return null
        }
        try {
            val arrayList: ArrayList<String> = ArrayList()
            // EditText extends TextView, so this check must come before the TextView branch for
            // edit texts to be skipped.
            if (view is EditText) {
                return arrayList
            }
            if (view is TextView) {
                val obj: String = view.getText().toString()
                val length: Int = obj.length
                if (length in 1..<100) {
                    arrayList.add(obj.lowercase(Locale.getDefault()))
                }
                return arrayList
            }
            // Views that are neither text views nor edit texts are searched recursively through
            // their children.
            for (child: View in ViewHierarchy.getChildren(view)) {
                arrayList.addAll(collectTexts(child)!!)
            }
            return arrayList
        } catch (th: Throwable) {
            CrashGuard.reportCrash(this, th)
            return null
        }
    }
}
