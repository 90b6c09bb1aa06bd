// Kuwahara: of the four (radius + 1)-pixel squares that meet at the pixel, the one whose colors
// vary least gives its mean. imageWidthFactor / imageHeightFactor are one pixel; radius <= 6.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform int radius;
uniform float imageWidthFactor;
uniform float imageHeightFactor;

void region(vec2 direction, out vec3 mean, out float variance) {
    vec2 pixelStep = direction * vec2(imageWidthFactor, imageHeightFactor);
    vec3 sum = vec3(0.0);
    vec3 squares = vec3(0.0);
    float count = 0.0;
    for (int j = 0; j <= 6; j++) {
        if (j > radius) break;
        for (int i = 0; i <= 6; i++) {
            if (i > radius) break;
            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * pixelStep).rgb;
            sum += c;
            squares += c * c;
            count += 1.0;
        }
    }
    mean = sum / count;
    vec3 v = abs(squares / count - mean * mean);
    variance = v.r + v.g + v.b;
}

void main() {
    vec3 mean;
    float variance;
    region(vec2(-1.0, -1.0), mean, variance);
    vec3 best = mean;
    float least = variance;
    region(vec2(1.0, -1.0), mean, variance);
    if (variance < least) { least = variance; best = mean; }
    region(vec2(-1.0, 1.0), mean, variance);
    if (variance < least) { least = variance; best = mean; }
    region(vec2(1.0, 1.0), mean, variance);
    if (variance < least) { best = mean; }
    gl_FragColor = vec4(best, texture2D(inputImageTexture, textureCoordinate).a);
}
