/*
 * Carries a token string, exposed to Java as a plain field.
 */
package com.cyrerio.uni.business

data class FirebaseTokenChange(@JvmField val token: String) {
}
