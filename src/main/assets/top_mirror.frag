// The top half shows the bottom half mirrored.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main() {
    vec2 coordinate = textureCoordinate;
    if (coordinate.y < 0.5) {
        coordinate = vec2(coordinate.x, 1.0 - coordinate.y);
    }
    gl_FragColor = texture2D(inputImageTexture, coordinate);
}
