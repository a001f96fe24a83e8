/*
 * Reports a property update with an operation type. It always counts as successful, because the
 * constructor passes true.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

public class AfterPropertyUpdate extends AfterOperationEvent {
    public AfterPropertyUpdate(DiObject resource, DiOperationTypeEnum operationType) {
        super(resource, operationType, true);
    }
}
