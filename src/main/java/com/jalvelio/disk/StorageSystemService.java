package com.jalvelio.disk;

/**
 * Interface for abstracting the details of a file system.
 */
public interface StorageSystemService {

    public String getName();

    /**
     * Checked during loading; only one service on the classpath may return true.
     */
    public boolean canProvideStorageSystem();

    public StorageSystem getStorageSystem();
}
