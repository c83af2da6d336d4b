/*
 * Central static state for the game: it holds the Android context, the saved preferences, the
 * image loader, the sound pool, and the tuning values and upgrade levels that other classes read
 * and change. inicializar must run first. It sets ctx, activity, sp and editor, loads saved money
 * and settings, and reads each upgrade level stored under SP_NIVEL plus the upgrade id; levels 4
 * and 5 choose the sound and music sets. realizarUpgrade spends money, raises a level, saves it
 * and applies its effect to the matching field, and devolverImagen maps the same ids to shop
 * icons. cargarJuego, run before a game, derives speeds, enemy counts and boss health from the
 * stored levels and NIVEL_JUEGO.
 */
package config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import clases.Upgrade;

import com.valtavel.airupgrade.MenuActivity;
import com.valtavel.airupgrade.R;
import com.valtavel.airupgrade.Shop;
import com.valtavel.clases.DMusic;
import com.valtavel.externas.ObscuredSharedPreferences;
import com.valtavel.main.DEngine;
import com.valtavel.main.LogrosManager;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.Random;

/**
 * Extends DEngine, which supplies Inicializar, newContext, MUSIC_ACTIVATED, MUSIC_RESOURCE and
 * musicThread, all used below. Every member here is static, so every screen shares and changes the
 * same values.
 */
public class AEngine extends DEngine{

	/**
	 * Set by inicializar and again by darContexto; activity is set only in inicializar, so it
	 * keeps the first Activity even after the context changes.
	 */
	public static Context ctx; 
	public static Activity activity;
	
	// Threads
	public static final int GAME_THREAD_FPS_SLEEP = 16;
	
	
	public static final int PLAYER_FRAMES_BETWEEN_ANI = 9;
	public static final int NAVE_STAY = 0, NAVE_LEFT = 1, NAVE_RIGHT = 2;
	
	public static final float BEZIER_X_1 = 0, BEZIER_Y_1 = 0, BEZIER_X_2 = 1, BEZIER_Y_2 = 5.236363f, BEZIER_X_3 = 2.5f, BEZIER_Y_3 = 3.272727f, BEZIER_X_4 = 3, BEZIER_Y_4 = 5.672727f; 
	
	// salva datos
	public static SharedPreferences sp;
	/**
	 * Taken once from sp in inicializar and shared by every write here; each commit also flushes
	 * any edits other methods left pending.
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * Upgrade levels are stored under SP_NIVEL followed by the decimal upgrade id, for example
	 * SP_NIVEL + "7" for SPRITE_NAVE; the other keys here hold single values.
	 */
	public final static String SP_NIVEL_JUEGO = "NIVELJUEGAZO";
	public final static String SP_DINERO = "MUCHODINERO";
	public final static String SP_DINERO_TOTAL_RECOLECTADO = "MUCHODINERrooRecolectadoO";
	public final static String SP_DINERO_POR_MONEDA = "MUCHODIdssdNERO";
	public final static String SP_ENEMIGOS_MATADOS = "ENEMIGOS_MATADOS";
	public final static String SP_NIVEL = "NIVELUPGRADE";
	public final static String SP_VIDA_ENEMIGOS = "VIDA_ENEMIGOS";
	public final static String SP_MUSIC = "musicamuchachoteee";
	public final static String SP_SOUND = "sonidopentamuchacho";
	public final static String SP_VIBRATE = "buenasVibraciones";

	// Imageloader
	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;
	public static ImageLoaderConfiguration imageLoaderConfig;
	
	// Pantalla
	public static Display display;
	
	// Logros
	public static LogrosManager lm;
	
	// Aleatorio
	public static Random random = new Random();
		
	// Juego
	public static boolean COMPARTIDO = false;
	/**
	 * DINERO, DINERO_RECOLECTADO_TOTAL and NIVEL_JUEGO mirror saved values and are written back
	 * whenever they change.
	 */
	public static int NIVEL_JUEGO = 0, DINERO = 0, DINERO_RECOLECTADO_TOTAL = 0, DINERO_POR_MONEDA = 0, TUTORIAL_A_MOSTRAR = 0;
	public static int TOTAL_ENEMIGOS = 1, TOTAL_NAVES_SIMPLES = 1, TOTAL_NAVES_DOS = 0, TOTAL_NAVES_TRES = 0; 
	public static int TOTAL_ASTEROIDES = 1;
	public static int VIDA_ENEMIGOS = 1, VIDA_ASTEROIDES = 2, VIDA_NAVE = 1, VIDA_BOSS = 20;
	/**
	 * Starting values only; cargarJuego recomputes these speeds from the stored upgrade levels.
	 */
	public static float NAVE_SPEED = 0.05f, ROTATE_SPEED = 3, MISILES_SPEED = 0.003f, SHOT_SPEED = 0.05f, SHOT_BOSS_SPEED = 0.04f, ENEMY_SPEED = 0.019f, ASTEROID_SPEED = 0.022f, COIN_SPEED = 0.05f, BOSS_SPEED = 0.017f;
	public static float BACKGROUND_SPEED1 = 0.0012f, BACKGROUND_SPEED2 = 0.0018f, BACKGROUND_SPEED3 = 0.0038f, BACKGROUND_SPEED4 = 0.0001f;
	public static int PERIODO_ENTRE_MISILES = 180, RONDA_ENEMIGOS = 1;
	public static final int TOTAL_DISPAROS = 30;
	public static boolean MATAR = true;
	
	// SKINS
	public static int MOSTRAR_FONDO = 0;
	public static int SPRITE_ASTEROID = 0;
	/**
	 * Skin and feature levels; inicializar loads each with default 1, and realizarUpgrade raises
	 * the matching one by 1.
	 */
	public static int SPRITE_NAVE = 0, SPRITE_BOSS = 0, SPRITE_NAVEENEMIGA = 0, SPRITE_LASER = 0, SPRITE_MENU = 0, COIN_RESOURCE = 0, SPRITE_SHOP = 0, SPRITE_POP_UP = 0;
	public static int INTERFAZ = 0;
	
	
	// MEJORAS ACTIVABLES
	public static int TUTORIAL_ACTIVATED = 0, MORE_ACTIVATED = 0, MORE_MENU = 0, VIBRATE_BUTTON = 0, PAUSE_BUTTON = 0, SHARE_ACTIVATED=0, LOGROS = 0, LOGROS_MENU = 0, LEADERBOARD = 0, LEADERBOARD_MENU = 0, GPLAY_BUTTON = 0, EXPLOSIONS = 0, NAVE_EXPLOSIONS = 0;
	public static int MISILES = 0, SPRITE_MISILES = 0, DELAY_MISILES = 0, LEVEL_SPEED_MISILES = 0;
	public static boolean BOSS_MOVE = false;
	/**
	 * Kept as saved level * 2 + 38, so level 1 gives 40, and each upgrade adds 2 to stay in step
	 * with that formula.
	 */
	public static int BOSS_CHANCE = 0;
	/**
	 * The _TIME values are in milliseconds, saved level * 1000, so level 3 gives 3000.
	 */
	public static int SKILL_FREEZE = 0, SKILL_FREEZE_TIME = 0, SKILL_DOUBLE = 0, SKILL_DOUBLE_TIME = 0; 
	public static int forzarAEscogerFondo = 0, UPGRADES_REALIZADOS = 0;
	
	// LOGROS
	public static int CANTIDAD_LOGROS = 0, VISITAS_SHOP = 0, VISITAS_LOGROS = 0, ENEMIGOS_TOTALES_MATADOS = 0;
	
	// Listados
	public static String[] upgrades;
	
	// Sonidos
	public static SoundPool spool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0); 
	/**
	 * Slot order used by the play methods below: 0 shot, 1 coin, 2 collision, 3 upgrade, 4 win, 5
	 * lose.
	 */
	public static int[] soundIds = new int[6];
	public static boolean SOUND_ACTIVATED = true, VIBRATE_ACTIVATED = false;
	/**
	 * Each play method does nothing while SOUND_ACTIVATED is false; otherwise it plays its slot
	 * once (loop 0) at priority 1 and normal rate 1f.
	 */
	public static void sonidoColision(){
		if (SOUND_ACTIVATED){
		spool.play(soundIds[2], 100, 100, 1, 0, 1f); }
	}
	public static void sonidoMoneda(){
		if (SOUND_ACTIVATED){
			spool.play(soundIds[1], 100, 100, 1, 0, 1f);}
	}
	public static void sonidoDisparo(){
		if (SOUND_ACTIVATED){
			spool.play(soundIds[0], 100, 100, 1, 0, 1f);}
	}
	public static void sonidoMejora(){
		if (SOUND_ACTIVATED){
			spool.play(soundIds[3], 100, 100, 1, 0, 1f);}
	}
	public static void sonidoWin(){
		if (SOUND_ACTIVATED){
			spool.play(soundIds[4], 100, 100, 1, 0, 1f);}
	}
	public static void sonidoLose(){
		if (SOUND_ACTIVATED){
			spool.play(soundIds[5], 100, 100, 1, 0, 1f);}
	}
	
	/**
	 * Needs ctx set, which inicializar does before calling this. Downloads run on a single thread
	 * just below normal priority, and the memory cache is capped at 2097152 bytes, which is 2 *
	 * 1024 * 1024.
	 */
	public static void inicializarImageLoader(){
	     imageLoader = ImageLoader.getInstance(); 
	        imageLoaderConfig = new ImageLoaderConfiguration.Builder(ctx)
		        .memoryCacheExtraOptions(480, 800) // max width, max height 
		        .threadPoolSize(1)
		        .threadPriority(Thread.NORM_PRIORITY - 1)
		        .denyCacheImageMultipleSizesInMemory()
		        .memoryCacheSize(2097152)
		        .memoryCacheSizePercentage(13)
		        .imageDownloader(new BaseImageDownloader(ctx))
		        .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) 
		        .writeDebugLogs()
		        .memoryCache(new WeakMemoryCache())
		         .build();
	        // The loader is initialised before the shared options are built; RGB_565 stores 2
	        // bytes per pixel, and IN_SAMPLE_INT scales images down by a whole-number sample
	        // factor.
	        imageLoader.init(imageLoaderConfig);
	        options = new DisplayImageOptions.Builder()
	        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
	     }
	
	/**
	 * Must run before any other method here, because they all use sp, editor, ctx or activity. The
	 * cast throws ClassCastException if the context is not an Activity.
	 */
	public static void inicializar(Context _ctx){
		DEngine.Inicializar(_ctx); // inicializa constantes de DEngine
		ctx = _ctx;
		activity = (Activity) ctx;
		// Reads and writes go through this wrapper around the private preferences file.
		sp = new ObscuredSharedPreferences(ctx,(ctx.getSharedPreferences("LICENSEE", Activity.MODE_PRIVATE)));
		editor = sp.edit();
		WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
		lm = new LogrosManager(ctx);
		inicializarImageLoader();
		
		DINERO = sp.getInt(SP_DINERO, 0);
		DINERO_RECOLECTADO_TOTAL = sp.getInt(SP_DINERO_TOTAL_RECOLECTADO, 0);
		ENEMIGOS_TOTALES_MATADOS = sp.getInt(SP_ENEMIGOS_MATADOS, 0);
		// A first run starts at game level 1, with music and sound on and vibration off.
		NIVEL_JUEGO = sp.getInt(SP_NIVEL_JUEGO, 1);
		MUSIC_ACTIVATED = sp.getBoolean(SP_MUSIC, true);
		SOUND_ACTIVATED = sp.getBoolean(SP_SOUND, true);
		VIBRATE_ACTIVATED = sp.getBoolean(SP_VIBRATE, false);
		
		// cargo todos los upgrades
		 upgrades = ctx.getResources().getStringArray(R.array.upgradesS);
		
		 
		// Sonidos.
        switch (sp.getInt(SP_NIVEL+Integer.toString(4), 1)){
    	case 1:
    		soundIds[0] = spool.load(activity, R.raw.laser, 1);
    		soundIds[1] = spool.load(activity, R.raw.coin1, 1);
    		soundIds[2] = spool.load(activity, R.raw.colision1, 1);
    		soundIds[3] = spool.load(activity, R.raw.upgrade, 1);
    		soundIds[4] = spool.load(activity, R.raw.win1, 1);
    		soundIds[5] = spool.load(activity, R.raw.lose1, 1);
    		break;
    	case 2:
    		soundIds[0] = spool.load(activity, R.raw.beam, 1);
    		soundIds[1] = spool.load(activity, R.raw.coin2, 1);
    		soundIds[2] = spool.load(activity, R.raw.colision2, 1);
    		soundIds[3] = spool.load(activity, R.raw.upgrade, 1);
    		soundIds[4] = spool.load(activity, R.raw.win2, 1);
    		soundIds[5] = spool.load(activity, R.raw.lose2, 1);
    		break;
    	}
        
        // Musica
        switch (sp.getInt(SP_NIVEL+Integer.toString(5), 1)){
    	case 1:
    		MUSIC_RESOURCE = R.raw.music1;
    		break;
    	case 2:
    		MUSIC_RESOURCE = R.raw.music2;
    		break;
    	default:
    		MUSIC_RESOURCE = R.raw.music2;
    		break;
    		
    	}
        
	    // Interfaz
        MOSTRAR_FONDO = sp.getInt(SP_NIVEL+Integer.toString(6),1);
        SPRITE_NAVE = sp.getInt(SP_NIVEL+Integer.toString(7),1);
        SPRITE_ASTEROID = sp.getInt(SP_NIVEL+Integer.toString(39),1);
        SPRITE_LASER = sp.getInt(SP_NIVEL+Integer.toString(8), 1);
        SPRITE_NAVEENEMIGA = sp.getInt(SP_NIVEL+Integer.toString(9), 1);
        COIN_RESOURCE = sp.getInt(SP_NIVEL+Integer.toString(10), 1);
        SPRITE_BOSS = sp.getInt(SP_NIVEL+Integer.toString(11), 1);
        SPRITE_MENU = sp.getInt(SP_NIVEL+Integer.toString(12),1);
        SPRITE_SHOP = sp.getInt(SP_NIVEL+Integer.toString(13),1);
        // A stored level of 3 gives 3 * 2 + 38 = 44.
        BOSS_CHANCE = ((sp.getInt(SP_NIVEL+Integer.toString(14), 1))*2)+38;
    	SKILL_FREEZE = sp.getInt(SP_NIVEL+Integer.toString(15), 1);
    	// A stored level of 2 gives 2 * 1000 = 2000 ms.
    	SKILL_FREEZE_TIME = (sp.getInt(SP_NIVEL+Integer.toString(16), 1)*1000);
    	SKILL_DOUBLE = sp.getInt(SP_NIVEL+Integer.toString(17), 1);
    	SKILL_DOUBLE_TIME = (sp.getInt(SP_NIVEL+Integer.toString(18), 1)*1000);
    	TUTORIAL_ACTIVATED = sp.getInt(SP_NIVEL+Integer.toString(19), 1);
    	SPRITE_POP_UP = sp.getInt(SP_NIVEL+Integer.toString(20),1);
    	VIDA_NAVE = sp.getInt(SP_NIVEL+Integer.toString(21),1);
    	SHARE_ACTIVATED = sp.getInt(SP_NIVEL+Integer.toString(22), 1);
    	LOGROS = sp.getInt(SP_NIVEL+Integer.toString(23), 1);
    	MORE_MENU = sp.getInt(SP_NIVEL+Integer.toString(25), 1);
    	LOGROS_MENU = sp.getInt(SP_NIVEL+Integer.toString(26), 1);
    	INTERFAZ = sp.getInt(SP_NIVEL+Integer.toString(27), 1);
    	LEADERBOARD = sp.getInt(SP_NIVEL+Integer.toString(28), 1);
    	LEADERBOARD_MENU = sp.getInt(SP_NIVEL+Integer.toString(29), 1);
    	GPLAY_BUTTON = sp.getInt(SP_NIVEL+Integer.toString(30), 1);
    	MORE_ACTIVATED = sp.getInt(SP_NIVEL+Integer.toString(31), 1);
    	VIBRATE_BUTTON = sp.getInt(SP_NIVEL+Integer.toString(32), 1);
    	PAUSE_BUTTON = sp.getInt(SP_NIVEL+Integer.toString(33), 1);
    	EXPLOSIONS = sp.getInt(SP_NIVEL+Integer.toString(34), 1);
    	MISILES = sp.getInt(SP_NIVEL+Integer.toString(35), 1);
    	SPRITE_MISILES = sp.getInt(SP_NIVEL+Integer.toString(36), 1);
    	DELAY_MISILES = sp.getInt(SP_NIVEL+Integer.toString(37), 1);
    	LEVEL_SPEED_MISILES = sp.getInt(SP_NIVEL+Integer.toString(38), 1);
    	NAVE_EXPLOSIONS = sp.getInt(SP_NIVEL+Integer.toString(40), 1);
    	
    	
		// These keys are outside the SP_NIVEL scheme and are written by realizarUpgrade and the
		// counter methods.
		forzarAEscogerFondo = sp.getInt("necesidaddeForzarACogerFondo", 0);
		COMPARTIDO = sp.getBoolean("NIVELUPGRADEcompartirRealizado", false);
		UPGRADES_REALIZADOS = sp.getInt("NIVELUPGRADEupgradesRealizaDOS", 0);
		
		// Counters kept under "logrosContando" followed by the opcion number used in
		// aumentarContadorLogro.
		CANTIDAD_LOGROS = sp.getInt("logrosContando0", 0);
		VISITAS_SHOP = sp.getInt("logrosContando1", 0);
		VISITAS_LOGROS = sp.getInt("logrosContando2", 0);
	}
	
	// aumenta el dato que se elija en Shared Preferences
	public static void aumentarContadorLogro(int opcion, int cantidad){
		switch (opcion){
		case 0:
			CANTIDAD_LOGROS += 1;
			editor.putInt("logrosContando"+opcion,CANTIDAD_LOGROS);
			break;
		case 1:
			VISITAS_SHOP += 1;
			editor.putInt("logrosContando"+opcion,VISITAS_SHOP);
			break;
		case 2:
			VISITAS_LOGROS += 1;
			editor.putInt("logrosContando"+opcion,VISITAS_LOGROS);
			break;
		}
		editor.commit();
	}
	
	/**
	 * Resets the chosen counter to 0 under the same key; other opcion values only commit.
	 */
	public static void eliminarContadorLogro(int opcion){
		switch (opcion){
		case 0:
			CANTIDAD_LOGROS = 0;
			editor.putInt("logrosContando"+opcion,CANTIDAD_LOGROS);
			break;
		case 1:
			VISITAS_SHOP = 0;
			editor.putInt("logrosContando"+opcion,VISITAS_SHOP);
			break;
		case 2:
			VISITAS_LOGROS = 0;
			editor.putInt("logrosContando"+opcion,VISITAS_LOGROS);
			break;
		}
		editor.commit();
	}
	
	/**
	 * Points later UI and service calls, such as the shop refresh in realizarUpgrade, at the new
	 * screen; activity keeps its old value.
	 */
	public static void darContexto(Context _ctx){
		ctx = _ctx;
		newContext(_ctx);
	}
	
	/**
	 * Icon for each upgrade id from 0 to 40, matching the ids realizarUpgrade handles; any other
	 * id returns 0, which is not a valid Android resource id.
	 */
	public static int devolverImagen(int posicion){
		int idImagen = 0;
		switch (posicion){
		case 0: //move speed
			idImagen = R.drawable.upgrade_movespeed;
			break;
		case 1: //beam
			idImagen = R.drawable.laser_azul;
			break;
		case 2: //coin value
			idImagen = R.drawable.coin;
			break;
		case 3: //coin speed
			idImagen = R.drawable.upgrade_coinspeed;
			break;
		case 4: //sound
			idImagen = R.drawable.volumenegro;
			break;
		case 5: //music
			idImagen = R.drawable.musicnegro;
			break;
		case 6: //background
			idImagen = R.drawable.upgrade_background;
			break;
		case 7: //SPRITE_NAVE
			idImagen = R.drawable.upgrade_graficos;
			break;
		case 8: //SPRITE_LASER
			idImagen = R.drawable.upgrade_graficos;
			break;
		case 9: //SPRITE_NAVEENEMIGA
			idImagen = R.drawable.upgrade_graficos;
			break;
		case 10: //COIN_RESOURCE
			idImagen = R.drawable.upgrade_graficos;
			break;
		case 11: //SPRITE_BOSS
			idImagen = R.drawable.upgrade_graficos;
			break;
		case 12: //SPRITE_MENU
			idImagen = R.drawable.upgrade_menu;
			break;
		case 13: //SPRITE_SHOP
			idImagen = R.drawable.upgrade_menu;
			break;
		case 14: //BOSS_CHANCE
			idImagen = R.drawable.upgrade_bosschance;
			break;
		case 15: //SKILL_FREEZE
			idImagen = R.drawable.freeze;
			break;
		case 16: //SKILL_FREEZE_TIME
			idImagen = R.drawable.freeze;
			break;
		case 17: //SKILL_DOUBLE
			idImagen = R.drawable.mirror;
			break;
		case 18: //SKILL_DOUBLE_TIME
			idImagen = R.drawable.mirror;
			break;
		case 19: //TUTORIAL_ACTIVATED
			idImagen = R.drawable.upgrade_menu;
			break; 
		case 20: //SPRITE_POP_UP
			idImagen = R.drawable.upgrade_menu;
			break;
		case 21: //VIDA_NAVE
			idImagen = R.drawable.upgrade_health;
			break;
		case 22: //SHARE_ACTIVATED
			idImagen = R.drawable.handshaking;
			break;
		case 23: //LOGROS
			idImagen = R.drawable.cup;
			break;
		case 24: //MORE
			idImagen = R.drawable.plus;
			break;
		case 25: //MORE_MENU
			idImagen = R.drawable.upgrade_menu;
			break;
		case 26: //LOGROS_MENU
			idImagen = R.drawable.upgrade_menu;
			break;
		case 27: //INTERFAZ
			idImagen = R.drawable.upgrade_menu;
			break;
		case 28: //LEADERBOARD
			idImagen = R.drawable.crown;
			break;
		case 29: //LEADERBOARD_MENU
			idImagen = R.drawable.upgrade_menu;
			break;
		case 30: //GPLAY_BUTTON
			idImagen = R.drawable.upgrade_menu;
			break;
		case 31: //MORE_ACTIVATED
			idImagen = R.drawable.upgrade_menu;
			break;
		case 32: //VIBRATE_BUTTON
			idImagen = R.drawable.upgrade_menu;
			break;
		case 33: //PAUSE_BUTTON
			idImagen = R.drawable.upgrade_menu;
			break;
		case 34: //EXPLOSIONS
			idImagen = R.drawable.explosionicon;
			break;
		case 35: //MISILES 
			idImagen = R.drawable.misil2;
			break;
		case 36: //SPRITE_MISILES
			idImagen = R.drawable.misil2;
			break;
		case 37: //DELAY_MISILES
			idImagen = R.drawable.misil2;
			break;
		case 38: //LEVEL_SPEED_MISILES
			idImagen = R.drawable.misil2;
			break;
		case 39: // SPRITE_ASTEROID
			idImagen = R.drawable.upgrade_graficos;
			break;
		case 40: // NAVE_EXPLOSIONS
			idImagen = R.drawable.explosionicon;
			break;
		}
		return idImagen;
	}
	
	/**
	 * Does nothing when DINERO is below upgrade.coste. Otherwise it takes the cost, raises the
	 * Upgrade object's own level, saves that level and the upgrade total, applies the effect,
	 * plays the upgrade sound and saves the money.
	 */
	public static void realizarUpgrade(Upgrade upgrade){
		if (DINERO >= upgrade.coste){
			DINERO -= upgrade.coste;
			upgrade.nivel++;
			UPGRADES_REALIZADOS += 1;
			// guardo el nivel del upgrade
			editor.putInt(SP_NIVEL+Integer.toString(upgrade.id),upgrade.nivel);
			editor.putInt("NIVELUPGRADEupgradesRealizaDOS",UPGRADES_REALIZADOS);
			
			// cuenta la mejora para los logros
			aumentarContadorLogro(0, 1);
			
			// Applies the upgrade at once to the in-memory field that inicializar would otherwise
			// load from the saved level.
			switch (upgrade.id){
			case 2:
				DINERO_POR_MONEDA += 1;
				editor.putInt(SP_DINERO_POR_MONEDA, DINERO_POR_MONEDA);
				editor.commit();
				break;
			// Switches to the second sound set. Slot 3 uses the same upgrade sound in both sets,
			// so it is not reloaded.
			case 4:
				SOUND_ACTIVATED = true;
				soundIds[0] = spool.load(activity, R.raw.beam, 1);
        		soundIds[1] = spool.load(activity, R.raw.coin2, 1);
        		soundIds[2] = spool.load(activity, R.raw.colision2, 1);
        		soundIds[4] = spool.load(activity, R.raw.win2, 1);
        		soundIds[5] = spool.load(activity, R.raw.lose2, 1);
				break;
			// Stops the music service, then starts it again on a new thread after MUSIC_RESOURCE
			// changes to music2.
			case 5:
				MUSIC_ACTIVATED = true;
				Intent bgmusic = new Intent(ctx, DMusic.class);
                ctx.stopService(bgmusic);
				MUSIC_RESOURCE = R.raw.music2;
				musicThread = new Thread() {
					@Override
					public void run() {
							Intent bgmusic = new Intent(ctx, DMusic.class);
							ctx.startService(bgmusic);
					}
				};
				musicThread.start();
				break;
			// Past 4 the excess is saved: MOSTRAR_FONDO 5 stores forzarAEscogerFondo 1, and 6
			// stores 2.
			case 6:
				AEngine.MOSTRAR_FONDO += 1;
				if (AEngine.MOSTRAR_FONDO > 4){
					forzarAEscogerFondo = MOSTRAR_FONDO-4;
				editor.putInt("necesidaddeForzarACogerFondo",forzarAEscogerFondo);
				editor.commit();
				}
				break;
			case 39:
				AEngine.SPRITE_ASTEROID += 1;
				break;
			case 34:
				AEngine.EXPLOSIONS += 1;
				break;
			case 7:
				AEngine.SPRITE_NAVE += 1;
				break;
			case 8:
				AEngine.SPRITE_LASER += 1;
				break;
			case 9:
				AEngine.SPRITE_NAVEENEMIGA += 1;
				break;
			case 11:
				AEngine.SPRITE_BOSS += 1;
				break;
			case 10:
				AEngine.COIN_RESOURCE += 1;
				break;
			case 12:
				AEngine.SPRITE_MENU += 1;
				break;
			case 13:
				AEngine.SPRITE_SHOP += 1;
				// recarga la tienda con su nueva apariencia
				((Activity) ctx).runOnUiThread(new Runnable() {
					@Override
					public synchronized void run() {
						if (!(ctx instanceof Shop)) return;
						if (AEngine.SPRITE_SHOP == 3){
							View ll = ((Activity) ctx).getLayoutInflater().inflate(R.layout.shop2, null, false);
							((Activity) ctx).setContentView(ll);
							Shop.dinero = (TextView) ll.findViewById(R.id.dinero);
							Shop.dinero.setText(MenuActivity.ponerDinero(DINERO));
						}
						Shop.gridView = (GridView) ((Activity) ctx).findViewById(R.id.gridView1);
						Shop.crearAdapter();
						Shop.gridView.setAdapter(Shop.upgradeAdapter);
					}
				});
				break;
			// Adds 2 to match the level * 2 + 38 formula in inicializar.
			case 14:
				AEngine.BOSS_CHANCE += 2;
				break;
			case 15:
				AEngine.SKILL_FREEZE += 1;
				break;
			// Adds 1000 ms to match the level * 1000 formula.
			case 16:
				AEngine.SKILL_FREEZE_TIME += 1000;
				break;
			case 17:
				AEngine.SKILL_DOUBLE += 1;
				break;
			case 18:
				AEngine.SKILL_DOUBLE_TIME += 1000;
				break;
			case 19:
				AEngine.TUTORIAL_ACTIVATED += 1;
				break;
			case 20:
				AEngine.SPRITE_POP_UP += 1;
				break;
			case 21:
				AEngine.VIDA_NAVE += 1;
				break;
			case 22:
				AEngine.SHARE_ACTIVATED += 1;
				break;
			case 23:
				AEngine.LOGROS += 1;
				break;
			case 25:
				AEngine.MORE_MENU += 1;
				break;
			case 26:
				AEngine.LOGROS_MENU += 1;
				break;
			case 27:
				AEngine.INTERFAZ += 1;
				break;
			case 28:
				AEngine.LEADERBOARD += 1;
				break;
			case 29:
				AEngine.LEADERBOARD_MENU += 1;
				break;
			case 30:
				AEngine.GPLAY_BUTTON += 1;
				break;
			case 31:
				AEngine.MORE_ACTIVATED += 1;
				break;
			case 32:
				AEngine.VIBRATE_BUTTON += 1;
				break;
			case 33:
				AEngine.PAUSE_BUTTON += 1;
				break;
			case 40:
				AEngine.NAVE_EXPLOSIONS += 1;
				break;
			case 35:
				AEngine.MISILES += 1;
				break;
			case 36:
				AEngine.SPRITE_MISILES += 1;
				break;
			case 37:
				AEngine.DELAY_MISILES += 1;
				break;
			case 38:
				AEngine.LEVEL_SPEED_MISILES += 1;
				break;
			}
		
		// The money is saved last, after the effect and the sound.
		sonidoMejora();

		// almaceno el dinero
		editor.putInt(AEngine.SP_DINERO, DINERO);
		editor.commit();
		}
	}
	
	/**
	 * Raises the game level by one and saves it; cargarJuego then uses the new value for enemy
	 * counts and boss health.
	 */
	public static void aumentarNivel(){
		NIVEL_JUEGO += 1;
		editor.putInt(SP_NIVEL_JUEGO, NIVEL_JUEGO);
		editor.commit();
	}
	
	/**
	 * Adds to both the spendable money and the lifetime total, and saves both together; a negative
	 * amount lowers both.
	 */
	public static void anadirDinero(int cantidad){
		DINERO += cantidad;
		DINERO_RECOLECTADO_TOTAL += cantidad;
		editor.putInt(SP_DINERO, DINERO);
		editor.putInt(SP_DINERO_TOTAL_RECOLECTADO, DINERO_RECOLECTADO_TOTAL);
		editor.commit();
	}
	
	/**
	 * Rebuilds sp if it is null, but not editor, so the write methods still need inicializar.
	 */
	public static void cargarJuego(){
		if (sp == null)
			sp = new ObscuredSharedPreferences(ctx,(ctx.getSharedPreferences("LICENSEE", Activity.MODE_PRIVATE)));
		
		// Coin value defaults to 5 when nothing is stored.
		DINERO_POR_MONEDA = sp.getInt(SP_DINERO_POR_MONEDA, 5);
		// Ship speed grows 0.002 per level: level 1 gives 0.052, and ROTATE_SPEED below becomes
		// 3.052.
		NAVE_SPEED = 0.05f + (0.002f * sp.getInt(SP_NIVEL+Integer.toString(0),1));
		// Shot speed grows 0.003 per level: level 1 gives 0.013.
		SHOT_SPEED = 0.01f + (sp.getInt(SP_NIVEL+Integer.toString(1),1) * 0.003f);
		ROTATE_SPEED = 3 + NAVE_SPEED;
		// Coin speed drops 0.003 per level of upgrade 3: level 1 gives 0.097.
		COIN_SPEED = 0.1f - (sp.getInt(SP_NIVEL+Integer.toString(3),1)*0.003f);
		
		// Uses the missile levels loaded by inicializar: LEVEL_SPEED_MISILES 1 gives 0.0001, and
		// DELAY_MISILES 1 gives a period of 240 - 2 = 238.
		MISILES_SPEED = 0.0001f * LEVEL_SPEED_MISILES;
		PERIODO_ENTRE_MISILES = (240 - (DELAY_MISILES*2));
		
		// Counts use integer division. At game level 12 with RONDA_ENEMIGOS 1 there are 24 simple
		// ships, 6 of the second kind, 4 of the third, and 0 asteroids, since asteroids need a
		// level above 15.
		TOTAL_NAVES_SIMPLES = RONDA_ENEMIGOS * 2 * NIVEL_JUEGO;
		TOTAL_NAVES_DOS = (NIVEL_JUEGO > 5) ? (RONDA_ENEMIGOS* (NIVEL_JUEGO/2)) : 0 ;
		TOTAL_NAVES_TRES = (NIVEL_JUEGO > 10) ? (RONDA_ENEMIGOS* (NIVEL_JUEGO/3)) : 0;
		TOTAL_ASTEROIDES = (NIVEL_JUEGO > 15) ? (RONDA_ENEMIGOS* (NIVEL_JUEGO/4)) : 0;
		VIDA_ENEMIGOS = sp.getInt(SP_VIDA_ENEMIGOS, 1);
		// Boss health is three per game level: level 12 gives 36.
		VIDA_BOSS = NIVEL_JUEGO*3;
	}

}
