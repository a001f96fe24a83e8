package com.sap.di.sdic.util;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.tc.logging.Location;

import java.util.StringTokenizer;

public class StringParser { 

	private static Location TRACE = Location.getLocation(StringParser.class);

	
	/**
	 * Parses the SDIC DevConfig Name and retrieve the components that make up the name.
	 * The components are separated by '_'.
	 * @param devConfigName The DevConfig Name for SDIC
	 * @return An array of Strings, that contains the tokens that make up the 'devConfigName'
	 * @throws DiException
	 */
	public static String[] parseDevconfigName(String devConfigName) throws DiException {
		String[] result = new String[3];
		
		StringTokenizer st = new StringTokenizer(devConfigName,"_");
		
		//check if the string is incorrectly formatted. There have to be 
		//exactly three tokens
		int elements = st.countTokens();
		if (elements != 3) {
			throw new DiException (
					TRACE, TextConstants.INVALID_DEVCONFIG_NAME.msg());
		}
		
		result[0] = st.nextToken();
		result[1] = st.nextToken();
		result[2] = st.nextToken();
		
		return result;
	}

	public static final boolean isNullOrEmptyString(String string){
		boolean nullString = false;
		if(string == null || string.length()<1){
			nullString=true;
		}
		return nullString;
	}

}
