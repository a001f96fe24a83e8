package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

import java.util.List;
import java.util.Map;

/**
 * Supplies repository sequence numbers. The bulk lookup may leave unversioned identifiers out of
 * the map, while the single lookup returns 0 for them.
 */
public interface DiVersionedResourceInfoProvider {

	/**
	 * Provide sequence numbers for the given resource identifiers.
	 * @param ids
	 * @return map with sequence numbers. some identifiers may not be represented if not versioned
	 * @throws DiException
	 */
	Map<DiVersionedResourceIdentifier, Integer> getSequenceNumbers(List<DiVersionedResourceIdentifier> ids) throws DiException;

	/**
	 * @param identifier
	 * @return the sequence number for the given identifier, return 0 if not versioned
	 * @throws DiException
	 */
	int getSequenceNumber(DiVersionedResourceIdentifier identifier) throws DiException;

}
