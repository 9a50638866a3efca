/*
 * Dialog fragment showing an info panel with a confirm icon that dismisses it and a text label
 * that opens the terms-of-service page in a web activity. onCreateView inflates the binding, and
 * onViewCreated then uses it to attach both listeners, so the lateinit binding must be set first.
 * Each listener blocks repeated taps by turning off clickability and restoring it 500 ms later
 * through a posted runnable. QAPM enter and exit calls wrap every click.
 */
package app.flowlog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import app.ui.binding.InfoPanelBinding
import app.bud.util.UrlConstants
import app.ui6.BaseDialogFragment

class FeedbackLogDialog : BaseDialogFragment() {

  lateinit var binding: InfoPanelBinding

  @QAPMInstrumented
  class PolicyClickListener(
    private val view: TextView, private val anchorView: View, private val dialog: FeedbackLogDialog
  ) : View.OnClickListener {
    override fun onClick(it: View) {
      QAPMActionInstrumentation.onClickEventEnter(it, this)
      // A second tap within 500 ms finds the label not clickable and does nothing, so only one web
      // page is started.
      if (view.isClickable) {
        view.isClickable = false
        // The URL is built from UrlConstants.webBaseUrl plus the policy path, and the dialog
        // supplies the localized title.
        BasicWebActivity.startWithUrlAndTitle(
          anchorView.context, "${UrlConstants.webBaseUrl}static/policy.txt", dialog.getString(R.string.terms_of_service)
        )
        view.postDelayed(PolicyClickableResetRunnable(view), 500L)
      }
      QAPMActionInstrumentation.onClickEventExit()
    }

    class PolicyClickableResetRunnable(private val view: View) : Runnable {
      override fun run() {
        view.isClickable = true
      }
    }
  }

  fun isFullScreen(): Boolean {
    return false
  }

  @QAPMInstrumented
  class ConfirmClickListener(
    private val view: TextView, private val dialog: FeedbackLogDialog
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      QAPMActionInstrumentation.onClickEventEnter(v, this)
      if (view.isClickable) {
        view.isClickable = false
        dialog.dismiss()
        view.postDelayed(ClickableResetRunnable(view), 500L)
      }
      QAPMActionInstrumentation.onClickEventExit()
    }

    class ClickableResetRunnable(private val view: View) : Runnable {
      override fun run() {
        view.isClickable = true
      }
    }
  }

  override fun onViewCreated(
    view: View, savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    binding.label_icon.setOnClickListener(
      ConfirmClickListener(
        binding.label_icon, this
      )
    )
    binding.label_txt.setOnClickListener(
      PolicyClickListener(
        binding.label_txt, view, this
      )
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Assigns the lateinit binding that onViewCreated relies on; it is inflated without a parent
    // container.
    binding = InfoPanelBinding.inflate(inflater)
    return binding.root
  }

}
