package com.sap.di.sdic.util;

public interface Stream {
	// Marker interface for high level streams
}
