package oss

import app.network.support.ApiClient
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.cyrerio.uni.business.uploader.IResultOssToken
import retrofit2.Call
import retrofit2.http.GET

/**
 * The credentials the media uploads sign with: a temporary OSS token from the app's backend, asked
 * for on the uploader's thread whenever the SDK holds none or its token is about to expire.
 */
class OssCredentialProvider : OSSFederationCredentialProvider() {
    override fun getFederationToken(): OSSFederationToken {
        val token = ApiClient.create(OssTokenApi::class.java).ossToken().execute().body()?.data
            ?: throw ClientException("no OSS upload token available")
        return OSSFederationToken(token.access_key_id, token.access_key_secret, token.security_token, token.expiration)
    }

    interface OssTokenApi {
        /** The token's expiration is in seconds since the epoch, as OSSFederationToken takes it. */
        @GET("api/ms/v1/uni/oss-tokens")
        fun ossToken(): Call<IResultOssToken>
    }
}
