package com.valtavel.airupgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clases.Nave;

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.game.GameRender;
import com.valtavel.game.GameView;
import com.valtavel.main.Func;
import com.google.android.gms.ads.AdView;

import config.AEngine;

/**
 * The game screen. GameView runs the level; this screen hands GameRender its views, steers the
 * ship by touch and holds the skill and pause buttons. The counters it shows are updated from the
 * GL thread, so ponerVida, ponerDouble and ponerFreeze post to the UI thread.
 */
public class Game extends BaseDarActivity{
	// Read by GameRender.onSurfaceCreated: a paused game keeps its state when the surface comes
	// back.
	public static boolean pausar=false;
	// The pause button's own state. A resume leaves pausar set: the GL thread recreates the
	// surface only after gameView.onResume has returned. The next touch clears it.
	boolean enPausa=false;
	/**
	 * These are static so the static poner methods can reach them. They hold the views of the last
	 * Game created.
	 */
	static TextView vida;
	static TextView doble;
	static TextView freeze;
	GameView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTipo(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// AEngine.ctx must be this activity before ponerVida and the others cast it to Activity.
		AEngine.darContexto(this);
		setContentView(R.layout.game);
		// A newly created screen starts a new game, not a paused one.
		pausar=false;

		gameView=(GameView) findViewById(R.id.gameView);
		gameView.setGoogleApi(mGoogleApiClient);

		GameRender.rlJuego=(RelativeLayout) findViewById(R.id.rlJuego);
		GameRender.div=(LinearLayout) findViewById(R.id.div);
		GameRender.titulo=(TextView) findViewById(R.id.titulo);
		GameRender.razonTv=(TextView) findViewById(R.id.razonTv);
		GameRender.tvNivel=(TextView) findViewById(R.id.tvNivel);
		GameRender.tEnemigos=(TextView) findViewById(R.id.tEnemigos);
		GameRender.tDinero=(TextView) findViewById(R.id.tDinero);
		GameRender.btn=(Button) findViewById(R.id.btn);
		GameRender.anuncio=(AdView) findViewById(R.id.anuncio);
		GameRender.anuncio.loadAd(Func.pedirAnuncio());

		vida=(TextView) findViewById(R.id.vidaTv);
		doble=(TextView) findViewById(R.id.doubleTv);
		freeze=(TextView) findViewById(R.id.freezeTv);

		// The on-screen counters, the pause button and the second look of the end panel follow
		// the "greater than 1" rule of the upgrades.
		if(AEngine.INTERFAZ>1)
			findViewById(R.id.contadores).setVisibility(View.VISIBLE);
		if(AEngine.PAUSE_BUTTON>1)
			findViewById(R.id.pausaBT).setVisibility(View.VISIBLE);
		if(AEngine.SPRITE_POP_UP>1)
			GameRender.div.setBackgroundResource(R.drawable.stroke_tab);

		// GameRender compares the touch x with half the width it is given.
		gameView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						// While the pause button is on, a touch leaves pausar set. Only a touch
						// after the resume clears it.
						if(!enPausa)
							pausar=false;
						// The ship takes the touch even while the game is paused.
						gameView.touchNave(event.getX(), v.getWidth());
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// Lifting or losing the finger stops the ship, and any clone too, since
						// estado is shared.
						Nave.estado=AEngine.NAVE_STAY;
						break;
				}
				return true;
			}
		});
	}

	public static void ponerVida(){
		((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nave.hp is read when the runnable runs on the UI thread, so the text shows the
				// value at that moment, not at the post.
				vida.setText(AEngine.ctx.getString(R.string.juego_vida, Nave.hp));
			}
		});
	}

	public static void ponerDouble(){
		((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doble.setText(AEngine.ctx.getString(R.string.juego_double, GameRender.vecesDouble));
			}
		});
	}

	public static void ponerFreeze(){
		((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				freeze.setText(AEngine.ctx.getString(R.string.juego_freeze, GameRender.vecesFreeze));
			}
		});
	}

	/**
	 * The end panel's button: the same level after a loss, the next one after a win (the win has
	 * already raised the level).
	 */
	public void siguiente(View view){
		gameView.render.inicializarJuego();
	}

	public void freeze(View view){
		GameRender.activarFreeze();
	}

	public void doble(View view){
		gameView.doubleTime();
	}

	/**
	 * Pausing stops the view, which loses its GL context; pausar is set first so that, when the
	 * surface is created again, GameRender keeps the game instead of starting it over.
	 */
	public void pausa(View view){
		// Every tap of the button toggles the pause.
		enPausa=!enPausa;
		if(enPausa){
			pausar=true;
			gameView.onPause();
		}else{
			// pausar stays true here. See enPausa.
			gameView.onResume();
		}
	}
}
