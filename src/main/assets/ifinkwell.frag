// Inkwell: black and white, the grey toned by the inkwell curve.
// inputImageTexture is the picture; then, in the order IFFilter binds them:
//   inputImageTexture2: inkwell_map (tone curve of the grey)
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

vec3 softLight(vec3 base, vec3 layer) {
    return mix(2.0 * base * layer + base * base * (vec3(1.0) - 2.0 * layer),
            sqrt(base) * (2.0 * layer - vec3(1.0)) + 2.0 * base * (vec3(1.0) - layer), step(0.5, layer));
}

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = color.rgb;
    vec3 grey = vec3(dot(rgb, vec3(0.2125, 0.7154, 0.0721)));
    rgb = softLight(grey, vec3(texture2D(inputImageTexture2, vec2(grey.r, 0.5)).r));
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
