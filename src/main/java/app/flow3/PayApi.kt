/*
 * Declares the payment backend calls as suspend Retrofit methods, each returning an IResult
 * wrapper. Four of them (account, product purchase, ad award and order delivery) return
 * UserBalance.
 */
package app.flow3

import billing.CreateOrderResult
import com.cyrerio.uni.business.pay.AccountOwedInfo
import com.cyrerio.uni.business.pay.PayFlowHistoryResult
import com.cyrerio.uni.business.pay.ThirdStoreSkuResult
import com.cyrerio.uni.business.pay.UserBalance
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PayApi {
    // Fetch user account
    @GET("/api/ms/v1/uni/users/{userId}/account")
    suspend fun fetchAccount(
        @Path("userId") userId: String
    ): IResult<UserBalance>

    // Fetch products
    @GET("/api/ms/v1/uni/products")
    suspend fun fetchProducts(): IResult<ThirdStoreSkuResult>

    // Create payment order
    @POST("/api/ms/v1/uni/orders")
    suspend fun createOrder(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<CreateOrderResult>

    // Fetch third-party products
    @GET("/api/ms/v1/uni/third-party-products")
    suspend fun fetchThirdPartyProducts(): IResult<ThirdStoreSkuResult>

    // Post to a single product
    @POST("/api/ms/v1/uni/products/{product-id}")
    suspend fun purchaseProduct(
        @Path("product-id") productId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): IResult<UserBalance>

    // Fetch currency alert (arrears)
    @GET("/api/ms/v1/uni/users/{user-id}/currency-alert")
    suspend fun fetchCurrencyAlert(
        @Path("user-id") userId: String
    ): IResult<AccountOwedInfo>

    // Award ads reward
    @POST("/api/ms/v1/uni/ads/award")
    suspend fun awardAds(@Body body: Map<String, @JvmSuppressWildcards Any>): IResult<UserBalance>

    // Fetch currency flow history
    @GET("/api/ms/v1/uni/users/{user-id}/currency-flows")
    suspend fun fetchCurrencyFlows(
    @Path("user-id") userId: String,
    @Query("page_num") pageNum: Int,
    @Query("page_size") pageSize: Int
    ): IResult<PayFlowHistoryResult>

    // Deliver a payment order
    @POST("/api/ms/v1/uni/orders/{payment-order-id}/delivery")
    suspend fun deliverOrder(
        @Path("payment-order-id") orderId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): IResult<UserBalance>
}
