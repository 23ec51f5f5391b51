package com.jalvelio.scan;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;

/**
 * One entry found by a scan. Each subclass answers a visitor with the visit method for its own
 * class.
 */
public abstract class ScanEntry {

    private final TreePath path;
    private final ExtraMap extra;

    protected ScanEntry(TreePath path, ExtraMap extra) {
        this.path = path;
        this.extra = extra;
    }

    public TreePath getPath() {
        return path;
    }

    /**
     * @return the last element of the path
     */
    public String getName() {
        return path.getLastElement();
    }

    public ExtraMap getExtra() {
        return extra;
    }

    public abstract boolean accept(BooleanScanEntryVisitor visitor);

    public abstract int accept(IntegerScanEntryVisitor visitor);
}
