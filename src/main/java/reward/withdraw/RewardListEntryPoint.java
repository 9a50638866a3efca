/*
 * RewardHiltFragment casts its component to this and calls it on first attach.
 */
package reward.withdraw;

public interface RewardListEntryPoint {
    void onRewardListReady();
}
