/*
 * Component library input provider that serves one given stream as the development component
 * content and declares no public parts.
 */
package com.sap.di.sdic.util;

import com.sap.tc.complib.provider.AbstractDCInputProvider;
import com.sap.tc.complib.provider.PPInputProvider;
import com.sap.tc.complib.provider.ProviderException;

import java.io.InputStream;

public final class DiDCInputProvider extends AbstractDCInputProvider 
{
	
	private InputStream _stream; 

	public DiDCInputProvider( InputStream stream )
	{
		_stream = stream;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.tc.complib.provider.DCInputProvider#getStreamForDC()
	 */
	public InputStream getStreamForDC() 
	{
		// Returns the stream passed to the constructor, the same instance on every call.
		return _stream;
	}

	/* (non-Javadoc)
	 * @see com.sap.tc.complib.provider.DCInputProvider#getPublicParts()
	 */
	public String[] getPublicParts() throws ProviderException 
	{
		// There are no public parts, so this list is always empty and the lookup below always
		// returns null.
		return new String[0];
	}

	/* (non-Javadoc)
	 * @see com.sap.tc.complib.provider.DCInputProvider#getPPInputProvider(java.lang.String)
	 */
	public PPInputProvider getPPInputProvider( String ppName ) throws ProviderException 
	{
		return null;
	}
		
}
