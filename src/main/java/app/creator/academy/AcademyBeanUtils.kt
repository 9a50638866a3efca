/*
 * Reports whether the bean has a profile with a non-blank uid.
 */
package app.creator.academy

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean

fun CreatorAcademyBean.hasProfileUid(): Boolean {
    return !this.profile?.uid.isNullOrBlank()
}
