// Lo-Fi: strong saturation and contrast (lomo curve, overlaid) and a vignette.
// inputImageTexture is the picture; then, in the order IFFilter binds them:
//   inputImageTexture2: lomo_map (tone curve)
//   inputImageTexture3: vignette_map (multiplied vignette)
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;

vec3 overlay(vec3 base, vec3 layer) {
    return mix(2.0 * base * layer, vec3(1.0) - 2.0 * (vec3(1.0) - base) * (vec3(1.0) - layer), step(0.5, base));
}

vec3 softLight(vec3 base, vec3 layer) {
    return mix(2.0 * base * layer + base * base * (vec3(1.0) - 2.0 * layer),
            sqrt(base) * (2.0 * layer - vec3(1.0)) + 2.0 * base * (vec3(1.0) - layer), step(0.5, layer));
}

// Per-channel tone curve: each channel looks itself up along the map's middle row.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);
}

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = color.rgb;
    rgb = overlay(rgb, rgb);
    rgb = softLight(rgb, curve(inputImageTexture2, rgb));
    rgb *= texture2D(inputImageTexture3, textureCoordinate).rgb;
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
