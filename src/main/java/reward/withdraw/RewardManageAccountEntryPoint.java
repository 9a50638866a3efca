/*
 * RewardManageAccountContextListener casts the activity's component to this for one-time
 * injection.
 */
package reward.withdraw;

public interface RewardManageAccountEntryPoint {
    void injectRewardManageAccountActivity();
}
