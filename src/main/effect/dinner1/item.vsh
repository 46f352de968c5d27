attribute vec4 position;
attribute vec2 inputTextureCoordinate;
uniform vec2 curPosition;
uniform vec2 size;
varying vec2 textureCoordinate;

void main() {
    gl_Position = vec4(position.xy * max(size, vec2(0.1)) + vec2(curPosition.x * 2.0 - 1.0, 1.0 - curPosition.y * 2.0), 0.0, 1.0);
    textureCoordinate = inputTextureCoordinate;
}
