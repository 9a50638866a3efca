/*
 * When the English option becomes checked, this writes the user_cur_lang value to the default MMKV
 * store and switches the activity to the en-US locale; unchecking does nothing.
 */
package settings

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.more.LanguageChangeActivity
import java.util.Locale

internal class EnglishLanguageListener(
    val activity: LanguageChangeActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            MMKV.defaultMMKV().putString("user_cur_lang", "")
            activity.switchLanguage(Locale("en", "US"))
        }
    }
}
