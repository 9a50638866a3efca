/*
 * When the Indonesian option becomes checked, this stores "id" under user_cur_lang in the default
 * MMKV store and switches the activity to the id-ID locale; unchecking does nothing.
 */
package settings

import android.widget.CompoundButton
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.more.LanguageChangeActivity
import java.util.Locale

internal class IndonesianLanguageListener(
    val activity: LanguageChangeActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            MMKV.defaultMMKV().putString("user_cur_lang", "id")
            activity.switchLanguage(Locale("id", "ID"))
        }
    }
}
