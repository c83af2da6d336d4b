/*
 * Runs the main menu screen. It picks one of three layouts from AEngine.SPRITE_MENU and reports
 * screen views and Play Services status to the analytics tracker. On each resume it rebuilds the
 * labels and toggle icons from static AEngine flags, pays achievement rewards out of AEngine
 * counters and then shows the money. Button handlers start the game, shop, achievements and More
 * screens. The music, sound and vibration toggles save their state through AEngine.editor under
 * fixed keys, so every screen reading AEngine sees the same settings.
 */
package com.valtavel.airupgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.clases.DApplication;
import com.valtavel.clases.DMusic;
import com.valtavel.main.DEngine;
import com.valtavel.main.Func;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zallelin.ZalleLin;

import config.AEngine;

public class MenuActivity extends BaseDarActivity {
	Context ctx;
	Button play;
	Button shop;
	Button more;
	Button sound;
	Button music;
	Button vibrate;
	TextView dinero;
	TextView nivel;

	@Override
	public void onPause() {
		ZalleLin.onPause(this);
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTipo(0);
		// requestWindowFeature has to be called before any content view is set, and setContentView
		// follows further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This runs before the first reads of AEngine fields in this method, such as SPRITE_MENU
		// and sp.
		AEngine.inicializar(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		ZalleLin.onCreate(this);
		// A value of 3 or more selects menu3 and exactly 2 selects menu2. Anything else, including
		// 0, 1 or a negative value, falls back to menu.
		if (AEngine.SPRITE_MENU >= 3) {
			setContentView(R.layout.menu3);
		} else if (AEngine.SPRITE_MENU==2) {
			setContentView(R.layout.menu2);
		} else {
			setContentView(R.layout.menu);
		}
		ctx = this;
		Tracker t = ((DApplication) getApplication())
				.getTracker(DApplication.TrackerName.APP_TRACKER);
		t.setScreenName(this.getClass().getSimpleName());
		t.send(new HitBuilders.AppViewBuilder().build());
		// Both conditions must hold: Func.votaElApp returns false, and the stored NIVELJUEGAZO is
		// at least 50, where a missing key counts as 1. The first-run key is marked before the
		// dialog opens.
		if (Func.votaElApp(ctx) == false&&AEngine.sp.getInt("NIVELJUEGAZO", 1)>=50) {
			if(Func.esPrimeraEjecucion("popUpUpgradeTheGame2")){
				Func.noMasPrimeraEjecucion("popUpUpgradeTheGame2");
				popUpUpgradeTheGame2();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		ZalleLin.onResume(this);
		// The availability check and its event are gated on their own first-run key, which is
		// marked only after the event is sent.
		if (Func.esPrimeraEjecucion("GuardarEstadisticaTieneGooleServices")) {
			Tracker t = ((DApplication) getApplication())
					.getTracker(DApplication.TrackerName.APP_TRACKER);
			String respuesta = "";
			// Only the five listed result codes get a name. Any other code skips every case and
			// sends respuesta with its initial value.
			switch (GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(this)) {
			case ConnectionResult.SUCCESS:
				respuesta = "SUCCESS";
				break;
			case ConnectionResult.SERVICE_INVALID:
				respuesta = "SERVICE_INVALID";
				break;
			case ConnectionResult.SERVICE_DISABLED:
				respuesta = "SERVICE_DISABLED";
				break;
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				respuesta = "SERVICE_VERSION_UPDATE_REQUIRED";
				break;
			case ConnectionResult.SERVICE_MISSING:
				respuesta = "SERVICE_MISSING";
				break;
			}
			t.send(new HitBuilders.EventBuilder().setCategory("GooglePlayServices").setAction(respuesta).build());
			Func.noMasPrimeraEjecucion("GuardarEstadisticaTieneGooleServices");	
		}
		// The layout is set again on every resume, so the view fields below are looked up after
		// it, and each resume replaces the ones from any earlier layout.
		if (AEngine.SPRITE_MENU >= 3) {
			setContentView(R.layout.menu3);
		} else if (AEngine.SPRITE_MENU==2) {
			setContentView(R.layout.menu2);
		} else {
			setContentView(R.layout.menu);
		}
		
		dinero = (TextView) findViewById(R.id.dinero);
		nivel = (TextView) findViewById(R.id.nivel);
		play = (Button) findViewById(R.id.play);
		shop = (Button) findViewById(R.id.shop);
		more = (Button) findViewById(R.id.more);
		sound= (Button) findViewById(R.id.sound);
		music= (Button) findViewById(R.id.music);
		vibrate=(Button) findViewById(R.id.vibrate);
		// ponerNivel reads ctx, which onCreate assigns before the first resume.
		nivel.setText(ponerNivel(AEngine.NIVEL_JUEGO));
		// MORE_ACTIVATED and the other config levels here work as switches: only values above 1
		// turn the feature on.
		if(AEngine.MORE_ACTIVATED>1) more.setEnabled(true);
		else more.setEnabled(false);
		// Layouts with SPRITE_MENU above 1 use the plain icon set and the others use the "negro"
		// set. The same split applies to the sound and vibrate icons below and in the toggle
		// handlers.
		if(AEngine.MUSIC_ACTIVATED==false){
			if(AEngine.SPRITE_MENU>1)music.setBackgroundResource(R.drawable.musinoc);
			else music.setBackgroundResource(R.drawable.musinocnegro);
		}else{
			if(AEngine.SPRITE_MENU>1)music.setBackgroundResource(R.drawable.music);
			else music.setBackgroundResource(R.drawable.musicnegro);
		}
		if(AEngine.SOUND_ACTIVATED==false){
			if(AEngine.SPRITE_MENU>1)sound.setBackgroundResource(R.drawable.novolume);
			else sound.setBackgroundResource(R.drawable.novolumenegro);
		}else{
			if(AEngine.SPRITE_MENU>1)sound.setBackgroundResource(R.drawable.volume);
			else sound.setBackgroundResource(R.drawable.volumenegro);
		}
		// With VIBRATE_BUTTON at 1 or less, the button is made INVISIBLE rather than GONE, so it
		// keeps its place in the layout.
		if(AEngine.VIBRATE_BUTTON>1){
			
			if(AEngine.VIBRATE_ACTIVATED==false){
				if(AEngine.SPRITE_MENU>1)vibrate.setBackgroundResource(R.drawable.vibrandoblancono);
				else vibrate.setBackgroundResource(R.drawable.vibrandonegrono);
			}else{
				if(AEngine.SPRITE_MENU>1)vibrate.setBackgroundResource(R.drawable.vibrandoblanco);
				else vibrate.setBackgroundResource(R.drawable.vibrandonegro);
			}
		}else{
			vibrate.setVisibility(View.INVISIBLE);
		}
		
		RelativeLayout rlJuego = (RelativeLayout) findViewById(R.id.rl1);
		// Each aumentarLogro result is passed straight to anadirDinero as a reward. Ids 2 and,
		// when LOGROS > 1, 7 are both fed CANTIDAD_LOGROS before eliminarContadorLogro(0) runs, so
		// both read the same count.
		if (AEngine.CANTIDAD_LOGROS > 0) {
			AEngine.anadirDinero(AEngine.lm.aumentarLogro(2,AEngine.CANTIDAD_LOGROS, rlJuego,mGoogleApiClient));
			if(AEngine.LOGROS>1){
				AEngine.anadirDinero(AEngine.lm.aumentarLogro(7,AEngine.CANTIDAD_LOGROS,rlJuego,mGoogleApiClient));
			}
			AEngine.eliminarContadorLogro(0);
		}	
			// The blocks are cumulative thresholds. For example, LOGROS = 5 runs this block (ids
			// 20 and 23) but not the next one, and LOGROS = 6 runs both. Id 20 also needs
			// SPRITE_MENU to be exactly 3.
			if (AEngine.LOGROS > 4){
				if(AEngine.SPRITE_MENU == 3){
					AEngine.anadirDinero(AEngine.lm.aumentarLogro(20,1,rlJuego,mGoogleApiClient));
				}
				AEngine.anadirDinero(AEngine.lm.aumentarLogro(23,AEngine.VISITAS_SHOP,rlJuego,mGoogleApiClient));
				AEngine.eliminarContadorLogro(1);
			}
			if (AEngine.LOGROS > 5){
				AEngine.anadirDinero(AEngine.lm.aumentarLogro(26,AEngine.VISITAS_LOGROS,rlJuego,mGoogleApiClient));
				AEngine.eliminarContadorLogro(2);
				// COMPARTIDO is set by More.share, so achievement 29 pays out on the first menu
				// resume after a share.
				if(AEngine.COMPARTIDO){
					AEngine.anadirDinero(AEngine.lm.aumentarLogro(29,1,rlJuego,mGoogleApiClient));
				}
			}
			if(AEngine.LOGROS>1){
				// Achievement 7 is credited with UPGRADES_REALIZADOS only while the first-run key
				// is unmarked, in addition to the CANTIDAD_LOGROS credit above.
				if(Func.esPrimeraEjecucion("anadirLogroDeMejoras")){
					AEngine.anadirDinero(AEngine.lm.aumentarLogro(7,AEngine.UPGRADES_REALIZADOS,rlJuego,mGoogleApiClient));
					Func.noMasPrimeraEjecucion("anadirLogroDeMejoras");
				}
			}
			// The money is shown once the achievements above have paid their rewards.
			dinero.setText(ponerDinero(AEngine.DINERO));
			// The buttons slide in one after another: play at 0 ms, shop at 250 ms, logrosBT at
			// 500 ms and more at 750 ms. Each view gets a freshly loaded Animation because the
			// start offset belongs to the Animation object.
			if(AEngine.SPRITE_MENU >= 4){
				ImageView cabecaBuda = (ImageView) findViewById(R.id.logo);
				Button logrosBT = (Button) findViewById(R.id.logrosBT);
				Animation animation2 = AnimationUtils.loadAnimation(ctx,R.anim.slide_in_left);
				int tiempoOffset = 0;
				play.startAnimation(animation2);
				tiempoOffset+= 250;
				animation2 = AnimationUtils.loadAnimation(ctx,R.anim.slide_in_left);
				animation2.setStartOffset(tiempoOffset);
				shop.startAnimation(animation2);
				tiempoOffset+= 250;
				animation2 = AnimationUtils.loadAnimation(ctx,R.anim.slide_in_left);
				animation2.setStartOffset(tiempoOffset);
				logrosBT.startAnimation(animation2);
				tiempoOffset+= 250;
				animation2 = AnimationUtils.loadAnimation(ctx,R.anim.slide_in_left);
				animation2.setStartOffset(tiempoOffset);
				more.startAnimation(animation2);
				// The logo rotation is added only from SPRITE_MENU 5 upward.
				if(AEngine.SPRITE_MENU >= 5){
					Animation animation = AnimationUtils.loadAnimation(ctx,R.anim.rotate_logo);
					cabecaBuda.startAnimation(animation);
				}
				
			}

	}

	/**
	 * Builds the store prompt dialog. With setCancelable(false), back and outside taps do nothing,
	 * so the "no" button is the only way to dismiss it. The "yes" button opens the market link
	 * without dismissing the dialog.
	 */
	public void popUpUpgradeTheGame2(){
		final Dialog dialog = new Dialog(ctx);
		dialog.setCancelable(false);
		// The transparent window background lets the popup layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.popup_upgrade_the_game_2);

		Button siDialogBT = (Button) dialog.findViewById(R.id.siButton);
		Button noDialogBT = (Button) dialog.findViewById(R.id.noButton);

		siDialogBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.suduck.upgradethegame")));
			}
		});

		noDialogBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Static so Shop can format its money label the same way. For example, 1500 becomes "1500 $".
	 */
	public static String ponerDinero(int dinero) {
		return Integer.toString(dinero) + " $";
	}

	/**
	 * Prefixes the localized nivel_nb string. For example, level 7 gives that string followed by
	 * "7".
	 */
	public String ponerNivel(int nivel) {
		return ctx.getString(R.string.nivel_nb)+Integer.toString(nivel);
	}

	/**
	 * Game is started first, so any Tutorial started here lands on top of it.
	 */
	public void jugar(View view){
		pausarMusica=false;
		Intent i = new Intent(this, Game.class);
        startActivity(i);
        // A first play is detected by the key being absent. The key is written and committed
        // before Tutorial starts. TUTORIAL_A_MOSTRAR is set to 0 here and to 1 in the level-15
        // case.
        if (!AEngine.sp.contains("PrimeraVezQueSeJuega")) {
        	AEngine.editor.putBoolean("PrimeraVezQueSeJuega", true);
			AEngine.editor.commit();
			AEngine.TUTORIAL_A_MOSTRAR = 0;
			Intent i3 = new Intent(this,Tutorial.class);
			startActivity(i3);
		}
        
        // This fires only when the current level is exactly 15 and its key is absent. The Tutorial
        // start is posted 50 ms later on a Handler created on this thread.
        if (AEngine.NIVEL_JUEGO == 15 && !AEngine.sp.contains("RAYADISIMAPARAYAOSTIA")) {
        	AEngine.editor.putBoolean("RAYADISIMAPARAYAOSTIA", true);
			AEngine.editor.commit();
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				public void run() {
					Intent i2 = new Intent(MenuActivity.this, Tutorial.class);
					AEngine.TUTORIAL_A_MOSTRAR = 1;
					startActivity(i2);
				}
			};
			handler.postDelayed(r, 50);
		}
        
	} 
	/**
	 * Turning music off stops and unbinds the DMusic service, interrupts any stored music thread,
	 * swaps the icon and saves false under "musicamuchachoteee". Turning it on resumes an already
	 * bound service, then binds and starts the service on a new thread.
	 */
	public void music(View view){
		
		if (AEngine.MUSIC_ACTIVATED) {
			Intent bgmusic = new Intent(ctx, DMusic.class);   
			ctx.stopService(bgmusic);
			doUnbindService();
			if(AEngine.musicThread!=null)AEngine.musicThread.interrupt();
			if(AEngine.SPRITE_MENU>1)view.setBackgroundResource(R.drawable.musinoc);
			else view.setBackgroundResource(R.drawable.musinocnegro);
			AEngine.MUSIC_ACTIVATED = false;
			AEngine.editor.putBoolean("musicamuchachoteee", false);
			AEngine.editor.commit();
		} else {
			if(mIsBound) {
	            if(mServ != null)mServ.resumeMusic();
	        }
			DEngine.musicThread=new Thread(){
				public void run(){
					doBindService();
					Intent music = new Intent(ctx,DMusic.class);
					startService(music);
				}
			};
			DEngine.musicThread.start();
		
			if(AEngine.SPRITE_MENU>1)view.setBackgroundResource(R.drawable.music);
			else view.setBackgroundResource(R.drawable.musicnegro);
			AEngine.MUSIC_ACTIVATED = true;
			AEngine.editor.putBoolean("musicamuchachoteee", true);
			AEngine.editor.commit();
		}
	}
	/**
	 * Only the flag, the icon and the "sonidopentamuchacho" key change here. Nothing is started or
	 * stopped.
	 */
	public void sound(View view){
		if (AEngine.SOUND_ACTIVATED) {
			if(AEngine.SPRITE_MENU>1)view.setBackgroundResource(R.drawable.novolume);
			else view.setBackgroundResource(R.drawable.novolumenegro);
			AEngine.SOUND_ACTIVATED = false;
			AEngine.editor.putBoolean("sonidopentamuchacho", false);
			AEngine.editor.commit();
		} else {
			if(AEngine.SPRITE_MENU>1)view.setBackgroundResource(R.drawable.volume);
			else view.setBackgroundResource(R.drawable.volumenegro);
			AEngine.SOUND_ACTIVATED = true;
			AEngine.editor.putBoolean("sonidopentamuchacho", true);
			AEngine.editor.commit();
		}
	}
	/**
	 * Works the same way as sound, saving to "buenasVibraciones". The button is only visible when
	 * VIBRATE_BUTTON is above 1.
	 */
	public void vibrate(View view){
		if (AEngine.VIBRATE_ACTIVATED) {
			if(AEngine.SPRITE_MENU>1)view.setBackgroundResource(R.drawable.vibrandoblancono);
			else view.setBackgroundResource(R.drawable.vibrandonegrono);
			AEngine.VIBRATE_ACTIVATED = false;
			AEngine.editor.putBoolean("buenasVibraciones", false);
			AEngine.editor.commit();
		} else {
			if(AEngine.SPRITE_MENU>1)view.setBackgroundResource(R.drawable.vibrandoblanco);
			else view.setBackgroundResource(R.drawable.vibrandonegro);
			AEngine.VIBRATE_ACTIVATED = true;
			AEngine.editor.putBoolean("buenasVibraciones", true);
			AEngine.editor.commit();
		}
	}
	
	public void shop(View view){
		pausarMusica=false;
		// A SPRITE_SHOP of 5 or more opens Shop3, and lower values open the Shop screen.
		if(AEngine.SPRITE_SHOP>=5){
			Intent i = new Intent(this, Shop3.class);
	        startActivity(i);
		}else{
			Intent i = new Intent(this, Shop.class);
	        startActivity(i);
		}
	}
	
	public void logros(View view){
		pausarMusica=false;
		Intent i = new Intent(this, Logros.class);
        startActivity(i);
	} 
	
	public void more(View view){
		pausarMusica=false;
		Intent i = new Intent(this, More.class);
        startActivity(i);
	}
	
}
