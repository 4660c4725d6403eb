// Stand-in for the BlinkReceipt SDK's CsvParser: the rows of a CSV text, one at a time.
package com.microblink.internal;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CsvParser implements Closeable {
    private final BufferedReader reader;
    private Map<String, Integer> header = Collections.emptyMap();

    CsvParser(BufferedReader reader) {
        this.reader = reader;
    }

    void readHeader() throws IOException {
        List<String> names = fields();
        header = new HashMap<>();
        if (names != null) for (int i = 0; i < names.size(); i++) header.put(names.get(i), i);
    }

    /** The next row, or null at the end. */
    public CsvRow nextRow() throws IOException {
        List<String> fields = fields();
        return fields == null ? null : new CsvRow(fields, header);
    }

    private List<String> fields() throws IOException {
        String line = reader.readLine();
        if (line == null) return null;
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        while (true) {
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                if (quoted) {
                    if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') { field.append('"'); i++; }
                    else if (c == '"') quoted = false;
                    else field.append(c);
                } else if (c == '"') {
                    quoted = true;
                } else if (c == ',') {
                    fields.add(field.toString());
                    field.setLength(0);
                } else {
                    field.append(c);
                }
            }
            if (!quoted) break;
            String next = reader.readLine();
            if (next == null) break;
            field.append('\n');
            line = next;
        }
        fields.add(field.toString());
        return fields;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
