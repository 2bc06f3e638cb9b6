/*
 * Runs the start menu. On the first run it shows a consent dialog that cannot be dismissed;
 * accepting stores isFirstRun=false in the localPreferences settings, and declining ends the
 * process. A four-entry list then opens the joke list, the user's own jokes, favourites or help,
 * each by starting an activity for an action string. Favourites opens only if the saved or default
 * flags contain at least one 1; otherwise the user gets a toast. Back hides a visible Appnext
 * bubble or asks before exiting. The pause, resume and destroy callbacks pass adBanner to the
 * Tappx banner calls.
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.tappx.TAPPXAdBanner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Inicial extends Activity {

	/**
	 * These labels fill the adapter, but getView replaces each with an upper-case title chosen by
	 * position.
	 */
	String palabras[] = { "Lista", "Mis chistes", "Favoritos", "Ayuda" };
	ArrayAdapter<String> adapter;
	ListView lista;
	Typeface font;
	Appnext appnext;
	int sdk = Build.VERSION.SDK_INT;
	Activity activity = this;
	String[] aux;
	String favor;
	
	// Tappx
	private final String TAPPX_KEY = "YOUR_TAPPX_KEY";  
	private PublisherAdView adBanner = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inicio);
		// USER APPROVED?
		final SharedPreferences settings = getSharedPreferences(
				"localPreferences", Context.MODE_PRIVATE);
		// The default of true shows the dialog until Acepto stores false. Because the dialog
		// cannot be cancelled, only its two buttons close it.
		if (settings.getBoolean("isFirstRun", true)) {
			AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
			dialogo.setTitle("Cookies");
			dialogo.setMessage(
					"En esta app usamos identificadores de dispositivo para personalizar el contenido y los anuncios. "
					+"Además, compartimos estos identificadores y otra información sobre su dispositivo con nuestros partners de publicidad y de análisis web. "
					+"Si continuas, aceptas los términos de uso de la aplicación así como la política de privacidad.");
			dialogo.setCancelable(false);
			dialogo.setPositiveButton("Acepto", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo, int id) {
							// commit writes the flag synchronously before the dialog closes.
							settings.edit().putBoolean("isFirstRun", false)
									.commit();
						}
					});
			dialogo.setNegativeButton("Salir", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							// Declining ends the whole process instead of just this screen.
							System.exit(0);
						}
					});
			dialogo.show();
		}

		// Applies fade-in and fade-out transitions for this screen.
		activity.overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out);

		font = Typeface.createFromAsset(getAssets(), "gloriahallelujah.ttf");
		appnext = new Appnext(Inicial.this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");
		lista = (ListView) findViewById(R.id.listaInicio);
		// Overrides getView because a recycled row may come from another position. The base call
		// sets the view, then every row gets black centred text on an orange background and its
		// upper-case title.
		adapter = new ArrayAdapter<String>(Inicial.this,
				android.R.layout.simple_list_item_1, palabras) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView textView = (TextView) view
						.findViewById(android.R.id.text1);
				textView.setTextColor(Color.parseColor("#000000"));
				if (position == 0) {
					textView.setText("LISTA");
				}
				if (position == 1) {
					textView.setText("MIS CHISTES");
				}
				if (position == 2) {
					textView.setText("FAVORITOS");
				}
				if (position == 3) {
					textView.setText("AYUDA");
				}
				textView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				// Change the background color
				textView.setBackgroundColor(Color.parseColor("#FF8C00"));
				return view;
			}
		};

		lista.setAdapter(adapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of palabras, and each starts the activity registered
				// for its action string.
				if (position == 0) {
					Intent i = new Intent("com.brinonix.milchistes.PRINCIPAL");
					startActivity(i);
				} else if (position == 1) {
					Intent i = new Intent("com.brinonix.milchistes.MISCHISTES");
					startActivity(i);
				} else if (position == 2) {
						// Uses the same source choice as Favoritos, so this check sees the flags
						// that screen will load.
						File fichero =  getFileStreamPath("fav.txt");  
						if (!fichero.exists()){
							try {
								favor = readFav2();
							} catch (IOException e) {
								e.printStackTrace();
							}	
							}
						else{
							try {
								favor = readFav();
							} catch (IOException e) {
								e.printStackTrace();
							}			
						}

					aux = favor.split("\\*");
					boolean found = false;
					// Stops at the first flag equal to 1. Without one it parses all 1000 fields,
					// so the text must hold that many numbers.
					for (int i = 0; i < 1000 && !found; i++) {
						if (Integer.parseInt(aux[i]) == 1)
							found = true;
					}
					// Favoritos shows chistes_fav[n - 1] for a position of at least 1, so it opens
					// only when some favourite exists.
					if (found) {
						Intent i = new Intent("com.brinonix.milchistes.FAVORITOS");
						startActivity(i);

					} else {
						Toast.makeText(getApplicationContext(),
								"No tienes chistes favoritos",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Intent i = new Intent("com.brinonix.milchistes.AYUDA");
					startActivity(i);
				}

			}
		});

	} // onCreate

	// lee el fichero fav
	private String readFav() throws IOException {

		// Reads only the first line, which holds every flag as written by Favoritos.
		BufferedReader fin = new BufferedReader(new InputStreamReader(
				openFileInput("fav.txt")));
		String texto = fin.readLine();
		fin.close();

		return texto;

	}

	private String readFav2() throws IOException {

		// Reads the bundled default flags as UTF-8; the byte count from available() is never
		// smaller than the number of chars.
		InputStream inputStream = getResources().openRawResource(R.raw.favoritos);
		InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
		int size = inputStream.available();
		char[] buffer = new char[size];
		
		// One read may stop short, so it reads on; only the chars read are kept.
		int leidos = 0, parte;
		while (leidos < size && (parte = in.read(buffer, leidos, size - leidos)) > 0) leidos += parte;
		in.close();
		return new String(buffer, 0, leidos);
	} // Fin readFav2
	
	/**
	 * Hides a visible bubble first; otherwise it asks for confirmation, where Aceptar ends the
	 * process and Cancelar just closes the dialog.
	 */
	public void onBackPressed() {
		if (appnext.isBubbleVisible())
			appnext.hideBubble();
		else {
			AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Inicial.this);
			dialogo1.setTitle("Salir");
			dialogo1.setMessage("¿Está seguro de que desea salir de la aplicación?");
			dialogo1.setCancelable(false);
			dialogo1.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							System.exit(0);
						}
					});
			dialogo1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
						}
					});
			dialogo1.show();
		}
	}

	 public void onPause() {  
		 // Pauses the Tappx banner before the activity itself pauses.
		 TAPPXAdBanner.Pause(adBanner);  
		 super.onPause();
	 }  
		
	 public void onResume() {  
		 super.onResume();
		 // Resumes the Tappx banner after the activity has resumed.
		 TAPPXAdBanner.Resume(adBanner);  
	 }  
	 protected void onDestroy() {  
		 // Releases the Tappx banner before the activity is destroyed.
		 TAPPXAdBanner.Destroy(adBanner);  
		 super.onDestroy();   
	} 
}// Fin
