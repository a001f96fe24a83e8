package com.sap.di.sdic;

/**
 * each of these are constant strings that represent actual names inside the
 * DC properties and should be used by SDIC families to access relevant
 * properties.
 */
public class DiInternalPropertyNameList 
{

	/**
	 * SDIC-type properties to be received in configuration
	 * 
	 * 
	 */
	public static class DiSDICInternalPropertyName extends
			DiPropertyNameList.DiSDICPropertyName.DiGenericSDICPropertyName
	{
		/**
		 * Constructor.
		 * 
		 * @param constantValue
		 */
		public DiSDICInternalPropertyName(final String constantValue)
		{
			// The literal string is passed unchanged to the generic base name type.
			super(constantValue);
		}

		/**
		 * this property holds the dca stream map
		 */
		public static final DiPropertyNameList.DiSDICPropertyName DCA_STREAM_MAP =
			createSDICProperty("dca-stream-map");

        /**
         * this property keeps version of dev config file
         */
        public static final DiPropertyNameList.DiSDICPropertyName VERSION = createSDICProperty("version");
        
        /**
         * allocate the SDIC-specific property name object and return the
         * reference to it
         * 
         * @param constantValue
         *            the final constant string value
         * 
         * @return the object with the constant string value
         */
        protected static DiPropertyNameList.DiSDICPropertyName createSDICProperty(final String constantValue)
        {
            // The constants above are created through this method during class initialisation. So
            // they are instances of this subclass, though declared as DiSDICPropertyName.
            return new DiSDICInternalPropertyName(constantValue);
        }

    }
}
