// The look of a CGA screen: coarse pixels in the four colors black, cyan, magenta and white.
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main() {
    vec2 coordinate = (floor(textureCoordinate * 320.0) + 0.5) / 320.0;
    vec4 color = texture2D(inputImageTexture, coordinate);
    vec3 palette[4];
    palette[0] = vec3(0.0, 0.0, 0.0);
    palette[1] = vec3(0.0, 1.0, 1.0);
    palette[2] = vec3(1.0, 0.0, 1.0);
    palette[3] = vec3(1.0, 1.0, 1.0);
    vec3 nearest = palette[0];
    float best = distance(color.rgb, nearest);
    for (int i = 1; i < 4; i++) {
        float d = distance(color.rgb, palette[i]);
        if (d < best) {
            best = d;
            nearest = palette[i];
        }
    }
    gl_FragColor = vec4(nearest, color.a);
}
