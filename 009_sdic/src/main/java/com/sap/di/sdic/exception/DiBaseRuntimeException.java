/*
 * Unchecked counterpart of DiException that extends BaseRuntimeException. When a message is given
 * without an accessor, it is resolved through DiLocalizationResourceAccessor.INSTANCE.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.DiLocalizationResourceAccessor;
import com.sap.exception.BaseRuntimeException;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class DiBaseRuntimeException
    extends BaseRuntimeException
{

    private static final long serialVersionUID = -4173966961643816706L;

    /**
     * Passes no resource accessor because there is no message to localize; only the location and
     * cause reach BaseRuntimeException.
     */
    public   DiBaseRuntimeException( Location loc, Throwable cause )
    {
        super( loc, cause );
    }

    public   DiBaseRuntimeException( Location loc, LocalizableText.Msg msg )
    {
        super( loc, DiLocalizationResourceAccessor.INSTANCE, msg );
    }

    public   DiBaseRuntimeException( Location loc, LocalizableText.Msg msg, Throwable cause )
    {
        super( loc, DiLocalizationResourceAccessor.INSTANCE, msg, cause );
    }

    /**
     * Lets a caller localize the message through a resource accessor other than the sdic default.
     */
    public DiBaseRuntimeException( Location loc, ResourceAccessor accessor, LocalizableText.Msg msg,
                                      Throwable cause)
    {
        super( loc, accessor, msg, cause );
    }
}
