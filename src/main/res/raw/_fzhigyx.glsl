precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vExtraTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D uExtraTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec4 e = texture2D(uExtraTexture, vExtraTextureCoord);
    c.rgb = mix(c.rgb, e.rgb, 0.3);
    gl_FragColor = c;
}
