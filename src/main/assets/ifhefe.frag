// Hefe: rich, contrasty colors: edge burn, the hefe curve, a gradient map, a soft-light and a metal texture.
// inputImageTexture is the picture; then, in the order IFFilter binds them:
//   inputImageTexture2: edge_burn (multiplied edge burn)
//   inputImageTexture3: hefe_map (tone curve)
//   inputImageTexture4: hefe_gradient_map (gradient map by luminance)
//   inputImageTexture5: hefe_soft_light (soft-light layer)
//   inputImageTexture6: hefe_metal (overlay layer)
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
    rgb *= texture2D(inputImageTexture2, textureCoordinate).rgb;
    rgb = softLight(rgb, curve(inputImageTexture3, rgb));
    rgb = mix(rgb, softLight(rgb, gradient(inputImageTexture4, rgb)), 0.5);
    rgb = softLight(rgb, texture2D(inputImageTexture5, textureCoordinate).rgb);
    rgb = mix(rgb, overlay(rgb, texture2D(inputImageTexture6, textureCoordinate).rgb), 0.4);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
