package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * A coin, 0.5x0.5, left where an enemy or the boss died. GameRender shows it, hides it and picks
 * it up.
 */
public class Moneda {
	public boolean mostrado=false;
	public float posX;
	public float posY;

	/**
	 * Falls COIN_SPEED and draws it.
	 */
	public void move(GL10 gl){
		// The coin falls on every call with no lower bound. The caller decides when it stops.
		posY-=AEngine.COIN_SPEED;
		Cuadro.drawAt(gl, posX, posY, TextureLoader.CointextureIDs[0], 0.5f, 0.5f);
	}
}
