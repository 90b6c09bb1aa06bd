attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform mat4 uMatrix;
// One pixel in texture coordinates (1 / width, 1 / height).
uniform vec2 singleStepOffset;
varying vec2 textureCoordinate;
varying vec2 stepOffset;

void main() {
    gl_Position = uMatrix * position;
    textureCoordinate = inputTextureCoordinate.xy;
    stepOffset = singleStepOffset;
}
