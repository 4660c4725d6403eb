package com.Zenrilor.ZenrilorMobile.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

    /**
     * Copies everything left in the input to the output. Neither stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }
}
