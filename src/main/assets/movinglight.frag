// The light texture (inputImageTexture2) screened onto the picture: it only brightens.
precision mediump float;
varying vec2 textureCoordinate;
varying vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 light = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 screened = vec3(1.0) - (vec3(1.0) - color.rgb) * (vec3(1.0) - light.rgb * light.a);
    gl_FragColor = vec4(screened, color.a);
}
