/*
 * Unchecked Error that keeps the failing ShaderProgram and puts the given compile log after a
 * fixed heading line.
 */
package com.garvobex;

public class FragmentShaderCompileError extends Error {
    final ShaderProgram program;

    public FragmentShaderCompileError(ShaderProgram program, String log) {
        super("Fragment shader compilation failed\n" + log);
        this.program = program;
    }
}
