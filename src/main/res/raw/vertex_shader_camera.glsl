attribute vec4 v_Position;
attribute vec4 f_Position;
uniform mat4 u_TexMatrix;
varying vec2 ft_Position;

void main() {
    ft_Position = (u_TexMatrix * f_Position).xy;
    gl_Position = v_Position;
}
