/*
 * Builds version-graph revision objects from repository versions and reads stored properties back
 * from them. createDiVersionGraphRevision creates a new revision object, copies the non-null
 * properties that the resource accessor derives from the version, then sets the path, canonical
 * path and name directly from the version, and finally sets the URL key from the graph object. The
 * getters only read properties already held on the revision object and do not contact the server.
 * Each public method opens a monitor request and closes it in a finally block, so every request is
 * ended even when an exception is thrown.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionGraphRevisionAccessor;
import com.sap.di.sdic.repository.impl.DiVersionGraphRevisionImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public class VersionGraphRevisionAccessorImpl
			extends AccessorImpl
			implements VersionGraphRevisionAccessor {

	/**
	 * Location used both to label monitor requests and to wrap remote failures into exceptions.
	 */
	private static final Location TRACE = Location.getLocation(VersionGraphRevisionAccessorImpl.class);
	
	public VersionGraphRevisionAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	/**
	 * create DiVersionGraphRevision object.
	 *
	 * @param diVersionGraph
	 * @param version
	 * @return
	 * @throws DiException
	 */
	public DiVersionGraphRevision createDiVersionGraphRevision(DiObject diVersionGraph, IVersion version) throws DiException{

		final DiMonitor mon = diVersionGraph.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionGraphRevisionAccessor#createDiVersionGraphRevision");

		try {
			DiVersionGraphRevisionImpl diVerGraphRev = new DiVersionGraphRevisionImpl(diVersionGraph.getManager());
			// The version is passed where an IResource is expected, so its resource properties and
			// paths are what get copied; the URL key is taken from the graph object, not from the
			// version.
			fillAttributes(diVerGraphRev, version);
			diVerGraphRev.setURLKey(getURLKey(diVersionGraph));
			return diVerGraphRev;

		} finally {
			mon.endRequest();
		}

	}

	/**
	 * fill the properties of DiVersionGraphRevision.
	 *
	 * @param sdicObj
	 * @param iresource
	 * @throws DiException
	 */
	private void fillAttributes(DiObject sdicObj, IResource iresource) throws DiException {

		// fill the resource properties.
		final ResourceAccessor resourceAccessor = (ResourceAccessor) getAccessor(DiResource.class);
		// The resource accessor is looked up through the base class by the DiResource type and
		// converts the server resource into SDIC properties.
		DiProperty[] props = resourceAccessor.getSDICProperties(iresource);

		final DiObjectImpl diObjImpl = (DiObjectImpl)sdicObj;
		for(int i = 0; i < props.length; i++) {
			// Properties with a null value are skipped, so they stay unset on the new object
			// instead of being stored as null.
			if (props[i].getValue() != null) {
				diObjImpl.setSDICProperty(props[i].getPropertyName(), props[i].getValue());
			}
		}

		// fill the prefetched properties
		fillPrefetchedProperties(sdicObj, iresource);
	}


	/**
	 * fill the prefetched properties.
	 *
	 * @param diObject
	 * @param iresource
	 * @throws DiException
	 */
	private void fillPrefetchedProperties(DiObject diObject, Object iresource) throws DiException {

		final DiObjectImpl diObjImpl = (DiObjectImpl) diObject;
		final IResource dvResource = (IResource) iresource;

		try {
			// fill the name and paths.
			diObjImpl.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, dvResource.getPath());
			diObjImpl.setSDICProperty(DiSDICPropertyName.CANONICAL_PATH, dvResource.getCanonicalPath());
			diObjImpl.setSDICProperty(DiSDICPropertyName.NAME, dvResource.getCanonicalName());

		} catch (VcmFailure e) {
			// A server failure while reading paths is wrapped with the trace location, so callers
			// receive it as a DiRemoteServerException.
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * get branch sequence number.
	 *
	 * @param impl
	 * @return
	 * @throws DiException
	 */
	public String getBranchSequenceNumber(DiVersionGraphRevision impl) throws DiException {

		final DiMonitor mon = impl.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionGraphRevisionAccessor#getBranchSequenceNumber");

		try {
			// The property must hold a Long; a stored value of 42L is returned as the string "42".
			Long seqNo = (Long) ((DiObjectImpl)impl).getSDICProperty(DiSDICPropertyName.SEQUENCE_NUMBER);
			return seqNo.toString();

		} finally {
			mon.endRequest();
		}
	}

	/**
	 * get predecessors.
	 *
	 * @param diRevision
	 * @return DiVersionGraphRevision[]
	 * @throws DiException
	 */
	public DiVersionGraphRevision[] getPredecessors(DiVersionGraphRevision diRevision) throws DiException {
		
		final DiMonitor mon = diRevision.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionGraphRevisionAccessor#getPredecessors");

		try {
			// The array is returned as stored on the object; nothing in this class fills
			// PREDECESSOR_LIST, so its content depends on whoever set it.
			return (DiVersionGraphRevision[]) ((DiObjectImpl)diRevision).getSDICProperty(DiSDICPropertyName.PREDECESSOR_LIST);
			
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * get successors.
	 *
	 * @param diRevision
	 * @return DiVersionGraphRevision[]
	 * @throws DiException
	 */
	public DiVersionGraphRevision[] getSuccessors(DiVersionGraphRevision diRevision) throws DiException {
		
		final DiMonitor mon = diRevision.getManager().getMonitor();
		mon.startRequest(TRACE, "VersionGraphRevisionAccessor#getSuccessors");

		try {
			// Like getPredecessors, this reads SUCCESSOR_LIST from the object's stored properties
			// without querying the server.
			return (DiVersionGraphRevision[]) ((DiObjectImpl)diRevision).getSDICProperty(DiSDICPropertyName.SUCCESSOR_LIST);
		
		} finally {
			mon.endRequest();
		}
	}

}
