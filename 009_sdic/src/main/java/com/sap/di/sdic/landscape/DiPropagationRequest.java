package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiPropagatableVSet;

/**
 * This interface represents a Propagation Request Object defined in the System Landscape.
 *
 * A Propagation Request normally approves that a particular Version Set (vset) is contained
 * within the SLD. That may be an initial request of a newly imported VSET or a an increment to
 * a previously package.
 *
 *
 * @deprecated
 */
@Deprecated
public interface DiPropagationRequest extends DiObject {

    /**
     * Propagates the VSET, i.e. the corresponding SCs and DCs, from the private data area into the public data
     * area of the System Landscape Directory (SLD).
     *
     * Attention: The VSET may be on or under version control!
     * This method does not close the propagation request!
     *
     * @param aPropagatableVSet
     *          the VSet to propagate

     * @throws DiRemoteServerException in case of errors from the remote server such as database errors,( network failures
     */

    void addPropagatableVSet(DiPropagatableVSet aPropagatableVSet) throws DiException;

    /**
     * Releases (closes) the current propagation request.
     *
     * (As far as we know, it is up to the bean implementation to take care that consumers do close
     * the PropagationRequest by the release() method call).
     *
     * @deprecated This request should be stated prior to the sjemantics of the propagation have been
     *             definitively agreed ('close conflict') or should be dropped at all.
     *
     * @throws DiRemoteServerException in case of errors from the remote server such as database errors,( network failures
     */
    @Deprecated
    void release() throws DiException;



    /**
     * Returns the request State, see DiPropagationRequestStateEnum.
     *
     * @return DiPropagationRequestStateEnum
     */
    DiPropagationRequestStateEnum getRequestState();


    /**
     * Returns name of the propagation request.
     *
     * @return name of the request
     */
    String getName();

}
