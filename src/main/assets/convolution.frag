// 3x3 convolution: convolutionMatrix[row][column] weights the neighbour that many texels
// (texelWidth, texelHeight) from the pixel, row 0 being the one above.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform mat3 convolutionMatrix;
uniform float texelWidth;
uniform float texelHeight;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    for (int row = 0; row < 3; row++) {
        for (int column = 0; column < 3; column++) {
            vec2 offset = vec2(float(column - 1) * texelWidth, float(row - 1) * texelHeight);
            sum += texture2D(inputImageTexture, textureCoordinate + offset).rgb * convolutionMatrix[row][column];
        }
    }
    gl_FragColor = vec4(clamp(sum, 0.0, 1.0), color.a);
}
