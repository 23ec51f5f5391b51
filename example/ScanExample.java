/*
 * Prints the volume groups, then walks one directory and prints each entry found. First it loads a
 * StorageSystem and registers the optional network path, which has to happen before any listing so
 * that the new volume appears in both the printed groups and the volume search. The volume for DIR
 * is chosen by comparing DIR with each volume root. Its TreeEntrySystem then locates DIR as a
 * ScanNode, and TreeWalker walks it sorted, with VisibleFilter deciding which entries are
 * reported. Each entry prints its class, its slash-joined path and a detail that depends on its
 * class.
 */
import com.jalvelio.common.TreePath;
import com.jalvelio.disk.DiskVolumeSource;
import com.jalvelio.disk.StorageSystem;
import com.jalvelio.disk.StorageSystemLoader;
import com.jalvelio.disk.TreeEntrySystem;
import com.jalvelio.disk.TreeWalker;
import com.jalvelio.scan.BooleanScanEntryVisitor;
import com.jalvelio.scan.ScanEntry;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanItem;
import com.jalvelio.scan.ScanJunction;
import com.jalvelio.scan.ScanMount;
import com.jalvelio.scan.ScanNode;
import com.jalvelio.scan.ScanSymLink;
import com.jalvelio.scan.Volume;
import com.jalvelio.scan.VolumeGroup;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.nio.file.Paths;

/**
 * Loads the storage system, adds NETWORK_PATH as a network volume when given, prints the volume
 * groups, then walks DIR sorted, skipping names that begin with a dot.
 * Usage: ScanExample DIR [NETWORK_PATH]
 */
public class ScanExample {

    /**
     * Joining a TreePath such as ["", "a", "b"] gives "/a/b", but the root path [""] joins to the
     * empty string, which root() replaces with "/".
     */
    private static final Joiner SLASH = Joiner.on('/');

    public static void main(String[] args) {
        StorageSystem storageSystem = new StorageSystemLoader().load();
        if (args.length > 1) {
            // The storage system keeps network paths in a set, so adding the same path twice lists
            // it only once.
            storageSystem.addNetworkVolume(args[1]);
        }
        for (VolumeGroup group : new DiskVolumeSource(storageSystem).getVolumeGroups()) {
            System.out.println("Volume group " + group.getName());
            for (Volume volume : group.getVolumes()) {
                // root() is used here instead of joining the path directly, so that the root
                // volume prints as "/" and not as nothing.
                System.out.println("  " + volume.getName() + " on " + root(volume));
            }
        }

        // The volume that holds DIR is the one with the longest root that starts DIR.
        String dir = Paths.get(args[0]).toAbsolutePath().normalize().toString();
        // Stays null if no root matches DIR, and the getVolumeEntrySystem call below then fails
        // with a NullPointerException.
        Volume dirVolume = null;
        for (Volume volume : storageSystem.listVolumes()) {
            // Path.startsWith compares whole name elements, so a root of "/home/a" does not match
            // "/home/ab". For DIR "/home/a/x" with the roots "/" (length 1) and "/home" (length
            // 5), "/home" wins.
            if (Paths.get(dir).startsWith(root(volume)) && (dirVolume == null || root(volume).length() > root(dirVolume).length())) {
                dirVolume = volume;
            }
        }
        // The entry system treats the roots of all other listed volumes as mount points, so for
        // DIR under "/", "/proc" is reported as a ScanMount and the walk does not go into it.
        TreeEntrySystem entrySystem = storageSystem.getVolumeEntrySystem(dirVolume, dirVolume.getRoot());
        // dir is absolute and normalized, so the factory gives a root element "" followed by the
        // names only.
        TreePath dirPath = storageSystem.getTreePathFactory().create(dir);
        // If DIR is missing or is not a directory, locate gives another entry class, such as a
        // ScanError, and this cast throws ClassCastException.
        ScanNode dirNode = (ScanNode) entrySystem.locate(dirPath).get();

        System.out.println("Walk of " + dir + " on " + dirVolume.getName());
        // The final true asks for a sorted walk. When the filter rejects a directory, its contents
        // are left out as well.
        for (ScanEntry entry : new TreeWalker(entrySystem, dirNode, new VisibleFilter(), true)) {
            String detail = "";
            if (entry instanceof ScanItem) {
                detail = ((ScanItem) entry).getSize() + " bytes";
            } else if (entry instanceof ScanSymLink) {
                detail = "-> " + ((ScanSymLink) entry).getTarget();
            } else if (entry instanceof ScanError) {
                // nullToEmpty prints "" when the error's ExtraMap holds no MESSAGE value.
                detail = ((ScanError) entry).getType() + " " + Strings.nullToEmpty(entry.getExtra().get(ScanError.MESSAGE));
            }
            // Directories, junctions and mounts have an empty detail, so their lines end with a
            // space.
            System.out.println(entry.getClass().getSimpleName() + " " + entry.getPath().getFullPath(SLASH) + " " + detail);
        }
    }

    /**
     * The "/" fallback also lets the root volume match in the startsWith test above, because an
     * absolute path never starts with the empty path.
     */
    private static String root(Volume volume) {
        String root = volume.getRoot().getFullPath(SLASH);
        return root.isEmpty() ? "/" : root;
    }

    /**
     * Skips the entries whose name begins with a dot.
     */
    private static class VisibleFilter implements BooleanScanEntryVisitor {

        /**
         * Every entry class uses the same name test, so a dot-named directory, link or error is
         * dropped the same way as a file.
         */
        private static boolean visible(ScanEntry entry) {
            return !entry.getName().startsWith(".");
        }

        @Override
        public boolean visit(ScanItem scanItem) {
            return visible(scanItem);
        }

        @Override
        public boolean visit(ScanSymLink scanSymLink) {
            return visible(scanSymLink);
        }

        @Override
        public boolean visit(ScanNode scanNode) {
            return visible(scanNode);
        }

        @Override
        public boolean visit(ScanJunction scanJunction) {
            return visible(scanJunction);
        }

        @Override
        public boolean visit(ScanMount scanMount) {
            return visible(scanMount);
        }

        @Override
        public boolean visit(ScanError scanError) {
            return visible(scanError);
        }
    }
}
