package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * One backdrop layer covering the whole 4x7 world: layer 0 is bg0, and layers 1 to 4 are bg1 to
 * bg4, which scroll down at BACKGROUND_SPEED1 to 4. Layer 0 has no speed and stays still.
 */
public class Background {
	private static final float ANCHO=4;
	private static final float ALTO=7;

	private int layer;
	private float posY=0;

	public Background(int layer){
		this.layer=layer;
	}

	/**
	 * Draws the layer where it is, without scrolling it.
	 */
	public void draw(GL10 gl){
		dibujar(gl);
	}

	/**
	 * Scrolls the layer down and draws it; a second copy right above fills the gap, and once the
	 * layer has moved a whole screen it starts again.
	 */
	public void move(GL10 gl){
		posY-=velocidad();
		// Wrapping by one screen height keeps posY in -7..0, so the copy drawn at posY+7 always
		// covers the top.
		if(posY<=-ALTO)
			posY+=ALTO;
		dibujar(gl);
	}

	private void dibujar(GL10 gl){
		Cuadro.drawAt(gl, 0, posY, textura(), ANCHO, ALTO);
		// The copy right above the first one means the two together cover y 0 to 7 at any offset.
		Cuadro.drawAt(gl, 0, posY+ALTO, textura(), ANCHO, ALTO);
	}

	private int textura(){
		switch(layer){
			case 1:
				return TextureLoader.bg1[0];
			case 2:
				return TextureLoader.bg2[0];
			case 3:
				return TextureLoader.bg3[0];
			case 4:
				return TextureLoader.bg4[0];
			default:
				return TextureLoader.bg0[0];
		}
	}

	private float velocidad(){
		switch(layer){
			case 1:
				return AEngine.BACKGROUND_SPEED1;
			case 2:
				return AEngine.BACKGROUND_SPEED2;
			case 3:
				return AEngine.BACKGROUND_SPEED3;
			case 4:
				return AEngine.BACKGROUND_SPEED4;
			default:
				return 0;
		}
	}
}
