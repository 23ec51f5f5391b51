package com.jalvelio.disk;

import com.jalvelio.scan.VolumeGroup;
import com.jalvelio.scan.VolumeSource;

public class DiskVolumeSource implements VolumeSource {

    @Override
    public Iterable<VolumeGroup> getVolumeGroups() {
        throw new UnsupportedOperationException("TODO: implement");
    }
}
