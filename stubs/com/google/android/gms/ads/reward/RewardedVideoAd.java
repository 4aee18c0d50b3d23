// Stand-in for Google's rewarded video ad, written for this project: it plays no video, but
// show() runs the callbacks of a video watched to the end.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest adRequest) {
		loaded = true;
		if (listener != null) {
			listener.onRewardedVideoAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		// Not loaded any more before the listener hears of it, so a reload on close works.
		loaded = false;
		if (listener != null) {
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoCompleted();
			listener.onRewardedVideoAdClosed();
		}
	}
}
