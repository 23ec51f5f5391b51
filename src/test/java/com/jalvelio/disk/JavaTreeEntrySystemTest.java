/*
 * Checks a JavaTreeEntrySystem that has no mount points against files made in a JUnit
 * TemporaryFolder. locate turns a TreePath into a ScanItem, ScanNode, ScanSymLink or ScanError,
 * and traverse gives a directory's children in a closeable iterable. Paths are built from platform
 * strings with a "/" TreePathFactory, so the tests assume a Unix-style file system.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.scan.ScanEntry;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanError.ErrorType;
import com.jalvelio.scan.ScanItem;
import com.jalvelio.scan.ScanNode;
import com.jalvelio.scan.ScanSymLink;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Look-ups and listings through JavaTreeEntrySystem on a temporary tree.
 */
public class JavaTreeEntrySystemTest {

    private final TreePathFactory paths = new TreePathFactory("/");
    /**
     * With an empty mount-point list, no directory is reported as a ScanMount.
     */
    private final JavaTreeEntrySystem system = new JavaTreeEntrySystem(Collections.<TreePath>emptyList());

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void locateReportsFilesDirectoriesAndLinks() throws IOException {
        Path file = folder.newFile("f.txt").toPath();
        Files.write(file, new byte[] {1, 2, 3});
        // A fixed time makes it possible to check that getModified returns exactly the epoch
        // milliseconds that were set.
        Files.setLastModifiedTime(file, FileTime.fromMillis(1500000000000L));
        // The link points to the file's absolute path, so its expected target is file.toString().
        Path link = Files.createSymbolicLink(file.resolveSibling("link"), file);

        ScanItem item = (ScanItem) locate(file.toString());
        assertEquals(3, item.getSize());
        assertEquals(1500000000000L, item.getModified());
        assertTrue(locate(folder.getRoot().toString()) instanceof ScanNode);
        assertEquals(file.toString(), ((ScanSymLink) locate(link.toString())).getTarget());
    }

    @Test
    public void locateResolvesARelativeLinkTargetInTheLinksDirectory() throws IOException {
        Path dir = folder.newFolder("d").toPath();
        // The relative target "target.txt" is never created. The expected target is
        // dir/target.txt, so it is resolved within the link's directory without the target having
        // to exist.
        Path link = Files.createSymbolicLink(dir.resolve("link"), dir.getFileSystem().getPath("target.txt"));

        assertEquals(dir.resolve("target.txt").toString(), ((ScanSymLink) locate(link.toString())).getTarget());
    }

    @Test
    public void locateReportsErrorsByKind() {
        // These failures come back as ScanError entries rather than as exceptions. /dev/null is
        // neither a file, a directory nor a link, and the NUL character makes the path invalid.
        assertEquals(ErrorType.UnknownEntry, ((ScanError) locate("/dev/null")).getType());
        assertEquals(ErrorType.NotFound, ((ScanError) locate(folder.getRoot() + "/missing")).getType());
        assertEquals(ErrorType.InvalidPath, ((ScanError) locate(folder.getRoot() + "/a\0b")).getType());
    }

    @Test(expected = NullPointerException.class)
    public void setPathJoinerRefusesNull() {
        system.setPathJoiner(null);
    }

    @Test
    public void traverseGivesTheChildren() throws IOException {
        folder.newFile("a");
        folder.newFolder("b");
        Set<String> names = new HashSet<String>();
        // try-with-resources closes the children. A set is used because the test does not rely on
        // any order.
        try (TreePathChildrenIterable children = system.traverse(paths.create(folder.getRoot().toString()))) {
            for (ScanEntry child : children) {
                names.add(child.getName());
            }
        }
        assertEquals(ImmutableSet.of("a", "b"), names);
    }

    @Test(expected = IOException.class)
    public void traverseOfAFileThrows() throws IOException {
        // Unlike locate, traverse reports a non-directory by throwing IOException, not by
        // returning an error entry.
        system.traverse(paths.create(folder.newFile("a").toString()));
    }

    private ScanEntry locate(String path) {
        return system.locate(paths.create(path)).get();
    }
}
