/*
 * Reads development configurations from SLD and turns them into DiDevConfigHeader objects whose
 * data lives in properties. The public lookups for domain, track, SLD server, system and dev
 * config each build a name pattern and call the private getDevConfigHeaders. That method lists
 * SAP_DesignTimeConfiguration instances through the CIM client of the manager's SLD host, filtered
 * by the pattern, and copies their attributes into properties. It also resolves the associated CMS
 * URL and derives domain, devscape and role, either from the CMS-service case or by splitting the
 * name at underscores. The simple getters only read those properties back. getDevConfigNames lists
 * every configuration without a filter and keeps only the names.
 */
package com.sap.di.sdic.landscape.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DiSLDServer;
import com.sap.di.sdic.host.SLDHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.DevConfigHeaderAccessor;
import com.sap.di.sdic.landscape.access.SystemAccessor;
import com.sap.di.sdic.landscape.impl.DiDevConfigHeaderImpl;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.api.sapmodel.CIMInstancepathJavacimobject;
import com.sap.lcr.api.sapmodel.SAP_ChangeManagementServer;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfiguration;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfigurationAccessor;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfigurationFilter;
import com.sap.tc.logging.Location;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class DevConfigHeaderAccessorImpl extends AccessorImpl implements DevConfigHeaderAccessor {

  /**
   * stores the underscore
   */
  private static final String UNDERSCORE = "_";

  /**
   * SAP appl. trace location
   */
  private final static Location TRACE = Location.getLocation(DevConfigHeaderAccessorImpl.class);

  public DevConfigHeaderAccessorImpl( DiInternalManager mgr ) {
    super(mgr);
  }

  public DiDevConfigHeader[] getDevConfigHeaders( DiDomain obj ) throws DiException {

    // For domain "DOM" the pattern is "DOM_", the leading part of names of the form
    // domain_track_role.
    String namePattern = obj.getDomainID() + UNDERSCORE;
    return getDevConfigHeaders(obj, namePattern);
  }

  public DiDevConfigHeader[] getDevConfigHeaders( DiTrack obj ) throws DiException {

    // For domain "DOM" and track "TRK" the pattern is "DOM_TRK_".
    String namePattern = obj.getDomainID() + UNDERSCORE + obj.getID() + UNDERSCORE;
    return getDevConfigHeaders(obj, namePattern);
  }

  public DiDevConfigHeader[] getDevConfigHeaders( DiSLDServer obj ) throws DiException {
    // An SLD server has no domain or track, so no name part is added to the pattern.
    return getDevConfigHeaders(obj, "");
  }

  public DiDevConfigHeader getDevConfigHeader( DiSystem obj ) throws DiException {
    String namePattern;
    // The Boolean property is unboxed into a primitive, so the system must carry
    // ISCMSERVICEDEVCONF; if the property is absent the unboxing throws NullPointerException.
    final boolean isCMService = getBooleanProperty(obj,
                                                   DiSDICPropertyName.ISCMSERVICEDEVCONF);
    if (isCMService) {
      // CM-service configurations are found by the devscape ID alone, because the header builder
      // sets DEVSCAPE_ID to the full configuration name in that case.
      namePattern = getStringProperty(obj, DiSDICPropertyName.DEVSCAPE_ID);
    } else {
      // For domain "DOM", devscape "TRK" and role "D" the pattern is "DOM_TRK_D". The tokenizing
      // branch of the header builder reverses this.
      namePattern = getStringProperty(obj, DiSDICPropertyName.DOMAIN_ID) + "_"
                     + getStringProperty(obj, DiSDICPropertyName.DEVSCAPE_ID) + "_" + obj.getRole();
    }

    final DiDevConfigHeader[] headers = getDevConfigHeaders(obj, namePattern);

    // Only the first match is used; with no match the result is null, not an exception.
    if (headers.length > 0) {
      return headers[0];
    } else {
      return null;
    }
  }

  public DiDevConfigHeader getDevConfigHeader( DiDevConfig obj ) throws DiException {
    // The configuration's own name serves as the pattern.
    final DiDevConfigHeader headers[] = getDevConfigHeaders(obj, obj.getName());
    if (headers.length > 0) {
      return headers[0];
    } else {
      return null;
    }
  }

  /**
   * This method provides all DI Configurations defined in SLD whose name matches the given pattern. The object
   * is used to access SLD.
   * 
   * @param obj -
   *          Any Di Object which has access to SLD
   * @param configNamePattern -
   *          Name pattern
   * @return Array of DiDevConfigHeader objects
   * @exception DiRemoteServerException -
   *              Failed to read the configurations from SLD.
   */
  private DiDevConfigHeader[] getDevConfigHeaders( DiObject obj,
                                                   String configNamePattern ) throws DiException {
    // SLD is reached through the SLD host of the object's own manager.
    SLDHost sldHost = getSLDHost(obj.getManager());
    CIMClient cimClient = sldHost.getClient();
    final SAP_DesignTimeConfigurationAccessor sapDTCAcc = new SAP_DesignTimeConfigurationAccessor(cimClient);

    final SAP_DesignTimeConfigurationFilter dtcFilter = new SAP_DesignTimeConfigurationFilter();
    dtcFilter.setNamePattern(configNamePattern);

    SAP_DesignTimeConfiguration[] dtcInstArr;
    DiDevConfigHeader[] diDevConfigHeader = null;

    try {
      dtcInstArr = sapDTCAcc.enumerateSAP_DesignTimeConfigurationInstances(false, true, null,
                                                                                                  dtcFilter);
      // The result array has the same length and index positions as the SLD result. An empty
      // enumeration gives a zero-length array, and a successful call never returns null.
      diDevConfigHeader = new DiDevConfigHeader[dtcInstArr.length];
      for (int i = dtcInstArr.length - 1; i >= 0; i--) {
        final SAP_DesignTimeConfiguration devConf = dtcInstArr[i];
        final String devConfName = devConf.getName();
        // Each header is bound to the manager of the object that was passed in.
        diDevConfigHeader[i] = new DiDevConfigHeaderImpl(obj.getManager());
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_NAME, devConfName);
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_DESC, devConf
                                                                                                    .getDescription());
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_BSID, devConf
                                                                                                 .getBuildspaceID());
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_CAPTION, devConf
                                                                                                    .getCaption());
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_DISPLAY_PATH, devConf
                                                                                                         .getDisplayPath());
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_NATURES, devConf
                                                                                                     .getNatures());
        setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEV_CONFIG_HEADER_VERSION, devConf
                                                                                                    .getVersion());

        String cmsUrl = null;

        // An LcrException in the CMS lookup is only traced. cmsUrl then stays null, and the header
        // is still built through the name-tokenizing branch.
        try {
          
          CIMInstancepathJavacimobject[] javacimobjects = 
            sapDTCAcc.associators(devConf, "SAP_CMSMaintainedConfiguration", "SAP_ChangeManagementServer", null, null, null);
          // Exactly one associated CMS is required; zero or several only log a warning and leave
          // CMS_URL unset.
          if (javacimobjects.length == 1) {
            final SAP_ChangeManagementServer cms = (SAP_ChangeManagementServer) javacimobjects[0].getJavaCIMObject();
            cmsUrl = cms.getURL();
            setProperty(diDevConfigHeader[i], DiSDICPropertyName.CMS_URL, cmsUrl);
          } else {
            TRACE.warningT(SDICLogUtil.getEnglishText(
                DiInitializationException.CMS_NOT_FOUND.msg(devConfName)));
          }
        } catch (LcrException e) {
          // Ignore this exception but add a trace
        	TRACE.traceThrowableT(400,"DevConfig " + devConfName + " is inconsistent in SLD: No CMS association defined", e);
        }

        // A CMS URL ending in "DIConfigurationService" marks a CM-service configuration. The
        // domain becomes the URL itself, the devscape the full configuration name, and the role is
        // fixed to "D".
        if ((cmsUrl != null) && (cmsUrl.endsWith("DIConfigurationService"))) {
          setProperty(diDevConfigHeader[i], DiSDICPropertyName.DOMAIN_ID, cmsUrl);
          setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEVSCAPE_ID, devConfName);
          setProperty(diDevConfigHeader[i], DiSDICPropertyName.PARTICIPANT_ROLE,
                      "D");
          setProperty(diDevConfigHeader[i], DiSDICPropertyName.ISCMSERVICEDEVCONF, true);
        } else {
          // derive domain, track and role from the configuration name
          final StringTokenizer tokenizer = new StringTokenizer(devConfName, UNDERSCORE);
          // StringTokenizer skips empty tokens, and tokens after the third are ignored, so
          // "DOM_TRK_D_X" yields DOM, TRK and D. A name with fewer than three tokens leaves
          // domain, devscape, role and ISCMSERVICEDEVCONF all unset.
          if (tokenizer.countTokens() >= 3) {
            setProperty(diDevConfigHeader[i], DiSDICPropertyName.DOMAIN_ID, tokenizer
                                                                                          .nextToken());
            setProperty(diDevConfigHeader[i], DiSDICPropertyName.DEVSCAPE_ID, tokenizer
                                                                                             .nextToken());
            setProperty(diDevConfigHeader[i], DiSDICPropertyName.PARTICIPANT_ROLE, tokenizer
                                                                                                  .nextToken());
            setProperty(diDevConfigHeader[i], DiSDICPropertyName.ISCMSERVICEDEVCONF, false);
          }
        }
        // set the namespace related to the SLD instance
        setURLKey(obj, diDevConfigHeader[i]);
      }
    } catch (LcrException e) {
      // Failure of the main enumeration aborts the whole call as a DiRemoteServerException. CMS
      // lookup failures, by contrast, are swallowed per header.
      throw new DiRemoteServerException(TRACE, e);
    }
    return diDevConfigHeader;
  }

  public String getName( DiDevConfigHeader obj ) {
    return getStringProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_NAME);
  }

  public DiSystem getAssociatedSystem( DiDevConfigHeader obj ) throws DiException {
    // Resolved through the SystemAccessor registered for DiSystem.
    return ((SystemAccessor) getAccessor(DiSystem.class)).getSystem(obj);
  }

  public String getCaption( DiDevConfigHeader obj ) {
    return getStringProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_CAPTION);
  }

  public String getDescription( DiDevConfigHeader obj ) {
    return getStringProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_DESC);
  }

  public String getDisplayPath( DiDevConfigHeader obj ) {
    return getStringProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_DISPLAY_PATH);
  }

  public String getBuildSpaceID( DiDevConfigHeader obj ) {
    return getStringProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_BSID);
  }

  public String[] getNatures( DiDevConfigHeader obj ) {
    // Stored as the natures value read from SLD and cast back to a String array.
    return (String[]) getProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_NATURES);
  }

  public String getVersion( DiDevConfigHeader obj ) {
    return getStringProperty(obj, DiSDICPropertyName.DEV_CONFIG_HEADER_VERSION);
  }
  
  public boolean isDefinedByCmService(DiDevConfigHeader obj){
    // Read as a nullable Boolean, so headers without the flag, such as those whose names had fewer
    // than three tokens, report false.
    Boolean definedByCMService = getBooleanProperty(obj,
                                                    DiSDICPropertyName.ISCMSERVICEDEVCONF);
    if (definedByCMService != null) {
      return definedByCMService;
    }
    return false;
  }

  public Set<String> getDevConfigNames(DiManager diManager) throws DiException {
    // A set collapses duplicate names returned by SLD.
    Set<String> devConfigNameSet = new HashSet<String>();

    SLDHost sldHost = getSLDHost(diManager);
    CIMClient cimClient = sldHost.getClient();
    final SAP_DesignTimeConfigurationAccessor sapDTCAcc = new SAP_DesignTimeConfigurationAccessor(cimClient);

    SAP_DesignTimeConfiguration[] dtcInstArr;

    try {
      // Uses the overload without a filter, so every design-time configuration in this SLD is
      // listed.
      dtcInstArr = sapDTCAcc.enumerateSAP_DesignTimeConfigurationInstances(false, true, null);
      for (int i = dtcInstArr.length - 1; i >= 0; i--) {
        devConfigNameSet.add(dtcInstArr[i].getName());
      }
    } catch (LcrException e) {
      throw new DiRemoteServerException(TRACE, e);
    }
    return devConfigNameSet;
  }

}
