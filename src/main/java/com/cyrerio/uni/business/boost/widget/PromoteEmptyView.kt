/*
 * Inflates an empty-state layout with a button and a message, and wraps both in a
 * ConstraintTwoTextBinding. In that binding, firstText is the button and secondText is the
 * message, so the setters below address them by those names.
 */
package com.cyrerio.uni.business.boost.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ConstraintTwoTextBinding
import com.cyrerio.uni.R

class PromoteEmptyView(context: Context,attrs: AttributeSet?) : ConstraintLayout(context,attrs,0){
  private lateinit var binding : ConstraintTwoTextBinding
  init {
    // attachToRoot is false, so the addView call below is what places the inflated layout inside
    // this view.
    val inflate = LayoutInflater.from(context).inflate(R.layout.layout_promote_no_work_available,this,false)
    addView(inflate)
    // Construction fails if the layout lacks either view, rather than failing later in a setter.
    val createOneBtn = inflate.findViewById<TextView>(R.id.create_one_btn)
      ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.create_one_btn))
    val noWorkAvailable = inflate.findViewById<TextView>(R.id.tv_no_work_available)
      ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.tv_no_work_available))
    binding = ConstraintTwoTextBinding(inflate as ConstraintLayout,createOneBtn,noWorkAvailable)
  }

  fun setCreateOneButtonHidden(hidden : Boolean){
    binding.firstText.visibility = if (hidden) View.GONE else View.VISIBLE
  }

  fun setCreateOneButtonClickListener(listener : View.OnClickListener){
    binding.firstText.setOnClickListener(listener)
  }

  /**
   * Also makes the button visible, so setting text undoes an earlier
   * setCreateOneButtonHidden(true).
   */
  fun setCreateOneButtonText(content : String){
    setCreateOneButtonHidden(false)
    binding.firstText.text = content
    setCreateOneButtonHidden(false)
  }

  fun setEmptyText(content: String){
    binding.secondText.text = content
  }


}
