package com.sap.di.beans;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.objectweb.asm.Type;

/**
 * BeanProperty implementation for the dynamic bean.
 */
class BeanPropertyImpl implements BeanProperty, Comparable<BeanPropertyImpl> {
	
	/**
	 * Bean property name to be used by fields, getters, setters, etc.
	 */
	final String name;
	
	/**
	 * Raw type, generally from reflection or introspection.
	 */
	final Class<?> reflectionType;
	
	/**
	 * ASM type that is used in the dynamic class bytecode.
	 */
	final Type type;
	
	/**
	 * Reference to JavaBeans read method if there is one.
	 */
	Method readMethod;
	
	/**
	 * Reference to JavaBeans write method if there is one.
	 */
	Method writeMethod;
	
	/**
	 * Write method that returns the bean back, if there is one.
	 */
	Method withMethod;
	
	/**
	 * withMethod is not taken from the descriptor. It stays null unless it is assigned directly.
	 */
	BeanPropertyImpl(PropertyDescriptor pd) {
		this.name = pd.getName();
		this.reflectionType = pd.getPropertyType();
		this.type = Type.getType(reflectionType);
		this.readMethod = pd.getReadMethod();
		this.writeMethod = pd.getWriteMethod();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Method getReadMethod() {
		return readMethod;
	}

	@Override
	public Method getWriteMethod() {
		return writeMethod;
	}

	@Override
	public Method getWithWriteMethod() {
		return withMethod;
	}

	/**
	 * Keeps whichever methods were found first and fills only the gaps. Name and type are never
	 * compared against the merged descriptor.
	 */
	public void merge(PropertyDescriptor pd) {
		if (readMethod == null)
			readMethod = pd.getReadMethod();
		if (writeMethod == null)
			writeMethod = pd.getWriteMethod();
	}
	
	/**
	 * Orders by name alone, so properties with equal names compare as equal whatever their types.
	 */
	@Override
	public int compareTo(BeanPropertyImpl o) {
		return name.compareTo(o.name);
	}
	
}
