/*
 * Maps a list of info lines to OcrAdditionalLine objects one at a time through
 * LinuxInfoLineMapper. Order is kept and any null results are dropped.
 */
package com.microblink.internal.services.linux;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.internal.OcrAdditionalLine;

import java.util.ArrayList;
import java.util.List;

public final class LinuxInfoLinesMapper implements Mapper<ArrayList<OcrAdditionalLine>, List<InfoLine>> {

    @Override @Nullable
    public ArrayList<OcrAdditionalLine> transform(@NonNull final List<InfoLine> infos) {
        // The list is created before the emptiness check, so a null or empty input gives an empty
        // list rather than null.
        final ArrayList<OcrAdditionalLine> lines = new ArrayList<>();

        if (!CollectionUtils.isNullOrEmpty(infos)) {
            // One mapper instance is reused for every element, since LinuxInfoLineMapper has no
            // fields and keeps no state between calls.
            final Mapper<OcrAdditionalLine, InfoLine> mapper = new LinuxInfoLineMapper();
            OcrAdditionalLine l;
            for (final InfoLine p : infos) {
                l = mapper.transform(p);
                if (l != null) {
                    lines.add(l);
                }
            }
        }

        return lines;
    }
}
