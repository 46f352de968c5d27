precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vExtraTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    c.rgb = clamp(c.rgb * vec3(1.08, 1.0, 0.90), 0.0, 1.0);
    gl_FragColor = c;
}
