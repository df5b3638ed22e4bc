/*
 * Compiles a vertex shader and a fragment shader read from resources and links them into one GL
 * program. It also offers setters for the program's uniforms and texture units. The constructor
 * must run with a current GL context. Setters only affect this program after use() has made it
 * current. Uniform locations are looked up again on every call, not cached.
 */
package com.garvobex;

import android.content.Context;
import android.opengl.GLES20;

public class ShaderProgram {
    /**
     * GL program name, set only after both shaders have compiled.
     */
    int programId;

    public ShaderProgram(Context context, int vertexResId, int fragmentResId) {
        // One-element array reused for the compile and link status queries; 0 means failure.
        int[] status = new int[1];
        int vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShaderId, ShaderSource.readShaderSource(context, vertexResId));
        GLES20.glCompileShader(vertexShaderId);
        GLES20.glGetShaderiv(vertexShaderId, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            // Compile and link failures are thrown with GL's info log, so the shader error text
            // reaches the caller.
            throw new VertexShaderCompileError(this, GLES20.glGetShaderInfoLog(vertexShaderId));
        }
        int fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentShaderId, ShaderSource.readShaderSource(context, fragmentResId));
        GLES20.glCompileShader(fragmentShaderId);
        GLES20.glGetShaderiv(fragmentShaderId, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            throw new FragmentShaderCompileError(this, GLES20.glGetShaderInfoLog(fragmentShaderId));
        }
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, vertexShaderId);
        GLES20.glAttachShader(this.programId, fragmentShaderId);
        // Binding "pos" to location 0 must come before linking to take effect; GlPipeline feeds
        // its vertices through attribute 0.
        GLES20.glBindAttribLocation(this.programId, 0, "pos");
        GLES20.glLinkProgram(this.programId);
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new ShaderLinkError(this, GLES20.glGetProgramInfoLog(this.programId));
        }
    }

    public int uniformLocation(String name) {
        // Returns -1 when the name is not an active uniform; GL then ignores any value set at that
        // location.
        return GLES20.glGetUniformLocation(this.programId, name);
    }

    public void use() {
        GLES20.glUseProgram(this.programId);
    }

    public void setFloat(String name, double v) {
        GLES20.glUniform1f(uniformLocation(name), (float) v);
    }

    public void setVec2(String name, double v0, double v1) {
        GLES20.glUniform2f(uniformLocation(name), (float) v0, (float) v1);
    }

    public void setVec3(String name, double v0, double v1, double v2) {
        GLES20.glUniform3f(uniformLocation(name), (float) v0, (float) v1, (float) v2);
    }

    public void setVec4(String name, double v0, double v1, double v2, double v3) {
        GLES20.glUniform4f(uniformLocation(name), (float) v0, (float) v1, (float) v2, (float) v3);
    }

    public void setInt(String name, int value) {
        setTexture(name, value, 0);
    }

    public void setTexture(String name, int textureId, int textureIndex) {
        setTexture(name, textureId, textureIndex, GLES20.GL_TEXTURE_2D);
    }

    public void setTexture(String name, int textureId, int textureIndex, int textureTarget) {
        // Units 0 to 8 are accepted; a larger index throws before any GL state changes.
        if(textureIndex > 8)
        {
        	throw new Error("Invalid texture stage");
        }
        // The unit is made active before binding so the texture lands on it, and the parameters
        // below apply to that bound texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureIndex);
        GLES20.glBindTexture(textureTarget, textureId);
        // Edges are clamped and sampling is linear in both directions, so samples near a border do
        // not wrap to the opposite side.
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // The sampler uniform receives the unit number, not the texture id.
        GLES20.glUniform1i(uniformLocation(name), textureIndex);
    }
}
