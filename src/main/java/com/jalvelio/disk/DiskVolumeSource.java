package com.jalvelio.disk;

import com.jalvelio.scan.VolumeGroup;
import com.jalvelio.scan.VolumeSource;
import com.google.common.collect.ImmutableList;

/**
 * Offers the volumes of one storage system as one group. A caller loads the storage system with
 * StorageSystemLoader and may add network volumes to it first.
 */
public class DiskVolumeSource implements VolumeSource {

    private final StorageSystem storageSystem;

    public DiskVolumeSource(StorageSystem storageSystem) {
        this.storageSystem = storageSystem;
    }

    @Override
    public Iterable<VolumeGroup> getVolumeGroups() {
        return ImmutableList.of(new VolumeGroup("Disk", ImmutableList.copyOf(storageSystem.listVolumes())));
    }
}
