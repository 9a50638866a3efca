/*
 * Holds a bud id string, exposed to Java as a plain field.
 */
package com.cyrerio.uni.business

class BudIdHolder(@JvmField val budId: String) {
}
