/*
 * Counts app launches in the private preferences file "valorar" and asks for a store rating once
 * the count reaches three. show() returns at once while the "no_preguntar" flag is set. VALORAR
 * and NO, GRACIAS both set that flag through noPreguntarMas, while MÁS TARDE sets nothing, so
 * after it the dialog comes back on every later launch.
 */
package com.ralmedex.resuelvepersonajes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

/**
 * Diálogo "valora el juego": sale desde el tercer arranque hasta que el jugador valora o pide
 * que no se le pregunte más.
 */
public class RateItDialogFragment extends DialogFragment {

	static final String TAG = "RateItDialogFragment";
	static final String PREFS = "valorar";
	static final String KEY_ARRANQUES = "arranques";
	static final String KEY_NO_PREGUNTAR = "no_preguntar";
	/**
	 * Launch count at which the dialog first appears: counts 1 and 2 show nothing, and 3 and above
	 * show it.
	 */
	private static final int ARRANQUES_MINIMOS = 3;

	// Se llama en cada arranque de MainActivity
	public static void show(Context context, FragmentManager fragmentManager) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_NO_PREGUNTAR, false)) {
			return;
		}
		int arranques = prefs.getInt(KEY_ARRANQUES, 0) + 1;
		// The raised count is saved before the check on every launch, including launches that show
		// the dialog.
		prefs.edit().putInt(KEY_ARRANQUES, arranques).apply();
		if (arranques >= ARRANQUES_MINIMOS) {
			new RateItDialogFragment().show(fragmentManager, TAG);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle("VALORA EL JUEGO")
				.setMessage("¿TE GUSTA EL JUEGO? ¡VALÓRALO EN LA TIENDA!")
				.setPositiveButton("VALORAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						noPreguntarMas();
						// The flag is written before the store opens; the Uri names the app's own
						// package.
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getActivity().getPackageName())));
					}
				})
				.setNeutralButton("MÁS TARDE", null)
				.setNegativeButton("NO, GRACIAS", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						noPreguntarMas();
					}
				})
				.create();
	}

	private void noPreguntarMas() {
		getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_NO_PREGUNTAR, true).apply();
	}
}
