package stubs.ad;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad network behind AdManager (an ad service is not rebuilt here): it shows a
 * plain placeholder ad in a dialog. A rewarded ad reports its reward when it is closed.
 */
public final class PlaceholderAd {

    public interface RewardListener {
        void onReward();
    }

    private PlaceholderAd() {
    }

    public static void showRewardVideo(Activity activity, RewardListener listener) {
        show(activity, "激励视频广告（占位）", listener);
    }

    public static void showInterstitial(Activity activity) {
        show(activity, "插屏广告（占位）", null);
    }

    private static void show(Activity activity, String text, RewardListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("广告")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("关闭", (dialog, which) -> {
                    if (listener != null) {
                        listener.onReward();
                    }
                })
                .show();
    }
}
