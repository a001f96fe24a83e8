/*
 * Defines a fixed set of reason codes, each pairing a name with a localization text key and the
 * number of parameters its message text takes. getLocalizableMessage first normalizes the caller's
 * argument array through checkParams. It then switches on the stored count to a msgN helper, which
 * builds a LocalizableTextFormatter key of that arity from the text key and binds the arguments.
 * getDescription runs the same path with placeholder arguments and renders the message through
 * Localization. Equality and hashing use only the name, while the text key and count affect only
 * the message.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.localization.Localization;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Instances come only from the protected constructors, through the constants below or through
 * subclasses. All three instance fields are final, so a code never changes after construction.
 */
public class DiReasonCode
  implements Serializable
{
  protected static final long serialVersionUID = 1L;
  /**
   * Static, so it is not part of the serialized state; it is used only to trace parameter count
   * mismatches in checkParams.
   */
  private static final Location TRACE = Location.getLocation(DiReasonCode.class);

  /**
   * Localization key passed to LocalizableTextFormatter whenever a message is built; it plays no
   * part in equality.
   */
  private final String textKey;
  /**
   * Identity of the code: equals and hashCode use this value alone, and it may be null.
   */
  private final String _name;
  /**
   * Arity of the message text: it selects the msgN helper that getLocalizableMessage calls and the
   * array length that checkParams normalizes to. Values 0 to 6 produce a message; any other value
   * produces null.
   */
  private final int numberOfParameter;

  /**
   * Zero-parameter code: the text takes no arguments, and any values passed later are ignored.
   */
  protected DiReasonCode(String name, String textKey)
  {
    this(name, textKey, 0);
  }

  /**
   * No range check is made here, so a count outside 0 to 6 is accepted and only shows up later as
   * a null message.
   */
  protected DiReasonCode(String name, String textKey, int numberObParameter) {
    this._name = name;
    this.textKey = textKey;
    this.numberOfParameter = numberObParameter;
  }

  /**
   * An identity match returns at once. Otherwise two codes are equal when their names are equal or
   * both null, whatever their text keys or counts. For example, ACTIVATION_FAILED and
   * ACTIVATION_STEP_FAILED both use the name ActivationFailed, so they compare equal. A
   * deserialized copy is a new object, and comparing by name lets it still equal its constant. The
   * method is final, so subclasses cannot change this rule.
   */
  public final boolean equals(Object obj) { if (super.equals(obj))
      return true;
    if (!(obj instanceof DiReasonCode))
      return false;
    DiReasonCode other = (DiReasonCode)obj;
    if (this._name == null) {
      return other._name == null;
    }

    return this._name.equals(other._name);
  }

  /**
   * Mirrors equals by hashing only the name, returning 0 for a null name, so equal codes always
   * hash alike.
   */
  public final int hashCode()
  {
    if (this._name == null) {
      return 0;
    }
    return this._name.hashCode();
  }

  public String getName() {
    return this._name;
  }

  /**
   * Produces a template rather than a filled-in text: the placeholder strings take the place of
   * real arguments, so a two-parameter code receives "{0}" and "{1}". The array always has six
   * entries, which is at least any handled count, so checkParams returns it unchanged. It still
   * traces a mismatch for every count other than six. English and the GMT zone are fixed, so the
   * result does not depend on the caller's locale or zone.
   */
  public String getDescription() {
    LocalizableText.Msg msg = getLocalizableMessage(new Object[] { "{0}", 
      "{1}", "{2}", "{3}", "{4}", "{5}" });
    return Localization.getLocalizedText(msg, Locale.ENGLISH, TimeZone.getTimeZone("GMT"));
  }

  /**
   * params may be null, shorter than the count or longer than it. After checkParams the array
   * holds at least numberOfParameter entries, which the msgN helper relies on when it reads
   * params[0] up to the last index it needs.
   */
  public LocalizableText.Msg getLocalizableMessage(Object[] params) {
    params = checkParams(params);
    switch (this.numberOfParameter) {
    case 0:
      return msg0(params);
    case 1:
      return msg1(params);
    case 2:
      return msg2(params);
    case 3:
      return msg3(params);
    case 4:
      return msg4(params);
    case 5:
      return msg5(params);
    case 6:
      return msg6(params);
    }
    // Reached for counts outside 0 to 6, so callers such as getDescription can receive null.
    return null;
  }

  // Pads too short parameter arrays with nulls up to the expected count; longer arrays are passed through.
  private Object[] checkParams(Object[] params)
  {
    // Null is treated as no arguments, so a zero-parameter code accepts null without a trace
    // entry.
    if (params == null) {
      params = new Object[0];
    }

    // A wrong count is only traced at debug level and never rejected.
    if (params.length != this.numberOfParameter) {
      TRACE.debugT("Wrong number of arguments for DiReasonCode " + getName() + " expected " + 
        this.numberOfParameter + " get " + params.length + ".");
      // Extra values are kept; the msgN helper reads only the first numberOfParameter of them, so
      // three values given to a one-parameter code leave two unused.
      if (params.length > this.numberOfParameter) {
        return params;
      }
      // Worked case: a count of 2 with {"a"} yields {"a", null}, so the second argument reaches
      // the message as null instead of causing an out-of-bounds index.
      Object[] newObjects = new Object[this.numberOfParameter];
      System.arraycopy(params, 0, newObjects, 0, params.length);
      return newObjects;
    }

    return params;
  }

  /**
   * Ignores params entirely. Like the other helpers, it builds a fresh key from textKey on each
   * call, so nothing is cached between messages.
   */
  private LocalizableText.Msg msg0(Object[] params) {
    LocalizableText.Key0 localizableKey = LocalizableTextFormatter.createKey0(this.textKey);
    return localizableKey.msg();
  }

  private LocalizableText.Msg msg1(Object[] params) {
    LocalizableText.Key1 localizableKey = LocalizableTextFormatter.createKey1(this.textKey);
    return localizableKey.msg(params[0]);
  }

  private LocalizableText.Msg msg2(Object[] params) {
    LocalizableText.Key2 localizableKey = LocalizableTextFormatter.createKey2(this.textKey);
    return localizableKey.msg(params[0], params[1]);
  }

  private LocalizableText.Msg msg3(Object[] params) {
    LocalizableText.Key3 localizableKey = LocalizableTextFormatter.createKey3(this.textKey);
    return localizableKey.msg(params[0], params[1], params[2]);
  }

  private LocalizableText.Msg msg4(Object[] params) {
    LocalizableText.Key4 localizableKey = LocalizableTextFormatter.createKey4(this.textKey);
    return localizableKey.msg(params[0], params[1], params[2], params[3]);
  }

  private LocalizableText.Msg msg5(Object[] params) {
    LocalizableText.Key5 localizableKey = LocalizableTextFormatter.createKey5(this.textKey);
    return localizableKey.msg(params[0], params[1], params[2], params[3], params[4]);
  }

  /**
   * Largest arity handled; it reads six entries, which checkParams guarantees when the count is
   * six.
   */
  private LocalizableText.Msg msg6(Object[] params) {
    LocalizableText.Key6 localizableKey = LocalizableTextFormatter.createKey6(this.textKey);
    return localizableKey.msg(params[0], params[1], params[2], params[3], params[4], params[5]);
  }

  /**
   * Constants built with the two-argument constructor expect no parameters; those given a third
   * argument state how many values their text takes.
   */
  public static final DiReasonCode ACTIVITY_CLOSED = new DiReasonCode("ActivityClosed", "XMSG_ACTIVITY_CLOSED");
  public static final DiReasonCode ACTIVITY_OPEN = new DiReasonCode("ActivityOpen", "XMSG_ACTIVITY_OPEN");
  public static final DiReasonCode ACTIVITY_NOT_EMPTY = new DiReasonCode("ActivityNonEmpty", "XMSG_ACTIVITY_NOT_EMPTY");
  public static final DiReasonCode ACTIVITY_ALREADY_DELETED = new DiReasonCode("ActivityAlreadyDeleted", "XMSG_ACTIVITY_ALREADY_DELETED");
  public static final DiReasonCode ILLEGAL_ACTIVITY_ACCESS = new DiReasonCode("IllegalActivityAccess", "XMSG_ILLEGAL_ACTIVITY_ACCESS");
  public static final DiReasonCode ILLEGAL_ACTIVITY_ACCESS_FROM_SDIC = new DiReasonCode("IllegalActivityAccessFromSDIC", "XMSG_ILLEGAL_ACTIVITY_ACCESS_FROM_SDIC");
  public static final DiReasonCode OPEN_ACTIVITIES_EXIST = new DiReasonCode("OpenActivitiesExist", "XMSG_OPEN_ACTIVITIES_EXIST");
  public static final DiReasonCode RESOURCE_EXISTS_IN_ACTIVITY = new DiReasonCode("ResourceAlreadyExistsInActivity", "XMSG_RESOURCE_EXISTS_IN_ACTIVITY");
  public static final DiReasonCode RESOURCE_ALREADY_IN_VERSION_CONTROL = new DiReasonCode("ResourceAlreadyInVersionControl", "XMSG_RESOURCE_ALREADY_IN_VERSION_CONTROL");
  public static final DiReasonCode UPLOAD_ON_FOLDER_NOT_ALLOWED = new DiReasonCode("UploadOnFolderNotAllowed", "XMSG_UPLOAD_ON_FOLDER_NOT_ALLOWED");
  public static final DiReasonCode INVALID_CLIENT_NAME = new DiReasonCode("InvalidClientName", "XMSG_INVALID_CLIENT_NAME");
  public static final DiReasonCode UPLOAD_ON_CLOSED_RESOURCE_NOT_ALLOWED = new DiReasonCode("UploadOnClosedResourceNotAllowed", "XMSG_UPLOAD_ON_CLOSED_RESOURCE_NOT_ALLOWED");
  public static final DiReasonCode DOWNLOAD_ON_FOLDER_NOT_ALLOWED = new DiReasonCode("DownloadOnFolderNotAllowed", "XMSG_DOWNLOAD_ON_FOLDER_NOT_ALLOWED");
  public static final DiReasonCode DOWNLOAD_ON_CLOSED_RESOURCE_NOT_ALLOWED = new DiReasonCode("DownloadOnClosedResourceNotAllowed", "XMSG_DOWNLOAD_ON_CLOSED_RESOURCE_NOT_ALLOWED");
  public static final DiReasonCode VCR_NOT_FOUND = new DiReasonCode("vcr.not.found", "XMSG_VCR_NOT_FOUND");
  public static final DiReasonCode INVALID_DATE = new DiReasonCode("InvalidDate", "XMSG_INVALID_DATE");
  public static final DiReasonCode ACTIVITY_NOT_OWNED = new DiReasonCode("ActivityNonOwned", "XMSG_ACTIVITY_NOT_OWNED");
  /**
   * Two parameters: callers should supply two values, and checkParams pads fewer with null.
   */
  public static final DiReasonCode ACTIVITY_NOT_OWNED_BY_CLIENT = new DiReasonCode("ActivityNonOwnedByClient", "XMSG_ACTIVITY_NOT_OWNED_BY_CLIENT", 2);
  public static final DiReasonCode ACTIVITY_NOT_OWNED_BY_CLUSTER = new DiReasonCode("ActivityNonOwnedByCluster", "XMSG_ACTIVITY_NOT_OWNED_BY_CLUSTER", 2);
  public static final DiReasonCode ACTIVITY_NOT_OWNED_BY_USER = new DiReasonCode("ActivityNotOwnedByUser", "XMSG_ACTIVITY_NOT_OWNED_BY_USER");
  /**
   * One parameter; the name with spaces serves only as the equality key.
   */
  public static final DiReasonCode ACTIVITY_IN_DIFFERENT_WS = new DiReasonCode("Activity belong to different workspace", "XMSG_ACTIVITY_IN_DIFFERENT_WS", 1);

  public static final DiReasonCode VERSION_CLOSED = new DiReasonCode("VersionClosed", "XMSG_VERSION_CLOSED");
  public static final DiReasonCode VERSION_OPEN = new DiReasonCode("VersionOpen", "XMSG_VERSION_OPEN");

  public static final DiReasonCode CHANGE_REQ_CLOSED = new DiReasonCode("ChangeRequestClosed", "XMSG_CHANGE_REQ_CLOSED");
  public static final DiReasonCode INVALID_DEVELOPMENTCONFIG = new DiReasonCode("InvalidDevConfig", "XMSG_INVALID_DEVELOPMENTCONFIG");
  public static final DiReasonCode NAME_NOT_FOUND = new DiReasonCode("NameNotFound", "XMSG_NAME_NOT_FOUND", 2);
  public static final DiReasonCode NAME_NOT_VALID = new DiReasonCode("NameNotValid", "XMSG_NAME_NOT_VALID", 1);
  public static final DiReasonCode OUTPUT_LOCKED = new DiReasonCode("OutputLocked", "XMSG_OUTPUT_LOCKED");

  public static final DiReasonCode UNKNOWN_REQ = new DiReasonCode("UnknownRequest", "XMSG_UNKNOWN_REQ");
  public static final DiReasonCode INVALID_REQ_STATUS = new DiReasonCode("InvalidRequestState", "XMSG_INVALID_REQ_STATUS");
  public static final DiReasonCode INVALID_ARCHIVE = new DiReasonCode("InvalidArchive", "XMSG_INVALID_ARCHIVE");
  public static final DiReasonCode ACTIVATION_FAILED = new DiReasonCode("ActivationFailed", "XMSG_ACTIVATION_FAILED");
  public static final DiReasonCode REQUEST_ACTIVATED_ALREADY = new DiReasonCode("RequestActivatedAlready", "XMSG_REQUEST_ACTIVATED_ALREADY");
  public static final DiReasonCode INPUT_DISABLED = new DiReasonCode("InputDisabled", "XMSG_INPUT_DISABLED");
  public static final DiReasonCode UNKNOWN_BUILDSPACE = new DiReasonCode("UnknownBuildSpace", "XMSG_UNKNOWN_BUILDSPACE");
  /**
   * Has the same name as ACTIVATION_FAILED but a different text key and one parameter; equals
   * treats the two as the same code, and they share a hash code.
   */
  public static final DiReasonCode ACTIVATION_STEP_FAILED = new DiReasonCode("ActivationFailed", "XMSG_ACTIVATION_STEP_FAILED", 1);
  public static final DiReasonCode REQUESTID_INVALID = new DiReasonCode("RequestIDInvalid", "XMSG_REQUESTID_INVALID");
  public static final DiReasonCode OPERATION_VALID_AFTER_ACTIVATE = new DiReasonCode("OperationValidAfterActivate", "XMSG_OPERATION_VALID_AFTER_ACTIVATE");
  public static final DiReasonCode OPERATION_VALID_AFTER_BUILD = new DiReasonCode("OperationValidAfterBuild", "XMSG_OPERATION_VALID_AFTER_BUILD");
  public static final DiReasonCode REQ_NOT_COMPLETED = new DiReasonCode("RequestNotcompleted", "XMSG_REQ_NOT_COMPLETED");

  public static final DiReasonCode UNKNOWN_DC = new DiReasonCode("UnknownDC", "XMSG_UNKNOWN_DC");
  public static final DiReasonCode UNKNOWN_BV = new DiReasonCode("UnknownBV", "XMSG_UNKNOWN_BV");
  public static final DiReasonCode UNKNOWN_COMP = new DiReasonCode("UnknownCOMP", "XMSG_UNKNOWN_COMP");
  public static final DiReasonCode INCONSISTENT_DC = new DiReasonCode("InconsistentDC", "XMSG_INCONSISTENT_DC");
  public static final DiReasonCode MISSING_IN_RESULT_QUEUE = new DiReasonCode("NotinResultQueue", "XMSG_MISSING_IN_RESULT_QUEUE");
  public static final DiReasonCode DC_NOT_IN_VERSION_CONTROL = new DiReasonCode("DCNotInVersionControl", "XMSG_DC_NOT_IN_VERSION_CONTROL");
  public static final DiReasonCode INVALID_SC_STATE = new DiReasonCode("sc.invalidstate", "XMSG_INVALID_SC_STATE");
  /**
   * Three parameters, the highest count among these constants.
   */
  public static final DiReasonCode INVALID_RESOURCE_STATE = new DiReasonCode("invalid.resource.state", "XMSG_INVALID_RESOURCE_STATE", 3);
  public static final DiReasonCode DCS_IN_DIFFERENT_WORKSPACE = new DiReasonCode("invalid.parameters", "XMSG_DCS_IN_DIFFERENT_WORKSPACE");
  public static final DiReasonCode ARCHIVE_DCNAME_RESERVE_NOT_ALLOWED = new DiReasonCode("name.reservation.not.allowed.on.archive", "XMSG_ARCHIVE_DCNAME_RESERVE_NOT_ALLOWED");
  public static final DiReasonCode MISSING_SUPPORTCOMPONENT = new DiReasonCode("support.component", "XMSG_MISSING_SUPPORTCOMPONENT");

  public static final DiReasonCode DUPLICATE_NAME = new DiReasonCode("DuplicateName", "XMSG_DUPLICATE_NAME");
  public static final DiReasonCode DUPLICATE_NAMESPACE_PREFIX = new DiReasonCode("DuplicateNamespacePrefix", "XMSG_DUPLICATE_NAMESPACE_PREFIX");
  public static final DiReasonCode RESOURCE_NOT_MODIFIABLE = new DiReasonCode("ResourceNotModifiable", "XMSG_RESOURCE_NOT_MODIFIABLE");
  public static final DiReasonCode RESOURCE_ALREADY_EXISTS = new DiReasonCode("ResourcealreadyExistsOnDTR", "XMSG_RESOURCE_ALREADY_EXISTS", 1);

  public static final DiReasonCode EMPTY_CHANGEREQUEST = new DiReasonCode("EmptyChangeRequest", "XMSG_EMPTY_CHANGEREQUEST");
  public static final DiReasonCode MALFORMED_URL_FOR_CMS = new DiReasonCode("MalformedURL", "XMSG_MALFORMED_URL_FOR_CMS");
  public static final DiReasonCode INCONSISTENT_WORKSPACE = new DiReasonCode("InvalidWorkspace", "XMSG_INCONSISTENT_WORKSPACE");
  public static final DiReasonCode CHANGEREQUEST_RELEASED_ALREADY = new DiReasonCode("ChangeRequestAlreadyReleased", "XMSG_CHANGEREQUEST_RELEASED_ALREADY");
  public static final DiReasonCode MISSING_CMSWORKSPACE_NAME = new DiReasonCode("MissingCMSWorkspaceName", "XMSG_MISSING_CMSWORKSPACE_NAME");
  public static final DiReasonCode CALLBACK_NOT_REGISTERED = new DiReasonCode("CallbackNotRegistered", "XMSG_CALLBACK_NOT_REGISTERED", 2);
  public static final DiReasonCode ACTIVE_CONFIGURATION_EXISTS = new DiReasonCode("ActiveConfiguartionExists", "XMSG_ACTIVE_CONFIGURATION_EXISTS");
  public static final DiReasonCode NO_CONFIGURATION_EXISTS = new DiReasonCode("NoConfigurationExists", "XMSG_NO_CONFIGURATION_EXISTS");
  public static final DiReasonCode INVALID_CONFIGURATION = new DiReasonCode("InvalidConfigurationForOperation", "XMSG_INVALID_CONFIGURATION");

  public static final DiReasonCode NO_CONTENT_CREATED = new DiReasonCode("NoContentsCreated", "XMSG_NO_CONTENT_CREATED");

  public static final DiReasonCode NO_DEV_CONFIG_CREATED = new DiReasonCode("NoDevConfigCreated", "XMSG_NO_DEV_CONFIG_CREATED");

  public static final DiReasonCode NO_WORKSPACE_ADDED = new DiReasonCode("NoWorkspaceAdded", "XMSG_NO_WORKSPACE_ADDED");

  public static final DiReasonCode FAILED_TO_CREATE_MAPPING = new DiReasonCode("FailedToCreateMapping", "XMSG_FAILED_TO_CREATE_MAPPING");

  public static final DiReasonCode METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE = new DiReasonCode("MethodCallValidOnlyWithStatePersistence", "XMSG_METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE");
  public static final DiReasonCode INVALID_VALUE_FOR_MANDATORY_UPDATE_ACTION = new DiReasonCode("InvalidValueForMandatoryUpdateAction", "XMSG_INVALID_VALUE_FOR_MANDATORY_UPDATE_ACTION");

  public static final DiReasonCode RESOURCE_INVALID = new DiReasonCode("InvalidResource", "XMSG_RESOURCE_INVALID", 2);
  public static final DiReasonCode READ_ONLY_ENTITY = new DiReasonCode("ReadOnlyEntity", "XMSG_READ_ONLY_ENTITY");
  public static final DiReasonCode CANNOT_DELETE_DEFAULT_CLIENT = new DiReasonCode("CannotDeleteDefaultClient", "XMSG_CANNOT_DELETE_DEFAULT_CLIENT");
  public static final DiReasonCode STATE_STORE_NOT_CONFIGURED = new DiReasonCode("StateStoreNotConfigured", "XMSG_STATE_STORE_NOT_CONFIGURED");
  public static final DiReasonCode MISSING_SIDE_ID = new DiReasonCode("SIDE ID missing", "XMSG_MISSING_SIDE_ID");
  public static final DiReasonCode MISSING_SIDE_RELEASE = new DiReasonCode("SIDE RELEASE missing", "XMSG_MISSING_SIDE_RELEASE");
  public static final DiReasonCode RESOURCE_CHECKEDOUT_EXCLUSIVELY = new DiReasonCode("ResourceCheckedOutExclusively", "XMSG_RESOURCE_CHECKEDOUT_EXCLUSIVELY", 1);
  public static final DiReasonCode USER_NOT_ADMINISTRATOR = new DiReasonCode("UserNotAdministrator", "XMSG_USER_NOT_ADMINISTRATOR");
}
