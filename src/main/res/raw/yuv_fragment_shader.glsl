precision mediump float;
varying vec2 v_TexCoord;
uniform sampler2D s_Y;
uniform sampler2D s_U;
uniform sampler2D s_V;

// BT.601 YUV to RGB
void main() {
    float y = texture2D(s_Y, v_TexCoord).r;
    float u = texture2D(s_U, v_TexCoord).r - 0.5;
    float v = texture2D(s_V, v_TexCoord).r - 0.5;
    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);
}
