// Edge-preserving blur: neighbours are weighted by distance and by how close their color is to
// the centre's; a larger distanceNormalizationFactor keeps more edges.
precision mediump float;
varying vec2 textureCoordinate;
varying vec2 stepOffset;
uniform sampler2D inputImageTexture;
uniform float distanceNormalizationFactor;

void main() {
    vec4 centre = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    float weightSum = 0.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            vec2 offset = vec2(float(x), float(y));
            vec3 color = texture2D(inputImageTexture, textureCoordinate + offset * stepOffset).rgb;
            float weight = exp(-dot(offset, offset) / 8.0)
                    * max(0.0, 1.0 - distance(color, centre.rgb) * distanceNormalizationFactor);
            sum += color * weight;
            weightSum += weight;
        }
    }
    gl_FragColor = vec4(sum / weightSum, centre.a);
}
