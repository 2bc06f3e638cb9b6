/*
 * Plays a splash animation on a SurfaceView and then opens the menu. When the surface appears, it
 * scales the smile images to half the view width and starts a fresh GameLoopThread. When the
 * surface goes away, it stops that thread and waits for it to end. Each on_draw call advances one
 * frame: the face grows, winks and falls off the bottom. The menu activity is then started and the
 * host activity finished.
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LoadView extends SurfaceView {

	private GameLoopThread gameLoopThread;
	private SurfaceHolder holder;
	private Bitmap bmp, bmp2, bmp3;
	private int x=0, y=0; 
	/**
	 * tam is the current face size and grows by aug, which rises by one each frame. baj is the
	 * fall step, starting at 20 and rising by two. timer counts pause frames.
	 */
	private int tam=1, timer=0, baj=20, aug=1;
	private boolean first=true, guiño=false, finished=false;
	Activity activity = (Activity)getContext();
	Context context;

	public LoadView(Context context) {
		super(context);
		
		this.context=context;
		
	    gameLoopThread = new GameLoopThread(this);
	    holder = getHolder();
	    holder.addCallback(new SurfaceHolder.Callback() {
	        @Override
	        public void surfaceDestroyed(SurfaceHolder holder) {
	            // Clears the running flag, then joins until the thread has ended, retrying when
	            // interrupted, so this callback returns only after the thread is done.
	            boolean retry = true;
	            gameLoopThread.setRunning(false);
	            while (retry) {
	                try {
	                    gameLoopThread.join();
	                    retry = false;
	                } catch (InterruptedException e) {
	                }
	            }
	        }
	        @Override
	        public void surfaceCreated(SurfaceHolder holder) {
	            // Runs before the loop starts because the sizes come from getWidth() and on_draw
	            // needs the bitmaps.
	            create();
	            // A thread runs only once, so each new surface gets a new loop.
	            gameLoopThread = new GameLoopThread(LoadView.this);
	            gameLoopThread.setRunning(true);
	            gameLoopThread.start();
	        }
	        @Override
	        public void surfaceChanged(SurfaceHolder holder, int format, int width,
	                int height) {
	        }
	    });
	}

	private void create() {    
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.smile);
		bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.smile2);
		
		bmp = redim(bmp, getWidth()/2, getWidth()/2);
		bmp3 = redim(bmp3, getWidth()/2, getWidth()/2);
		
		bmp2 = redim(bmp, tam, tam);
	
	}

	public void on_draw(Canvas canvas) 
	{
	   if(!finished) {
		   
		   if(first) {
			    x = getWidth()/2 - bmp.getWidth()/2;
			    y = getHeight()/4 + bmp.getHeight()/2;
			    first=false;
		   }
		   // With a width of 720 the target is 360, and tam goes 2, 4, 7, 11, 16, …, 352, 379. So
		   // the final size can overshoot the target slightly.
		   if(tam<getWidth()/2) {
	    	tam=tam+aug;
	    	aug=aug+1;
	    	bmp2 = redim(bmp, tam, tam);
	    	x = getWidth()/2 - bmp2.getWidth()/2;
	    	// Keeps bmp2 centred horizontally, with its vertical centre fixed at height/4 plus
	    	// half of bmp's height.
	    	y = getHeight()/4 + bmp.getHeight()/2 - bmp2.getHeight()/2;
		   }else {
			   // Ten pause frames; the wink image shows while timer is 2 through 8.
			   if(timer<10){
				if (timer==2) guiño=true;
				else if(timer==9) guiño=false;
				timer=timer+1;
		   }else {
			   // Falls by 20, 22, 24, … pixels per frame until the top is 50 pixels below the
			   // bottom edge.
			   if(y<getHeight()+50){
			    		y=y+baj;
			    		baj+=2;
			    }else {
			    	finished=true;
			    	
			    	 //Se abre el menú
					  Intent i = new Intent("com.brinonix.milchistes.MENU");
					  // The menu is started through its intent action, and finish removes the
					  // splash so back does not return to it.
					  context.startActivity(i);
					  activity.finish();
			    }
		   }
		  }
	    	
	    canvas.drawColor(Color.parseColor("#FFF8B0"));
	    
	    if (guiño) canvas.drawBitmap(bmp3, x, y, null);
	    else canvas.drawBitmap(bmp2, x, y, null);   	  
	   }
	}
	
	/**
	 * Scales by the ratio of target size to current size and returns a new bitmap without
	 * filtering; for example, a 200 px image scaled to 360 px uses factor 1.8.
	 */
	public Bitmap redim (Bitmap mBitmap, float newWidth, float newHeigth) {
		 //Redimencionamos
		 int width = mBitmap.getWidth();  
		 int height = mBitmap.getHeight();  
		 float scaleWidth = newWidth / width;  
		 float scaleHeight = newHeigth / height;  
		 // create a matrix for the manipulation  
		 Matrix matrix = new Matrix();  
		 // resize the bit map  
		 matrix.postScale(scaleWidth, scaleHeight);  
		 // recreate the new Bitmap  
		 return Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, false);
	}
}
