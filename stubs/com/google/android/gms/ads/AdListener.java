// Stand-in for Google's mobile ads listener, written for this project (no ads shown).
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
