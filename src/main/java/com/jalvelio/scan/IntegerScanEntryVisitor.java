package com.jalvelio.scan;

/**
 * Computes an int from a scan entry, with one visit method per entry class.
 */
public interface IntegerScanEntryVisitor {

    public int visit(ScanItem scanItem);

    public int visit(ScanSymLink scanSymLink);

    public int visit(ScanNode scanNode);

    public int visit(ScanJunction scanJunction);

    public int visit(ScanMount scanMount);

    public int visit(ScanError scanError);
}
