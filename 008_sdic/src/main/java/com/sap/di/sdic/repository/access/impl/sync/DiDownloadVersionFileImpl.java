package com.sap.di.sdic.repository.access.impl.sync;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.impl.DiVersionedFileImpl;
import com.sap.di.sdic.util.ResponseStreamWrapper;
import com.sap.di.sdic.util.SDICByteArrayOutputStream;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

import java.io.InputStream;

/**
 * Implementation of DiDownloadVersionFile
 * 
 */
public class DiDownloadVersionFileImpl extends DiVersionedFileImpl implements DiDownloadVersionFile {

    /**
     * Holds the content for getContent(). It is null when the second constructor received no
     * response stream.
     */
    private InputStream _inputStream;

    /**
     * Constructor of a Download file for VCMProvider
     * 
     * @param res
     *            The resource from which this resource was obtained
     * @param file
     *            The file to be downloaded
     * @throws DiException
     *             If the attribute decoration fails, or if reading fails
     * @throws VcmFailure
     *             If the file could not be read
     */
    public DiDownloadVersionFileImpl(DiObject res, IFile file) throws DiException, VcmFailure {
        super(res.getManager());
        // The URL key and workspace ID come from the originating resource. They are set before
        // fillAttributes, which decorates this object from the file.
        this.setURLKey(((DiObjectImpl) res).getURLKey());
        this.setSDICProperty(DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, ((DiObjectImpl) res)
            .getIDPropertyValue(DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID));
        this.getAccessor().fillAttributes(this, file);

        // buffer the file content in memory and expose it as an input stream
        SDICByteArrayOutputStream contents = new SDICByteArrayOutputStream((int) file.getSize());
        file.getContent(contents);
        _inputStream = contents.getAsInputStream();

    }

    /**
     * Constructor of a Download file
     * 
     * @param res
     *            The resource from which this resource was obtained
     * @param file
     *            The file to be downloaded
     * @param streamContents
     *            The response stream holding the content of the file, may be null
     * @throws DiException
     *             If filling the attributes fails
     */
    public DiDownloadVersionFileImpl(DiObject res, IResource file, IResponseStream streamContents) throws DiException {
        super(res.getManager());
        this.setURLKey(((DiObjectImpl) res).getURLKey());
        this.getAccessor().fillAttributes(this, file);

        // With no response stream there is no content, and getContent() then returns null.
        if (streamContents == null) {
            _inputStream = null;
        } else {
            _inputStream = new ResponseStreamWrapper(streamContents);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.di.sdic.repository.DiVersionedFile#getContent()
     */
    @Override
    public InputStream getContent() {
        // Every call returns the same stream instance, so all readers share one read position.
        return _inputStream;
    }

}
