/*
 * Reads the default display's pixel size and density once at construction, then converts
 * density-independent sizes to pixels.
 */
package com.valtavel.main;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenManager {
	
	int width;
	int heigh;
	float density;
	Display display;
	
	public ScreenManager(Context ctx){

		display = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width=display.getWidth();
		heigh=display.getHeight();
		
	    DisplayMetrics metrics=ctx.getResources().getDisplayMetrics();
   	    density  = metrics.density;
   	    
	}
	
	public int getRealSize(int num){

		// Rounds num times density; at density 2.0, 20 becomes 40.
		return Math.round(num*density);

	}
	
	
	
}
