/*
 * Lists the direct children of one directory as scan entries, converting each path only when
 * iteration reaches it. The directory stream is opened in the constructor, so a failure to open
 * surfaces there as an IOException, and the stream stays open until close is called. Each child's
 * tree path is the directory's tree path plus the child's file name, and the converter uses the
 * mount point list to pick the child's entry type.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.scan.ScanEntry;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.NoSuchElementException;

class JavaDirectoryStreamChildrenIterable implements TreePathChildrenIterable {

    private final JavaPathConverter converter;
    private final DirectoryStream<Path> stream;
    private final TreePath dirPath;
    private final Iterable<TreePath> mountPoints;

    public JavaDirectoryStreamChildrenIterable(JavaPathConverter converter, TreePath dirPath, Path path, Iterable<TreePath> mountPoints) throws IOException {
        this.converter = converter;
        this.dirPath = dirPath;
        // Opening the stream here means it exists before any iteration starts. A java.nio
        // DirectoryStream hands out its iterator only once, so this iterable can be walked a
        // single time.
        this.stream = getStream(path);
        this.mountPoints = mountPoints;
    }

    private static DirectoryStream<Path> getStream(Path path) throws IOException {
        return Files.newDirectoryStream(path);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public Iterator<ScanEntry> iterator() {
        final Iterator<Path> pathIterator = stream.iterator();
        return new Iterator<ScanEntry>() {

            // Holds the entry that hasNext converted but next has not yet returned, or null when
            // nothing is buffered, so repeated hasNext calls never consume extra paths.
            private ScanEntry result;

            @Override
            public boolean hasNext() {
                if (result != null) {
                    return true;
                } else if (pathIterator.hasNext()) {
                    Path path = pathIterator.next();
                    TreePath treePath = dirPath.append(path.getFileName().toString());
                    result = converter.pathToScanEntry(treePath, path, mountPoints);
                    return true;
                }
                return false;
            }

            @Override
            public ScanEntry next() {
                if (hasNext()) {
                    ScanEntry next = result;
                    result = null;
                    return next;
                }
                throw new NoSuchElementException();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Not supported for this model");
            }
        };
    }
}
