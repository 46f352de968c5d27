precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vExtraTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    c.rgb = c.rgb + (1.0 - c.rgb) * 0.15;
    c.r = min(c.r * 1.03, 1.0);
    gl_FragColor = c;
}
