package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.common.TreePathFactory;
import com.jalvelio.scan.Volume;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The volumes of a Linux machine: one per line of the mount table, read at each call, followed by
 * the network volumes that a caller added.
 */
class LinuxStorageSystem implements StorageSystem {

    private static final Logger log = LoggerFactory.getLogger(LinuxStorageSystem.class);
    private static final Path MOUNT_TABLE = Paths.get("/proc/self/mounts");
    /**
     * The mount table writes a space, tab, newline or backslash in a field as three octal digits
     * after a backslash, such as \040 for a space.
     */
    private static final Pattern OCTAL_ESCAPE = Pattern.compile("\\\\([0-7]{3})");

    private final TreePathFactory treePathFactory = new TreePathFactory("/");
    private final Set<String> networkPaths = new LinkedHashSet<String>();

    @Override
    public TreePathFactory getTreePathFactory() {
        return treePathFactory;
    }

    @Override
    public void addNetworkVolume(String networkPath) {
        networkPaths.add(networkPath);
    }

    @Override
    public void removeNetworkVolume(String networkPath) {
        networkPaths.remove(networkPath);
    }

    @Override
    public Iterable<Volume> listVolumes() {
        List<Volume> volumes = new ArrayList<Volume>();
        try {
            // Each line holds the source, the mount point, the type, the options and two numbers.
            for (String line : Files.readAllLines(MOUNT_TABLE, Charsets.UTF_8)) {
                String[] fields = line.split(" ");
                volumes.add(new Volume(unescape(fields[0]), treePathFactory.create(unescape(fields[1]))));
            }
        } catch (IOException e) {
            log.error(String.format("Error reading the mount table %s", MOUNT_TABLE), e);
        }
        for (String networkPath : networkPaths) {
            volumes.add(new Volume(networkPath, treePathFactory.create(networkPath)));
        }
        return volumes;
    }

    /**
     * The mount points are the roots of the listed volumes other than volume, so a walk reports
     * each of them as a ScanMount and does not descend into it.
     */
    @Override
    public TreeEntrySystem getVolumeEntrySystem(Volume volume, TreePath rootPath) {
        List<TreePath> mountPoints = new ArrayList<TreePath>();
        for (Volume other : listVolumes()) {
            if (!other.getRoot().equals(volume.getRoot())) {
                mountPoints.add(other.getRoot());
            }
        }
        return new JavaTreeEntrySystem(mountPoints);
    }

    private static String unescape(String field) {
        Matcher matcher = OCTAL_ESCAPE.matcher(field);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            char escaped = (char) Integer.parseInt(matcher.group(1), 8);
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(escaped)));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
