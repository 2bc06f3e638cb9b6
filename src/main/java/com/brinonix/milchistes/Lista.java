/*
 * Shows one joke at a time from a '*'-separated raw text resource and keeps a saved favourite flag
 * for each joke. onCreate loads the jokes and then the flags. The flags come from fav.txt in
 * private storage or, on first run, from the raw favoritos resource; then a random joke is picked.
 * The current 1-based joke number n is shared by the random, previous, next and typed-number
 * paths. Each of these shows chistes[n-1] and calls set_fav, so the favourite button matches
 * v_fav[n-1]. Toggling a favourite rewrites all 1000 flags to fav.txt at once.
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
import android.widget.ScrollView;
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

public class Lista  extends Activity implements View.OnClickListener 
{			
	EditText num;
	TextView chiste;
	Button next, fav, izq, der, share;
	ScrollView scroller;
	Appnext appnext;
	Vibrator vibe;	
	AdView adView;
	/**
	 * Bounds for n: the random draw and the previous/next buttons keep n within min..max, so
	 * chistes needs at least max entries for chistes[n-1] to exist.
	 */
	int min=1;
	int max=900;
	int n=min;
	boolean first=true;
	/**
	 * One flag per joke, indexed by n-1, holding 0 (not favourite) or 1 (favourite). It has 1000
	 * slots while n stops at max, and every slot is still read and written.
	 */
	int[] v_fav= new int[1000];
	String[] chistes;
	String[] aux;
	String total, favor;
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lista);
        
        adView = new AdView(this); // Create an ad.
        adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID"); // Enter the Admob ID   generated for your application
        adView.setAdSize(AdSize.BANNER); // Set size.
        LinearLayout adLinLay = (LinearLayout) findViewById(R.id.linearLayout);
        adLinLay.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
 
        /*---------Load the Ad request-----------*/
        adView.loadAd(adRequest);
        
        appnext=new Appnext(this);
        appnext.setAppID("YOUR_APPNEXT_APP_ID");
        
    	num=(EditText)findViewById(R.id.num); 
		chiste=(TextView)findViewById(R.id.chiste);
		next=(Button)findViewById(R.id.next);
		fav=(Button)findViewById(R.id.favoritos);
		share=(Button)findViewById(R.id.compartir);
		izq=(Button)findViewById(R.id.izq);
		der=(Button)findViewById(R.id.der);	
		vibe=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "gloriahallelujah.ttf");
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
			total=readText();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The escape is needed because '*' is a regex quantifier; joke k ends up in chistes[k-1].
		chistes=total.split("\\*");
		
		// Whether this file exists in the app's private files directory tells a first run from
		// later ones.
		File fichero = getFileStreamPath("fav.txt");
		    
		if(!fichero.exists()) { //si es la primera vez que se abre la app se generan todos los favoritos
			try {
				favor=readFav2();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}else{
			try {
				favor=readFav();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		        
        // Exactly 1000 tokens are parsed, so the stored text needs at least 1000 '*'-separated
        // integers. The trailing '*' that writeFav leaves gives an empty last token, which split
        // discards.
        aux=favor.split("\\*");
        
        for(int i=0; i<1000; i++){
        	v_fav[i]=Integer.parseInt(aux[i]);
        }
        
        // Math.random() is in [0,1), so with min 1 and max 900 the value lies in [1,901) and the
        // cast floors it to 1..900; for example 0.9995*900+1 = 900.55 gives 900.
        n = (int)(Math.random()*(max-min+1)+min);
        num.setText(""+n);
        chiste.setText(chistes[n-1]);
        
        // Brings the favourite button in line with the joke just shown.
        set_fav();
        
        num.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-up event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_UP) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                	// Values above max are clamped to max, and 0 becomes 1. An empty field keeps
                	// the joke shown.
                	try {
                		n=Integer.parseInt(num.getText().toString());
                	} catch(NumberFormatException e) {
                		num.setText(""+n);
                	}
                	if(n>max) {
                		n=max;
                		num.setText(""+n);
                	}else if(n==0){
                		n=1;
                		num.setText(""+n);
                	}
                	// When the typed text was rejected, n is unchanged, so the same joke and icon
                	// are redrawn.
                	chiste.setText(chistes[n-1]);
                	set_fav();
            		// Returns the scroll to the top so the new joke does not open scrolled down
            		// where the previous one was left.
            		chiste.scrollTo(0, 0);
            		
            		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            		imm.hideSoftInputFromWindow(num.getWindowToken(), 0);
            		
                  // Only the Enter key-up is consumed; every other event returns false, so normal
                  // typing still reaches the field.
                  return true;
                }
                return false;
            }
        });
    }
    
    private String readText() throws IOException
    {
    	InputStream input1=getResources().openRawResource(R.raw.lista_chistes);
    	InputStreamReader isr = new InputStreamReader(input1, "UTF-8");
    	// The char buffer is sized from the byte count of available(). UTF-8 decoding gives at
    	// most one char per byte, so the text needs no more room than that.
    	int size = input1.available();
    	char[] buffer = new char[size];
    	// One read may stop short, so it reads on; only the chars read are kept.
    	int leidos = 0, parte;
    	while (leidos < size && (parte = isr.read(buffer, leidos, size - leidos)) > 0) leidos += parte;
    	isr.close();

    	return new String(buffer, 0, leidos);
    }
    
    private String readFav() throws IOException 
    { 
    	String texto;  
    	BufferedReader fichero =   
    		new BufferedReader(new InputStreamReader(openFileInput("fav.txt")));  
    	
    	// Only the first line is read; writeFav writes no line breaks, so all flags sit on a
    	// single line.
    	texto = fichero.readLine();
    	
    	fichero.close();  
    	
    	return texto;
    }
    
    private String readFav2() throws IOException
    {
    	// Default flags for the first run; its text is parsed exactly like a saved fav.txt.
    	InputStream input2=getResources().openRawResource(R.raw.favoritos);
    	InputStreamReader isr2 = new InputStreamReader(input2, "UTF-8");
    	int size = input2.available();
    	char[] buffer = new char[size];
    	// One read may stop short, so it reads on; only the chars read are kept.
    	int leidos = 0, parte;
    	while (leidos < size && (parte = isr2.read(buffer, leidos, size - leidos)) > 0) leidos += parte;
    	isr2.close();

    	return new String(buffer, 0, leidos);
    }
    
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.next: //Generar un chiste aleatoriamente		
				// Same 1..max draw as in onCreate.
				n = (int)(Math.random()*(max-min+1)+min);
				num.setText(""+n);				
				chiste.setText(chistes[n-1]);
				set_fav();
				chiste.scrollTo(0, 0);
				vibe.vibrate(50);
				break;
				
			case R.id.izq: //Generar el chiste anterior en la lista
				// At the first joke nothing changes, but the icon refresh, scroll reset and
				// vibration still run.
				if(n>min) {
					n--;
					num.setText(""+n);
					chiste.setText(chistes[n-1]);
				}
				set_fav();
				chiste.scrollTo(0, 0);
				vibe.vibrate(50);
				break;
				
			case R.id.der: //Generar el chiste siguiente en la lista
				// Mirror of izq: at n == max the joke stays, and only the refresh, scroll and
				// vibration happen.
				if(n<max) {
					n++;
					num.setText(""+n);		
					chiste.setText(chistes[n-1]);
				}
				set_fav();
				chiste.scrollTo(0, 0);
				vibe.vibrate(50);
				break;
			
	    	case R.id.compartir: //Compartir el chiste
	    	    // Passes the text currently on screen, so exactly what is displayed is shared.
	    	    Social.share(this, chiste.getText().toString());
	    	    vibe.vibrate(50);
				break;
				
			case R.id.favoritos: //Almacenar como favorito un chiste concreto
		    // Flips the flag and sets the icon for the new state, using the same 1 → fav3, 0 →
		    // fav4 mapping as set_fav. A value other than 0 or 1 is left untouched.
		    if(v_fav[n-1]==0) {
				fav.setBackgroundResource(R.drawable.fav3);
				v_fav[n-1]=1;
			}else if(v_fav[n-1]==1){
				fav.setBackgroundResource(R.drawable.fav4);
				v_fav[n-1]=0;
			}
			// Saves the whole array right after every toggle, so the choice persists with no
			// separate save step.
			try {
				writeFav();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vibe.vibrate(50);
			break;
		}    
	}
	
	public void onBackPressed() { 
    
		// A visible bubble takes the back press; only when none is shown does the activity take
		// the default back action.
		if( appnext.isBubbleVisible() ){
		appnext.hideBubble();
		}else{
		super.onBackPressed();
		}
    }
	
	public void set_fav() {
		// A flag value other than 0 or 1 leaves the background as it was.
		if(v_fav[n-1]==0) {
			fav.setBackgroundResource(R.drawable.fav4);
		}else if(v_fav[n-1]==1){
			fav.setBackgroundResource(R.drawable.fav3);
		}
	}
	
	private void writeFav() throws IOException 
    {
    	// MODE_PRIVATE replaces any earlier file, so each call rewrites every flag.
    	OutputStreamWriter fout =   
    		new OutputStreamWriter(  
    		openFileOutput("fav.txt", Context.MODE_PRIVATE));
    		
    	for(int i=0; i<1000; i++) { 
    	// Each flag is followed by '*', e.g. "0*1*0*", which matches the split in onCreate.
    	fout.write(v_fav[i]+"*");  
    	fout.flush(); }
    	
    	fout.close(); 
    }
}
