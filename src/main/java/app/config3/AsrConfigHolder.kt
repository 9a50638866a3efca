/*
 * Holds the ASR settings bean, which init restores once per process from the key-value store as
 * JSON. The default bean stays when nothing is saved or parsing fails.
 */
package app.config3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.config.AsrBean

object AsrConfigHolder {
    var asrConfig: AsrBean = AsrBean()
    var loaded: Boolean = false
    val configKey = "ke_as_co"

    init {
        loadAsrConfig()
    }

    fun loadAsrConfig() {
        if (loaded){
            return
        }
        // Set before reading, so repeat calls return at once, even after a failed parse.
        loaded = true
        val savedConfig = KvUtil.getString(configKey, "")
        if (savedConfig.isNotEmpty()) {
            try {
                val config = JsonUtil.fromJson(AsrBean::class.java, savedConfig)
                asrConfig = config
            } catch (e: Exception) {
            }
        }
    }
}
