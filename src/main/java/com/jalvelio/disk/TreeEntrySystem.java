package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.scan.ScanEntry;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;

import java.io.IOException;

/**
 * Interface for abstracting access to a hierarchical file system.
 */
public interface TreeEntrySystem {

    /**
     * @return the path joiner currently configured for the file system
     */
    public Joiner getPathJoiner();

    /**
     * Sets the joiner that the file system will use to build appropriate nodePath information
     * for storage entries
     */
    public void setPathJoiner(Joiner pathJoiner);

    /**
     * Locates a scan entry at an absolute path
     *
     * @param entry path to read
     * @return the entry.  If not present, indicates the entry does not exist.
     */
    public Optional<ScanEntry> locate(TreePath entry);

    /**
     * Returns the direct children of node. The caller must close the result, typically with
     * try-with-resources.
     */
    public TreePathChildrenIterable traverse(TreePath node) throws IOException;
}
