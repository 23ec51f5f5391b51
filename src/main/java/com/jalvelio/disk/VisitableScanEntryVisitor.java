/*
 * Decides which entries TreeWalker descends into: only plain directory nodes answer true. Files,
 * links, junctions, mounts and errors answer false, so the walk never crosses into a mount or goes
 * through a link or junction. Those entries are still returned when the filter passes them.
 */
package com.jalvelio.disk;

import com.jalvelio.scan.BooleanScanEntryVisitor;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanItem;
import com.jalvelio.scan.ScanJunction;
import com.jalvelio.scan.ScanMount;
import com.jalvelio.scan.ScanNode;
import com.jalvelio.scan.ScanSymLink;

enum VisitableScanEntryVisitor implements BooleanScanEntryVisitor {
    INSTANCE;

    @Override
    public boolean visit(ScanItem scanItem) {
        return false;
    }

    @Override
    public boolean visit(ScanSymLink scanSymLink) {
        return false;
    }

    @Override
    public boolean visit(ScanNode scanNode) {
        return true;
    }

    @Override
    public boolean visit(ScanJunction scanJunction) {
        return false;
    }

    @Override
    public boolean visit(ScanMount scanMount) {
        return false;
    }

    @Override
    public boolean visit(ScanError scanError) {
        return false;
    }
}
