/*
 * Retrofit endpoint that posts one image as a multipart part to static/img and returns an IResult
 * that wraps an UploadResult.
 */
package app.image.upload

import com.cyrerio.uni.business.image.UploadResult
import com.cyrerio.uni.network.IResult
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ImageUploadService {
    @Multipart
    @POST("static/img")
    suspend fun uploadImage(@Part file: MultipartBody.Part): IResult<UploadResult>
}
