package com.jalvelio.common;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

/**
 * An immutable list of path elements. The first element names the volume root: "" on Linux, so
 * "/" is the one-element path [""] and "/a/b" is ["", "a", "b"].
 */
public final class TreePath {

    private final ImmutableList<String> elements;

    public TreePath(Iterable<String> elements) {
        this.elements = ImmutableList.copyOf(elements);
    }

    /**
     * @return a new path one element longer than this one
     */
    public TreePath append(String element) {
        return new TreePath(ImmutableList.<String>builder().addAll(elements).add(element).build());
    }

    public int getElementCount() {
        return elements.size();
    }

    public String getLastElement() {
        return Iterables.getLast(elements);
    }

    public String getFullPath(Joiner joiner) {
        return joiner.join(elements);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TreePath && elements.equals(((TreePath) other).elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }
}
