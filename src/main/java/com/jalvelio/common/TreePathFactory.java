package com.jalvelio.common;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Turns a platform path string into a TreePath by splitting it on the platform's separator.
 */
public class TreePathFactory {

    private final String separator;

    public TreePathFactory(String separator) {
        this.separator = separator;
    }

    /**
     * Keeps the root element before the first separator and drops the empty elements after it, so
     * "/" gives [""], and "/home/a" and "/home/a/" give ["", "home", "a"].
     */
    public TreePath create(String platformPath) {
        List<String> elements = Lists.newArrayList(Splitter.on(separator).split(platformPath));
        elements.subList(1, elements.size()).removeAll(Collections.singleton(""));
        return new TreePath(elements);
    }
}
