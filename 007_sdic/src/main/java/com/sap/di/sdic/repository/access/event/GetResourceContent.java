package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

import java.io.InputStream;

/**
 * Triggers to fetch the <i>content</i> of a resource.
 */
public class GetResourceContent extends EventImpl {

    /**
     * Null until setContent is called. This class only holds the stream and never reads or closes
     * it.
     */
    private InputStream _content;
    private boolean _fromClosedStore; 
    /**
     * Null until setMD5 is called. Nothing here ties it to the stream set through setContent.
     */
    private DiGUID _md5;
    
    /**
     * Creates an instance.
     * 
     * @param diObject The DiResource for which the content is fetched
     * @param fromClosedStore Determines whether the call should fetch the
     *                        resource from the closed store or not.
     */
    public GetResourceContent(DiObject diObject, boolean fromClosedStore) {
        super(diObject);
        this._fromClosedStore = fromClosedStore;
    }

    /**
     * Creates an instance that fetches from the closed store.
     * 
     * @param diObject The DiResource for which the content is fetched
     */
    public GetResourceContent(DiObject diObject) {
        // Equivalent to the two-argument constructor with fromClosedStore set to true.
        super(diObject);
        this._fromClosedStore = true;
    }
    
    /**
     * Returns the content of the resource.
     * 
     * @return The content of the resource or <code>null</code> if none was set.
     */
    public InputStream getContent() {
        return _content;
    }

    /**
     * Sets the content of the resource.
     * 
     * @param diContent The content of the resource or <code>null</code> if no content provided.
     */
    public void setContent(InputStream diContent) {
        this._content = diContent;
    }

    /**
     * Returns whether the content should be fetched from the closed store.
     * 
     * @return <code>true</code> if the content should be fetched from the closed store
     */
    public boolean isFromClosedStore() {
        return _fromClosedStore;
    }

public DiGUID getMD5() {
	return _md5;
}

public void setMD5(DiGUID md5) {
	_md5 = md5;
}

}
