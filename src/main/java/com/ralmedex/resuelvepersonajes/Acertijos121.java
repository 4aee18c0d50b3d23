/*
 * Shows the level-121 screen of twelve riddles. On creation it reads the rows for level 121
 * flagged as solved in ACERTIJOS, shows a check image beside each button whose fixed answer
 * matches a stored solution, and writes the solved count and the hint total from PISTAS. Each
 * riddle button opens Acertijo12101 with its position, 1 to 12, as the "numero1" extra. The level
 * button and the Back key return to Niveles. Everything runs once per creation in onCreate, and
 * each cursor is closed before the next query.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmedex.resuelvepersonajes.db.sqlite.DBUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Acertijos121 extends Activity {

	/**
	 * Button positions 1 to 12 match the position strings their listeners send.
	 */
	private Button buttonBoton1, buttonBoton2, buttonBoton3, buttonBoton4, buttonBoton5, buttonBoton6, buttonBoton7, buttonBoton8, buttonBoton9, buttonBoton10, buttonBoton11, buttonBoton12, buttonNivel;
	private TextView textViewPistas, textViewCorrectos;
	/**
	 * Each check image is fetched only when its answer matches, so images for unsolved riddles are
	 * never looked up and their fields remain null.
	 */
	private ImageView buttonBoton1correcto,buttonBoton2correcto,buttonBoton3correcto,buttonBoton4correcto,buttonBoton5correcto,buttonBoton6correcto,buttonBoton7correcto,buttonBoton8correcto,buttonBoton9correcto,buttonBoton10correcto,buttonBoton11correcto,buttonBoton12correcto;



	/**
	 * A single helper made when the activity is constructed and shared by both queries below.
	 */
	private DBUtils dbUtils = new DBUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since Android rejects window feature requests once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_acertijos121);


		// Look up the AdView as a resource and load a request.

				AdView adView = (AdView) this.findViewById(R.id.adView);

				adView.loadAd(new AdRequest.Builder().build());




		// A row counts as solved only when correcto holds exactly 'si' and nivel is 121.
		String aux = "SELECT * FROM ACERTIJOS where nivel=121 and correcto='si' ";

		int numeroAcertados = 0;
		String auxsolucion;
		Cursor cursor = dbUtils.select(aux);
		// The count is the number of flagged rows, whether or not their solution appears among the
		// twelve literals; two rows give 2.
		numeroAcertados = cursor.getCount();

		// Starting before the first row, the loop visits each result row once. With no rows the
		// body never runs and no check image appears.
		while (cursor.moveToNext()) {


		    	// Matching is exact, so letter case, spaces and accents must equal the literals;
		    	// "UN CISNE" needs its single space.
		    	auxsolucion = cursor.getString(cursor.getColumnIndex("solucion"));

		    	if ("FIN DE SEMANA".equals(auxsolucion)) {
					buttonBoton1correcto = (ImageView) findViewById(R.id.buttonBoton1correcto);
					buttonBoton1correcto.setVisibility(View.VISIBLE);
				}
		    	// This answer is the text "153", compared as a string like the rest rather than
		    	// parsed as a number.
		    	if ("153".equals(auxsolucion)) {
					buttonBoton2correcto = (ImageView) findViewById(R.id.buttonBoton2correcto);
					buttonBoton2correcto.setVisibility(View.VISIBLE);
				}
		    	if ("BIDONES".equals(auxsolucion)) {
					buttonBoton3correcto = (ImageView) findViewById(R.id.buttonBoton3correcto);
					buttonBoton3correcto.setVisibility(View.VISIBLE);
				}
		    	if ("COMPARTIDO".equals(auxsolucion)) {
					buttonBoton4correcto = (ImageView) findViewById(R.id.buttonBoton4correcto);
					buttonBoton4correcto.setVisibility(View.VISIBLE);
				}
		    	if ("ALTAVOZ".equals(auxsolucion)) {
					buttonBoton5correcto = (ImageView) findViewById(R.id.buttonBoton5correcto);
					buttonBoton5correcto.setVisibility(View.VISIBLE);
				}
		    	if ("SALUDAR".equals(auxsolucion)) {
					buttonBoton6correcto = (ImageView) findViewById(R.id.buttonBoton6correcto);
					buttonBoton6correcto.setVisibility(View.VISIBLE);
				}
		    	if ("ARCA".equals(auxsolucion)) {
					buttonBoton7correcto = (ImageView) findViewById(R.id.buttonBoton7correcto);
					buttonBoton7correcto.setVisibility(View.VISIBLE);
				}
		    	if ("TOALLA".equals(auxsolucion)) {
					buttonBoton8correcto = (ImageView) findViewById(R.id.buttonBoton8correcto);
					buttonBoton8correcto.setVisibility(View.VISIBLE);
				}
		    	if ("GONG".equals(auxsolucion)) {
					buttonBoton9correcto = (ImageView) findViewById(R.id.buttonBoton9correcto);
					buttonBoton9correcto.setVisibility(View.VISIBLE);
				}
		    	if ("HUESO".equals(auxsolucion)) {
					buttonBoton10correcto = (ImageView) findViewById(R.id.buttonBoton10correcto);
					buttonBoton10correcto.setVisibility(View.VISIBLE);
				}
		    	if ("UN CISNE".equals(auxsolucion)) {
					buttonBoton11correcto = (ImageView) findViewById(R.id.buttonBoton11correcto);
					buttonBoton11correcto.setVisibility(View.VISIBLE);
				}
		    	if ("ENREDADOS".equals(auxsolucion)) {
					buttonBoton12correcto = (ImageView) findViewById(R.id.buttonBoton12correcto);
					buttonBoton12correcto.setVisibility(View.VISIBLE);
				}


		}


		// pongo los correctos hechos
		String scoreLabel = "Aciertos: " + numeroAcertados + "/12";
		textViewCorrectos = (TextView) findViewById(R.id.textViewCorrectos);
		// For example, a count of 12 shows "Aciertos: 12/12".
		textViewCorrectos.setText(String.valueOf(scoreLabel));


		// The message about level 122 is shown only at a count of exactly 10, and again on each
		// later creation while the count stays at 10.
		if (numeroAcertados == 10) {
			Toast.makeText(getApplicationContext(), "¡¡NIVEL 122 DESBLOQUEADO!!", Toast.LENGTH_LONG).show();
		}


		// pongo las pistas disponibles
				cursor.close();
				aux="SELECT * FROM PISTAS";
				cursor = dbUtils.select(aux);
				// Moves to the first PISTAS row; any later rows are ignored.
				cursor.moveToNext();
				int numeroPistas = cursor.getInt(cursor.getColumnIndex("npistas"));
				cursor.close();

			// For example, an npistas of 0 shows "Pistas: 0".
			scoreLabel = "Pistas: " + numeroPistas;
			textViewPistas = (TextView) findViewById(R.id.textViewPistas);
			textViewPistas.setText(String.valueOf(scoreLabel));


		// botones de acertijos
			buttonBoton1 = (Button) findViewById(R.id.buttonBoton1);
			buttonBoton1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each handler opens the same riddle activity and differs only in the position
					// string; since the extra is a String, getStringExtra is the getter that
					// returns it.
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "1");
					startActivity(myIntent1);
				}
			});

			buttonBoton2 = (Button) findViewById(R.id.buttonBoton2);
			buttonBoton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "2");
					startActivity(myIntent1);
				}
			});

			buttonBoton3 = (Button) findViewById(R.id.buttonBoton3);
			buttonBoton3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "3");
					startActivity(myIntent1);
				}
			});

			buttonBoton4 = (Button) findViewById(R.id.buttonBoton4);
			buttonBoton4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "4");
					startActivity(myIntent1);
				}
			});

			buttonBoton5 = (Button) findViewById(R.id.buttonBoton5);
			buttonBoton5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "5");
					startActivity(myIntent1);
				}
			});

			buttonBoton6 = (Button) findViewById(R.id.buttonBoton6);
			buttonBoton6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "6");
					startActivity(myIntent1);
				}
			});

			buttonBoton7 = (Button) findViewById(R.id.buttonBoton7);
			buttonBoton7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "7");
					startActivity(myIntent1);
				}
			});

			buttonBoton8 = (Button) findViewById(R.id.buttonBoton8);
			buttonBoton8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "8");
					startActivity(myIntent1);
				}
			});

			buttonBoton9 = (Button) findViewById(R.id.buttonBoton9);
			buttonBoton9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "9");
					startActivity(myIntent1);
				}
			});

			buttonBoton10 = (Button) findViewById(R.id.buttonBoton10);
			buttonBoton10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "10");
					startActivity(myIntent1);
				}
			});

			buttonBoton11 = (Button) findViewById(R.id.buttonBoton11);
			buttonBoton11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "11");
					startActivity(myIntent1);
				}
			});

			buttonBoton12 = (Button) findViewById(R.id.buttonBoton12);
			buttonBoton12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent myIntent1 = new Intent(getApplicationContext(), Acertijo12101.class);
					myIntent1.putExtra("numero1", "12");
					startActivity(myIntent1);
				}
			});

			//boton nivel
			buttonNivel = (Button) findViewById(R.id.buttonNivel);
			buttonNivel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// This activity is left running under Niveles rather than finished.
					Intent myIntent2 = new Intent(getApplicationContext(), Niveles.class);
					startActivity(myIntent2);
				}
			});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Niveles is started before the key reaches the superclass, so the default back handling
	    // still runs after it.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        Intent myIntent10 = new Intent(getApplicationContext(), Niveles.class);
		startActivity(myIntent10);
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
