// Stand-in for the GUID library (outside code, see README): a 16-byte globally unique id.
package com.sap.guid;

public interface IGUID {
    String toHexString();

    byte[] toBytes();

    int compareTo(IGUID other);
}
