/*
 * Creates one shared client for the meta URL on first access.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.meta.BaseInfo
import java.net.URL

object MetaClientProvider {

    val metaClient: DialogBanOwedBinding = DialogBanOwedBinding(URL(BaseInfo.urlMeta.g()))

}
