/*
 * Extension for checking that a reward history record has no ids.
 */
package reward.withdraw

import com.cyrerio.uni.business.reward.bean.RewardHistoryBean

//判断提币id和奖励id是否都为空
fun RewardHistoryBean.areIdsBlank(): Boolean {
    return withdrawal_id.isBlank() && reward_id.isBlank()
}
