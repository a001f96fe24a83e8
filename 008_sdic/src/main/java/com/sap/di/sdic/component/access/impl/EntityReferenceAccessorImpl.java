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
import com.sap.di.sdic.component.access.EntityReferenceAccessor;
import com.sap.di.sdic.component.impl.DiEntityReferenceImpl;
import com.sap.di.sdic.exception.DiEnumException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.tc.complib.ComponentFactory;
import com.sap.tc.complib.DCReference;
import com.sap.tc.complib.ImportedEntity;
import com.sap.tc.complib.PublicPart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The implementation of the accessor for DiEntityReference objects.
 */
public class EntityReferenceAccessorImpl extends AccessorImpl implements
        EntityReferenceAccessor {

    /**
     * Construct an EntityReferenceAccessorImpl and identifies the Manager to
     * reference to access data.
     * 
     * @param mgr The Manager used to access data.
     */
    public EntityReferenceAccessorImpl(DiInternalManager mgr) {

        super(mgr);
    }

    /**
     * The PublicPart on which this Entity Reference
     * is defined.
     * 
     * @param obj The DiEntityReference whose public part is requested.
     * @return The PublicPart on which this Entity Reference is
     *         defined.
     */
    public DiPublicPart getPublicPart(DiEntityReference obj) throws DiException {

        return (DiPublicPart) getProperty(obj, DiRelation.DI_PUBLIC_PART);
    }

    /**
     * Get the DiEntity object to which this reference
     * points.
     * 
     * @return The DiEntity to which this reference is pointing.
     */
    public DiEntity getEntity(DiEntityReference obj) throws DiException {

        return (DiEntity) getProperty(obj, DiRelation.DI_ENTITY_OBJ);
    }

    /**
     * Load the References to DiEntityReference objects from the PublicPart
     * definition.
     * 
     * @param diDC The development Component object on which the public part is
     *            mapped.
     * @param diPP The public part mapped from the development component for
     *            this entity.
     * @param cbsPP The PublicPart model object from which this
     *            list is obtained.
     * @return A list of The DiEntityReference objects
     *         associated with the PublicPart object supplied.
     */
    public List<DiEntityReference> loadEntityReferencesFromPublicPart(DiDevelopmentComponent diDC,
            DiPublicPart diPP, PublicPart cbsPP) throws DiException {

        List<DiEntityReference> entities = new ArrayList<DiEntityReference>();
        List<ImportedEntity> list = cbsPP.getImportedEntities();
        // A public part without imported entities gives an empty list, never null.
        if (null != list) {
            for (Iterator<ImportedEntity> iterator = list.iterator(); iterator.hasNext();) {
                ImportedEntity entityReference = iterator.next();
                // A null entity makes each reference build its own DiEntity from the reference
                // data.
                entities.add(loadEntityReferenceFromImportedEntity(diDC, diPP,
                        null, entityReference));
            }
        }
        return entities;
    }

    /**
     * Loading an entity reference from the entityReference model object.
     * 
     * @param diDC The development Component object on which the public part is
     *            mapped.
     * @param diPP The public part mapped from the development component for
     *            this entity.
     * @param diEntity The referenced entity. Optional may be null, in which
     *            case it is built from the reference.
     * @param cbsEntityReference The ImportedEntity (EntityReference) found
     *            within the external DC definition file.
     */
    public DiEntityReference loadEntityReferenceFromImportedEntity(DiDevelopmentComponent diDC,
            DiPublicPart diPP, DiEntity diEntity,
            ImportedEntity cbsEntityReference) throws DiException {

        DiEntityReference diEntityReference = new DiEntityReferenceImpl(
                diPP.getManager());
        setURLKey(diDC, diEntityReference);

        Object entityType = null;
        try {
            entityType = DiEnum.getFromName(DiEntityTypeEnum.class,
                    cbsEntityReference.getType());
        } catch (DiEnumException e) {
            // An unknown type name becomes a custom entity type. An unknown subtype name below
            // becomes a custom subtype, and a missing subtype stays null.
            if (null == entityType) {
                entityType = DiEntityTypeEnum.createCustomEntityType(cbsEntityReference.getType());
            }
        }

        String cbsEntityReferenceSubType = cbsEntityReference.getSubType();
        Object entitySubType = null;
        if (null != cbsEntityReferenceSubType) {
            try {
                entitySubType = DiEnum.getFromName(
                        DiEntitySubTypeEnum.class,
                        cbsEntityReferenceSubType);
            } catch (DiEnumException e) {
                entitySubType = DiEntitySubTypeEnum.createCustomEntitySubType(cbsEntityReferenceSubType);
            }
        }

        setProperty(diEntityReference, DiSDICPropertyName.NAME,
                cbsEntityReference.getName());
        setProperty(diEntityReference, DiSDICPropertyName.ENTITY_TYPE,
                entityType);
        setProperty(diEntityReference, DiSDICPropertyName.SUB_TYPE,
                entitySubType);
        // The development component name and vendor come from diDC, not from the component named
        // in the imported entity.
        setProperty(diEntityReference, DiSDICPropertyName.DEV_COMPONENT,
                diDC.getName());
        setProperty(diEntityReference, DiSDICPropertyName.VENDOR_NAME,
                diDC.getVendorName());
        // Software Component data is copied from the development component.
        setProperty(diEntityReference, DiSDICPropertyName.SC_NAME,
                getProperty(diDC, DiSDICPropertyName.SC_NAME));
        setProperty(diEntityReference, DiSDICPropertyName.SC_VENDOR,
                getProperty(diDC, DiSDICPropertyName.SC_VENDOR));
        setProperty(diEntityReference, DiSDICPropertyName.SC_STATE,
                getProperty(diDC, DiSDICPropertyName.SC_STATE));

        // Type, name, software component data and this relation must be set before
        // loadEntityFromEntityReference runs, because it copies them from the reference.
        setProperty(diEntityReference, DiRelation.DI_PUBLIC_PART, diPP);

        // A supplied DiEntity is linked as is. Otherwise one is built that carries only the
        // reference's fields.
        if (null == diEntity) {
            final EntityAccessor entityAccessor = (EntityAccessor) getAccessor(DiEntity.class);
            diEntity = entityAccessor.loadEntityFromEntityReference(diEntityReference);
        }

        setProperty(diEntityReference, DiRelation.DI_ENTITY_OBJ, diEntity);

        return diEntityReference;
    }

    /**
     * This method is used to remove an EntityReference from a public part. It
     * modifies the PublicPart model object supplied.
     * 
     * @param diPP The public part object being edited.
     * @param diEntity The entity whose reference should be removed.
     * @param cbsPP The PublicPart model object that is to be updated.
     * @return A DiEntityReference object representation of the one removed.
     *         This will be null if one did not exist.
     */
    public DiEntityReference removeReferenceFromPublicPart(DiPublicPart diPP,
            DiEntity diEntity, PublicPart cbsPP) throws DiException {

        List<ImportedEntity> list = cbsPP.getImportedEntities();
        // A public part without imported entities gets an empty list, so the loop finds nothing
        // and null is returned.
        if (null == list) {
            list = cbsPP.emptyImportedEntities();
        }
        for (Iterator<ImportedEntity> iterator = list.iterator(); iterator.hasNext();) {
            ImportedEntity element = iterator.next();
            // Matching is by name only, not by type. Only the first match is removed.
            if (element.getName().equals(diEntity.getName())) {
                iterator.remove();
                // The returned reference is built from the removed element after it has left the
                // list. cbsPP is not persisted here.
                return loadEntityReferenceFromImportedEntity(
                        diPP.getDevelopmentComponent(), diPP, diEntity, element);
            }
        }
        return null;
    }

    /**
     * This method is used to define an EntityReference on a public part. It
     * modifies the PublicPart model object supplied.
     * 
     * @param diPP The public part object being edited.
     * @param diEntity The entity to which the reference should point.
     * @param cbsPP The PublicPart model object that is being updated.
     * @return A DiEntityReference object representation of the one added.
     */
    public DiEntityReference addReferenceToPublicPart(DiPublicPart diPP,
            DiEntity diEntity, PublicPart cbsPP) throws DiException {

        // need to create a new Import Entity and call loadEntityReferenceFrom
        // ImportedEntity()
        final ImportedEntity cbsEntityReference = ComponentFactory.createImportedEntity(diEntity.getName(),
                diEntity.getType().getName(), cbsPP);
        // The subtype is written only when the entity has one.
        if (null != diEntity.getSubType()) {
            cbsEntityReference.setSubType(diEntity.getSubType().getName());
        }

        // The component name and vendor are read from the DiPublicPart properties. The public part
        // name comes from cbsPP.
        String dcName = getStringProperty(diPP, DiSDICPropertyName.DEV_COMPONENT);
        String dcVendor = getStringProperty(diPP, DiSDICPropertyName.VENDOR_NAME);
        String ppName = cbsPP.getName();
        final DCReference dcReference = new DCReference(dcName, dcVendor);
        cbsEntityReference.setComponent(dcReference);
        cbsEntityReference.setPublicPart(ppName);
        // Only cbsPP is changed in memory. The caller must persist it.
        return loadEntityReferenceFromImportedEntity(
                diPP.getDevelopmentComponent(), diPP, diEntity,
                cbsEntityReference);
    }
}
