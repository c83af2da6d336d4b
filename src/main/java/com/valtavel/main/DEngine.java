/*
 * Holds process-wide static state: the current Context, a ScreenManager, an obscured
 * SharedPreferences store with one shared editor, and the music and Play Games flags. Inicializar
 * must run before anything reads sp, editor or sm, and newContext later replaces only ctx, leaving
 * sm and the preferences built from the first Context.
 */
package com.valtavel.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valtavel.clases.DMusic;
import com.valtavel.externas.ObscuredSharedPreferences;

public class DEngine {
	
	public static final boolean DEBUG=false;
	public static Context ctx;
	
	
	public static boolean MUSIC_ACTIVATED=true;
	public static boolean GPLAYER_CONECT=true;
	public static int MUSIC_RESOURCE;
	public static ScreenManager sm;
	public static Thread musicThread;

	public static SharedPreferences sp;
	public static SharedPreferences.Editor editor;
	public final static String SP_NAME="LICENSEE";

	public static void Inicializar(Context dctx){

		ctx=dctx;
		sm = new ScreenManager(ctx);
		sp=new ObscuredSharedPreferences(ctx,ctx.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE));
		editor=sp.edit();
		// Defaults to true when no LOGEARGPLAY value has been stored yet.
		GPLAYER_CONECT=sp.getBoolean("LOGEARGPLAY", true);

	}

	/**
	 * Stops the DMusic service and interrupts musicThread, returning true only if both succeed;
	 * any exception, such as musicThread never having been set, is swallowed and gives false.
	 */
	public static boolean onExit(){

		boolean funcionO=false;

    	try{

			Intent bgmusic = new Intent(ctx, DMusic.class);
			ctx.stopService(bgmusic);
			musicThread.interrupt();
			funcionO=true;
			
		}catch(Exception e){
			
		}
    	
    	
    	return funcionO;
	}	

	public static void newContext(Context newCtx){
		
		ctx=newCtx;
		
	}


}
