/*
 * Exposes promotion-coupon data as LiveData fields that a screen observes, and fetches it through
 * the injected PromotionCouponApi. Each load method passes launchWithLifecycle a request block
 * plus either an inline result handler or a callback object. The request and callback objects
 * receive this view model, so they can reach its fields. Of the fields, only the two
 * promotable-works ones are written in this class.
 */
package com.cyrerio.uni.business.boost.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import app.boost2.AvailableVoucherCallback
import app.boost2.AvailableVoucherRequest
import app.boost2.CouponListCallback
import app.boost2.DenominationSummaryCallback
import app.boost2.MyPromotionWorksRequest
import app.boost2.PromotableWorksCallback
import app.boost2.PromotionCouponApi
import app.boost2.PromotionCouponsRequest
import app.boost2.PromotionSummaryRequest
import app.boost2.VoucherDetailCallback
import app.boost2.VoucherDetailRequest
import com.cyrerio.uni.business.boost.bean.DenominationSummaryBean
import com.cyrerio.uni.business.boost.bean.PromotableWorksBean
import com.cyrerio.uni.business.boost.bean.PromotionVoucherDataBean
import com.cyrerio.uni.business.boost.bean.VoucherListBean

class BoostViewModel(
    private val service: PromotionCouponApi
) : BaseViewModel() {

    val denominationSummary = MutableLiveData<DenominationSummaryBean>()
    val promotableWorksType1 = MutableLiveData<PromotableWorksBean>()
    val promotableWorksType2 = MutableLiveData<PromotableWorksBean>()
    val promotableWorksExtra = MutableLiveData<PromotableWorksBean>()
    val voucherList = MutableLiveData<VoucherListBean>()
    val promotionVoucherData = MutableLiveData<PromotionVoucherDataBean>()
    /**
     * Starts at 0, so observers get a tab index before any selection is made.
     */
    val selectedTab = MutableLiveData<Int>(0)
    val promoteResult = MutableLiveData<Int>()

    /**
     * Returns the same injected service instance that the load methods use.
     */
    val couponApi: PromotionCouponApi
        get() = service

    /**
     * Page size is fixed at 20, so skip is the offset of the first item; for example, the third
     * page uses skip 40. Type 1 results go to promotableWorksType1, and every other type,
     * including 0 or 3, goes to promotableWorksType2.
     */
    fun loadPromotableWorks(type: Int, skip: Int) {
        launchWithLifecycle(
            block = { service.getPromotableWorks(mapOf("type" to type, "skip" to skip, "limit" to 20)) },
            resultBlock = {
                if (type == 1) {
                    promotableWorksType1.postValue(it)
                } else {
                    promotableWorksType2.postValue(it)
                }
            }
        )
    }

    fun loadPromotionSummary() {
        launchWithLifecycle({ PromotionSummaryRequest(this)() }, DenominationSummaryCallback(this))
    }

    /**
     * skip defaults to 0, so a call with no argument loads from the start.
     */
    fun loadMyPromotionWorks(skip: Int = 0) {
        launchWithLifecycle({ MyPromotionWorksRequest(this, skip)() }, PromotableWorksCallback(this))
    }

    fun fetchPromotionCoupons(type: Int, skip: Int) {
        launchWithLifecycle({ PromotionCouponsRequest(this, type, skip)() }, CouponListCallback(this))
    }

    fun fetchAvailableVouchers(type: Int) {
        launchWithLifecycle({ AvailableVoucherRequest(this, type)() }, AvailableVoucherCallback(this))
    }

    fun voucherDetail(couponId: Long) {
        launchWithLifecycle({ VoucherDetailRequest(this, couponId)() }, VoucherDetailCallback(this))
    }
}
