package com.cyrerio.uni.business.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A user's detail block (avatar, name, age, city and bio), the root view that
 * `app.ui.binding.DetailBlockBinding` holds.
 */
class DetailBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
