// Sutro: muted, darkened colors with metal and soft-light textures, burnt edges, a vignette and the sutro curves.
// inputImageTexture is the picture; then, in the order IFFilter binds them:
//   inputImageTexture2: vignette_map (multiplied vignette)
//   inputImageTexture3: sutro_metal (overlay layer)
//   inputImageTexture4: soft_light (soft-light layer on the color)
//   inputImageTexture5: soft_light (soft-light layer on the grey)
//   inputImageTexture6: sutro_edge_burn (multiplied edge burn)
//   inputImageTexture7: sutro_curves (tone curve)
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform sampler2D inputImageTexture4;
uniform sampler2D inputImageTexture5;
uniform sampler2D inputImageTexture6;
uniform sampler2D inputImageTexture7;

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
    vec3 grey = vec3(dot(rgb, vec3(0.2125, 0.7154, 0.0721)));
    rgb = softLight(rgb, texture2D(inputImageTexture4, textureCoordinate).rgb);
    rgb = mix(rgb, softLight(grey, texture2D(inputImageTexture5, textureCoordinate).rgb), 0.4);
    rgb = mix(rgb, overlay(rgb, texture2D(inputImageTexture3, textureCoordinate).rgb), 0.5);
    rgb *= texture2D(inputImageTexture6, textureCoordinate).rgb * texture2D(inputImageTexture2, textureCoordinate).rgb;
    rgb = softLight(rgb, curve(inputImageTexture7, rgb));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
