/*
 * Offers four buttons, each opening one of Acertijospista, Acertijospista2, Acertijospista3 or
 * Acertijospista4, while Back returns to MainActivity. Every launch uses FLAG_ACTIVITY_CLEAR_TOP,
 * and only the Back path finishes this screen, so the buttons leave it running underneath.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Pistas extends Activity {
	private Button buttonGanarpistas;
	private Button buttonGanarpistas2;
	private Button buttonGanarpistas3;
	private Button buttonGanarpistas4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pistas);
		
		buttonGanarpistas=(Button) findViewById(R.id.buttonGanarpistas);
		buttonGanarpistas.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Acertijospista.class);
			// CLEAR_TOP closes whatever sits above an Acertijospista already in the task. This
			// menu is not finished, so it stays below the opened screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			};
			});
		buttonGanarpistas2=(Button) findViewById(R.id.buttonGanarpistas2);
		buttonGanarpistas2.setOnClickListener(new OnClickListener() {
			 
			@Override  
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Acertijospista2.class); 
			// Same launch rule as the first button, for Acertijospista2.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			};
			});
		buttonGanarpistas3=(Button) findViewById(R.id.buttonGanarpistas3);
		buttonGanarpistas3.setOnClickListener(new OnClickListener() { 
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Acertijospista3.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			};
			});
		buttonGanarpistas4=(Button) findViewById(R.id.buttonGanarpistas4);
		buttonGanarpistas4.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),Acertijospista4.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			};
			});
	}
	/**
	 * Back opens MainActivity with CLEAR_TOP and finishes this menu. The key event still reaches
	 * super afterwards for the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
	    if (keyCode == KeyEvent.KEYCODE_BACK ) {
	    	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
	    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	}
