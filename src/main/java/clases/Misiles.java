package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * A pair of missiles, 0.25 wide and 0.5 tall, launched together from both sides of the ship. They
 * share their height and speed; each one stops being drawn once it has exploded.
 */
public class Misiles {
	public boolean shotFired1=false;
	public boolean shotFired2=false;
	public boolean explotado1=false;
	public boolean explotado2=false;
	public float posXLeft;
	public float posXRight;
	public float posY;

	private float velocidad=0;

	/**
	 * Launches the left missile at the ship's left edge and the right one at its right edge, from
	 * rest.
	 */
	public void disparar(float x, float y){
		shotFired1=true;
		shotFired2=true;
		explotado1=false;
		explotado2=false;
		posXLeft=x;
		// 0.75 puts the 0.25-wide right missile flush with the right edge of the 1-wide ship.
		posXRight=x+0.75f;
		posY=y;
		velocidad=0;
	}

	/**
	 * Speeds the pair up by MISILES_SPEED and moves it; above the screen (y 7) both are freed.
	 */
	public void mover(GL10 gl){
		// Nothing moves until disparar, and nothing moves after both missiles are freed.
		if(!shotFired1 && !shotFired2)
			return;
		// The speed grows every frame, so after n frames the pair has risen n(n+1)/2 times
		// MISILES_SPEED.
		velocidad+=AEngine.MISILES_SPEED;
		posY+=velocidad;
		if(posY>7){
			shotFired1=false;
			shotFired2=false;
			explotado1=false;
			explotado2=false;
			return;
		}
		if(shotFired1 && !explotado1)
			dibujar(gl, posXLeft);
		if(shotFired2 && !explotado2)
			dibujar(gl, posXRight);
	}

	private void dibujar(GL10 gl, float posX){
		Cuadro.drawAt(gl, posX, posY, TextureLoader.misilTextureIDs[0], 0.25f, 0.5f);
	}
}
