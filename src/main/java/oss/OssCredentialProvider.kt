package oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken

/**
 * The credentials the media uploads sign with. No request in this code issues OSS upload tokens,
 * so none is ever available: asking for one fails, and an upload takes its failure path.
 */
class OssCredentialProvider : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken =
        throw ClientException("no OSS upload token available")
}
