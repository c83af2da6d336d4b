/*
 * Full-screen activity that moves through tutorial images one tap at a time, starting at a step
 * chosen by AEngine.TUTORIAL_A_MOSTRAR and finishing when the sequence ends.
 */
package com.valtavel.airupgrade;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valtavel.activities.BaseDarActivity;

import config.AEngine;

public class Tutorial extends BaseDarActivity{
	ImageView imagen;
	int paso = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		setTipo(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tutorial);
		
		// A value of 1 starts at the single image of step 4; any other value starts at step 0.
		switch(AEngine.TUTORIAL_A_MOSTRAR){
		case 0:
			paso = 0;
			break;
		case 1:
			paso = 4;
			break;
		default:
			paso = 0;
			break;
		}
		
		imagen = (ImageView) findViewById(R.id.imageView1);
		imagen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				siguienteImagen();
			}
		});
		// Shows the first image right away; each tap after that advances one step.
		siguienteImagen();
    }
    
    private void siguienteImagen(){
    	// Starting from 0, three images show and the third tap finishes; starting from 4, one
    	// image shows and the first tap finishes.
    	switch(paso){
    	case 0:
    		cargarImagen(R.drawable.primerpaso);
    		break;
    	case 1:
    		cargarImagen(R.drawable.segundopaso);
    		break;
    	case 2:
    		cargarImagen(R.drawable.tercerpaso);
    		break;
    	case 3:
    		finish();
    		paso=0;
    		break;
    	case 4:
    		cargarImagen(R.drawable.cuartopaso);
    		break;
    	case 5:
    		finish();
    		paso=0;
    		break;
    	}
    	paso++;
    }
    
    private void cargarImagen(int id){
		// The image loader is created on first use if AEngine has none yet.
		if(AEngine.imageLoader==null)
			AEngine.inicializarImageLoader();
		if(imagen == null)
			imagen = (ImageView) findViewById(R.id.imageView1);
		AEngine.imageLoader.displayImage("drawable://"+id, imagen);
    }
}
