// Turns the hue by hueAdjustment radians: the chroma (I, Q of YIQ) is rotated, luma kept.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float hueAdjustment;
const mat3 rgbToYiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312);
const mat3 yiqToRgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 yiq = rgbToYiq * color.rgb;
    float c = cos(hueAdjustment);
    float s = sin(hueAdjustment);
    yiq.yz = vec2(yiq.y * c - yiq.z * s, yiq.y * s + yiq.z * c);
    gl_FragColor = vec4(clamp(yiqToRgb * yiq, 0.0, 1.0), color.a);
}
