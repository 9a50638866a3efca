/*
 * Turns a nullable list of mic info into a HashMap keyed by list position. A null list gives an
 * empty map. A null entry still yields a MicStatus with defaults: empty uid, unlocked, unmuted,
 * joinTime 0 and index -1.
 */
package app.party

import com.oblavex.partybasic.entity.MicStatus
import com.oblavex.partybasic.entity.PartyMicInfo
import com.oblavex.partybasic.entity.PartyUserInfo

fun List<PartyMicInfo?>?.toMicStatusMap(): HashMap<Int, MicStatus> {
    return HashMap<Int, MicStatus>().also { result ->
        this?.forEachIndexed { index, info ->
            val userInfo = PartyUserInfo(info?.uid ?: "", extra = info?.user_info ?: HashMap())
            result[index] = MicStatus().apply {
                partyUserInfo = userInfo
                isLocked = info?.is_locked ?: false
                joinTime = info?.up_mic_ts ?: 0
                isMute = info?.is_muted ?: false
                admin_mute = info?.is_muted_by_host ?: false
                this.index = info?.index ?: -1
                // The rtc_uid is read only when it is a Double; for example, 12345.0 becomes
                // 12345. Any other value, or none, gives 0.
                uid = (userInfo.extra["rtc_uid"] as? Double)?.toInt() ?: 0
            }
        }
    }
}
