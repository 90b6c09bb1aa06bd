// Second texture laid over the picture with the same coordinates.
attribute vec4 position;
attribute vec4 inputTextureCoordinate;
uniform mat4 uMatrix;
varying vec2 textureCoordinate;
varying vec2 textureCoordinate2;

void main() {
    gl_Position = uMatrix * position;
    textureCoordinate = inputTextureCoordinate.xy;
    textureCoordinate2 = inputTextureCoordinate.xy;
}
