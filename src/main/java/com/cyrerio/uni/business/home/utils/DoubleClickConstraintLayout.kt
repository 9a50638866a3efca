package com.cyrerio.uni.business.home.utils

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The home header's tappable cover layout, held by HomeFragmentBinding and HomeFragmentBinding2;
 * no caller uses more of it than the layout itself.
 */
class DoubleClickConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr)
