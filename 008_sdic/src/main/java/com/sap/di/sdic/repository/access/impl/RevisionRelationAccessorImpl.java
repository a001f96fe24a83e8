/*
 * Builds revision-relation objects from DeltaV VersionRelation entries, and resolves their end
 * revisions and a revision's predecessor and successor relation lists. createDiRevisionRelation
 * copies the source and target hrefs, the type and the creation date onto a new
 * DiRevisionRelationImpl and gives it the owner's URL key. The lookup methods first return a value
 * already stored on the object. Otherwise they build an IVersion from a stored path through the
 * DTRHost and ask the server, handing new revisions to RevisionAccessor.createDiRevision. Early
 * returns of stored values call endRequest themselves, because they leave before the try whose
 * finally closes the request.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiRevisionRelationTypeEnum;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.access.RevisionAccessor;
import com.sap.di.sdic.repository.access.RevisionRelationAccessor;
import com.sap.di.sdic.repository.impl.DiRevisionRelationImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelationType;

/**
 * Access methods for the DiRevisionRelation object
 */
public class RevisionRelationAccessorImpl extends AccessorImpl implements RevisionRelationAccessor {

    /**
     * Trace location used for monitor requests and for the DiException wrappers thrown here.
     */
    private static final Location TRACE = Location.getLocation(RevisionRelationAccessorImpl.class);

    /**
     * constructor
     *
     * @param mgr
     */
    public RevisionRelationAccessorImpl(final DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * Factory method to create an DiRevisionRelationImpl object
     *
     * @param obj
     * @param versionRelation
     * @return the DiRevisionRelationImpl object which fits to the VersionRelation object
     *
     * @throws DiException
     */
    public DiRevisionRelation createDiRevisionRelation(final DiObject obj, final VersionRelation versionRelation)
            throws DiException {

        // The monitor and the new relation both come from the owning object's manager.
        final DiMonitor mon = obj.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionRelationAccessor#createDiRevisionRelation");

        try {
            DiRevisionRelation diRevisionRelation;

            /* create a new one */
            diRevisionRelation = new DiRevisionRelationImpl(obj.getManager());
            // Attributes are filled before the URL key is set; the key is taken from obj, the
            // owning object, not from the server relation.
            fillAttributes(diRevisionRelation, versionRelation);

            /* key elements for the DI object are set here */
            ((DiObjectImpl) diRevisionRelation).setURLKey(getURLKey(obj));

            return diRevisionRelation;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Fills the given diObject with all properties which can be retrieved by the dvVersionRelation
     *
     * @param diObject
     *            DiRevisionRelationImpl object to fill.
     * @param dvVersionRelation
     *            for which we need to request the properties
     * @throws DiException
     */
    private void fillAttributes(final DiObject diObject, final VersionRelation dvVersionRelation) throws DiException {

        // Source and target are kept as href strings; getSourceRevision and getTargetRevision
        // later turn them into revisions on demand.
        setProperty(diObject, DiPropertyNameList.DiSDICPropertyName.RELATION_SOURCE, dvVersionRelation.getSourceHref());
        setProperty(diObject, DiPropertyNameList.DiSDICPropertyName.RELATION_TARGET, dvVersionRelation.getTargetHref());

        // The server's relation type is matched to DiRevisionRelationTypeEnum by name, so the two
        // enumerations have to use the same names for a type to carry over.
        final VersionRelationType relationType = dvVersionRelation.getRelationType();

        // convert VersionRelationType to DiRevisionRelationTypeEnum via name

        final DiRevisionRelationTypeEnum diRelationtype = (DiRevisionRelationTypeEnum) DiEnum.getFromName(
                DiRevisionRelationTypeEnum.class, relationType.getName());
        setProperty(diObject, DiPropertyNameList.DiSDICPropertyName.RELATION_TYPE, diRelationtype);

        setProperty(diObject, DiPropertyNameList.DiSDICPropertyName.RELATION_CREATION_DATE,
                dvVersionRelation.getCreationDate());

    }

    /**
     * grants access to DiRevisionRelationTypeEnum
     *
     * @param diVersionRelation
     * @return type of DiRevisionRelationTypeEnum
     */
    public DiRevisionRelationTypeEnum getRelationType(final DiRevisionRelation diVersionRelation) throws DiException {
        // Returns the stored RELATION_TYPE property, which createDiRevisionRelation set by name
        // from the server's relation type, without contacting the server.
        return (DiRevisionRelationTypeEnum) ((DiObjectImpl) diVersionRelation)
                .getSDICProperty(DiPropertyNameList.DiSDICPropertyName.RELATION_TYPE);
    }

    /**
     * grants access to DiRevision that provides the source predecessor of a relation.
     *
     * @param diRevisionRelation
     * @return revision that is the predecessor of this relation(source revision).
     * @throws DiException
     */
    public DiRevision getSourceRevision(final DiRevisionRelationImpl diRevisionRelation) throws DiException {
        // Returns RELATION_SOURCE_OBJECT when one is already stored on the relation; otherwise
        // builds a revision from the RELATION_SOURCE href.
        final DiMonitor mon = diRevisionRelation.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionRelationAccessor#getSourceRevision");

        final DiRevision sourceRev = (DiRevision) ((DiObjectImpl) diRevisionRelation)
                .getSDICProperty(DiPropertyNameList.DiSDICPropertyName.RELATION_SOURCE_OBJECT);
        // The early return leaves before the try, so it has to end the monitor request itself.
        if (sourceRev != null) {
            mon.endRequest();
            return sourceRev;
        }

        final String resourcePath = getStringProperty(diRevisionRelation,
                DiPropertyNameList.DiSDICPropertyName.RELATION_SOURCE);

        final DTRHost dtrHost = getDTRHost(diRevisionRelation);

        try {
            // The stored source href is used as the resource path for a new IVersion on the host's
            // connection.
            final IVersion version = dtrHost.getDeltaVLocatorFactory().createVersion(dtrHost.getConnectionID(),
                    resourcePath);

            final RevisionAccessor revisionAccessor = (RevisionAccessor) getAccessor(DiRevision.class);
            // The relation is passed as the owner, so the new revision receives the relation's URL
            // key in createDiRevision.
            return revisionAccessor.createDiRevision(diRevisionRelation, version);
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * grants access to DiRevision that provides the target successor of a relation.
     *
     * @param diRevisionRelation
     * @return revision that is the successor of this relation(target revision).
     * @throws DiException
     */
    public DiRevision getTargetRevision(final DiRevisionRelationImpl diRevisionRelation) throws DiException {
        // Same flow as getSourceRevision, but for RELATION_TARGET_OBJECT and the RELATION_TARGET
        // href.
        final DiMonitor mon = diRevisionRelation.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionRelationAccessor#getTargetRevision");

        final DiRevision targetRev = (DiRevision) ((DiObjectImpl) diRevisionRelation)
                .getSDICProperty(DiPropertyNameList.DiSDICPropertyName.RELATION_TARGET_OBJECT);
        // Ends the request before the early return, since the finally block below does not cover
        // this path.
        if (targetRev != null) {
            mon.endRequest();
            return targetRev;
        }

        final String resourcePath = getStringProperty(diRevisionRelation,
                DiPropertyNameList.DiSDICPropertyName.RELATION_TARGET);

        final DTRHost dtrHost = getDTRHost(diRevisionRelation);

        try {
            final IVersion version = dtrHost.getDeltaVLocatorFactory().createVersion(dtrHost.getConnectionID(),
                    resourcePath);

            final RevisionAccessor revisionAccessor = (RevisionAccessor) getAccessor(DiRevision.class);
            // The relation becomes the owning object, so the target revision takes the relation's
            // URL key.
            return revisionAccessor.createDiRevision(diRevisionRelation, version);
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * access to all the predecessor entries in the version list
     *
     * @param diRevision
     * @return all predecessor entries in the version list
     * @throws DiException
     */
    public DiRevisionRelation[] getPredecessorRevisionRelation(final DiVersionGraphRevision diRevision)
            throws DiException {
        // Returns the stored PREDECESSOR_RELATION_LIST when present; otherwise asks the server for
        // the version's predecessor relations.
        final DiMonitor mon = diRevision.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionRelationAccessor#getPredecessorRevisionRelation");

        final DiRevisionRelation[] diRevisionRels = (DiRevisionRelation[]) ((DiObjectImpl) diRevision)
                .getSDICProperty(DiPropertyNameList.DiSDICPropertyName.PREDECESSOR_RELATION_LIST);
        // An empty stored array is returned as it is; only null leads to a server request.
        if (diRevisionRels != null) {
            mon.endRequest();
            return diRevisionRels;
        }

        final String resourcePath = getStringProperty(diRevision,
                DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        final DTRHost dtrHost = getDTRHost(diRevision);

        try {
            final IVersion version = dtrHost.getDeltaVLocatorFactory().createVersion(dtrHost.getConnectionID(),
                    resourcePath);

            // The version is rebuilt from the revision's ABSOLUTE_REMOTE_PATH.
            final VersionRelation[] relations = version.getPredecessorRelationSet();
            final DiRevisionRelation[] diRevisionRelations = new DiRevisionRelation[relations.length];
            // Each server relation becomes one DiRevisionRelation owned by diRevision, in the same
            // order. For example, three predecessor relations yield a three-element array, and an
            // empty set yields an empty array.
            for (int i = 0; i < relations.length; i++) {
                diRevisionRelations[i] = this.createDiRevisionRelation(diRevision, relations[i]);
            }

            return diRevisionRelations;
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * access to all the successor entries in the version list
     *
     * @param diRevision
     * @return all successor entries in the version list
     * @throws DiException
     */
    public DiRevisionRelation[] getSuccessorRevisionRelation(final DiVersionGraphRevision diRevision)
            throws DiException {
        // Mirror of getPredecessorRevisionRelation, using SUCCESSOR_RELATION_LIST and the server's
        // successor relation set.
        final DiMonitor mon = diRevision.getManager().getMonitor();

        mon.startRequest(TRACE, "RevisionRelationAccessor#getSuccessorRevisionRelation");

        final DiRevisionRelation[] diRevisionRels = (DiRevisionRelation[]) ((DiObjectImpl) diRevision)
                .getSDICProperty(DiPropertyNameList.DiSDICPropertyName.SUCCESSOR_RELATION_LIST);
        // The monitor request is closed by hand here because this return happens before the try.
        if (diRevisionRels != null) {
            mon.endRequest();
            return diRevisionRels;
        }

        final String resourcePath = getStringProperty(diRevision,
                DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        final DTRHost dtrHost = getDTRHost(diRevision);

        try {
            final IVersion version = dtrHost.getDeltaVLocatorFactory().createVersion(dtrHost.getConnectionID(),
                    resourcePath);

            // Entries are converted one by one through createDiRevisionRelation, which opens and
            // closes its own nested monitor request for each relation.
            final VersionRelation[] relations = version.getSuccessorRelationSet();
            final DiRevisionRelation[] diRevisionRelations = new DiRevisionRelation[relations.length];
            for (int i = 0; i < relations.length; i++) {
                diRevisionRelations[i] = this.createDiRevisionRelation(diRevision, relations[i]);
            }

            return diRevisionRelations;
        } catch (VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }

}
