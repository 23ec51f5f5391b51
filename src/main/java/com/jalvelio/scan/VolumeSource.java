package com.jalvelio.scan;

/**
 * Something that offers volumes to scan, in groups.
 */
public interface VolumeSource {

    public Iterable<VolumeGroup> getVolumeGroups();
}
