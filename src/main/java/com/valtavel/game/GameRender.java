/*
 * Runs one level of a vertical shooter on a GLSurfaceView. onSurfaceCreated builds the level
 * through inicializarJuego, and onDrawFrame, which the GL thread calls repeatedly, throttles each
 * frame and draws backgrounds, coins, player and boss shots, enemies and explosions; every fourth
 * frame it also runs hit tests and the win/lose check. Shots, missiles, coins and explosions live
 * in fixed arrays that are reused as ring buffers, and flags such as shotFired, explotado, vivo
 * and mostrado mark which slots are active. End-of-level state and skill counters are static
 * fields shared with other classes, and view changes go through runOnUiThread because rendering
 * runs off the UI thread.
 */
package com.valtavel.game;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clases.Asteroide;
import clases.Background;
import clases.Boss;
import clases.Disparo;
import clases.Enemigo;
import clases.Explosion;
import clases.Misiles;
import clases.Moneda;
import clases.Nave;
import clases.TextureLoader;

import com.valtavel.airupgrade.Game;
import com.valtavel.airupgrade.R;
import com.valtavel.clases.DApplication;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.GoogleApiClient;

import config.AEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRender implements GLSurfaceView.Renderer{
	/**
	 * Set once a level has been built in onSurfaceCreated; touchNave ignores input until then.
	 */
	boolean cargado=false;
	private long loopStart = 0;
	private long loopEnd = 0;
	/**
	 * Milliseconds spent on the previous frame's work, used to sleep the rest of
	 * AEngine.GAME_THREAD_FPS_SLEEP; for example, a target of 16 and a 5 ms frame gives an 11 ms
	 * sleep before the next one.
	 */
	private long loopRunTime = 0;
	private Nave nave;
	/**
	 * Second ship, moved and drawn only while the double-time skill is active.
	 */
	private Nave nave2;
	/**
	 * Next coin slot to reuse when an enemy or the boss dies; wraps to 0 at
	 * AEngine.TOTAL_ENEMIGOS.
	 */
	private int enemigosMuertosMoneda = 0;
	/**
	 * Frames counted toward the next missile launch; contadorMisiles is the next missile slot,
	 * wrapping at TOTAL_DISPAROS.
	 */
	private int  contadorDisparo=0;
	private int  contadorMisiles=0;

	private Enemigo[] enemigo;
	private Asteroide asteroides[];
	private int enemigosDestruidos=0;
	private int vecesGirado=0;
	private int vecesDisparado=0;
	/**
	 * Streak of hits, cleared when a player shot leaves the top of the view without exploding; 30
	 * and 50 set the two consecutive-achievement flags.
	 */
	private int golpeosSeguidos=0;
	/**
	 * Grows by AEngine.NAVE_SPEED on each check tick, which happens every fourth frame.
	 */
	private float distanciaRecorrida=0;
	private int dineroRecolectado=0;
	private int monedasRecogidas=0;
	private int disparosRecividos=0;
	private int bossMatado=0;
	
	/**
	 * Shot pools sized by TOTAL_DISPAROS and cycled as rings: each new shot goes into the slot
	 * after the one that triggered it.
	 */
	private Disparo[] playerFire=new Disparo[AEngine.TOTAL_DISPAROS];
	private Disparo[] doubleTimeFire=new Disparo[AEngine.TOTAL_DISPAROS];
	private Disparo[] bossFire=new Disparo[AEngine.TOTAL_DISPAROS];
	private Misiles[] playerMisiles=new Misiles[AEngine.TOTAL_DISPAROS];
	private Boss boss;
	/**
	 * Explosion slots cycled by contadorExplosiones; a slot is restarted even if its previous
	 * explosion is still playing.
	 */
	private Explosion[] explosiones=new Explosion[46];
	/**
	 * Replaced in inicializarJuego once totals are known; onSurfaceCreated uses a null first slot
	 * to tell that no level has been built yet.
	 */
	private Moneda[] monedas=new Moneda[AEngine.TOTAL_ENEMIGOS];
	
	/**
	 * Five background layers; AEngine.MOSTRAR_FONDO above 2 scrolls them, exactly 2 draws them
	 * still, and lower values skip them.
	 */
	private Background background = new Background(0);
	private Background background1 = new Background(1);
	private Background background2 = new Background(2);
	private Background background3 = new Background(3);
	private Background background4 = new Background(4);

	/**
	 * Views assigned from outside and used for the end-of-level panel; they must be set before
	 * inicializarJuego runs, since it reads div's visibility.
	 */
	public static TextView tvNivel;
	public static TextView tEnemigos;
	public static TextView tDinero;
	public static TextView titulo;
	public static TextView razonTv;
	public static AdView anuncio;
	public static LinearLayout div;
	public static RelativeLayout rlJuego;
	public static Button btn;
	private boolean perdido = false;
	
	private boolean bossDisparado=false;
	
	Vibrator v;
	/**
	 * Absolute end times in milliseconds for the freeze and double-time skills; a skill counts as
	 * active while its time is later than loopStart.
	 */
	private static long freezeTime=0;
	private static long doubleTime=0;
	private int usoSkill2;
	/**
	 * Remaining skill charges, reloaded from AEngine.SKILL_FREEZE and AEngine.SKILL_DOUBLE on
	 * every new level.
	 */
	public static int vecesFreeze;
 	public static int vecesDouble=0;
 	public static  int usoSkill1=0;
 	public GoogleApiClient mGoogleApi;
 	/**
 	 * Starts true and is cleared by inicializarJuego; comprobarVez makes the end-of-level handling
 	 * in comprobarJuego run only once per level.
 	 */
 	public static boolean juegoAcabado=true;
 	public static boolean comprobarVez=true;
 	/**
 	 * While set, onDrawFrame spawns explosions over the boss and dispararBoss fires nothing.
 	 */
 	public static boolean animandoMuerteBoss=false;
	
	//Variables para desbloquear el logro Consecutivo
	public boolean desbloquearLogroConsecutivo=false;
	public boolean desbloquearLogroConsecutivo2=false;
	
	//Detiene los disparos del jugador y del boss al acabar la partida
	private boolean pararMecanicas=false;
	
	public static boolean dobleImagen=false;
	/**
	 * Reason shown on the end panel; matarJugador sets DESTRUIDO, an enemy passing the bottom sets
	 * FINAL, and a win sets WIN.
	 */
	public static Reason razon=Reason.WIN;
	
	//Animacion Boss
	public int contAnimacionBoss=0;
	public int acumuladoBossX=0;
	public int acumuladoBossY=0;
	/**
	 * X shared by all three shots of a type-2 burst; it starts at 0 and is re-rolled after each
	 * pause.
	 */
	public float disparoPosXBossTipo2=0;
	
	/**
	 * Frame counter cycling 0 to 3 that gates the periodic checks in onDrawFrame.
	 */
	public int contador=0;
	
	//*****TIPOS DE DEFUNCION*****
	public enum Reason{
		DESTRUIDO,
		FINAL,
		WIN
	}
	//*****TIPOS DE DEFUNCION*****
	
	
	public void setGoogleApiClient(GoogleApiClient _mGoogleApi){
		// Passed to every achievement call made through AEngine.lm.
		mGoogleApi=_mGoogleApi;
	}
	
	
	@Override
	public void onDrawFrame(GL10 gl) {
		try {
			// Sleeps only for what is left of the target frame time; a frame that took longer than
			// the target runs with no sleep, and an interruption just lets the frame continue.
			if (loopRunTime < AEngine.GAME_THREAD_FPS_SLEEP) {
				Thread.sleep(AEngine.GAME_THREAD_FPS_SLEEP-loopRunTime);
			}
		} catch (InterruptedException e) {

		}
		// Measured after the sleep, so loopRunTime counts only this frame's work.
		loopStart = System.currentTimeMillis();
		// Limpiar pantalla y buffer de profundidad
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 
		// Clear color is set after glClear, so it takes effect on the next frame's clear.
		gl.glClearColor(78f/255f, 192f/255f, 203f/255f, 0);
		if(AEngine.MOSTRAR_FONDO>2){
			background.move(gl);
			background1.move(gl);
			background2.move(gl);
			background3.move(gl);
			background4.move(gl);
		}else if(AEngine.MOSTRAR_FONDO>1){
			background.draw(gl);
			background1.draw(gl);
			background2.draw(gl);
			background3.draw(gl);
			background4.draw(gl);
		}
		// Coins keep moving after the level ends so they can still fall off the screen.
		moverMonedas(gl);
		// pararMecanicas is raised by comprobarJuego at the end of a level, so the ship stops
		// shooting while the panel is pending.
		if(!pararMecanicas){
			disparar(gl);
			dispararDoble(gl);
		}
		
		// When double time has run out, the main ship gets its full 0 to 3 range back, since
		// activarDoubleTime narrowed it.
		if(doubleTime>loopStart){
			doubleTime(gl);
		}else{
			nave.xMax=3;
			nave.xMin=0;
		}
		// While freeze is active, enemies, asteroids, the boss and its shots are only drawn, not
		// moved, and the boss does not fire.
		if(freezeTime<loopStart){
			if (AEngine.BOSS_MOVE)
				if (boss.vivo){
					if(!pararMecanicas)
						dispararBoss(gl);
					boss.move(gl);
				}
			moverEnemigos(gl);
		}else{
			freezeTime(gl);
		}
		
		nave.move(gl);
		// Hit tests, the end check and distance run on one frame in four: contador steps through
		// 0, 1 and 2, and the check fires when it reads 3.
		if(contador==3){
			contador=0;
			comprobaciones();
			comprobarJuego();
			distanciaRecorrida+=AEngine.NAVE_SPEED;
		}else{
			contador++;
		}
		moveExplosiones(gl);
		
		// Dying-boss effect: an explosion every fifth frame at a random point on the boss, then
		// matarBoss on frame 251, giving 50 explosions (frames 5 to 250).
		if(animandoMuerteBoss){
			contAnimacionBoss++;
			if(contAnimacionBoss%5==0)
				ponerExplosion(randomPosicionExplosionBossX(), randomPosicionExplosionBossY());
			if(contAnimacionBoss>250)
				matarBoss();
		}
		
		loopEnd = System.currentTimeMillis();
		loopRunTime = loopEnd - loopStart;		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int ancho, int alto) {
		gl.glViewport(0, 0, ancho, alto); // Configuramos la vista con las
											// dimensiones dadas
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// World space is 4 units wide and 7 tall whatever the pixel size; every position in this
		// class uses these units, with y 7 at the top edge.
		gl.glOrthof(0, 4, 0, 7, -1, 1);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glEnable(GL10.GL_BLEND);
        // Additive blending: source and destination colors are summed.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		// Textures belong to the GL context, so they are loaded again each time the surface is
		// created.
		TextureLoader.loadTexture(gl, AEngine.ctx);
		// A level is built on creation unless the game is paused; while paused it is built only
		// when none exists yet, so a resume keeps the current state.
		if(Game.pausar==false){
			v = (Vibrator) AEngine.ctx.getSystemService(Context.VIBRATOR_SERVICE);
			inicializarJuego();
			dineroRecolectado=0;
			cargado=true;
		}else if(monedas[0]==null){
			v = (Vibrator) AEngine.ctx.getSystemService(Context.VIBRATOR_SERVICE);
			inicializarJuego();
			dineroRecolectado=0;
			cargado=true;
		}
		
	}

	/**
	 * Synchronized with the movement and firing methods so a rebuild does not swap the arrays
	 * under them.
	 */
	public synchronized void inicializarJuego(){
		boss=new Boss();
		nave = new Nave();
		nave2= new Nave();
		juegoAcabado=false;
		comprobarVez=false;
		perdido=false;
		pararMecanicas=false;
		animandoMuerteBoss=false;
		vecesFreeze=AEngine.SKILL_FREEZE;
		vecesDouble=AEngine.SKILL_DOUBLE;
			// Loads the level settings first, since the totals read below depend on it.
			AEngine.cargarJuego();
			boss.inicializar();
		boss.recalcularBoss();
		// Enemies are counted before the boss is added, so the enemy array holds only ships while
		// coins and the win total include the boss; for example 10+5+3 gives 18 enemies, and with
		// a boss 19 coins and a win at 19 kills.
		AEngine.TOTAL_ENEMIGOS=AEngine.TOTAL_NAVES_SIMPLES+AEngine.TOTAL_NAVES_DOS+AEngine.TOTAL_NAVES_TRES;
		enemigo=new Enemigo[AEngine.TOTAL_ENEMIGOS];
		asteroides=new Asteroide[AEngine.TOTAL_ASTEROIDES];
		if(AEngine.BOSS_MOVE) AEngine.TOTAL_ENEMIGOS+=1;
		monedas=new Moneda[AEngine.TOTAL_ENEMIGOS];
		
		// Needs nave already created, because it reads nave.posX to seed the first shot.
		initializePlayerWeapons();
		initializeEnemys();
		initializeCoins();
		initializeExplosions();
		acumuladoBossX=0;
		acumuladoBossY=0;
		contAnimacionBoss=0;
		enemigosDestruidos=0;
		enemigosMuertosMoneda=0;
		vecesGirado=0;
		vecesDisparado=0;
		distanciaRecorrida=0;
		golpeosSeguidos=0;
		monedasRecogidas=0;
		bossMatado=0;
		usoSkill1=0;
		usoSkill2=0;
		disparosRecividos=0;
		// Hides the end panel from a previous level on the UI thread.
		if(div.getVisibility()==View.VISIBLE){
			((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					div.setVisibility(View.INVISIBLE);
					anuncio.setVisibility(View.INVISIBLE);
				}
			});
		}
		// Restores full health and refreshes the health and skill readouts.
		Nave.hp=AEngine.VIDA_NAVE;
		Game.ponerVida();
		Game.ponerDouble();
		Game.ponerFreeze();
		// Level milestones are granted only once the achievement tier AEngine.LOGROS reaches 5 or
		// 6.
		if(AEngine.NIVEL_JUEGO>=50 && AEngine.LOGROS>=5) // Logro de llegar al nivel 50
			AEngine.anadirDinero(AEngine.lm.aumentarLogro(22, 1, rlJuego, mGoogleApi));
		if(AEngine.NIVEL_JUEGO>=100 && AEngine.LOGROS>=6) // Logro de llegar al nivel 100
			AEngine.anadirDinero(AEngine.lm.aumentarLogro(27, 1, rlJuego, mGoogleApi));
	}

	/**
	 * nextInt(300)/100 gives an offset from 0.00 to 2.99, so explosions land across the boss's
	 * area to the right of its X.
	 */
	public float randomPosicionExplosionBossX(){
		float random=(float)AEngine.random.nextInt(300)/100;
		float resultado=boss.posX+random;
		if(resultado>boss.posX+3)
			resultado-=0.5f;
		return resultado;
	}
	
	/**
	 * Same 0.00 to 2.99 offset upward from the boss's Y.
	 */
	public float randomPosicionExplosionBossY(){
		float random=(float)AEngine.random.nextInt(300)/100;
		float resultado=boss.posY+random;
		if(resultado>boss.posY+3)
			resultado-=0.5f;
		return resultado;
	}
	
	public void initializeExplosions() {
		for(int x=0; x<explosiones.length; x++){
			explosiones[x]=new Explosion();
		}	
	}

	public void moveExplosiones(GL10 gl) {
		// Explosions are still started when EXPLOSIONS is 1 or less; they are just not drawn.
		if(AEngine.EXPLOSIONS>1){
			for (int x=0; x<explosiones.length; x++)
				explosiones[x].move(gl);		
		}

	}

	private void comprobarJuego() {
		// Win is tested first, so if the last kill and a loss come in the same tick the level
		// counts as won.
		if(enemigosDestruidos>=AEngine.TOTAL_ENEMIGOS && juegoAcabado==false && comprobarVez==false){
			// Raising comprobarVez at once stops later ticks from repeating this while the delayed
			// panel is pending.
			pararMecanicas=true;
			AEngine.sonidoWin();
			comprobarVez=true;
			comprobarLogros();
			((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The Handler is created on the UI thread, so the panel appears there 2500 ms
					// after the win.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// acabarJuego runs before the money is added, so the panel shows this
							// level's dineroRecolectado before it is reset.
							razon=Reason.WIN;
							acabarJuego(AEngine.ctx.getString(R.string.win_panel)); // Win
							AEngine.anadirDinero(dineroRecolectado);
							try{
								///// GOOGLE ANALYTICS /////
								Tracker t = ((DApplication) ((Activity) AEngine.ctx).getApplication()).getTracker(DApplication.TrackerName.APP_TRACKER);
								t.send(new HitBuilders.EventBuilder().setCategory("NivelCompletado").setAction(Integer.toString(AEngine.NIVEL_JUEGO)).build());		
							}catch(Exception e){
							}
							AEngine.aumentarNivel();
							dineroRecolectado=0;
						}
					}, 2500);
				}
			});
		}else if(perdido==true && juegoAcabado==false && comprobarVez==false){
			pararMecanicas=true;
			AEngine.sonidoLose();
			comprobarVez=true;
			comprobarLogros();
			((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// On a loss the reason was already set by matarJugador or
							// moverEnemigos, and the panel opens after 100 ms.
							acabarJuego(AEngine.ctx.getString(R.string.loose_panel)); // Lose
							AEngine.anadirDinero(dineroRecolectado);
							dineroRecolectado=0;
						}
					}, 100);
				}
			});
		}
	}
	
	public void comprobarLogros(){
		int hasta;
		// Only the first five achievements per unlocked tier are checked, capped at the list
		// length; for example LOGROS 3 checks entries 0 to 14.
		if(AEngine.LOGROS*5<AEngine.lm.logros.length)
			hasta=AEngine.LOGROS*5;
		else
			hasta=AEngine.lm.logros.length;
		for(int x=0;x<hasta;x++){
			// Already unlocked achievements are skipped; ids with no case below are ignored.
			if(AEngine.lm.logros[x].desbloqueado==false){
				switch(AEngine.lm.logros[x].id){
					case 0:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(0, enemigosDestruidos, rlJuego, mGoogleApi));
					break;
					
					case 1:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(1, vecesDisparado, rlJuego, mGoogleApi));
					break;
					
					case 3:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(3, vecesGirado, rlJuego, mGoogleApi));
					break;
						
					case 4:
						// Granted only for a boss level finished at full health without losing.
						if(Nave.hp==AEngine.VIDA_NAVE && AEngine.BOSS_MOVE==true && perdido==false)
							AEngine.anadirDinero(AEngine.lm.aumentarLogro(4, 1, rlJuego, mGoogleApi));
					break;
					
					case 5:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(5, enemigosDestruidos, rlJuego, mGoogleApi));
					break;
					
					// Flag set by disparar when a 30-hit streak ends.
					case 6: // Consecutivo
						if(desbloquearLogroConsecutivo==true)
							AEngine.anadirDinero(AEngine.lm.aumentarLogro(6, 30, rlJuego, mGoogleApi));
					break;
					
					case 8:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(8, Math.round(distanciaRecorrida), rlJuego, mGoogleApi));
					break;
					
					case 9:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(9, vecesGirado, rlJuego, mGoogleApi));
					break;
					
					case 10:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(10, vecesDisparado, rlJuego, mGoogleApi));
					break;
					
					case 11:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(11, dineroRecolectado, rlJuego, mGoogleApi));
					break;
					
					case 12:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(12, monedasRecogidas, rlJuego, mGoogleApi));
					break;
					
					case 13:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(13, bossMatado, rlJuego, mGoogleApi));
					break;
						
					case 14:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(14, usoSkill1, rlJuego, mGoogleApi));
					break;
					
					case 15:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(15, usoSkill2, rlJuego, mGoogleApi));
					break;
					
					case 16:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(16, disparosRecividos, rlJuego, mGoogleApi));
					break;
						
					case 17:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(17, enemigosDestruidos, rlJuego, mGoogleApi));
					break;
						
					case 18:
						if(desbloquearLogroConsecutivo2==true)
							AEngine.anadirDinero(AEngine.lm.aumentarLogro(18, 50, rlJuego, mGoogleApi));
					break;
						
					case 19:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(19, Math.round(distanciaRecorrida), rlJuego, mGoogleApi));
					break;
						
					case 21:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(21, bossMatado, rlJuego, mGoogleApi));
					break;
					
					case 24:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(24, vecesGirado, rlJuego, mGoogleApi));
					break;
					
					case 25:
						if(Nave.hp==AEngine.VIDA_NAVE && AEngine.BOSS_MOVE==true && perdido==false)
							AEngine.anadirDinero(AEngine.lm.aumentarLogro(25, 1, rlJuego, mGoogleApi));
					break;
						
					case 28:
						AEngine.anadirDinero(AEngine.lm.aumentarLogro(28, bossMatado, rlJuego, mGoogleApi));
					break;
					
					default: break;
				}
			}
		}
	}

	/**
	 * Adds this level's kills to the saved lifetime total and commits it before filling the panel
	 * on the UI thread.
	 */
	public void acabarJuego(final String texto) {
		final String razon=recuperarRazon();
		juegoAcabado=true;
		AEngine.ENEMIGOS_TOTALES_MATADOS+=enemigosDestruidos;
		AEngine.editor.putInt("ENEMIGOS_MATADOS", AEngine.ENEMIGOS_TOTALES_MATADOS);
		AEngine.editor.commit();
		((Activity) AEngine.ctx).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				anuncio.setVisibility(View.VISIBLE);
				div.setVisibility(View.VISIBLE);
				div.startAnimation(AnimationUtils.loadAnimation(AEngine.ctx, R.anim.slide_in_up));
				razonTv.setText(razon);
				titulo.setText(texto);
				tvNivel.setText(Html.fromHtml(AEngine.ctx.getString(R.string.nivel))+Integer.toString(AEngine.NIVEL_JUEGO));
				tEnemigos.setText(Html.fromHtml(AEngine.ctx.getString(R.string.enemigos_muertos))+Integer.toString(enemigosDestruidos));
				tDinero.setText(Html.fromHtml(AEngine.ctx.getString(R.string.dinero_recolectado))+Integer.toString(dineroRecolectado));
				// The button offers a retry after a loss and the next level otherwise.
				if(perdido)
					btn.setText(R.string.reintentar);
				else
					btn.setText(R.string.siguiente_nivel);
			}
		});
		
	}
	
	private String recuperarRazon(){
		String razonS="";
		switch(razon){
			case DESTRUIDO:
				razonS=AEngine.ctx.getString(R.string.Destroy);
				break;
			case FINAL:
				razonS=AEngine.ctx.getString(R.string.Final);
				break;
			case WIN:
				razonS=AEngine.ctx.getString(R.string.Win);
				break;
			default:
				break;
		}
		return razonS;
	}
	
	/**
	 * Hit boxes for player shots span from posX-0.5 to posX+1 and from posY-0.5 to posY+1 on ships
	 * and asteroids; for example a shot at (1.8, 4.6) hits an enemy at (1.0, 5.0). The boss box
	 * runs 3 units past its position.
	 */
	private void comprobaciones(){
		for (Disparo disparo:playerFire){
			if(disparo.shotFired==true && disparo.explotado==false){
				for (Enemigo enemigos:enemigo){
					if(enemigos.displayed==true && enemigos.vivo==true){
						if(disparo.posX>=enemigos.posX-0.5f && disparo.posX<=enemigos.posX+1)
							if(disparo.posY>=enemigos.posY-0.5f && disparo.posY<=enemigos.posY+1){
								disparo.explotado=true;
								golpeosSeguidos++;
								enemigos.life--;
								if(enemigos.life<=0)
									matarEnemigo(enemigos);
								// A shot damages at most one enemy, but explotado is not
								// rechecked, so in the same tick it can still hit an asteroid and
								// the boss.
								break;
							}
					}
				}
				comprobacionDisparoAsteroides(disparo);
				if(AEngine.BOSS_MOVE){
					// The boss stays vivo during its death animation, so shots keep colliding with
					// it until matarBoss runs.
					if(boss.vivo==true){
						if(disparo.posX>=boss.posX-0.5f && disparo.posX<=boss.posX+3)
							if(disparo.posY>=boss.posY-0.5f && disparo.posY<=boss.posY+3){
								disparo.explotado=true;
								boss.life--;
								if(boss.life<=0){
									animacionMatarBoss();
								}
							}
					}
				}
			}
		}
		/****************************************************/
		/*****************DISPAROS DOBLES********************/
		/****************************************************/
		for (Disparo disparo:doubleTimeFire){
			if(disparo.shotFired==true && disparo.explotado==false){
				for (Enemigo enemigos:enemigo){
					// Double-time shots only count enemies below y 13.7.
					if(enemigos.displayed==true && enemigos.vivo==true && enemigos.posY<13.7){
						if(disparo.posX>=enemigos.posX-0.5f && disparo.posX<=enemigos.posX+1)
							if(disparo.posY>=enemigos.posY-0.5f && disparo.posY<=enemigos.posY+1){
								disparo.explotado=true;
								enemigos.life--;
								if(enemigos.life<=0)
									matarEnemigo(enemigos);
								break;
							}
					}
				}
				comprobacionDisparoAsteroides(disparo);
				if(AEngine.BOSS_MOVE){
					if(boss.vivo==true){
						if(disparo.posX>=boss.posX-0.5f && disparo.posX<=boss.posX+3)
							if(disparo.posY>=boss.posY-0.5f && disparo.posY<=boss.posY+3){
								disparo.explotado=true;
								boss.life--;
								if(boss.life<=0){
									animacionMatarBoss();
								}
							}
					}
				}
			}
		}
		
		for (Moneda moneda:monedas){
			if(moneda!=null){
				if(moneda.mostrado){
					// Coins are picked up by the main ship's box, or by the second ship's only
					// while double time is active.
					if((moneda.posX>=nave.posX-0.5f && moneda.posX<=nave.posX+1
							&& moneda.posY>=nave.posY-0.5f && moneda.posY<=nave.posY+1)
							|| (moneda.posX>=nave2.posX-0.5f && moneda.posX<=nave2.posX+1
							&& moneda.posY>=nave2.posY-0.5f && moneda.posY<=nave2.posY+1 && doubleTime>loopStart)){
						dineroRecolectado+=AEngine.DINERO_POR_MONEDA;
						AEngine.sonidoMoneda();
						moneda.mostrado=false;
						monedasRecogidas++;
					}
				}
			}
		}
		
		// Each missile entry carries a left and a right projectile with their own flags; against
		// ships and asteroids they use a tighter box starting 0.25 before the target instead of
		// 0.5.
		for (Misiles disparo:playerMisiles){
			if(disparo.shotFired1==true && disparo.explotado1==false){
				for (Enemigo enemigos:enemigo){
					if(enemigos.displayed==true && enemigos.vivo==true && enemigos.posY<13.7){
						if(disparo.posXLeft>=enemigos.posX-0.25f && disparo.posXLeft<=enemigos.posX+1)
							if(disparo.posY>=enemigos.posY-0.25f && disparo.posY<=enemigos.posY+1){
								disparo.explotado1=true;
								enemigos.life--;
								if(enemigos.life<=0)
									matarEnemigo(enemigos);
								break;
							}
					}
				}
				for (Asteroide enemigos:asteroides){
					if(enemigos.displayed==true && enemigos.vivo==true && enemigos.posY<13.7){
						if(disparo.posXLeft>=enemigos.posX-0.25f && disparo.posXLeft<=enemigos.posX+1)
							if(disparo.posY>=enemigos.posY-0.25f && disparo.posY<=enemigos.posY+1){
								disparo.explotado1=true;
								enemigos.life--;
								if(enemigos.life<=0)
									matarAsteroide(enemigos);
								break;
							}
					}
				}
				if(AEngine.BOSS_MOVE){
					if(boss.vivo==true){
						if(disparo.posXLeft>=boss.posX-0.5f && disparo.posXLeft<=boss.posX+3)
							if(disparo.posY>=boss.posY-0.5f && disparo.posY<=boss.posY+3){
								disparo.explotado1=true;
								boss.life--;
								if(boss.life<=0){
									animacionMatarBoss();
								}
							}
					}
				}
			}
			if(disparo.shotFired2==true && disparo.explotado2==false){
				for (Enemigo enemigos:enemigo){
					if(enemigos.displayed==true && enemigos.vivo==true && enemigos.posY<13.7){
						if(disparo.posXRight>=enemigos.posX-0.25f && disparo.posXRight<=enemigos.posX+1)
							if(disparo.posY>=enemigos.posY-0.25f && disparo.posY<=enemigos.posY+1){
								disparo.explotado2=true;
								enemigos.life--;
								if(enemigos.life<=0)
									matarEnemigo(enemigos);
								break;
							}
					}
				}
				for (Asteroide enemigos:asteroides){
					if(enemigos.displayed==true && enemigos.vivo==true && enemigos.posY<13.7){
						if(disparo.posXRight>=enemigos.posX-0.25f && disparo.posXRight<=enemigos.posX+1)
							if(disparo.posY>=enemigos.posY-0.25f && disparo.posY<=enemigos.posY+1){
								disparo.explotado2=true;
								enemigos.life--;
								if(enemigos.life<=0)
									matarAsteroide(enemigos);
								break;
							}
					}
				}
				if(AEngine.BOSS_MOVE){
					if(boss.vivo==true){
						if(disparo.posXRight>=boss.posX-0.5f && disparo.posXRight<=boss.posX+3)
							if(disparo.posY>=boss.posY-0.5f && disparo.posY<=boss.posY+3){
								disparo.explotado2=true;
								boss.life--;
								if(boss.life<=0){
									animacionMatarBoss();
								}
							}
					}
				}
			}
		}
		// Only the main ship is tested against boss shots, so the second ship cannot be hit.
		if(AEngine.BOSS_MOVE)
			comprobarDisparoBoss(nave);
		
		comprobarAsteroides();
	}
	
	/**
	 * Asteroid hits also extend the hit streak, including hits from double-time shots.
	 */
	public void comprobacionDisparoAsteroides(Disparo disparo){
		for (Asteroide enemigos:asteroides){
			if(enemigos!=null){
				if(enemigos.displayed==true && enemigos.vivo==true){
					if(disparo.posX>=enemigos.posX-0.5f && disparo.posX<=enemigos.posX+1)
						if(disparo.posY>=enemigos.posY-0.5f && disparo.posY<=enemigos.posY+1){
							disparo.explotado=true;
							golpeosSeguidos++;
							enemigos.life--;
							if(enemigos.life<=0)
								matarAsteroide(enemigos);
							break;
						}
				}
			}
		}
	}
	
	public void matarEnemigo(Enemigo enemigo){
		AEngine.sonidoColision();
		explosiones[contadorExplosiones].inicializar(enemigo.posX, enemigo.posY);
		// The coin appears half a unit right of the dead enemy; both slot indices wrap because
		// they index fixed arrays, e.g. with 19 coins the 19th kill sends the coin index back to
		// 0.
		monedas[enemigosMuertosMoneda].mostrado=true;
		monedas[enemigosMuertosMoneda].posX=enemigo.posX+0.5f;
		monedas[enemigosMuertosMoneda].posY=enemigo.posY;
		enemigosDestruidos++;
		enemigosMuertosMoneda++;
		contadorExplosiones++;
		if (enemigosMuertosMoneda>=AEngine.TOTAL_ENEMIGOS)
			enemigosMuertosMoneda=0;
		if(contadorExplosiones>=explosiones.length)
			contadorExplosiones=0;
		enemigo.vivo=false;
	}

	/**
	 * Asteroids drop no coin and do not count toward enemigosDestruidos, so a level can be won
	 * without destroying them.
	 */
	public void matarAsteroide(Asteroide enemigo){
		AEngine.sonidoColision();
		explosiones[contadorExplosiones].inicializar(enemigo.posX, enemigo.posY);
		contadorExplosiones++;
		if(contadorExplosiones>=explosiones.length)
			contadorExplosiones=0;
		enemigo.vivo=false;
	}
	public int contadorExplosiones=0;
	private void matarJugador(){
		// comprobarJuego picks up perdido on the next check tick.
		perdido=true;
		razon=Reason.DESTRUIDO;
		// With NAVE_EXPLOSIONS at 1 or less the ship keeps vivo set and shows no blast; otherwise
		// four explosions surround it.
		if(AEngine.NAVE_EXPLOSIONS>1){
			nave.vivo=false;
			ponerExplosion(nave.posX, nave.posY-0.5f);
			ponerExplosion(nave.posX-0.5f, nave.posY);
			ponerExplosion(nave.posX+0.5f, nave.posY);
			ponerExplosion(nave.posX, nave.posY+0.25f);
		}
	}
	
	private void ponerExplosion(float posX, float posY){
		explosiones[contadorExplosiones].inicializar(posX, posY);
		contadorExplosiones++;
		if(contadorExplosiones>=explosiones.length)
			contadorExplosiones=0;
	}
	
	/**
	 * Only starts the death effect; onDrawFrame calls matarBoss once the animation counter passes
	 * 250.
	 */
	private void animacionMatarBoss(){
		AEngine.sonidoColision();
		animandoMuerteBoss=true;
		boss.muriendo=true;
	}
	
	private void matarBoss(){
		// The boss's coin uses the same rotating slot as enemies, and its kill counts as one enemy
		// toward the win total.
		if(monedas[enemigosMuertosMoneda]!=null){
			monedas[enemigosMuertosMoneda].mostrado=true;
			monedas[enemigosMuertosMoneda].posX=boss.posX+0.5f;
			monedas[enemigosMuertosMoneda].posY=boss.posY;
		}
		enemigosDestruidos++;
		enemigosMuertosMoneda++;
		bossMatado++;
		boss.vivo=false;
		boss.muriendo=false;
		animandoMuerteBoss=false;
		if (enemigosMuertosMoneda>=AEngine.TOTAL_ENEMIGOS)
			enemigosMuertosMoneda=0;
	}
	
	private void comprobarDisparoBoss(Nave nave){
		for (Disparo disparo:bossFire){
			if (disparo.shotFired==true && disparo.explotado==false){
				// Boss shots use a smaller box around the ship: x from posX-0.15 to posX+0.55, y
				// from posY-0.15 to posY+0.75.
				if(disparo.posX>=nave.posX-0.15f && disparo.posX<=nave.posX+0.55f)
					if(disparo.posY>=nave.posY-0.15f && disparo.posY<=nave.posY+0.75f){
						disparo.explotado=true;
						Nave.hp--;
						Game.ponerVida();
						disparosRecividos++;
						if(AEngine.VIBRATE_ACTIVATED)
							v.vibrate(400);
						// The nave.vivo test keeps the death explosions from being started again
						// once the ship is destroyed.
						if(Nave.hp<=0 && nave.vivo==true){
							matarJugador();
						}
					}
			}
		}
	}
	
	private void comprobarAsteroides(){
		for(Asteroide enemigos:asteroides){
			if(enemigos!=null){
				if(enemigos.displayed==true && enemigos.vivo==true){
					if (enemigos.posX>=nave.posX-0.5f && enemigos.posX<=nave.posX+1)
						if(enemigos.posY>=nave.posY-0.5f && enemigos.posY<=nave.posY+1){
							// An asteroid that touches the ship is removed without an explosion
							// and costs one health point.
							enemigos.vivo=false;
							Nave.hp--;
							Game.ponerVida();
							disparosRecividos++;
							if(AEngine.VIBRATE_ACTIVATED)
								v.vibrate(400);
							if(Nave.hp<=0){
								matarJugador();
							}
						}
				}
			}
		}
	}
	
	/**
	 * Types are placed in contiguous ranges; for example 10 simple, 5 type-two and 3 type-three
	 * ships fill indices 0-9, 10-14 and 15-17.
	 */
	private void initializeEnemys(){
		for (int x=0; x<AEngine.TOTAL_NAVES_SIMPLES; x++){
			enemigo[x]=new Enemigo(0);
		}
		
		for (int x=AEngine.TOTAL_NAVES_SIMPLES; x<AEngine.TOTAL_NAVES_SIMPLES+AEngine.TOTAL_NAVES_DOS; x++){
			enemigo[x]=new Enemigo(1);
		}
		for (int x=AEngine.TOTAL_NAVES_SIMPLES+AEngine.TOTAL_NAVES_DOS; x<AEngine.TOTAL_NAVES_SIMPLES+AEngine.TOTAL_NAVES_DOS+AEngine.TOTAL_NAVES_TRES; x++){
			enemigo[x]=new Enemigo(2);
		}

		for (int x=0; x<AEngine.TOTAL_ASTEROIDES; x++){
			asteroides[x]=new Asteroide();
		}
	}
	
	private void initializeCoins(){
		// One coin per enemy, plus one for the boss when the level has one.
		for (int x=0; x<AEngine.TOTAL_ENEMIGOS; x++){
			monedas[x]=new Moneda();
		}
	}
	
	
	private void initializePlayerWeapons(){
		for(int x=0; x<AEngine.TOTAL_DISPAROS; x++){
			bossFire[x]=new Disparo(Disparo.Who.BOSS);
			playerFire[x]=new Disparo(Disparo.Who.NAVE);
			doubleTimeFire[x]=new Disparo(Disparo.Who.NAVE);
			playerMisiles[x]=new Misiles();
		}
		bossDisparado=false;
		// Seeds the chain: new shots only spawn from a shot that has passed y 2, so without this
		// first shot the ship would never fire.
		playerFire[0].shotFired=true;
		playerFire[0].posX=nave.posX;
	}
	
	
	public synchronized void moverEnemigos(GL10 gl) {
		for(Enemigo enemigos:enemigo){
			if ((enemigos.vivo)){
				if (enemigos.displayed==true){
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glLoadIdentity();
					gl.glPushMatrix();
					gl.glTranslatef(enemigos.posX,enemigos.posY,0.0f);
					enemigos.draw(gl);
					gl.glPopMatrix();
				}
				// Any living enemy that gets below y -1 loses the level with reason FINAL.
				if (enemigos.posY<-1){
					perdido=true;
					razon=Reason.FINAL;
				}
			}
			// Every enemy, dead or alive, keeps moving. Type 0 falls straight. Types 1 and 2 fall
			// until y 6, then type 1 follows its scout path with posT advancing 0.012 per frame,
			// and type 2 falls at four times the speed while drifting sideways. displayed turns on
			// once an enemy drops below the top edge at y 7.
			switch(enemigos.type){
			case 0:
				enemigos.posY-=AEngine.ENEMY_SPEED;
				if(enemigos.posY<7)
					enemigos.displayed=true;
				break;
			case 1:
				if(enemigos.displayed==false){
					enemigos.posY-=AEngine.ENEMY_SPEED;
					if(enemigos.posY<7)
						enemigos.displayed=true;
				}else{
					if (enemigos.posY>6){
						enemigos.posY-=AEngine.ENEMY_SPEED;
					}else{
						enemigos.posX=enemigos.getNextScoutX();
						enemigos.posY=enemigos.getNextScoutY();
						enemigos.posT+=0.012f;
					}
				}
				break;
			case 2:
				if(enemigos.displayed==false){
					enemigos.posY-=AEngine.ENEMY_SPEED;
					if(enemigos.posY<7)
						enemigos.displayed=true;
				}else{
					if (enemigos.posY>6){
						enemigos.posY-=AEngine.ENEMY_SPEED;
					}else{
						enemigos.posY-=AEngine.ENEMY_SPEED*4;
						enemigos.posX+=enemigos.incrementXToTarget;
					}
				}
				break;
			}
		}
		for(Asteroide enemigos:asteroides){
			enemigos.mover(gl);
		}
	}

	private synchronized void moverMonedas(GL10 gl){
		for (Moneda moneda:monedas){
			if(moneda.mostrado){
				moneda.move(gl);
				// A coin that falls below y -0.5 is hidden, which also frees its slot.
				if(moneda.posY<-0.5){
					moneda.mostrado=false;
				}
			}
		}
	}
	
	/**
	 * Draws the boss, enemies, asteroids and boss shots without moving them.
	 */
	public synchronized void freezeTime(GL10 gl){
		if(AEngine.BOSS_MOVE){
			if (boss.vivo==true){
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				gl.glPushMatrix();
				gl.glTranslatef(boss.posX,boss.posY,0.0f);
				boss.draw(gl);
				gl.glPopMatrix();
			}
		}
		for(Enemigo enemigos:enemigo){
			if ((enemigos!=null)){
				if (enemigos.displayed==true && enemigos.vivo==true){
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glLoadIdentity();
					gl.glPushMatrix();
					gl.glTranslatef(enemigos.posX,enemigos.posY,0.0f);
					enemigos.draw(gl);
					gl.glPopMatrix();
				}
			}
		}
		for(Asteroide enemigos:asteroides){
			enemigos.draw(gl);
		}

		for (int x=0; x<AEngine.TOTAL_DISPAROS; x++){
			if(bossFire[x].explotado==false && bossFire[x].shotFired==true){
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				gl.glPushMatrix();
				gl.glTranslatef(bossFire[x].posX,bossFire[x].posY,0.0f);
				bossFire[x].draw(gl);
				gl.glPopMatrix();
				gl.glLoadIdentity();
			}
		}
	}
	
	public void doubleTime(GL10 gl){
		nave2.move(gl);
	}
	
	/**
	 * Static so the UI can call it; with no charges left it does nothing, and using it while
	 * active restarts the full duration from now.
	 */
	public static void activarFreeze(){
		if(vecesFreeze>0){
			freezeTime=System.currentTimeMillis()+AEngine.SKILL_FREEZE_TIME;
			vecesFreeze--;
			usoSkill1++;
			Game.ponerFreeze();
		}
	}
	
	public void activarDoubleTime(){
		if (vecesDouble>0){
			for (int x=0; x<AEngine.TOTAL_DISPAROS; x++){
				// Fresh shots so a previous activation's chain does not carry over.
				doubleTimeFire[x]=new Disparo(Disparo.Who.NAVE);
			}
			// Splits the width at 1.5: a ship right of 2 keeps the right half and the twin takes
			// the left, otherwise the reverse; e.g. nave at 2.5 puts nave2 at 1.0, with nave held
			// to 1.5-3 and nave2 to 0-1.5.
			if(nave.posX>2){
				nave2.posX=nave.posX-1.5f;
				nave.xMax=3;
				nave.xMin=1.5f;
				nave2.xMax=1.5f;
				nave2.xMin=0;
			}else{
				nave2.posX=nave.posX+1.5f;
				nave.xMax=1.5f;
				nave.xMin=0;
				nave2.xMax=3;
				nave2.xMin=1.5f;
			}
			// Seeds the twin's shot chain in the same way initializePlayerWeapons does for the
			// main ship.
			doubleTimeFire[0].shotFired=true;
			doubleTimeFire[0].posX=nave2.posX;
			doubleTime=System.currentTimeMillis()+AEngine.SKILL_DOUBLE_TIME;
			vecesDouble--;
			usoSkill2++;
			Game.ponerDouble();
		}
	}
	
	/**
	 * A touch right of the middle sets Nave.estado to 2 and one left of it sets 1; a touch exactly
	 * at ancho/2 (integer division, e.g. 540 for 1080) does nothing. During double time the bounds
	 * test reads the second ship's X.
	 */
	public void touchNave(float x, int ancho){
		if(cargado){
			if(Game.pausar==false){
				vecesGirado++;
				if(doubleTime>loopStart){
					if(nave2!=null){
						if(x>ancho/2){
							if(nave2.posX<3){
								Nave.estado=2;
							}
						}else if (x<ancho/2){
							if(nave2.posX>-3){
								Nave.estado=1;
							}
						}
					}
				}else{
					if(nave!=null){
						if(x>ancho/2){
							if(nave.posX<3){
								Nave.estado=2;
							}
						}else if (x<ancho/2){
							if(nave.posX>-3){
								Nave.estado=1;
							}
						}
					}
				}
			}
		}
	}
	
	private synchronized void dispararDoble(GL10 gl){
		for(int x=0; x<AEngine.TOTAL_DISPAROS; x++){
			if(doubleTimeFire[x].shotFired){
				if(doubleTimeFire[x].posY>7){
					doubleTimeFire[x].explotado=false;
					doubleTimeFire[x].shotFired=false;
				}else{
					// Same chain as disparar but from the second ship; new shots stop when double
					// time ends, while shots already in flight finish their path.
					if((doubleTimeFire[x].posY>2) && doubleTime>loopStart){
						int nextShot = x==AEngine.TOTAL_DISPAROS-1 ? 0:x+1;
						if(!doubleTimeFire[nextShot].shotFired){
							doubleTimeFire[nextShot].shotFired=true;
							AEngine.sonidoDisparo();
							doubleTimeFire[nextShot].posX=nave2.posX+0.25f;
							doubleTimeFire[nextShot].posY=nave2.posY+0.5f;
						}
					}
					
					doubleTimeFire[x].posY+=AEngine.SHOT_SPEED;
					if(doubleTimeFire[x].explotado==false){
						gl.glMatrixMode(GL10.GL_MODELVIEW);
						gl.glLoadIdentity();
						gl.glPushMatrix();
						gl.glTranslatef(doubleTimeFire[x].posX,doubleTimeFire[x].posY,0.0f);
						doubleTimeFire[x].draw(gl);
						gl.glPopMatrix();
						gl.glLoadIdentity();
					}
				}
			}
		}
	}
	
	private synchronized void disparar(GL10 gl){
		for (int x=0; x<AEngine.TOTAL_DISPAROS; x++){
			if(playerFire[x].shotFired){
				// A shot past the top frees its slot; if it never hit anything the streak resets,
				// otherwise a streak of 30 or 50 raises the achievement flags.
				if(playerFire[x].posY>7){
					if(playerFire[x].explotado==false)
						golpeosSeguidos=0;
					else{
						if (golpeosSeguidos>=30){
							desbloquearLogroConsecutivo=true;
							if (golpeosSeguidos>=50){
								desbloquearLogroConsecutivo2=true;
							}
						}
					}
					playerFire[x].explotado=false;
					playerFire[x].shotFired=false;
				}else{
					// A shot that has passed y 2 fires the next slot if it is free, so spacing
					// depends on SHOT_SPEED and firing stops once the ship is destroyed.
					if((playerFire[x].posY>2) && nave.vivo){
						int nextShot = x==AEngine.TOTAL_DISPAROS-1 ? 0:x+1;
						if(!playerFire[nextShot].shotFired){
							playerFire[nextShot].shotFired=true;
							AEngine.sonidoDisparo();
							playerFire[nextShot].posX=nave.posX+0.25f;
							playerFire[nextShot].posY=nave.posY+0.5f;
							vecesDisparado++;
						}
					}
					playerFire[x].posY+=AEngine.SHOT_SPEED;
					if(playerFire[x].explotado==false){
						gl.glMatrixMode(GL10.GL_MODELVIEW);
						gl.glLoadIdentity();
						gl.glPushMatrix();
						gl.glTranslatef(playerFire[x].posX,playerFire[x].posY,0.0f);
						playerFire[x].draw(gl);
						gl.glPopMatrix();
						gl.glLoadIdentity();
					}
				}
			}
		}
		// Missiles in flight move every frame even when no new missile is launched.
		for(int x=0; x<AEngine.TOTAL_DISPAROS; x++){
			playerMisiles[x].mover(gl);
		}
		// With MISILES above 1, a missile leaves the ship every PERIODO_ENTRE_MISILES frames,
		// cycling through the slots.
		if(AEngine.MISILES>1){
			contadorDisparo++; // Frames transcurridos desde el último misil
			if(contadorDisparo>=AEngine.PERIODO_ENTRE_MISILES){
				contadorDisparo=0;
				playerMisiles[contadorMisiles].disparar(nave.posX, nave.posY);
				contadorMisiles++;
				if(contadorMisiles>=AEngine.TOTAL_DISPAROS)
					contadorMisiles=0;
			}
		}
	}
	
	private synchronized void dispararBoss(GL10 gl){
		// The boss fires only once it is inside the view (below y 7) and not dying; the pattern
		// routine runs once per slot each frame, and unknown types fall back to type 0.
		if ((boss.posY<7) && (!animandoMuerteBoss)){			
			for (int x=0; x<AEngine.TOTAL_DISPAROS; x++){
				switch(boss.TYPE){
					case 0:
						bossTipo0(x, gl);
					break;
					case 1:
						bossTipo1(x, gl);
					break;
					case 2:
						bossTipo2(x, gl);
					break;
					default:
						bossTipo0(x, gl);
					break;
				}
			}
		}
	}
	
	private void bossTipo0(int x, GL10 gl){
		if(!bossDisparado){
			bossDisparado=true;
			bossFire[0].shotFired=true;
			// X is a random multiple of 0.01 below boss.posX+2.5; for example posX 1.0 gives
			// nextInt(350)/100, between 0.00 and 3.49.
			bossFire[0].posX=AEngine.random.nextInt(Math.round((boss.posX+2.5f)*100))/100f;
			bossFire[0].posY=boss.posY;
		}
		
		if(bossFire[x].shotFired){
			if(bossFire[x].posY<-0.5){
				bossFire[x].explotado=false;
				bossFire[x].shotFired=false;
			}else{
				// The next single shot leaves once the current one is below y 1.5.
				if(bossFire[x].posY<1.5){
					int nextShot = x==AEngine.TOTAL_DISPAROS-1 ? 0:x+1;
					if(!bossFire[nextShot].shotFired){
						bossFire[nextShot].shotFired=true;
						bossFire[nextShot].posX=AEngine.random.nextInt(Math.round((boss.posX+2.5f)*100))/100f;
						bossFire[nextShot].posY=boss.posY;
					}
				}
				bossFire[x].posY-=AEngine.SHOT_BOSS_SPEED;
				if(bossFire[x].explotado==false){
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glLoadIdentity();
					gl.glPushMatrix();
					gl.glTranslatef(bossFire[x].posX,bossFire[x].posY,0.0f);
					bossFire[x].draw(gl);
					gl.glPopMatrix();
					gl.glLoadIdentity();
				}
			}
		}
	}
	
	private void bossTipo1(int x, GL10 gl){
		if(!bossDisparado){
			bossDisparado=true;
			bossFire[0].shotFired=true;
			bossFire[0].posX=AEngine.random.nextInt(Math.round((boss.posX+2.5f)*100))/100f;
			bossFire[0].posY=boss.posY;
			bossFire[1].shotFired=true;
			// The second shot of the pair sits half a unit toward the middle of the view.
			bossFire[1].posX=bossFire[0].posX>2f ? bossFire[0].posX-0.5f : bossFire[0].posX+0.5f;
			bossFire[1].posY=boss.posY;
		}
		
		if(bossFire[x].shotFired){
			if(bossFire[x].posY<-0.5){
				bossFire[x].explotado=false;
				bossFire[x].shotFired=false;
			}else{
				if(bossFire[x].posY<0.5){
					// The last two slots wrap to 0 so that nextShot+1 stays in range; for example
					// with 10 slots, x 8 or 9 uses slots 0 and 1, and x 3 uses 4 and 5.
					int nextShot = (x!=AEngine.TOTAL_DISPAROS-2 && x!=AEngine.TOTAL_DISPAROS-1) ? x+1 : 0;
					if(!bossFire[nextShot].shotFired){
						bossFire[nextShot].shotFired=true;
						bossFire[nextShot].posX=AEngine.random.nextInt(Math.round((boss.posX+2.5f)*100))/100f;
						bossFire[nextShot].posY=boss.posY;
						bossFire[nextShot+1].shotFired=true;
						bossFire[nextShot+1].posX=AEngine.random.nextInt(Math.round((boss.posX+2.5f)*100))/100f;
						bossFire[nextShot+1].posY=boss.posY;
					}
				}
				bossFire[x].posY-=AEngine.SHOT_BOSS_SPEED;
				if(bossFire[x].explotado==false){
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glLoadIdentity();
					gl.glPushMatrix();
					gl.glTranslatef(bossFire[x].posX,bossFire[x].posY,0.0f);
					bossFire[x].draw(gl);
					gl.glPopMatrix();
					gl.glLoadIdentity();
				}
			}
		}
	}
	
	//Ráfagas de 3 disparos desde la misma posición X, con pausa entre ráfagas
	public int contadorDisparoBossTipo2=0;
	public int contadorReempezarDisparoBossTipo2=0;
	private int contadorSiguienteDisparoBossTipo2=0;
	/**
	 * Counters advance per call, and this runs once per slot each frame, so timing scales with
	 * TOTAL_DISPAROS. A burst of three shots is fired, each after more than 520 calls, then the
	 * pattern waits more than 1650 calls before re-rolling the X.
	 */
	private void bossTipo2(int x, GL10 gl){
		if(bossFire[x].posY<-0.5f && bossFire[x].shotFired){
			bossFire[x].explotado=false;
			bossFire[x].shotFired=false;
		}else{
			if(contadorDisparoBossTipo2<3){
				if(contadorSiguienteDisparoBossTipo2>520){
					int nextShot = x==AEngine.TOTAL_DISPAROS-1 ? 0:x+1;
					// If the next slot is still busy the counter stays above 520, so the shot is
					// tried again on the next call.
					if(!bossFire[nextShot].shotFired){
						bossFire[nextShot].shotFired=true;
						bossFire[nextShot].posX=disparoPosXBossTipo2;
						bossFire[nextShot].posY=boss.posY;
						contadorDisparoBossTipo2++;
						contadorSiguienteDisparoBossTipo2=0;
					}
				}
				else
					contadorSiguienteDisparoBossTipo2++;
			}else{
				contadorReempezarDisparoBossTipo2++;
				if(contadorReempezarDisparoBossTipo2>1650){
					contadorSiguienteDisparoBossTipo2=0;
					contadorDisparoBossTipo2=0;
					contadorReempezarDisparoBossTipo2=0;
					disparoPosXBossTipo2=AEngine.random.nextInt(Math.round((boss.posX+2.5f)*100))/100f;
				}
			}
			if(bossFire[x].shotFired){
				bossFire[x].posY-=AEngine.SHOT_BOSS_SPEED;
				if(bossFire[x].explotado==false){
					gl.glMatrixMode(GL10.GL_MODELVIEW);
					gl.glLoadIdentity();
					gl.glPushMatrix();
					gl.glTranslatef(bossFire[x].posX,bossFire[x].posY,0.0f);
					bossFire[x].draw(gl);
					gl.glPopMatrix();
					gl.glLoadIdentity();
				}
			}
		}
	}
}
