// GlPipeline's strips cover the view from -1 to 1; "pos" is bound to attribute 0.
attribute vec2 pos;
// Maps 0..1 picture coordinates (y up) into the texture: SurfaceTexture's matrix for the
// camera, a vertical flip for a bitmap.
uniform mat4 texMatrix;
// Quarter turns of the picture, counterclockwise in texture space, and 1.0 or -1.0 to mirror it.
uniform float turns;
uniform float mirror;
varying vec2 texCoord;
// The pixel's height on the view, -1 at the top to 1 at the bottom, as the band is given
// (VerticalScrollListener moves it down with a downward drag).
varying float viewY;

void main() {
    gl_Position = vec4(pos, 0.0, 1.0);
    viewY = -pos.y;
    float a = turns * 1.5707963;
    vec2 p = mat2(cos(a), sin(a), -sin(a), cos(a)) * vec2(pos.x * mirror, pos.y);
    texCoord = (texMatrix * vec4(p * 0.5 + 0.5, 0.0, 1.0)).xy;
}
