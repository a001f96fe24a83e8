/*
 * Creates build requests for one development component or for a whole compartment, sends them to a
 * CBS build space and gives access to the submitted request afterwards. The two createBuildRequest
 * methods and fillAttributes store the build space, compartment, component, vendor and build
 * variant names as properties, with BUILD_STATUS set to CREATED. build() reads those properties
 * back, submits the request to CBS, stores the returned request ID and then clears BUILD_STATUS to
 * null. Every other public operation first checks that BUILD_STATUS is null, so callers must
 * create, then build, and only then query, cancel, suspend or resume.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.build.DiBuildReqStatusEnum;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.access.DCBuildRequestAccessor;
import com.sap.di.sdic.build.impl.DiDCBuildRequestImpl;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;

public class DCBuildRequestAccessorImpl extends BuildServerReqAccessorImpl implements DCBuildRequestAccessor 
{
	/**
	 * Location passed to every exception thrown here and to the monitor in build().
	 */
	private static Location TRACE = Location.getLocation(DCBuildRequestAccessorImpl.class);

	public DCBuildRequestAccessorImpl(DiInternalManager mgr) 
	{
		super(mgr);
	}

	/**
	 * BUILD_STATUS is null only after build() has cleared it; a request still holding CREATED
	 * throws DiInvalidStateException instead of returning a request ID.
	 */
	public long getRequestID(DiDCBuildRequest obj) throws DiException {
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) {
			return getLongProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.REQUEST_ID);
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	/**
	 * Uses the same post-build guard, then lets the superclass fetch the result for the stored
	 * request.
	 */
	public DiBuildResult getResult(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) 
		{
			return super.getResult(obj);
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	public void discardResult(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) 
		{
			super.discardResult(obj);
			return;
		}
		
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	/**
	 * Cancel, resume and suspend use the same guard, so they reach the superclass only for
	 * requests that build() has already submitted.
	 */
	public void cancel(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) {
			super.cancel(obj);
			return;
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	public void resume(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) {
			super.resume(obj);
			return;
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	public void suspend(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) {
			super.suspend(obj);
			return;
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	/**
	 * Follow-up requests and DC archives are also read only after submission; before it, both
	 * throw the same invalid-state exception.
	 */
	public DiBuildServerReq[] getFollowUpRequests(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) 
		{
			return super.getFollowUpRequests(obj);
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	public DiDCArchive[] getDCArchives(DiDCBuildRequest obj) throws DiException 
	{
		DiBuildReqStatusEnum status = (DiBuildReqStatusEnum) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
		if (status == null) 
		{
			return super.getDCArchives(obj);
		}
		throw new DiInvalidStateException(TRACE, DiReasonCode.OPERATION_VALID_AFTER_BUILD);
	}

	/**
	 * Builds a request for a single component whose compartment is reached through the component's
	 * software component.
	 */
	public DiDCBuildRequest createBuildRequest(DiDevelopmentComponent dc, DiBuildVariant[] bvs) throws DiException 
	{	
		DiDCBuildRequest diDCBuildRequest = new DiDCBuildRequestImpl(dc.getManager());		
		ArrayList<String> alBVNames = new ArrayList<String>();
		// The loop runs from the last element down, so the names are stored in reverse order;
		// variants [a, b, c] give the name list [c, b, a].
		for (int i = bvs.length - 1; i >= 0; i--) 
		{
			alBVNames.add(bvs[i].getName());	
		}
					
		// The name of the manager's development configuration is stored as the build space name
		// that build() later resolves on the CBS server.
		fillAttributes(diDCBuildRequest,dc.getManager().getDevConfig().getName(), dc.getSoftwareComponent().getCompartment().getCompartmentName(), dc.getName(), dc.getVendorName(),alBVNames);
		
		return diDCBuildRequest;
	}

	/**
	 * Pass null for dcName and dcVendor if the request is intended for all
	 * Development Components within a Compartment.
	 */
	public void fillAttributes(DiDCBuildRequest diDCBuildRequest,String bsName,String compartmentName,String dcName,String dcVendor, ArrayList<String> alBVNames )
	{
		setProperty(diDCBuildRequest, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE, bsName);				
		// CREATED marks a request that has not been sent yet; the guarded methods reject it until
		// build() replaces it with null.
		setProperty(diDCBuildRequest, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS, DiBuildReqStatusEnum.CREATED);
		setProperty(diDCBuildRequest, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, compartmentName);
		setProperty(diDCBuildRequest, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, dcName);
		setProperty(diDCBuildRequest, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, dcVendor);
		// The list is copied into a String array because build() reads this property back with a
		// String[] cast.
		setProperty(diDCBuildRequest, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT_NAMES, alBVNames.toArray(new String[alBVNames.size()]));
	}
	
	/**
	 * Builds a request for all components of one compartment, using the same reversed variant-name
	 * order as the per-component method.
	 */
	public DiDCBuildRequest createBuildRequest(DiCompartment comp, DiBuildVariant[] bvs) throws DiException 
	{
		DiDCBuildRequest diDCBuildRequest = new DiDCBuildRequestImpl(comp.getManager());		
		ArrayList<String> alBVNames = new ArrayList<String>();			
		for (int i = bvs.length - 1; i >= 0; i--) 
		{
			alBVNames.add(bvs[i].getName());	
		}					
		// Null component and vendor names make build() call buildAll instead of buildDC.
		fillAttributes(diDCBuildRequest,comp.getManager().getDevConfig().getName(), comp.getCompartmentName(), null, null,alBVNames);
		
		return diDCBuildRequest;
	}

	public void build(DiDCBuildRequest obj) throws DiException {
		DiMonitor monitor = obj.getManager().getMonitor();
		// Every startRequest is matched by the endRequest in the finally block, including when a
		// CBS exception is converted and rethrown.
		monitor.startRequest(TRACE, "DCBuildRequestAccessor#build");
		try {
			// Looks up the CBS build space by the name stored in BUILD_SPACE.
			IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(getStringProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
			String compartmentName = getStringProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
			String dcName = getStringProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT);
			String dcVendor = getStringProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME);
			String[] bvNames = (String[]) getProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT_NAMES);
			IBuildRequest request = null;
			// buildAll runs only when both names are null; if just one of them is null, buildDC is
			// called with that null value.
			if(dcName == null && dcVendor == null)
				request = cbsBS.buildAll(compartmentName, bvNames);
			else
				request = cbsBS.buildDC(compartmentName, dcVendor, dcName, bvNames);
			
			// These properties are set only after CBS has accepted the request; if the submission
			// throws, the status stays CREATED and the guarded methods keep rejecting the object.
			setProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.REQUEST_ID, request.getRequestID());
			setProperty(obj, com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS, null);
		}
		catch (InternalServerException ie) {
			throw new com.sap.di.sdic.exception.DiRemoteServerException(TRACE, ie);
		}
		catch (AuthorizationException ae) {
			throw new com.sap.di.sdic.exception.DiAuthorizationException(TRACE, ae);
		}
		catch (CommunicationException e) {

			throw new com.sap.di.sdic.exception.DiCommunicationException(TRACE, e);
		}
		catch (CBSServerException e) {
			throw new com.sap.di.sdic.exception.DiRemoteServerException(TRACE, e);
		}
		finally {
			monitor.endRequest();
		}
	}
}
