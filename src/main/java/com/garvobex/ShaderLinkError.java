/*
 * Unchecked Error that keeps the unlinked ShaderProgram and appends the given log below its
 * heading.
 */
package com.garvobex;

public class ShaderLinkError extends Error {
    final ShaderProgram program;

    public ShaderLinkError(ShaderProgram program, String log) {
        super("Failed to link shader program\n" + log);
        this.program = program;
    }
}
