package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * Unlike most getters here, getName declares DiException, so even reading the name can fail.
 */
public interface DiReservedName extends DiObject {

    /**
     * Returns the name of the reservation
     *
     * @return  the name of the reservation
     * @throws  DiRemoteServerException in case of errors from the remote server such as database errors,( network failures
     */
    public String getName() throws DiException;
}
