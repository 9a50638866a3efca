/*
 * Zero-argument function that returns the fragment given at construction, for callers that need it
 * as a supplier.
 */
package com.cyrerio.uni.business.feature

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
