/*
 * Reads the stored properties of a build variant result of one development component and turns
 * them into configuration objects and archives. The component, compartment and build variant are
 * resolved by name through the manager's development configuration. Archive lookups go to the
 * accessors registered for DiDCArchive, DiPublicPartArchive and DiBuildServerReq. getDCVariant
 * creates such an object by copying the identifying properties of a DiBuildVariantResult.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.DCArchiveAccessor;
import com.sap.di.sdic.build.access.DCBuildVariantAccessor;
import com.sap.di.sdic.build.access.PublicPartArchiveAccessor;
import com.sap.di.sdic.build.impl.DiDCBuildVariantImpl;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;

public class DCBuildVariantAccessorImpl extends AccessorImpl implements
		DCBuildVariantAccessor {
	
	public DCBuildVariantAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
	
	public String getVariantName(DiDCBuildVariant obj)
	{
		return getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT);
	}
	
	public String getLogURL(DiDCBuildVariant obj)
	{
		return getStringProperty(obj, DiSDICPropertyName.LOG_URL);
	}
	

	/**
	 * Finds the component by the stored component and vendor names.
	 */
	public DiDevelopmentComponent getAssociatedComponent(DiDCBuildVariant obj)
			throws DiException {
		String devCompName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
		String vendorName = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
		return obj.getManager().getDevConfig().getDevelopmentComponent(devCompName, vendorName);
	}

	/**
	 * Returns null when the development configuration has no compartment with the stored name;
	 * otherwise the compartment looks up the variant by its stored name.
	 */
	public DiBuildVariant getAssociatedBuildVariant(DiDCBuildVariant obj)
			throws DiException {
		String compartmentName = getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
		DiCompartment diCompartment = obj.getManager().getDevConfig().getCompartmentByName(compartmentName);
		if (diCompartment != null)
		{
			String buildVariant = getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT);
			return diCompartment.getBuildVariant(buildVariant);
		}
		return null;
	}

	/**
	 * Without a request, the latest build request for this component and build variant is looked
	 * up first and then passed to the public part archive accessor.
	 */
	public DiPublicPartArchive[] getPublicPartArchives(DiDCBuildVariant obj)
			throws DiException {
		BuildServerReqAccessor reqAccessor = (BuildServerReqAccessor) getAccessor(DiBuildServerReq.class);
		DiBuildServerReq req = reqAccessor.getLatestBuildRequest(obj.getAssociatedComponent(), obj.getAssociatedBuildVariant());
		PublicPartArchiveAccessor pa = (PublicPartArchiveAccessor) getAccessor(DiPublicPartArchive.class);
		return pa.getPublicPartArchives(obj, req);
	}

	public DiPublicPartArchive[] getPublicPartArchives(DiDCBuildVariant obj, DiBuildServerReq req) throws DiException {
		PublicPartArchiveAccessor pa = (PublicPartArchiveAccessor) getAccessor(DiPublicPartArchive.class);
		return pa.getPublicPartArchives(obj, req);
		
	}

	/**
	 * Uses the development configuration name as the build space and passes -1 in place of a
	 * request ID.
	 */
	public DiDCArchive getDCArchive(DiDCBuildVariant obj) throws DiException
	{
		DCArchiveAccessor da = (DCArchiveAccessor) getAccessor(DiDCArchive.class);
		return da.getDCArchive(obj, obj.getManager().getDevConfig().getName(), 
								getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME), 
								getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT), 
								getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME), 
								getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT), -1);
	}

	/**
	 * The build space comes from the request's BUILD_SPACE property and the request ID from req,
	 * so the archive is tied to that particular request.
	 */
	public DiDCArchive getDCArchive(DiDCBuildVariant obj, DiBuildServerReq req) throws DiException
	{
		DCArchiveAccessor da = (DCArchiveAccessor) getAccessor(DiDCArchive.class);
		return da.getDCArchive(obj, getStringProperty(req, DiSDICPropertyName.BUILD_SPACE), 
				getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME), 
				getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT), 
				getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME), 
				getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT), req.getRequestID());
	}
	

	/**
	 * The compartment, component and vendor properties are copied from the result unchanged; the
	 * variant name and log URL come from the result's accessor methods.
	 */
	public DiDCBuildVariant getDCVariant(DiBuildVariantResult obj)
	{
		DiDCBuildVariant dcBuildVariantImpl = new DiDCBuildVariantImpl(obj.getManager());
		setProperty(dcBuildVariantImpl, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, getProperty(obj, DiSDICPropertyName.DEV_COMPONENT));
		setProperty(dcBuildVariantImpl, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, getProperty(obj, DiSDICPropertyName.VENDOR_NAME));
		setProperty(dcBuildVariantImpl, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, getProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME));
		setProperty(dcBuildVariantImpl, DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT, obj.getName());
		setProperty(dcBuildVariantImpl, DiPropertyNameList.DiSDICPropertyName.LOG_URL, obj.getLogURL());
		return dcBuildVariantImpl;
	}
}
