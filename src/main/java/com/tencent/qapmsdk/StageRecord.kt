/*
 * Times one named stage and phase: construction captures the entry time and current thread, finish
 * stamps the exit time and sets the finished flag, and toJson writes all six values.
 */
package com.tencent.qapmsdk

import org.json.JSONException
import org.json.JSONObject

class StageRecord(private var stage: String = "", private var phaseName: String = "") {
    private var finished = false
    /**
     * Stays 0 until finish or setExitTime runs, so an unfinished record serializes exitTime as 0.
     */
    private var exitTime = 0L
    private var entryTime: Long = System.currentTimeMillis()
    /**
     * Thread id and name come from the constructing thread, not the one that later calls finish.
     */
    private var threadId = Thread.currentThread().id
    private var threadName = Thread.currentThread().name

    fun finish() {
        finished = true
        exitTime = System.currentTimeMillis()
    }

    fun setEntryTime(time: Long) {
        entryTime = time
    }

    fun getEntryTime(): Long {
        return entryTime
    }

    /**
     * Unlike finish, this leaves finished false.
     */
    fun setExitTime(time: Long) {
        exitTime = time
    }

    fun getExitTime(): Long {
        return exitTime
    }

    fun getPhaseName(): String {
        return phaseName
    }

    fun getStage(): String {
        return stage
    }

    fun isFinished(): Boolean {
        return finished
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObj = JSONObject()
        jsonObj.put("stage", stage)
        jsonObj.put("phaseName", phaseName)
        jsonObj.put("entryTime", entryTime)
        jsonObj.put("exitTime", exitTime)
        jsonObj.put("threadId", threadId)
        jsonObj.put("threadName", threadName)
        return jsonObj
    }
}
