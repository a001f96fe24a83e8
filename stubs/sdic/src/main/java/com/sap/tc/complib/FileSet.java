// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.ArrayList;
import java.util.List;

/** The include and exclude patterns of the files of an entity. */
public class FileSet {
    List<String> includes = new ArrayList<>();
    List<String> excludes = new ArrayList<>();

    public List<String> emptyIncludes() {
        includes = new ArrayList<>();
        return includes;
    }

    public List<String> emptyExcludes() {
        excludes = new ArrayList<>();
        return excludes;
    }
}
