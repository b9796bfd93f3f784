#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform sampler2D glowTexture;
uniform float brightness;
uniform float blurScale;

void main() {
	vec4 glow = texture2D(glowTexture, v_texCoords);
	glow += texture2D(glowTexture, v_texCoords + vec2(blurScale, 0.0));
	glow += texture2D(glowTexture, v_texCoords - vec2(blurScale, 0.0));
	glow += texture2D(glowTexture, v_texCoords + vec2(0.0, blurScale));
	glow += texture2D(glowTexture, v_texCoords - vec2(0.0, blurScale));
	vec4 color = texture2D(u_texture, v_texCoords) + glow * (brightness / 5.0);
	gl_FragColor = v_color * clamp(color, 0.0, 1.0);
}
