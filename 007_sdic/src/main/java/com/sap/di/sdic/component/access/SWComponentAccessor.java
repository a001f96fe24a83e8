package com.sap.di.sdic.component.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DCInfo;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;

/**
 * The SWComponentAccessor provides the interface for creating and accessing SWComponents.
 * <br><br>
 * Technically the SWComponentAccessor allows for the access to SWComponent metadata like its development components,
 * its compartment and its state.
 */
public interface SWComponentAccessor extends Accessor {
    /**
     * Returns the name of the given SWComponent
     * @return name of the given SWComponent
     * @param    swComponent    A SWComponent entity of the SDIC API.
     */
    String getName(DiSWComponent swComponent);

    /**
     * Returns the vendor name of the given SWComponent
     * @return vendor name of the given SWComponent
     * @param    swComponent    A SWComponent entity of the SDIC API.
     */
    String getVendorName(DiSWComponent swComponent);

    /**
     * Returns the version of a component
     * @return version of a component
     * @param    swComponent    A SWComponent entity of the SDIC API.
     * @exception DiException
     */
    String getVersion(DiSWComponent swComponent) throws DiException;

    /**
     * Returns the caption of the given SWComponent
     * @return caption of the given SWComponent
     * @param    swComponent    A SWComponent entity of the SDIC API.
     */
    String getCaption(DiSWComponent swComponent);

    /**
     * Returns the description of the given SWComponent
     * @return description of the given SWComponent
     * @param    swComponent    A SWComponent entity of the SDIC API.
     */
    String getDescription(DiSWComponent swComponent);

    /**
     * Returns the state of the given SWComponent
     * @return current state of the given SWComponent 
     * @param    swComponent    A SWComponent entity of the SDIC API.
     */
    DiSCStateEnum getState(DiSWComponent swComponent);

    /**
     * Retrieve the top Level Development Component described by the given name and vendor.
     * @return the Development Component 
     * @param swComponent SWComponent to be used for get DC
     * @param name the name of the Development Component
     * @param vendorName the vendor name of the Development Component
     * @param init whether to initialize the Development Component
     * @exception DiException
     */
    DiDevelopmentComponent getTopLevelDevelopmentComponent(DiSWComponent swComponent, String name, String vendorName, boolean init) throws DiException;

    /**
     * Returns the Compartment for the given SWComponent.
     * @return the Compartment of the given SWComponent
     * @param    swComponent    A SWComponent entity of the SDIC API.
     * @exception DiException
     */
    DiCompartment getCompartment(DiSWComponent swComponent)throws DiException;

    /**
     * create a new DiDevelopmentComponent in the given SWComponent.
     * @return DiDevelopmentComponent
     * @param swComponent the SWComponent to which the new DC will be added
     * @param dcName Name of the Development Component
     * @param vendorName Vendor of the Development Component
     * @param nature Type of the target Development Component
     * @param caption Caption of the target Development Component
     * @param description Description of the target Development Component
     * @exception DiException
     */
    DiDevelopmentComponent createDevelopmentComponent(DiSWComponent swComponent, String dcName, String vendorName, DiDCTypeEnum nature, String caption, String description)
        throws DiException;
    
    /**
     * create a new dc specified by the DCType in the given sw component
     * @return DiDevelopmentComponent
     * @param swComponent SWComponent to which the dc will be added
     * @param dcName the name of created dc
     * @param dcVendor the vendor of the created dc
     * @param dcFilePath file path of the created dc
     * @param dcCaption caption of the created dc
     * @param typeDC the type of this dc
     * @param dcDescription description of this dc
     * @param dcVersion the version of this dc
     * @exception DiException
     */
    DiDevelopmentComponent createDevelopmentComponent(DiSWComponent swComponent, String dcName, String dcVendor,
   		String dcFilePath, String dcCaption, DiDCTypeEnum typeDC, String dcDescription, String dcVersion) throws DiException; 

    /**
     * Loads the sw component of the given compartment.
     * @return DiSWComponent
     * @param    compartment    The Compartment entity of the SDIC API.
     * @param    init           whether to initialize the sw component
     * @exception DiException
     */
    DiSWComponent loadSWComponentFromCompartment(DiCompartment compartment, boolean init) throws DiException;

    /**
     * Retrieve a proxy of the top Level Development Component described by the given name and vendor.
     * @return the Development Component 
     * @param swComponent SWComponent to be used for get DC
     * @param name the name of the Development Component
     * @param vendorName the vendor name of the Development Component
     * @exception DiException
     */
    DiDevelopmentComponent getTopLevelDCProxy(DiSWComponent swComponent, String name, String vendorName) throws DiException;

    /**
     * Retrieve the existence status of a Development Component described by the given name and vendor
     * @return whether the Development Component exists
     * @param swComponent the SWComponent to search in
     * @param name the name of the Development Component
     * @param vendorName the vendor name of the Development Component
     * @exception DiException
     */
    boolean existsDevelopmentComponent(DiSWComponent swComponent, String name, String vendorName) throws DiException;

    /**
     * Retrieve the names of the existing Development Components among the given names  
     * @return the names of the existing Development Components
     * @param swComponent the SWComponent to search in
     * @param names the names of the Development Components
     * @param vendorName the vendor name of the Development Components
     * @exception DiException
     */
    String[] existsDevelopmentComponent(DiSWComponent swComponent, String[] names, String vendorName) throws DiException;

    /**
     * Retrieve the top level Development Components described by the given names   
     * @return the top level Development Components
     * @param swComponent the SWComponent to search in
     * @param iDGuidNames the names of the Development Components
     * @exception DiException
     */
    DiDevelopmentComponent[] getTopLevelDevelopmentComponents(DiSWComponent swComponent, String[] iDGuidNames) throws DiException;

    /**
     * create dummy component.
     * 
     * @param deployer the DI entity the dummy component will be build based on.
     * @param dcName dcName
     * @param dcVendor dcVendor
     * @param state state of the dummy component
     * @return dummy component 
     */
    DiSWComponent getDummySwComponent(DiObject deployer, String dcName, String dcVendor, DiSCStateEnum state) throws DiException;
    
    /** get the DCInfos for the development components of the
     * Software Component that correspond to a passed guid or name
     * 
     * @param swComponent the SWComponent to search in
     * @param dcInfoNameOrIdGuid - name or id guid of the development component
     * @return DCInfo[] an array of DCInfo objects for the requested development component 
     * @throws DiException
     */
    public DCInfo[] getDCInfoFromDTR(DiSWComponent swComponent, String dcInfoNameOrIdGuid) throws DiException;
}
