/*
 * Ranks scan entries for sorting, lower first: files and links 1, directories, junctions and
 * mounts 3, errors 4. TreeWalker compares these ranks and falls back to names, so within one
 * listing files come before directories and errors come last.
 */
package com.jalvelio.disk;

import com.jalvelio.scan.IntegerScanEntryVisitor;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanItem;
import com.jalvelio.scan.ScanJunction;
import com.jalvelio.scan.ScanMount;
import com.jalvelio.scan.ScanNode;
import com.jalvelio.scan.ScanSymLink;

enum OrderScanEntryVisitor implements IntegerScanEntryVisitor {
    INSTANCE;

    @Override
    public int visit(ScanItem scanItem) {
        return 1;
    }

    @Override
    public int visit(ScanSymLink scanSymLink) {
        return 1;
    }

    @Override
    public int visit(ScanNode scanNode) {
        return 3;
    }

    @Override
    public int visit(ScanJunction scanJunction) {
        return 3;
    }

    @Override
    public int visit(ScanMount scanMount) {
        return 3;
    }

    @Override
    public int visit(ScanError scanError) {
        return 4;
    }
}
