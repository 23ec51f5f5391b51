/*
 * Records an entry that could not be read, together with an ErrorType. forException maps java.nio
 * file exceptions to a type and stores the exception message under MESSAGE. accept sends the error
 * to the visitor's ScanError overload.
 */
package com.jalvelio.scan;

import com.jalvelio.common.TreePath;
import com.jalvelio.index.ExtraMap;
import com.google.common.base.Strings;

import java.nio.file.AccessDeniedException;
import java.nio.file.InvalidPathException;
import java.nio.file.NoSuchFileException;

/**
 * An entry that could not be read. The message of the exception behind it, if any, is kept in
 * its ExtraMap under MESSAGE.
 */
public class ScanError extends ScanEntry {

    public static final String MESSAGE = "message";

    /**
     * What went wrong with the entry.
     */
    public enum ErrorType {
        /**
         * forException never chooses UnknownEntry; JavaTreeEntrySystemTest expects locating
         * /dev/null to give it.
         */
        UnknownEntry, AccessDenied, NotFound, InvalidPath, IOError
    }

    private final ErrorType type;

    public ScanError(TreePath path, ErrorType type, ExtraMap extra) {
        super(path, extra);
        this.type = type;
    }

    /**
     * Any exception that none of the three checks matches, such as a plain IOException, becomes
     * IOError. For example, a NoSuchFileException gives NotFound.
     */
    public static ScanError forException(TreePath path, Exception ex) {
        ErrorType type;
        if (ex instanceof AccessDeniedException) {
            type = ErrorType.AccessDenied;
        } else if (ex instanceof NoSuchFileException) {
            type = ErrorType.NotFound;
        } else if (ex instanceof InvalidPathException) {
            type = ErrorType.InvalidPath;
        } else {
            type = ErrorType.IOError;
        }
        // A null message is stored as "", because ImmutableMap refuses null values; an error built
        // here therefore always has MESSAGE.
        return new ScanError(path, type, ExtraMap.of(MESSAGE, Strings.nullToEmpty(ex.getMessage())));
    }

    public ErrorType getType() {
        return type;
    }

    @Override
    public boolean accept(BooleanScanEntryVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public int accept(IntegerScanEntryVisitor visitor) {
        return visitor.visit(this);
    }
}
