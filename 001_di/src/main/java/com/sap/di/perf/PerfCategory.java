/*
 * Holds string constants for category names, each starting with "Di.", and has a private
 * constructor so no instance can be created.
 */
package com.sap.di.perf;

public class PerfCategory {
	public static final String DI_Builder = "Di.Builder";
	public static final String DI_Runner = "Di.Runner";
	public static final String DI_Controller = "Di.Controller";
	public static final String DI_ResourceManager = "Di.ResourceManager";
	public static final String DI_Hybrid = "Di.Hybrid";

	private PerfCategory() {

	}
}
