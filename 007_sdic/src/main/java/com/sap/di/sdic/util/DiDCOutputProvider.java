/*
 * Component library output provider that collects the written component content in an in-memory
 * SDICByteArrayOutputStream, so it can be read back as a stream or measured by size.
 */
package com.sap.di.sdic.util;

import com.sap.tc.complib.provider.AbstractDCOutputProvider;
import com.sap.tc.complib.provider.PPOutputProvider;

import java.io.InputStream;
import java.io.OutputStream;

public final class DiDCOutputProvider extends AbstractDCOutputProvider 
{
	
	private SDICByteArrayOutputStream _sdicByteArrayOutputStream = 
		new SDICByteArrayOutputStream();

	/* (non-Javadoc)
	 * @see com.sap.tc.complib.provider.AbstractDCOutputProvider#getStreamForDC()
	 */
	public OutputStream getStreamForDC() 
	{
		// The same buffer is returned on every call, so all writes accumulate in it.
		return _sdicByteArrayOutputStream;
	}

	public PPOutputProvider getPPOutputProvider(String ppName) 
	{
		// we don't have public parts
		return null;
	}
	
	/**
	 * Read this only after writing is done.
	 */
	public InputStream getAsInputStream()
	{
		return _sdicByteArrayOutputStream.getAsInputStream();
	}
	
	public int size()
	{
		return _sdicByteArrayOutputStream.size();
	}
}
