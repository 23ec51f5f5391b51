/*
 * Exercises whatever StorageSystemLoader loads on this machine. The checks on "/" and "/proc"
 * assume a Linux mount table. The tests cover listing volumes, adding and removing network
 * volumes, mount detection in a volume's entry system, and grouping through DiskVolumeSource.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.scan.ScanMount;
import com.jalvelio.scan.Volume;
import com.jalvelio.scan.VolumeGroup;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Linux storage system as StorageSystemLoader finds it, on this machine's mount table.
 */
public class LinuxStorageSystemTest {

    /**
     * JUnit creates a new test instance for each test method, so each test calls load() again.
     */
    private final StorageSystem storageSystem = new StorageSystemLoader().load();

    @Test
    public void loadedSystemListsTheRootAndProcVolumes() {
        List<TreePath> roots = new ArrayList<TreePath>();
        for (Volume volume : storageSystem.listVolumes()) {
            roots.add(volume.getRoot());
        }
        // path("/") is the one-element path [""], and TreePath equality compares element lists.
        assertTrue(roots.contains(path("/")));
        assertTrue(roots.contains(path("/proc")));
    }

    @Test
    public void networkVolumeIsListedUntilRemoved() {
        // A network volume is named by the path string it was added with.
        storageSystem.addNetworkVolume("//server/share");
        assertTrue(names(storageSystem.listVolumes()).contains("//server/share"));
        storageSystem.removeNetworkVolume("//server/share");
        assertFalse(names(storageSystem.listVolumes()).contains("//server/share"));
    }

    @Test
    public void rootVolumeEntrySystemReportsProcAsMount() {
        // If several volumes are mounted at "/", the last one listed is used.
        Volume rootVolume = null;
        for (Volume volume : storageSystem.listVolumes()) {
            if (volume.getRoot().equals(path("/"))) {
                rootVolume = volume;
            }
        }
        // "/proc" is the root of another listed volume, so the root volume's entry system treats
        // it as a mount point.
        TreeEntrySystem entrySystem = storageSystem.getVolumeEntrySystem(rootVolume, path("/"));
        assertTrue(entrySystem.locate(path("/proc")).get() instanceof ScanMount);
    }

    @Test
    public void factorySplitsPathsOnTheSeparator() {
        // "/home/a" splits into ["", "home", "a"], and joining with '/' restores it. "/" gives
        // only the root element.
        assertEquals("/home/a", path("/home/a").getFullPath(Joiner.on('/')));
        assertEquals(1, path("/").getElementCount());
    }

    @Test
    public void diskVolumeSourceGroupsTheListedVolumes() {
        storageSystem.addNetworkVolume("//server/share");
        // getOnlyElement fails unless DiskVolumeSource returns exactly one group.
        VolumeGroup group = Iterables.getOnlyElement(new DiskVolumeSource(storageSystem).getVolumeGroups());
        // Comparing lists checks both the names and their order.
        assertEquals(names(storageSystem.listVolumes()), names(group.getVolumes()));
        assertTrue(names(group.getVolumes()).contains("//server/share"));
    }

    private TreePath path(String path) {
        return storageSystem.getTreePathFactory().create(path);
    }

    private static List<String> names(Iterable<Volume> volumes) {
        List<String> names = new ArrayList<String>();
        for (Volume volume : volumes) {
            names.add(volume.getName());
        }
        return names;
    }
}
