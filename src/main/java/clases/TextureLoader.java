/*
 * Decodes drawable resources into bitmaps and uploads them as OpenGL ES 1.x textures, storing each
 * generated texture name in slot 0 of a public static one-element array. loadTexture picks a
 * drawable for each sprite group from AEngine configuration values. For most groups it repeats the
 * same decode, generate, bind, set parameters, upload and recycle sequence inline, and it hands
 * others to GLFunc.loadTexture. It ends by calling loadBossTexture, which runs the same sequence
 * through cargarTextura. Every method issues GL commands, so each must run while gl's context is
 * current.
 */
package clases;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.valtavel.airupgrade.R;
import com.valtavel.main.GLFunc;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader
{

	/**
	 * Each one-element array receives a texture name from glGenTextures, or is replaced by the
	 * array GLFunc.loadTexture returns; slot 0 holds the name to bind and is 0 until something is
	 * loaded.
	 */
	public static int[] textureIDs = new int[1];
	public static int[] naveEnemigaIDs = new int[1];
	public static int[] naveEnemigaIDs2 = new int[1];
	public static int[] CointextureIDs = new int[1];
	public static int[] LaserTextureIDs = new int[1];
    public static int[] LaserAzulTextureIDs = new int[1];
	public static int[] misilTextureIDs = new int[1];
	/**
	 * Filled only when SPRITE_NAVE is 1, 2 or 3; for any other value nave1IDs to nave3IDs are
	 * filled instead and this array keeps its current contents.
	 */
	public static int[] naveIDs = new int[1];
    public static int[] nave1IDs = new int[1];
    public static int[] nave2IDs = new int[1];
    public static int[] nave3IDs = new int[1];
    public static int[] bossIDs = new int[1];
    public static int[] bossWhiteIDs = new int[1];
    public static int[] boss1IDs = new int[1];
    public static int[] boss1WhiteIDs = new int[1];
    public static int[] boss2IDs = new int[1];
    public static int[] boss2WhiteIDs = new int[1];
    public static int[] asteroidIds = new int[1];
    /**
     * Chosen among several drawables by MOSTRAR_FONDO and forzarAEscogerFondo in the background
     * step of loadTexture.
     */
    public static int[] bg0 = new int[1];
    public static int[] bg1 = new int[1];
    public static int[] bg2 = new int[1];
    public static int[] bg3 = new int[1];
    public static int[] bg4 = new int[1];
    public static int[] bg5 = new int[1];
    public static int[] explosion = new int[1];



	/**
	 * Loads textures in a fixed order: main enemy sprite, missile, two more enemy sprites, two
	 * laser sprites, asteroid, player ship, explosion, backgrounds, coin and finally bosses. Each
	 * call generates new texture names and replaces the ones stored in the arrays.
	 */
	public static void loadTexture(GL10 gl, Context context)
	{
		// create new bitmap factory options
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// With density scaling off, each bitmap is decoded at the resource's own pixel size, so
		// the texture size does not depend on the device's screen density.
		factoryOptions.inScaled = false;

		// Reused for every sprite group; each group assigns it before decoding, either in every
		// branch or by setting a default just before its if chain.
		int resourceID;
        // Values 1, 2 and 3 each choose a specific drawable; any other value, including 0 or a
        // negative, takes the final else.
        if(AEngine.SPRITE_NAVEENEMIGA == 1)
        {
            resourceID = R.drawable.cubo;
        }
        else if(AEngine.SPRITE_NAVEENEMIGA == 2)
        {
            resourceID = R.drawable.naveenemiga;
        }
        else if(AEngine.SPRITE_NAVEENEMIGA == 3)
        {
            resourceID = R.drawable.naveenemiga02;
        }
        else
        {
            resourceID = R.drawable.naveenemiga03;
        }

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

		// specify ID
		gl.glGenTextures( 1, textureIDs, 0 );

		// create nearest filtered texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[0]);

		// Minification samples the nearest pixel and magnification blends linearly; a NEAREST
		// minification filter needs only level 0, so no mipmaps are built.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image from our bitmap
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		// With REPEAT on both axes, texture coordinates outside 0..1 tile the image.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		// Uploads the bitmap as level 0 of the texture bound above, so the bind must come first;
		// GL copies the pixel data, which is why the bitmap can be recycled right after.
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Clean up
		bitmap.recycle();
        /***
         * carga misiles
         */


        // any other value falls through to the last sprite
        if(AEngine.SPRITE_MISILES == 1)
        {
            resourceID = R.drawable.cubo;
        }
        else if(AEngine.SPRITE_MISILES == 2)
        {
            resourceID = R.drawable.misil;
        }
        else
        {
            resourceID = R.drawable.misil2;
        }

        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

		// specify ID
		gl.glGenTextures( 1, misilTextureIDs, 0 );

		// create nearest filtered texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, misilTextureIDs[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image from our bitmap
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Clean up
		bitmap.recycle();

		// Sets this enemy sprite's default before the chain; when SPRITE_NAVEENEMIGA is 1 the
		// empty branch below keeps it.
		resourceID = R.drawable.cubo3;
        if(AEngine.SPRITE_NAVEENEMIGA == 1)
        {

        }
        else if(AEngine.SPRITE_NAVEENEMIGA == 2)
        {
            resourceID = R.drawable.naveenemiga2;
        }
        else if(AEngine.SPRITE_NAVEENEMIGA == 3)
        {
            resourceID = R.drawable.naveenemiga22;
        }
        else
        {
            resourceID = R.drawable.naveenemiga23;
        }
		bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

		// specify ID
		gl.glGenTextures( 1, naveEnemigaIDs, 0 );

		// create nearest filtered texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, naveEnemigaIDs[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image from our bitmap

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Clean up
		bitmap.recycle();

        // Same four-way choice on SPRITE_NAVEENEMIGA as the first enemy texture, this time writing
        // a new texture name into naveEnemigaIDs2.
        if(AEngine.SPRITE_NAVEENEMIGA == 1)
        {
            resourceID = R.drawable.cubo4;
        }
        else if(AEngine.SPRITE_NAVEENEMIGA == 2)
        {
            resourceID = R.drawable.naveenemiga3;
        }
        else if(AEngine.SPRITE_NAVEENEMIGA == 3)
        {
            resourceID = R.drawable.naveenemiga32;
        }
        else
        {
            resourceID = R.drawable.naveenemiga33;
        }
		bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

		// specify ID
		gl.glGenTextures( 1, naveEnemigaIDs2, 0 );

		// create nearest filtered texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, naveEnemigaIDs2[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image from our bitmap

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Clean up
		bitmap.recycle();

		/**
		 * CARGA LA TEXTURA DEL LASER

		 */
        if(AEngine.SPRITE_LASER == 1)
        {
            // Only a value of exactly 1 takes this branch; every other value takes the else.
            resourceID = R.drawable.cubo;
        }
        else
        {
            resourceID = R.drawable.laser_azul; // get the id of the gfx file
        }


		bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

		// specify ID
		gl.glGenTextures( 1, LaserTextureIDs, 0 );

		// create nearest filtered texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, LaserTextureIDs[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image from our bitmap

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Clean up
		bitmap.recycle();

        // Uses the same SPRITE_LASER test as the first laser texture, so both laser textures
        // switch together.
        if(AEngine.SPRITE_LASER == 1)
        {
            resourceID = R.drawable.cubo2;
        }
        else
        {
            resourceID = R.drawable.laser;
        }

        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);
        // specify ID
        gl.glGenTextures( 1, LaserAzulTextureIDs, 0 );

        // create nearest filtered texture
        gl.glBindTexture(GL10.GL_TEXTURE_2D, LaserAzulTextureIDs[0]);

        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

        // Use Android GLUtils to specify a two-dimensional texture image from our bitmap

        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

        GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

        // Clean up
        bitmap.recycle();

        /**
         * CARGA TEXTURA DE ASTEROIDS
         */

        resourceID = R.drawable.asteroid1;
        // asteroid1 is the default set just above; only a value of 1 replaces it.
        if(AEngine.SPRITE_ASTEROID == 1)
        {
            resourceID = R.drawable.cubo5;
        }

        bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

        // specify ID
        gl.glGenTextures( 1, asteroidIds, 0 );

        // create nearest filtered texture
        gl.glBindTexture(GL10.GL_TEXTURE_2D, asteroidIds[0]);

        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

        // Use Android GLUtils to specify a two-dimensional texture image from our bitmap

        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

        GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

        // This is the last inline upload; from here on textures go through GLFunc.loadTexture, and
        // the array it returns replaces the field.
        bitmap.recycle();

        // Exactly one branch runs: values 1 to 3 fill naveIDs with a single drawable, and any
        // other value fills nave1IDs, nave2IDs and nave3IDs while leaving naveIDs unchanged.
        if(AEngine.SPRITE_NAVE == 1)
        {
            naveIDs = GLFunc.loadTexture(gl, context, R.drawable.cubo);

        }
        else if(AEngine.SPRITE_NAVE == 2)
        {
            naveIDs = GLFunc.loadTexture(gl, context, R.drawable.ship);
        }
        else if(AEngine.SPRITE_NAVE == 3)
        {
            naveIDs = GLFunc.loadTexture(gl, context, R.drawable.ship2);

        }
        else
        {
            nave1IDs = GLFunc.loadTexture(gl, context, R.drawable.ship30);
            nave2IDs =GLFunc.loadTexture(gl, context, R.drawable.ship31);
            nave3IDs = GLFunc.loadTexture(gl, context, R.drawable.ship32);
        }

        /**
         * CARGA TEXTURA DE EXPLOSION
         */
        explosion = GLFunc.loadTexture(gl, context, R.drawable.explosion2);

		/**
		 * Carga las texturas de fondo
		 */
        if( AEngine.MOSTRAR_FONDO>3)
        {
            int bgn;
            // For MOSTRAR_FONDO above 3 the difference is at least 1, so nextInt always gets a
            // positive bound. For example, MOSTRAR_FONDO 5 gives 2 and a bgn of 0 or 1, while 4
            // gives 1 and bgn is always 0.
            int diferencia=(AEngine.MOSTRAR_FONDO-3);

            if(diferencia==0)
            {
                bgn=0;
            }
            else
            {
                bgn=AEngine.random.nextInt(diferencia);
            }

            // A nonzero forzarAEscogerFondo overrides the random pick; of the nonzero values only
            // 1 matches a case in the switch below.
            if(AEngine.forzarAEscogerFondo!=0)
            {
                bgn=AEngine.forzarAEscogerFondo;
                // Stores 0 under this preference key and commits it; the
                // AEngine.forzarAEscogerFondo field itself is not changed here.
                AEngine.editor.putInt("necesidaddeForzarACogerFondo", 0);
                AEngine.editor.commit();
            }

            // Cases 0 and 1 each load one drawing into bg0; any other bgn reaches default, which
            // loads nothing, so bg0 keeps whatever array it held before.
            switch(bgn)
            {
                case 0:
                    bg0 = GLFunc.loadTexture(gl, context, R.drawable.fondodibujo1);
                    break;
                case 1:
                    bg0 = GLFunc.loadTexture(gl, context, R.drawable.fondodibujo2);
                    break;
                default:

                    break;
            }
        }
        else
        {
            // With MOSTRAR_FONDO at 3 or less, bg0 always gets the fixed fondo0 drawable.
            bg0 = GLFunc.loadTexture(gl, context, R.drawable.fondo0);
        }

        // bg1 to bg5 are loaded on every call, whatever the value of MOSTRAR_FONDO.
        bg1 = GLFunc.loadTexture(gl, context, R.drawable.fondo1);
        bg2 = GLFunc.loadTexture(gl, context, R.drawable.fondo2);
        bg3 = GLFunc.loadTexture(gl, context, R.drawable.fondo3);
        bg4 = GLFunc.loadTexture(gl, context, R.drawable.fondotierra2);

        bg5 = GLFunc.loadTexture(gl, context, R.drawable.fondoverdadero);


		// CARGA LA TEXTURA DE LAS MONEDAS -> COINTEXUTREIDS
		//usa una textura o otra en función de la variable global AEngine.COIN_RESOURCE

		if(AEngine.COIN_RESOURCE==1)
		{
			resourceID = R.drawable.coin1;
		}
		else
		{
			resourceID = R.drawable.coin; // get the id of the gfx file
		}

		bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID, factoryOptions);

		// specify ID
		gl.glGenTextures( 1, CointextureIDs, 0 );

		// create nearest filtered texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, CointextureIDs[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image from our bitmap

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Clean up
		bitmap.recycle();

        // Bosses load last, after the coin texture, through the helper that takes the target array
        // as a parameter.
        loadBossTexture(gl,context);

	}

    /**
     * Loads boss textures in pairs, each normal sprite alongside a white version. With SPRITE_BOSS
     * at 1 only bossIDs and bossWhiteIDs are filled, and the boss1 and boss2 arrays keep their
     * previous contents; any other value fills all six.
     */
    public static void loadBossTexture(GL10 gl, Context ctx)
    {

        if(AEngine.SPRITE_BOSS == 1)
        {
            cargarTextura(gl,ctx,bossIDs,R.drawable.cubo);
            cargarTextura(gl, ctx, bossWhiteIDs, R.drawable.boss_blanco);
        }
        else

        {
            //BOSS 00
            cargarTextura(gl,ctx,bossIDs,R.drawable.boss);
            cargarTextura(gl, ctx, bossWhiteIDs, R.drawable.boss_blanco);
            //BOSS01
            cargarTextura(gl,ctx,boss1IDs,R.drawable.boss2);
            cargarTextura(gl, ctx, boss1WhiteIDs, R.drawable.boss_blanco2);
            //BOSS02
            cargarTextura(gl,ctx,boss2IDs,R.drawable.boss3);
            cargarTextura(gl, ctx, boss2WhiteIDs, R.drawable.boss_blanco3);

        }

	}

	/**
	 * Runs the inline sequence from loadTexture for one drawable: decode unscaled, generate a name
	 * into array[0], bind it, set NEAREST/LINEAR filtering and REPEAT wrapping, upload level 0,
	 * then recycle. array needs at least one element, because glGenTextures writes at offset 0 and
	 * array[0] is then bound.
	 */
	public static void cargarTextura(GL10 gl, Context ctx, int[] array, int idDrawable)
	{
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		factoryOptions.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), idDrawable, factoryOptions);

		// Writes the new name into the caller's array in place, so the static field sees it
		// without being reassigned, unlike the fields assigned from GLFunc.loadTexture.
		gl.glGenTextures( 1, array, 0 );

		gl.glBindTexture(GL10.GL_TEXTURE_2D, array[0]);

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT );

		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );

		// Recycling after the upload frees the bitmap's pixel memory, since GL already holds its
		// own copy.
		bitmap.recycle();

	}
}
