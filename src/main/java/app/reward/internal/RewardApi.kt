/*
 * Declares the reward and withdrawal HTTP endpoints as Retrofit suspend functions that each return
 * the response wrapped in IResult. POST calls send a string-keyed map as the body, and the delete
 * call puts the account id in the path.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.IncomeDetailBean
import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import com.cyrerio.uni.business.reward.bean.RewardItemBean
import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.business.reward.bean.WithdrawDetailBean
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RewardApi {

    @GET("api/ms/v1/uni/income/get_user_income")
    suspend fun getUserIncome(): IResult<IncomeDetailBean>

    @GET("api/ms/v1/uni/income/get_yesterday_income")
    suspend fun getYesterdayIncome(): IResult<RewardItemBean>

    @POST("api/ms/v1/uni/income/get_income_record_list")
    suspend fun getIncomeRecordList(@Body body:Map<String,@JvmSuppressWildcards Any?>): IResult<List<RewardHistoryBean>>

    @POST("api/ms/v1/uni/withdrawal/get_withdrawal_history")
    suspend fun getWithdrawalHistory(@Body body:Map<String,@JvmSuppressWildcards Any?>): IResult<List<RewardHistoryBean>>

    @GET("api/ms/v1/uni/withdrawal/get_withdrawal_account")
    suspend fun getWithdrawalAccount(): IResult<WithdrawAccountBean>

    @POST("api/ms/v1/uni/withdrawal/set_withdrawal_account")
    suspend fun setWithdrawalAccount(@Body body: Map<String,@JvmSuppressWildcards Any?>): IResult<Any>

    @GET("api/ms/v1/uni/withdrawal/get_withdrawable_amount")
    suspend fun getWithdrawableAmount(): IResult<WithdrawDetailBean>

    @POST("api/ms/v1/uni/withdrawal/add_withdrawal")
    suspend fun addWithdrawal(@Body body: Map<String,@JvmSuppressWildcards Any?>): IResult<Any>

    /**
     * This path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * in the base URL. The id fills {account_id}.
     */
    @DELETE("/external/api/v1/uni/withdrawal/withdrawal_account/{account_id}")
    suspend fun deleteWithdrawalAccount(@Path("account_id") id:String): IResult<Any>
}
