package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * A system within a track. createPropagationRequest and getAllPropagationRequests are deprecated
 * along with DiPropagationRequest. getDevConfigHeader returns null when the DevConfig header is
 * not registered in the SLD. getRole declares no exception.
 */
public interface DiSystem extends DiObject {

    /**
     * Returns the logical role of the Support Packgages being assign to this system.
     *
     * @return logical role
     */
    public String getRole();

    /**
     * Creates a PropagationRequest for the CMS of the System Landscape.
     *
     * @param requestName
     *          the name of the PropagationRequest
     * @return DiPropagationRequest on success
     *
     * @deprecated This request should be stated prior to the sjemantics of the propagation have been
     *             definitively agreed ('close conflict') or should be dropped at all.
     *
     * @throws DiRemoteServerException in case of errors from the remote server such as database errors,( network failures
     */
    @Deprecated
    public DiPropagationRequest createPropagationRequest(String requestName) throws DiException;

    /**
     * Returns all Propagation Request of the landscape.
     *
     * A PropagationRequest normally approves that a particular Version Set (vset) is contained
     * within the SLD. That may be an initial request of a newly imported VSET or an increment to
     * a previously package.
     *
     * @param requestState
     *          the current state of the PropagationRequest
     * @return DiPropagationRequest[] that fit the requestState in the system.
     *
     * @deprecated This request should be stated prior to the sjemantics of the propagation have been
     *             definitively agreed ('close conflict') or should be dropped at all
     *
     * @throws DiRemoteServerException in case of errors from the remote server such as database errors,( network failures
     */
    @Deprecated
    public DiPropagationRequest[] getAllPropagationRequests(DiPropagationRequestStateEnum requestState) throws DiException;

    /**
     * Returns a DiDevConfigHeader object that represents the header part of DevConfig that
     * this system belongs to.
     *
     * @return DiDevConfigHeader object or null if the DevConfig header not registered in the SLD.
     */
    public DiDevConfigHeader getDevConfigHeader() throws DiException;

}
