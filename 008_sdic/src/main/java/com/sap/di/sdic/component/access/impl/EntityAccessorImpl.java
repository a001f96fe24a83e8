package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiPropertyNameList.DiRelation;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.access.EntityAccessor;
import com.sap.di.sdic.component.impl.DiEntityImpl;
import com.sap.di.sdic.exception.DiEnumException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.ComponentFactory;
import com.sap.tc.complib.Entity;
import com.sap.tc.complib.FileSet;
import com.sap.tc.complib.PublicPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The implementation of the accessor for DiEntity objects.
 */
public class EntityAccessorImpl extends AccessorImpl implements EntityAccessor {

    /**
     * Construct an EntityAccessorImpl and identifies the Manager to
     * reference to access data.
     * 
     * @param mgr The Manager used to access data.
     */
    public EntityAccessorImpl(DiInternalManager mgr) {
        // Every accessor method below reads and writes entity data through this manager's property
        // store.
        super(mgr);
    }

    /**
     * Get the non-internationalized String representing the name of the object
     * that can be used in directories or file names (no spaces).
     * 
     * @param obj The DiObject who's name is requested.
     * @return The string name of this DiObject. This will not contain any
     * spaces (' ') so can be used in directory names or other internal
     * structures. It is strictly for internal non-internationalized
     * identification.
     */
    public String getName(DiEntity obj) {

        // The name matches an entity in the public part model only together with the type name.
        // setCaption, setDescription and the file set methods compare both.
        return getStringProperty(obj, DiSDICPropertyName.NAME);
    }

    /**
     * Get the caption for the entity. This is a human legible name that is
     * more descriptive than the name and might contain spaces.
     * 
     * @param obj The DiEntity who's caption is requested.
     * @return The Caption for this DiEntity.
     */
    public String getCaption(DiEntity obj) {

        return getStringProperty(obj, DiSDICPropertyName.CAPTION);
    }

    /**
     * Get the description of the entity.
     * 
     * @param obj The DiEntity who's description is requested.
     * @return The description of the DiEntity.
     */
    public String getDescription(DiEntity obj) {

        return getStringProperty(obj, DiSDICPropertyName.DESCRIPTION);
    }

    /**
     * Get the type of the entity.
     * 
     * @param obj The DiEntity who's type is requested.
     * @return The type of the DiEntity.
     */
    public DiEntityTypeEnum getType(DiEntity obj) {

        return (DiEntityTypeEnum) getProperty(obj, DiSDICPropertyName.ENTITY_TYPE);
    }

    /**
     * Get the subtype of the entity. This is used to define additional type
     * information about an entity.
     * 
     * @param obj The DiEntity who's subType is requested.
     * @return The subtype of the DiEntity.
     */
    public DiEntitySubTypeEnum getSubType(DiEntity obj) {

        return (DiEntitySubTypeEnum) getProperty(obj, DiSDICPropertyName.SUB_TYPE);
    }

    /**
     * This method is used to set the caption on an entity. The public part
     * containing the entity must be editable.
     * 
     * @param entity The DiEntity object whose caption should be replaced with a
     *            new one.
     * @param caption The new Caption.
     */
    public void setCaption(DiEntity entity, String caption) throws DiException {

        // public part with this entity is available
        DiPublicPart pp = (DiPublicPart) getProperty(entity,
                DiRelation.DI_PUBLIC_PART);
        // Passed on to checkEditable and serializeAndPersistPP. The same flag picks the
        // editability rule and the persistence target.
        Boolean isLocal = getBooleanProperty(pp, DiSDICPropertyName.IS_LOCAL);

        PublicPartAccessorImpl ppAcc = (PublicPartAccessorImpl) getAccessor(DiPublicPart.class);

        // Runs before the PublicPart model is fetched or changed, so an edit that checkEditable
        // rejects changes nothing.
        ppAcc.checkEditable(pp, isLocal);

        PublicPart cbsPP = ppAcc.getCbsPPFromDiPP(pp);
        List<Entity> entities = cbsPP.getEntities();
        for (Iterator<Entity> i = entities.iterator(); i.hasNext();) {
            Entity cbsEntity = i.next();
            // An entity matches only when both its name and its type name are equal. Two entities
            // of different types may share a name. If nothing matches, the method returns without
            // changing or persisting anything and without an exception.
            if (cbsEntity.getName().equals(entity.getName()) && cbsEntity.getType().equals(entity.getType().getName())) {
                // we have the right one
                cbsEntity.setCaption(caption);
                // The model entity and the DiEntity property are both set before persisting.
                setProperty(entity, DiSDICPropertyName.CAPTION, caption);
                ppAcc.serializeAndPersistPP(pp, isLocal, cbsPP);
                // Only the first matching entity is updated.
                return;
            }
        }
    }

    /**
     * This method is used to set the description on an entity. The public part
     * containing the entity must be editable.
     * 
     * @param obj The DiEntity object whose description should be replaced with
     *            a new one.
     * @param description The new Description.
     */
    public void setDescription(DiEntity obj, String description) throws DiException {

        // public part with this entity is available
        DiPublicPart pp = (DiPublicPart) getProperty(obj,
                DiRelation.DI_PUBLIC_PART);
        Boolean isLocal = getBooleanProperty(pp, DiSDICPropertyName.IS_LOCAL);
        PublicPartAccessorImpl ppAcc = (PublicPartAccessorImpl) getAccessor(DiPublicPart.class);
        ppAcc.checkEditable(pp, isLocal);
        PublicPart cbsPP = ppAcc.getCbsPPFromDiPP(pp);
        List<Entity> entities = cbsPP.getEntities();
        for (Iterator<Entity> i = entities.iterator(); i.hasNext();) {
            Entity cbsEntity = i.next();
            // Matching uses the same name and type-name rule as setCaption. Without a match,
            // nothing changes and nothing is persisted.
            if (cbsEntity.getName().equals(obj.getName()) && cbsEntity.getType().equals(obj.getType().getName())) {
                // we have the right one
                cbsEntity.setDescription(description);
                setProperty(obj, DiSDICPropertyName.DESCRIPTION,
                        description);
                ppAcc.serializeAndPersistPP(pp, isLocal, cbsPP);
                return;
            }
        }
    }

    /**
     * Load all the entities from a PublicPart.
     * 
     * @param diDC The development Component object on which this public part
     *            belongs.
     * @param diPP The public part defintion object we are creating Entity
     *            objects for.
     * @param cbsPP The PublicPart model representation found within the
     *            external DC definition file.
     * @return A list of Entity object model objects repesenting the list of
     *         entities defined in the PublicPart supplied.
     */
    public List<DiEntity> loadEntitiesFromPublicPart(DiDevelopmentComponent diDC,
            DiPublicPart diPP, PublicPart cbsPP) {

        // Always returns a list, never null. Entities keep the order of the public part model.
        final List<DiEntity> entities = new ArrayList<DiEntity>();
        final List<Entity> list = cbsPP.getEntities();
        // A public part without entity definitions gives an empty list.
        if (list != null) {
            for (Iterator<Entity> iterator = list.iterator(); iterator.hasNext();) {

                entities.add(loadEntityFromEntity(diDC, diPP, iterator.next()));
            }
        }
        return entities;
    }

    /**
     * Load a single DiEntity from the entity definition of a PublicPart.
     * Unknown types and subtypes are created as custom types.
     * 
     * @param diDC The development Component object on which the public part is
     *            mapped.
     * @param diPP The public part mapped from the development component for
     *            this entity.
     * @param cbsEntity The single entity defintion from within the
     *            DevelopmentComponent definition file.
     */
    public DiEntity loadEntityFromEntity(DiDevelopmentComponent diDC,
            DiPublicPart diPP, Entity cbsEntity) {

        final DiEntityImpl diEntity = new DiEntityImpl(diDC.getManager());
        // The URL key comes from the development component, not from the entity.
        setURLKey(diDC, diEntity);
        Object entityTypeObj = null;
        try {
            entityTypeObj = DiEnum.getFromName(DiEntityTypeEnum.class,
                    cbsEntity.getType());
        } catch (DiEnumException e) {
            // A type name that DiEntityTypeEnum does not know becomes a custom entity type, so
            // loading never fails on an unknown type.
            if (null == entityTypeObj) {
                entityTypeObj = DiEntityTypeEnum.createCustomEntityType(cbsEntity.getType());
            }
        }
        final String subType = cbsEntity.getSubType();
        Object entitySubTypeObj = null;
        // A missing subtype stays null and is stored as null. An unknown subtype name becomes a
        // custom subtype.
        if (null != subType) {
            try {
                entitySubTypeObj = DiEnum.getFromName(DiEntitySubTypeEnum.class,
                        subType);
            } catch (DiEnumException e) {
                entitySubTypeObj = DiEntitySubTypeEnum.createCustomEntitySubType(subType);
            }
        }
        setProperty(diEntity, DiSDICPropertyName.SUB_TYPE,
                entitySubTypeObj);
        setProperty(diEntity, DiSDICPropertyName.NAME,
                cbsEntity.getName());
        setProperty(diEntity, DiSDICPropertyName.CAPTION,
                cbsEntity.getCaption());
        setProperty(diEntity, DiSDICPropertyName.DESCRIPTION,
                cbsEntity.getDescription());
        setProperty(diEntity, DiSDICPropertyName.ENTITY_TYPE,
                entityTypeObj);
        // The relation holds the DiPublicPart object. PUBLIC_PART below holds only its name.
        setProperty(diEntity, DiRelation.DI_PUBLIC_PART, diPP);
        setProperty(diEntity, DiSDICPropertyName.PUBLIC_PART,
                diPP.getName());
        setProperty(diEntity, DiSDICPropertyName.DEV_COMPONENT,
                diDC.getName());
        // Software component name, vendor and state come from the development component, not from
        // the entity definition.
        setProperty(diEntity, DiSDICPropertyName.SC_NAME,
                getProperty(diDC, DiSDICPropertyName.SC_NAME));
        setProperty(diEntity, DiSDICPropertyName.SC_VENDOR,
                getProperty(diDC, DiSDICPropertyName.SC_VENDOR));
        setProperty(diEntity, DiSDICPropertyName.SC_STATE,
                getProperty(diDC, DiSDICPropertyName.SC_STATE));
        return diEntity;
    }

    /**
     * Get the exclude filters of the entity.
     */
    public List<String> getExcludes(DiEntity obj) {

        // The cast is unchecked. The list is whatever includeFileSet or excludeFileSet last
        // stored.
        return (List<String>) getProperty(obj,
                DiSDICPropertyName.ENTITY_EXCLUDE_LIST);
    }

    /**
     * Get the include filters of the entity.
     */
    public List<String> getIncludes(DiEntity obj) {

        return (List<String>) getProperty(obj,
                DiSDICPropertyName.ENTITY_INCLUDE_LIST);
    }

    /**
     * Has no effect.
     * 
     * @param entity The DiEntity.
     * @param includes The includes, ignored.
     */
    public void setIncludes(DiEntity entity, String includes) {

    }

    /**
     * Has no effect.
     * 
     * @param obj The DiEntity.
     * @param excludes The excludes, ignored.
     */
    public void setExcludes(DiEntity obj, String excludes) {

    }

    /**
     * Get the Package namespace of the entity.
     * 
     * @param obj The DiEntity who's packageName is requested.
     * @return The package name of the DiEntity.
     */
    public String getPackageName(DiEntity obj) {

        return getStringProperty(obj, DiSDICPropertyName.PACKAGE_NAME);
    }

    /**
     * This method will create a new entity definition on the PublicPart model
     * supplied and return the matching DiEntity object.
     * 
     * @param obj The DiPublicPart on which the entity should exist.
     * @param name The non-internationalized name of the new Entity.
     * @param type The type of the entity.
     * @param subType A subType for more specific type information about
     *            the new Entity. Optional - MAY be null.
     * @param caption The caption (human legible name) for the entity.
     * @param description The description for the entity. Optional - MAY
     *            be null.
     * @param cbsPP The PublicPart model object for this public part being
     *            edited. Is expected to not be null.
     * @return The new DiEntity.
     */
    public DiEntity createEntity(DiPublicPart obj, String name,
            DiEntityTypeEnum type, DiEntitySubTypeEnum subType,
            String caption,
            String description, PublicPart cbsPP) throws DiException {

        // Nothing is persisted here. The caller must persist cbsPP for the new entity to be saved.
        Entity cbsEntity = ComponentFactory.createEntity(name, type.getName(),
                cbsPP);
        cbsEntity.setCaption(caption);
        cbsEntity.setDescription(description);
        // The subtype is written only when one is given. A null subtype leaves the model entity
        // without one.
        if (null != subType) {
            cbsEntity.setSubType(subType.getName());
        }

        return loadEntityFromEntity(obj.getDevelopmentComponent(), obj,
                cbsEntity);
    }

    /**
     * This method will remove a DiEntity from the public part object supplied.
     * This removes the definition of the entity from the defining public part
     * by modifying the model of the public part supplied. This model must be
     * updated after making this modification.
     * 
     * @param obj The DiPublicPart that is being edited.
     * @param name The entity name that should be removed.
     * @param cbsPP The PublicPart model object that we are updating.
     */
    public void removeEntity(DiPublicPart obj, String name, PublicPart cbsPP) {

        final List<Entity> list = cbsPP.getEntities();
        // The loop runs backwards so that removing index i does not shift entries still to be
        // checked. Every entity with this name is removed, whatever its type. Nothing is
        // persisted.
        for (int i = list.size() - 1; i >= 0; --i) {
            final Entity entity = (Entity) list.get(i);
            if (entity.getName().equals(name)) {
                list.remove(i);
            }
        }
    }

    /**
     * Create a DiEntity object based on the DiEntityReference object.
     * 
     * @param diEntityReference The entity reference object representing the
     *            element.
     * @return A DiEntity object built from the meta data in the
     *         DiEntityReference object.
     */
    public DiEntity loadEntityFromEntityReference(DiEntityReference diEntityReference)
            throws DiException {

        final DiEntityImpl diEntity = new DiEntityImpl(diEntityReference.getManager());
        // Only fields the reference carries are copied. Caption, description and the include and
        // exclude lists stay unset on the result.
        setURLKey(diEntityReference, diEntity);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.ENTITY_TYPE);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.SUB_TYPE);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.NAME);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.DEV_COMPONENT);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.SC_VENDOR);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.SC_NAME);
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.SC_STATE);
        // The reference must already hold the DI_PUBLIC_PART relation, because its name is read
        // here.
        final DiPublicPart diPP = (DiPublicPart) getProperty(diEntityReference,
                DiRelation.DI_PUBLIC_PART);
        setProperty(diEntity, DiSDICPropertyName.PUBLIC_PART,
                diPP.getName());
        copyProperty(diEntityReference, diEntity, DiSDICPropertyName.DEV_COMPONENT);
        copyProperty(diEntityReference, diEntity,
                DiSDICPropertyName.VENDOR_NAME);

        return diEntity;
    }

    /**
     * Replace the File Set includes used to define the entity and persist the
     * public part.
     * 
     * @param entity The DiEntity object to be updated - it expects the
     *            DiEntity.DI_PUBLIC_PART relation to exist.
     * @param includes An optional String of includes to be applied to this
     *            entity, separated by commas (,).
     */
    public void includeFileSet(DiEntity entity, String includes)
            throws DiException {

        // public part with this entity is available
        DiPublicPart pp = (DiPublicPart) getProperty(entity,
                DiRelation.DI_PUBLIC_PART);
        Boolean isLocal = getBooleanProperty(pp, DiSDICPropertyName.IS_LOCAL);

        PublicPartAccessorImpl ppAcc = (PublicPartAccessorImpl) getAccessor(DiPublicPart.class);

        ppAcc.checkEditable(pp, isLocal);

        PublicPart cbsPP = ppAcc.getCbsPPFromDiPP(pp);
        List<Entity> entities = cbsPP.getEntities();
        for (Iterator<Entity> i = entities.iterator(); i.hasNext();) {
            Entity cbsEntity = i.next();
            // Matching uses the same name and type-name rule as setCaption. Without a match, the
            // file set is untouched and nothing is persisted.
            if (cbsEntity.getName().equals(entity.getName()) && cbsEntity.getType().equals(entity.getType().getName())) {
                // we have the right one
                FileSet fileSet = cbsEntity.getFileSet();
                // An entity without a file set gets a new blank one, so includes can always be
                // written.
                if (null == fileSet) {
                    fileSet = new FileSet(); // create a blank file set
                    cbsEntity.setFileSet(fileSet);
                }

                // The include list is replaced, not extended. The emptied list is filled in place
                // and the same list is stored on the DiEntity after persisting.
                List<String> list = fileSet.emptyIncludes();
                if (null != includes) {
                    StringTokenizer tokenizer = new StringTokenizer(includes,
                            ",");
                    while (tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken().trim();
                        if (token.length() > 0) {
                            list.add(token);
                        }
                    }
                }

                // update the entities included in the persistent DC file
                ppAcc.serializeAndPersistPP(pp, isLocal, cbsPP);

                // Set the includes on the DiEntity model in memory.
                setProperty(entity, DiSDICPropertyName.ENTITY_INCLUDE_LIST,
                        list);

                // Only the first matching entity gets the new includes.
                return;
            }
        }

    }

    /**
     * Replace the File Set excludes used to define the entity and persist the
     * public part.
     * 
     * @param entity The DiEntity object to be updated - it expects the
     *            DiEntity.DI_PUBLIC_PART relation to exist.
     * @param excludes An optional String of excludes to be applied to this
     *            entity, separated by commas (,).
     */
    public void excludeFileSet(DiEntity entity, String excludes)
            throws DiException {

        // public part with this entity is available
        DiPublicPart pp = (DiPublicPart) getProperty(entity,
                DiRelation.DI_PUBLIC_PART);
        Boolean isLocal = getBooleanProperty(pp, DiSDICPropertyName.IS_LOCAL);

        PublicPartAccessorImpl ppAcc = (PublicPartAccessorImpl) getAccessor(DiPublicPart.class);

        ppAcc.checkEditable(pp, isLocal);

        PublicPart cbsPP = ppAcc.getCbsPPFromDiPP(pp);
        List<Entity> entities = cbsPP.getEntities();
        for (Iterator<Entity> i = entities.iterator(); i.hasNext();) {
            Entity cbsEntity = i.next();
            if (cbsEntity.getName().equals(entity.getName()) && cbsEntity.getType().equals(entity.getType().getName())) {
                // we have the right one
                FileSet fileSet = cbsEntity.getFileSet();
                // An entity without a file set gets a new blank one, so excludes can always be
                // written.
                if (null == fileSet) {
                    fileSet = new FileSet(); // create a blank file set
                    cbsEntity.setFileSet(fileSet);
                }

                // The exclude list is replaced, not extended. It is filled in place and the same
                // list is stored on the DiEntity after persisting.
                List<String> list = fileSet.emptyExcludes();
                if (null != excludes) {
                    StringTokenizer tokenizer = new StringTokenizer(excludes,
                            ",");
                    while (tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken().trim();
                        if (token.length() > 0) {
                            list.add(token);
                        }
                    }
                }

                // update the entities included in the persistent DC file
                ppAcc.serializeAndPersistPP(pp, isLocal, cbsPP);

                // Set the excludes on the DiEntity model in memory.
                setProperty(entity, DiSDICPropertyName.ENTITY_EXCLUDE_LIST,
                        list);

                // Only the first matching entity gets the new excludes.
                return;
            }
        }

    }
}
