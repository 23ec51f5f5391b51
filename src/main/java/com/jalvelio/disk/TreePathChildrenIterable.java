/*
 * A children listing that holds a resource; close narrows the exception to IOException for
 * try-with-resources.
 */
package com.jalvelio.disk;

import com.jalvelio.scan.ScanEntry;

import java.io.IOException;

public interface TreePathChildrenIterable extends Iterable<ScanEntry>, AutoCloseable {

    @Override
    void close() throws IOException;
}
