/*
 * A link span that opens the terms-of-sale web page for the user's region and tints the link text
 * with the app's main colour. The click is wrapped in the QAPM enter and exit calls.
 */
package app.store

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.pay.store.UniStoreActivity
import java.util.Locale

@QAPMInstrumented
class TermsOfSaleSpan(private val activity: UniStoreActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        // The region is uppercased with Locale.ROOT so the page name does not depend on the device
        // locale. For example, "us" becomes "US".
        BasicWebActivity.startWithUrlAndTitle(
            view.context,
            "https://h5.shop.example/prod/terms/TERMS_OF_SALE_${LoginModel.userInfo.region.uppercase(Locale.ROOT)}.html?wbg_color=%23121213",
            activity.getString(R.string.terms_of_sale)
        )
        QAPMActionInstrumentation.onClickEventExit()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which would otherwise apply the default link colour.
        ds.color = activity.getColor(R.color.uni_main_1)
    }

}
