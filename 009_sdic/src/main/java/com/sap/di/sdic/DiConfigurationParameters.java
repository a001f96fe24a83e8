package com.sap.di.sdic;

import com.sap.di.sdic.um.DiUserAuthentication;

import java.util.Properties;

/**
 * Configuration keys are plain strings, looked up through getProperty or getAllProperties. The
 * DEFAULT_* values are Strings so they can be passed straight as the defaultValue of getProperty.
 */
public interface DiConfigurationParameters {

  public static final String SLD_SERVER_URL_KEY = "sdic.sld.url";

  public static final String DEFAULT_DEV_CONFIG_KEY = "sdic.default.devconfig";

  public static final String DEFAULT_READTIME_OUT_KEY = "sdic.nwdiservers.readtimeout";

  public static final String DEFAULT_CONNECT_OUT_KEY = "sdic.nwdiservers.connecttimeout";

  public static final String DEFAULT_EXPIRE_OUT_KEY = "sdic.nwdiservers.expiretimeout";

  /**
   * The max checkin attempts where some elements fail in DTR. The property <code>sdic.nwdiservers.max.checkin.attempts</code> controls how many tries
   * to execute the checkin is done.
   */
  public static final String MAX_CHECKIN_ATTEMPTS = "sdic.nwdiservers.max.checkin.attempts";
  /**
   * Default number of checkin tries, kept as text. A caller has to parse it as an integer before
   * using it as a count.
   */
  public static final String DEFAULT_MAX_CHECKIN_ATTEMPTS = "3";

  public static final String DEVCONFIG_CACHE_TIMEOUT = "sdic.cache.devconfig.timeout";
  /**
   * Default for DEVCONFIG_CACHE_TIMEOUT, also text. Its unit is not fixed here.
   */
  public static final String DEFAULT_DEVCONFIG_CACHE_TIMEOUT = "30";

  public static final String SDIC_SERVICE_USERID_KEY = "sdic.nwdiservers.admin.user";

  public static final String SDIC_SYSTEMID_KEY = "sdic.system.identifier";

  /**
   * User certificate store containing trusted CA certificates.
   */
  public static final String TRUSTED_CA_STORE = "sdic.engine.CAstore";

  /**
   * This property defines if the state of the NWDI propagation (to the client) should be stored in a state store.
   */
  public static final String USE_STATESTORE_KEY = "sdic.state.store.active";

  /**
   * Defines if the task-execution in sdic should be executed at the end of the transaction (true) or instantly (false).
   */
  public static final String RUNTASKS_KEY = "sdic.state.store.RunTasks";

  /**
   * Kept only so existing configurations that still set this key stay readable.
   */
  @Deprecated
  public static final String USE_ENGINETXMANAGER_KEY = "sdic.state.store.J2EEEngineTXManager";

  public DiUserAuthentication getUserAuthentication();

  /**
   * Returns the URL for the SLD Server needed to find the local landscape and development configuration.
   *
   * @return url URL of the SLD Server
   */
  public String getSLDURL();

  /**
   * Returns the <code>id</code> of the default development configuration Instance.
   *
   * @return the default development configuration
   */
  public String getDefaultDevConfig();

  /**
   * The three timeout getters return int. Their keys are DEFAULT_EXPIRE_OUT_KEY,
   * DEFAULT_CONNECT_OUT_KEY and DEFAULT_READTIME_OUT_KEY.
   */
  public int getExpireTimeout();

  public int getConnectTimeout();

  public int getReadTimeout();

  /**
   * returns the property specified default value when key not found.
   *
   * @param key the property
   * @param defaultValue return the default value when the key is not defined.
   */
  public String getProperty(String key, String defaultValue);

  public Object getProperty(String key);

  public Properties getAllProperties();

}
