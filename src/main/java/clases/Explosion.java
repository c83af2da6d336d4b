package clases;

import javax.microedition.khronos.opengles.GL10;

/**
 * One explosion: the explosion texture grows from nothing to the 1x1 cell at (posX, posY) over
 * DURACION frames, centred in it, and then is gone.
 */
public class Explosion {
	private static final int DURACION=30;

	private boolean activa=false;
	private int frame=0;
	private float posX;
	private float posY;

	public void inicializar(float x, float y){
		posX=x;
		posY=y;
		frame=0;
		activa=true;
	}

	/**
	 * Plays one frame of the animation; does nothing once it has ended.
	 */
	public void move(GL10 gl){
		if(!activa)
			return;
		frame++;
		// Frames 1 to DURACION are drawn. The frame after the last one turns the explosion off.
		if(frame>DURACION){
			activa=false;
			return;
		}
		float tamano=(float)frame/DURACION;
		// Offsetting by half the size keeps it centred. At frame 15 of 30 it is 0.5 wide, spanning
		// 0.25 to 0.75 of the cell.
		Cuadro.drawAt(gl, posX+0.5f-tamano/2, posY+0.5f-tamano/2, TextureLoader.explosion[0], tamano, tamano);
	}
}
