// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** An entity that a public part exposes, with the files that make it up. */
public class Entity {
    String name;
    String type;
    private String subType;
    private String caption;
    private String description;
    private FileSet fileSet;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FileSet getFileSet() {
        return fileSet;
    }

    public void setFileSet(FileSet fileSet) {
        this.fileSet = fileSet;
    }
}
