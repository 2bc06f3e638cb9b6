/*
 * Shows the user's favourite jokes one at a time. It loads every joke from a raw text resource,
 * split on '*', and 1000 '*'-separated 0/1 flags, read from the saved fav.txt when it exists or
 * else from a bundled default. Jokes among the first max whose flag is 1 are packed into
 * chistes_fav, and cont holds their count. The user moves through them by a 1-based position n
 * with random, arrow and typed-number controls, and set_fav maps n back to the full-list index so
 * the favourite button shows and toggles that joke. Toggling rebuilds the packed list and rewrites
 * all flags to fav.txt.
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Favoritos extends Activity implements View.OnClickListener {

	EditText num;
	TextView chiste;
	Button next, fav, share, izq, der;
	Vibrator vibe;
	int cont;
	/**
	 * chistes holds every joke, chistes_fav the favourites packed from index 0 in list order, and
	 * aux the split flag text.
	 */
	String[] chistes, chistes_fav, aux;
	/**
	 * Holds one flag per joke position, 1 for favourite and 0 for not, with 1000 slots; only the
	 * first max are scanned.
	 */
	int v_fav[];
	String total;
	String favor;
	/**
	 * n runs from min up to cont as a 1-based position among favourites, so the joke shown is
	 * chistes_fav[n - 1].
	 */
	int min, max;
	int n;
	// Index in the full list of the joke shown, so the button keeps toggling that joke.
	int indice;
	boolean first;
	Appnext appnext;
	AdView adView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lista);

		// Banner de AdMob
		this.adView = new AdView(this);
		this.adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		this.adView.setAdSize(AdSize.BANNER);
		LinearLayout adLinLay = (LinearLayout) findViewById(R.id.linearLayout);
		adLinLay.addView(this.adView);
		// Petición del anuncio
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID");

		num = (EditText) findViewById(R.id.num);
		chiste = (TextView) findViewById(R.id.chiste);

		next = (Button) findViewById(R.id.next);
		fav = (Button) findViewById(R.id.favoritos);
		share = (Button) findViewById(R.id.compartir);
		izq = (Button) findViewById(R.id.izq);
		der = (Button) findViewById(R.id.der);

		min = 1;
		max = 900;
		cont = 0;
		n = min;
		first = true;

		// Both arrays have 1000 slots to match the 1000 flags parsed below.
		chistes_fav = new String[1000];
		v_fav = new int[1000];
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"gloriahallelujah.ttf");
		num.setTypeface(font);
		chiste.setTypeface(font);
		next.setTypeface(font);
		share.setTypeface(font);

		next.setOnClickListener(this);
		share.setOnClickListener(this);
		fav.setOnClickListener(this);

		izq.setOnClickListener(this);
		der.setOnClickListener(this);

		chiste.setMovementMethod(new ScrollingMovementMethod());

		try {
			total = readText();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The '*' is escaped because split takes a regex, where a bare * is a quantifier.
		chistes = total.split("\\*");

		// A saved fav.txt in the app's private files takes precedence over the bundled default
		// flags.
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
		// The flag text must hold at least 1000 numeric fields, or the index or the parse throws.
		for (int i = 0; i < 1000; i++) {
			v_fav[i] = Integer.parseInt(aux[i]);
		}

		// Packs the flagged jokes: with flags 0,1,0,1, chistes_fav becomes chistes[1], chistes[3]
		// and cont becomes 2.
		for (int i = 0; i < max; i++) {
			if (v_fav[i] == 1) {
				chistes_fav[cont] = chistes[i];
				cont = cont + 1;
			}
		}

		// Math.random() is in [0,1), so with min 1 this yields 1..cont; for cont=4, 0.6 gives
		// (int)2.4 + 1 = 3.
		n = (int) (Math.random() * ((cont - min) + 1)) + min;
		num.setText(n + "");

		chiste.setText(chistes_fav[n - 1]);
		set_fav();
		// comprueba si se ha introducido un número

		num.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
				if ((keyevent.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Typed values above cont are clamped to cont, then 0 becomes 1, keeping
					// chistes_fav[n - 1] in range. An empty field keeps the joke shown.
					try {
						n = Integer.parseInt(num.getText().toString());
					} catch (NumberFormatException e) {
						num.setText(n + "");
					}

					if (n > cont) {
						n = cont;
						num.setText(n + "");
					}
					if (n == 0) {
						n = 1;
						num.setText(n + "");
					}
					chiste.setText(chistes_fav[n - 1]);
					set_fav();

					// Scrolls back to the top so a long earlier joke does not leave the new one
					// scrolled down.
					chiste.scrollTo(0, 0);

					// escond el keyboard
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard once the typed number has been applied.
					inputMethodManager.hideSoftInputFromWindow(
							num.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});

	} // onCreate

	/**
	 * Reads the whole joke resource as UTF-8 text. available() counts bytes, and UTF-8 never uses
	 * fewer bytes than chars, so the buffer is large enough.
	 */
	private String readText() throws IOException {

		InputStream inputStream = getResources().openRawResource(
				R.raw.lista_chistes);
		InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
		int size = inputStream.available();
		char[] buffer = new char[size];

		// One read may stop short, so it reads on; only the chars read are kept.
		int leidos = 0, parte;
		while (leidos < size && (parte = in.read(buffer, leidos, size - leidos)) > 0) leidos += parte;
		in.close();
		return new String(buffer, 0, leidos);

	} // Fin readText

	// lee el fichero fav
	private String readFav() throws IOException {

		BufferedReader fin = new BufferedReader(new InputStreamReader(
				openFileInput("fav.txt")));
		String texto = fin.readLine();
		fin.close();

		return texto;

	} // readFav

	/**
	 * Reads the bundled default flags the same way readText reads the jokes.
	 */
	private String readFav2() throws IOException {

		InputStream inputStream = getResources().openRawResource(
				R.raw.favoritos);
		InputStreamReader in = new InputStreamReader(inputStream, "UTF-8");
		int size = inputStream.available();
		char[] buffer = new char[size];

		// One read may stop short, so it reads on; only the chars read are kept.
		int leidos = 0, parte;
		while (leidos < size && (parte = in.read(buffer, leidos, size - leidos)) > 0) leidos += parte;
		in.close();
		return new String(buffer, 0, leidos);

	} // Fin readFav2

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// Picks a new random position among favourites, with the same 1..cont range as
			// onCreate.
			n = (int) (Math.random() * ((cont - min) + 1)) + min;
			num.setText(n + "");
			chiste.setText(chistes_fav[n - 1]);
			set_fav();

			chiste.scrollTo(0, 0);
			vibe.vibrate(50);

			break;
		case R.id.izq:
			// At the first position n stays put, but the icon is refreshed and the phone still
			// vibrates.
			if (n > min) {
				n = n - 1;
				num.setText(n + "");
				chiste.setText(chistes_fav[n - 1]);
			}
			set_fav();

			chiste.scrollTo(0, 0);
			vibe.vibrate(50);
			break;
		case R.id.der:
			// At the last favourite, cont, n stops growing.
			if (n < cont) {
				n = n + 1;
				num.setText(n + "");
				chiste.setText(chistes_fav[n - 1]);
			}
			set_fav();
			chiste.scrollTo(0, 0);
			vibe.vibrate(50);

			break;
		case R.id.compartir:
			// Shares the text currently on screen, not a lookup by n.
			Social.share(Favoritos.this, chiste.getText().toString());
			vibe.vibrate(50);
			break;
		case R.id.favoritos:
			// Toggles the flag of the joke shown, at its index in the full list, then rebuilds
			// chistes_fav so cont and positions match the new flags.
			if (v_fav[indice] == 0) {
				fav.setBackgroundResource(R.drawable.fav3);
				v_fav[indice] = 1;

				// Rebuilding from scratch keeps chistes_fav packed and cont equal to the number of
				// set flags.
				cont = 0;
				for (int i = 0; i < max; i++) {
					if (v_fav[i] == 1) {
						chistes_fav[cont] = chistes[i];
						cont = cont + 1;
					}
				}

			} else if (v_fav[indice] == 1) {
				fav.setBackgroundResource(R.drawable.fav4);
				v_fav[indice] = 0;

				cont = 0;
				for (int i = 0; i < max; i++) {
					if (v_fav[i] == 1) {
						chistes_fav[cont] = chistes[i];
						cont = cont + 1;
					}
				}
			}
			try {
				writeFav();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			vibe.vibrate(50);
			break;
		}

	} // onClick

	/**
	 * Keeps the mapped index of the joke shown; the icon follows its flag: fav3 when set, fav4
	 * when not.
	 */
	public void set_fav() {
		indice = buscar_indice();
		if (v_fav[indice] == 0) {
			fav.setBackgroundResource(R.drawable.fav4);
		} else if (v_fav[indice] == 1) {
			fav.setBackgroundResource(R.drawable.fav3);
		}
	}

	/**
	 * Replaces fav.txt in private mode with all 1000 flags, each followed by '*', the same layout
	 * that onCreate and readFav expect.
	 */
	private void writeFav() throws IOException {

		OutputStreamWriter fout = new OutputStreamWriter(openFileOutput(
				"fav.txt", Context.MODE_PRIVATE));
		for (int i = 0; i < 1000; i++) {
			fout.write(v_fav[i] + "*");
			fout.flush();
		}

		fout.close();

	} // Fin writeFav

	/**
	 * Finds the full-list index of the n-th set flag by counting n down at each 1. For flags
	 * 0,1,0,1 and n=2, the count hits 0 at i=3; the loop then increments i once more before
	 * exiting, hence i - 1. With no match it returns max - 1.
	 */
	public int buscar_indice() {
		boolean found = false;
		int cont2 = n;
		int i;
		for (i = 0; i < max && !found; i++) {
			if (v_fav[i] == 1)
				cont2--;
			if (cont2 == 0)
				found = true;
		}
		return (i - 1);
	}

	/**
	 * A first back press only hides a visible Appnext bubble, and a later one leaves the screen.
	 */
	public void onBackPressed() {
		if (appnext.isBubbleVisible())
			appnext.hideBubble();
		else
			super.onBackPressed();
	}
}// Fin del programa
