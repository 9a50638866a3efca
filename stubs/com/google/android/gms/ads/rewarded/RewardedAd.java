// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, play-services-ads, not served).
// Only the members the app calls. A load reports "No fill" (code 3) on the main thread, so the code's
// no-ad path runs; only a test's own call to fill(...) makes the loads after it fill, with an ad that,
// shown, earns its reward at once and is dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
  /** The reward the filled ads earn; null (no fill) unless a test's own call set it. */
  private static volatile RewardItem fill;

  /** A test's own call: the loads after it fill with an ad earning [amount] of [type]. */
  public static void fill(final String type, final int amount) {
    fill = new RewardItem() {
      @Override
      public int getAmount() {
        return amount;
      }

      @Override
      public String getType() {
        return type;
      }
    };
  }

  public static void load(Context context, final String adUnitId, AdRequest request,
      final RewardedAdLoadCallback callback) {
    final RewardItem reward = fill;
    if (reward == null) {
      NoFill.post(callback::onAdFailedToLoad);
      return;
    }
    new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd() {
      private FullScreenContentCallback content;

      @Override
      public String getAdUnitId() {
        return adUnitId;
      }

      @Override
      public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        content = callback;
      }

      @Override
      public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (content != null) {
          content.onAdShowedFullScreenContent();
          content.onAdImpression();
        }
        listener.onUserEarnedReward(reward);
        if (content != null) {
          content.onAdDismissedFullScreenContent();
        }
      }
    }));
  }

  public abstract String getAdUnitId();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
