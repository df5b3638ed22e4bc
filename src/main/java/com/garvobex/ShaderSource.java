/*
 * Reads a raw resource fully into a string, decoding it as UTF-8 in chunks of 4096 chars. A
 * failure to read or close it is rethrown wrapped in an unchecked RuntimeException.
 */
package com.garvobex;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class ShaderSource {
    /**
     * The text of a raw resource, such as a shader in res/raw.
     */
    public static String readShaderSource(Context context, int resId) {
        StringBuilder sb = new StringBuilder();
        char[] chunk = new char[4096];
        try (InputStream in = context.getResources().openRawResource(resId);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // read returns -1 only at the end of the stream. Only the n chars filled each time are
            // appended, since the last chunk is usually short.
            for (int n; (n = reader.read(chunk)) != -1; ) {
                sb.append(chunk, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
