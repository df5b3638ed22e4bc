/*
 * Unchecked Error that keeps the ShaderProgram and appends the given vertex compile log below a
 * heading.
 */
package com.garvobex;

public class VertexShaderCompileError extends Error {
    final ShaderProgram program;

    public VertexShaderCompileError(ShaderProgram program, String log) {
        super("Vertex shader compilation failed\n" + log);
        this.program = program;
    }
}
