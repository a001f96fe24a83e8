package com.sap.di.sdic;

import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.um.DiUserAuthentication;
import com.sap.di.sdic.util.DiMonitor;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * Top level interface giving access to the development configuration the manager is bound to, its repository location, domains and the current user.
 *
 */
public interface DiManager {

  /**
   * Provides access to the development configuration the manager is bound to.
   *
   * @return the development configuration the manager is bound to.
   */
  public DiDevConfig getDevConfig() throws DiException;

  /**
   * Returns the repository location. The result can be used to navigate within the repository.
   *
   * @return repository location.
   */
  public DiLocation location();

  /**
   * Returns the domain located by the given<code>name</code>
   *
   * @param name the domain name
   * @return the found domain.
   * @throws DiException if domain not found or a name resolution failure occurs
   */
  public DiDomain getDomain(String name) throws DiException;

  /**
   * Retrieve the environment attributes of this manager.
   *
   * @return the environment attributes.
   */
  public Hashtable<String, Object> getEnvironment();

  /**
   * Provides an interface for retrieving Metrics.
   *
   * @return monitor for the related DiManager.
   */
  public DiMonitor getMonitor();

  /**
   * Both keys and values are strings.
   */
  public Map<String, String> getHostTypeAndURLInfo();

  /**
   * Returns the development configuration name the manager is bound to.
   *
   * @return the development configuration name the manager is bound to.
   */
  public String getDevConfigName();

  /**
   * Provides the ability to access standard and specific synchronization methods allowing administration tools to synchronize server side resources to
   * the desired state. If this {@link DiManager} is not capable to provide a {@link DiAdminSynchronizer} the method returns <code>null</code>.
   *
   * @return a admin synchronizer or <code>null</code> if this {@link DiManager} is not capable to provide a {@link DiAdminSynchronizer}.
   * @deprecated This feature is no longer supported.
   */
  @Deprecated
  public DiAdminSynchronizer getAdminSynchronizer();

  /**
   * Gets the user name of the current user.
   *
   * @return name of the current user
   */
  public String getUserName() throws DiException;

  /**
   * Gets the authentication of the current user.
   *
   * @return authentication of the current user
   */
  public DiUserAuthentication getUserAuthentication();

  /**
   * Indicates whether the activities are cached for the current user.
   *
   * @param activitiesCached
   */
  public void setActivitiesCached(boolean activitiesCached);

  /**
   * Determines if the currently set activities are valid.
   *
   * @return
   */
  public boolean isActivitiesCached();

  /**
   * Allows access to the contents of the current cache. Can be used to figure out if a cached activity state can be reused.
   *
   * @return
   */
  public ActivityCacheInfo getActivityCacheInfo();

  /**
   * Use together with setActivitiesCached. This info describes which query the cached activities
   * belong to, and isActivitiesCached tells whether they are still valid.
   */
  public void setActivityCacheInfo(ActivityCacheInfo aci);

  /* ---------------------------------------------------------------------- */

  public static class ActivityCacheInfo {
    /**
     * Plain holder with public mutable fields and no constructor or validation, so any field may
     * be null. The workspace path, state, user, client and from/to range describe the query that
     * produced activityComposites. Compare them before reusing the cached composites.
     */
    public IActivityComposite[] activityComposites;
    public String workspaceAbsoluteRemotePath;
    public DiActivityStateEnum state;
    public String user;
    public String clientName;
    /**
     * The dates are stored by reference. Changing a Date after storing it also changes the cached
     * info.
     */
    public Date from, to;
  }

  /* ---------------------------------------------------------------------- */

  /**
   * Key of the authentication method, e.g. {@link #SECURITY_AUTHENTICATION_BASIC} or {@link #SECURITY_AUTHENTICATION_SSO2}.
   */
  public static final String SECURITY_AUTHENTICATION = "sdic.security.authentication";

  /**
   * Use the user name and password to connect to the server. The SECURITY_PRINCIPAL property is a user name and the SECURITY_CREDENTIALS is a password.
   */
  public static final String SECURITY_AUTHENTICATION_BASIC = "BASIC";

  /**
   * SSO2 authentication.
   */
  public static final String SECURITY_AUTHENTICATION_SSO2 = "SSO2";

  /**
   * Specifies the identity of the principal (typically a user) to be authenticated.
   */
  public static final String SECURITY_PRINCIPAL = "sdic.security.principal";

  /**
   * Specifies the credentials (i.e. password) of the principal to be authenticated.
   */
  public static final String SECURITY_CREDENTIALS = "sdic.security.credentials";

  /**
   * Key of the control-side component code.
   */
  public static final String CONTROL_SIDE_COMPONENT_CODE = "sdic.control.side.component.code";

  /**
   * Key of the control-side component release.
   */
  public static final String CONTROL_SIDE_COMPONENT_RELEASE = "sdic.control.side.component.release";

  /**
   * Key of the development configuration the manager is bound to.
   */
  public static final String CONTROL_DEVELOPMENT_CONFIGURATION = "sdic.control.devconfig";

  /**
   * The control-side client identifier.
   *
   * <p>
   * Defaulted to {@value #CONTROL_SIDE_CLIENTID_DEFAULT}.
   * </p>
   */
  public static final String CONTROL_SIDE_CLIENTID = "sdic.control.clientid";

  /**
   * Default value for {@link #CONTROL_SIDE_CLIENTID}.
   */
  public static final String CONTROL_SIDE_CLIENTID_DEFAULT = "default.client";

  /**
   * Key of the synchronization option.
   */
  public static final String SYNC_OPTION = "sdic.sync.option";

}
