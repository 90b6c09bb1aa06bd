// Pencil hatching: black lines lineWidth wide every crossHatchSpacing on white; darker pixels get
// up to four line directions.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float crossHatchSpacing;
uniform float lineWidth;
const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luminance = dot(color.rgb, luminanceWeighting);
    vec2 p = textureCoordinate;
    float halfSpacing = crossHatchSpacing / 2.0;
    float ink = 0.0;
    if (luminance < 1.0 && mod(p.x + p.y, crossHatchSpacing) <= lineWidth) ink = 1.0;
    if (luminance < 0.75 && mod(p.x - p.y, crossHatchSpacing) <= lineWidth) ink = 1.0;
    if (luminance < 0.5 && mod(p.x + p.y - halfSpacing, crossHatchSpacing) <= lineWidth) ink = 1.0;
    if (luminance < 0.3 && mod(p.x - p.y - halfSpacing, crossHatchSpacing) <= lineWidth) ink = 1.0;
    gl_FragColor = vec4(vec3(1.0 - ink), color.a);
}
