package com.sap.di.sdic.build.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiStreamListener;
import com.sap.di.sdic.build.access.DCArchiveAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Standard implementation of interface {@link DiDCArchive}.
 * All method calls are simply delegated to the corresponding methods
 * of the provider's <code>DCArchiveAccessor</code>, which is
 * obtained from the internal manager.
 */
public class DiDCArchiveImpl extends DiDCAssemblyImpl implements DiDCArchive {
    
    /**
     * Constructor for class <code>DiDCArchiveImpl</code>.
     * @param mgr a reference to the <code>DiManager</code> instance which
     * created this instance.
     */
    public DiDCArchiveImpl(DiManager mgr) {
        super(mgr) ;
    }


    /**
     * Inner class implementing interface {@link DiStreamListener} which writes
     * all streams to one byte counting output stream.
     */
    private static class StreamListener implements DiStreamListener {
        private final CountOutputStream outStream ;
        
        /** 
         * Constructor.
         */
        StreamListener(OutputStream outStream) {
            this.outStream = new CountOutputStream(outStream) ;
        }

        /**
         * Does nothing.
         * @see DiStreamListener#notifyException(String, Throwable)
         */
        public void notifyException(String streamName, Throwable e) {
        }

        /**
         * Returns the counting output stream.
         * @see DiStreamListener#notifyTransferBegin(String)
         */
        public OutputStream notifyTransferBegin(String streamName) throws DiException {
            // The same instance is returned for every stream name, so the count is never reset
            // between streams.
            return outStream ;
        }

        /**
         * Does nothing.
         * @see DiStreamListener#notifyTransferEnd(OutputStream, String)
         */
        public void notifyTransferEnd(OutputStream outputStream, String streamName)
                throws DiException {
        }
        
        /**
         * Returns the number of bytes which were sent to this listener.
         */
        long getSize() {
            return outStream.getSize() ;
        }
    }

    /**
     * OutputStream implementation with counting ability.
     */
    private static class CountOutputStream extends OutputStream {
        /**
         * This is the caller's stream. close and flush pass straight through, so closing the
         * counting stream also closes the caller's stream.
         */
        private final OutputStream outStream ;
        /**
         * A long, so totals past Integer.MAX_VALUE bytes do not wrap.
         */
        private       long         size = 0 ;
        
        CountOutputStream(OutputStream outStream) {
            this.outStream = outStream ;
        }
        
        public void close() throws IOException {
            outStream.close() ;
        }

        public void flush() throws IOException {
            outStream.flush() ;
        }

        public void write(byte[] b, int off, int len) throws IOException {
            // size grows only after the wrapped write returns, so a write that throws adds
            // nothing. Only len is counted: write(buf, 2, 5) adds 5, not buf.length.
            outStream.write(b, off, len) ;
            size += len ;
        }

        public void write(byte[] b) throws IOException {
            // The whole array goes to the wrapped stream in one call, and b.length is added
            // exactly once.
            outStream.write(b) ;
            size += b.length ;
        }

        public void write(int b) throws IOException {
            outStream.write(b) ;
            // A single-byte write counts as one, whatever the int's upper bits hold.
            size++ ;
        }

        long getSize() {
            return size ;
        }
    }

    /**
     * Returns a reference to the
     *  <code>DCArchiveAccessor</code> implementation of the provider,
     *  which is attached to this instance of <code>DiDCArchiveImpl</code>.
     *  @return the provider's <code>DCArchiveAccessor</code> implementation
     */
    private DCArchiveAccessor getAccessor() {
        // Private, so it does not override DiDCAssemblyImpl.getAccessor. Inherited methods such as
        // getBuildRequest keep using the DCAssemblyAccessor registered for DiDCAssembly; only the
        // methods below use DCArchiveAccessor.
        return (DCArchiveAccessor)_internalManager.getAccessor(DiDCArchive.class) ;
    }
    
    /**
     * @see DiDCArchive#download(OutputStream)
     */
    public long download(OutputStream os)                       
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            // A new listener is made per call, so each download counts from zero.
            StreamListener listener = new StreamListener(os) ;
            getAccessor().downloadStreams(this, listener) ;
    		commit = true ;
            // The size is read after downloadStreams returns and before the transaction ends. A
            // download that throws yields no count and leaves commit false.
            return listener.getSize() ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCArchive#getAssemblyName()
     */
    public String getAssemblyName() {
        return getAccessor().getAssemblyName(this) ;
    }

    /**
     * @see DiDCArchive#inSync()
     */
    public boolean inSync()
            throws DiException, DiInvalidStateException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            boolean value =  getAccessor().inSync(this) ;
            commit = true ;
            return value ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see DiDCArchive#sync(boolean)
     */
    public void sync(boolean force)
            throws DiException {
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            getAccessor().sync(this, force) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }

    /**
     * @see com.sap.di.sdic.build.DiDCArchive#downloadStreams(com.sap.di.sdic.build.DiStreamListener)
     */
    public void downloadStreams(DiStreamListener diStreamListener) throws DiException {
        // Unlike download, the caller's listener is passed through unchanged. Nothing is counted
        // here, and the listener chooses where each stream goes.
        TransactionManager transactionMgr = getTransactionManager() ;
        TransactionTicket transaction = transactionMgr.startTransaction() ;
        boolean            commit = false ;
        
        try {
            getAccessor().downloadStreams(this, diStreamListener) ;
            commit = true ;
        }
        finally {
            handleTransactionEnd(transaction, commit) ;
        }
    }
}
