/*
 * Lets the user browse, add, delete, share and email jokes from a personal list. The list is kept
 * in mc.txt in private storage, with each joke followed by '*'. onCreate loads mc.txt, or the raw
 * mis_chistes resource when the file does not exist yet, splits it and sets max to the number of
 * jokes. Adding and deleting both build the new list in chistes2, write it with writeMis, read the
 * file back with readMis and split it again. The current 1-based number n drives every display of
 * chistes[n-1].
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class MisChistes extends Activity implements View.OnClickListener 
{	
	EditText num;
	TextView chiste;
	Button next, eliminar, anadir, izq, der, share, email;
	ScrollView scroller;
	Appnext appnext;
	Vibrator vibe;	
	AdView adView;
	String total, s;
	Intent itSend;
	int min=1;
	/**
	 * Number of jokes in the list; set again after every load, add and delete.
	 */
	int max;
	int n=min;
	boolean first=true;
	/**
	 * chistes2 is scratch space filled by the add and delete paths and read by writeMis.
	 */
	String[] chistes, chistes2;
	
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mischistes);
     	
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
        eliminar=(Button)findViewById(R.id.eliminar);
        anadir=(Button)findViewById(R.id.anadir);
        share=(Button)findViewById(R.id.compartir);
        izq=(Button)findViewById(R.id.izq);
    	der=(Button)findViewById(R.id.der);
    	email=(Button)findViewById(R.id.email);
        vibe=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "gloriahallelujah.ttf");
		num.setTypeface(font);
		chiste.setTypeface(font);
		share.setTypeface(font);
        
		next.setOnClickListener(this);
		share.setOnClickListener(this);
		eliminar.setOnClickListener(this);
		anadir.setOnClickListener(this);
		izq.setOnClickListener(this);
		der.setOnClickListener(this);
		email.setOnClickListener(this);
		
		chiste.setMovementMethod(new ScrollingMovementMethod());
		
		// Keeps the keyboard closed when the screen opens, even though the number field can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		File fichero = getFileStreamPath("mc.txt");
	    
		if(!fichero.exists()) { //si es la primera vez que se abre la app se carga la lista inicial
			try {
				total=readMis2();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}else{
			try {
				total=readMis();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The trailing '*' after the last joke gives an empty token that split drops, so max
		// counts only real entries. An empty joke in the middle stays as an empty string.
		chistes=total.split("\\*");
		
        max=chistes.length;
        // Draws 1..max; for example, with max 5 a random value of 0.7 gives (int)(0.7*5+1) = 4.
        n = (int)(Math.random()*(max-min+1)+min);
        num.setText(""+n);
        chiste.setText(chistes[n-1]);
        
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
                	// A rejected entry leaves n unchanged, so the same joke is redrawn.
                	chiste.setText(chistes[n-1]);
            		chiste.scrollTo(0, 0);
            		
            		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            		imm.hideSoftInputFromWindow(num.getWindowToken(), 0);
            		
                  // Only the Enter key-up is consumed; other events return false so typing still
                  // reaches the field.
                  return true;
                }
                return false;
            }
        });
    }
    
    private String readMis() throws IOException 
    { 
    	// Rejoins the file's lines with a newline between them and none at the end, so jokes that
    	// span several lines come back intact.
    	String texto, tabla="";  
    	BufferedReader fichero =   
    		new BufferedReader(new InputStreamReader(openFileInput("mc.txt")));  
    		
    	boolean first=true;
    	while((texto = fichero.readLine()) != null)  
    	{
    		if(first){
    			tabla=tabla+texto;
    			first=false;
    		}else{
    			tabla=tabla+"\n"+texto;
    		}
    	}
    	
    	fichero.close();  
    	
    	return tabla;
    }
    
    private String readMis2() throws IOException
    {
    	// Starting list, used until the first add or delete creates mc.txt.
    	InputStream input2=getResources().openRawResource(R.raw.mis_chistes);
    	InputStreamReader isr2 = new InputStreamReader(input2, "UTF-8");
    	// Buffer sized from the available byte count; UTF-8 gives at most one char per byte.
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
		final AlertDialog.Builder dialogo1;
		
		switch (v.getId()) 
		{
			case R.id.next: //Generar un chiste aleatoriamente	 			
				n = (int)(Math.random()*(max-min+1)+min);
				num.setText(""+n);				
				chiste.setText(chistes[n-1]);
				chiste.scrollTo(0, 0);
				vibe.vibrate(50);
				break;
				
			case R.id.izq: //Generar el chiste anterior en la lista
				if(n>min) {
					n--;
					num.setText(""+n);
					chiste.setText(chistes[n-1]);
				}
				chiste.scrollTo(0, 0);
				vibe.vibrate(50);
				break;
				
			case R.id.der: //Generar el chiste siguiente en la lista 
				if(n<max) {
					n++;
					num.setText(""+n);		
					chiste.setText(chistes[n-1]);
				}
				chiste.scrollTo(0, 0);
				vibe.vibrate(50);
				break;
			
	    	case R.id.compartir: //Compartir el chiste 
	    		Social.share(this, chiste.getText().toString());
	    		vibe.vibrate(50);
				break;
				
			case R.id.eliminar: //Eliminar el chiste 				
				dialogo1 = new AlertDialog.Builder(this);
				// A one-joke list may not be emptied, so only an informational dialog with a
				// do-nothing button is shown.
				if(max==1){
					dialogo1.setTitle("Eliminar");
					dialogo1.setMessage("Tienes que tener al menos un chiste en tu lista.");					
					dialogo1.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							cancelar();
						}
					});
				}else{
					dialogo1.setTitle("Eliminar");
					dialogo1.setMessage("¿Está seguro de que desea eliminar este chiste?");
					// Not cancelable, so the dialog closes only through Confirmar or Cancelar.
					dialogo1.setCancelable(false);
					dialogo1.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							aceptar();
						}
					});
					
					dialogo1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							cancelar();
						}
					});
				}
				
				dialogo1.show();
				// Vibrates as the dialog opens, before the user answers.
				vibe.vibrate(50);
				break;
				
			case R.id.anadir: //Añadir un chiste 
				AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
				
		        dialogo.setTitle("Agregar chiste");
		        dialogo.setMessage("Introduce el chiste nuevo que deseas añadir:");
		        
		        // Text field placed in the dialog; the confirm handler reads it when the button is
		        // pressed.
		        final EditText input = new EditText(this);
		        // The field is 300 px wide and as high as its parent.
		        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.MATCH_PARENT);
	            input.setLayoutParams(lp);
		        dialogo.setView(input);
		        
		        dialogo.setCancelable(false);
		        dialogo.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {
						// Copies the current list into an array one longer and puts the new text
						// last.
						s=input.getText().toString();
						chistes2= new String[chistes.length+1];
						for(int i=0; i<chistes.length; i++) chistes2[i]=chistes[i];
						chistes2[chistes2.length-1]=s;
						try {
					        writeMis();
					        // Reading the file back makes the in-memory list match what was
					        // written.
					        total=readMis();
					    } catch (IOException e) {
					                e.printStackTrace();
					    }
						// A '*' inside the typed text acts as a separator after the reread, so the
						// entry becomes several jokes. An empty entry becomes a trailing empty
						// token that split drops, leaving max unchanged.
						chistes=total.split("\\*");
						max=chistes.length;
						// Jumps to the last joke, which is the new one when the text held no '*'
						// and was not empty.
						n=chistes.length;
						num.setText(""+n);	
						chiste.setText(chistes[n-1]);
						chiste.scrollTo(0, 0);
					}
				});
		          
		        dialogo.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogo1, int id) {
						cancelar();
					}
				});            
		        
		        dialogo.show();
		        vibe.vibrate(50);
				break;
				
			case R.id.email: //Enviar chiste por email 	 			
				// Hands the current joke to whichever app handles ACTION_SEND for plain text, with
				// a fixed recipient and subject; no chooser is requested.
				itSend = new Intent(android.content.Intent.ACTION_SEND);
	 					 
				// Construimos el mensaje
	            itSend.setType("text/plain");
	            itSend.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@example.com" });
	            itSend.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nuevo chiste");
	            itSend.putExtra(android.content.Intent.EXTRA_TEXT, chiste.getText().toString());
	             
	            // Envio el e-mail
	            startActivity(itSend);
	 					
				break;
		}
	}
	
	private void writeMis() throws IOException 
    {
    	// MODE_PRIVATE replaces mc.txt, so the file holds exactly chistes2.
    	OutputStreamWriter fout =   
    		new OutputStreamWriter(  
    		openFileOutput("mc.txt", Context.MODE_PRIVATE));
    		
    	for(int i=0; i<chistes2.length; i++) { 
    	// Every joke, including the last, is followed by '*'; for example {"a","b"} becomes
    	// "a*b*".
    	fout.write(chistes2[i]+"*");  
    	fout.flush(); }
    	
    	fout.close(); 
    }
	
    public void aceptar() {
			// Copies every joke except index n-1; once that index is passed, visto makes later
			// jokes shift down by one. With four jokes and n = 2, chistes2 = {c0, c2, c3}.
			chistes2= new String[chistes.length-1];
			boolean visto=false;
			for(int i=0; i<chistes.length; i++) {
				if(i==n-1 || visto){
					if(i==n-1) {
						visto=true;
					}else if(visto){
						chistes2[i-1]=chistes[i];
					}
				}else {
					chistes2[i]=chistes[i];
				}
			}
			
			try {
		        writeMis();
		        total=readMis();
		    } catch (IOException e) {
		                e.printStackTrace();
		    }
			
			chistes=total.split("\\*");
			max=chistes.length;
			// If the last joke was deleted, n exceeds the new max by one and steps back: max 4 and
			// n 4 give max 3 and n 3. Otherwise n stays and shows the joke that followed the
			// deleted one.
			if(n-1==max) {n--;}
			num.setText(""+n);	
			chiste.setText(chistes[n-1]);
			chiste.scrollTo(0, 0);			
	}
    
    /**
     * Does nothing; the dialog closes by itself when its button is pressed.
     */
    public void cancelar() {
	}
    
    public void onBackPressed() { 
    
		// Back first hides a visible bubble; only when none is shown does the default back
		// behaviour run.
		if( appnext.isBubbleVisible() ){
		appnext.hideBubble();
		}else{
		super.onBackPressed();
		}
    }
}
