package com.valtavel.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class GLFunc {

	/**
	 * Uploads one drawable as a new texture, with the same decoding, filter and wrap settings as
	 * TextureLoader, and returns a new one-element array holding its name. Must run on the GL
	 * thread.
	 */
	public static int[] loadTexture(GL10 gl, Context ctx, int resId){

		int[] textura = new int[1];

		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId, factoryOptions);

		gl.glGenTextures( 1, textura, 0 );

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textura[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		bitmap.recycle();

		return textura;
	}

}
