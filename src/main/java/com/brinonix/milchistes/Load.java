/*
 * Splash screen activity that removes the title bar and fills its window with a LoadView
 * animation.
 */
package com.brinonix.milchistes;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Load extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new LoadView(this));
    }
}
