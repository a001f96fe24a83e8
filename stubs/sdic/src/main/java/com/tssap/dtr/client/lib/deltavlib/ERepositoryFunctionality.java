// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

/** Functionalities a repository server may offer, with the options the project asks about. */
public enum ERepositoryFunctionality implements IRepositoryFunctionality {
    ACTIVITY_QUERY_REPORT("activity-query-report", "versionsetgroup-support", "folder-path"),
    MACRO("macro"),
    REVERT("revert");

    private final String name;
    private final String[] options;

    ERepositoryFunctionality(String name, String... options) {
        this.name = name;
        this.options = options;
    }
    public String getName() {
        return name;
    }
    public String[] getOptions() {
        return options.clone();
    }
}
