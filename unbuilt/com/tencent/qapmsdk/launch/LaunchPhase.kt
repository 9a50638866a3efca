/*
 * Keeps a thread-safe map of launch stage records keyed by phase name. phaseStart fills the map,
 * phaseEnd and launchEnd close records, and collectFinishedPhases drains them. Starting a phase
 * named in launchTypes remembers its entry time. launchEnd and later launch starts use that time
 * as the entry of the LAUNCH_END_BY_USER record, so the record measures from the newest launch
 * start. reset clears both the map and the remembered time.
 */
package com.tencent.qapmsdk.launch

import android.text.TextUtils
import androidx.annotation.Keep
import com.tencent.qapmsdk.StageRecord
import java.util.concurrent.ConcurrentHashMap

object LaunchPhase {

    val launchTypes = arrayOf(
        "FIRST_TIME_LAUNCH",
        "COLD_LAUNCH",
        "WARM_LAUNCH",
        "PREPARE_LAUNCH",
        "PREHEAT_LAUNCH"
    )

    val launchPhaseNames = arrayOf(
        "LAUNCH_APPLICATION_INIT",
        "LAUNCH_MAIN_ACTIVITY_INIT",
        "LAUNCH_ACTIVITY_LOAD",
        "LAUNCH_ACTIVITY_LAYOUT",
        "LAUNCH_END_BY_USER"
    )

    private val phases = ConcurrentHashMap<String, StageRecord>()
    /**
     * 0 means no launch type has started since the last reset, and launchEnd then keeps the
     * record's own entry time.
     */
    private var lastPhaseStartTime: Long = 0L;

    fun collectFinishedPhases(): ArrayList<StageRecord> {
        val result = ArrayList<StageRecord>()
        // A ConcurrentHashMap allows removal during forEach. Each finished record is returned once
        // and then dropped, while unfinished records stay for a later call.
        phases.forEach { (key, stage) ->
            if (stage.isFinished) {
                result.add(stage)
                phases.remove(key)
            }
        }
        return result
    }

    fun reset() {
        lastPhaseStartTime = 0L
        phases.clear()
    }

    fun findPhase(phaseName: String): StageRecord? {
        if (TextUtils.isEmpty(phaseName))
            return null
        return phases[phaseName]
    }

    @Keep  //拉起到用户可操作耗时
    fun launchEnd(){
        // Only the first end record after a reset is kept, so repeated calls do nothing.
        if(findPhase(launchPhaseNames[4])!=null){
            return
        }

        val phase = StageRecord("QAPM_APPLAUNCH", launchPhaseNames[4])

        if(lastPhaseStartTime!=0L){
            phase.entryTime = lastPhaseStartTime;
        }
        phase.finish()
        phases[launchPhaseNames[4]] = phase
    }

    @Keep
    @JvmOverloads
    fun phaseEnd(phaseName: String, time: Long = 0L) {
        if (TextUtils.isEmpty(phaseName))
            return
        val phase = findPhase(phaseName)
        phase?.let {
            it.finish()
            // The time is set after finish, so a caller-supplied time replaces any exit time that
            // finish records. A phase that was never started is ignored.
            if(time!=0L){
                it.exitTime = time;
            }
        }
    }

    @Keep
    @JvmOverloads
    fun phaseStart(phaseName: String, time: Long = 0L) {
        if (TextUtils.isEmpty(phaseName))
            return
        val tempPhase = findPhase(phaseName)


        // A name already in the map is not restarted, so the first start time stands until
        // collectFinishedPhases or reset removes the record.
        if (tempPhase != null) {
            return
        }

        val phase = StageRecord("QAPM_APPLAUNCH", phaseName)

        if(time!=0L){
            phase.entryTime = time;
        }
        // A launch type also moves a recorded end phase's entry time to this start, so it
        // measures from the newest launch, unless the end phase finished before this start.
        if(phase.phaseName in launchTypes){
            lastPhaseStartTime = phase.entryTime
            val endPhase = findPhase(launchPhaseNames[4])

             // Example: a cold launch starting at 1000 moves an end record that exited at 1500, or
             // is unfinished, to entry 1000. An end record that exited at 800 keeps its entry.
             if (endPhase != null && (!endPhase.isFinished || lastPhaseStartTime <= endPhase.exitTime)) {
                 endPhase.entryTime = lastPhaseStartTime
             }
        }



        phases[phaseName] = phase
    }
}
