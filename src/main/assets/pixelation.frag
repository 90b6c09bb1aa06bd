// Mosaic: the picture in square blocks of pixel x pixel, each the color at its centre.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float imageWidthFactor;
uniform float imageHeightFactor;
uniform float pixel;

void main() {
    vec2 blockSize = vec2(pixel * imageWidthFactor, pixel * imageHeightFactor);
    vec2 coordinate = (floor(textureCoordinate / blockSize) + 0.5) * blockSize;
    gl_FragColor = texture2D(inputImageTexture, coordinate);
}
