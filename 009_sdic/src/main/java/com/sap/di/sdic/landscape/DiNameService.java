package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;

/**
 * This interface defines Development Infrastructure methods for Name Management.
 * It is represented as the facet 'Name Management' of SLD Server.
 *
 */
public interface  DiNameService extends DiObject  {


    /**
     * Reserves preliminarily the (long) name of a design time package for a freestyle development component.
     * 
     *  Once the name has been successfully reserved, it is finally assigned to  the development component
     *  if the coresponding activity ist successfully completed. Otherwise the name may not be used for any other
     *  development component.
     * 
     * @param name the name of the design-time package that should be reserved
     * @param dc the development component for which the reservation is done
     * @param activity the activity the reservation belongs to
     * 
     * @return true if the name was reserved
     * 
     * @throws DiRemoteServerException
     */
    boolean reserveDesignTimePackageNamePreliminary(String name, DiDevelopmentComponent dc, DiActivity activity) throws DiException;


    /**
     * Returns all reserved local names (e.g. _SAP/XAPISS/USRT).
     *
     * @return all reserved local names
     */
    String[] getReservedLocalDevCompNamePrefixes() throws DiException;

    /**
     * Returns all allowed prefixes for a specific naming category.
     *
     * @return all allowed prefixes for a specific naming category
     */
    String[] getAllowedPrefixes(DiNameCategoryEnum category) throws DiException;


    /**
     * Returns either all allowed prefixes for a specific naming category or only those prexises for which
     * a reservation in the name management is required.
     *
     * @param category the naming category for which the allowed/reserved prexises should be returned
     * @param required if true only those prexises are returned for which a reservation is required
     *                 otherwise all allowed prexises are returned
     *
     * @return selected prexises
     * @throws DiRemoteServerException that is thrown in case of an unexpected remote failure
     */
    String[] getAllowedPrefixes(DiNameCategoryEnum category, boolean required) throws DiException;

    /**
     * Returns the names of the SAP providers of development componentens
     * 
     * @return the names of the SAP providers of development componentens
     * @throws DiException in case of remote failure
     */
    String[] getDevComponentProviderNames() throws DiException;
    
    /**
     * Returns  the allowed prefixes for the software component names for which the given provider is responsible
     * 
     * @param providerName  the name of a development component provider
     * 
     * @return the allowed prefixes for the software component names for which the given provider is responsible
     * 
     * @throws DiRemoteServerException
     */
    String [] getDevComponentAllowedPrefixes(String providerName) throws DiException;
}
