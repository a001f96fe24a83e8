/*
 * Defines a fixed set of typed property-name constants and a static registry that maps each
 * qualified name string back to its constant. Each constant is built by a private factory that
 * picks a subclass, which fixes an integer type code and, for enum names and some generic names, a
 * value class. The shared base constructor then splits the string at its first colon into
 * namespace and local name and stores the instance in one static map. Registration is a side
 * effect of class initialization, so getFromName finds a name only after the class that declares
 * it has been initialized. A later constant with an already used qualified name replaces the
 * earlier one in the map. Equality, hashing and toString all rest on the qualified name alone.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.build.DiBuildReqStatusEnum;
import com.sap.di.sdic.build.DiRequestQueueModeEnum;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiPPReference;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.state.store.migration.DiMigrationStateEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the SDIC property names and relations. Every created name registers itself for lookup by its
 * qualified name.
 */
public final class DiPropertyNameList {

  /**
   * Base for every typed name. It carries an int type code and an optional Class, both set once by
   * a constructor and never changed afterwards, since no setters exist. Instances are created only
   * through the nested subclasses, and each construction registers itself in the shared map
   * through the DiPropertyNameImpl constructor.
   */
  public static class DiSDICPropertyName extends DiPropertyNameImpl {

    /**
     * Each nested subclass below does nothing except pass a fixed type code to the base
     * constructor. This one passes 3, and getPropertyType returns that code unchanged; none of
     * these subclasses records a value class.
     */
    public static class DiDateSDICPropertyName extends DiSDICPropertyName {
      public DiDateSDICPropertyName(String name) {
        super(name, 3);
      }
    }

    public static class DiStringSDICPropertyName extends DiSDICPropertyName {
      public DiStringSDICPropertyName(String name) {
        super(name, 9);
      }
    }

    public static class DiLongSDICPropertyName extends DiSDICPropertyName {
      public DiLongSDICPropertyName(String name) {
        super(name, 4);
      }
    }

    public static class DiBooleanSDICPropertyName extends DiSDICPropertyName {
      public DiBooleanSDICPropertyName(String name) {
        super(name, 8);
      }
    }

    public static class DiObjectSDICPropertyName extends DiSDICPropertyName {
      public DiObjectSDICPropertyName(String name) {
        super(name, 11);
      }
    }

    public static class DiIntegerSDICPropertyName extends DiSDICPropertyName {
      public DiIntegerSDICPropertyName(String name) {
        super(name, 6);
      }
    }

    public static class DiInputStreamSDICPropertyName extends DiSDICPropertyName {
      public DiInputStreamSDICPropertyName(String name) {
        super(name, 5);
      }
    }

    /**
     * Passes 10. The factories route every name built for identifiers here, such as "workspace-id"
     * and "XCM:oid".
     */
    public static class DiIDPropertySDICPropertyName extends DiSDICPropertyName {
      public DiIDPropertySDICPropertyName(String name) {
        super(name, 10);

      }
    }

    /**
     * The only typed subclass that also records a value class. The enum class given at
     * construction comes back from getPropertyClassType, so ARCHIVE_TYPE reports
     * ArchiveTypeEnum.class together with type code 2.
     */
    public static class DiEnumSDICPropertyName extends DiSDICPropertyName {
      public DiEnumSDICPropertyName(String name, Class<?> c) {
        super(name, 2, c);
      }

      /**
       * This overloads rather than overrides the Object version. Java picks between them by the
       * static types of the arguments, so callers that hold the values as Object reach the
       * null-checking base method instead. Here thisValue must not be null, because equals is
       * called on it directly and a null receiver throws NullPointerException.
       */
      @SuppressWarnings("rawtypes")
      public boolean compare(DiEnum thisValue, DiEnum otherValue) {
        return thisValue.equals(otherValue);
      }
    }

    /**
     * Generic names use type code 1, the same code the single-argument base constructor assigns.
     * The two constructors differ only in whether a value class is recorded.
     */
    public static class DiGenericSDICPropertyName extends DiSDICPropertyName {
      public DiGenericSDICPropertyName(String name) {
        super(name, 1);
      }

      /**
       * Records the expected value class. For example, GRANTS is built here with List.class, so
       * getPropertyClassType returns List.class while getPropertyType returns 1.
       */
      public DiGenericSDICPropertyName(String name, Class<?> c) {
        super(name, 1, c);
      }
    }

    /**
     * Null-safe equality of two property values. Both null gives true, and exactly one null gives
     * false, e.g. compare(null, "a") is false and compare(null, null) is true. Otherwise the
     * result is whatever thisValue.equals(otherValue) returns, so argument order matters for any
     * value type whose equals is not symmetric.
     */
    @SuppressWarnings("unchecked")
    public boolean compare(final Object thisValue, final Object otherValue) {
      if (thisValue != null) {
        return thisValue.equals(otherValue);
      } else {
        if (otherValue == null) {
          return true;
        } else {
          return false;
        }
      }
    }

    /**
     * The path DiRelation takes. It assigns type code 1 and leaves the value class null.
     */
    public DiSDICPropertyName(String name) {
      super(name);
      _propertyType = 1;
    }

    /**
     * Nothing here assigns _propertyType, so it keeps the int default 0, unlike every other
     * constructor, which sets a code explicitly.
     */
    public DiSDICPropertyName(String name, Class<?> genericClassType) {
      super(name);
      _genericClassType = genericClassType;
    }

    public DiSDICPropertyName(String name, int type) {
      super(name);
      _propertyType = type;
    }

    /**
     * Used by the enum subclass and by the two-argument generic subclass to set both the code and
     * the class in one step.
     */
    public DiSDICPropertyName(String name, int type, Class<?> genericClassType) {
      super(name);
      _propertyType = type;
      _genericClassType = genericClassType;
    }

    /**
     * These private factories build every constant in this class. Each one only chooses the
     * subclass, and through it the fixed type code, that matches the value kind. Registration in
     * the name map happens inside the constructor chain, not here.
     */
    private static DiSDICPropertyName createEnumSDICProperty(String name, Class<?> c) {
      return new DiEnumSDICPropertyName(name, c);
    }

    private static DiSDICPropertyName createDateSDICProperty(String name) {
      return new DiDateSDICPropertyName(name);
    }

    private static DiSDICPropertyName createLongSDICProperty(String name) {
      return new DiLongSDICPropertyName(name);
    }

    private static DiSDICPropertyName createStringSDICProperty(String name) {
      return new DiStringSDICPropertyName(name);
    }

    private static DiSDICPropertyName createIntegerSDICProperty(String name) {
      return new DiIntegerSDICPropertyName(name);
    }

    private static DiSDICPropertyName createBooleanSDICProperty(String name) {
      return new DiBooleanSDICPropertyName(name);
    }

    private static DiSDICPropertyName createUniqueIDSDICProperty(String name){
      return new DiIDPropertySDICPropertyName(name);
    }

    private static DiSDICPropertyName createDiObjectSDICProperty(String name){
      return new DiObjectSDICPropertyName(name);
    }


    /**
     * Generic name without a value class: type code 1, and getPropertyClassType returns null.
     */
    private static DiSDICPropertyName createSDICProperty(String name) {
      return new DiGenericSDICPropertyName(name);
    }

    /**
     * Generic name with a value class. Callers pass container or array classes such as Map.class,
     * List.class or String[].class, and only the raw class is kept, so element or key types are
     * not recorded.
     */
    private static DiSDICPropertyName createSDICProperty(String name, Class<?> c) {
      return new DiGenericSDICPropertyName(name, c);
    }

    private static DiSDICPropertyName createInputStreamSDICProperty(String name) {
      return new DiInputStreamSDICPropertyName(name);
    }

    /**
     * Returns null for every name built without a class. That covers all date, string, long,
     * boolean, object, integer, input-stream and ID names, every DiRelation, and generic names
     * created by the one-argument factory.
     */
    public Class<?> getPropertyClassType() {
      return (_genericClassType);
    }

    /**
     * The code fixed by the constructor. For all names built through the factories it is the
     * subclass's constant, e.g. 9 for any string factory name.
     */
    public int getPropertyType() {
      return (_propertyType);
    }

    private int _propertyType;
    private Class<?> _genericClassType;


    /** Unique ID for Dev. Config */
    public static final DiSDICPropertyName DEV_CONFIG_ID = createUniqueIDSDICProperty("dev-config-id");
    /** Unique ID for cm client for identify content type */
    public static final DiSDICPropertyName CONTENTSTORE_ID = createUniqueIDSDICProperty("content-store-id");

    /**
     * Static constants are initialized in textual order when this class is first initialized, and
     * each one enters the lookup map at that moment. Where two constants share a qualified name,
     * the one declared later is the one getFromName returns, yet both stay usable and compare
     * equal.
     */
    public static final DiSDICPropertyName CONTENT_BLOB = createInputStreamSDICProperty("content-blob");

    @Deprecated
    public static final DiSDICPropertyName CONTENT_LENGTH = createIntegerSDICProperty("content-length");

    /**
     * Built by the one-argument generic factory, so its type code is 1 and it carries no value
     * class.
     */
    public static final DiSDICPropertyName CONTENT = createSDICProperty("content");

    public static final DiSDICPropertyName WORKSPACE_ID = createUniqueIDSDICProperty("workspace-id");

    public static final DiSDICPropertyName BUILDSPACE_ID = createUniqueIDSDICProperty("buildspace-id");

    public static final DiSDICPropertyName BUILDSERVER_URL = createStringSDICProperty("buildserver-url");

    public static final DiSDICPropertyName ARCHIVE_ID = createUniqueIDSDICProperty("archive-id");

    public static final DiSDICPropertyName COMPARTMENTNAME = createStringSDICProperty("compartment-name");

    /**
     * Enum names record their enum class, so code that reads the value can ask
     * getPropertyClassType which enum it expects.
     */
    public static final DiSDICPropertyName ARCHIVE_TYPE = createEnumSDICProperty("archive-type", ArchiveTypeEnum.class);

    public static final DiSDICPropertyName DC_PROPERTIES = createSDICProperty("dc-custom-properties");

    public static final DiSDICPropertyName LAST_INVALIDATION = createLongSDICProperty("last-invalidation");

    @Deprecated
    public static final DiSDICPropertyName SS_SYNC_STATE = createBooleanSDICProperty("StateStore-sync-state");

    public static final DiSDICPropertyName SYNC_IN_PROGRESS = createBooleanSDICProperty("Sync-In-Progress");

    public static final DiSDICPropertyName ACTIVITY_CONTENT_SET = createStringSDICProperty("XCM:activity-content-set");

    /**
     * Shares the qualified name "XCM:integration-set" with INTEGRATION_SET, which is declared
     * later as a string name. After initialization, getFromName("XCM:integration-set") returns
     * INTEGRATION_SET. The two constants are equal even though their type codes and value classes
     * differ, because equals looks only at the string.
     */
    public static final DiSDICPropertyName INTEGRATED_TO_WORKSPACES = createSDICProperty("XCM:integration-set", String[].class);

    /**
     * The constructor splits at the first colon, so this name has namespace "XCM" and local name
     * "path". Only getQualifiedName returns the whole "XCM:path".
     */
    public static final DiSDICPropertyName PATH = createStringSDICProperty("XCM:path");

    public static final DiSDICPropertyName OID = createUniqueIDSDICProperty("XCM:oid");

    public static final DiSDICPropertyName NEW_OID = createUniqueIDSDICProperty("new-object-id");

    public static final DiSDICPropertyName INTEGRATED_ACTIVITY_PATH = createStringSDICProperty("XCM:integrated-activity");

    /**
     * Same qualified name as the deprecated ISN declared near the end, so the map ends up pointing
     * to ISN and the two compare equal.
     */
    public static final DiSDICPropertyName INTEGRATION_ISN = createIntegerSDICProperty("XCM:isn");

    /* DAV:creationdate may be used for both resource and collection */
    public static final DiSDICPropertyName DAV_CREATION_DATE = createDateSDICProperty("DAV:creationdate");

    /**
     * Generic names may also carry a namespace; this one splits into "XCM" and "resolved-by" but
     * records no value class.
     */
    public static final DiSDICPropertyName RESOLVED_BY = createSDICProperty("XCM:resolved-by");
    public static final DiSDICPropertyName RESOLUTION_DATE = createDateSDICProperty("XCM:resolution-date");

    public static final DiSDICPropertyName RESOLVING_ACTIVITY_PATH = createStringSDICProperty("XCM:resolving-activity");

    public static final DiSDICPropertyName SEQUENCE_NUMBER = createLongSDICProperty("XCM:sequence-number");

    public static final DiSDICPropertyName ISVIRTUAL = createBooleanSDICProperty("XCM:isVirtual");

    public static final DiSDICPropertyName DELETED = createBooleanSDICProperty("XCM:deleted");

    public static final DiSDICPropertyName CREATOR_WORKSPACE = createStringSDICProperty("XCM:creator-workspace");

    public static final DiSDICPropertyName PRED_RELATION_SET = createStringSDICProperty("XCM:predecessor-relation-set");

    public static final DiSDICPropertyName PRED_RELATION = createSDICProperty("XCM:predecessor-relation");

    public static final DiSDICPropertyName SUCC_RELATION_SET = createStringSDICProperty("XCM:successor-relation-set");

    public static final DiSDICPropertyName SUCC_RELATION = createStringSDICProperty("XCM:successor-relation");

    public static final DiSDICPropertyName RELATION_TYPE = createStringSDICProperty("XCM:relation-type");

    public static final DiSDICPropertyName RELATION_CREATION_DATE = createDateSDICProperty("XCM:relation-creation-date");

    public static final DiSDICPropertyName RESOURCE_TYPE = createStringSDICProperty("XCM:resource-type");

    /**
     * ACTIVE_VERSION uses "XCM:active-version", a different key from DiRelation.ACTIVE_VERSION's
     * "active-version", so the two are neither equal nor overwrite each other in the map.
     */
    public static final DiSDICPropertyName ACTIVE_VERSION = createStringSDICProperty("XCM:active-version");
    /**
     * Same qualified name as the deprecated ACTIVITY declared later, which therefore replaces this
     * one in the lookup map.
     */
    public static final DiSDICPropertyName ACTIVITY_PATH = createStringSDICProperty("XCM:activity");

    public static final DiSDICPropertyName HAS_FOREIGN_CHECKOUT = createStringSDICProperty("XCM:has-foreign-checkout");

    public static final DiSDICPropertyName FOREIGN_CHECKOUTERS = createStringSDICProperty("XCM:foreign-checkouters");

    public static final DiSDICPropertyName EXCLUSIVE_CHECKOUT = createStringSDICProperty("XCM:exclusive-checkout");

    public static final DiSDICPropertyName KEEP_WORKSPACE_VERSION = createBooleanSDICProperty("XCM:keep-workspace-version");

    public static final DiSDICPropertyName FORCE_INTEGRATE_VERSION = createBooleanSDICProperty("XCM:force-integrate-version");

    public static final DiSDICPropertyName LAST_ISN = createIntegerSDICProperty("XCM:last-isn");

    /** Property value of type String containing integration relations of an Activity. */
    public static final DiSDICPropertyName INTEGRATION_SET = createStringSDICProperty("XCM:integration-set");

    /**
     * Same qualified name and enum class as the deprecated VERSION_SET_STATE, which is declared
     * later and so is what getFromName("XCM:version-set-state") returns.
     */
    public static final DiSDICPropertyName ACTIVITY_STATE = createEnumSDICProperty("XCM:version-set-state", DiActivityStateEnum.class);

    public static final DiSDICPropertyName RESOURCEID = createUniqueIDSDICProperty("XCM:resourceid");

    public static final DiSDICPropertyName RELATION_SOURCE = createStringSDICProperty("XCM:relation-source");

    public static final DiSDICPropertyName RELATION_TARGET = createStringSDICProperty("XCM:relation-target");

    public static final DiSDICPropertyName ACTIVITY_SET = createStringSDICProperty("XCM:activity-set");

    public static final DiSDICPropertyName GETETAG = createStringSDICProperty("DAV:getetag");

    /** absolute path in the development repository */
    public static final DiSDICPropertyName ABSOLUTE_REMOTE_PATH = createStringSDICProperty("absolute-remote-path");

    /** resource-path contains path with dev. component separator */
    public static final DiSDICPropertyName RESOURCEPATH = createStringSDICProperty("resource-path");

    public static final DiSDICPropertyName DAV_WORKSPACE = createStringSDICProperty("DAV:workspace");

    public static final DiSDICPropertyName CONTENTTYPE = createStringSDICProperty("XCM:getcontenttype");

    public static final DiSDICPropertyName IS_FUSION = createStringSDICProperty("XCM:is-fusion");

    public static final DiSDICPropertyName RESOURCETYPE = createStringSDICProperty("DAV:resourcetype");

    /** resource name */
    public static final DiSDICPropertyName NAME = createStringSDICProperty("name");

    public static final DiSDICPropertyName DISPLAY_NAME = createStringSDICProperty("DAV:displayname");

    /**
     * Shares "DAV:getcontentlength" with the deprecated LENGTH. Both come from the long factory,
     * and LENGTH, declared later, holds the map entry.
     */
    public static final DiSDICPropertyName SIZE = createLongSDICProperty("DAV:getcontentlength");

    public static final DiSDICPropertyName DESCRIPTION = createStringSDICProperty("description");

    public static final DiSDICPropertyName LAST_MODIFIED = createDateSDICProperty("DAV:getlastmodified");

    public static final DiSDICPropertyName LAST_MODIFIER = createStringSDICProperty("last-modifier");

    /**
     * Built by the input-stream factory even though it sits in the "DAV" namespace, so its value
     * kind is a stream rather than a string.
     */
    public static final DiSDICPropertyName COMMENT = createInputStreamSDICProperty("DAV:comment");

    /** MD5 digest of content
     */
    public static final DiSDICPropertyName CONTENT_MD5 = createStringSDICProperty("XCM:content-MD5");

    /** VCR Properties
     */
    public static final DiSDICPropertyName CMS_WORKSPACE_NAME = createStringSDICProperty("XCM:cms-workspace-name");
    public static final DiSDICPropertyName XCM_VCR_IS_SELFCHECKOUT = createStringSDICProperty("XCM:is-self-checkedout");
    public static final DiSDICPropertyName XCM_VCR_SELF_CHECKOUTS = createStringSDICProperty("XCM:self-checkouts");
    public static final DiSDICPropertyName XCM_VCR_ALL_CHECKOUTS = createStringSDICProperty("XCM:all-checkouts");

    /**
     * Represents the document type of the underlying resource, e.g. "Development Component", "File", "Collection".
     */
    public static final DiSDICPropertyName RESOURCE_DOCUMENT_TYPE = createStringSDICProperty("XCM:document-type");

    /**
     * Represents version of format for the underlying resource.
     */
    public static final DiSDICPropertyName RESOURCE_FORMAT_VERSION = createStringSDICProperty("XCM:format-version");

    /** path to resource under associated dev. component root (different from RESOURCEPATH in server) */
    public static final DiSDICPropertyName RESOURCE_DEVELOPMENT_COMPONENT_FILE_PATH = createStringSDICProperty("resource-dc-file-path");

    public static final DiSDICPropertyName CANONICAL_PATH = createStringSDICProperty("canonical-path");

    /** DiBuildRequestManager related  SDIC properties */
    /** Unique SDIC ID for the particular build request */
    public static final DiSDICPropertyName REQUEST_ID = createLongSDICProperty("request-id");
    /** Enum property represents the status of the build request */
    public static final DiSDICPropertyName BUILD_STATUS = createEnumSDICProperty("build-status", DiBuildReqStatusEnum.class);
    public static final DiSDICPropertyName BUILD_SPACE = createStringSDICProperty("build-space");
    /** Log URL, which shows the current status of the request */
    public static final DiSDICPropertyName LOG_URL = createStringSDICProperty("log-url");
    /** indicator of whether Server build is successful or not */
    public static final DiSDICPropertyName IS_SUCCESSFUL = createBooleanSDICProperty("is-successful");
    /** represents the input mode of the request queue */
    public static final DiSDICPropertyName INPUT_MODE = createEnumSDICProperty("input-mode", DiRequestQueueModeEnum.class);
    /**
     * DEV_CONFIG and DEV_CONFIG_NAME both use "dev-config". DEV_CONFIG_NAME is declared second, so
     * it owns the map entry, and the two constants are equal.
     */
    @Deprecated
    public static final DiSDICPropertyName DEV_CONFIG = createStringSDICProperty("dev-config");

    /** name of the development configuration */
    public static final DiSDICPropertyName DEV_CONFIG_NAME = createStringSDICProperty("dev-config");

    /** It indicates if build processing is enabled for the request or not */
    public static final DiSDICPropertyName IS_BLD_PROCESSING_ENABLED = createBooleanSDICProperty("is-build-processing-enabled");

    /** >>>>>>>>> DiRequestQueue Specific SDICPropertyNames <<<<<<<< */

    /** It can be used to determine whether a complete output queue is locked or not */
    public static final DiSDICPropertyName OUTPUT_LOCKED = createBooleanSDICProperty("output-locked");

    /** It indicates whether the particular output queue is enabled for build processing or not */
    public static final DiSDICPropertyName OUTPUT_QUEUE_ENABLED = createBooleanSDICProperty("output-queue-enabled");

    public static final DiSDICPropertyName DCDA_SYNC_KEY = createStringSDICProperty("dcda-sync-key");
    /** It denotes a compartment is required or not in context of dev config and build request */
    public static final DiSDICPropertyName IS_REQUIRED = createBooleanSDICProperty("is-required");
    /** represents the compartment required/reachable in build request*/
    public static final DiSDICPropertyName ASSOCIATED_COMPARTMENT = createSDICProperty("compartment", DiCompartment.class);

    /**
     * Shares "used-compartment" with the deprecated USED_COMPARTMENT declared just below. Because
     * that one is constructed later, getFromName("used-compartment") returns USED_COMPARTMENT, not
     * this constant.
     */
    public static final DiSDICPropertyName ASSOCIATED_COMPARTMENT_NAME = createStringSDICProperty("used-compartment");

    @Deprecated
    public static final DiSDICPropertyName USED_COMPARTMENT = createStringSDICProperty("used-compartment");

    /**
     * Generic without a class, so unlike ASSOCIATED_COMPARTMENT it gives callers no value class to
     * check against.
     */
    @Deprecated
    public static final DiSDICPropertyName USED_COMPARTMENT_OBJ = createSDICProperty("used-compartment-obj");

    public static final DiSDICPropertyName USED_VARIANT = createSDICProperty("used-variant");

    public static final DiSDICPropertyName DC_BUILD_VARIANT = createStringSDICProperty("dc-build-variant");

    public static final DiSDICPropertyName IS_DEPLOYABLE = createBooleanSDICProperty("is-deployable");

    public static final DiSDICPropertyName IS_BROKEN = createBooleanSDICProperty("is-broken");

    public static final DiSDICPropertyName BUILD_NUMBER = createLongSDICProperty("archive-build-number");

    /**
     * The enum class comes from the landscape package, while most other enum names here use
     * repository, component or build enums.
     */
    public static final DiSDICPropertyName CHANGEREQUEST_STATE = createEnumSDICProperty("change-request-status", DiPropagationRequestStateEnum.class);

    public static final DiSDICPropertyName COLLISION_ACTIVE_VER = createStringSDICProperty("XCM:original-version");
    public static final DiSDICPropertyName COLLISION_COLLIDING_VER = createStringSDICProperty("XCM:colliding-version");
    /**
     * No colon in "collisionCategory", so getNamespace returns null for it, while its neighbours
     * report "XCM".
     */
    public static final DiSDICPropertyName COLLISION_CATEGORY = createIntegerSDICProperty("collisionCategory");
    public static final DiSDICPropertyName COLLISION_TYPE = createEnumSDICProperty("XCM:collision-type", DiCollisionTypeEnum.class);
    public static final DiSDICPropertyName COLLISION_STATE = createEnumSDICProperty("XCM:collision-state", DiCollisionStateEnum.class);

    /**
     * @deprecated use COMPARTMENT_ALIAS
     */
    @Deprecated
    public static final DiSDICPropertyName ALIAS = createStringSDICProperty("alias");

    /**
     * Alias of the Compartment.
     */
    public static final DiSDICPropertyName COMPARTMENT_ALIAS = createStringSDICProperty("alias");

    public static final DiSDICPropertyName CAPTION = createStringSDICProperty("caption");

    public static final DiSDICPropertyName HAS_SOURCE_STATE = createBooleanSDICProperty("has-source-state");

    public static final DiSDICPropertyName HAS_ARCHIVE_STATE = createBooleanSDICProperty("has-archive-state");

    public static final DiSDICPropertyName LOCAL_ARCHIVE_FOLDER = createStringSDICProperty("local-archive-folder");

    public static final DiSDICPropertyName SC_VENDOR = createStringSDICProperty("sc-vendor");

    public static final DiSDICPropertyName SC_NAME = createStringSDICProperty("sc-name");

    /*Collection of Compartment name to Compartment */
    public static final DiSDICPropertyName COMPARTMENTNAME_COMPARTMENT_MAP = createSDICProperty("compartmentname-compartment-map", Map.class);

    /*Collection of AliasName to CompartmentName Map */
    public static final DiSDICPropertyName ALIASNAME_COMPARTMENTNAME_MAP = createSDICProperty("aliasname-compartmentname-map", Map.class);

    /**
     * Only Map.class is recorded, so the class says nothing about the key or value types the map
     * holds.
     */
    public static final DiSDICPropertyName USED_COMPARTMENTNAME_COMPARTMENT_MAP = createSDICProperty("used-compartmentname-compartment-map", Map.class);

    /**BuildVariantName to BuildVariant Map*/
    public static final DiSDICPropertyName BUILDVARIANTNAME_BUILDVARIANT_MAP = createSDICProperty("buildvariantname-buildvariant-map", Map.class);

    /**
     * Same as the other map-valued names: type code 1 and value class Map.class.
     */
    public static final DiSDICPropertyName BUILD_OPTION_VALUE_LIST = createSDICProperty("build-option-value-list", Map.class);

    /**CompartmentName to (BuildVariantName to List of Build Options associated with Build Variant)*/
    public static final DiSDICPropertyName COMPARTMENTNAME_BUILDVARIANTMAPPING_MAP = createSDICProperty("compartmentname-buildvariantmapping-map", Map.class);

    /**UsedCompartmentName to BuildVariantName Map*/
    public static final DiSDICPropertyName USEDCOMPARTMENTNAME_BUILDVARIANTNAME_MAP = createSDICProperty("usedcompartmentname-buildvariantname-map", Map.class);

    /**List of Build Options as property for compartment*/
    public static final DiSDICPropertyName BUILDVARIANT_BUILDOPTIONS = createSDICProperty("buildvariant-buildoptions", DiBuildOption[].class);

    public static final DiSDICPropertyName IS_DEFAULT_COMPARTMENT = createBooleanSDICProperty("is-default-compartment");

    public static final DiSDICPropertyName IS_ACTIVATION_ALLOWED = createBooleanSDICProperty("is-activation-allowed");

    public static final DiSDICPropertyName IS_MODIFICATION_ALLOWED = createBooleanSDICProperty("is-modification-allowed");

    public static final DiSDICPropertyName IS_CHANGE_IN_ACTIVE_LOCATION_ALLOWED =
      createBooleanSDICProperty("is-change-in-active-location-allowed");

    public static final DiSDICPropertyName IS_SOURCE_LOCAL = createBooleanSDICProperty("is-source-local");

    public static final DiSDICPropertyName DEV_COMPONENT = createStringSDICProperty("dev-component");

    public static final DiSDICPropertyName BUILD_REQUEST = createStringSDICProperty("build-request");

    public static final DiSDICPropertyName BUILD_VARIANT = createStringSDICProperty("build-variant");

    /**
     * The value class is String[].class, the same one INTEGRATED_TO_WORKSPACES and
     * DEV_CONFIG_HEADER_NATURES record.
     */
    public static final DiSDICPropertyName BUILD_VARIANT_NAMES = createSDICProperty("build-variant-names", String[].class);

    public static final DiSDICPropertyName LATEST_BUILD_REQUEST = createStringSDICProperty("latest-build-request");

    /**
     * Declared after SIZE with the same qualified name, so this deprecated constant replaces SIZE
     * in the lookup map. Both are long-typed and equal.
     */
    @Deprecated
    public static final DiSDICPropertyName LENGTH = createLongSDICProperty("DAV:getcontentlength");

    public static final DiSDICPropertyName CHILD_DC = createSDICProperty("child-dc");

    /**
     * List.class is recorded as the value class. DEPENDENCIES, ENTITY, SOURCES and the filter
     * lists below follow the same pattern.
     */
    public static final DiSDICPropertyName GRANTS = createSDICProperty("grants", List.class);

    public static final DiSDICPropertyName IS_DC_GRANT = createBooleanSDICProperty("is-dc-grant");

    public static final DiSDICPropertyName TARGET_DC = createStringSDICProperty("target-dc");

    public static final DiSDICPropertyName DEPENDENCY_TARGET = createSDICProperty("dependency-target");

    public static final DiSDICPropertyName DEPENDENCIES = createSDICProperty("dependencies", List.class);

    public static final DiSDICPropertyName DEPENDENCY_TARGET_STATE = createEnumSDICProperty("dependency-target-state", DiDependencyTargetStateEnum.class);

    public static final DiSDICPropertyName CONFIG_VERSION = createStringSDICProperty("config-version");

    public static final DiSDICPropertyName HASINFRASTORE = createBooleanSDICProperty("hasInfrastructurestore");

    public static final DiSDICPropertyName ISCMSERVICEDEVCONF = createBooleanSDICProperty("isCMServiceDevConf");

    /** Property to be used to hold {@link DiPPReference} Objects. */
    public static final DiSDICPropertyName BUILD_PLUG_IN = createSDICProperty("build-plugin", DiPPReference.class);

    /** Property to be used as package property. */
    public static final DiSDICPropertyName PACKAGE_FOLDER =
      createSDICProperty("package-folder");

    /** Property to be used as package name property. */
    public static final DiSDICPropertyName PACKAGE_NAME =
      createStringSDICProperty("package-name");

    /** Property to be used to hold {@link DiSource} Objects. */
    public static final DiSDICPropertyName SOURCE_FOLDER = createSDICProperty("source-folder", DiSource.class);

    /** Property to be used as entity type property. */
    public static final DiSDICPropertyName ENTITY_TYPE =
      createSDICProperty("entity-type");

    /** Property to be used as dc type property. */
    public static final DiSDICPropertyName DC_TYPE =
      createSDICProperty("dc-type");

    public static final DiSDICPropertyName VENDOR_NAME = createStringSDICProperty("vendor-name");


    public static final DiSDICPropertyName IS_TOPLEVEL_DC = createBooleanSDICProperty("is-toplevel-dc");

    public static final DiSDICPropertyName IS_LOCAL = createBooleanSDICProperty("is-local");

    /**
     * The value class is the component type DiDevelopmentComponent, so getPropertyClassType
     * returns it directly rather than a container class.
     */
    public static final DiSDICPropertyName PARENT_OBJECT = createSDICProperty("parent-object", DiDevelopmentComponent.class);

    public static final DiSDICPropertyName REPOSITORY_URL = createStringSDICProperty("repository-url");

    public static final DiSDICPropertyName REPOSITORY_TYPE = createStringSDICProperty("repository-type");

    /**Base url of the CBS server connection */
    public static final DiSDICPropertyName CBS_URL = createStringSDICProperty("cbs-url");

    /**CMS name of landscape configuration,this is not same as CMS itself */
    public static final DiSDICPropertyName CMS_NAME = createStringSDICProperty("cms-name");

    /**CMS id of landscape configuration,this is not same as CMS itself */
    public static final DiSDICPropertyName CMS_ID = createStringSDICProperty("cms-id");

    /**CMS caption of landscape configuration,this is not same as CMS itself */
    public static final DiSDICPropertyName CMS_CAPTION = createStringSDICProperty("cms-caption");

    /**CMS description of landscape configuration,this is not same as CMS itself */
    public static final DiSDICPropertyName CMS_DESCRIPTION = createStringSDICProperty("cms-description");

    /**URL of the CMS server connection*/
    public static final DiSDICPropertyName CMS_URL = createStringSDICProperty("cms-url");

    /**URL of the SLD server associated with a CMS serever*/
    public static final DiSDICPropertyName SLD_URL = createStringSDICProperty("sld-url");

    public static final DiSDICPropertyName NAME_SERVER_URL = createStringSDICProperty("nameserver-url");

    /**Domain Name of the landscape configuration */
    public static final DiSDICPropertyName DOMAIN_NAME = createStringSDICProperty("domain-name");

    /**Domain id of the landscape configuration */
    public static final DiSDICPropertyName DOMAIN_ID = createStringSDICProperty("domain-id");

    /**Domain caption of the landscape configuration, this is not same as with Domain itself */
    public static final DiSDICPropertyName DOMAIN_CAPTION = createStringSDICProperty("domain-caption");

    /**Domain description of the landscape configuration */
    public static final DiSDICPropertyName DOMAIN_DESCRIPTION = createStringSDICProperty("domain-description");

    public static final DiSDICPropertyName DEVSCAPE_ID = createStringSDICProperty("devscape-id");

    public static final DiSDICPropertyName PARTICIPANT_ROLE = createStringSDICProperty("participant-role");

    /**
     * Enum names carry type code 2 and the enum class, here DiEntitySubTypeEnum.class.
     */
    public static final DiSDICPropertyName SUB_TYPE = createEnumSDICProperty("sub-type", DiEntitySubTypeEnum.class);

    public static final DiSDICPropertyName ENTITY_REFERENCE = createSDICProperty("entity-reference", List.class);

    public static final DiSDICPropertyName PUBLIC_PART = createStringSDICProperty("public-part");

    public static final DiSDICPropertyName ENTITY = createSDICProperty("entity", List.class);

    public static final DiSDICPropertyName SOURCES = createSDICProperty("source", List.class);

    public static final DiSDICPropertyName MERGED_VERSION = createSDICProperty("merged-version");

    public static final DiSDICPropertyName PURPOSE = createEnumSDICProperty("purpose", DiPublicPartPurposeEnum.class);

    /**
     * Map keys are compared with String.equals, so lookup is case-sensitive:
     * getFromName("target-sc") does not find this "target-sC" entry.
     */
    public static final DiSDICPropertyName TARGET_SC = createSDICProperty("target-sC");

    public static final DiSDICPropertyName ACTIVE_LOCATION = createStringSDICProperty("active-location");

    public static final DiSDICPropertyName ACTIVE_WORKSPACE = createSDICProperty("active-workspace");

    public static final DiSDICPropertyName INACTIVE_LOCATION = createStringSDICProperty("inactive-location");

    public static final DiSDICPropertyName INACTIVE_WORKSPACE = createSDICProperty("inactive-workspace");

    /**
     * Built by the generic factory with an enum class rather than by the enum factory.
     * getPropertyType therefore returns 1, while getPropertyClassType still returns
     * DiSCStateEnum.class.
     */
    public static final DiSDICPropertyName SC_STATE = createSDICProperty("sc-state", DiSCStateEnum.class);

    public static final DiSDICPropertyName DC_SUPPORT_COMPONENT_NAME = createStringSDICProperty("dc-support-component-name");

    public static final DiSDICPropertyName DC_SUPPORT_COMPONENT_VENDOR = createStringSDICProperty("dc-support-component-vendor");

    /**
     * Generic rather than date-typed: type code 1 and no value class, unlike the date-factory
     * names such as RESOLUTION_DATE.
     */
    public static final DiSDICPropertyName CHECK_IN_DATE = createSDICProperty("checkin-Date");

    /**
     * An enum name with type code 2, recording DiVersionedResourceStateEnum.class.
     */
    public static final DiSDICPropertyName VERSION_STATE = createEnumSDICProperty("version-state", DiVersionedResourceStateEnum.class);

    public static final DiSDICPropertyName VERSION_SYNC_STATE = createSDICProperty("version-sync-state");

    /** Check-in ID of a version */
    public static final DiSDICPropertyName CHECKED_IN = createStringSDICProperty("DAV:checked-in");

    /** Check-out ID of a version */
    public static final DiSDICPropertyName CHECKED_OUT = createStringSDICProperty("DAV:checked-out");

    public static final DiSDICPropertyName PREDECESSOR_VERSION_PATH = createStringSDICProperty("predecessor-resource-path");

    public static final DiSDICPropertyName IS_FILE = createBooleanSDICProperty("isFile");

    public static final DiSDICPropertyName IS_COLLECTION = createBooleanSDICProperty("isCollection");

    public static final DiSDICPropertyName IS_VERSIONED = createBooleanSDICProperty("isVersioned");

    /**Dev Config Header property name */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_NAME = createStringSDICProperty("dev-config-name");

    /**Dev Config Header property Description */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_DESC = createStringSDICProperty("dev-config-desciption");

    /**Dev Config Header property buildspaceID */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_BSID = createStringSDICProperty("dev-config-buildspace-id");

    /**Dev Config Header property Caption */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_CAPTION = createStringSDICProperty("dev-config-caption");

    /**Dev Config Header property display path */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_DISPLAY_PATH = createStringSDICProperty("dev-config-display-path");

    /**Dev Config Header property natures */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_NATURES = createSDICProperty("dev-config-natures", String[].class);

    /** Dev Config Header property version */
    public static final DiSDICPropertyName DEV_CONFIG_HEADER_VERSION = createStringSDICProperty("dev-config-version");

    /**This property represents the side file name of a side question */
    public static final DiSDICPropertyName SDIC_SIDE_NAME = createStringSDICProperty("SDIC:SIDE_NAME");

    /**This property represents the side file revsion/@version of a side question */
    public static final DiSDICPropertyName SDIC_SIDE_REL = createStringSDICProperty("SDIC:SIDE_REL");

    /**This property represents the side file id/@id of a side question */
    public static final DiSDICPropertyName SDIC_SIDE_ID = createStringSDICProperty("SDIC:SIDE_ID");

    /**
     * Split at the first colon, so the namespace is "XCM_CLIENT" and the local name is
     * "workspace".
     */
    public static final DiSDICPropertyName XCM_WORKSPACE = createUniqueIDSDICProperty("XCM_CLIENT:workspace");

    /**
     * The only constant built by the object factory, which gives it type code 11.
     */
    public static final DiSDICPropertyName SDIC_OBJ_CREATION_CONTEXT = createDiObjectSDICProperty("XCM_CLIENT:client-id");

    /**
     * Has no colon, so the local name is the whole "CLUSTER_ID" and the namespace is null.
     */
    public static final DiSDICPropertyName CLUSTER_ID = createStringSDICProperty("CLUSTER_ID");

    public static final DiSDICPropertyName CLIENT_NAME = createStringSDICProperty("CLIENT_NAME");

    /**
     * This name and SDIC_NAME_RESERVATION_INFO share the local name "name-reservation" but differ
     * in namespace. Their qualified names therefore differ, and they are neither equal nor
     * competing for one map entry.
     */
    public static final DiSDICPropertyName NAME_RESERVATION_INFO = createStringSDICProperty("XCM:name-reservation");

    public static final DiSDICPropertyName SDIC_NAME_RESERVATION_INFO = createStringSDICProperty("SDIC:name-reservation");

    public static final DiSDICPropertyName COMPONENT_WORKING_RESOURCE_PATH = createStringSDICProperty("component-working-resource-path");

    public static final DiSDICPropertyName COMPONENT_XCM_RESOURCE_PATH = createStringSDICProperty("component-xcm-resource-path");

    /** SDIC property for Filter only */
    public static final DiSDICPropertyName ENTITY_INCLUDE_LIST = createSDICProperty("entity-include-list", List.class);

    /** SDIC property for Filter only */
    public static final DiSDICPropertyName ENTITY_EXCLUDE_LIST = createSDICProperty("entity-exclude-list", List.class);

    public static final DiSDICPropertyName IS_LOADED = createBooleanSDICProperty("is-loaded");

    /** Dependency type Property*/
    public static final DiSDICPropertyName DEPENDENCY_TYPE = createIntegerSDICProperty("dependency-type");
    public static final DiSDICPropertyName DT_RUNTIME_QUALIFIER = createStringSDICProperty("dt-runtime-qualifier");
    public static final DiSDICPropertyName DT_BUILDTIME_QUALIFIER = createStringSDICProperty("dt-buildtime-qualifier");
    public static final DiSDICPropertyName DT_DEPLOYTIME_QUALIFIER = createStringSDICProperty("dt-deploytime-qualifier");
    public static final DiSDICPropertyName DT_DESIGNTIME_QUALIFIER = createStringSDICProperty("dt-designtime-qualifier");

    public static final DiSDICPropertyName PROPAGATION_REQ_ID = createStringSDICProperty("XCM:propagation-request-id");

    public static final DiSDICPropertyName SYNC_STATE = createEnumSDICProperty("Sync-State", DiSyncStateEnum.class);

    /**
     * These list and revision names are generic without a class, so each has type code 1 and a
     * null value class.
     */
    public static final DiSDICPropertyName PREDECESSOR_LIST = createSDICProperty("predecessor-list");

    public static final DiSDICPropertyName SUCCESSOR_LIST = createSDICProperty("successor-list");

    public static final DiSDICPropertyName PREDECESSOR_RELATION_LIST = createSDICProperty("predecessor-relation-list");

    public static final DiSDICPropertyName SUCCESSOR_RELATION_LIST = createSDICProperty("successor-relation-list");

    public static final DiSDICPropertyName REVISION_LIST = createSDICProperty("revision-list");

    public static final DiSDICPropertyName REVISION_RELATION_LIST = createSDICProperty("revision-relation-list");

    public static final DiSDICPropertyName REVISION_SEQUENCE_NUMBER = createSDICProperty("revision-sequence-number");

    public static final DiSDICPropertyName ACTIVE_REVISION = createSDICProperty("active-revision");

    /**
     * Unlike the generic revision names around it, this one comes from the integer factory and
     * carries type code 6.
     */
    public static final DiSDICPropertyName REVISION_ISN = createIntegerSDICProperty("revision-isn");

    public static final DiSDICPropertyName ROOT_REVISION = createSDICProperty("root-revision");

    public static final DiSDICPropertyName RELATION_SOURCE_OBJECT = createSDICProperty("relation-source-object");

    public static final DiSDICPropertyName RELATION_TARGET_OBJECT = createSDICProperty("relation-target-object");

    public static final DiSDICPropertyName IS_ACTIVE_REVISION = createBooleanSDICProperty("is-active-revision");

    public static final DiSDICPropertyName MIGRATIONID = createUniqueIDSDICProperty("migration-id");
    /**
     * An enum name recording DiMigrationStateEnum.class.
     */
    public static final DiSDICPropertyName MIGRATIONSTATE = createEnumSDICProperty("migration-state", DiMigrationStateEnum.class);
    public static final DiSDICPropertyName RELEASE = createStringSDICProperty("release");

    public static final DiSDICPropertyName DC_RELATIVE_PATH = createStringSDICProperty("dc-relative-path");

    /**
     * Shares "dev-component" with DEV_COMPONENT. Being declared later, it replaces DEV_COMPONENT
     * in the lookup map, and the two compare equal.
     */
    @Deprecated
    public static final DiSDICPropertyName DC_NAME = createStringSDICProperty("dev-component");

    @Deprecated
    public static final DiSDICPropertyName DC_VENDOR = createStringSDICProperty("dc-vendor");

    /**
     * Generic without a class: type code 1 and a null value class.
     */
    @Deprecated
    public static final DiSDICPropertyName WORKSPACE_SET = createSDICProperty("XCM:workspace-set");

    public static final DiSDICPropertyName DC_ACCESS_CONTEXT_FETCH_MODE = createBooleanSDICProperty("dc-access-context-fetch-mode");
    public static final DiSDICPropertyName SUBSTOREID = createUniqueIDSDICProperty("substoreid");
    public static final DiSDICPropertyName VERSIONID = createUniqueIDSDICProperty("versionid");
    public static final DiSDICPropertyName SS_ELEM_TYPE = createIntegerSDICProperty("objecttype");
    public static final DiSDICPropertyName SS_CATEGORY = createIntegerSDICProperty("substore-category-enum");

    /**
     * Replaces ACTIVITY_PATH in the map for "XCM:activity". Both are string names and equal.
     */
    @Deprecated
    public static final DiSDICPropertyName ACTIVITY = createStringSDICProperty("XCM:activity");
    /**
     * Replaces ACTIVITY_STATE in the map. Both record DiActivityStateEnum.class, so nothing but
     * identity tells them apart.
     */
    @Deprecated
    public static final DiSDICPropertyName VERSION_SET_STATE = createEnumSDICProperty("XCM:version-set-state", DiActivityStateEnum.class);
    public static final DiSDICPropertyName CREATOR_DISPLAY_NAME = createStringSDICProperty("DAV:creator-displayname");
    /**
     * Replaces INTEGRATION_ISN in the map for "XCM:isn". Both are integer names and equal.
     */
    @Deprecated
    public static final DiSDICPropertyName ISN = createIntegerSDICProperty("XCM:isn");
    @Deprecated
    public static final DiSDICPropertyName RESOURCE_DOCUMENT_TYPE_STATUS = createStringSDICProperty("XCM:doctype-status");

  }

  /**
   * Relation names use the one-argument base constructor, so each has type code 1 and no value
   * class. They register only when DiRelation itself is initialized, i.e. on first access to one
   * of its static fields. Until then getFromName("activities") returns null. Initializing
   * DiRelation first initializes DiSDICPropertyName, its superclass, so all of that class's
   * constants register before these.
   */
  public static class DiRelation extends DiPropertyNameList.DiSDICPropertyName {

    protected DiRelation(final String qualifiedName) {
      super(qualifiedName);
    }

    /**
     * The constructor is protected, so constants are created inside this class or by subclasses.
     * Each qualified name here has no colon and so no namespace.
     */
    public static final DiRelation ACTIVITIES = new DiRelation("activities");

    public static final DiRelation ACTIVE_VERSION = new DiRelation("active-version");

    public static final DiRelation COLLIDING_VERSION = new DiRelation("colliding-version");

    public static final DiRelation COMMON_ANCESSTOR = new DiRelation("common-ancesstor");

    /**
     * Declared with the interface type DiPropertyName, so through this field, without a cast,
     * callers see only that interface and not compare, getPropertyType or getPropertyClassType,
     * unlike the other relation constants.
     */
    public static final DiPropertyName WORKSPACE = new DiRelation("workspace");

    public static final DiPropertyNameList.DiSDICPropertyName DI_PUBLIC_PART = new DiRelation("di-public-part");

    public static final DiPropertyNameList.DiSDICPropertyName DI_ENTITY_OBJ = new DiRelation("di-entity");

  }

  /**
   * Holds the qualified name, its split parts and the one static registry shared by every
   * subclass. Equality and hashing are defined here, so every subclass compares by qualified name
   * alone.
   */
  public abstract static class DiPropertyNameImpl implements DiPropertyName {

    /**
     * The full string given at construction. It is the map key and the sole input to equals,
     * hashCode and toString.
     */
    protected String _qualifiedName;

    private String _name;

    /**
     * Null when the qualified name has no colon after its first character.
     */
    private String _namespace;

    /**
     * One map for all subclasses, keyed by the full qualified name. The superclass is initialized
     * before any subclass, so the map exists before the first constructor runs. The constructor is
     * the only code in this class that writes to it.
     */
    private static Map<String, DiPropertyName> nameToInstance = new HashMap<String, DiPropertyName>();

    /**
     * Returns null for an unknown name, or for one whose declaring class has not been initialized
     * yet. The cast cannot fail, because the map is private and the constructor only stores this.
     */
    public static DiPropertyNameImpl getFromName(String name) {
      return (DiPropertyNameImpl) nameToInstance.get(name);
    }

    /**
     * Builds the key by joining the two strings with nothing between them, so the colon must be
     * part of one argument. For example, ("XCM:", "path") finds "XCM:path".
     */
    public static DiPropertyNameImpl getFromName(String namespace, String name) {
      return (DiPropertyNameImpl) nameToInstance.get(namespace + name);
    }

    /**
     * For example, "DAV:getetag" gives namespace "DAV" and name "getetag". Only the first colon
     * splits, so "a:b:c" gives "a" and "b:c".
     */
    public DiPropertyNameImpl(String qualifiedName) {
      _qualifiedName = qualifiedName;
      int index = _qualifiedName.indexOf(':');
      // Requiring index > 0 means a leading colon is not treated as a separator: ":x" keeps ":x"
      // as the name and leaves the namespace null.
      if (index > 0) {
        _namespace = qualifiedName.substring(0, index);
        _name = qualifiedName.substring(index + 1);
      } else {
        _name = qualifiedName;
      }
      // HashMap.put replaces any earlier instance with the same key. The instance is stored while
      // subclass constructors are still pending, so at this moment fields such as _propertyType
      // have not been assigned yet.
      nameToInstance.put(qualifiedName, this);
    }


    /**
     * The string given at construction, so "XCM:path" comes back as "XCM:path".
     */
    public String getQualifiedName() {
      return _qualifiedName;
    }

    /**
     * @deprecated
     * @see DiPropertyNameList.DiPropertyNameImpl#getQualifiedName()
     */
    @Deprecated
    public String getString() {
      // Kept for older callers. It returns exactly what getQualifiedName returns, and hashCode
      // relies on it.
      return getQualifiedName();
    }

    /**
     * Derived from the same _qualifiedName that equals compares, so equal names always
     * hash alike.
     */
    public int hashCode() {
      return getString().hashCode();
    }

    /**
     * Compares only the qualified name, so constants from different subclasses with different type
     * codes or value classes are equal when their strings match. For example,
     * ACTIVITY_PATH.equals(ACTIVITY) is true. A null argument fails the instanceof test and yields
     * false.
     */
    public boolean equals(final Object object) {
      if (!(object instanceof DiPropertyNameImpl)) {
        return false;
      }
      DiPropertyNameImpl pn = (DiPropertyNameImpl) object;
      return this._qualifiedName.equals(pn._qualifiedName);
    }

    /**
     * Gives the full qualified name, e.g. "XCM:path", so string output and map keys match.
     */
    public String toString() {
      return getQualifiedName();
    }

    /**
     * The part after the first colon, or the whole qualified name when there is no namespace.
     */
    public String getName() {
      return _name;
    }

    /**
     * Null for names without a namespace, such as "content" or "activities".
     */
    public String getNamespace() {
      return _namespace;
    }
  }

}
