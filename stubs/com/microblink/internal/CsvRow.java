// Stand-in for the BlinkReceipt SDK's CsvRow: the fields of one CSV row, by index or header name.
package com.microblink.internal;

import java.util.List;
import java.util.Map;

public final class CsvRow {
    private final List<String> fields;
    private final Map<String, Integer> header;

    CsvRow(List<String> fields, Map<String, Integer> header) {
        this.fields = fields;
        this.header = header;
    }

    public int fieldCount() { return fields.size(); }

    public String field(int index) { return index < fields.size() ? fields.get(index) : ""; }

    public String field(String name) {
        Integer index = header.get(name);
        return index == null ? "" : field(index);
    }
}
