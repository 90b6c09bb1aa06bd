attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform mat4 uMatrix;
varying vec2 textureCoordinate;

void main() {
    gl_Position = uMatrix * position;
    textureCoordinate = inputTextureCoordinate.xy;
}
