package com.sap.di.sdic.callback.impl;

import com.sap.di.sdic.callback.DiRepositoryCallbackFilter;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.HashSet;
import java.util.Set;

/**
 * Default filter implementation for callbacks to determine whether resource should be processed during synchronization or not.
 * 
 */
public class DiRepositoryCallbackFilterImpl implements DiRepositoryCallbackFilter {

	/**
	 * Null means no restriction on that property. An empty constructor array also ends up as null.
	 */
	private Set<DiDCTypeEnum> _requiredDCTypes = null;
	private Set<String> _requiredDocTypes = null;
	private Set<String> _requiredFormatVersions = null;
	
	/**
	 * Default constructor
	 */
	public DiRepositoryCallbackFilterImpl() {
		// Leaves all three sets null, so every resource is relevant for download.
		super();
	}

	/**
	 * Constructor with filter elements.
	 * 
	 * @param requiredDCTypes - development component types that are processed by the callback; if <code>null</code> or empty then all development component types are permitted
	 * @param requiredDocTypes - document types that are processed by the callback; if <code>null</code> or empty then all document types are permitted
	 * @param requiredFormatVersions - format version types that are processed by the callback; if <code>null</code> or empty then all format version types are permitted
	 */
	public DiRepositoryCallbackFilterImpl(DiDCTypeEnum[] requiredDCTypes, String[] requiredDocTypes, String[] requiredFormatVersions) {
		super();
		_requiredDCTypes = fillUpHashSet(requiredDCTypes);
		_requiredDocTypes = fillUpHashSet(requiredDocTypes);
		_requiredFormatVersions = fillUpHashSet(requiredFormatVersions);
	}

	/**
	 * Final, so subclasses change the decision only through the three protected checks. The &&
	 * short-circuits, so once one check fails the later checks and their getters are not called.
	 */
	public final boolean isRelevantForDownload(DiVersionedResource resource) throws DiException {
		// resource is relevant if dctype, doctype and format version are supported 
		return _isDCTypeSupported(resource) && 
			   _isDoCTypeSupported(resource) && 
			   _isFormatVersionSupported(resource);
	}

	public final boolean isRelevantForUpload(DiVersionedResource resource) throws DiException {
		// Upload is never relevant, whatever the sets hold.
		return false;
	}
	
	/**
	 * Checks whether the development component type is supported or not. 
	 * The filtering is based on the list of DC types that were specified at the constructor. If the list has not been set 
	 * at the constructor, or the resource has no associated type, then the type is permitted.
	 * <p>
	 * This method uses the development component type property as the one that the resource has been associated to.
	 * <p>
	 * Override this method in case of overwriting the default implementation.
	 * 
	 * @param resource - resource to be checked
	 * @return <b>true</b> if the development component type is supported by the callback; <b>false</b> otherwise
	 */
	protected boolean _isDCTypeSupported(DiVersionedResource resource) {
		boolean ret = true;
		// first check dctype
		if(_requiredDCTypes != null) {
			// get associated dc type
			DiDCTypeEnum dctype = resource.getAssociatedDevelopmentComponentType();
			// A resource with no DC type passes even when DC types are restricted.
			if(dctype != null) {
				ret = _requiredDCTypes.contains(dctype);
			}
		}
		return ret;
	}

	/**
	 * Checks whether the document type is supported or not. 
	 * The filtering is based on the list of document types that were specified at the constructor. If the list has not been set 
	 * at the constructor, or the resource has no document type, then the type is permitted.
	 * <p>
	 * This method uses the document type property as the one that the resource has been associated to.
	 * <p>
	 * Override this method in case of overwriting the default implementation.
	 * 
	 * @param resource - resource to be checked
	 * @return <b>true</b> if the document type is supported by the callback; <b>false</b> otherwise
	 */
	protected boolean _isDoCTypeSupported(DiVersionedResource resource) {
		boolean ret = true;
		// then check doctype
		if(_requiredDocTypes != null) {
			// get associated doctype
			String doctype = resource.getDocumentType();
			// A resource with no document type passes even when document types are restricted.
			if(doctype != null) {	
				ret = _requiredDocTypes.contains(doctype);
			}
		}
		return ret;
	}

	/**
	 * Checks whether the format version is supported or not. 
	 * The filtering is based on the list of format versions that were specified at the constructor. If the list has not been set 
	 * at the constructor, or the resource has no format version, then the version is permitted.
	 * <p>
	 * This method uses the format version property as the one that the resource has been associated to.
	 * <p>
	 * Override this method in case of overwriting the default implementation.
	 * 
	 * @param resource - resource to be checked
	 * @return <b>true</b> if the format version is supported by the callback; <b>false</b> otherwise
	 */
	protected boolean _isFormatVersionSupported(DiVersionedResource resource) {
		boolean ret = true;
		// then check format version
		if(_requiredFormatVersions != null) {
			// get associated format version
			String formartVersion = resource.getFormatVersion();
			// A resource with no format version passes even when versions are restricted.
			if(formartVersion != null) {
				ret = _requiredFormatVersions.contains(formartVersion);
			}
		}
		return ret;
	}

	/**
	 * Fills up a set with array content.
	 * 
	 * @param arr an array
	 * @return the set with filled up content, or <code>null</code> if the array is <code>null</code> or empty
	 */
	private <T> Set<T> fillUpHashSet(T[] arr) {
		
		Set<T> set = null;
		// Returning null for an empty array keeps "empty" equal to "no restriction". An empty set
		// would instead reject every resource that has the property. Duplicate elements collapse
		// into one.
		if(arr != null && arr.length > 0) {
			set = new HashSet<T>();
			for(int i=0; i<arr.length; i++) {
				set.add(arr[i]);
			}
		}
		return set;
	}
}
