package com.sap.di.sdic.component.access.event;

import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.repository.DiWorkspace;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Request for metadata of the content of a number of src development components.
 */
public class SourceDCMetaDataFetch extends EventImpl {
    
    /**
     * This internal class is used to return:
     * (a) The content of the src dcda 
     * (b) the resource path of the dc content
     * (c) the dc state
     */
    public static class SourceDCMetaData 
	{
    	InputStream _is = null;
    	String _resPath = null;
    	DiDependencyTargetStateEnum _state = null;
    	
    	/**
    	 * The fields are set once, with no setters. Any of them may be null, since the constructor
    	 * does not check them.
    	 */
    	public SourceDCMetaData(InputStream is, String resPath, DiDependencyTargetStateEnum state) {
    		_is = is;
    		_resPath = resPath;
    		_state = state;
    	}

    	public InputStream getDCContent() {
    		return _is;
    	}

    	public String getResourcePath() {
    		return _resPath;
    	}

    	public DiDependencyTargetStateEnum getState() {
    		return _state;
    	}

    }

    // The resource path which is scanned for dc's during the fetch operation
    private String _resourcePath = null;
    
    // Is this src metadata read a normal attempt or is this data requested in an access context
    private boolean _accessContextFetch = false; 
    
    //Is this a folder ?
    private boolean _isFolder = false;
    
    // The list of dc metadata entries found during the fetch
    private List<SourceDCMetaData> _dcMetaDataList = new ArrayList<SourceDCMetaData>(); 
    
    // The state of the data fetch
    private int _state;

    /** Status to indicate that the metadata fetch has been aborted */
    public final static int FETCH_ABORTED   = 0;

    /** Status to indicate that the metadata fetch has failed */
    public final static int FETCH_FAILED    = 1;

    /** Status to indicate that the metadata fetch has succeeded */
    public final static int FETCH_SUCCEEDED = 2;
    
    /**
     * Constructor for the data fetch event
     */
	public SourceDCMetaDataFetch(DiWorkspace ws, String resPath, boolean isFolder, boolean accessContextFetch) {
		// The workspace becomes the event object, and getWorkspace casts it back.
		super(ws);
		_resourcePath = resPath;
		_accessContextFetch = accessContextFetch;
		_isFolder = isFolder;
	}
	
	/**
	 * Return the resource path from which the metadata shall be fetched.
	 * 
	 * @return resourcePath
	 */
	public String getResourcePath() {
		return _resourcePath;
	}

	/** Return the workspace the dc currently belongs to.
     */
    public DiWorkspace getWorkspace() {
        return (DiWorkspace) _object;
    }   

	/**
	 * Is this metadata read a normal attempt or is this data requested in an access context.
	 */
	public boolean isAccessContextFetch() {
		return _accessContextFetch;
	}

    /**
     * Add a metadata entry for the read operation
     * 
     * @param dc
     */
    public void addContentMetaData(SourceDCMetaData dc) {
        // The list starts empty, never null. Entries are appended in call order, with no duplicate
        // check, and a null entry is accepted.
        _dcMetaDataList.add(dc);
    }    

    /**
     * Return the requested dc metadatas.
     * 
     */
    public List<SourceDCMetaData> getContentMetaData() {
        // Returns the live list, not a copy, so changes made by a caller are seen by the event and
        // by later handlers.
        return _dcMetaDataList;
    }
    
	/**
	 * Return the state of the data fetch - one of the status constants 
	 * @return state
	 */
	public int getState() {
		// Until setState is called this returns 0, the int default, which equals FETCH_ABORTED.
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
     * Is this path a folder path ?
     */
    public boolean isFolder(){
        return _isFolder;
    }
    
    
}
