/*
 * ActionCallback implements it, and showRewardedAd calls it with false at once when no ad is
 * loaded.
 */
package callbacks;

/**
 * Result of a rewarded-ad offer: true only when the ad was watched to its reward.
 */
public interface RewardedAdListener {
    void onRewardResult(boolean success);
}
