// Output channel i = row i of colorMatrix applied to the input RGBA, blended in by intensity.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform mat4 colorMatrix;
uniform float intensity;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 transformed = color * colorMatrix;
    gl_FragColor = clamp(mix(color, transformed, intensity), 0.0, 1.0);
}
