/*
 * Values for DiPropertyFinder.setDepth; a plain Java enum, unlike the DiEnum classes.
 */
package com.sap.di.sdic.repository;

public enum DiPropfindDepthEnum
{
	DEPTH_0,
	DEPTH_1,
	DEPTH_INFINITY
}
