/*
 * RewardAddAccountContextListener casts the activity's component to this, then calls it once.
 */
package reward.withdraw;

public interface RewardAddAccountEntryPoint {
    void injectRewardAddAccountActivity();
}
