/*
 * Static file helpers that add execute permission, copy a directory tree with symbolic links
 * recreated rather than followed, and unpack TAR or gzip-compressed TAR streams. Unpacking
 * resolves each entry against the target directory and rejects any entry whose path, symlink
 * parent or hard-link target lands outside it. It compares real paths of the longest existing
 * prefix, so links already on disk are taken into account. Regular entries and directories get
 * their POSIX permissions rebuilt from the entry's mode bits.
 */
package com.sap.di.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class IOUtil {

    /**
     * Adds execute for owner, group and others to the permissions the file already has; the file
     * system must support POSIX attributes, or the lookup throws UnsupportedOperationException.
     */
    public static void makeExecutable(Path file) throws IOException {
        Set<PosixFilePermission> perms = Files.getPosixFilePermissions(file);
        perms.add(PosixFilePermission.OWNER_EXECUTE);
        perms.add(PosixFilePermission.GROUP_EXECUTE);
        perms.add(PosixFilePermission.OTHERS_EXECUTE);
        Files.setPosixFilePermissions(file, perms);
    }

    /**
     * The walk calls preVisitDirectory before visiting a directory's files, so each file's parent
     * already exists in the target when it is copied.
     */
    public static void copyFolder(Path source, Path target) throws IOException {
        Files.walkFileTree(source, new CopyFolderVisitor(source, target));
    }

    private static class CopyFolderVisitor extends SimpleFileVisitor<Path> {

        private Path sourceDir;
		private Path targetDir;

		/**
		 * Regular files overwrite existing ones, but createSymbolicLink fails with
		 * FileAlreadyExistsException if the target path is already present.
		 */
		private StandardCopyOption copyOption = StandardCopyOption.REPLACE_EXISTING;

        CopyFolderVisitor(Path sourceDir, Path targetDir) {
            this.sourceDir = sourceDir;
            this.targetDir = targetDir;
        }

        @Override
        public FileVisitResult visitFile(Path sourceFile, BasicFileAttributes attributes) throws IOException {
            // Mirrors the path relative to the source root under the target root, so source /a,
            // file /a/b/c.txt and target /t give /t/b/c.txt.
            Path targetFile = targetDir.resolve(sourceDir.relativize(sourceFile));
            if (Files.isSymbolicLink(sourceFile)) {
                // The stored link text is copied as is, so relative links stay relative to their
                // new location.
                Path sourceFileSymlinkTarget = Files.readSymbolicLink(sourceFile);
                Files.createSymbolicLink(targetFile, sourceFileSymlinkTarget);
            } else {
                Files.copy(sourceFile, targetFile, copyOption);
            }
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attributes) throws IOException {
            Path newDir = targetDir.resolve(sourceDir.relativize(dir));
            // Existing directories, including the target root itself, are reused, so copying into
            // a folder that already exists works.
            if(!Files.exists(newDir)) {
                Files.createDirectory(newDir);
            }
            return FileVisitResult.CONTINUE;
        }
    }

    /**
     * Unpack an input stream of gzip compressed TAR into a target directory.
     */
    public static void untarGzip(InputStream tarringzippedIn, Path targetDir) throws IOException {
        untar(new GZIPInputStream(tarringzippedIn), targetDir);
    }

    /**
     * Unpack an input stream of TAR, including file system permissions, into a target directory.
     */
    public static void untar(InputStream tarredIn, Path targetDir) throws IOException {
        // Closing the archive stream in this try block also closes the caller's stream.
        try (TarArchiveInputStream tarArchiveIn = new TarArchiveInputStream(tarredIn)) {
            TarArchiveEntry entry;
            while ((entry = tarArchiveIn.getNextTarEntry()) != null) {
                String entryName = entry.getName();
                // An entry named ../x resolves to target/../x, which normalizes outside target and
                // is rejected below.
                Path targetFile = targetDir.resolve(entryName);
                // reject entries that would be written outside the target directory
                if (!targetFile.normalize().startsWith(targetDir.normalize())) {
                    throw new IOException("TAR entry is outside of the target directory: " + entryName);
                }
                // reject entries that would be written through a symbolic link leading outside the target directory
                Path realTargetDir = toRealPathOfExistingPart(targetDir);
                // For a symlink entry, only the directory that will hold the link is checked,
                // because the link is created there rather than written through.
                Path checkedPath = entry.isSymbolicLink() ? targetFile.toAbsolutePath().getParent() : targetFile;
                if (checkedPath != null && !toRealPathOfExistingPart(checkedPath).startsWith(realTargetDir)) {
                    throw new IOException("TAR entry is outside of the target directory: " + entryName);
                }
                if (entry.isSymbolicLink()) {
                    // The link is created with the archive's link name as its literal target.
                    Files.createSymbolicLink(targetFile, Paths.get(entry.getLinkName()));
                } else if (entry.isLink()) {
                    // hard link names are relative to the archive root
                    Path linkTarget = targetDir.resolve(entry.getLinkName());
                    // The hard link's target is checked against the real target directory before
                    // linking, just like the entry's own path.
                    if (!toRealPathOfExistingPart(linkTarget).startsWith(realTargetDir)) {
                        throw new IOException("TAR entry is outside of the target directory: " + entryName);
                    }
                    Files.createLink(targetFile, linkTarget);
                } else {
                    if(entry.isDirectory()) {
                        // New file creation will fail if folder is not present
                        Files.createDirectories(targetFile);
                    } else {
                        // Reads only the current entry's bytes from the archive stream, replacing
                        // any existing file at that path.
                        Files.copy(tarArchiveIn, targetFile, StandardCopyOption.REPLACE_EXISTING);
                    }
                    // copying an input stream of files from .tar to Files.copy() doesn't carry over permission bits
                    // compare existing permission bits with entry before setting new ones
                    Set<PosixFilePermission> existingPerms = Files.getPosixFilePermissions(targetFile);
                    Set<PosixFilePermission> perms = getTarEntryPermissions(entry);
                    if (!perms.equals(existingPerms)) {
                        Files.setPosixFilePermissions(targetFile, perms);
                    }
                }
            }
        }
    }

    /**
     * Resolves symbolic links in the longest existing ancestor and appends the remainder that does
     * not exist yet; if /tmp/out links to /data, then /tmp/out/new/f gives /data/new/f. If no
     * ancestor exists, the normalized absolute path is returned.
     */
    private static Path toRealPathOfExistingPart(Path path) throws IOException {
        Path absolute = path.toAbsolutePath().normalize();
        Path existing = absolute;
        while (existing != null && !Files.exists(existing)) {
            existing = existing.getParent();
        }
        if (existing == null) {
            return absolute;
        }
        return existing.toRealPath().resolve(existing.relativize(absolute)).normalize();
    }

    /**
     * Index i holds the permission for mode bit i, lowest bit first, matching the octal rwxrwxrwx
     * layout read from right to left.
     */
    private final static PosixFilePermission[] BIT_SHIFT_PERMISSION = {
            PosixFilePermission.OTHERS_EXECUTE,
            PosixFilePermission.OTHERS_WRITE,
            PosixFilePermission.OTHERS_READ,
            PosixFilePermission.GROUP_EXECUTE,
            PosixFilePermission.GROUP_WRITE,
            PosixFilePermission.GROUP_READ,
            PosixFilePermission.OWNER_EXECUTE,
            PosixFilePermission.OWNER_WRITE,
            PosixFilePermission.OWNER_READ                        
    };
    /**
     * Mode 0755 (binary 111101101) yields owner read, write and execute plus read and execute for
     * group and others; bits above the ninth, such as setuid, are ignored.
     */
    private static Set<PosixFilePermission> getTarEntryPermissions(TarArchiveEntry tarEntry) {
        int fileMode = tarEntry.getMode();
        // A capacity of nine with load factor one holds all nine permissions without rehashing.
        Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>(BIT_SHIFT_PERMISSION.length, 1.0f);
        for (int i = 0; i < BIT_SHIFT_PERMISSION.length; i++) {
            if ((fileMode & (1 << i)) != 0) {
                perms.add(BIT_SHIFT_PERMISSION[i]);
            }
        }
        return perms;
    }

}
