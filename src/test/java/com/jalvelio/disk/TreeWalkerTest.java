/*
 * Builds small trees in a TemporaryFolder and walks them with TreeWalker over a
 * JavaTreeEntrySystem. Each walk is rendered as class names and paths relative to the folder and
 * compared with an expected list. Each directory's children are listed together before any of them
 * is entered, with files and links ahead of directories and mounts. Filtered-out directories and
 * mount points are not descended. A missing root gives a single error.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePathFactory;
import com.jalvelio.index.ExtraMap;
import com.jalvelio.scan.BooleanScanEntryVisitor;
import com.jalvelio.scan.ScanEntry;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanItem;
import com.jalvelio.scan.ScanJunction;
import com.jalvelio.scan.ScanMount;
import com.jalvelio.scan.ScanNode;
import com.jalvelio.scan.ScanSymLink;
import com.google.common.base.Joiner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/**
 * Walks of a temporary tree through JavaTreeEntrySystem.
 */
public class TreeWalkerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void walkListsEachDirectoryBeforeItsSubdirectoriesSortedAndFiltered() throws IOException {
        Path root = folder.getRoot().toPath();
        Files.createDirectories(root.resolve("a/sub"));
        Files.createFile(root.resolve("a/sub/deep.txt"));
        Files.createDirectories(root.resolve("b"));
        Files.createFile(root.resolve("b/b.txt"));
        Files.createFile(root.resolve("f.txt"));
        // The link points to the directory "a", yet nothing appears below "l", so links are
        // reported but not followed.
        Files.createSymbolicLink(root.resolve("l"), root.resolve("a"));
        Files.createDirectories(root.resolve("mnt"));
        // hidden.txt never appears, because "mnt" is the helper's mount point and is not
        // descended.
        Files.createFile(root.resolve("mnt/hidden.txt"));
        Files.createDirectories(root.resolve("skip"));
        // x.txt never appears, because the filter rejects "skip" and a rejected directory is not
        // entered.
        Files.createFile(root.resolve("skip/x.txt"));

        // At the root, f.txt and l come before a, b and mnt. Then a is entered (sub), then sub
        // (deep.txt), and only then b (b.txt).
        assertEquals(Arrays.asList("ScanItem f.txt", "ScanSymLink l", "ScanNode a", "ScanNode b", "ScanMount mnt",
                "ScanNode a/sub", "ScanItem a/sub/deep.txt", "ScanItem b/b.txt"), walk(root, false));
    }

    @Test
    public void walkOfMissingRootGivesOneError() {
        // The walker reports a root it cannot traverse as one ScanError at the root's own path,
        // without throwing.
        assertEquals(Arrays.asList("ScanError missing"), walk(folder.getRoot().toPath().resolve("missing"), false));
    }

    @Test
    public void walkPassesOverTenThousandRejectedEntries() throws IOException {
        Path root = folder.getRoot().toPath();
        // All 10000 files are rejected because rejectItems is true, so only the directory "keep"
        // should remain. Rejected entries must not stop the iteration.
        for (int i = 0; i < 10000; i++) {
            Files.createFile(root.resolve("f" + i));
        }
        Files.createDirectories(root.resolve("keep"));

        assertEquals(Arrays.asList("ScanNode keep"), walk(root, true));
    }

    /**
     * Walks root sorted, with "mnt" below the folder as a mount point, and gives each entry's
     * class and path below the folder.
     */
    private List<String> walk(Path root, boolean rejectItems) {
        TreePathFactory paths = new TreePathFactory("/");
        // The trailing slash is part of the prefix, so removing it leaves paths such as "a/sub"
        // with no leading slash.
        String prefix = folder.getRoot() + "/";
        JavaTreeEntrySystem system = new JavaTreeEntrySystem(Collections.singleton(paths.create(prefix + "mnt")));
        // The root node is built directly, with time 0 and an empty ExtraMap, and is not located.
        // This is why a missing root fails only when the walker traverses it.
        ScanNode rootNode = new ScanNode(paths.create(root.toString()), 0, ExtraMap.empty());
        List<String> walked = new ArrayList<String>();
        for (ScanEntry entry : new TreeWalker(system, rootNode, new Filter(rejectItems), true)) {
            walked.add(entry.getClass().getSimpleName() + " " + entry.getPath().getFullPath(Joiner.on('/')).replace(prefix, ""));
        }
        return walked;
    }

    /**
     * Drops the entries named "skip", and every ScanItem when rejectItems.
     */
    private static class Filter implements BooleanScanEntryVisitor {

        /**
         * When true, every ScanItem is rejected, in addition to entries named "skip".
         */
        private final boolean rejectItems;

        Filter(boolean rejectItems) {
            this.rejectItems = rejectItems;
        }

        private static boolean keep(ScanEntry entry) {
            return !entry.getName().equals("skip");
        }

        @Override
        public boolean visit(ScanItem scanItem) {
            return !rejectItems && keep(scanItem);
        }

        @Override
        public boolean visit(ScanSymLink scanSymLink) {
            return keep(scanSymLink);
        }

        @Override
        public boolean visit(ScanNode scanNode) {
            return keep(scanNode);
        }

        @Override
        public boolean visit(ScanJunction scanJunction) {
            return keep(scanJunction);
        }

        @Override
        public boolean visit(ScanMount scanMount) {
            return keep(scanMount);
        }

        @Override
        public boolean visit(ScanError scanError) {
            return keep(scanError);
        }
    }
}
