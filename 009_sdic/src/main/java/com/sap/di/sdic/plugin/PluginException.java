/*
 * Unchecked exception raised by Plugin whenever loading a class, checking its interface, creating
 * an instance, parsing bean properties or calling a setter or init fails. The constants re-export
 * text keys, so a call site builds its message with, for example, CLASS_NOT_FOUND.msg(className).
 * The constructors are package-private, so only code in this package can throw it.
 */
package com.sap.di.sdic.plugin;

import com.sap.di.sdic.resource.DiLocalizationResourceAccessor;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.exception.BaseRuntimeException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Exception type used by the methods of the "general plugin mechanism".
 */
public class PluginException extends BaseRuntimeException {
        private static final long serialVersionUID = 2278796762927942894L;
	public static final LocalizableText.Key1 INTERFACE_OR_ABSTRACT_CLASS_NOT_INSTANTIATABLE = TextConstants.INTERFACE_OR_ABSTRACT_CLASS_NOT_INSTANTIATABLE;
	public static final LocalizableText.Key1 NO_GETINSTANCE_OR_NOARG_CONSTRUCTOR = TextConstants.NO_GETINSTANCE_OR_NOARG_CONSTRUCTOR;
	public static final LocalizableText.Key1 CLASS_NOT_FOUND = TextConstants.CLASS_NOT_FOUND;
	public static final LocalizableText.Key1 INVALID_CONSTRUCTOR_PARAMS = TextConstants.INVALID_CONSTRUCTOR_PARAMS;
	public static final LocalizableText.Key1 BEAN_NAME_NOT_DEFINED = TextConstants.BEAN_NAME_NOT_DEFINED;
	public static final LocalizableText.Key2 EXCEPTION_THROWN_IN_INSTANCE_CREATION = TextConstants.EXCEPTION_THROWN_IN_INSTANCE_CREATION;
	public static final LocalizableText.Key2 CLASS_DOES_NOT_IMPLEMENT_REQUIRED_INTERFACE = TextConstants.CLASS_DOES_NOT_IMPLEMENT_REQUIRED_INTERFACE;
	public static final LocalizableText.Key2 BEAN_PROPERTIES_NOT_SET = TextConstants.BEAN_PROPERTIES_NOT_SET;
	public static final LocalizableText.Key2 EXCEPTION_THROWN_WHEN_INVOKING_BEAN_METHOD = TextConstants.EXCEPTION_THROWN_WHEN_INVOKING_BEAN_METHOD;
	public static final LocalizableText.Key2 BEAN_METHOD_NOT_ACCESSIBLE = TextConstants.BEAN_METHOD_NOT_ACCESSIBLE;
	public static final LocalizableText.Key2 NO_SUCH_CONSTRUCTOR = TextConstants.NO_SUCH_CONSTRUCTOR;

	/**
	 * Used when a reflective call failed: the message is localized through
	 * DiLocalizationResourceAccessor and the underlying exception is kept as the cause.
	 */
	PluginException( Location loc, LocalizableText.Msg msg, Throwable cause ) {
		super( loc, DiLocalizationResourceAccessor.INSTANCE, msg, cause );
	}

	PluginException( Location loc, LocalizableText.Msg msg ) {
		super( loc, DiLocalizationResourceAccessor.INSTANCE, msg );
	}

	/**
	 * Carries no localized message; Plugin uses it to wrap introspection, argument and security
	 * errors as they are.
	 */
	PluginException( Location loc, Throwable cause ) {
		super(loc, cause );
	}
}
