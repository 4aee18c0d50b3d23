package com.ralmedex.resuelvepersonajes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Utilidades comunes de las pantallas: conexión, descarga de imágenes, compartir y el diálogo
 * de tablero completo.
 */
public class Common {

	// Hay conexión a internet
	public static boolean verificaConexion(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// Descarga la imagen de la url; null si no se puede
	public static Bitmap descargarImagen(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// Guarda la imagen como PNG en la carpeta de imágenes de la app y devuelve su Uri
	public static Uri getLocalBitmapUri(Context context, Bitmap bmp) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			return null;
		}
		File file = new File(dir, "share_image_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return Uri.fromFile(file);
		} catch (IOException e) {
			return null;
		}
	}

	// Diálogo de tablero completo
	public static class DP extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
					.setTitle("¡¡ENHORABUENA!!")
					.setMessage("¡¡LO HAS RESUELTO TODO!!")
					.setPositiveButton(android.R.string.ok, null)
					.create();
		}
	}
}
