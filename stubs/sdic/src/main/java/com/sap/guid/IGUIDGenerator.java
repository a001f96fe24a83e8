// Stand-in for the GUID library (outside code, see README): creates random and name-derived GUIDs and reads them back.
package com.sap.guid;

public interface IGUIDGenerator {
    IGUID createGUID();

    IGUID createGUID(String name);

    IGUID createGUID(byte[] bytes) throws GUIDFormatException;

    IGUID parseHexGUID(String hex) throws GUIDFormatException;
}
