/*
 * Wraps user management calls, turning their failures into DiException.
 */
package com.sap.di.sdic.util;

import com.sap.di.sdic.exception.DiException;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.security.api.UserAlreadyExistsException;
import com.sap.tc.logging.Location;

/**
 * Util class wrapping commonly used UM Calls 
 */
public class DiUMUtil {

    private static Location TRACE = Location.getLocation(DiUMUtil.class);

    /**
     * Creates the service user and then fetches it. If creation reports that the user already
     * exists, the existing user is fetched instead.
     */
    public static IUser getServiceIUser(String technicalUser) throws DiException{
        try{
            UMFactory.getServiceUserFactory().createServiceUser(technicalUser);
            return UMFactory.getServiceUserFactory().getServiceUser(technicalUser);
        }catch (UserAlreadyExistsException uae){
            //We will use already existing entry
            try{
                // A UMException from this fetch is wrapped here rather than reaching the outer
                // handlers.
                return UMFactory.getServiceUserFactory().getServiceUser(technicalUser);
            }catch (UMException e) {
                throw new DiException(TRACE,e);
            }
        }catch (IllegalStateException e) {
            // An uninitialised UME factory shows up as IllegalStateException, which is logged with
            // its message id before being wrapped.
            SDICLogUtil.traceError(TRACE, "DI.sdic.010011", 
                    "Can not get ServiceUser: UME Factory is not initialized.",e, new String[0]);
            throw new DiException(TRACE,e);
        } catch (UMException e) {
            // Any other user management failure, including one from the first fetch, is wrapped
            // without logging.
            throw new DiException(TRACE,e);
        }
    }
    
    
}
