/*
 * Gives the scanner access to the local file system through java.nio. Tree paths are joined into
 * platform path strings, then handed to the shared converter for a single lookup or to a
 * directory-stream iterable for listing children. Both routes get the same mount point list, so a
 * directory in that list is reported as a mount either way. A path string that java.nio rejects
 * becomes an error entry rather than an exception.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.scan.ScanEntry;
import com.jalvelio.scan.ScanError;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class JavaTreeEntrySystem implements TreeEntrySystem {

    private static final JavaPathConverter converter = new JavaPathConverter();
    /**
     * toPath joins tree path elements with this joiner. It starts as the platform separator, and
     * replacing it through setPathJoiner affects every later locate and traverse.
     */
    private Joiner pathJoiner;
    private Iterable<TreePath> mountPointPaths;

    public JavaTreeEntrySystem(Iterable<TreePath> mountPointPaths) {
        this.mountPointPaths = mountPointPaths;
        this.pathJoiner = Joiner.on(File.separator);
    }

    @Override
    public Joiner getPathJoiner() {
        return pathJoiner;
    }

    @Override
    public void setPathJoiner(Joiner pathJoiner) {
        Preconditions.checkNotNull(pathJoiner, "pathJoiner");
        this.pathJoiner = pathJoiner;
    }

    private Path toPath(TreePath treePath) throws InvalidPathException {
        if (treePath.getElementCount() == 1) {
            // A single-element path is a root, so it gets a trailing separator
            return Paths.get(treePath.getFullPath(this.pathJoiner) + File.separatorChar);
        } else {
            return Paths.get(treePath.getFullPath(this.pathJoiner));
        }
    }

    @Override
    public Optional<ScanEntry> locate(TreePath entry) {
        try {
            Path path = toPath(entry);
            // The converter returns an entry from every branch, so this Optional is always
            // present, and a path that doesn't exist comes back as an error entry.
            return Optional.of(converter.pathToScanEntry(entry, path, mountPointPaths));
        } catch (InvalidPathException ex) {
            return Optional.of(ScanError.forException(entry, ex));
        }
    }

    @Override
    public TreePathChildrenIterable traverse(TreePath node) throws IOException {
        TreePathChildrenIterable entries;
        try {
            Path path = toPath(node);
            entries = new JavaDirectoryStreamChildrenIterable(converter, node, path, mountPointPaths);
        } catch (InvalidPathException ex) {
            entries = new SingleEntryTreePathChildrenIterable(ScanError.forException(node, ex));
        }
        return entries;
    }
}
