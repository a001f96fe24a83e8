package com.sap.di.sdic.build;

import com.sap.di.sdic.exception.DiException;

import java.io.OutputStream;

/**
 * This interface provides access to a DC archive as built by the build server.
 * The archived file itself resides at the build server and is referenced by the
 * handle.
 */
public interface DiDCArchive extends DiDCAssembly {

    /**
     * Downloads the content of this archive to the specified <code>outputStream</code>.
     * The <code>outputStream</code> remains open after this method returns, i.e. it is the
     * responsibility of the caller to close the <code>outputStream</code>.
     * 
     * @param outputStream The output stream where the archive is downloaded to
     * @return the number of downloaded bytes
     */
    @Deprecated
    public long download(OutputStream outputStream)
        throws DiException;

    /**
     * Downloads the content of this archive to the output streams provided by the
     * {@link DiStreamListener} and notifies it, if everything went well (<code>notifyTransferEnd(...)</code>) or not
     * (<code>notifyException(...)</code>).
     * The output stream should be closed by the listener in
     * {@link DiStreamListener#notifyTransferEnd(OutputStream, String)}.
     * 
     * @param streamListener The stream listener that will be notified
     */
    public void downloadStreams(DiStreamListener streamListener) throws DiException;

}
