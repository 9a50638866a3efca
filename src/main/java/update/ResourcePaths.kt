/*
 * Initialization runs once, on the first access to the object, for example when defaultValue is
 * read, and it starts the OkHttp3 instrumentation.
 */
package update

import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMOkHttp3Instrumentation
import com.cyrerio.UniApp
import java.io.File

@QAPMInstrumented
object ResourcePaths {

    val defaultValue: Int = 0

    init {
        QAPMOkHttp3Instrumentation.init()
        File("${UniApp.instance.getExternalFilesDir("")?.absolutePath}/uni/res_temp")
        File("${UniApp.instance.getExternalFilesDir("")?.absolutePath}/uni/res")
    }
}
