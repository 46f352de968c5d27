precision mediump float;
varying vec2 vTextureCoord;
varying vec2 vExtraTextureCoord;
uniform sampler2D sTexture;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    float s = dot(c.rgb, vec3(0.299, 0.587, 0.114));
    c.rgb = clamp(vec3(s * 1.07, s * 0.74, s * 0.43) + 0.1, 0.0, 1.0);
    gl_FragColor = c;
}
