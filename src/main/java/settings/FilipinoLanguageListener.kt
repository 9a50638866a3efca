/*
 * When the Filipino option becomes checked, this stores "ph" under user_cur_lang in the default
 * MMKV store and switches the activity to the fil-PH locale; unchecking does nothing.
 */
package settings

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.more.LanguageChangeActivity
import java.util.Locale

class FilipinoLanguageListener(
    val activity: LanguageChangeActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            MMKV.defaultMMKV().putString("user_cur_lang", "ph")
            activity.switchLanguage(Locale("fil", "PH"))
        }
    }
}
