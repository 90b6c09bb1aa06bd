// Adds an RGB shift to the shadows, the midtones and the highlights, each weighted by how dark or
// light the pixel is. With preserveLuminosity 1 the pixel keeps its luminance.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 shadowsShift;
uniform vec3 midtonesShift;
uniform vec3 highlightsShift;
uniform int preserveLuminosity;
const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luminance = dot(color.rgb, luminanceWeighting);
    float dark = 1.0 - luminance;
    vec3 rgb = color.rgb + shadowsShift * dark * dark
            + midtonesShift * 2.0 * luminance * dark
            + highlightsShift * luminance * luminance;
    if (preserveLuminosity == 1) {
        rgb += vec3(luminance - dot(rgb, luminanceWeighting));
    }
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
