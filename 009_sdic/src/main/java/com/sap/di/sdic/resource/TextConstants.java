/*
 * Declares the library's message keys as constants, each created once when the class loads by the
 * LocalizableTextFormatter factory whose arity matches the number of arguments its text takes. A
 * caller picks a key, supplies that many arguments, and Localization.getLocalizedText renders the
 * resulting message through DiLocalizationResourceAccessor. When rendering throws
 * LocalizationException, Localization logs a warning and returns the message's pattern key instead
 * of text. The class holds no state beyond these constants and cannot be instantiated.
 */
package com.sap.di.sdic.resource;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;

/**
 * Keys of the library's own messages. Each key names its text in DiLocalizationResourceBundle, which
 * DiLocalizationResourceAccessor reads; KeyN takes N message arguments.
 */
public class TextConstants {

    /**
     * Each string literal is the lookup key in the resource bundle, and every literal in this
     * class repeats its field name exactly. The field can be renamed without touching the bundle,
     * but the literal must stay letter for letter as the bundle spells it. If it does not match,
     * lookup fails and the caller sees the key instead of a sentence. The Key2 type means the
     * bundle text for this entry is formatted with two arguments.
     */
    public static final LocalizableText.Key2 ACCESSOR_NOT_AVAILABLE = LocalizableTextFormatter.createKey2("ACCESSOR_NOT_AVAILABLE");
    public static final LocalizableText.Key2 BEAN_METHOD_NOT_ACCESSIBLE = LocalizableTextFormatter.createKey2("BEAN_METHOD_NOT_ACCESSIBLE");
    /**
     * A Key1 entry such as this one carries a single argument. The bundle text and every caller
     * must agree on that count, so a change to the text's arguments also needs a change to the key
     * type here.
     */
    public static final LocalizableText.Key1 BEAN_NAME_NOT_DEFINED = LocalizableTextFormatter.createKey1("BEAN_NAME_NOT_DEFINED");
    public static final LocalizableText.Key2 BEAN_PROPERTIES_NOT_SET = LocalizableTextFormatter.createKey2("BEAN_PROPERTIES_NOT_SET");
    public static final LocalizableText.Key2 CANNOT_ADD_FILTER = LocalizableTextFormatter.createKey2("CANNOT_ADD_FILTER");
    public static final LocalizableText.Key2 CLASS_DOES_NOT_IMPLEMENT_REQUIRED_INTERFACE = LocalizableTextFormatter.createKey2("CLASS_DOES_NOT_IMPLEMENT_REQUIRED_INTERFACE");
    public static final LocalizableText.Key1 CLASS_NOT_FOUND = LocalizableTextFormatter.createKey1("CLASS_NOT_FOUND");
    public static final LocalizableText.Key1 CLIENT_ALREADY_EXISTS = LocalizableTextFormatter.createKey1("CLIENT_ALREADY_EXISTS");
    /**
     * A Key0 entry takes no arguments, so its bundle text is rendered without anything substituted
     * into it.
     */
    public static final LocalizableText.Key0 CLIENT_IS_NULL = LocalizableTextFormatter.createKey0("CLIENT_IS_NULL");
    public static final LocalizableText.Key1 CLIENT_NOT_FOUND = LocalizableTextFormatter.createKey1("CLIENT_NOT_FOUND");
    public static final LocalizableText.Key1 CMS_NOT_FOUND = LocalizableTextFormatter.createKey1("CMS_NOT_FOUND");
    /**
     * The four COMMON and SPECIFIC keys from here on, and SPECIFIC_KEY and
     * SPECIFICBASELINE_SPECIFICOPEN_KEY further down, are all Key0 and are rendered without
     * arguments.
     */
    public static final LocalizableText.Key0 COMMONBASE_COMMONOPEN_KEY = LocalizableTextFormatter.createKey0("COMMONBASE_COMMONOPEN_KEY");
    public static final LocalizableText.Key0 COMMONBASE_SPECIFICCLOSED_SPECIFICOPEN_KEY = LocalizableTextFormatter.createKey0("COMMONBASE_SPECIFICCLOSED_SPECIFICOPEN_KEY");
    public static final LocalizableText.Key0 COMMONBASE_SPECIFICOPEN_KEY = LocalizableTextFormatter.createKey0("COMMONBASE_SPECIFICOPEN_KEY");
    public static final LocalizableText.Key0 COMMON_KEY = LocalizableTextFormatter.createKey0("COMMON_KEY");
    /**
     * CONDITION_CHECK_FAILED and its PRE_ and POST_ variants further down each take two arguments.
     * If one of these bundle texts changes its argument count, its key type must change with it.
     */
    public static final LocalizableText.Key2 CONDITION_CHECK_FAILED = LocalizableTextFormatter.createKey2("CONDITION_CHECK_FAILED");
    /**
     * CONNECTION_FAILED and MALFOMD_URL are the only three-argument keys in this class. If a text
     * stops using one of its values, the key type must shrink with it, or callers go on passing a
     * value that is never shown.
     */
    public static final LocalizableText.Key3 CONNECTION_FAILED = LocalizableTextFormatter.createKey3("CONNECTION_FAILED");
    public static final LocalizableText.Key1 DEV_CONFIG_NOT_FOUND_FOR_NAME = LocalizableTextFormatter.createKey1("DEV_CONFIG_NOT_FOUND_FOR_NAME");
    public static final LocalizableText.Key1 DEV_CONFIG_NOT_FOUND_FOR_ROLE = LocalizableTextFormatter.createKey1("DEV_CONFIG_NOT_FOUND_FOR_ROLE");
    public static final LocalizableText.Key2 EXCEPTION_THROWN_IN_INSTANCE_CREATION = LocalizableTextFormatter.createKey2("EXCEPTION_THROWN_IN_INSTANCE_CREATION");
    public static final LocalizableText.Key2 EXCEPTION_THROWN_WHEN_INVOKING_BEAN_METHOD = LocalizableTextFormatter.createKey2("EXCEPTION_THROWN_WHEN_INVOKING_BEAN_METHOD");
    public static final LocalizableText.Key1 GENERIC_ERROR_MESSAGE = LocalizableTextFormatter.createKey1("GENERIC_ERROR_MESSAGE");
    public static final LocalizableText.Key2 INCONSISTENT_DC = LocalizableTextFormatter.createKey2("INCONSISTENT_DC");
    public static final LocalizableText.Key1 INTERFACE_OR_ABSTRACT_CLASS_NOT_INSTANTIATABLE = LocalizableTextFormatter.createKey1("INTERFACE_OR_ABSTRACT_CLASS_NOT_INSTANTIATABLE");
    /**
     * INTERNAL_ERROR, like GENERIC_ERROR_MESSAGE above, takes one argument and so is formatted
     * with exactly one value.
     */
    public static final LocalizableText.Key1 INTERNAL_ERROR = LocalizableTextFormatter.createKey1("INTERNAL_ERROR");
    public static final LocalizableText.Key1 INVALID_ARGUMENT = LocalizableTextFormatter.createKey1("INVALID_ARGUMENT");
    public static final LocalizableText.Key1 INVALID_AUTHENTICATION_MODE = LocalizableTextFormatter.createKey1("INVALID_AUTHENTICATION_MODE");
    public static final LocalizableText.Key1 INVALID_CONSTRUCTOR_PARAMS = LocalizableTextFormatter.createKey1("INVALID_CONSTRUCTOR_PARAMS");
    public static final LocalizableText.Key0 INVALID_CONTEXT = LocalizableTextFormatter.createKey0("INVALID_CONTEXT");
    public static final LocalizableText.Key0 INVALID_DEVCONFIG_NAME = LocalizableTextFormatter.createKey0("INVALID_DEVCONFIG_NAME");
    public static final LocalizableText.Key2 INVALID_ENUM_CLASS = LocalizableTextFormatter.createKey2("INVALID_ENUM_CLASS");
    public static final LocalizableText.Key2 INVALID_NAME = LocalizableTextFormatter.createKey2("INVALID_NAME");
    public static final LocalizableText.Key2 INVALID_ORDINAL_NUMBER = LocalizableTextFormatter.createKey2("INVALID_ORDINAL_NUMBER");
    public static final LocalizableText.Key0 INVALID_SOURCE_STATE_IN_DEV_CONFIG = LocalizableTextFormatter.createKey0("INVALID_SOURCE_STATE_IN_DEV_CONFIG");
    public static final LocalizableText.Key0 INVALID_SSO2TICKET = LocalizableTextFormatter.createKey0("INVALID_SSO2TICKET");
    public static final LocalizableText.Key0 INVALID_TRANSACTION_TICKET = LocalizableTextFormatter.createKey0("INVALID_TRANSACTION_TICKET");
    /**
     * Field name and literal are spelled alike here, as they are for MISSIN_SECURITY_PRINCIPAL and
     * REMOTE_EXCEPION. Any change to one of these literals must be made in the bundle too, or the
     * lookup stops finding its text.
     */
    public static final LocalizableText.Key3 MALFOMD_URL = LocalizableTextFormatter.createKey3("MALFOMD_URL");
    public static final LocalizableText.Key1 MIGRATION_FAILED = LocalizableTextFormatter.createKey1("MIGRATION_FAILED");
    public static final LocalizableText.Key1 MIGRATION_IN_PROGRESS = LocalizableTextFormatter.createKey1("MIGRATION_IN_PROGRESS");
    public static final LocalizableText.Key0 MISSIN_SECURITY_PRINCIPAL = LocalizableTextFormatter.createKey0("MISSIN_SECURITY_PRINCIPAL");
    public static final LocalizableText.Key0 NAME_SERVER_NOT_CONFIGURED = LocalizableTextFormatter.createKey0("NAME_SERVER_NOT_CONFIGURED");
    public static final LocalizableText.Key1 NOT_AUTHORIZED_FOR_PERFORMING_OPERATION = LocalizableTextFormatter.createKey1("NOT_AUTHORIZED_FOR_PERFORMING_OPERATION");
    public static final LocalizableText.Key1 NO_GETINSTANCE_OR_NOARG_CONSTRUCTOR = LocalizableTextFormatter.createKey1("NO_GETINSTANCE_OR_NOARG_CONSTRUCTOR");
    public static final LocalizableText.Key0 NO_STORE_KEY = LocalizableTextFormatter.createKey0("NO_STORE_KEY");
    public static final LocalizableText.Key2 NO_SUCH_CONSTRUCTOR = LocalizableTextFormatter.createKey2("NO_SUCH_CONSTRUCTOR");
    public static final LocalizableText.Key0 NO_TRANSACTION_STARTED = LocalizableTextFormatter.createKey0("NO_TRANSACTION_STARTED");
    public static final LocalizableText.Key0 PARENT_DC_CHECKEDOUT_INDIFFERENT = LocalizableTextFormatter.createKey0("PARENT_DC_CHECKEDOUT_INDIFFERENT");
    public static final LocalizableText.Key2 POST_CONDITION_CHECK_FAILED = LocalizableTextFormatter.createKey2("POST_CONDITION_CHECK_FAILED");
    public static final LocalizableText.Key2 PRE_CONDITION_CHECK_FAILED = LocalizableTextFormatter.createKey2("PRE_CONDITION_CHECK_FAILED");
    public static final LocalizableText.Key1 PROPERTY_NOT_FOUND = LocalizableTextFormatter.createKey1("PROPERTY_NOT_FOUND");
    public static final LocalizableText.Key1 REMOTE_EXCEPION = LocalizableTextFormatter.createKey1("REMOTE_EXCEPION");
    public static final LocalizableText.Key1 REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED = LocalizableTextFormatter.createKey1("REQUIRED_ENVIRONMENT_PARAMETER_NOT_SPECIFIED");
    public static final LocalizableText.Key1 SC_NOT_FOUND = LocalizableTextFormatter.createKey1("SC_NOT_FOUND");
    public static final LocalizableText.Key1 SDIC_NOT_CONFIGURED = LocalizableTextFormatter.createKey1("SDIC_NOT_CONFIGURED");
    public static final LocalizableText.Key2 SLD_AUTHENTICATION_FAILED = LocalizableTextFormatter.createKey2("SLD_AUTHENTICATION_FAILED");
    public static final LocalizableText.Key0 SPECIFICBASELINE_SPECIFICOPEN_KEY = LocalizableTextFormatter.createKey0("SPECIFICBASELINE_SPECIFICOPEN_KEY");
    public static final LocalizableText.Key0 SPECIFIC_KEY = LocalizableTextFormatter.createKey0("SPECIFIC_KEY");
    public static final LocalizableText.Key0 SSO2_AUTHENTICATION_INTERFACE_NOT_REGISTERED = LocalizableTextFormatter.createKey0("SSO2_AUTHENTICATION_INTERFACE_NOT_REGISTERED");
    public static final LocalizableText.Key2 UNDEFINED_COMPARISON = LocalizableTextFormatter.createKey2("UNDEFINED_COMPARISON");
    public static final LocalizableText.Key2 USER_HAS_NO_PERMISSION = LocalizableTextFormatter.createKey2("USER_HAS_NO_PERMISSION");
    public static final LocalizableText.Key0 WRONG_USAGE = LocalizableTextFormatter.createKey0("WRONG_USAGE");

    /**
     * The private constructor blocks instances, so the keys are reached only as static members of
     * the class.
     */
    private TextConstants() {
    }
}
