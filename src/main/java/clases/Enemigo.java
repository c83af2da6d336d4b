package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * An enemy ship, 1x1. GameRender moves it; type 0 flies straight down, type 1 follows the scout
 * curve once it reaches y 6 and type 2 dives from y 6 toward a target x.
 */
public class Enemigo {
	// Height given to each enemy of the level in the band they start in, so they arrive one after
	// another at about this distance apart.
	private static final float DISTANCIA_ENTRE_ENEMIGOS=1.5f;
	// Height where types 1 and 2 leave the straight descent.
	private static final float ALTURA_ATAQUE=6;

	public boolean vivo=true;
	public boolean displayed=false;
	public float posX;
	public float posY;
	public float posT=0;
	public int type;
	public int life;
	public float incrementXToTarget=0;

	// x where the enemy left y 6; it does not change during the straight descent.
	private float inicioX;

	public Enemigo(int type){
		this.type=type;
		life=AEngine.VIDA_ENEMIGOS;
		posX=AEngine.random.nextFloat()*3;
		posY=alturaSalida();
		// inicioX is fixed here: the x where the straight descent will leave y 6.
		inicioX=posX;
		if(type==2){
			// The dive (4 times ENEMY_SPEED) reaches the target x at the bottom of the screen.
			float objetivoX=AEngine.random.nextFloat()*3;
			// Frames of the dive times step equals the distance. With ENEMY_SPEED 0.05 the dive
			// lasts 6/0.2 = 30 frames, so a 3-unit gap takes 0.1 per frame.
			incrementXToTarget=(objetivoX-posX)/(ALTURA_ATAQUE/(AEngine.ENEMY_SPEED*4));
		}
	}

	/**
	 * A random height above the screen (which ends at y 7) in a band as tall as the level's
	 * enemies need, so the more enemies a level has, the longer they keep coming. Asteroids use
	 * the same band.
	 */
	static float alturaSalida(){
		int total=AEngine.TOTAL_NAVES_SIMPLES+AEngine.TOTAL_NAVES_DOS+AEngine.TOTAL_NAVES_TRES;
		// With 10 ships in the level, the start is between y 8 and y 23.
		return 8+AEngine.random.nextFloat()*total*DISTANCIA_ENTRE_ENEMIGOS;
	}

	public void draw(GL10 gl){
		int textura;
		switch(type){
			case 1:
				textura=TextureLoader.naveEnemigaIDs[0];
				break;
			case 2:
				textura=TextureLoader.naveEnemigaIDs2[0];
				break;
			default:
				textura=TextureLoader.textureIDs[0];
				break;
		}
		Cuadro.draw(gl, textura, 1, 1);
	}

	/**
	 * The AEngine.BEZIER_* curve runs 3 units across; it is fitted between where the enemy left y
	 * 6 and the far side of the screen (right from the left half, left from the right half), so
	 * the path stays on screen.
	 */
	public float getNextScoutX(){
		// Dividing by BEZIER_X_4 makes avance reach 1 at posT 1, where the curve ends at p4.
		float avance=bezier(posT, AEngine.BEZIER_X_1, AEngine.BEZIER_X_2, AEngine.BEZIER_X_3, AEngine.BEZIER_X_4)/AEngine.BEZIER_X_4;
		// Starting at x 1, the enemy sweeps right to 3. Starting at x 2, it sweeps left to 0.
		if(inicioX<=1.5f)
			return inicioX+avance*(3-inicioX);
		else
			return inicioX-avance*inicioX;
	}

	/**
	 * The curve's rise is taken downward from y 6, so the scout comes down to about y 0.3 at posT
	 * 1 and past the bottom soon after.
	 */
	public float getNextScoutY(){
		return ALTURA_ATAQUE-bezier(posT, AEngine.BEZIER_Y_1, AEngine.BEZIER_Y_2, AEngine.BEZIER_Y_3, AEngine.BEZIER_Y_4);
	}

	private static float bezier(float t, float p1, float p2, float p3, float p4){
		float u=1-t;
		// Cubic Bezier in one coordinate: it equals p1 at t 0 and p4 at t 1.
		return u*u*u*p1+3*u*u*t*p2+3*u*t*t*p3+t*t*t*p4;
	}
}
