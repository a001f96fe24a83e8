package com.sap.di.sdic.util;

/**
 * Marker interface for progress reporting.
 */
public interface ProgressMonitor
{
}
