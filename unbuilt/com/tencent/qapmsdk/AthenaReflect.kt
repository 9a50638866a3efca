/*
 * Calls into the BreadCrumb singleton and EventController through Java reflection to create event
 * ids, upload event data, flush memory and signal going to the background. Three of the four
 * methods look up their Method once, cache it and any singleton in companion fields, and reuse the
 * cache on later calls; notifyBackground repeats its lookup on every call. Each method catches
 * every Throwable and only logs it, so no failure reaches the caller, and a lookup that throws
 * before the cache is filled runs again on the next call.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.athena.BreadCrumb
import com.tencent.qapmsdk.athena.eventcon.core.EventController
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo
import com.tencent.qapmsdk.common.logger.Logger
import java.lang.reflect.Method

class AthenaReflect {

    companion object {

        /**
         * Both this field and breadCrumbInstance are assigned only after the lookup and
         * getInstance have both succeeded.
         */
        private var generateEventMethod: Method? = null
        private var breadCrumbInstance: Any? = null
        private var flushInstance: Any? = null
        private var flushMethod: Method? = null
        /**
         * Marks that the flushMemory lookup is cached, not that a flush has happened; the flush
         * itself runs on every call.
         */
        private var memoryFlushed: Boolean = false
        private var uploadEventMethod: Method? = null

        /**
         * Athena api：generateEvent
         */
        @JvmStatic
        fun getBreadCrumbId(type: EventType, info: AthenaInfo?): String {
            // Stays empty when any step fails, and callers get no other sign of the failure.
            var reportKey = ""
            try {
                // A throw before the assignments leaves both fields null, so the next call tries
                // the lookup again.
                if (generateEventMethod == null && breadCrumbInstance == null) {
                    val method = BreadCrumb::class.java.getDeclaredMethod(
                            "generateEvent", EventType::class.java, AthenaInfo::class.java)
                    val instance = BreadCrumb::class.java.getDeclaredMethod("getInstance")
                            .invoke(null)
                    method.isAccessible = true
                    generateEventMethod = method
                    breadCrumbInstance = instance
                }
                generateEventMethod?.run {
                    // A null or non-String return fails this cast, and the catch below handles it,
                    // so the caller gets the empty key.
                    reportKey = invoke(breadCrumbInstance, type, info)
                            as String
                }
            } catch (e: Throwable) {
                Logger.exception("QAPM_base_AthenaReflect", "get bread crumb id may be error. ", e)
            }
            return reportKey
        }

        /**
         * Athena api：uploadEvent
         */
        @JvmStatic
        fun uploadEvents(uploadJson: ReportPayload) {
            try {
                // Only the Method handle is cached; if getDeclaredMethod throws, the field stays
                // null and the next call looks it up again.
                if (uploadEventMethod == null) {
                    uploadEventMethod = EventController::class.java.getDeclaredMethod(
                            "uploadEventJsonData", ReportPayload::class.java)
                    uploadEventMethod?.run {
                        isAccessible = true
                    }
                }
                uploadEventMethod?.run {
                    // With a null receiver the method must be static; reflection throws for an
                    // instance method, and the catch logs that.
                    invoke(null, uploadJson)
                }
            } catch (e: Throwable) {
                Logger.exception("QAPM_base_AthenaReflect", "uploadEvents may be error. ", e)
            }
        }

        /**
         * Athena api：flushMemory
         */
        @JvmStatic
        fun flushMemory() {
            try {
                // The singleton and handle are fetched once, and the flag is set last, so a lookup
                // that fails is retried on the next call.
                if (!memoryFlushed) {
                    val instance = BreadCrumb::class.java.getDeclaredMethod("getInstance")
                            .invoke(null)
                    flushMethod = BreadCrumb::class.java.getDeclaredMethod(
                            "flushMemory")
                    flushMethod?.isAccessible = true
                    flushInstance = instance
                    memoryFlushed = true
                }
                flushMethod?.run {
                    invoke(flushInstance)
                }
            } catch (e: Throwable) {
                // Unlike the other methods, this one logs at warning level and includes only the
                // exception text.
                Logger.w("QAPM_base_AthenaReflect", "flush athena memory may be error. $e")
            }
        }

        /**
         * Athena api：onBackground
         */
        @JvmStatic
        fun notifyBackground() {
            try {
                // touches the BreadCrumb companion before the reflective lookup
                BreadCrumb
                // Nothing is cached here: the onBackground handle and the singleton are looked up
                // again on each call.
                BreadCrumb::class.java.getDeclaredMethod("onBackground")
                        .run {
                            val instance = BreadCrumb::class.java.getDeclaredMethod("getInstance")
                                    .invoke(null)
                            isAccessible = true
                            invoke(instance)
                        }
            } catch (e: Throwable) {
                Logger.exception("QAPM_base_AthenaReflect", "athena to background failed. ", e)
            }
        }

    }

}
