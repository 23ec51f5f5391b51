package com.jalvelio.scan;

import com.jalvelio.common.TreePath;

/**
 * A mounted volume: its name (the mount table's source, or the network path) and its root.
 */
public class Volume {

    private final String name;
    private final TreePath root;

    public Volume(String name, TreePath root) {
        this.name = name;
        this.root = root;
    }

    public String getName() {
        return name;
    }

    public TreePath getRoot() {
        return root;
    }
}
