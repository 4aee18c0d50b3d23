// Stand-in for Google's mobile ads request, written for this project (no ads shown).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
