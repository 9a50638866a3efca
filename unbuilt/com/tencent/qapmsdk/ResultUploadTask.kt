/*
 * Runnable that stores one ReportPayload as a ReportData row through the database handler; it does
 * nothing when no dbHelper or handler exists.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.meta.BaseInfo

class ResultUploadTask(
        private val resultObject: ReportPayload
) : Runnable {

    companion object

    override fun run() {

        // The timestamp is taken when run starts, not when the task is built.
        val runTime = System.currentTimeMillis()
        BaseInfo.dbHelper?.getDbHandler()?.apply {
            insert(ReportData(BaseInfo.userMeta.appId, ProcessInfo.getProcessName(BaseInfo.app),
                    BaseInfo.userMeta.version, resultObject.eventName, resultObject.params.toString(),
                    resultObject.isRealTime, runTime)
            ) {
                0
            }
        }
    }
}
