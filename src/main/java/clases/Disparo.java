package clases;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shot, 0.5x0.5: the player's rise with the laser texture, the boss's fall with the blue one.
 * GameRender fires, moves and places them.
 */
public class Disparo {
	public enum Who {NAVE, BOSS}

	public boolean shotFired=false;
	public boolean explotado=false;
	public float posX;
	public float posY;

	private Who who;

	public Disparo(Who who){
		this.who=who;
	}

	public void draw(GL10 gl){
		// Any shooter other than BOSS gets the player's laser texture.
		if(who==Who.BOSS)
			Cuadro.draw(gl, TextureLoader.LaserAzulTextureIDs[0], 0.5f, 0.5f);
		else
			Cuadro.draw(gl, TextureLoader.LaserTextureIDs[0], 0.5f, 0.5f);
	}
}
