package com.ralmedex.resuelvepersonajes;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Tab container with two icon-only tabs: Pistas first, then Estaciones.
 */
public class IniciopistasActivity extends TabActivity {
	 
    /** Called when the activity is first created. */
	
	@Override
	// Funcion para que se cargue la funcion de tabs a la hora de crear la activi
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        
        // Look up the AdView as a resource and load a request.
 		AdView adView = (AdView) this.findViewById(R.id.adView);
 		AdRequest adRequest = new AdRequest.Builder().build();
 		adView.loadAd(adRequest);
        
        Resources ressources = getResources(); 
        // TabActivity needs a TabHost with id android:id/tabhost in activity_inicio.
        TabHost tabHost = getTabHost();  
        
      
       
       
        
       //AGREGAR NIVEL 1
        Intent intent = new Intent(this, Pistas.class); 
        
         // The label is empty, so only the icon identifies the tab.
         TabSpec tabSpecPistas = tabHost   
            .newTabSpec("Nivel1") 
        	.setIndicator("", ressources.getDrawable(R.drawable.ganarpistas_icono))
            .setContent(intent);
         
         
         
         //AGREGAR NIVEL 2
         Intent intent1 = new Intent().setClass(this,Estaciones.class); 

         
         TabSpec tabSpecEstaciones = tabHost
             .newTabSpec("Nivel2") 
             .setIndicator("", ressources.getDrawable(R.drawable.especiales_icono))
             .setContent(intent1); 
         
          
          
         // Adding all TabSpec to TabHost    
         tabHost.addTab(tabSpecPistas);
         tabHost.addTab(tabSpecEstaciones);  
         
         // Tab indices follow addTab order, so index 0 is the Pistas tab.
         tabHost  
         .setCurrentTab(0);  
 }}
