/*
 * Writes a directory tree into an open zip stream while Files.walkFileTree drives the visitor,
 * naming each entry relative to the walked root. A stack of path prefixes is pushed on entering a
 * directory and popped on leaving it, and this stack gives each file its parent path. The visitor
 * never closes the stream, so the caller does.
 */
package com.sap.di.ext.mta;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An implementation of {@link SimpleFileVisitor} that is used while creating MTAR to visit all files and directories
 * in MTA project directory to put them in the resulting zip file.
 */
public class ZipVisitor extends SimpleFileVisitor<Path> {
    ZipOutputStream zip;
    LinkedList<String> prefixes = new LinkedList<>();

    public ZipVisitor(final ZipOutputStream zip) {
        this.zip = zip;
    }

    @Override
    public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
        // The walk must start at a directory, because getLast on an empty prefix stack throws; for
        // a root holding a/x.txt the entry name is "a/x.txt".
        zip.putNextEntry(new ZipEntry(prefixes.getLast() + file.getFileName()));
        Files.copy(file, zip);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
        // The root directory gets an empty prefix and no entry of its own, so the root's name
        // never appears in entry names.
        if (prefixes.isEmpty()) {
            prefixes.add("");
        }
        else {
            final String entryName = prefixes.getLast() + dir.getFileName() + "/";
            zip.putNextEntry(new ZipEntry(entryName));
            prefixes.add(entryName);
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) throws IOException {
        prefixes.removeLast();
        return FileVisitResult.CONTINUE;
    }
}
