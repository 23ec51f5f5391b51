/*
 * Pairs a group name with its volumes. The Iterable is stored by reference, so the group yields
 * whatever that Iterable yields each time it is iterated.
 */
package com.jalvelio.scan;

/**
 * A named group of volumes.
 */
public class VolumeGroup {

    private final String name;
    private final Iterable<Volume> volumes;

    public VolumeGroup(String name, Iterable<Volume> volumes) {
        this.name = name;
        this.volumes = volumes;
    }

    public String getName() {
        return name;
    }

    public Iterable<Volume> getVolumes() {
        return volumes;
    }
}
