// Magnifies a disc of the given radius around center; scale (0..1) sets how strongly. aspectRatio
// (height / width) keeps the disc round.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float aspectRatio;
uniform vec2 center;
uniform float radius;
uniform float scale;

void main() {
    vec2 coordinate = textureCoordinate;
    vec2 corrected = vec2(coordinate.x, (coordinate.y - center.y) * aspectRatio + center.y);
    float dist = distance(center, corrected);
    if (dist < radius) {
        float percent = 1.0 - ((radius - dist) / radius) * scale;
        coordinate = (coordinate - center) * percent * percent + center;
    }
    gl_FragColor = texture2D(inputImageTexture, coordinate);
}
