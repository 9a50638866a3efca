/*
 * Wraps only an account id, so equal ids give equal events.
 */
package com.cyrerio.uni.business.reward.bean

import com.cyrerio.core.platform.BaseBean

data class DeleteAccountEvent(val account_id:String):BaseBean
