// 1977: a faded, rosy retro look: the 1977 curve screened over lifted blacks.
// inputImageTexture is the picture; then, in the order IFFilter binds them:
//   inputImageTexture2: if1977_map (tone curve)
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

vec3 screen(vec3 base, vec3 layer) {
    return vec3(1.0) - (vec3(1.0) - base) * (vec3(1.0) - layer);
}

// Per-channel tone curve: each channel looks itself up along the map's middle row.
vec3 curve(sampler2D map, vec3 c) {
    return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g, texture2D(map, vec2(c.b, 0.5)).b);
}

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = color.rgb;
    rgb = rgb * 0.9 + 0.06;
    rgb = mix(rgb, screen(rgb, curve(inputImageTexture2, rgb)), 0.5);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
