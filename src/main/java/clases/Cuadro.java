package clases;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The textured quad every sprite of the game is drawn with: a 1x1 square from the current origin
 * (its bottom left corner) up and to the right, scaled to the size asked for.
 */
public class Cuadro {

	private static final float vertices[] = {
		0.0f, 0.0f, 0.0f,
		1.0f, 0.0f, 0.0f,
		0.0f, 1.0f, 0.0f,
		1.0f, 1.0f, 0.0f,
	};

	// The first row of the bitmap is t 0, so the bottom of the quad takes t 1 and the image is
	// shown upright in a world whose y grows upward.
	private static final float texture[] = {
		0.0f, 1.0f,
		1.0f, 1.0f,
		0.0f, 0.0f,
		1.0f, 0.0f,
	};

	private static final FloatBuffer vertexBuffer = crearBuffer(vertices);
	private static final FloatBuffer textureBuffer = crearBuffer(texture);

	private static FloatBuffer crearBuffer(float[] datos){
		// Four bytes per float. GL reads the data from a direct buffer in native byte order.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(datos.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(datos);
		// Rewinds the buffer so GL reads from the first value.
		buffer.position(0);
		return buffer;
	}

	/**
	 * Draws the texture on a quad of ancho x alto world units at the current origin. The caller
	 * places the origin; the matrix is left as it was.
	 */
	public static void draw(GL10 gl, int textura, float ancho, float alto){
		// The push and pop around the scale leave the caller's translation as it was.
		gl.glPushMatrix();
		gl.glScalef(ancho, alto, 1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textura);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// Four vertices in strip order make the two triangles of the square.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glPopMatrix();
	}

	/**
	 * Places the quad at (x, y) in the world, as GameRender places what it draws, and draws it.
	 */
	public static void drawAt(GL10 gl, float x, float y, int textura, float ancho, float alto){
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Identity first, so (x, y) is an absolute world position and not added to the previous
		// draw's.
		gl.glLoadIdentity();
		gl.glPushMatrix();
		gl.glTranslatef(x,y,0.0f);
		draw(gl, textura, ancho, alto);
		gl.glPopMatrix();
	}
}
