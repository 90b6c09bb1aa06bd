// The picture's luminance tinted with filterColor (overlay blend), mixed in by intensity.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float intensity;
uniform vec3 filterColor;
const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 grey = vec3(dot(color.rgb, luminanceWeighting));
    vec3 tinted = mix(2.0 * grey * filterColor,
            vec3(1.0) - 2.0 * (vec3(1.0) - grey) * (vec3(1.0) - filterColor), step(0.5, grey));
    gl_FragColor = vec4(mix(color.rgb, tinted, intensity), color.a);
}
