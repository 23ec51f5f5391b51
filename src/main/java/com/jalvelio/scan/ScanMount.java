package com.jalvelio.scan;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;

/**
 * A directory that is a listed mount point; it is reported, not descended. Times are epoch milliseconds.
 */
public class ScanMount extends ScanEntry {

    private final String volumeName;
    private final long modified;

    public ScanMount(TreePath path, String volumeName, long modified, ExtraMap extra) {
        super(path, extra);
        this.volumeName = volumeName;
        this.modified = modified;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public long getModified() {
        return modified;
    }

    @Override
    public boolean accept(BooleanScanEntryVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public int accept(IntegerScanEntryVisitor visitor) {
        return visitor.visit(this);
    }
}
