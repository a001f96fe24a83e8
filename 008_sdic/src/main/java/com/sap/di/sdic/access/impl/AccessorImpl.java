package com.sap.di.sdic.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.CBSHost;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.host.NameServerHost;
import com.sap.di.sdic.host.SLDHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectCreationContextImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.impl.DiSDICPropertyImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.event.AfterPropertyUpdate;
import com.sap.di.sdic.repository.access.impl.ResourceAccessorImpl;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICByteArrayInputStream;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.StringParser;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.CommandFactory;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandGroup;
import com.tssap.dtr.client.lib.deltavlib.xcm.IMacro;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The Class AccessorImpl.  Provides various accessor methods to the Repository objects.
 *
 */
public  class AccessorImpl implements Accessor {
	
	/** The _internal manager. */
	protected DiInternalManager _internalManager=null;

	/** The Constant TRACE. */
	private static final Location TRACE = Location.getLocation(ResourceAccessorImpl.class);
	
	/** The _file required properties. */
	protected static String[] _fileRequiredProperties;
	
	/** The _file extended required properties. */
	protected static String[] _fileExtendedRequiredProperties;
	
	/** The _vcr required properties. */
	protected static String[] _vcrRequiredProperties;

	/** The _vcr extended checkout properties. */
	protected static String[] _vcrExtendedCheckoutProperties;
	
	/**
	 * Instantiates a new accessor impl.
	 *
	 * @param mgr the mgr
	 */
	public AccessorImpl(DiInternalManager mgr) {

		// Every host, accessor and GUID lookup in this class delegates to this manager.
		_internalManager = mgr;
	}
	
	/**
	 * Instantiates a new accessor impl.
	 */
	public AccessorImpl() {
		
		// The no-argument constructor binds to the shared DiInternalManager instance.
		_internalManager = DiInternalManager.getInstance();
	}
	
	/**
	 * Copy a property of the {@link DiObject} from source to destination object.
	 * The source and destination property names should be the same as in the SDIC Managed objects.
	 *
	 * @param diObjectFrom : source object of type {@link DiObject}.
	 * @param diObjectTo : destination object of type {@link DiObject}.
	 * @param sdicPropertyName : the property name to copy of type {@link DiSDICPropertyName}.
	 */
	protected final void copyProperty(final DiObject diObjectFrom, final DiObject diObjectTo, final DiSDICPropertyName sdicPropertyName) {
		
		// The value is passed on as returned, so a null source value is written as null.
		setProperty(diObjectTo,sdicPropertyName, getProperty(diObjectFrom, sdicPropertyName));
	}
	
	/**
	 * Copy a property within a single {@link DiObject}.
	 *
	 * @param diObject the {@link DiObject} object. 
	 * @param sdicPropertyNameFrom Source Property of type {@link DiSDICPropertyName}.
	 * @param sdicPropertyNameTo Destination Property of type {@link DiSDICPropertyName}.
	 */
	protected final void copyProperty(final DiObject diObject, final DiSDICPropertyName sdicPropertyNameFrom, final DiSDICPropertyName sdicPropertyNameTo) {
		
		setProperty(diObject, sdicPropertyNameTo, getProperty(diObject,sdicPropertyNameFrom));
	}

	/**
	 * Copy a property of the {@link DiObject} from source to destination object.
	 *
	 * @param diObjectFrom Source {@link DiObject}.
	 * @param diObjectTo   Destination {@link DiObject}.
	 * @param sdicPropertyNameFrom Source {@link DiSDICPropertyName}.
	 * @param sdicPropertyNameTo Destination {@link DiSDICPropertyName}.
	 */
	protected final void copyProperty(final DiObject diObjectFrom, final DiObject diObjectTo, final DiSDICPropertyName sdicPropertyNameFrom, final DiSDICPropertyName sdicPropertyNameTo) {
		
		setProperty(diObjectTo,sdicPropertyNameTo, getProperty(diObjectFrom, sdicPropertyNameFrom));
	}

	/**
	 * Gets the property.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param requiredProperty the required {@link DiPropertyName}
	 * @return the property.
	 */
	protected final Object getProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		// Every property accessor here casts the object to DiObjectImpl and the name to
		// DiSDICPropertyName. Any other implementation causes a ClassCastException.
		return ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

	/**
	 * Gets the string property.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param requiredProperty the required {@link DiPropertyName}.
	 * @return the string property.
	 */
	protected final String getStringProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		// The stored value is cast to the requested type. A value of another type throws
		// ClassCastException, and null is returned as null.
		return (String) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

	/**
	 * Gets the boolean property.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param requiredProperty the required property {@link DiPropertyName}.
	 * @return the boolean property.
	 */
	protected final Boolean getBooleanProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		return (Boolean) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

    /**
     * Gets the integer property.
     *
     * @param obj the {@link DiObject} property belongs to.
     * @param requiredProperty the required property {@link DiPropertyName}.
     * @return the integer property.
     */
    protected final Integer getIntegerProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		return (Integer) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

	/**
	 * Gets the long property.
	 * 
	 * @param obj the {@link DiObject} property belongs to.
     * @param requiredProperty the required property {@link DiPropertyName}.
	 * @return the long property.
	 */
	protected final Long getLongProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		return (Long) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

	/**
	 * Gets the date property.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param requiredProperty the required property {@link DiPropertyName}.
	 * @return the date property.
	 */
	protected final Date getDateProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		return (Date) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

	/**
	 * Gets the unique id property.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param requiredProperty the required property {@link DiPropertyName}.
	 * @return the unique id property.
	 */
	protected final IDProperty getUniqueIDProperty(final DiObject obj, final DiPropertyName requiredProperty) {

		return (IDProperty) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

	/**
	 * Gets the SDIC byte array input stream.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param requiredProperty the required {@link DiPropertyName}.
	 * @return the SDIC byte array input stream.
	 */
	protected final SDICByteArrayInputStream getSDICByteArrayInputStream(final DiObject obj,final DiPropertyName requiredProperty) {

		return (SDICByteArrayInputStream) ((DiObjectImpl) obj).getSDICProperty((DiSDICPropertyName) requiredProperty);
	}

    /**
     * Gets the required stream property of the {@link DiObject} as <code>String</code>
     *
     * @param obj the {@link DiObject} property belongs to.
     * @param requiredProperty the required {@link DiPropertyName}.
     * @return the SDIC byte array input stream as <code>String</code> if found else <code>null</code>
     */
    protected final String getSDICByteArrayInputStreamAsString(final DiObject obj,final DiPropertyName requiredProperty) {
        String description = null;
        final SDICByteArrayInputStream stream = getSDICByteArrayInputStream(obj, requiredProperty);
        // Null when the stream property is unset; otherwise the stream's content as a String.
        if (stream != null) {
            description = stream.getAsString();
        }
        return description;
    }

	/**
	 * Sets a property.
	 *
	 * @param obj the {@link DiObject} property belongs to.
	 * @param property the {@link DiPropertyName}.
	 * @param value the value of type {@link Object} of the property to be set.
	 */
	protected final void setProperty(final DiObject obj, final DiPropertyName property, final Object value) {
		((DiObjectImpl) obj).setSDICProperty(property, value);
	}
	
	/**
	 * Gets the DTR Host.
	 *
	 * @param diObject the {@link DiObject}
	 * @return the {@link DTRHost}
	 * @throws DiException the {@link DiException}
	 */
	public final DTRHost getDTRHost(final DiObject diObject) throws DiException {
		return _internalManager.getDTRHost(diObject);
	}

	/**
	 * Gets the DTR Host.
	 *
	 * 
	 * @param diMgr :{@link DiManager}
	 * @param urlkey :URL key
	 * @return the {@link DTRHost}
	 * @throws DiException the DI exception
	 */
	public final DTRHost getDTRHost(DiManager diMgr, String urlkey) throws DiException {
		return _internalManager.getDTRHost(diMgr, urlkey);
	}

	/**
	 * Gets the CBS Host.
	 *
	 * @param diMgr the {@link DiManager}.
	 * @param url the URL.
	 * @return the {@link CBSHost}.
	 * @throws DiException the DI exception
	 */
	public final CBSHost getCBSHost(final DiManager diMgr, String url) throws DiException {
		
		return _internalManager.getCBSHost(diMgr,url);
	}
	
	/**
	 * Gets the CBS Host.
	 *
	 * @param diObject the {@link DiObject}.
	 * @return the {@link CBSHost}.
	 * @throws DiException the DI exception
	 */
	public final CBSHost getCBSHost(final DiObject diObject) throws DiException {
		
		return _internalManager.getCBSHost(diObject);
	}

	/**
	 * Gets the CMS Host
	 *
	 * @return the CMS Host
	 * @throws DiException the DI exception
	 */
	public final CMSHost getCMSHost(final DiObject obj) throws DiException {
		
		return _internalManager.getCMSHost(obj);
	}
	
	/**
	 * Gets the CMS Host
	 *
	 * @return the CMS Host
	 * @throws DiException the DI exception
	 */
	public final CMSHost getCMSHost(final DiManager mgr, final String urlKey) throws DiException {
		
		return _internalManager.getCMSHost(mgr,urlKey);
	}
	
	/**
	 * Gets the SLD Host
	 *
	 * @return the SLD Host
	 */
	public final SLDHost getSLDHost(final DiManager mgr) throws DiException {
		
		return _internalManager.getSLDHost(mgr);
	}

	/**
	 * Getting Accessor Class corresponding to the SDIC Managed Object.
	 *
	 * @param clazz the SDIC Managed object {@link Class}
	 * @return the accessor
	 */
	public final Accessor getAccessor(final Class<?> clazz ) {

		return _internalManager.getAccessor(clazz);
	}
	
	/**
	 * Gets the name server host
	 *
	 * @param mgr the {@link DiManager}
	 * @return the NameServerHost
	 * @throws DiException the DI exception
	 */
    public final NameServerHost getNameServerHost(final DiManager mgr) throws DiException {
    	
        return _internalManager.getNameServerHost(mgr);
    }
    
	/**
	 * Sets the uRL key.
	 *
	 * @param keyObject the key object from which URL key has to be set.
	 * @param object the object on which the URL key is to be set.
	 */
	protected final void setURLKey(final DiObject keyObject, final DiObject object) {
		
		((DiObjectImpl) object).setURLKey(getURLKey(keyObject));
	}
	
	/**
	 * Gets the uRL key.
	 *
	 * @param keyObject the key object
	 * @return the uRL key
	 */
	protected final String getURLKey(final DiObject keyObject) {
		
		return ((DiObjectImpl) keyObject).getURLKey();
	}
	
	/**
	 * Fill otherProperties from the DVLIB {@link IProperty} into the {@link DiObjectImpl}.
	 *
	 * @param propertyList the property list of type {@link IProperty[]}
	 * @param diObject the {@link DiObjectImpl}
	 */
	protected void fillOtherProperties(final IProperty[] propertyList, final DiObjectImpl diObject) {

		for (int index = 0; index < propertyList.length; index++) {
			final String value = propertyList[index].getValue();
			// The side ID property is not stored itself; it is split into side name and side
			// release. Only the first colon splits: "abc:1.0" gives name "abc" and release "1.0",
			// "a:b:c" gives "a" and "b:c". With no colon, or a colon at index 0, the whole value
			// becomes the name and the release stays null.
			if (propertyList[index].getQualifiedName().equals(DiSDICPropertyName.SDIC_SIDE_ID.getQualifiedName())) {
                String sideName = null;
                String sideRelease = null;
                // A null side ID value still overwrites both side name and side release with null.
                if (value != null) {
                    final int i = value.indexOf(COLON);
                    if (i > 0) {
                        sideName = value.substring(0, i);
                        sideRelease = value.substring(i+1);
                    } else {
                        sideName = value;
                    }
                }
				diObject.setSDICProperty(DiSDICPropertyName.SDIC_SIDE_NAME, sideName);
                diObject.setSDICProperty(DiSDICPropertyName.SDIC_SIDE_REL, sideRelease);
            } else {
                // Every other property is stored under the name resolved from its qualified name,
                // with its raw string value.
                diObject.setSDICProperty(DiPropertyNameList.DiPropertyNameImpl.getFromName(propertyList[index].getQualifiedName()), value);
            }
		}

	}
	
	/** The Constant COLON. */
	private static final String COLON = ":";
	
	 protected final void setServerProperties(final IResource dvRes, final DiResource resource, final DiProperty[] sdicProps, final boolean persistInStateStore) throws VcmFailure, DiException {
			
			final IPropertyFactory pf = PropertyFactoryAccess.getFactory();
			
			final List<IProperty> propList = new ArrayList<IProperty>();
			
			// Every property goes to the server as a string property. Only SDIC properties are
			// mirrored onto the local resource, and only when a resource is given.
			for(int i = 0; i < sdicProps.length; i++){
				final IProperty prop = pf.createStringProperty(sdicProps[i].getNamespace(), sdicProps[i].getName(), sdicProps[i].getValue());
				propList.add(prop);
				if(sdicProps[i].isSDICProperty() && resource != null){
					this.setProperty(resource, sdicProps[i].getPropertyName(), sdicProps[i].getValue()); 
				}
			}

			// All properties are sent in a single call, after the local values have been set. If
			// this call throws VcmFailure, the local resource already holds the new values and no
			// listener is informed.
			dvRes.setProperties(propList.toArray(new IProperty[propList.size()]));
			// Listeners run only after the server write has returned, and only when persisting is
			// requested and a local resource exists. Activities and other resources raise
			// different operation types.
			if(persistInStateStore && resource != null){
				DiRepositoryOperationTypeEnum opertationType = null;
				if(resource instanceof DiActivity){
					opertationType = DiRepositoryOperationTypeEnum.ACTIVITY_PROPERTYUPDATE;
				}
				else{
					opertationType = DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_PROPERTYUPDATE;
				}
				final AfterPropertyUpdate afterPropUpdate = new AfterPropertyUpdate(resource,opertationType);
				try {
					afterPropUpdate.informListeners();
				} catch (DiException e) {
					// A listener failure is rewrapped in a new DiException, so callers see it as a
					// failure of this call.
					throw new DiException(TRACE, e);
				}
			}
		}
	 /**
 	 * Sets the specified server properties to a list of  {@link IResource}s passed.
 	 *
 	 * @param diObject the {@link DiObject}
 	 * @param dvResources the {@link IResource}'s
 	 * @param sdicProps the properties to be set
 	 * @throws VcmFailure the vcm failure
 	 * @throws DiException the DI exception
 	 */
 	protected final void massSetServerProperties(final DiObject diObject, final List<IResource> dvResources, final DiProperty[] sdicProps) throws VcmFailure, DiException {
			massSetServerProperties(diObject, dvResources, sdicProps, false);
		}
	 /**
 	 * Mass set server properties.
 	 *
 	 * @param diObject the {@link DiObject}
 	 * @param dvResources the {@link IResource} list
 	 * @param sdicProps the properties to be set
 	 * @param hrefProperty the href property
 	 * @throws VcmFailure the vcm failure
 	 * @throws DiException the DI exception
 	 */
 	private final void massSetServerProperties(final DiObject diObject, final List<IResource> dvResources, final DiProperty[] sdicProps, final boolean hrefProperty) throws VcmFailure, DiException {

		final IPropertyFactory pf = PropertyFactoryAccess.getFactory();
		
		final List<IProperty> propList = new ArrayList<IProperty>();
		
		for(int i = 0; i < sdicProps.length; i++){
			IProperty prop = null;
			if(hrefProperty){
				prop = pf.createDavHrefSetProperty(sdicProps[i].getNamespace(), sdicProps[i].getName(), new String[] {sdicProps[i].getValue()});
			}else{
				prop = pf.createStringProperty(sdicProps[i].getNamespace(), sdicProps[i].getName(), sdicProps[i].getValue());
			}
			propList.add(prop);
		}

		// All resources receive the same property array.
		final IProperty[] properties = propList.toArray(new IProperty[propList.size()]);
		
			final DTRHost dtrHost = getDTRHost(diObject);
			
			final MacroListener ml = new MacroListener();
			// stopOnFailure makes the macro stop at the first failing command.
			final IMacro macro = CommandFactory.createMacro(ml, CommandFactory.createMacroOptions().stopOnFailure(), dtrHost.getConnectionID());
			ICommandGroup transaction = null;	
			for (final Iterator<IResource> iterator = dvResources.iterator(); iterator.hasNext();) {
				final IResource resource = iterator.next();
				// A single transactional group is created lazily for the first resource, and every
				// later command joins it. An empty list creates no group, and the macro executes
				// with nothing in it.
				transaction = transaction !=null ? transaction : macro.createTransactionalCommandGroup();
				final ICommand command = CommandFactory.createSetPropertyCommand(resource, properties);
				
				transaction.addCommand(command);
			}
			macro.execute();
			// Command failures are reported through the listener, not by execute(), so the result
			// must be checked here and turned into an exception.
			if (!ml.succesful()){
				throw new DiRemoteServerException(TRACE, TextConstants.GENERIC_ERROR_MESSAGE.msg(ml.getErrorMessage()));
			}
	}
	
	/**
 	 * Mass set server context and dead property of the {@link DiObject}.
 	 *
 	 * @param rootFolder the root folder the folder of type {@link DiObject}
 	 * @param dvResources the {@link IResource} list
 	 */
 	protected final void massSetServerContextDeadProperties(final DiObject rootFolder, final List<IResource> dvResources) {

		try {
			final DiProperty diCurrentCreationContextProperty = getCurrentCreationContextProperty(rootFolder);
			// Set the vcm context dead property
			final DiProperty[] defaultDeadProperties = new DiProperty[] {diCurrentCreationContextProperty};
			// Only the creation context property is written, to every resource in one macro. Any
			// failure is traced and never reaches the caller.
			massSetServerProperties(rootFolder, dvResources, defaultDeadProperties);
			
		} catch (VcmFailure e) {
			SDICLogUtil.traceDebug(TRACE,e.getMessage());
			// Errors are treated as non-critical and only traced
		} catch (DiException e) {
			SDICLogUtil.traceDebug(TRACE,e.getMessage());
			// Errors are treated as non-critical and only traced
		}
	}

 	/**
 	 * Sets the server properties of the {@link IResource} dvRes to sdicProps passed.
 	 *
 	 * @param dvRes the {@link IResource} whose properties need to be set
 	 * @param sdicProps the properties to be set
 	 * @param persistInStateStore the persist in state store
 	 * @throws VcmFailure the vcm failure
 	 * @throws DiException the DI exception
 	 */
 	protected final void setServerProperties(final IResource dvRes, final DiProperty[] sdicProps, final boolean persistInStateStore) throws VcmFailure, DiException {
		// With a null resource, nothing is set locally and no listener is informed, whatever
		// persistInStateStore says.
		setServerProperties((IResource)dvRes, null, sdicProps, persistInStateStore);
	}
	
	/**
	 * Gets the dead property of the {@link IResource}.
	 *
	 * @param dvResource the {@link IResource}
	 * @param namespace :Namespace of the property
	 * @param name the name of the property
	 * @return the dead property
	 * @throws VcmFailure the vcm failure
	 */
	public String getDeadProperty(final IResource dvResource, final String namespace, final String name) throws VcmFailure {
		// The empty property serves only to compute the qualified name from namespace and name.
		IProperty deadProperty = PropertyFactoryAccess.getFactory().createEmptyProperty(namespace, name);
		deadProperty = dvResource.getProperty(deadProperty.getQualifiedName());
        // Null when the resource has no such property.
        if(deadProperty != null){
            return deadProperty.getValue();
        }
        return null;
    }

	/**
	 * Gets the SIDE ID of the current instance of the {@link DiManager}
	 *
	 * @param mgr the {@link DiManager}
	 * @return the SIDE ID as a {@link String}
	 */
	protected String getSIDEID(final DiManager mgr) {

		// Read from the manager's environment and cast to String.
		return (String) mgr.getEnvironment().get("sdic.control.side.component.code");
	}

	/**
	 * Gets the SIDE ID of the current instance of the {@link DiObject}
	 *
	 * @param obj the {@link DiObject}
	 * @return the SIDE ID as a {@link String}
	 */
	protected String getSIDEID(final DiObject obj) {

		return getSIDEID(obj.getManager());
	}
	
	/**
	 * @param diObject the object on which the properties would be set
	 * @param value the property value
	 */
	public void fillResourceIdentifier(final DiObjectImpl diObject, final String value) {

		// A null value leaves any existing side name untouched, whereas fillOtherProperties
		// overwrites it with null.
		if (value != null) {
			setProperty(diObject, DiSDICPropertyName.SDIC_SIDE_NAME, value);
		}
	
	}
	
	/**
	 * Gets the GUID generator.
	 *
	 * @return the GUID generator.
	 */
	protected final IGUIDGenerator getGUIDGenerator() {
		
		return _internalManager.getGUIDGenerator();
	}
	
	/**
	 * Creates a GUID from a String.
	 *
	 * @param name the name
	 * @return the guid
	 */
	protected final IGUID createGUID(final String name) {
		
		// The same generator serves both the name-based and the plain GUID variants.
		return getGUIDGenerator().createGUID(name);
	}
	
	/**
	 * Creates a GUID.
	 *
	 * @return the guid
	 */
	protected final IGUID createGUID() {
		
		return getGUIDGenerator().createGUID();
	}
	
	/**
	 * Sets the validity of the {@link DiObject} passed.
	 *
	 * @param diObj the {@link DiObject} for which the validity has to be set
	 * @param validity the validity
	 */
	protected void setValidity(final DiObject diObj, final boolean validity) {
		
		((DiObjectImpl)diObj).setValidity(validity);
	}
	
	/**
	 * Sets the validity of the {@link DiObject}s passed.
	 *
	 * @param diObj the {@link DiObject}s for which the validity needs to set.
	 * @param valididty the validity
	 */
	protected void setValidity(final DiObject[] diObj, final boolean valididty) {
		
		for(int i = 0; i < diObj.length; i++  ){
			((DiObjectImpl)diObj[i]).setValidity(valididty);
		}
		
	}

	/**
	 * Checks for DTR supports macro command.
	 *
	 * @param diObj the {@link DiObject}
	 * @return true, if is macro supported by repository
	 * @throws DiException the DI exception
	 */
	public boolean  isMacroSupportedByRepository(final DiObject diObj) throws DiException {

		// Asks the DTR host for the object's repository, so each call goes through a host lookup.
		return getDTRHost(diObj).isMacroSupported();
		
	}
	
	/**
	 * Checks if  propagation request is supported.
	 *
	 * @param diObj the {@link DiObject}
	 * @return true, if is propagation request supported by repository
	 * @throws DiException the DI exception
	 */
	public boolean  isPropagationRequestSupportedByRepository(final DiObject diObj) throws DiException {
		
		// Propagation support is reported through the host's VS-group-in-activity-report
		// capability.
		return getDTRHost(diObj).isVSGroupInActivityReportSupported();
	}

	/**
	 * Constructs the client ID from the client name and the cluster ID.
	 *
	 * @param clientName the client name
	 * @param clusterInfo the cluster ID
	 * @return the constructed value 
	 */
	protected String constructClientClusterId(final String clientName, final String clusterInfo) {
		StringBuffer tempContext = new StringBuffer();
		// The result has the form "sdic#<clusterInfo>#<clientName>". For example, cluster info
		// "S01#host" and client "c1" give "sdic#S01#host#c1".
		tempContext.append("sdic").append("#")
			.append(clusterInfo).append("#")
			.append(clientName);
	   
	   return tempContext.toString();
	  }
	

	/**
	 * Get the current Cluster Info
	 * @return	The current Cluster ID as a String
	 */
	protected String getCurrentClusterInfo() {
		DiInternalManager diInternalManager = DiInternalManager.getInstance();
		// Joins the system ID and system name with '#', so the cluster info itself holds one
		// separator.
		return DiInternalManager.getInstance().getSystemID()+"#"+ diInternalManager.getSystemName();	
	}

	/**
	 * Gets the client name from the environment of the {@link DiObject}
	 * @param diObj	The {@link DiObject} from which the client name has to be fetched
	 * @return	The client name
	 */
	protected String getClientNameFromEnv(DiObject diObj) {
		
		// The client name comes from the manager environment under this key and is cast to String.
		return (String)diObj.getManager().getEnvironment().get("sdic.control.clientid");
		
	}
	
	/**
	 * Construct the {@link DiObjectCreationContext} from the Creation Context property
	 * of the {@link IResource}
	 * @param dvResource	The {@link IResource} from which the Creation Context has to be fetched
	 * @return	The {@link DiObjectCreationContext}
	 * @throws DiException
	 */
	protected DiObjectCreationContext constructCreationContextFromDVResource(
			IResource dvResource) throws DiException {
		
		DiObjectCreationContext diObjectCreationContext = null;
		String userName = null, clientClusterInfo = null;
		clientClusterInfo = getClientClusterInfo(dvResource);
		// A missing or empty creation context property is replaced by this fixed default, so the
		// context is never built from null or empty cluster info.
		if(StringParser.isNullOrEmptyString(clientClusterInfo)){
			clientClusterInfo = "novalue.novalue#novalue";
		}
		try {
			// The author stored on the server resource becomes the user name of the context.
			userName = dvResource.getAuthor();
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		}

		diObjectCreationContext = new DiObjectCreationContextImpl(clientClusterInfo, userName);
		
		return diObjectCreationContext;
	}
	
	/**
	 * Get the Creation Context property from the {@link IResource}
	 * @param dvResource	{@link IResource} whose Creation Context has to be fetched
	 * @return	The Creation Context property as a {@link String}
	 * @throws DiException
	 */
	protected String getClientClusterInfo(IResource dvResource) throws DiException {
		
		IProperty dvClusterInfoProperty;
		try {
			dvClusterInfoProperty = dvResource.getProperty(DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT.getQualifiedName());
			// A missing property yields null; constructCreationContextFromDVResource substitutes
			// its default in that case.
			if(dvClusterInfoProperty==null){
				return null;
			}
			return dvClusterInfoProperty.getValue();
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		}
		
	}
		
	/**
	 * Fill the {@link DiObjectCreationContext} passed to the Creation Context property.
	 * @param diObject	The {@link DiObject} for which the {@link DiObjectCreationContext} has to be filled
	 * @param diObjectCreationContext	The {@link DiObjectCreationContext} which will be filled
	 * @throws DiException
	 */
	protected void fillCreationContext(DiObject diObject,
			                           DiObjectCreationContext diObjectCreationContext) throws DiException {
		
		setProperty(diObject, DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT, diObjectCreationContext);
		// Only versioned resources that were loaded from the state store raise a property-update
		// event. Other objects change only in memory.
		if(diObject instanceof DiVersionedResource && ((DiObjectImpl)diObject).isObjectFromStateStore()){
			AfterPropertyUpdate afterPropUpdate = new AfterPropertyUpdate(diObject,DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_PROPERTYUPDATE);
			afterPropUpdate.informListeners();
		}
		
	}

	/**
	 * Fill the creation context of the {@link DiObject} based on the {@link IResource} passed.
	 * @param diObject	The {@link DiObject} whose creation context has to be filled
	 * @param dvResource	The {@link IResource} on the basis of which the creation context has to be filled
	 * @throws DiException
	 */
	protected DiObjectCreationContext fillCreationContext(DiObject diObject,
												IResource dvResource) throws DiException{

		DiMonitor monitor = diObject.getManager().getMonitor();
		monitor.startRequest(TRACE, "fillCreationContext");
		try {
			// May throw; endRequest is still reached through finally.
			DiObjectCreationContext diObjectCreationContext = constructCreationContextFromDVResource(dvResource);
			fillCreationContext(diObject,diObjectCreationContext);
			return diObjectCreationContext;
		} finally {
			monitor.endRequest();
		}
	}
	
	/**
	 * Fill the creation context of the {@link DiObject} based on the Currnt Cluster Info and the author
	 * @param diObject	The {@link DiObject} whose creation context has to be filled
	 */
	protected void fillCreationContextOnDiObject(DiObject diObject,
			String clusterclientInfo) {

		// The user name comes from the creator display name already on the object, not from the
		// server.
		String userName = getStringProperty(diObject,DiSDICPropertyName.CREATOR_DISPLAY_NAME);
		setProperty(diObject, DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT, new DiObjectCreationContextImpl(clusterclientInfo, userName));
	}

	/**
	 * Get the Creation Context from the Creation Context property of the {@link DiObject} passed
	 * @param diObject	The {@link DiObject} whose Creation Context has to be fetched
	 * @return	The Creation Context
	 * @throws DiException
	 */
	protected DiObjectCreationContext getCreationContextFromDiObject(
			DiObject diObject) throws DiException {
		
		// The property may hold either a context object or a plain String. A String is wrapped
		// together with the creator display name. Null or any other type gives null.
		final Object prop = getProperty(diObject, DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT);
			if(prop != null){
				if(prop instanceof DiObjectCreationContext)
						return (DiObjectCreationContext)prop;
				else if(prop instanceof String){
					String userName = getStringProperty(diObject,DiSDICPropertyName.CREATOR_DISPLAY_NAME);
					return new DiObjectCreationContextImpl((String)prop,userName);
				}
				return null;
			}	
			return null;
	}
	
	/**
	 * @param diObject the {@link DiObject} for which the property has to be 
	 * created with the client cluster information
	 * @return DiProperty a DiProperty
	 */
	protected DiProperty getCurrentCreationContextProperty(DiObject diObject) {
		String clientName = getClientNameFromEnv(diObject);
		String clusterId = getCurrentClusterInfo();
		// The value is built fresh from the current environment and cluster on every call. The
		// object's stored property is not consulted.
		return new DiSDICPropertyImpl(DiSDICPropertyName.SDIC_OBJ_CREATION_CONTEXT, constructClientClusterId(clientName, clusterId));
	}
	
	/**
	 * Return the value for Creation Context and Servere context dead property
	 * @param diObject
	 * @param dvResource
	 * @param persistInStateStore
	 * @return
	 * @throws DiException
	 */
	protected DiProperty setServerContextDeadProperty(DiObject diObject, IResource dvResource, boolean persistInStateStore) throws DiException{
				
		// Only the creation context is written to the server resource. It is returned so the
		// caller can reuse the exact value written.
		DiProperty diCurrentCreationContextProperty = getCurrentCreationContextProperty(diObject);
		// Set the vcm context dead property
		final DiProperty[] defaultDeadProperties = new DiProperty[] {diCurrentCreationContextProperty};

		try {
			setServerProperties(dvResource, defaultDeadProperties, persistInStateStore);
		} catch (VcmFailure e) {
			// Server failures are wrapped in DiException, so callers handle a single exception
			// type.
			throw new DiException(TRACE, e);
		}
		return diCurrentCreationContextProperty;
	}
	
	/**
	 * Check if the source object of the workspace is integrated in the source activity.
	 * @param anyResButActivity
	 * @param diActivity
	 * @return
	 * @throws DiRemoteServerException
	 */
	protected boolean isActivityInvolvedInWS(DiObject anyResButActivity,
			DiActivity diActivity) throws DiRemoteServerException {
		IDProperty wsID = null;
		String wsPath = null;
		// A workspace is identified by its own resource ID and absolute path. Any other resource
		// uses the workspace ID and DAV workspace path it refers to.
		if(anyResButActivity instanceof DiWorkspace) {
			wsID = (IDProperty) ((DiObjectImpl)anyResButActivity)
			.getSDICProperty(DiSDICPropertyName.RESOURCEID);
			wsPath = (String) ((DiObjectImpl)anyResButActivity)
			.getSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		} else {
			wsID = (IDProperty) ((DiObjectImpl)anyResButActivity)
			.getSDICProperty(DiSDICPropertyName.WORKSPACE_ID);	
			wsPath = (String) ((DiObjectImpl)anyResButActivity)
			.getSDICProperty(DiSDICPropertyName.DAV_WORKSPACE);
		}
		IDProperty client_wsId = (IDProperty) ((DiObjectImpl)diActivity)
		.getSDICProperty(DiSDICPropertyName.XCM_WORKSPACE);
		
		// A matching workspace ID is enough, whether the activity is open or not.
		if(client_wsId != null && client_wsId.equals(wsID))
			return true;
		
		// An open activity whose workspace ID does not match is never counted as involved. Only
		// closed activities fall back to the integrated-workspace list.
		if(!diActivity.isOpen()) {
			// The path passes through ensureTrailingSlash before the exact equals comparison with
			// each list entry.
			wsPath = PathUtilities.ensureTrailingSlash(wsPath);
			String[] workspaces = (String[]) ((DiObjectImpl)diActivity)
			.getSDICProperty(DiSDICPropertyName.INTEGRATED_TO_WORKSPACES);
			// A closed activity with no integrated-workspace list counts as involved.
			if(workspaces == null)
				return true;
			else {
				for (int i=0;i<workspaces.length;i++) {
					if(workspaces[i].equals(wsPath))
						return true;
				}
			}
		}
		return false;
	}
	
	
	
	
}
