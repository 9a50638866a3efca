/*
 * Carries one message body string with integer ver and dec fields, all defaulted.
 */
package com.oblavex.partybasic.entity

data class PartyMessage(var ver: Int=0,var dec: Int=0,var body:String="") : PartyBaseBean
