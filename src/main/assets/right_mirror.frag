// The right half shows the left half mirrored.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main() {
    vec2 coordinate = textureCoordinate;
    if (coordinate.x > 0.5) {
        coordinate = vec2(1.0 - coordinate.x, coordinate.y);
    }
    gl_FragColor = texture2D(inputImageTexture, coordinate);
}
