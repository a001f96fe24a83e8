package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiNameCategoryEnum;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.access.impl.NameReservation;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.List;

/**
 * The <i>name service accessor</i> provides central functions to reserve names of
 * development components. It also provides methods to query the name service within
 * a domain.
 */
public interface NameServiceAccessor extends Accessor {

  /**
   * Reserves the given design time package name for the given development
   * component <i>without</i> storing it on the name server.
   *
   * @param pushContentPackageName the full, qualified push content package name
   * @param component the development component the name is reserved for.
   * @param activity the owning activity must be set on a reserved name
   * @return true, if the name was successfully reserved,
   *         false, if a name server could not be found or the name is already reserved.
   * @throws com.sap.di.sdic.exception.DiException
   */
  boolean reserveDesignTimePackageNamePreliminary(String pushContentPackageName, DiDevelopmentComponent component, DiActivity activity)
      throws DiException;

  /**
   * Tries to reserve the name of the development component on the name server.
   *
   * @param component the development component.
   * @param activity the owning activity must be set on a reserved name
   * @return true, if the name was reserved,
   *         false, if a name service could not be found or the name is already reserved.
   * @throws DiException
   */
  boolean reserveDevCompNamePreliminary(DiDevelopmentComponent component, DiActivity activity) throws DiException;

  /**
   * Returns the list of reserved prefixes for names of local development components.
   *
   * @param manager the manager.
   * @return the list of prefixes.
   * @throws com.sap.di.sdic.exception.DiException
   * @see com.sap.di.sdic.component.DiNameServices
   */
  String[] getReservedLocalDevCompNamePrefixes(DiManager manager) throws DiException;

  /**
   * Returns the list of prefixes that are allowed to be reserved by the CI
   * system.
   * <p>
   * <em>Caution: Use this method with care. It queries a productive name server
   * and returns the full list of authorized prefixes which may be large.
   * For performance reasons use convenience method:
   * {@link #getDevComponentAllowedPrefixes(DiManager, String)}.</em>
   *
   * @param manager  the manager through which the name server is accessed.
   * @param category the name service category
   * @return the list of authorized prefixes.
   * @throws DiException DiException
   * @see #getDevComponentAllowedPrefixes(DiManager, String)
   */
  String[] getAllowedPrefixes(DiManager manager, DiNameCategoryEnum category)
    throws DiException;

  /**
   * Returns the list of prefixes that are allowed to be reserved by the CI
   * system.
   * <p>
   * <em>Caution: Use this method with care. It queries a productive name server
   * and returns the full list of authorized prefixes which may be large.
   * For performance reasons use convenience method:
   * {@link #getDevComponentAllowedPrefixes(DiManager, String)}.</em>
   *
   * @param manager the manager
   * @param category the name service category
   * @param omitDevCompNameServices indicates whether the name of the services
   *          containing the development component names of this domain should be excluded
   *          from the result.
   * @return the list of authorized prefixes
   * @throws DiException thrown in case of error
   * @see #getDevComponentAllowedPrefixes(DiManager, String)
   */
  String[] getAllowedPrefixes(DiManager manager, DiNameCategoryEnum category,
      boolean omitDevCompNameServices) throws DiException;
  
  /**
   * Returns the internal name of the available development component
   * name providing service of this domain.
   *
   * @param manager The manager.
   * @return the full, qualified names of the name services.
   * @throws DiException thrown in case of error
   */
  String[] getDevComponentProviderNames(DiManager manager) throws DiException;

  /**
   * Returns the list of prefixes allowed to be used within this development
   * configuration.
   *
   * @param manager the manager
   * @param nsInternalName the full, qualified name of the name service. 
   *  Note that it must specifically be for development components, not
   *  for any other name service!
   * @return the list of authorized prefixes.
   * @throws DiException DiException
   * @see #getDevComponentProviderNames(DiManager)
   */
  String[] getDevComponentAllowedPrefixes(DiManager manager, String nsInternalName) throws DiException;

  /**
   *  Returns the name service corresponding to the given development configuration
   *  if any such name service exists in the associated landscape.
   *  <p>
   *  Note that only development components currently have associated
   *  name services.
   *  
   * @param devConfig the development configuration of interest 
   * @return the name service servicing the development configuration
   * or <code>null</code> if the landscape does not contain an associated name service.
   */
  DiNameService getNameService(DiDevConfig devConfig);

  /**
   *  Returns any name currently reserved with this accessor (not necessarily finally)
   *  for the given objects.
   * <p>
   *  Note that a name still reserved preliminarily may not necessarily be valid
   *  when the concerned branch is finally posted, because someone else may have 
   *  released first a component with the same name. It may hence be necessary to
   *  generate fresh names.
   *  
   *  @param objects Array of {@link DiVersionedResource} objects currently still to post.
   *  @return List of {@link NameReservation} objects giving the objects for which names
   *  were reserved and the actual names reserved.
   */
  List<NameReservation> getNewlyReservedNames(DiVersionedResource[] objects);

  /**
   *  Reverts the given name reservations.
   * <p>
   *  In terms of interface design, this method strives to mirror 
   *  the inverse operation {@link #getNewlyReservedNames(DiVersionedResource[])}.
   *  
   *  @param devConfig The object in whose context the reservations were made.
   *  @param reservation The name reservations to revert.
   */
  void revertReservedNames(DiObject devConfig, List<NameReservation> reservation);
}
