package com.jalvelio.scan;

/**
 * Computes a boolean from a scan entry, with one visit method per entry class.
 */
public interface BooleanScanEntryVisitor {

    public boolean visit(ScanItem scanItem);

    public boolean visit(ScanSymLink scanSymLink);

    public boolean visit(ScanNode scanNode);

    public boolean visit(ScanJunction scanJunction);

    public boolean visit(ScanMount scanMount);

    public boolean visit(ScanError scanError);
}
