package com.sap.di.ext.mta;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import javax.ws.rs.core.MediaType;

/**
 * Simple utility constants and methods
 */
public final class MtaCoreUtils {

    /**
     * A BiMap lets one table serve both lookups, and it rejects a second type with the same
     * extension, so each extension maps to exactly one media type.
     */
    private static final BiMap<MediaType, String> TYPE_TO_EXT = HashBiMap.create(3);

    static {
        TYPE_TO_EXT.put(MediaType.valueOf("application/java-archive"), "jar");
        TYPE_TO_EXT.put(MediaType.valueOf("application/war"), "war");
        TYPE_TO_EXT.put(MediaType.valueOf("application/zip"), "zip");
    }

    /**
     * Returns the file extension that corresponds to the given content type, or {@code null} if the content type is not
     * supported.
     * 
     * @param contentType a supported content type
     * @return the corresponding file extension
     */
    public static String getContentTypeExt(String contentType) {
        // MediaType.valueOf throws on a malformed string; only a well-formed but unlisted type
        // yields null.
        return TYPE_TO_EXT.get(MediaType.valueOf(contentType));
    }

    /**
     * Returns the content type that corresponds to the given file extension, or {@code null} if this file extension is
     * not supported.
     * 
     * @param fileExt a supported file extension
     * @return the corresponding content type
     */
    public static String getExtContentType(String fileExt) {
        // Lowercased so "JAR" finds "jar"; a null extension throws NullPointerException.
        MediaType mediaType = TYPE_TO_EXT.inverse().get(fileExt.toLowerCase());
        return mediaType != null ? mediaType.toString() : null;
    }
}
