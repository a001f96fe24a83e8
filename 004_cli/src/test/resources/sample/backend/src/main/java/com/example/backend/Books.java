/*
 * Minimal Java source for the sample project's java module.
 */
package com.example.backend;

public class Books {

    public static String[] titles() {
        return new String[] { "Wuthering Heights" };
    }
}
