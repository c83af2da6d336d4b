package com.valtavel.main;

import android.content.Context;

import clases.TextureLoader;

import javax.microedition.khronos.opengles.GL10;

public class GLFunc {

	/**
	 * Uploads one drawable as a new texture, loaded as TextureLoader.cargarTextura loads it, and
	 * returns a new one-element array holding its name. Must run on the GL thread.
	 */
	public static int[] loadTexture(GL10 gl, Context ctx, int resId){
		int[] textura = new int[1];
		// The loader writes the new texture's name into slot 0 of the array it is given.
		TextureLoader.cargarTextura(gl, ctx, textura, resId);
		return textura;
	}

}
