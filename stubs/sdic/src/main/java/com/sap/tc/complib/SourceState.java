// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** Where the sources of a compartment live: repository and active and inactive locations. */
public class SourceState {
    int type;
    boolean local;
    boolean locationChangeable;
    String location;
    String inactiveLocation;
    Repository repository;

    public int getType() {
        return type;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isLocationChangeable() {
        return locationChangeable;
    }

    public String getLocation() {
        return location;
    }

    public String getInactiveLocation() {
        return inactiveLocation;
    }

    public Repository getRepository() {
        return repository;
    }
}
