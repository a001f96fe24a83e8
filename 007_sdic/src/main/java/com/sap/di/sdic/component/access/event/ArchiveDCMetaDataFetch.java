package com.sap.di.sdic.component.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

import java.io.InputStream;

/**
 * Request for metadata of an archive state development component.
 */
public class ArchiveDCMetaDataFetch extends EventImpl {

    // The BS name of the dc whose metadata shall be fetched 
    private String _bsName = null;

    // The compartment name of the dc whose metadata shall be fetched 
    private String _compartmentName = null;

    // The name of the dc whose metadata shall be fetched
    private String _dcName = null;

    // The vendor name of the dc whose metadata shall be fetched
    private String _dcVendorName = null;

    // The DCDA stream of the dc
    private InputStream _dcdaIS = null;
    
    // Is this metadata read a normal attempt or is this data requested in an access context
    private boolean _accessContextFetch = false; 

    // The state of the data fetch
    private int _state = 0;

    /** Status to indicate that the metadata fetch has been aborted */
    public final static int FETCH_ABORTED   = 0;

    /** Status to indicate that the metadata fetch has failed */
    public final static int FETCH_FAILED    = 1;

    /** Status to indicate that the metadata fetch has succeeded */
    public final static int FETCH_SUCCEEDED = 2;

    /**
     * Constructor
     */
	public ArchiveDCMetaDataFetch(DiObject object, String bsName, String dcName, String dcVendor, String compName, boolean accessContextFetch) {
		// The parameter order is bsName, dcName, dcVendor, compName. The compartment name comes
		// last here, even though it is stored right after the build space name.
		super(object);
		_bsName = bsName;
		_compartmentName = compName;
		_dcName = dcName;
		_dcVendorName = dcVendor;
		_accessContextFetch = accessContextFetch;
	}
	
	/**
	 * Is this metadata read a normal attempt or is this data requested in an access context.
	 */
	public boolean isAccessContextFetch() {
		return _accessContextFetch;
	}
	
	/**
	 * Return the build space name of the dc whose metadata shall be fetched.
	 * 
	 * @return bsName
	 */
	public String getBuildSpaceName() {
		return _bsName;
	}
	
	/**
	 * Return the name of the dc whose metadata shall be fetched.
	 * 
	 * @return dcName
	 */
	public String getDCName() {
		return _dcName;
	}
	
	/**
	 * Return the vendor name of the dc whose metadata shall be fetched.
	 * 
	 * @return dcVendor
	 */
	public String getDCVendorName() {
		return _dcVendorName;
	}
	
	/**
	 * Return the compartment name of the dc whose metadata shall be fetched.
	 * 
	 * @return compartment name
	 */
	public String getCompartmentName() {
		return _compartmentName;
	}

	/**
	 * Return the state of the data fetch - one of the status constants
	 * @return state
	 */
	public int getState() {
		// Until setState is called this returns 0, which equals FETCH_ABORTED. A fetch that no
		// handler answered therefore reads as aborted, not failed.
		return _state;
	}

	/**
	 * Set the state of the data fetch - one of the status constants
	 * 
	 * @param state
	 */
	public void setState(int state) {
		// Any int is stored as given. No check is made that it is one of the three status
		// constants.
		_state = state;
	}

	/**
	 * Set the DC DA stream of the dc whose metadata shall be fetched.
	 * 
	 * @param dcdaIS
	 */
	public void setDCDAStream(InputStream dcdaIS) {
		// The stream is kept as passed. This event never reads, resets or closes it.
		_dcdaIS = dcdaIS;
	}
	
	/**
	 * Return the DCDA stream of the dc whose metadata shall be fetched.
	 * 
	 * @return dcdaIS
	 */
	public InputStream getDCDAStream() {
		// Returns null until setDCDAStream has been called.
		return _dcdaIS;
	}

}
