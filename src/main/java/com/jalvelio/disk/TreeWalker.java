/*
 * Walks a directory tree below a root node, depth first, and yields every descendant that passes a
 * filter; the root itself is never emitted. Each directory is read completely into a working list,
 * sorted if requested, before its entries are returned. Plain directories seen in that listing are
 * collected, and once the listing is used up they are pushed on a stack so the first one collected
 * is descended next. Rejected entries are neither returned nor descended, and listing failures
 * become error entries in the output. Each call to iterator starts an independent walk.
 */
package com.jalvelio.disk;

import com.jalvelio.common.TreePath;
import com.jalvelio.scan.BooleanScanEntryVisitor;
import com.jalvelio.scan.ScanEntry;
import com.jalvelio.scan.ScanError;
import com.jalvelio.scan.ScanNode;
import com.google.common.base.Optional;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Stack;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class TreeWalker implements Iterable<ScanEntry> {

    private final TreeEntrySystem treeEntrySystem;
    private final BooleanScanEntryVisitor filter;
    private final ScanNode rootNode;
    private final boolean sorted;

    public TreeWalker(TreeEntrySystem treeEntrySystem, ScanNode rootNode, BooleanScanEntryVisitor filter, boolean sorted) {
        checkNotNull(treeEntrySystem, "treeEntrySystem may not be null");
        checkNotNull(rootNode, "rootNode may not be null");
        checkNotNull(filter, "filter may not be null");
        this.treeEntrySystem = treeEntrySystem;
        this.filter = filter;
        this.rootNode = rootNode;
        this.sorted = sorted;
    }

    @Override
    public Iterator<ScanEntry> iterator() {
        return new TreeWalkerIterator(rootNode.getPath(), treeEntrySystem, filter, sorted);
    }

    private static class TreeWalkerIterator implements Iterator<ScanEntry> {

        private final TreeEntrySystem treeEntrySystem;
        /**
         * Directories waiting to be listed; the top one is listed next.
         */
        private final Stack<TreePath> stackedListings = new Stack<TreePath>();
        /**
         * Plain directories found in the current listing, in the order they were returned.
         */
        private final LinkedList<TreePath> currentListings = new LinkedList<TreePath>();
        private final ArrayList<ScanEntry> workingList = new ArrayList<ScanEntry>();
        private Iterator<ScanEntry> currentIterator;
        private Optional<ScanEntry> currentEntry = Optional.absent();
        /**
         * True when currentEntry is stale and must be advanced before hasNext can answer. next
         * sets it and prepNext clears it.
         */
        private boolean prepNext = true;
        private boolean sorted;
        private final BooleanScanEntryVisitor filter;
        private final Comparator<ScanEntry> scanEntryComparator = new Comparator<ScanEntry>() {
            @Override
            public int compare(ScanEntry scanEntry, ScanEntry scanEntry2) {
                int leftValue = scanEntry.accept(OrderScanEntryVisitor.INSTANCE);
                int rightValue = scanEntry2.accept(OrderScanEntryVisitor.INSTANCE);
                if (leftValue == rightValue) {
                    // 0 will mean they are identical
                    return scanEntry.getName().compareTo(scanEntry2.getName());
                } else {
                    // Ranks are small positive numbers, so the subtraction cannot overflow.
                    return leftValue - rightValue;
                }
            }
        };

        private TreeWalkerIterator(TreePath rootPath, TreeEntrySystem treeEntrySystem, BooleanScanEntryVisitor filter, boolean sorted) {
            this.treeEntrySystem = treeEntrySystem;
            this.filter = filter;
            this.sorted = sorted;
            stackedListings.push(rootPath);
            currentIterator = Iterators.emptyIterator();
        }

        private void prepNext() {
            while (prepNext) {
                // When we prep for the next entry ensure that we add the current node to a list so that it is
                // traversed.
                if (currentEntry.isPresent()) {
                    if (currentEntry.get().accept(VisitableScanEntryVisitor.INSTANCE)) {
                        currentListings.add(currentEntry.get().getPath());
                    }
                }

                // IF (no subdirectories for the current node) -->  pull subdir nodes from the currentListings and stack them
                // all.
                // WHILE (still no subdirectories for the current node) -->  keep trying to scan directories and
                // check if they have subdirectories.
                if (!currentIterator.hasNext()) {
                    // Prepare the next set of nodes to traverse
                    if (!currentListings.isEmpty()) {
                        // Reversing before pushing puts the first collected directory on top.
                        // Example: a listing d1, f, d2 yields d1, f, d2 and collects [d1, d2];
                        // pushing d2 then d1 means d1's whole subtree is walked before d2.
                        stackedListings.addAll(Lists.reverse(currentListings));
                    }
                    // Empty directories are skipped by popping again. When the stack runs out, the
                    // iterator stays empty and the walk ends.
                    while (!stackedListings.empty() && !currentIterator.hasNext()) {
                        workingList.clear();
                        scanEntriesForNode(stackedListings.pop(), workingList);
                        currentIterator = workingList.iterator();
                    }

                    // The collected directories are now on the stack, so the list starts over for
                    // the next listing.
                    currentListings.clear();
                }

                currentEntry = currentIterator.hasNext() ?
                        Optional.of(currentIterator.next()) :
                        Optional.<ScanEntry>absent();

                // The rejected entry is discarded before the loop goes round again, so a rejected
                // directory is never descended.
                if (currentEntry.isPresent() && !currentEntry.get().accept(filter)) {
                    currentEntry = Optional.absent();
                    continue;
                }

                prepNext = false;
            }
        }

        @Override
        public boolean hasNext() {
            // Calling hasNext repeatedly is harmless: once an entry is prepared, prepNext stays
            // false until next consumes it.
            prepNext();
            return currentEntry.isPresent();
        }

        @Override
        public ScanEntry next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            // Forces the following hasNext to advance. Only at that point is the returned entry
            // checked for descent.
            prepNext = true;

            //noinspection OptionalGetWithoutIsPresent
            return currentEntry.get();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Not supported for this model");
        }

        private void scanEntriesForNode(TreePath node, ArrayList<ScanEntry> list) {
            checkNotNull(node);
            checkNotNull(list);
            // The caller must clear the reused working list before each call.
            checkArgument(list.isEmpty());

            // try-with-resources closes the directory stream even if conversion throws. An
            // IOException from opening or closing adds an error entry for the node, after any
            // children already read.
            try (TreePathChildrenIterable entries = treeEntrySystem.traverse(node)) {
                for (ScanEntry pathItem : entries) {
                    list.add(pathItem);
                }
            } catch (IOException e) {
                list.add(ScanError.forException(node, e));
            }

            if (sorted) {
                // Sorting by rank, then by name, puts this directory's files first and any error
                // last.
                Collections.sort(list, scanEntryComparator);
            }
        }
    }
}
