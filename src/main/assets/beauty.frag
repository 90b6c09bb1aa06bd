// Skin smoothing: a blur that skips edges (by color difference), mixed in over skin tones, then
// whitening, brightening and a little sharpening.
// params: x smoothing strength, y edge tolerance, z whitening, w sharpening.
// singleStepOffset: blur step; ScreenVec: sharpening step (one pixel each).
// ispng 1 keeps the picture's alpha; filterType 0 smooths and whitens, any other only smooths.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
uniform vec2 ScreenVec;
uniform int ispng;
uniform float bright;
uniform int filterType;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = color.rgb;
    float weightSum = 1.0;
    for (int x = -4; x <= 4; x++) {
        for (int y = -4; y <= 4; y++) {
            vec2 offset = vec2(float(x), float(y)) * 2.0;
            vec3 neighbour = texture2D(inputImageTexture, textureCoordinate + offset * singleStepOffset).rgb;
            float weight = max(0.0, 1.0 - distance(neighbour, color.rgb) / max(params.y * 0.5, 0.01));
            sum += neighbour * weight;
            weightSum += weight;
        }
    }
    vec3 smoothed = sum / weightSum;
    // Skin: red above green above blue.
    float skin = step(color.b, color.g) * step(color.g, color.r) * smoothstep(0.1, 0.3, color.r - color.b);
    vec3 rgb = mix(color.rgb, smoothed, params.x * (0.5 + 0.5 * skin) * 2.0);
    if (filterType == 0) {
        rgb = mix(rgb, vec3(1.0) - (vec3(1.0) - rgb) * (vec3(1.0) - rgb), params.z);
    }
    vec3 edges = texture2D(inputImageTexture, textureCoordinate + vec2(ScreenVec.x, 0.0)).rgb
            + texture2D(inputImageTexture, textureCoordinate - vec2(ScreenVec.x, 0.0)).rgb
            + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, ScreenVec.y)).rgb
            + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, ScreenVec.y)).rgb;
    rgb += (color.rgb * 4.0 - edges) * params.w;
    rgb = clamp(rgb + vec3(bright), 0.0, 1.0);
    gl_FragColor = vec4(rgb, ispng == 1 ? color.a : 1.0);
}
