/*
 * Base implementation for SDIC objects. Each object keeps loaded property values in two per-object
 * caches. setSDICProperty converts a String value according to the property's type code before
 * storing it. getSDICProperty reads values back, treating an absent property as null and handing
 * out a new stream for stream-valued properties. The class also carries a validity flag enforced
 * by checkValidity, a URL key, a macro lock and an operation. Transaction helpers delegate to the
 * TransactionManager supplied by DiInternalFactoryProvider.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiPropNotFoundException;
import com.sap.di.sdic.repository.macro.impl.SdicOperation;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;
import com.sap.di.sdic.util.DataConversionUtil;
import com.sap.di.sdic.util.SDICByteArrayInputStream;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.properties.Converter;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DiObjectImpl implements DiObject {

	/**
	 * Passed as the location to every exception this class throws.
	 */
	private static final Location TRACE = Location
			.getLocation(DiObjectImpl.class);

	/**
	 * Kept outside the property caches and changed only through setURLKey.
	 */
	private String _urlKey;

	protected DiManager _manager = null;

	protected DiInternalManager _internalManager = null;

	/**
	 * Holds the values stored by setSDICProperty after conversion, keyed by property name.
	 */
	private LoadedPropertiesContainer _loadedSDICPropContainer = null;

	// caches properties that are not common to all entities and are only
	// available to SIDE
	private LoadedPropertiesContainer _loadedSIDEPropContainer = null;

	private boolean _isObjectFromStateStore = false;

	/**
	 * Starts true, and only setValidity changes it; checkValidity relies on it.
	 */
	private boolean _isValid = true;

	// macroLock
	boolean _macroLock;

	// sdic operation
	SdicOperation _operation;

	public boolean isObjectFromStateStore() {
		return _isObjectFromStateStore;
	}

	public void setObjectFromStateStore(boolean _isObjectFromStateStore) {
		this._isObjectFromStateStore = _isObjectFromStateStore;
	}

	/**
	 * Every instance gets its own two empty maps, while the internal manager comes from the shared
	 * getInstance.
	 */
	public DiObjectImpl(DiManager mgr) {
		_manager = mgr;
		_internalManager = DiInternalManager.getInstance();
		Map<DiPropertyName, Object> emap = new HashMap<>();
		this._loadedSDICPropContainer = new LoadedPropertiesContainer(emap);
		this._loadedSIDEPropContainer = new LoadedPropertiesContainer(
				new HashMap<>());
	}

	public DiManager getManager() {
		return _manager;
	}

	protected final Accessor getAccessor(Class<?> classType) {
		return _internalManager.getAccessor(classType);
	}

	// SDIC public API impl
	public void setSDICProperty(DiPropertyName pname, Object objVal) {
		// A DiPropertyName that is not a DiSDICPropertyName makes this cast throw
		// ClassCastException before anything is stored.
		DiSDICPropertyName sdicpname = (DiSDICPropertyName) pname;
		// Only String input is converted; any other object is stored unchanged, so its type must
		// already match the property.
		if (objVal instanceof String) {
			switch (((DiSDICPropertyName) pname).getPropertyType()) {
			case 6:
				// Integer.valueOf throws NumberFormatException for non-numeric text, and the
				// earlier value then stays in place.
				this._loadedSDICPropContainer.set(pname, Integer
						.valueOf((String) objVal));
				break;
			case 7:
				try {
					// Every Java platform supports UTF-8, so the catch only guards the checked
					// exception.
					_loadedSDICPropContainer.set(pname, ((String) objVal)
							.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
				break;
			case 4:
				this._loadedSDICPropContainer.set(pname, Long
						.valueOf((String) objVal));
				break;
			case 8:
				// Boolean.valueOf yields true only for "true" in any letter case; any other text,
				// such as "yes", stores false.
				this._loadedSDICPropContainer.set(pname, Boolean
						.valueOf((String) objVal));
				break;
			case 3:
				// The text is first read as milliseconds, so "1000" gives Date(1000). Text that is
				// not all digits, such as an HTTP date, yields null here and is then parsed by
				// Converter.parseHTTPDate.
				Date rawDate = parseRawDate((String) objVal);
				if (rawDate == null) {
					rawDate = Converter.parseHTTPDate((String) objVal);
				}
				this._loadedSDICPropContainer.set(pname, rawDate);
				break;
			case 1:
				this._loadedSDICPropContainer.set(pname, objVal);
				break;
			case 2:
				// The enum constant is looked up by name within the class type the property
				// declares.
				this._loadedSDICPropContainer.set(pname, DiEnum.getFromName(
						sdicpname.getPropertyClassType(), (String) objVal));
				break;
			case 5:
				// The stored stream is never handed out directly; getSDICProperty returns
				// getAsNewStream instead.
				SDICByteArrayInputStream sdicStream = new SDICByteArrayInputStream(
						DataConversionUtil.getBytes((String) objVal));
				this._loadedSDICPropContainer.set(pname, sdicStream);
				break;
			case 10:
				this._loadedSDICPropContainer.set(pname, new IDProperty(
						(String) objVal));
				break;
			case 9:
				this._loadedSDICPropContainer.set(pname, objVal);
				break;
			default:
				this._loadedSDICPropContainer.set(pname, objVal);
			}
		} else {
			this._loadedSDICPropContainer.set(pname, objVal);
		}
	}

	/**
	 * A missing property and one explicitly set to null both come back as null, because the
	 * not-found exception is swallowed.
	 */
	public Object getSDICProperty(DiSDICPropertyName pname) {
		Object objVal = null;
		try {
			objVal = this._loadedSDICPropContainer.get(pname);
			if (objVal != null) {
				// Stream values go out as getAsNewStream rather than the cached instance, so
				// readers do not share the stored stream's position.
				if (pname.getPropertyType() == 5) {
					objVal = ((SDICByteArrayInputStream) objVal)
							.getAsNewStream();
				}
			}
		} catch (DiPropNotFoundException e) {
			objVal = null;
		}
		return objVal;
	}

	public void setSIDEProperty(DiPropertyName pname, Object objValue) {
		// Values go into the separate SIDE cache without any conversion, and getSDICProperty never
		// reads that cache.
		this._loadedSIDEPropContainer.set(pname, objValue);
	}

	// Properties loading cache container
	protected class LoadedPropertiesContainer {
		// loaded properties
		private Map<DiPropertyName, Object> container;

		/**
		 * The map is wrapped as synchronized, and get and set also lock the container, so each
		 * lookup and its containsKey check happen together.
		 */
		LoadedPropertiesContainer(Map<DiPropertyName, Object> emap) {
			this.container = Collections.synchronizedMap(emap);
		}

		protected synchronized Object get(DiPropertyName pname)
				throws DiPropNotFoundException {
			Object ret = this.container.get(pname);
			// A key mapped to null returns null; only a key that was never set throws
			// DiPropNotFoundException.
			if (ret == null & !this.container.containsKey(pname))
				throw new DiPropNotFoundException(DiObjectImpl.TRACE,
						DiPropNotFoundException.PROPERTY_NOT_FOUND.msg(pname
								.getQualifiedName()));

			return ret;
		}

		protected synchronized void set(DiPropertyName pname, Object value) {
			this.container.put(pname, value);
		}
	}

	public void refresh() throws DiException {
		// This class always throws here, so refreshing is not supported at this level.
		throw new SAPUnsupportedOperationException(DiObjectImpl.TRACE,
				"com.sap.exception.standard_0029", new Object[] { "refresh()" });
	}

	// ############### public methods ##############

	public void setAbsoluteRemotePath(String s) {
		// Goes through setSDICProperty, so the string is converted according to the property's
		// type code.
		setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, s);
	}

	public void setURLKey(String key) {
		this._urlKey = key;
	}

	public String getURLKey() {
		return _urlKey;
	}

	// SDIC public API impl
	public Object getPropertyValue(DiSDICPropertyName pname) throws DiException {

		return getSDICProperty(pname);
	}

	public IDProperty getIDPropertyValue(DiSDICPropertyName pname)
			throws DiException {

		// The cast throws ClassCastException if another type was stored, and yields null when the
		// property is absent.
		return (IDProperty) getSDICProperty(pname);
	}

	public DiGUID getGUIDValue(DiSDICPropertyName pname) throws DiException {

		return (DiGUID) getSDICProperty(pname);
	}

	/**
	 * Converts the String representation of a long to a Date.
	 * 
	 * @param s
	 *            String containing the long representation to be
	 *            converted to a date
	 * @return Date, or null if the string is not a valid long
	 */
	/*
	 * This method uses the same algorithm as that of Long.parseLong(String).
	 */
	public static Date parseRawDate(String s) {
		if (s == null) {
			return null;
		}
		int radix = 10;
		long result = 0;
		boolean negative = false;
		int i = 0, max = s.length();
		long limit;
		long multmin;
		int digit;
		// An empty string has no digits and yields null.
		if (max > 0) {
			if (s.charAt(0) == '-') {
				negative = true;
				limit = Long.MIN_VALUE;
				i++;
			} else {
				limit = -Long.MAX_VALUE;
			}
			// The number is built as a negative value, and multmin is the smallest value that can
			// still be multiplied by 10 without overflow.
			multmin = limit / radix;
			if (i < max) {
				// A non-digit first character, including '+', yields null.
				digit = Character.digit(s.charAt(i++), radix);
				if (digit < 0) {
					return null;
				} else {
					result = -digit;// Here I am assigning only negetive value
									// of date.
				}
			}
			while (i < max) {
				// Accumulating negatively avoids surprises near MAX_VALUE
				digit = Character.digit(s.charAt(i++), radix);
				if (digit < 0) {
					return null;
				}
				// This check and the one after multiplying return null instead of wrapping when
				// the value exceeds the long range.
				if (result < multmin) {
					return null;
				}
				result *= radix;
				if (result < limit + digit) {
					return null;
				}
				result -= digit;
			}
		} else {
			return null;
		}
		// For "123", result runs -1, -12, -123 and the method returns Date(123). For "-5" it
		// returns Date(-5). For "-" alone i stays 1, so the method returns null.
		if (negative) {
			if (i > 1) {
				return new Date(result);
			} else { /* Only got "-" */
				return null;
			}
		} else {
			return new Date(-result);// negate back to the positive value
		}

	}

	protected TransactionManager getTransactionManagerAndStartTransaction()
			throws DiException {
		return getTransactionManager();
	}

	protected TransactionManager getTransactionManager() {
		// The manager is fetched from DiInternalFactoryProvider again on every call.
		return DiInternalFactoryProvider.getTransactionManager();
	}

	protected void handleTransactionEnd(TransactionTicket transacTicket,
			boolean isTransactionSuccessful) throws DiException {
		// On success the ticket is ended; otherwise the same ticket is rolled back.
		if (isTransactionSuccessful) {
			getTransactionManager().endTransaction(transacTicket);
		} else {
			getTransactionManager().rollbackTransaction(transacTicket);
		}
	}

	public boolean isValid() throws DiException {
		return this._isValid;
	}

	public void setValidity(boolean isValid) {
		this._isValid = isValid;
	}

	public void checkValidity() throws DiInvalidStateException {
		// Throws DiInvalidStateException with RESOURCE_INVALID once setValidity(false) has been
		// called.
		if (!this._isValid) {
			throw new DiInvalidStateException(DiObjectImpl.TRACE,
					DiReasonCode.RESOURCE_INVALID);
		}
	}

	public void setMacroLock(boolean macroLock) {
		this._macroLock = macroLock;
	}

	public boolean getMacroLock() {
		return _macroLock;
	}

	public void setOperation(SdicOperation operation) {
		this._operation = operation;
	}

	public SdicOperation getOperation() {
		return this._operation;
	}

}
