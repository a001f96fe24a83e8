/*
 * Component library output provider for a public part that collects the written bytes in an
 * in-memory SDICByteArrayOutputStream and lets callers read them back or get their size.
 */
package com.sap.di.sdic.util;

import com.sap.tc.complib.provider.AbstractPPOutputProvider;

import java.io.InputStream;
import java.io.OutputStream;

public final class DiPPOutputProvider extends AbstractPPOutputProvider 
{

	private SDICByteArrayOutputStream _sdicByteArrayOutputStream = 
		new SDICByteArrayOutputStream();
	
	/* (non-Javadoc)
	 * @see com.sap.tc.complib.provider.AbstractPPOutputProvider#getStreamForPublicPart()
	 */
	public OutputStream getStreamForPublicPart() 
	{
		// The same buffer is returned on every call, so all writes accumulate in it.
		return _sdicByteArrayOutputStream;
	}

	public InputStream getAsInputStream()
	{
		return _sdicByteArrayOutputStream.getAsInputStream();
	}
	
	public int size()
	{
		return _sdicByteArrayOutputStream.size();
	}
}
