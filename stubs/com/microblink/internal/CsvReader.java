// Stand-in for the BlinkReceipt SDK's CsvReader: reads comma-separated text with quoted fields ("" for a quote).
package com.microblink.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class CsvReader {
    private boolean containsHeader;

    public void containsHeader(boolean containsHeader) {
        this.containsHeader = containsHeader;
    }

    public CsvParser parse(InputStream in, Charset charset) throws IOException {
        CsvParser parser = new CsvParser(new BufferedReader(new InputStreamReader(in, charset)));
        if (containsHeader) parser.readHeader();
        return parser;
    }
}
