package com.sap.di.beans;

import java.lang.reflect.Method;

/** A formal concept of what constitutes a bean property, used when inspecting the bean. */
public interface BeanProperty {
	
	/** Returns the simple name of the property. A read method may or may not be defined. */
	String getName();
	
	/** Returns the read method of the property, or {@code null}. */
	Method getReadMethod();
	
	/** Returns the write method of the property, or {@code null}. */
	Method getWriteMethod();
	
	/** Returns a write method that returns the bean back, or {@code null}. */
	Method getWithWriteMethod();
	
}
