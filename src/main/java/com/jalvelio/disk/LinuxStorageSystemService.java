package com.jalvelio.disk;

/**
 * Provides the LinuxStorageSystem when the JVM runs on Linux.
 */
public class LinuxStorageSystemService implements StorageSystemService {

    @Override
    public String getName() {
        return "Linux";
    }

    @Override
    public boolean canProvideStorageSystem() {
        return "Linux".equals(System.getProperty("os.name"));
    }

    @Override
    public StorageSystem getStorageSystem() {
        return new LinuxStorageSystem();
    }
}
