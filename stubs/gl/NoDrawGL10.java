// Stand-in for the device's OpenGL ES driver: a GL10 that accepts every call and draws nothing.
// Robolectric's GLSurfaceView never calls its renderer, so runs and tests drive GameRender with
// this. glGenTextures hands out fresh, increasing texture names starting at 1; the getters
// answer 0 or null.
package gl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class NoDrawGL10 implements GL10 {

    /**
     * The counter belongs to each instance, so a new NoDrawGL10 starts again at 1.
     * glDeleteTextures frees nothing here, so one instance never hands out a name twice, where a
     * driver may reuse names that were deleted.
     */
    private int nextTextureName = 1;

    @Override
    public void glGenTextures(int n, int[] textures, int offset) {
        for (int i = 0; i < n; i++) {
            textures[offset + i] = nextTextureName++;
        }
    }

    @Override
    public void glGenTextures(int n, IntBuffer textures) {
        // Written from the buffer's position without moving it, as the native call does.
        int start = textures.position();
        for (int i = 0; i < n; i++) {
            textures.put(start + i, nextTextureName++);
        }
    }

    @Override
    public void glActiveTexture(int arg0) {
    }

    @Override
    public void glAlphaFunc(int arg0, float arg1) {
    }

    @Override
    public void glAlphaFuncx(int arg0, int arg1) {
    }

    @Override
    public void glBindTexture(int arg0, int arg1) {
    }

    @Override
    public void glBlendFunc(int arg0, int arg1) {
    }

    @Override
    public void glClear(int arg0) {
    }

    @Override
    public void glClearColor(float arg0, float arg1, float arg2, float arg3) {
    }

    @Override
    public void glClearColorx(int arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void glClearDepthf(float arg0) {
    }

    @Override
    public void glClearDepthx(int arg0) {
    }

    @Override
    public void glClearStencil(int arg0) {
    }

    @Override
    public void glClientActiveTexture(int arg0) {
    }

    @Override
    public void glColor4f(float arg0, float arg1, float arg2, float arg3) {
    }

    @Override
    public void glColor4x(int arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void glColorMask(boolean arg0, boolean arg1, boolean arg2, boolean arg3) {
    }

    @Override
    public void glColorPointer(int arg0, int arg1, int arg2, Buffer arg3) {
    }

    @Override
    public void glCompressedTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, Buffer arg7) {
    }

    @Override
    public void glCompressedTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
    }

    @Override
    public void glCopyTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
    }

    @Override
    public void glCopyTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
    }

    @Override
    public void glCullFace(int arg0) {
    }

    @Override
    public void glDeleteTextures(int arg0, int[] arg1, int arg2) {
    }

    @Override
    public void glDeleteTextures(int arg0, IntBuffer arg1) {
    }

    @Override
    public void glDepthFunc(int arg0) {
    }

    @Override
    public void glDepthMask(boolean arg0) {
    }

    @Override
    public void glDepthRangef(float arg0, float arg1) {
    }

    @Override
    public void glDepthRangex(int arg0, int arg1) {
    }

    @Override
    public void glDisable(int arg0) {
    }

    @Override
    public void glDisableClientState(int arg0) {
    }

    @Override
    public void glDrawArrays(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glDrawElements(int arg0, int arg1, int arg2, Buffer arg3) {
    }

    @Override
    public void glEnable(int arg0) {
    }

    @Override
    public void glEnableClientState(int arg0) {
    }

    @Override
    public void glFinish() {
    }

    @Override
    public void glFlush() {
    }

    @Override
    public void glFogf(int arg0, float arg1) {
    }

    @Override
    public void glFogfv(int arg0, float[] arg1, int arg2) {
    }

    @Override
    public void glFogfv(int arg0, FloatBuffer arg1) {
    }

    @Override
    public void glFogx(int arg0, int arg1) {
    }

    @Override
    public void glFogxv(int arg0, int[] arg1, int arg2) {
    }

    @Override
    public void glFogxv(int arg0, IntBuffer arg1) {
    }

    @Override
    public void glFrontFace(int arg0) {
    }

    @Override
    public void glFrustumf(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
    }

    @Override
    public void glFrustumx(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
    }

    @Override
    public int glGetError() {
        // This always returns 0, GL_NO_ERROR, so error checks never see a failure, even after
        // calls a driver would reject with an error flag.
        return 0;
    }

    /**
     * Nothing is written, so the array keeps its old contents (zeros in a fresh int[]), where a
     * driver would store the queried value, such as GL_MAX_TEXTURE_SIZE.
     */
    @Override
    public void glGetIntegerv(int arg0, int[] arg1, int arg2) {
    }

    @Override
    public void glGetIntegerv(int arg0, IntBuffer arg1) {
    }

    @Override
    public String glGetString(int arg0) {
        // A driver returns text for names such as GL_VENDOR or GL_EXTENSIONS; here every query
        // gives null, so a caller that calls a method on the result throws NullPointerException.
        return null;
    }

    @Override
    public void glHint(int arg0, int arg1) {
    }

    @Override
    public void glLightModelf(int arg0, float arg1) {
    }

    @Override
    public void glLightModelfv(int arg0, float[] arg1, int arg2) {
    }

    @Override
    public void glLightModelfv(int arg0, FloatBuffer arg1) {
    }

    @Override
    public void glLightModelx(int arg0, int arg1) {
    }

    @Override
    public void glLightModelxv(int arg0, int[] arg1, int arg2) {
    }

    @Override
    public void glLightModelxv(int arg0, IntBuffer arg1) {
    }

    @Override
    public void glLightf(int arg0, int arg1, float arg2) {
    }

    @Override
    public void glLightfv(int arg0, int arg1, float[] arg2, int arg3) {
    }

    @Override
    public void glLightfv(int arg0, int arg1, FloatBuffer arg2) {
    }

    @Override
    public void glLightx(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glLightxv(int arg0, int arg1, int[] arg2, int arg3) {
    }

    @Override
    public void glLightxv(int arg0, int arg1, IntBuffer arg2) {
    }

    @Override
    public void glLineWidth(float arg0) {
    }

    @Override
    public void glLineWidthx(int arg0) {
    }

    @Override
    public void glLoadIdentity() {
    }

    @Override
    public void glLoadMatrixf(float[] arg0, int arg1) {
    }

    @Override
    public void glLoadMatrixf(FloatBuffer arg0) {
    }

    @Override
    public void glLoadMatrixx(int[] arg0, int arg1) {
    }

    @Override
    public void glLoadMatrixx(IntBuffer arg0) {
    }

    @Override
    public void glLogicOp(int arg0) {
    }

    @Override
    public void glMaterialf(int arg0, int arg1, float arg2) {
    }

    @Override
    public void glMaterialfv(int arg0, int arg1, float[] arg2, int arg3) {
    }

    @Override
    public void glMaterialfv(int arg0, int arg1, FloatBuffer arg2) {
    }

    @Override
    public void glMaterialx(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glMaterialxv(int arg0, int arg1, int[] arg2, int arg3) {
    }

    @Override
    public void glMaterialxv(int arg0, int arg1, IntBuffer arg2) {
    }

    @Override
    public void glMatrixMode(int arg0) {
    }

    @Override
    public void glMultMatrixf(float[] arg0, int arg1) {
    }

    @Override
    public void glMultMatrixf(FloatBuffer arg0) {
    }

    @Override
    public void glMultMatrixx(int[] arg0, int arg1) {
    }

    @Override
    public void glMultMatrixx(IntBuffer arg0) {
    }

    @Override
    public void glMultiTexCoord4f(int arg0, float arg1, float arg2, float arg3, float arg4) {
    }

    @Override
    public void glMultiTexCoord4x(int arg0, int arg1, int arg2, int arg3, int arg4) {
    }

    @Override
    public void glNormal3f(float arg0, float arg1, float arg2) {
    }

    @Override
    public void glNormal3x(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glNormalPointer(int arg0, int arg1, Buffer arg2) {
    }

    @Override
    public void glOrthof(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5) {
    }

    @Override
    public void glOrthox(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
    }

    @Override
    public void glPixelStorei(int arg0, int arg1) {
    }

    @Override
    public void glPointSize(float arg0) {
    }

    @Override
    public void glPointSizex(int arg0) {
    }

    @Override
    public void glPolygonOffset(float arg0, float arg1) {
    }

    @Override
    public void glPolygonOffsetx(int arg0, int arg1) {
    }

    @Override
    public void glPopMatrix() {
    }

    @Override
    public void glPushMatrix() {
    }

    /**
     * No pixels are read, so the buffer keeps whatever it held before the call.
     */
    @Override
    public void glReadPixels(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, Buffer arg6) {
    }

    @Override
    public void glRotatef(float arg0, float arg1, float arg2, float arg3) {
    }

    @Override
    public void glRotatex(int arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void glSampleCoverage(float arg0, boolean arg1) {
    }

    @Override
    public void glSampleCoveragex(int arg0, boolean arg1) {
    }

    @Override
    public void glScalef(float arg0, float arg1, float arg2) {
    }

    @Override
    public void glScalex(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glScissor(int arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void glShadeModel(int arg0) {
    }

    @Override
    public void glStencilFunc(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glStencilMask(int arg0) {
    }

    @Override
    public void glStencilOp(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glTexCoordPointer(int arg0, int arg1, int arg2, Buffer arg3) {
    }

    @Override
    public void glTexEnvf(int arg0, int arg1, float arg2) {
    }

    @Override
    public void glTexEnvfv(int arg0, int arg1, float[] arg2, int arg3) {
    }

    @Override
    public void glTexEnvfv(int arg0, int arg1, FloatBuffer arg2) {
    }

    @Override
    public void glTexEnvx(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glTexEnvxv(int arg0, int arg1, int[] arg2, int arg3) {
    }

    @Override
    public void glTexEnvxv(int arg0, int arg1, IntBuffer arg2) {
    }

    @Override
    public void glTexImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
    }

    @Override
    public void glTexParameterf(int arg0, int arg1, float arg2) {
    }

    @Override
    public void glTexParameterx(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glTexSubImage2D(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, Buffer arg8) {
    }

    @Override
    public void glTranslatef(float arg0, float arg1, float arg2) {
    }

    @Override
    public void glTranslatex(int arg0, int arg1, int arg2) {
    }

    @Override
    public void glVertexPointer(int arg0, int arg1, int arg2, Buffer arg3) {
    }

    @Override
    public void glViewport(int arg0, int arg1, int arg2, int arg3) {
    }
}
