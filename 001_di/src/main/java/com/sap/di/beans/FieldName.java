package com.sap.di.beans;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * We access properties through the "get"/"set"-methods, but we want to allow a
 * different field name for mapping the data model from YAML.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FieldName {

	/**
	 * Read only from the getter. It is used as the YAML key and as Gson's serialized name.
	 */
	String value();
}
