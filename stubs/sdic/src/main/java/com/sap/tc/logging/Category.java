// Stand-in for the logging library (outside code, see README): a named log category (a path below its parent) on java.util.logging.
package com.sap.tc.logging;

public class Category {
    public static final Category APPLICATIONS = new Category("/Applications");

    final Location log;

    private Category(String name) {
        log = new Location(name);
    }

    public static Category getCategory(Category parent, String name) {
        return new Category(parent.log.getName() + "/" + name);
    }

    public void errorT(Location location, String message) {
        log.write(Severity.toLevel(Severity.ERROR), location.getName() + ": " + message, null, null);
    }
}
