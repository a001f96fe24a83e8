package com.sap.di.sdic.component;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiFactoryProvider;
import com.sap.di.sdic.exception.DiEnumException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Development component type. Instances are registered by a lookup key built from
 * component type, component sub type and vendor.</p>
 * 
 */
public class DiDCTypeEnum extends DiEnum {

	/**
	 * Static fields are set up in textual order. TRACE must stay above the predefined types,
	 * because creating a duplicate type logs through it during class initialization.
	 */
	private static final Location TRACE = Location.getLocation(DiDCTypeEnum.class);
	private final static String COLON = ":";
	/**
	 * Vendor of every predefined type, and build plugin vendor of those that name a build plugin.
	 */
	private static final String SAP_VENDOR_CODE = "sap.com";
	/* package */protected String _componentType = null;
	/* package */protected String _componentSubType = null;
	/* package */protected String _componentVendor = null;
	/* package */protected String _buildPluginName = null;
	/* package */protected String _buildPluginVendor = null;
	/* package */protected String _usedPublibPartName = null;
	/* package */protected List<String> _requiredSourceFolders = null;
	/* package */protected List<String> _requiredPackageFolders = null;
	/**
	 * Stored as passed in, without a copy. It stays null for every type created without
	 * dependencies.
	 */
	protected List<DiTransientDependency> _requiredDependencies = null;

	/**
	 * Instance initializers run after the super call and before the rest of the constructor body,
	 * so this list exists when the folder fields fall back to it. When both folder lists are null,
	 * both fields refer to this same list object.
	 */
	private final ArrayList<String> EMPTY_ARRAY_LIST = new ArrayList<String>();
	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum BUILD_PLUGIN = createDCType("Build Plugin", null, SAP_VENDOR_CODE, null, null, null,
			null, null);

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum BUILD_INFRASTRUCTURE = createDCType("Build Infrastructure", null, SAP_VENDOR_CODE, null, null, null,
			null, null);
	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum JAVA = createDCType("Java", null, SAP_VENDOR_CODE, "tc/bi/bp/javaLib", SAP_VENDOR_CODE, "saplib",
			null, getArrayAsList(new String[]{"src/packages"}));
	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum WEBDYNPRO = createDCType("Web Dynpro", null, SAP_VENDOR_CODE, "tc/bi/bp/webDynpro", SAP_VENDOR_CODE,
			"webDynpro", getArrayAsList(new String[]{"META-INF"}), getArrayAsList(new String[] { "src/packages" }));

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum DICTIONARY = createDCType("Dictionary", null, SAP_VENDOR_CODE, "tc/bi/bp/ddic", SAP_VENDOR_CODE,
			"ddic", new ArrayList(), getArrayAsList(new String[] { "src/packages" }));

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum J2EE_WEB_MODULE = createDCType("J2EE", "WebModule", SAP_VENDOR_CODE, "tc/bi/bp/webmodule", SAP_VENDOR_CODE,
			"web", getArrayAsList(new String[] { "WEB-INF", "webContent" }), getArrayAsList(new String[] { "source" }));

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum J2EE_EJB_MODULE = createDCType("J2EE", "EJBModule", SAP_VENDOR_CODE, "tc/bi/bp/ejbmodule", SAP_VENDOR_CODE,
			"ejb", getArrayAsList(new String[] { "META-INF" }), getArrayAsList(new String[] { "ejbModule" }));

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum J2EE_ENTERPRISE_APP = createDCType("J2EE", "Enterprise Application", SAP_VENDOR_CODE,
			"tc/bi/bp/enterpriseApplication",
			SAP_VENDOR_CODE, "enterpriseApplication", getArrayAsList(new String[] { "META-INF" }), null);

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum J2EE_SERVER_LIBRARY = createDCType("J2EE Server Component", "Library", SAP_VENDOR_CODE, "tc/bi/bp/addLib",
			SAP_VENDOR_CODE, "addLib", getArrayAsList(new String[] { "META-INF", "server" }), null);

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum J2EE_SERVER_SERVICE = createDCType("J2EE Server Component", "Service", SAP_VENDOR_CODE,
			"tc/bi/bp/j2eeservice", SAP_VENDOR_CODE, "def", getArrayAsList(new String[] { "META-INF", "server", "dispatcher" }),
			null);

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum EP_PORTAL_CONTENT = createDCType("Enterprise Portal", "Portal Content", SAP_VENDOR_CODE, "tc/bi/bp/pcd",
			SAP_VENDOR_CODE, "def", getArrayAsList(new String[] { "PACKAGE-INF", "src" }), null);

	/**
	 * Predefined DC type.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static final DiDCTypeEnum TEXT = createDCType("Text", null, SAP_VENDOR_CODE, "tc/bi/bp/textsda",
			SAP_VENDOR_CODE, "def", null, null);

	/**
	 * Predefined DC type with default dependencies.
	 * @deprecated - do not use it
	 */
	@Deprecated
	public static DiDCTypeEnum VISUAL_COMPOSER_MODEL = createDCWithDependencies();

	/**
	 * Constructor, use the factory methods.
	 */
	protected DiDCTypeEnum(String name, String componentType, String componentSubType, String componentVendor, String buildPluginName,
			String buildPluginVendor, String usedPublibPartName, List<String> requiredSourceFolders, List<String> requiredPackageFolders,
			List<DiTransientDependency> requiredDepenencies)
		{
		// The lookup key doubles as the enum name, and its hash code as the enum value. A null key
		// throws here.
		super(name, name.hashCode());
		_componentType = componentType;
		_componentSubType = componentSubType;
		_componentVendor = componentVendor;
		_buildPluginName = buildPluginName;
		_buildPluginVendor = buildPluginVendor;
		_usedPublibPartName = usedPublibPartName;
		// The caller's list is copied, so later changes to it do not reach this type. The getters
		// hand out this internal list itself.
		_requiredSourceFolders = (requiredSourceFolders != null) ? new ArrayList<String>(requiredSourceFolders) : EMPTY_ARRAY_LIST;
		_requiredPackageFolders = (requiredPackageFolders != null) ? new ArrayList<String>(requiredPackageFolders) : EMPTY_ARRAY_LIST;
		// Not copied, so later changes to the caller's list remain visible through
		// getRequiredDependencies.
		_requiredDependencies = requiredDepenencies;
	}
	
	/**
	 * User defined dc type can be created using this method. With the subsequence call of 
	 * {@link #getCustomDCType(String, String, String)} the cutom DC type can be obtained.
	 * If there was already a custom type with the same combination of "componentType", "componentSubType" and "vendor" 
	 * (to ensure uniqueness) the already existing one is returned.
	 * @param componentType may not be null
	 * @param componentSubType may be null
	 * @param componentVendor may not be null 
	 * @param buildPluginName may not be null 
	 * @param buildPluginVendor may not be null 
	 * @param usedPublibPartName may be null 
	 * @param requiredSourceFolder may be null, in that case an empty list is used 
	 * @param requiredPackageFolders may be null, in that case an empty list is used
	 * @return a unuque instance basing on the componentType, componentSubType and  componentVendor
	 */
	public static synchronized DiDCTypeEnum createCustomDCType(String componentType, String componentSubType, String componentVendor,
			String buildPluginName, String buildPluginVendor, String usedPublibPartName, List<String> requiredSourceFolder,
			List<String> requiredPackageFolders) {
		// Same as the overload below with no required dependencies.
		return createDCType(componentType, componentSubType, componentVendor, buildPluginName, buildPluginVendor, usedPublibPartName,
				requiredSourceFolder, requiredPackageFolders);
	}
	
	/**
	 * User defined dc type can be created using this method. With the subsequence call of 
	 * {@link #getCustomDCType(String, String, String)} the cutom DC type can be obtained.
	 * If there was already a custom type with the same combination of "componentType", "componentSubType" and "vendor" 
	 * (to ensure uniqueness) the already existing one is returned.
	 * @param componentType may not be null
	 * @param componentSubType may be null 
	 * @param componentVendor may not be null 
	 * @param buildPluginName may not be null 
	 * @param buildPluginVendor may not be null
	 * @param usedPublibPartName may be null
	 * @param requiredSourceFolder may be null, in that case an empty list is used
	 * @param requiredPackageFolders may be null, in that case an empty list is used
	 * @param requiredDependecies may be null
	 * @return a unuque instance basing on the componentType, componentSubType and  componentVendor
	 */
	public static synchronized DiDCTypeEnum createCustomDCType(String componentType, String componentSubType, String componentVendor,
			String buildPluginName, String buildPluginVendor, String usedPublibPartName, List<String> requiredSourceFolder,
			List<String> requiredPackageFolders, List<DiTransientDependency> requiredDependecies) {
		// Like the other create calls, this is checked and created under the class lock, so two
		// concurrent calls with one key get the same instance.
		return createDCType(componentType, componentSubType, componentVendor, buildPluginName, buildPluginVendor, usedPublibPartName,
				requiredSourceFolder, requiredPackageFolders, requiredDependecies);
	}
	

	/**
	 * Gets the dc type based on the componentType, componentSubType and vendor
	 * @param componentType
	 * @param componentSubType
	 * @param vendor
	 * @return the dc type or <code>NULL</code> if there has never been a custom type created with the combination of given componentType, 
	 *  componentSubType and vendor  
	 */
	public static synchronized DiDCTypeEnum getCustomDCType(String componentType, String componentSubType, String vendor) {
		// The key is built the same way as on creation. A type created with a null subtype is
		// found only by a null subtype, not by an empty one.
		String dcTypeKey = createDCLookupKey(componentType, componentSubType, vendor);
		return loadTypeFromName(dcTypeKey);
	}
	
	/**
	 * Example: ("J2EE", "WebModule", "sap.com") gives "J2EE:WebModule:sap.com". ("Java", null,
	 * "sap.com") gives "Java:sap.com". Null type or vendor become the text "null" in the key.
	 */
	private static String createDCLookupKey(String componentType, String componentSubType, String vendor) {
		String dcTypeKey = componentType;
		if (componentSubType != null)
			dcTypeKey += COLON + componentSubType;
		dcTypeKey += COLON + vendor;
		return dcTypeKey;
	}

	private static DiDCTypeEnum loadTypeFromName(String dcTypeKey) {
		try {
			// A DiEnumException from the lookup is read as "not registered" and turned into null.
			return (DiDCTypeEnum) DiEnum.getFromName(DiDCTypeEnum.class, dcTypeKey);
		} catch (DiEnumException e) {
			return null;
		}
	}

	private static synchronized DiDCTypeEnum createDCType(String componentType, String componentSubType, String componentVendor,
			String buildPluginName, String buildPluginVendor, String usedPublibPartName, List<String> requiredSourceFolder,
			List<String> requiredPackageFolders) {
		return createDCType(componentType, componentSubType, componentVendor, buildPluginName, buildPluginVendor, usedPublibPartName,
				requiredSourceFolder, requiredPackageFolders, null);
	}

	/*
	 * Returns the already registered dc type for the lookup key if there is one, otherwise creates a new one.
	 */
	private static synchronized DiDCTypeEnum createDCType(String componentType, String componentSubType, String componentVendor,
			String buildPluginName, String buildPluginVendor, String usedPublibPartName, List<String> requiredSourceFolder,
			List<String> requiredPackageFolders, List<DiTransientDependency> requiredDepenencies) {
		// The lookup and the creation run under the same class lock, so no second instance can
		// appear between them.
		DiDCTypeEnum dcType = getCustomDCType(componentType, componentSubType, componentVendor);
		if (dcType != null) {
			// On a duplicate key the other arguments of this call are ignored. The registered type
			// keeps the values of its first creation.
			TRACE.warningT("Duplicate creation of dc type componentType: " + componentType + " componentSubType:" + componentSubType
					+ " componentVendor:" + componentVendor + ". Create not a new one but returning the existing one.");
			return dcType;
		}

		// The lookup key is passed as the enum name, which is what getCustomDCType searches by.
		return new DiDCTypeEnum(createDCLookupKey(componentType, componentSubType, componentVendor), componentType, componentSubType,
				componentVendor, buildPluginName, buildPluginVendor, usedPublibPartName, requiredSourceFolder, requiredPackageFolders,
				requiredDepenencies);
	}
	
	/**
	 * Always returns a new mutable list. A null array gives an empty list.
	 */
	private final static <T> List<T> getArrayAsList(T[] folders)  {
		List<T> list = new ArrayList<T>();
		if (folders != null) {
			for (int i=0; i<folders.length; i++) {
				list.add(folders[i]);
			}
		}
		return list;
	}

	private static DiDCTypeEnum createDCWithDependencies() {
		// Runs during static initialization of this class, so loading DiDCTypeEnum needs a usable
		// component factory.
		DiComponentFactory componentFactory = DiFactoryProvider.getComponentFactory();
		// Ten build-time dependencies, all on vendor sap.com and public part "default".
		DiTransientDependency[] defaultDependendies = new DiTransientDependency[] {
				getTransientDependency(componentFactory, "tc/cmi", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "tc/ddic/ddicruntime", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "tc/ddic/metamodel/content", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "tc/wd/webdynpro", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "tc/logging", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "tc/wdp/metamodel/content", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "com.sap.aii.proxy.framework", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "com.sap.aii.util.misc", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "com.sap.exception", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY),
				getTransientDependency(componentFactory, "com.sap.mw.jco", SAP_VENDOR_CODE, "default", DiDependency.BUILD_TIME_DEPENDENCY) };
		// Goes through the public create method, so an already registered
		// "VisualComposerModel:sap.com" type is returned instead of a new one.
		return createCustomDCType("VisualComposerModel", null, SAP_VENDOR_CODE,
				"tc/bi/bp/vcmodel", SAP_VENDOR_CODE, "vcmodel",
				new ArrayList(), getArrayAsList(new String[] { "src/packages" }),
				getArrayAsList(defaultDependendies));
	}

	private static DiTransientDependency getTransientDependency(DiComponentFactory componentFactory, String dcName, String dcVendorName,
			String ppName, int defaultDependencyTypes) {
		return componentFactory.createDefaultTransientDependency(dcName, dcVendorName, ppName, defaultDependencyTypes);
	}
	

	/**
	 * Null for types created without a build plugin, such as BUILD_PLUGIN and
	 * BUILD_INFRASTRUCTURE.
	 */
	public String getBuildPluginName() {
		return _buildPluginName;
	}

	public String getBuildPluginVendor() {
		return _buildPluginVendor;
	}

	/**
	 * Returns the component type 
	 * @return the component type
	 */
	public String getComponentType() {
		return _componentType;
	}
	
	/**
	 * Returns the component sub type 
	 * @return the component sub type
	 */
	public String getComponentSubType() {
		// Null when the type has no subtype. Only a non-null subtype is part of the lookup key.
		return _componentSubType;
	}
	
	/**
	 * Returns the vendor 
	 * @return the vendor 
	 */
	public String getComponentVendor() {
		return _componentVendor;
	}
	
	/**
	 * Never null; empty when the type was created with a null list. The internal list is returned,
	 * so changes to it alter the registered type.
	 */
	public List<String> getRequiredPackageFolders() {
		return _requiredPackageFolders;
	}

	/**
	 * Never null; empty when the type was created with a null list. The internal list is returned,
	 * so changes to it alter the registered type.
	 */
	public List<String> getRequiredSourceFolders() {
		return _requiredSourceFolders;
	}

	/**
	 * May be null, as for BUILD_PLUGIN, BUILD_INFRASTRUCTURE and VISUAL_COMPOSER_MODEL's siblings
	 * created without a public part name.
	 */
	public String getUsedPublibPartName() {
		return _usedPublibPartName;
	}
	
	/**
	 * Null for types created without dependencies; only VISUAL_COMPOSER_MODEL among the predefined
	 * types has them.
	 */
	public List<DiTransientDependency> getRequiredDependencies() {
		return _requiredDependencies;
	}

}
