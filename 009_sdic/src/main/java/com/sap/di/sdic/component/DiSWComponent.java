package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;

/**
 * Software component holding development components; lookups return either DC objects or DCInfo
 * records.
 */
public interface DiSWComponent extends DiObject {

  public String getName();
  
  public String getVendorName();
  
  /**
   * Unlike the other descriptive getters here, the version declares DiException.
   */
  public String getVersion() throws DiException;
  
  public String getCaption();
  
  public String getDescription();
  
  /**
   * State is a DiSCStateEnum value such as ACTIVE or INACTIVE.
   */
  public DiSCStateEnum getState();
 
  /**
   * get the top level elements of the software component, without derived elements
   * @return top level development components
   * @throws DiException 
   */
  public DiDevelopmentComponent[] getTopLevelDevelopmentComponents() throws DiException;
	
  /**
   * get the top level development component with the given caption and name, without derived elements
   * 
   * @param caption caption of the development component
   * @param dcName name of the development component
   * @return top level development component
   * @throws DiException 
   */
  public DiDevelopmentComponent getTopLevelDevelopmentComponent(String caption, String dcName) throws DiException;
	
  /**
   * get the top level or only the filtered development components, without derived elements
   * 
   * @param names filter value of elements field name(s). String containing only one keyword for filtering on one name without wildcards: filter1
   *        String array containing multiple keywords for filtering on multiple names without wildcards: filter1 filter2.
   * @return top level development components
   * @throws DiException 
   */
  public DiDevelopmentComponent[] getTopLevelDevelopmentComponents(String[] names) throws DiException;

  /**
   * Leads to the compartment; DiCompartment.getActiveSoftwareComponent leads back from the other
   * side.
   */
  public DiCompartment getCompartment() throws DiException;
 
  /**
   * create a new development component in DTR
   *
   * @param name
   * @param caption
   * @param type
   * @param relPath
   * @param descr
   * @return new development component
   * @throws DiException 
   */
  @Deprecated
  public DiDevelopmentComponent createDevelopmentComponent(String name, String caption, DiDCTypeEnum type, String relPath, String descr) throws DiException;
  
  /**
   * check if a development componetn with the given name exists in this sc.
   * @param dcName: name of DC (case sensitive)
   * @param dcVendor: vendor of the DC (case sensitive)
   * @return DC exists: true; DC available: false
   */
  public boolean existsDevelopmentComponent(String dcName, String dcVendor) throws DiException;
  
  /**
   * checks if the DCs, which are specified by the filter exists in this SC. The filter is using the asterix as wildcard for more than one character and normally a * prepend every filter. Otherwise, no DCs will be found.
   * @param filter: filter with user input, using wildcard: F*.J* for FAKT_MM,FAKT_FI and FLAG_MM ...
   * @param vendor
   * @return DA names which are already available as string array
   */
  public String[] existsDevelopmentComponent(String[] filter, String vendor) throws DiException;
  
  /**
   * get the absolute remote path (in DTR) of this software component object 
   * @return string path
   */
  public String getAbsoluteRemotePath();
  
  /**
   * Not deprecated, unlike the five-argument overload above; this one also takes the output path
   * and the sources output path.
   */
  public DiDevelopmentComponent createDevelopmentComponent(String name, String caption, String description, String relRemotePath, DiDCTypeEnum type, String outputPath, String sourcesOutputPath) throws DiException;
    
  /**
   * Each getDCInfoFromDTR overload has a getTopLevelDCInfoFromDTR twin below with the same
   * parameters.
   */
  public DCInfo[] getDCInfoFromDTR() throws DiException;
  public DCInfo[] getDCInfoFromDTR(final boolean fAll) throws DiException;
  /**
   * The filter always comes together with fIncludeSubPath; no overload takes the filter alone.
   */
  public DCInfo[] getDCInfoFromDTR(final String filter, final boolean fIncludeSubPath) throws DiException;
  public DCInfo[] getTopLevelDCInfoFromDTR() throws DiException;
  public DCInfo[] getTopLevelDCInfoFromDTR(final boolean fAll) throws DiException;
  public DCInfo[] getTopLevelDCInfoFromDTR(final String filter, final boolean fIncludeSubPath) throws DiException;
 
}
