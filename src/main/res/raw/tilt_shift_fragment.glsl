#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camera;
uniform sampler2D picture;
// 1.0 while a picture is shown instead of the camera.
uniform float usePicture;
// The sharp band: its centre and its width on the view's -1..1 height.
uniform float center;
uniform float width;
// How far from the band the blur reaches its full strength.
uniform float range;
// 1.0 while the focus overlay shows: the blurred part is tinted.
uniform float debug;
varying vec2 texCoord;
varying float viewY;

vec4 source(vec2 p) {
    if (usePicture > 0.5) {
        return texture2D(picture, p);
    }
    return texture2D(camera, p);
}

void main() {
    float away = max(abs(viewY - center) - width * 0.5, 0.0);
    float strength = clamp(away / range, 0.0, 1.0);
    float radius = strength * 0.03;
    // Samples on a disc whose radius grows with the distance from the band.
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 24; i++) {
        float r = radius * sqrt((float(i) + 0.5) / 24.0);
        float a = float(i) * 2.3999632;
        sum += source(texCoord + r * vec2(cos(a), sin(a)));
    }
    vec4 color = sum / 24.0;
    color.rgb = mix(color.rgb, vec3(1.0, 0.2, 0.2), 0.4 * strength * debug);
    gl_FragColor = vec4(color.rgb, 1.0);
}
