/*
 * Runtime-visible class annotation naming the message types a class handles, with a version.
 */
package com.oblavex.core.message

import androidx.annotation.Keep

@Keep
//处理的消息类型
@Target(AnnotationTarget.CLASS)
//注解运行期保存
@Retention(AnnotationRetention.RUNTIME)
annotation class PartyMessageType(val types: Array<String>, val version: Int = 0)
