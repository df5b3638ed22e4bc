/*
 * Builds 18 vertices covering the square from -1 to 1 on the CPU, uploads them to a GL vertex
 * buffer and draws them as a triangle strip.
 */
package com.garvobex;

import android.annotation.TargetApi;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlPipeline {
    /**
     * Number of horizontal lines; each line gives two vertices of two floats.
     */
    int stripCount;
    int[] bufferIds;
    FloatBuffer vertexBuffer;

    public GlPipeline() {
        this.stripCount = 9;
        this.bufferIds = new int[1];
        // 9 lines × 4 floats × 4 bytes = 144 bytes, in native byte order as GL expects.
        this.vertexBuffer = ByteBuffer.allocateDirect((this.stripCount * 4) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Horizontal lines spanning x = -1..1, evenly spaced from y = -1 to y = 1
        for (int i = 0; i < this.stripCount; i++) {
            // i runs from 0 to 8, so y steps by 0.25: i = 0 gives -1, i = 4 gives 0, i = 8 gives
            // 1.
            float y = (i - 4.0f) / 4.0f;
            this.vertexBuffer.put(-1.0f);
            this.vertexBuffer.put(y);
            this.vertexBuffer.put(1.0f);
            this.vertexBuffer.put(y);
        }
        ((Buffer) this.vertexBuffer).position(0);
    }

    @TargetApi(9)
    public void bindVertices() {
        // Must run with a current GL context; attribute 0 matches the location ShaderProgram binds
        // to "pos".
        GLES20.glGenBuffers(1, this.bufferIds, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferIds[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        // Each vertex is two floats, read from offset 0 of the buffer bound just above.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
    }

    public void draw() {
        // The 18 vertices alternate between the left and right edges row by row, so the strip
        // fills the square as eight stacked bands.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.stripCount * 2);
    }
}
