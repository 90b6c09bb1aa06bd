// Stretches the channels away from mid-grey by contrast (1 = unchanged).
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float contrast;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(clamp((color.rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), color.a);
}
