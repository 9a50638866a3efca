/*
 * Carries one feedback media entry as a nullable URI and a flag.
 */
package com.cyrerio.uni.business.feedback.bean

import android.net.Uri
import com.cyrerio.core.platform.BaseBean

/**
 * Being a data class, equality and hashing compare both fields.
 */
data class FeedbackMediaFile(val fileUri: Uri?, val isAddItem: Boolean): BaseBean
