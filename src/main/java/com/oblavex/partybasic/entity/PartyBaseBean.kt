/*
 * Marker type that makes entities Java-serializable and keeps them through code shrinking.
 */
package com.oblavex.partybasic.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
interface PartyBaseBean : Serializable {
}
