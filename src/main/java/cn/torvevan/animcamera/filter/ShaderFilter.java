package cn.torvevan.animcamera.filter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

import cn.torvevan.animcamera.gl.GLUtil;

/**
 * One GL program drawn over the input texture, which the fragment shader reads as
 * inputImageTexture on unit 0. The vertex shader takes the attributes position and
 * inputTextureCoordinate and the uniform uMatrix. The plain filter shows the input unchanged.
 * Construction only keeps the sources; the GL work starts with init, under a current context.
 */
public class ShaderFilter {
    private final String vertexShader;
    private final String fragmentShader;

    protected int programId;
    protected int outputWidth;
    protected int outputHeight;

    private int positionLocation;
    private int textureCoordinateLocation;
    private int inputTextureLocation;
    private int matrixLocation;
    private final float[] matrix = new float[16];
    private boolean initialized;

    public ShaderFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        Matrix.setIdentityM(matrix, 0);
    }

    public ShaderFilter(Resources resources) {
        this(GLUtil.loadShaderFromAssets("vertex.glsl", resources),
                GLUtil.loadShaderFromAssets("fragment.glsl", resources));
    }

    /**
     * Builds the program (onInit), then lets the subclass set up what depends on it (onInitialized).
     */
    public final void init() {
        // Subclasses that override onInit must call super first, because their uniform lookups
        // need programId.
        onInit();
        initialized = true;
        onInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Needs a current GL context. A name the shaders lack gets location -1, and GL silently
     * ignores uniform calls at -1.
     */
    public void onInit() {
        programId = GLUtil.createProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        matrixLocation = GLES20.glGetUniformLocation(programId, "uMatrix");
    }

    public void onInitialized() {
    }

    /**
     * Only stores the size. Subclasses read it in onDrawArraysPre, e.g. 1 / outputWidth as the
     * texel step.
     */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public int getProgramId() {
        return programId;
    }

    /**
     * The transform of the quad's positions, sent as uMatrix on each draw.
     */
    public void setMatrix(float[] matrix) {
        // Copies the values, so the caller may reuse its array, which must hold at least 16
        // floats.
        System.arraycopy(matrix, 0, this.matrix, 0, 16);
    }

    /**
     * Draws the four-vertex triangle strip (x, y pairs) with its texture coordinates (s, t pairs).
     */
    public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(programId);
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first. Stride 0 means tightly packed pairs.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Unit 0, to match the GL_TEXTURE0 activated above.
        GLES20.glUniform1i(inputTextureLocation, 0);
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The program stays in use after the draw; only the attributes and the unit 0 texture are
        // reset.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        // Unit 0 is activated again because onDrawArraysPre may have left another unit active;
        // only unit 0's binding is cleared.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Runs with the program in use, just before the draw: the place to send uniforms and bind
     * extra textures (units 1 and up).
     */
    protected void onDrawArraysPre() {
    }

    protected void setInteger(int location, int intValue) {
        GLES20.glUniform1i(location, intValue);
    }

    protected void setFloat(int location, float floatValue) {
        GLES20.glUniform1f(location, floatValue);
    }

    protected void setFloatVec2(int location, float[] arrayValue) {
        GLES20.glUniform2fv(location, 1, arrayValue, 0);
    }

    protected void setFloatVec3(int location, float[] arrayValue) {
        GLES20.glUniform3fv(location, 1, arrayValue, 0);
    }

    protected void setFloatVec4(int location, float[] arrayValue) {
        GLES20.glUniform4fv(location, 1, arrayValue, 0);
    }

    protected void setPoint(int location, PointF point) {
        // Allocates a new two-float array on each call.
        GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
    }

    protected void setUniformMatrix4f(int location, float[] matrix) {
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }
}
