precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vExtraTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    c.rgb = vec3(clamp((g - 0.5) * 1.2 + 0.5, 0.0, 1.0));
    gl_FragColor = c;
}
