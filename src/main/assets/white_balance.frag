// temperature (-1..1) blends in a warm (positive) or cool (negative) overlay; tint (-1..1) moves
// the colors toward magenta (positive) or green (negative) on the Q axis of YIQ.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float temperature;
uniform float tint;
const mat3 rgbToYiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312);
const mat3 yiqToRgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);
const vec3 warm = vec3(0.93, 0.54, 0.0);
const vec3 cool = vec3(0.0, 0.54, 0.93);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 yiq = rgbToYiq * color.rgb;
    yiq.z = clamp(yiq.z + tint * 0.2, -0.523, 0.523);
    vec3 rgb = clamp(yiqToRgb * yiq, 0.0, 1.0);
    vec3 filterColor = temperature < 0.0 ? cool : warm;
    vec3 overlay = mix(2.0 * rgb * filterColor,
            vec3(1.0) - 2.0 * (vec3(1.0) - rgb) * (vec3(1.0) - filterColor), step(0.5, rgb));
    gl_FragColor = vec4(mix(rgb, overlay, abs(temperature)), color.a);
}
