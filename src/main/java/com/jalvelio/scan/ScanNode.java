/*
 * Holds a directory's path and modification time, and answers a visitor through its ScanNode
 * overload.
 */
package com.jalvelio.scan;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;

/**
 * A directory. Times are epoch milliseconds.
 */
public class ScanNode extends ScanEntry {

    /**
     * Epoch milliseconds, like the other entry classes.
     */
    private final long modified;

    public ScanNode(TreePath path, long modified, ExtraMap extra) {
        super(path, extra);
        this.modified = modified;
    }

    public long getModified() {
        return modified;
    }

    /**
     * Overload resolution uses the static type of this, so the ScanNode method is the one called.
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
