// Stand-in for the GUID library (outside code, see README): GUIDs from java.util.UUID (random, or derived from a name so that one name always gives one GUID).
package com.sap.guid;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Properties;
import java.util.UUID;

public class GUIDGeneratorFactory {
    private static final GUIDGeneratorFactory INSTANCE = new GUIDGeneratorFactory();

    public static GUIDGeneratorFactory getInstance() {
        return INSTANCE;
    }

    /** The properties choose how hardware-based GUIDs are made; the UUIDs made here need none. */
    public IGUIDGenerator createGUIDGenerator(Properties properties) {
        return new Generator();
    }

    private static final class Generator implements IGUIDGenerator {
        public IGUID createGUID() {
            return of(UUID.randomUUID());
        }

        public IGUID createGUID(String name) {
            return of(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
        }

        public IGUID createGUID(byte[] bytes) throws GUIDFormatException {
            if (bytes == null || bytes.length != 16) {
                throw new GUIDFormatException("A GUID has 16 bytes: " + Arrays.toString(bytes));
            }
            return new Guid(bytes.clone());
        }

        public IGUID parseHexGUID(String hex) throws GUIDFormatException {
            if (hex == null || hex.length() != 32) {
                throw new GUIDFormatException("A GUID has 32 hex digits: " + hex);
            }
            try {
                return new Guid(HexFormat.of().parseHex(hex));
            } catch (IllegalArgumentException e) {
                throw new GUIDFormatException("A GUID has 32 hex digits: " + hex);
            }
        }

        private static IGUID of(UUID uuid) {
            return new Guid(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array());
        }
    }

    private static final class Guid implements IGUID, java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private final byte[] bytes;

        Guid(byte[] bytes) {
            this.bytes = bytes;
        }

        public String toHexString() {
            return HexFormat.of().withUpperCase().formatHex(bytes);
        }

        public byte[] toBytes() {
            return bytes.clone();
        }

        public int compareTo(IGUID other) {
            return Arrays.compareUnsigned(bytes, other.toBytes());
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Guid && Arrays.equals(bytes, ((Guid) other).bytes);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(bytes);
        }

        @Override
        public String toString() {
            return toHexString();
        }
    }
}
