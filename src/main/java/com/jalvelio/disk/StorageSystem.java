package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.scan.Volume;

/**
 * Platform-specific source of volumes and per-volume tree access, supplied by a
 * StorageSystemService.
 */
public interface StorageSystem {

    public TreePathFactory getTreePathFactory();

    public void addNetworkVolume(String networkPath);

    public void removeNetworkVolume(String networkPath);

    /**
     * Returns all mounted volumes.
     *
     * @return an iterable instance of all volumes.
     */
    public Iterable<Volume> listVolumes();

    public TreeEntrySystem getVolumeEntrySystem(Volume volume, TreePath rootPath);
}
