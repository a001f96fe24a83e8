/*
 * Marks a reserved name as a design-time package name, adding no methods to DiReservedName.
 */
package com.sap.di.sdic.landscape;

public interface DiReservedPackageName extends DiReservedName {

}
