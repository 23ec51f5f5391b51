/*
 * Holds a junction's path, target and modification time, and answers a visitor through its
 * ScanJunction overload.
 */
package com.jalvelio.scan;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;

/**
 * A Windows directory junction and the absolute path of its target. Times are epoch milliseconds.
 */
public class ScanJunction extends ScanEntry {

    /**
     * Kept as a string rather than a TreePath, so it is stored exactly as given.
     */
    private final String target;
    private final long modified;

    public ScanJunction(TreePath path, String target, long modified, ExtraMap extra) {
        super(path, extra);
        this.target = target;
        this.modified = modified;
    }

    public String getTarget() {
        return target;
    }

    public long getModified() {
        return modified;
    }

    /**
     * Overload resolution uses the static type of this, so the ScanJunction method is the one
     * called.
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
