package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * An asteroid, 1x1: falls straight down at ASTEROID_SPEED from above the screen and hurts the ship
 * it touches.
 */
public class Asteroide {
	public boolean vivo=true;
	public boolean displayed=false;
	public float posX;
	public float posY;
	public int life;

	public Asteroide(){
		life=AEngine.VIDA_ASTEROIDES;
		// posX stays in 0..3, so the 1-wide asteroid always fits inside the 4-unit world.
		posX=AEngine.random.nextFloat()*3;
		// Starts in the same band above the screen as the enemies of the level.
		posY=Enemigo.alturaSalida();
	}

	/**
	 * Moves it, shows it once it enters the top of the view (below y 7) and draws it while alive.
	 */
	public void mover(GL10 gl){
		posY-=AEngine.ASTEROID_SPEED;
		if(posY<7)
			displayed=true;
		draw(gl);
	}

	/** Draws it where it stands, while alive and shown. */
	public void draw(GL10 gl){
		if(vivo && displayed){
			Cuadro.drawAt(gl, posX, posY, TextureLoader.asteroidIds[0], 1, 1);
		}
	}
}
