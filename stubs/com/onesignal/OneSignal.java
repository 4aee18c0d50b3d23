// Stand-in for OneSignal's push service, written for this project: no push service is started.
package com.onesignal;

import android.content.Context;

public class OneSignal {
	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {
		public void init() {
		}
	}
}
