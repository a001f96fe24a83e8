/*
 * Manages public parts of development components: it builds them from public-part XML through the
 * component library, edits their entities, entity references, grants, caption and description, and
 * links them to versioned files. The editing methods share one sequence: read IS_LOCAL, call
 * checkEditable, parse the cached CONTENT_BLOB into a library PublicPart, apply the change through
 * the matching accessor, then call serializeAndPersistPP. That call re-serializes into
 * CONTENT_BLOB and CONTENT_LENGTH and, for parts that are not local, writes the XML to the
 * versioned file in the inactive workspace. The shared state is the property cache of each public
 * part, read and written through getProperty and setProperty. The version-control methods refresh
 * the state properties from the versioned file after each repository call.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.PublicPartArchiveAccessor;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.DCGrantAccessor;
import com.sap.di.sdic.component.access.EntityAccessor;
import com.sap.di.sdic.component.access.EntityReferenceAccessor;
import com.sap.di.sdic.component.access.GrantAccessor;
import com.sap.di.sdic.component.access.PublicPartAccessor;
import com.sap.di.sdic.component.access.SCGrantAccessor;
import com.sap.di.sdic.component.impl.DiPublicPartDummyImpl;
import com.sap.di.sdic.component.impl.DiPublicPartImpl;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.exception.DiXMLParsingException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.FileAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.event.UpdateDCMetaDataContent;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.DiPPOutputProvider;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.complib.ComponentFactory;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PublicPart;
import com.sap.tc.complib.provider.AbstractPPInputProvider;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.xml.XMLException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * To implement the PublicPartAccessor interface.
 */
public class PublicPartAccessorImpl extends AccessorImpl implements PublicPartAccessor
{
	/**
	 * Location passed to every exception raised here and used for the debug traces.
	 */
	private static final Location TRACE = 
		Location.getLocation(PublicPartAccessorImpl.class);

	/**
	 * Creates a PublicPartAccessorImpl implementation object.
	 * @param mgr DiInternalManager which manages this object.
	 */	
	public PublicPartAccessorImpl(DiInternalManager mgr)
	{
		super(mgr);
	}

	/**
	 * Returns the cached PURPOSE; fillAttributes sets it only when the parsed public part declares
	 * a purpose.
	 */
	public DiPublicPartPurposeEnum getPurpose(DiPublicPart obj)
	{
		return (DiPublicPartPurposeEnum) getProperty(obj, 
			DiSDICPropertyName.PURPOSE);
	}
	
	/**
	 * Copies the cached ENTITY list into a new array, so changing the array does not change the
	 * cache. The list is set by loadEntities or createPublicPart.
	 */
	public DiEntity[] getEntities(DiPublicPart obj) throws DiException
	{
		List<DiEntity> entities = (List<DiEntity>)getProperty(obj, DiSDICPropertyName.ENTITY);
		return entities.toArray(new DiEntity[entities.size()]);
	}
		
	public DiEntityReference[] getEntityReferences(DiPublicPart obj) throws DiException
	{
		List<DiEntityReference> entitiesReference = (List<DiEntityReference>)getProperty(obj, DiSDICPropertyName.ENTITY_REFERENCE);
		return entitiesReference.toArray(new DiEntityReference[entitiesReference.size()]);
	}
	
	/**
	 * Each step depends on the one before it: the editability check, parsing the blob, adding
	 * through EntityReferenceAccessor, persisting, and then rebuilding the cached reference list
	 * from the changed library object. This keeps ENTITY_REFERENCE in line with the serialized
	 * content.
	 */
	public DiEntityReference addEntityReference(DiPublicPart obj,
		DiEntity entity) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);
		
		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);
		
		EntityReferenceAccessor accessor = (EntityReferenceAccessor)getAccessor(DiEntityReference.class);	
		DiEntityReference diEntityReference = accessor.addReferenceToPublicPart(obj, entity, cbsPP);
		
		// The new XML is stored before the list is reloaded, so a failed persist leaves the old
		// ENTITY_REFERENCE list in the cache.
		serializeAndPersistPP(obj, isLocal, cbsPP);
		
		List<DiEntityReference> updatedEntityRefs = accessor.loadEntityReferencesFromPublicPart(
			obj.getDevelopmentComponent(), obj, cbsPP);
		setProperty(obj, DiSDICPropertyName.ENTITY_REFERENCE, updatedEntityRefs);

		return diEntityReference;
	}

	/**
	 * Works like the add method, but a null result from the accessor means no reference was
	 * removed. In that case nothing is serialized or persisted and the cached list is left alone.
	 */
	public void removeEntityReference(DiPublicPart obj,
		DiEntity entity) throws DiException
	{		
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);
		
		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		EntityReferenceAccessor accessor = (EntityReferenceAccessor)getAccessor(DiEntityReference.class);
		DiEntityReference diEntityReference = accessor.removeReferenceFromPublicPart(obj, entity, cbsPP);
		
		if (diEntityReference != null)
		{
			serializeAndPersistPP(obj, isLocal, cbsPP);
	
			List<DiEntityReference> updatedEntityRefs = 
				accessor.loadEntityReferencesFromPublicPart(obj.getDevelopmentComponent(), 
						obj, cbsPP);
			setProperty(obj, DiSDICPropertyName.ENTITY_REFERENCE, updatedEntityRefs);
		}

 	}

	/**
	 * Adding a reference to a whole public part is not supported; this overload always throws.
	 */
	public DiEntityReference addEntityReference(DiPublicPart obj, DiPublicPart publicPart) throws DiException
	{		
		throw new SAPUnsupportedOperationException(TRACE, 
			"com.sap.exception.standard_0029",
			new Object[]{"addEntityReference(DiPublicPart publicPart)"});	
	}
	
	/**
	 * Looks up the archive for the given build variant through the build space of the manager's
	 * development configuration.
	 */
	public DiPublicPartArchive getArchive(DiPublicPart obj,
		DiBuildVariant bv) throws DiException
	{
		return obj.getManager().getDevConfig().getBuildSpace().
			getPublicPartArchive(obj, bv);
	}
	
	/**
	 * Delegates to the archive accessor and passes the parent development component along with the
	 * build server request.
	 */
	public DiPublicPartArchive getArchive(DiPublicPart obj,
		DiBuildVariant bv, DiBuildServerReq req) throws DiException
	{
		return ((PublicPartArchiveAccessor)getAccessor(DiPublicPartArchive.class))
					.getPublicPartArchive(obj.getDevelopmentComponent(), bv, obj, req);
	}
	
	/**
	 * Returns the cached PARENT_OBJECT when one is set. Otherwise it resolves the component from
	 * the cached SC and DC name and vendor properties. The resolved component is not written back
	 * to PARENT_OBJECT, so each such call resolves it again.
	 */
	public DiDevelopmentComponent getDevelopmentComponent(DiPublicPart obj)
	throws DiException
	{
		DiDevelopmentComponent parentDC = (DiDevelopmentComponent)
			getProperty(obj, DiSDICPropertyName.PARENT_OBJECT);
		
		if (parentDC == null)
		{
			// No parent set: resolve the top-level DC through the SC's default compartment.
			CompartmentAccessor accessor = (CompartmentAccessor)
				getAccessor(DiCompartment.class);

			String scName = getStringProperty(obj, 
				DiSDICPropertyName.SC_NAME);
			String scVendor = getStringProperty(obj, 
				DiSDICPropertyName.SC_VENDOR);

			DiSCStateEnum scState = (DiSCStateEnum)getProperty(obj, 
				DiSDICPropertyName.SC_STATE);
			
			DiCompartment compartment = accessor.getDefaultCompartmentForSC(
				obj.getManager(), scVendor, scName);
			
			DiSWComponent component = compartment.getActiveSoftwareComponent();
			
			// SC_STATE picks which software component to search. Only INACTIVE switches to the
			// inactive one, which requires the default compartment to be a DiSourceCompartment.
			if (scState == DiSCStateEnum.INACTIVE)
				component = ((DiSourceCompartment)compartment).
					getInactiveSoftwareComponent();

			String dcName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
			String dcVendor = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
			
			parentDC = component.getTopLevelDevelopmentComponent(dcName, dcVendor);
		}
		
		return parentDC;
	}

	
	
	/**
	 * Removes the entity from the library object first, then from the cached ENTITY list, and
	 * persists last.
	 */
	public void removeEntity(DiPublicPart obj, String name) throws DiException 
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);
		
		EntityAccessor accessor = (EntityAccessor)getAccessor(DiEntity.class);
		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		accessor.removeEntity(obj, name, cbsPP);
		
		List<DiEntity> entities = (List<DiEntity>)getProperty(obj, DiSDICPropertyName.ENTITY);
		// Walks backwards so a removal does not shift indices still to be visited, and removes
		// every entry with a matching name. Example: cached names [a, b, a] with name a: i=2 is
		// removed giving [a, b], i=1 is kept, i=0 is removed giving [b].
		for (int i = entities.size() - 1 ; i >= 0 ; i--)
		{
			DiEntity entity = entities.get(i);
			if (entity.getName().equals(name))
				entities.remove(i);
		}
		
		serializeAndPersistPP(obj, isLocal, cbsPP);
	}
	
	/**
	 * Creates the entity on the parsed library object and appends it to the cached ENTITY list in
	 * place. The XML is then serialized and, for parts that are not local, persisted.
	 */
	public DiEntity createEntity(DiPublicPart obj,
		String name, DiEntityTypeEnum type, DiEntitySubTypeEnum subType,
		String caption, String description) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);

		EntityAccessor accessor = (EntityAccessor)getAccessor(DiEntity.class);
		
		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		DiEntity diEntity = accessor.createEntity(obj, name, type, subType, caption, description, cbsPP);
		
		List<DiEntity> entities = (List<DiEntity>)getProperty(obj, DiSDICPropertyName.ENTITY);
		// The list returned by getProperty is changed directly, so no setProperty is needed to
		// update the cache.
		entities.add(diEntity);

		serializeAndPersistPP(obj, isLocal, cbsPP);
		
		return diEntity;
	}

	
	/**
	 * Not a standard method.
	 *
	 * Returns the public part which is loaded from the XML stream and
	 * associated with the development component.
	 * @param contents XML DiFile for remote public part.
	 * @param diDC The development component with which entity reference will be
	 * associated as the parent object.
	 * @return The public part which is loaded from the input stream XML DiFile.
	 * @exception DiXMLParsingException If the XML file of identifier is invalid.
	 */	
	public DiPublicPart loadPublicPartFromStream(InputStream contents,
		DiDevelopmentComponent diDC) throws DiException
	{
		// Builds a new public part from the XML stream. IOException and ProviderException become
		// DiException, and XMLException becomes DiXMLParsingException.
		try
		{
			DiPublicPartImpl diPP = new DiPublicPartImpl(diDC.getManager());
			// setURLKey is called again inside fillAttributes. The call here comes before copying
			// DAV_WORKSPACE.
			setURLKey(diDC, diPP);
			copyProperty(diDC, diPP, DiSDICPropertyName.DAV_WORKSPACE);
			
			PublicPart cbsPP = ComponentFactory.initialize(
				new DiPPInputProvider(contents));
	
			// fillAttributes sets DEPENDENCY_TARGET_STATE to ARCHIVE. Callers such as
			// loadPublicPartFromFile overwrite it afterwards.
			fillAttributes(diPP, diDC, cbsPP);
	
			// Grants, entities and references are each loaded from the same parsed library object
			// into their cached lists.
			loadGrants(cbsPP, diPP);		
			loadEntities(diDC, diPP, cbsPP);		
			loadEntityReferences(diDC, diPP, cbsPP);
			// Re-serializes the parsed object so CONTENT_BLOB holds a readable copy of the XML.
			// The input stream has already been consumed by parsing.
			setSerializedPPContents(cbsPP, diPP);
			return diPP;
		}
		catch(IOException e)
		{
			throw new DiException(TRACE, e);
		}
		catch(XMLException e)
		{
			throw new DiXMLParsingException(TRACE, e);
		}
		catch(ProviderException e)
		{
			throw new DiException(TRACE, e);
		}
		
		
	}

	/**
	 * Same load path as loadPublicPartFromStream, with two differences: it creates a
	 * DiPublicPartDummyImpl and it does not copy DAV_WORKSPACE. Exceptions map the same way.
	 */
	public DiPublicPart loadDummyPublicPartFromStream(InputStream contents,
		DiDevelopmentComponent diDC) throws DiException
	{
		try
		{
			PublicPart cbsPP = ComponentFactory.initialize(
				new DiPPInputProvider(contents));
	
			DiPublicPartImpl diPP = new DiPublicPartDummyImpl(diDC.getManager());
			
			setURLKey(diDC, diPP);
			
			fillAttributes(diPP, diDC, cbsPP);
			
			// Must come after fillAttributes, which sets ARCHIVE and would otherwise overwrite
			// SOURCE_CLOSED_VERSION.
			setProperty(diPP, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION);
			
			loadGrants(cbsPP, diPP);		
			loadEntities(diDC, diPP, cbsPP);		
			loadEntityReferences(diDC, diPP, cbsPP);
			
			setSerializedPPContents(cbsPP, diPP);
			
			return diPP;
		}
		catch(IOException e)
		{
			throw new DiException(TRACE, e);
		}
		catch(XMLException e)
		{
			throw new DiXMLParsingException(TRACE, e);
		}
		catch(ProviderException e)
		{
			throw new DiException(TRACE, e);
		}
	}
	
	/**
	 * Replaces the cached GRANTS with the grants read from the library object. The grant methods
	 * call this after each change to bring the cache back in line.
	 */
	private void loadGrants(PublicPart cbsPP, DiPublicPartImpl diPP) throws DiException
	{
		GrantAccessor acc = (GrantAccessor)getAccessor(DiGrant.class);
		setProperty(diPP, DiSDICPropertyName.GRANTS, acc.loadGrantsFromPublicPart(diPP, cbsPP));
	}
	
	/**
	 * Replaces the cached ENTITY list with the entities read from the library object.
	 */
	private void loadEntities(DiDevelopmentComponent diDC, DiPublicPart diPP, PublicPart cbsPP)
	{
		EntityAccessor accessor = (EntityAccessor)getAccessor(DiEntity.class);
		List<DiEntity> entities = accessor.loadEntitiesFromPublicPart(diDC, diPP, cbsPP);
		setProperty(diPP, DiSDICPropertyName.ENTITY, entities);
	}

	/**
	 * Replaces the cached ENTITY_REFERENCE list with the references read from the library object.
	 */
	private void loadEntityReferences(DiDevelopmentComponent diDC, DiPublicPart diPP,
		PublicPart cbsPP) throws DiException
	{
		EntityReferenceAccessor accessor = (EntityReferenceAccessor)getAccessor(DiEntityReference.class);
		List<DiEntityReference> list = 
			accessor.loadEntityReferencesFromPublicPart(diDC, diPP, cbsPP);
		setProperty(diPP, DiSDICPropertyName.ENTITY_REFERENCE, list);
	}

	/**
	 * Copies caption, description, name and purpose from the library object. It copies the SC
	 * name, vendor and state, the vendor, the DC name and the parent from the development
	 * component. DEPENDENCY_TARGET_STATE gets ARCHIVE as a default.
	 */
	private void fillAttributes(DiPublicPartImpl diPP,
		DiDevelopmentComponent diDC, PublicPart cbsPP)
	{
		setURLKey(diDC, diPP);
		setProperty(diPP, DiSDICPropertyName.CAPTION, cbsPP.getCaption());
		setProperty(diPP, DiSDICPropertyName.DESCRIPTION, cbsPP.getDescription());
		setProperty(diPP, DiSDICPropertyName.NAME, cbsPP.getName());
		PublicPart.Purpose purpose = cbsPP.getPurpose();
		// The library purpose is mapped by its toString name onto DiPublicPartPurposeEnum, so the
		// two enums' names must match. A missing purpose is only traced, and PURPOSE is left
		// unset.
		if ( purpose != null ) 
			setProperty(diPP, DiSDICPropertyName.PURPOSE, 
					DiEnum.getFromName(DiPublicPartPurposeEnum.class, purpose.toString()));
		else
			SDICLogUtil.traceDebug(TRACE, 
				"Public part {0} of development component {1} does not have a purpose.", 
				new Object[]{cbsPP.getName(), diDC.getName()});
		setProperty(diPP, DiSDICPropertyName.SC_NAME, getProperty(diDC, DiSDICPropertyName.SC_NAME));
		setProperty(diPP, DiSDICPropertyName.SC_VENDOR, getProperty(diDC, DiSDICPropertyName.SC_VENDOR));
		setProperty(diPP, DiSDICPropertyName.SC_STATE, getProperty(diDC, DiSDICPropertyName.SC_STATE));
		setProperty(diPP, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.ARCHIVE);
		setProperty(diPP, DiSDICPropertyName.VENDOR_NAME, getProperty(diDC, DiSDICPropertyName.VENDOR_NAME));
		// DEV_COMPONENT is taken from the development component's NAME property, not from a
		// property of the same name.
		setProperty(diPP, DiSDICPropertyName.DEV_COMPONENT, getProperty(diDC, DiSDICPropertyName.NAME));
		setProperty(diPP, DiSDICPropertyName.PARENT_OBJECT, diDC);
		copyProperty(diDC, diPP, DiSDICPropertyName.WORKSPACE_ID);
	}

	/**
	 * Not a standard method.
	 *
	 * @param file Versioned file with content of the public part.
	 * @param diDC The development component to which the public part will be
	 * associated as the parent object.
	 * @return The public part which is created from the versioned file and
	 * the development component.
	 * @exception DiException If any error occurs.
	 */	
	public DiPublicPart loadPublicPartFromFile(DiVersionedFile file, DiDevelopmentComponent diDC)
	throws DiException
	{
		// Loads from the versioned file's content, records the file's path, and then overwrites
		// the ARCHIVE state with the file's version state. IS_LOCAL is also set to false.
		DiPublicPart diPP = loadPublicPartFromStream(file.getContent(), diDC);
		
		setProperty(diPP, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, file.getAbsoluteRemotePath());
				
		fillPPStateFromVersionedFile(diPP, file);
		
		return diPP;
	}
	
	
	/**
	 * Not a standard method.
	 *
	 * Creates a new 'local' public part with the emtpy entities and grants.
	 * @param diDC the development component, to which the created public part 
	 * shall be contained in.  
	 * @param cbsDC the development component from CBS
	 * @param caption the caption for the new public part 
	 * @param description the description for the new public part
	 * @return the created public part
	 * @throws DiException if any error occurs.
	 */
	public DiPublicPart createPublicPart(DiDevelopmentComponent diDC, 
		DevelopmentComponent cbsDC, String name, DiPublicPartPurposeEnum purpose, 
		String caption, String description) throws DiException 
	{
		// Creates the public part in memory only. It is marked local with state LOCAL and written
		// nowhere until addToVersionControl.
		PublicPart cbsPP = ComponentFactory.createPublicPart(name, cbsDC);
		
		DiPublicPartImpl diPP = new DiPublicPartImpl(diDC.getManager());
		
		// PublicPart.Purpose.valueOf requires the DiPublicPartPurposeEnum name to match a library
		// constant exactly; otherwise it throws IllegalArgumentException.
		cbsPP.setPurpose(PublicPart.Purpose.valueOf(purpose.getName()));
		cbsPP.setCaption(caption);
		cbsPP.setDescription(description);
		cbsPP.emptyGrants();
		cbsPP.emptyEntities();
		cbsPP.emptyImportedEntities();		
		
		// fillAttributes runs before the overrides below, so the LOCAL state replaces the ARCHIVE
		// default.
		fillAttributes(diPP, diDC, cbsPP);
		
		setProperty(diPP, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, 
			constructPPFilePath(diDC.getAbsoluteRemotePath(), name));
		setProperty(diPP, DiSDICPropertyName.IS_LOCAL, Boolean.TRUE);		
		setProperty(diPP, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.LOCAL);
		setProperty(diPP, DiSDICPropertyName.ENTITY, new ArrayList<DiEntity>());
		setProperty(diPP, DiSDICPropertyName.ENTITY_REFERENCE, new ArrayList<DiEntityReference>());
		setProperty(diPP, DiSDICPropertyName.PARENT_OBJECT, diDC);
		copyProperty(diDC, diPP, DiSDICPropertyName.DAV_WORKSPACE);
		copyProperty(diDC, diPP, DiSDICPropertyName.WORKSPACE_ID);
		
		// Serializing here gives the new part a CONTENT_BLOB, which every later edit parses.
		setSerializedPPContents(cbsPP, diPP);
		setURLKey(diDC, diPP);
		
		return diPP;
	}


	/**
	 * Builds the definition path from three segments in order: the DC's remote path, def, and the
	 * name with .pp appended. For example, pp1 under a DC path becomes that path, then def, then
	 * pp1.pp.
	 */
	private String constructPPFilePath(String absoluteRemotePath,
		String ppName)
	{
		return PathUtilities.joinPath(
			new String[] { absoluteRemotePath, "def", ppName + ".pp" });  
	}


	/**
	 * Only local public parts may be added. A null or false IS_LOCAL throws
	 * DiInvalidStateException.
	 */
	public void addToVersionControl(DiPublicPart obj,
		DiActivity activity) throws DiException
	{
		Boolean bool = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		if (bool == null || !bool.booleanValue())
			throw new DiInvalidStateException(TRACE, 
				DiReasonCode.INVALID_RESOURCE_STATE);
		
		FileAccessor fileAccessor = (FileAccessor)getAccessor(DiFile.class);		
		// Creates a repository file at the path set by createPublicPart, then puts it under
		// version control in the given activity.
		DiFile ppFile = 
			fileAccessor.createFile(obj, obj.getAbsoluteRemotePath());
		
		DiVersionedFile versionedPPFile = (DiVersionedFile)ppFile.
			addToVersionControl(activity);
		
		// Refreshes state from the new versioned file before writing the cached XML into it.
		fillPPStateFromVersionedFile(obj, versionedPPFile);
		
		setPPContents(obj, versionedPPFile);

		// Sets the property 'is_local' to false
		setProperty(obj, DiSDICPropertyName.IS_LOCAL, Boolean.FALSE);
	}

	/**
	 * Requires an inactive software component state and a SOURCE_CLOSED_VERSION target state.
	 * Otherwise DiInvalidStateException is thrown before any repository call.
	 */
	public void checkOutForDelete(DiPublicPart obj,
		DiActivity activity) throws DiException
	{
		if (getProperty(obj, DiSDICPropertyName.SC_STATE) != DiSCStateEnum.INACTIVE)
			throw new DiInvalidStateException(TRACE, DiReasonCode.INVALID_SC_STATE);

		DiDependencyTargetStateEnum dcState = (DiDependencyTargetStateEnum)
			getProperty(obj, DiSDICPropertyName.DEPENDENCY_TARGET_STATE);
		
		if (dcState != DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION)
			throw new DiInvalidStateException(TRACE, 
				DiReasonCode.INVALID_RESOURCE_STATE, 
				new Object[]{dcState, dcState, DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION});

		VersionedFileAccessor accessor = (VersionedFileAccessor)
			getAccessor(DiVersionedFile.class);

		// Finds the versioned definition file in the workspace by the part's remote path, checks
		// it out for deletion, and then refreshes the cached state.
		DiVersionedFile ppVersionedFile = accessor.getWorkspaceVersionedFile(
			obj, obj.getAbsoluteRemotePath());
		ppVersionedFile.checkOutForDelete(activity);

		fillPPStateFromVersionedFile(obj, ppVersionedFile);		
	}


	/**
	 * Requires an inactive software component state; unlike checkOutForDelete, it does not check
	 * the target state.
	 */
	public void checkoutForEdit(DiPublicPart obj,
		DiActivity activity) throws DiException
	{
		if (getProperty(obj, DiSDICPropertyName.SC_STATE) 
			!= DiSCStateEnum.INACTIVE)
			throw new DiInvalidStateException(TRACE, DiReasonCode.INVALID_SC_STATE);

		VersionedFileAccessor accessor = (VersionedFileAccessor)
			getAccessor(DiVersionedFile.class);
		
		DiVersionedFile ppVersionedFile = accessor.getWorkspaceVersionedFile(
			obj, obj.getAbsoluteRemotePath());
		
		ppVersionedFile.checkoutForEdit(activity, true);		
		
		// After checkout the refreshed state is normally a checked-out state, which is what lets
		// checkEditable pass for this non-local part.
		fillPPStateFromVersionedFile(obj, ppVersionedFile);
		
		// With a state store configured, the object is marked as no longer taken from the store
		// and listeners are told its metadata content changed.
		if(((DiManagerImpl) obj.getManager()).isStateStoreConfigured())
		{
		    ((DiObjectImpl) obj).setObjectFromStateStore(false);
		    UpdateDCMetaDataContent updateContentEvent 
		        = new UpdateDCMetaDataContent(obj);
		     updateContentEvent.informListeners();
		}
	}
	
	/**
	 * Copies the paths, sync state, object ID and resource ID from the versioned file onto the
	 * public part and sets IS_LOCAL to false.
	 */
	private void fillPPStateFromVersionedFile(DiPublicPart obj, 
		DiVersionedFile ppVersionedFile) throws DiException
	{
		setProperty(obj, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH, 
			ppVersionedFile.getAbsoluteRemotePath());
		setProperty(obj, DiSDICPropertyName.COMPONENT_XCM_RESOURCE_PATH, 
			ppVersionedFile.getPath());
		DiVersionedResourceStateEnum versionState = ppVersionedFile.
			getVersionState();
		// The version state is mapped by name onto DiDependencyTargetStateEnum, so the two enums
		// must share names for these states.
		setProperty(obj, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, 
			DiEnum.getFromName(DiDependencyTargetStateEnum.class, versionState.getName()));
		setProperty(obj, DiSDICPropertyName.IS_LOCAL, Boolean.FALSE);
		setProperty(obj, DiSDICPropertyName.SYNC_STATE, ppVersionedFile.getResourceSyncState());
		setProperty(obj, DiSDICPropertyName.OID, ppVersionedFile.getObjectID());
		copyProperty(ppVersionedFile, obj, DiSDICPropertyName.RESOURCEID);
		// Copies the resource ID just taken from the file into CONTENTSTORE_ID on the same object.
		copyProperty(obj, DiSDICPropertyName.RESOURCEID, DiSDICPropertyName.CONTENTSTORE_ID);
		
	}

	
	/**
	 * The casts below mean obj must be a DiPublicPartImpl. The grant is added to the parsed
	 * library object, GRANTS is reloaded from it, and then the XML is persisted.
	 */
	public DiGrant addSoftwareComponentGrant(DiDependencyTarget obj,
		DiSWComponent component) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);
		
		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		SCGrantAccessor accessor = (SCGrantAccessor)getAccessor(DiSCGrant.class);
		
		DiSCGrant grant = accessor.addSCGrantToTarget(obj, cbsPP, component);

		loadGrants(cbsPP, (DiPublicPartImpl)obj);
		
		serializeAndPersistPP((DiPublicPart) obj, isLocal, cbsPP);
		
		return grant;
	}
	
	/**
	 * Removes the SC grant from the parsed object, reloads GRANTS, and persists. The reload
	 * happens before serialization, so the cache is updated even if persisting fails.
	 */
	public void removeSoftwareComponentGrant(DiDependencyTarget obj,
		DiSWComponent component) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);

		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		SCGrantAccessor accessor = (SCGrantAccessor)getAccessor(DiSCGrant.class);
		accessor.removeSCGrantFromTarget(obj, cbsPP, component);

		loadGrants(cbsPP, (DiPublicPartImpl)obj);
		
		serializeAndPersistPP((DiPublicPart) obj, isLocal, cbsPP);
	}

	/**
	 * Same sequence as addSoftwareComponentGrant, but for a development-component grant through
	 * DCGrantAccessor.
	 */
	public DiGrant addDevelopmentComponentGrant(DiDependencyTarget obj,
		DiDevelopmentComponent component) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);
		
		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		DCGrantAccessor accessor = (DCGrantAccessor)getAccessor(DiDCGrant.class);
		
		DiDCGrant grant = accessor.addDCGrantToTarget(obj, cbsPP, component);
		
		loadGrants(cbsPP, (DiPublicPartImpl)obj);
		
		serializeAndPersistPP((DiPublicPart) obj, isLocal, cbsPP);
		
		return grant;
	}

	/**
	 * Same sequence as removeSoftwareComponentGrant, but for a development-component grant.
	 */
	public void removeDevelopmentComponentGrant(DiDependencyTarget obj,
		DiDevelopmentComponent component) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);

		InputStream stream = (InputStream) getProperty(obj, DiSDICPropertyName.CONTENT_BLOB);
		PublicPart cbsPP = loadCbsPPFromStream(stream);

		DCGrantAccessor accessor = (DCGrantAccessor)getAccessor(DiDCGrant.class);
		accessor.removeDCGrantFromTarget(obj, cbsPP, component);

		loadGrants(cbsPP, (DiPublicPartImpl)obj);
		
		serializeAndPersistPP((DiPublicPart) obj, isLocal, cbsPP);
	}

	/**
	 * Parses a stream into a new library PublicPart. XMLException becomes DiXMLParsingException,
	 * and IOException and ProviderException become DiException.
	 */
	private PublicPart loadCbsPPFromStream(InputStream stream) throws DiException {
		try
		{
			return ComponentFactory.initialize(
				new DiPPInputProvider(stream));
		}
		catch(IOException e)
		{
			throw new DiException(TRACE, e);
		}
		catch(XMLException e)
		{
			throw new DiXMLParsingException(TRACE, e);
		}
		catch(ProviderException e)
		{
			throw new DiException(TRACE, e);
		}
	}
	
	
	/**
	 * Serializes the library object inside a monitor request. The finally block ends the request
	 * on every path, including the throwing ones.
	 */
	private void setSerializedPPContents(PublicPart cbsPP, DiPublicPart diPP) throws DiException
	{
		DiMonitor monitor = diPP.getManager().getMonitor();
		monitor.startRequest(TRACE, "PublicPartAcessorImpl#setSerializedPPContents");

		DiPPOutputProvider diPPContents;
		try
		{
			diPPContents = new DiPPOutputProvider();
			cbsPP.serialize(diPPContents);
		}
		catch(IOException e1)
		{
			SDICLogUtil.traceDebug(TRACE, 
				"An unanticipated io expection has occured. Error message - {0}", 
				new Object[] { e1.getMessage()});
			throw new DiException(TRACE, e1);
		}
		catch(ProviderException e1)
		{
			// Only a ProviderException whose message contains Schema version triggers a retry with
			// the public part's required schema version. Any other one is rethrown at once.
			if (e1.getMessage().indexOf("Schema version") < 0)
				throw new DiException(TRACE, e1);
			// Retry with the schema version the public part requires.
			String reqVersion = cbsPP.getRequiredSchemaVersion();
			diPPContents = new DiPPOutputProvider();
			try
			{
				cbsPP.serialize(diPPContents, reqVersion);
			}
			catch (IOException e)
			{
				// Both retry failures rethrow the first ProviderException, not the retry's
				// exception.
				throw new DiException(TRACE, e1);
			}
			catch (ProviderException e)
			{
				throw new DiException(TRACE, e1);
			}
		}
		finally
		{
			monitor.endRequest();
		}
				
		// Replaces the cached blob and its byte count, which setPPContents later passes to the
		// repository.
		setProperty(diPP, DiSDICPropertyName.CONTENT_BLOB, diPPContents.getAsInputStream());
		setProperty(diPP, DiSDICPropertyName.CONTENT_LENGTH, Integer.valueOf(diPPContents.size()));
	}

	/**
	 * Resolves the inactive workspace of the default compartment for the part's SC. This requires
	 * that compartment to be a DiSourceCompartment.
	 */
	private DiWorkspace getInactiveWorkspace(DiPublicPart obj) throws DiException
	{
		CompartmentAccessor accessor = (CompartmentAccessor)
			getAccessor(DiCompartment.class);

		String scName = getStringProperty(obj, 
			DiSDICPropertyName.SC_NAME);
		String scVendor = getStringProperty(obj, 
			DiSDICPropertyName.SC_VENDOR);
		
		DiCompartment compartment = accessor.getDefaultCompartmentForSC(
			obj.getManager(), scVendor, scName);
		
		return ((DiSourceCompartment)compartment).getInactiveWorkspace();
	}

	/**
	 * Writes the cached XML into the versioned definition file in the inactive workspace. It is
	 * used only for parts that are not local.
	 */
	private void persistPPDefinition(DiPublicPart obj) throws DiException
	{
		VersionedFileAccessor accessor = (VersionedFileAccessor)
			getAccessor(DiVersionedFile.class);

		DiVersionedFile file = accessor.getVersionedFile(
			getInactiveWorkspace(obj), obj.getAbsoluteRemotePath());
		
		setPPContents(obj, file);
	}


	private void setPPContents(DiPublicPart diPP,
		DiVersionedFile versionedDCFile) throws DiException
	{
		// The stream and the length must come from the same setSerializedPPContents call, since
		// the size is passed along with the content.
		InputStream ppContents = 
			(InputStream)getProperty(diPP, DiSDICPropertyName.CONTENT_BLOB);
		int size = getIntegerProperty(diPP, DiSDICPropertyName.CONTENT_LENGTH);
		
		versionedDCFile.setContent(ppContents, "application/xml", size);
		try {
			// Rewinds the cached stream after setContent has read it, so later edits that parse
			// CONTENT_BLOB start from its mark again. A failed reset is traced and rethrown.
			ppContents.reset();
		} catch (IOException e) {
			SDICLogUtil.traceDebug(TRACE, "Unable to reset the contents of the byte array stream. Error {0}", new Object[] { e.getStackTrace()});
			throw new DiException(TRACE, e);
		}
		
		// When a state store is configured, listeners are told the metadata content changed after
		// each write.
		if(((DiManagerImpl)diPP.getManager()).isStateStoreConfigured()){
			UpdateDCMetaDataContent updateEvent = new UpdateDCMetaDataContent(diPP);
			updateEvent.informListeners();
		}
	}
	
	/**
	 * Not a standard method.
	 *
	 * Checks if the target state of the development component is either
	 * source checked out for edit or source checked out for create. The function
	 * returns normally if the target state is one of these values. Otherwise
	 * throws a DiValidationException.
	 * @param diDC Development component.
	 * @param isLocal the local status of the development component
	 * @throws DiValidationException if the development component cannot be modified.
	 */
	public void checkEditable(DiDependencyTarget diDC, Boolean isLocal) throws DiValidationException
	{
		// Only an explicit false IS_LOCAL is checked. Both null and true pass. A part that is not
		// local must be in SOURCE_CHECKED_OUT_FOR_CREATE or SOURCE_CHECKED_OUT_FOR_EDIT, or
		// DiValidationException is thrown.
		if (isLocal != null && isLocal.booleanValue() == false)
		{
			DiDependencyTargetStateEnum dcState = (DiDependencyTargetStateEnum) getProperty(diDC,
				DiSDICPropertyName.DEPENDENCY_TARGET_STATE);
			if (dcState != DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_CREATE
				&& dcState != DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_EDIT)
				throw new DiValidationException(TRACE, DiReasonCode.RESOURCE_NOT_MODIFIABLE);
		}
	}
		
	/**
	 * The cached CAPTION is set only after serialization and persistence succeed, so a failure
	 * leaves the old caption in the cache.
	 */
	public void setCaption(DiPublicPart obj, String caption) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);

		PublicPart cbsPP = getCbsPPFromDiPP(obj); 
		cbsPP.setCaption(caption);

		serializeAndPersistPP(obj, isLocal, cbsPP);
		
		setProperty(obj, DiSDICPropertyName.CAPTION, caption);
	}

	/**
	 * Same order as setCaption: a failure during persistence leaves the old DESCRIPTION in the
	 * cache.
	 */
	public void setDescription(DiPublicPart obj, String description) throws DiException
	{
		Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
		checkEditable(obj, isLocal);

		PublicPart cbsPP = getCbsPPFromDiPP(obj); 
		cbsPP.setDescription(description);
		
		serializeAndPersistPP(obj, isLocal, cbsPP);
		
		setProperty(obj, DiSDICPropertyName.DESCRIPTION, description);
	}

	/**
	 * Parses the current blob each time, so each call returns a separate PublicPart. Changes to it
	 * take effect only when it is passed to serializeAndPersistPP.
	 */
	public PublicPart getCbsPPFromDiPP(DiPublicPart diPP) throws DiException {
		InputStream stream = (InputStream) getProperty(diPP, DiSDICPropertyName.CONTENT_BLOB);
		return loadCbsPPFromStream(stream);
	}

	/**
	 * Always re-serializes into the cache, but writes to the repository only when isLocal is
	 * explicitly false. A null isLocal therefore updates only the cache.
	 */
	public void serializeAndPersistPP(DiPublicPart diPP, Boolean isLocal,
			PublicPart cbsPP) throws DiException {
		setSerializedPPContents(cbsPP, diPP);

		if (isLocal != null && isLocal.booleanValue() == false)
			persistPPDefinition(diPP);
	}

	public DiVersionedResource[] getPPResources(DiPublicPart obj) throws DiException
	{
		// COMPONENT_WORKING_RESOURCE_PATH is set by fillPPStateFromVersionedFile. The result
		// always has exactly one element, the resource looked up at that path.
		String path = getStringProperty(obj, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH);
		VersionedResourceAccessor resAcc = 
			(VersionedResourceAccessor)getAccessor(DiVersionedResource.class);
		
		return new DiVersionedResource [] { resAcc.getVersionedResourceByPathFromRemote(obj, path) };
	}

	/**
	 * Returns the DC name that fillAttributes stored in DEV_COMPONENT.
	 */
	public String getDCName(DiPublicPart obj) { 
		return getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
	}

	/**
	 * Returns the DC vendor that fillAttributes stored in VENDOR_NAME.
	 */
	public String getDCVendorName(DiPublicPart obj) {
		return getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
	}
	
	/**
	 * Hands a caller's stream to the component library's parser. It returns the same stream object
	 * on each request and does not copy or rewind it.
	 */
	class DiPPInputProvider extends AbstractPPInputProvider
	{
		private InputStream _stream;
		
		DiPPInputProvider(InputStream stream)
		{
			super();
			_stream = stream;
		}
		
		public InputStream getStreamForPublicPart()
		{
			return _stream;
		}
		
	}

	/**
	 * Delegates to the entity-based overload with the entity the reference points to.
	 */
	public void removeEntityReference(DiPublicPartImpl impl,
			DiEntityReference entity) throws DiException {
		 removeEntityReference(impl, entity.getEntity());
	}

	/**
	 * Syncing a public part is not supported; this method always throws.
	 */
	public void sync(DiPublicPart diPP) {
				throw new SAPUnsupportedOperationException(TRACE, 
						"com.sap.exception.standard_0029",
						new Object[]{"sync(DiPublicPart diPP)"});
		
	}
}
