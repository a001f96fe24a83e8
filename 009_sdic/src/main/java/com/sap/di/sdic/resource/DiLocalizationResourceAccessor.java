package com.sap.di.sdic.resource;

import com.sap.localization.ResourceAccessor;

/**
 * Resource text accessor for internal resources. Those must reside in the same package as this class.
 */
public class DiLocalizationResourceAccessor extends ResourceAccessor {

	/**
	 * Fixed so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -3083945729582795106L;
	
	/**
	 * The one and only Instance.
	 */
    public static DiLocalizationResourceAccessor INSTANCE = new DiLocalizationResourceAccessor();
	
	/**
	 * No external instances!
	 */
	protected DiLocalizationResourceAccessor( ) {
		// Resolves to this class's package plus "DiLocalizationResourceBundle", so the bundle must
		// sit in that package.
		super(ResourceAccessorUtil.createBundleName(DiLocalizationResourceAccessor.class, "DiLocalizationResourceBundle"));
	}

	/**
     * Helper for building resource bundle names.
     */
    public static class ResourceAccessorUtil {

        /**
         * @param resourceAccessorClass
         *            the accessor class that contains the resource bundle
         * @param bundleShortName
         *            the short name of the resource bundle
         * @return the bundle short name qualified with the package of the accessor class
         */
        public static String createBundleName(Class<?> resourceAccessorClass, String bundleShortName) {
            String className = resourceAccessorClass.getName();

            // For example, "a.b.Acc" with short name "X" gives "a.b.X". A class in the default
            // package has no dot, so -1 + 1 = 0 and only the short name is returned.
            return className.substring(0, className.lastIndexOf('.') + 1) + bundleShortName;
        }

    }
	
}
