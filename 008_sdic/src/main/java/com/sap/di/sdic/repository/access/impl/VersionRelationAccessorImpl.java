/*
 * Turns DTR DeltaV version relations into SDIC relation objects and resolves their two ends into
 * revisions. fillAttributes copies the source href, target href, relation type and creation date
 * onto an SDIC object. getPredecessorRelations and getSuccessorRelations look up a revision's
 * remote version and wrap each of its relations that way. getSourceRevision and getTargetRevision
 * later read those stored hrefs back and resolve them through the host's locator factory. The
 * calls that reach DTR wrap VcmFailure in DiException, and the two version getters are not
 * supported.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionRelationTypeEnum;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.RevisionAccessor;
import com.sap.di.sdic.repository.access.VersionRelationAccessor;
import com.sap.di.sdic.repository.impl.DiVersionRelationImpl;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelationType;

/**
 * Implementation of version relation accessor.
 */
public class VersionRelationAccessorImpl extends AccessorImpl implements
                                                             VersionRelationAccessor {
  
  /**
   * Trace location passed to every exception this class raises, both the unsupported-operation
   * errors and the wrapped VcmFailure.
   */
  private static final Location TRACE =
    Location.getLocation(VersionRelationAccessorImpl.class);
    
  /**
   * Constructor for version relation accessor.
   * 
   * @param mgr the internal manager of the SDIC object
   */
  public VersionRelationAccessorImpl(DiInternalManager mgr) {
    super(mgr);
  }
  
  /**
   * Not supported: always throws, naming the method; the source end is reachable as a revision
   * through getSourceRevision.
   */
  public DiVersionedResource getSourceVersion(final DiVersionRelation obj) {
    throw new SAPUnsupportedOperationException(TRACE,
      "com.sap.exception.standard_0029", new Object[] {
        "getSourceVersion()"
      });
  }

  public DiVersionedResource getTargetVersion(final DiVersionRelation obj) {
    throw new SAPUnsupportedOperationException(TRACE,
      "com.sap.exception.standard_0029", new Object[] {
        "getTargetVersion()"
      });
  }

  public DiRevision getSourceRevision(final DiVersionRelation diVersionRelation)
      throws DiException {
    // The href comes from the RELATION_SOURCE property that fillAttributes sets, so this resolves
    // relations built by createDiVersionRelation.
    String sourceRevisionHrefPath =
      getStringProperty(diVersionRelation,
        DiPropertyNameList.DiSDICPropertyName.RELATION_SOURCE);
    DTRHost dtrHost = getDTRHost(diVersionRelation);
    // A VcmFailure from locating the version is rethrown as DiException with this class's trace
    // location.
    try {
      // get IVersion from DCLIB
      IVersion version =
        dtrHost.getDeltaVLocatorFactory().createVersion(
          dtrHost.getConnectionID(), sourceRevisionHrefPath);
      // convert
      RevisionAccessor revisionAccessor =
        (RevisionAccessor) (getAccessor(DiRevision.class));
      return revisionAccessor.createDiRevision(diVersionRelation, version);
    } catch (VcmFailure e) {
      throw new DiException(TRACE, e);
    }
  }
    

  /**
   * Same steps as getSourceRevision, but the href is read from RELATION_TARGET, so the returned
   * revision is the relation's other end.
   */
  public DiRevision getTargetRevision(final DiVersionRelation diVersionRelation)
      throws DiException {
    String targetRevisionHrefPath =
      getStringProperty(diVersionRelation,
        DiPropertyNameList.DiSDICPropertyName.RELATION_TARGET);
    DTRHost dtrHost = getDTRHost(diVersionRelation);
    try {
      // get IVersion from DCLIB
      IVersion version =
        dtrHost.getDeltaVLocatorFactory().createVersion(
          dtrHost.getConnectionID(), targetRevisionHrefPath);
      // convert
      RevisionAccessor revisionAccessor =
        (RevisionAccessor) getAccessor(DiRevision.class);
      return revisionAccessor.createDiRevision(diVersionRelation, version);
    } catch (VcmFailure e) {
      throw new DiException(TRACE, e);
    }
  }

  /**
   * Copies the DeltaV relation into four SDIC properties; getSourceRevision and getTargetRevision
   * depend on the two href values written here.
   */
  public void fillAttributes(final DiObject diObject,
      final VersionRelation dvVersionRelation) throws DiException {
    setProperty(diObject, DiPropertyNameList.DiSDICPropertyName.RELATION_SOURCE,
      dvVersionRelation.getSourceHref());
    setProperty(diObject, DiPropertyNameList.DiSDICPropertyName.RELATION_TARGET,
      dvVersionRelation.getTargetHref());

    // The DeltaV type is mapped to the SDIC enum by its name, so both enums must use matching
    // names.
    VersionRelationType relationType = dvVersionRelation.getRelationType();
    DiVersionRelationTypeEnum diRelationtype =
      (DiVersionRelationTypeEnum) DiEnum.getFromName(
        DiVersionRelationTypeEnum.class, relationType.getName());
    setProperty(diObject,
      DiPropertyNameList.DiSDICPropertyName.RELATION_TYPE, diRelationtype);
    setProperty(diObject,
      DiPropertyNameList.DiSDICPropertyName.RELATION_CREATION_DATE,
      dvVersionRelation.getCreationDate());

  }

  public DiVersionRelation[] getPredecessorRelations(
      final DiRevision diRevision) throws DiException {

    // The revision's ABSOLUTE_REMOTE_PATH locates its DeltaV version on the same host connection.
    String revisionAbsoluteRemotePath =
      getStringProperty(diRevision,
        DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
    DTRHost dtrHost = getDTRHost(diRevision);
    try {
      IVersion version =
        dtrHost.getDeltaVLocatorFactory().createVersion(
          dtrHost.getConnectionID(), revisionAbsoluteRemotePath);
      // If the version has no predecessor relations, the result is an empty array rather than
      // null.
      VersionRelation[] relations = version.getPredecessorRelationSet();
      DiVersionRelation[] diVersionRealations =
        new DiVersionRelation[relations.length];
      // Each result keeps the index its relation had in the DeltaV set, so element i wraps
      // relations[i].
      for (int i = 0; i < relations.length; i++) {
        diVersionRealations[i] = createDiVersionRelation(diRevision,
          relations[i]);
      }
      return diVersionRealations;
    } catch (VcmFailure e) {
      throw new DiException(TRACE, e);
    }

  }

  /**
   * Same steps as getPredecessorRelations, but it reads the successor relation set of the version.
   */
  public DiVersionRelation[] getSuccessorRelations(
    final DiRevision diRevision) throws DiException {
    String revisionAbsoluteRemotePath =
      getStringProperty(diRevision,
        DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
    DTRHost dtrHost = getDTRHost(diRevision);
    try {
      IVersion version =
        dtrHost.getDeltaVLocatorFactory().createVersion(
          dtrHost.getConnectionID(), revisionAbsoluteRemotePath);
      VersionRelation[] relations = version.getSuccessorRelationSet();
      DiVersionRelation[] diVersionRealations =
        new DiVersionRelation[relations.length];
      for (int i = 0; i < relations.length; i++) {
        diVersionRealations[i] = createDiVersionRelation(diRevision,
          relations[i]);
      }
      return diVersionRealations;
    } catch (VcmFailure e) {
      throw new DiException(TRACE, e);
    }
  }
  
  /**
   * The new relation shares the revision's manager, and fillAttributes stores its hrefs so its
   * ends can be resolved later.
   */
  private DiVersionRelation createDiVersionRelation(DiObject obj , VersionRelation versionRelation) throws DiException {
    DiVersionRelationImpl diVersionRelation = new DiVersionRelationImpl(obj.getManager());
    fillAttributes(diVersionRelation, versionRelation);
    
    return diVersionRelation;
  }
}
