/*
 * Holds SDIC configuration read once from a Properties object at construction. It keeps the user
 * authentication passed in and exposes the SLD URL, the default development configuration and
 * three server timeouts. It also offers pass-through lookups on the same Properties object.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.um.DiUserAuthentication;

import java.util.Properties;

public class DiConfigurationParametersImpl implements
		DiConfigurationParameters {
	private DiUserAuthentication _sso2UserAuthentication = null;
	private String _sldURL;
	private String _cmsDevconfig;
	/**
	 * These initial values are always replaced in the constructor, so they never reach a caller.
	 */
	private int _expireTimeout = 10000;
	private int _connectTimeout = 10000;
	private int _readTimeout = 300000;
	private Properties _properties;

	public DiConfigurationParametersImpl(Properties properties,
			DiUserAuthentication diUserAuthentication) {
		_properties = properties;
		_sso2UserAuthentication = diUserAuthentication;
		_sldURL = properties.getProperty("sdic.sld.url");
		_cmsDevconfig = properties.getProperty("sdic.default.devconfig");
		// Integer.parseInt throws NumberFormatException when the property is missing or not
		// numeric, so construction fails unless all three timeout properties hold integers.
		_expireTimeout = Integer.parseInt(_properties
				.getProperty("sdic.nwdiservers.expiretimeout"));
		_connectTimeout = Integer.parseInt(_properties
				.getProperty("sdic.nwdiservers.connecttimeout"));
		_readTimeout = Integer.parseInt(_properties
				.getProperty("sdic.nwdiservers.readtimeout"));
	}

	public DiUserAuthentication getUserAuthentication() {
		return _sso2UserAuthentication;
	}

	public String getSLDURL() {
		return _sldURL;
	}

	public String getDefaultDevConfig() {
		return _cmsDevconfig;
	}

	public int getExpireTimeout() {
		return _expireTimeout;
	}

	public int getConnectTimeout() {
		return _connectTimeout;
	}

	public int getReadTimeout() {
		return _readTimeout;
	}

	@Override
	public String getProperty(String name, String defaultValue) {
		return _properties.getProperty(name, defaultValue);
	}

	@Override
	public Properties getAllProperties() {
		// Returns the held Properties object itself, so changes made through it show up in later
		// getProperty calls.
		return _properties;
	}

	@Override
	public Object getProperty(String propName) {
		// Uses Hashtable.get, so unlike getProperty(name, default) it ignores any defaults list of
		// the Properties and can return non-String values.
		return _properties.get(propName);
	}

}
