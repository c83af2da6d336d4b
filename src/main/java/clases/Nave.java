package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * The player's ship, 1x1. estado is shared by every ship, so during double time the clone moves
 * with the same finger as the original, each inside its own xMin..xMax.
 */
public class Nave {
	public static int hp;
	public static int estado=AEngine.NAVE_STAY;

	// Bottom centre of the 4-unit wide world.
	public float posX=1.5f;
	public float posY=0.5f;
	public float xMin=0;
	/**
	 * xMax 3 keeps the 1-wide ship inside the 4-unit world. The clone uses narrower bounds.
	 */
	public float xMax=3;
	public boolean vivo=true;

	private int framesAnimacion=0;
	private int fotograma=0;

	/**
	 * Steps NAVE_SPEED in estado's direction, keeps the ship inside xMin..xMax and draws it. A
	 * destroyed ship is neither moved nor drawn.
	 */
	public void move(GL10 gl){
		if(!vivo)
			return;
		if(estado==AEngine.NAVE_LEFT)
			posX-=AEngine.NAVE_SPEED;
		else if(estado==AEngine.NAVE_RIGHT)
			posX+=AEngine.NAVE_SPEED;
		// The clamp runs after the step, so a step past an edge stops exactly at that edge.
		if(posX>xMax)
			posX=xMax;
		if(posX<xMin)
			posX=xMin;
		Cuadro.drawAt(gl, posX, posY, textura(), 1, 1);
	}

	/**
	 * SPRITE_NAVE 1 to 3 has the single naveIDs texture; any other value has the three frames
	 * nave1/2/3IDs (the same rule TextureLoader loads by), which change every
	 * PLAYER_FRAMES_BETWEEN_ANI frames.
	 */
	private int textura(){
		if(AEngine.SPRITE_NAVE>=1 && AEngine.SPRITE_NAVE<=3)
			return TextureLoader.naveIDs[0];
		// The counter only runs for the animated sprite.
		framesAnimacion++;
		if(framesAnimacion>=AEngine.PLAYER_FRAMES_BETWEEN_ANI){
			framesAnimacion=0;
			// The frames cycle 0, 1, 2. With PLAYER_FRAMES_BETWEEN_ANI 5, a full cycle takes 15
			// frames.
			fotograma=(fotograma+1)%3;
		}
		switch(fotograma){
			case 1:
				return TextureLoader.nave2IDs[0];
			case 2:
				return TextureLoader.nave3IDs[0];
			default:
				return TextureLoader.nave1IDs[0];
		}
	}
}
