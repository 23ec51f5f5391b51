/*
 * Turns one file system path into the scan entry that matches its attributes: a symbolic link, a
 * regular file, a directory or mount point, or an error entry. Attributes are read without
 * following links, so a link is reported as itself, with its resolved target, rather than as the
 * file it points to. Every branch returns a new entry, including the IOException branch, so a
 * caller gets an error entry instead of an exception when attributes can't be read.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;
import com.jalvelio.scan.ScanEntry;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanItem;
import com.jalvelio.scan.ScanMount;
import com.jalvelio.scan.ScanNode;
import com.jalvelio.scan.ScanSymLink;
import com.google.common.base.Joiner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Iterables.contains;
import static java.nio.file.LinkOption.NOFOLLOW_LINKS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

class JavaPathConverter {

    private static final Logger log = LoggerFactory.getLogger(JavaPathConverter.class);

    private String getLinkTarget(Path linkPath) throws IOException {
        // A relative link target is resolved against the link's own directory; an absolute one
        // stays as it is.
        return linkPath.resolveSibling(Files.readSymbolicLink(linkPath)).toAbsolutePath().toString();
    }

    private ExtraMap getLinkExtra(Path linkPath) throws IOException {
        // TODO: get extra symlink data
        return ExtraMap.empty();
    }

    @Nullable
    public ScanEntry pathToScanEntry(TreePath treePath, Path path, Iterable<TreePath> mountPoints) {
        checkNotNull(treePath, "treePath must have a value");
        checkNotNull(path, "path must have a value");

        try {
            BasicFileAttributes attrs = Files.readAttributes(path, BasicFileAttributes.class, NOFOLLOW_LINKS);

            // isOther is tested first, so devices, pipes and similar entries become an
            // UnknownEntry error and are logged rather than scanned.
            if (attrs.isOther()) {
                log.warn("Skipping entry {}", path);
                return new ScanError(treePath, ScanError.ErrorType.UnknownEntry, ExtraMap.empty());
            } else if (attrs.isSymbolicLink()) {
                return new ScanSymLink(treePath, getLinkTarget(path), attrs.lastModifiedTime().to(MILLISECONDS), getLinkExtra(path));
            } else if (attrs.isRegularFile()) {
                return new ScanItem(treePath, attrs.lastModifiedTime().to(MILLISECONDS), attrs.size(), ExtraMap.empty());
            } else if (attrs.isDirectory()) {
                // A directory whose tree path equals one of the supplied mount points is reported
                // as a mount instead of a plain node. The match uses TreePath equality, so the
                // mount list must hold paths built the same way as treePath.
                if (contains(mountPoints, treePath)) {
                    return new ScanMount(treePath, "", attrs.lastModifiedTime().to(MILLISECONDS), ExtraMap.empty());
                } else {
                    return new ScanNode(treePath, attrs.lastModifiedTime().to(MILLISECONDS), ExtraMap.empty());
                }
            } else {
                log.warn("Skipping entry {}", path);
                return new ScanError(treePath, ScanError.ErrorType.UnknownEntry, ExtraMap.empty());
            }
        } catch (IOException e) {
            // A path that doesn't exist also lands here, because Files.readAttributes throws
            // NoSuchFileException, which is an IOException.
            log.error(String.format("Error reading file attributes for %s", treePath.getFullPath(Joiner.on(File.separatorChar))), e);
            return ScanError.forException(treePath, e);
        }
    }
}
