package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.tc.logging.Location;

import java.util.StringTokenizer;

/**
 * Class implements the <code>DiObjectCreationContext</code> interface, it obtains the client and
 * system details from the cluster information string.
 *
 */
public class DiObjectCreationContextImpl implements DiObjectCreationContext {
	private static final Location TRACE = Location.getLocation(DiObjectCreationContextImpl.class);

	/**
	 * The landscape client 
	 */
	private String _clientName = null;
	
	/**
	 * The alternate user name. 
	 */
		private String  _userName = null;
	
	/**
	 * The system id of the alternate user 
	 */
	private String _systemID = null;
	
	/**
	 * The system Name of the alternate user 
	 */
	private String _systemName = null;
	
	/**
	 * Used to initialze the object with a clusterInfo and alternate userName
	 */
	public DiObjectCreationContextImpl(String clusterInfo,String userName) {
		this._userName = userName;	
		// The user name is set first. Parsing may leave system ID, system name and client null
		// when the string is null or has an unexpected token count.
		convertToObject(clusterInfo);
		
	}
		
	public String getClientName() {
		return this._clientName;
	}

	public String getUserName() {
		return this._userName;
	}
	
	public String getSystemID() {
		return this._systemID;
	}
	
	public String getSystemName() {
		return this._systemName;
	}
	
	public boolean equals(Object arg0) {
		if (arg0 == null) {
			return false;
		}
		else if (arg0 instanceof DiObjectCreationContext) {
			DiObjectCreationContext	diObjectCreationContext = (DiObjectCreationContext)arg0;	
			String argClientName = diObjectCreationContext.getClientName();
			String argSystemID = diObjectCreationContext.getSystemID();
			String argSystemName = diObjectCreationContext.getSystemName();
			// Two contexts whose three fields are all null are equal. Otherwise all three fields
			// must be non-null and equal. The user name is never compared.
			if (this._clientName == null && this._systemID == null && this._systemName == null &&
					 argClientName == null && argSystemID == null && argSystemName == null) {
					return true;
				}
			if (argClientName != null && (argClientName.equals(this._clientName)) &&
				argSystemID != null && (argSystemID.equals(this._systemID)) &&
				argSystemName != null && (argSystemName.equals(this._systemName))) 
			{
				return true;		
			}
				
		}
		return false;	
	}
	
	public String toString() {
		// Example: "S1#sys#client"; null fields print as "null".
		return _systemID + "#" + _systemName + "#" + _clientName;
	}
	
	public void convertToObject(String clusterInfoStr)  {
		if (clusterInfoStr != null) {
			StringTokenizer clusterClientTokenizer = new StringTokenizer(clusterInfoStr,"#");
			//format: sdic#<system id>#<system name>#<client>
			if (clusterClientTokenizer.countTokens() == 4) {
				String firstToken = clusterClientTokenizer.nextToken();
				// A first token other than "sdic" is only traced; the remaining tokens are still
				// used.
				if (!firstToken.equalsIgnoreCase("sdic")) {
					SDICLogUtil.traceDebug(TRACE, "XCM_CLIENT:client-id does not has 'sdic' as first token, actual clusterInfoStr is {0}",
new Object[]{clusterInfoStr});
				}
				this._systemID = clusterClientTokenizer.nextToken();
				this._systemName = clusterClientTokenizer.nextToken();
				this._clientName = clusterClientTokenizer.nextToken();
				return;
			}
			//format: <system id>#<system name>#<client>
			if (clusterClientTokenizer.countTokens() == 3) {
				this._systemID = clusterClientTokenizer.nextToken();
				this._systemName = clusterClientTokenizer.nextToken();
				this._clientName = clusterClientTokenizer.nextToken();
				return;
			}
			//format: <system id>.<system name>#<client>
			if (clusterClientTokenizer.countTokens() == 2) {
				String firstToken = clusterClientTokenizer.nextToken();
				// Example: "S1.sys#client" gives ID "S1" and name "sys". A first token without "."
				// leaves all three fields null.
				StringTokenizer cluserTokenizer = new StringTokenizer(firstToken,".");
				if (cluserTokenizer.countTokens() < 2) {
					SDICLogUtil.traceDebug(TRACE, "invalid clusterInfo");
					return;
				}
				this._systemID = cluserTokenizer.nextToken();
				this._systemName = cluserTokenizer.nextToken();
				this._clientName = clusterClientTokenizer.nextToken();
				return;						
			}
			// Any other token count leaves all three fields null.
			SDICLogUtil.traceDebug(TRACE, "invalid clusterInfo");
	 
			
		}	
	}
	
	public int hashCode() {
		// Example: "S1" + "sys" + "client" gives the hash of "S1sysclient". All-null contexts hash
		// "nullnullnull", consistent with equals treating them as equal.
		String concatenatedIdentifier = this._systemID + this._systemName + this._clientName;
		return concatenatedIdentifier.hashCode();
	}
}
