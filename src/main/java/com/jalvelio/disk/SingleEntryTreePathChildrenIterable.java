/*
 * Wraps one ready-made scan entry as a children listing, such as an error entry for an unusable
 * path, so callers can iterate and close it like any other listing.
 */
package com.jalvelio.disk;

import com.jalvelio.scan.ScanEntry;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;

public class SingleEntryTreePathChildrenIterable implements TreePathChildrenIterable {

    private final ScanEntry entry;

    public SingleEntryTreePathChildrenIterable(ScanEntry entry) {
        this.entry = entry;
    }

    @Override
    public void close() throws IOException {
        // noop
    }

    @Override
    public Iterator<ScanEntry> iterator() {
        return Collections.singleton(entry).iterator();
    }
}
