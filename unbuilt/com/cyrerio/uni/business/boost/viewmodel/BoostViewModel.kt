package com.cyrerio.uni.business.boost.viewmodel

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import app.boost2.PromotionCouponApi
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
    val selectedTab = MutableLiveData<Int>(0)

    /**
     * Requests one page of up to 20 works starting at skip. Type 1 results go to
     * promotableWorksType1; any other type goes to promotableWorksType2.
     */
    fun loadPromotableWorks(type: Int, skip: Int) {
        launch(
            request = { service.getPromotableWorks(mapOf("type" to type, "skip" to skip, "limit" to 20)) },
            success = {
                if (type == 1) {
                    // postValue rather than setValue, so the success callback may run off the main
                    // thread.
                    promotableWorksType1.postValue(it)
                } else {
                    promotableWorksType2.postValue(it)
                }
            }
        )
    }
}
