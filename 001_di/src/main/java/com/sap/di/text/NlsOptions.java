package com.sap.di.text;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the message bundle of an {@link NlsEnum} and the prefix that turns a constant's name into
 * its key in that bundle.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NlsOptions {

	/**
	 * Base name of the resource bundle, e.g. "messages.mta_messages".
	 */
	String bundle();

	/**
	 * Put before the constant's name to form the key, e.g. "XMSG_MTA_".
	 */
	String prefix() default "";
}
