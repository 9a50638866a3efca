package com.cyrerio.uni.business.party.partyactivity

/** Click-rate limits for the party screen's seats. */
object TimeAndFrequencyLimitUtil {

    /**
     * One limit: at most [frequencyLimit] operations within [timeLimit] seconds. The clicks seen in
     * the current window are kept in [operationList] (their count in [operationNum]), the window
     * starting at [lastOnclickTime].
     */
    class FrequencyLimitBean(var timeLimit: Int = 5, var frequencyLimit: Int = 3) {
        val operationList = ArrayList<Long>()
        var operationNum = 0
        var lastOnclickTime = 0L
    }
}
