/*
 * Shows the main layout and cancels the notification whose id comes in the launching intent's
 * "notificationID" extra, so that intent must carry extras with that key.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

public class NotificationView extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
	    NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	    Bundle extras = getIntent().getExtras();        
	    nm.cancel(extras.getInt("notificationID"));
	}

}
