// Brannan: high contrast with a metallic tint: process curve, blowout, contrast curve, luma-dependent shift and a screen layer.
// inputImageTexture is the picture; then, in the order IFFilter binds them:
//   inputImageTexture2: brannan_process (tone curve)
//   inputImageTexture3: brannan_blowout (overlay layer)
//   inputImageTexture4: brannan_contrast (tone curve)
//   inputImageTexture5: brannan_luma (gradient map by luminance)
//   inputImageTexture6: brannan_screen (screened layer)
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform sampler2D inputImageTexture5;
uniform sampler2D inputImageTexture6;

vec3 overlay(vec3 base, vec3 layer) {
    return mix(2.0 * base * layer, vec3(1.0) - 2.0 * (vec3(1.0) - base) * (vec3(1.0) - layer), step(0.5, base));
}

vec3 softLight(vec3 base, vec3 layer) {
    return mix(2.0 * base * layer + base * base * (vec3(1.0) - 2.0 * layer),
            sqrt(base) * (2.0 * layer - vec3(1.0)) + 2.0 * base * (vec3(1.0) - layer), step(0.5, layer));
}

vec3 screen(vec3 base, vec3 layer) {
    return vec3(1.0) - (vec3(1.0) - base) * (vec3(1.0) - layer);
}

// Per-channel tone curve: each channel looks itself up along the map's middle row.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);
}

// Gradient map: the color found at the pixel's luminance.
vec3 gradient(sampler2D map, vec3 c) {
    return texture2D(map, vec2(dot(c, vec3(0.2125, 0.7154, 0.0721)), 0.5)).rgb;
}

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = color.rgb;
    rgb = softLight(rgb, curve(inputImageTexture2, rgb));
    rgb = mix(rgb, overlay(rgb, texture2D(inputImageTexture3, textureCoordinate).rgb), 0.5);
    rgb = overlay(rgb, curve(inputImageTexture4, rgb));
    rgb = mix(rgb, softLight(rgb, gradient(inputImageTexture5, rgb)), 0.5);
    rgb = mix(rgb, screen(rgb, texture2D(inputImageTexture6, textureCoordinate).rgb), 0.2);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
