/*
 * Holds a regular file's path, modification time and size, and answers a visitor through its
 * ScanItem overload.
 */
package com.jalvelio.scan;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;

/**
 * A regular file. Times are epoch milliseconds.
 */
public class ScanItem extends ScanEntry {

    private final long modified;
    /**
     * In bytes: JavaTreeEntrySystemTest writes three bytes and expects a size of 3.
     */
    private final long size;

    public ScanItem(TreePath path, long modified, long size, ExtraMap extra) {
        super(path, extra);
        this.modified = modified;
        this.size = size;
    }

    public long getModified() {
        return modified;
    }

    public long getSize() {
        return size;
    }

    /**
     * Overload resolution uses the static type of this, so the visitor's ScanItem method is the
     * one called.
     */
    @Override
    public boolean accept(BooleanScanEntryVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public int accept(IntegerScanEntryVisitor visitor) {
        return visitor.visit(this);
    }
}
