package clases;

import config.AEngine;

import javax.microedition.khronos.opengles.GL10;

/**
 * The boss, 3x3 (its hit box in GameRender runs 3 units from posX and posY). Not every level has
 * one: recalcularBoss decides.
 */
public class Boss {
	// Resting height: the boss then fills the top of the screen, from y 4 to 7.
	private static final float ALTURA_REPOSO=4;
	// Frames the white texture stays on after a hit.
	private static final int FRAMES_BLANCO=5;

	public boolean vivo=false;
	public boolean muriendo=false;
	public float posX;
	public float posY;
	public int life;
	public int TYPE=0;

	private float direccion=1;
	private int vidaAnterior;
	private int framesBlanco=0;

	/**
	 * Puts the boss just above the screen, centred (posX 0.5 in the 4-unit world), alive with
	 * VIDA_BOSS. SPRITE_BOSS 1 has only the first boss's textures loaded, so only TYPE 0;
	 * otherwise TYPE is 0, 1 or 2.
	 */
	public void inicializar(){
		posX=0.5f;
		posY=7;
		vivo=true;
		muriendo=false;
		life=AEngine.VIDA_BOSS;
		vidaAnterior=life;
		if(AEngine.SPRITE_BOSS==1)
			TYPE=0;
		else
			TYPE=AEngine.random.nextInt(3);
	}

	/**
	 * This level has a boss with BOSS_CHANCE chances in 100.
	 */
	public void recalcularBoss(){
		// Set once per level. nextInt(100) is 0..99, so BOSS_CHANCE 0 never gives a boss and 100
		// always does.
		AEngine.BOSS_MOVE=AEngine.random.nextInt(100)<AEngine.BOSS_CHANCE;
	}

	/**
	 * Comes down at BOSS_SPEED to its resting height, then sways from side to side across the
	 * screen (posX 0 to 1), and draws itself.
	 */
	public void move(GL10 gl){
		if(posY>ALTURA_REPOSO){
			posY-=AEngine.BOSS_SPEED;
		}else{
			// posX stays in 0..1, which keeps the 3-wide boss inside the 4-unit world.
			posX+=AEngine.BOSS_SPEED*direccion;
			if(posX>=1){
				posX=1;
				direccion=-1;
			}else if(posX<=0){
				posX=0;
				direccion=1;
			}
		}
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The boss is placed from the world origin, not from whatever the last draw left in the
		// matrix.
		gl.glLoadIdentity();
		gl.glPushMatrix();
		gl.glTranslatef(posX,posY,0.0f);
		draw(gl);
		gl.glPopMatrix();
	}

	/**
	 * Draws it with its white twin for a few frames after losing life, and all through its death.
	 */
	public void draw(GL10 gl){
		// Any drop in life since the last draw restarts the flash, so every hit relights it for
		// FRAMES_BLANCO frames.
		if(life<vidaAnterior){
			vidaAnterior=life;
			framesBlanco=FRAMES_BLANCO;
		}
		boolean blanco=muriendo || framesBlanco>0;
		if(framesBlanco>0)
			framesBlanco--;
		int textura;
		switch(TYPE){
			case 1:
				textura=blanco ? TextureLoader.boss1WhiteIDs[0] : TextureLoader.boss1IDs[0];
				break;
			case 2:
				textura=blanco ? TextureLoader.boss2WhiteIDs[0] : TextureLoader.boss2IDs[0];
				break;
			default:
				textura=blanco ? TextureLoader.bossWhiteIDs[0] : TextureLoader.bossIDs[0];
				break;
		}
		Cuadro.draw(gl, textura, 3, 3);
	}
}
