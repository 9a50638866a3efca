/*
 * Data bean carrying one mutable picture string, empty by default.
 */
package com.cyrerio.uni.business.image

import com.cyrerio.core.platform.BaseBean

data class UploadResult(var pic: String = "") : BaseBean
