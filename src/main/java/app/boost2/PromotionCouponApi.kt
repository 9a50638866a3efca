/*
 * Declares the Retrofit endpoints for promotion coupons: the denomination summary, paged coupon
 * lists, promotable and promoted works, available vouchers, coupon detail and submitting a work
 * for promotion. Every method is a suspend function returning IResult, so it must be called from a
 * coroutine. Request classes in this package wrap single calls and reach them through the view
 * model's couponApi.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.DenominationSummaryBean
import com.cyrerio.uni.business.boost.bean.PromotableWorksBean
import com.cyrerio.uni.business.boost.bean.PromotionVoucherDataBean
import com.cyrerio.uni.business.boost.bean.VoucherListBean
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PromotionCouponApi {

    /**
     * 获取推广券面额摘要
     */
    @GET("/api/ms/v1/uni/promotion-coupons/denominations")
    suspend fun getDenominationSummary(): IResult<DenominationSummaryBean>

    /**
     * 分页获取推广券列表
     */
    @POST("/api/ms/v1/uni/promotion-coupons")
    suspend fun createPromotionCoupon(@Body promotionCouponParams: Map<String, @JvmSuppressWildcards Any>): IResult<VoucherListBean>


    /**
     * 获取可推广作品列表
     */
    @POST("/api/ms/v1/uni/promotion-coupons/promotable-works")
    suspend fun getPromotableWorks(@Body requestParams: Map<String, @JvmSuppressWildcards Any>): IResult<PromotableWorksBean>

    /**
     * 获取可用推广券列表
     *
     */
    @GET("/api/ms/v1/uni/promotion-coupons/available")
    suspend fun getAvailablePromotionVouchers(
        @Query("type") type: Int,
    ): IResult<VoucherListBean>

    /**
     * 获取我的推广作品列表
     */
    @POST("/api/ms/v1/uni/promotion-coupons/promoted-works")
    suspend fun getPromotedWorks(@Body requestParams: Map<String, @JvmSuppressWildcards Any>): IResult<PromotableWorksBean>

    /**
     * 获取推广券详情
     *
     */
    @GET("/api/ms/v1/uni/promotion-coupons/detail")
    suspend fun getPromotionVoucherDetail(@Query("coupon_id") couponId: Long): IResult<PromotionVoucherDataBean>

    /**
     * 为作品分发推广券
     */
    @POST("/api/ms/v1/uni/promotion-coupons/works")
    suspend fun submitPromotionWorks(@Body params: Map<String, @JvmSuppressWildcards Any>): IResult<Any>
}
