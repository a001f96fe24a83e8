// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.namealloc.api.AllocationState;
import com.sap.lcr.namealloc.api.CommunicationFailureException;
import com.sap.lcr.namealloc.api.ForeignContextException;
import com.sap.lcr.namealloc.api.INameAllocation;
import com.sap.lcr.namealloc.api.NameNotFoundException;
import com.sap.lcr.namealloc.api.NameSyntaxViolation;
import com.sap.lcr.namealloc.api.NotOwnerException;
import com.sap.lcr.namealloc.api.ReservedBeforeException;

import javax.naming.CompoundName;

/** Reserves names on the name server for one user. */
public class NameAllocator implements INameAllocation {
    private final CIMClient client;
    private final String user;

    public NameAllocator(CIMClient client, String user) throws CommunicationFailureException {
        this.client = client;
        this.user = user;
    }

    public AllocationState reservePreliminary(String nameCategory, String name, String user, String caption,
            String description, String option1, String option2) throws CommunicationFailureException,
            NotOwnerException, NameSyntaxViolation, ForeignContextException, ReservedBeforeException {
        throw new UnsupportedOperationException("NameAllocator.reservePreliminary");
    }

    public CompoundName[] listAllowedPrefixes(String nameCategory, boolean flag) throws CommunicationFailureException {
        throw new UnsupportedOperationException("NameAllocator.listAllowedPrefixes");
    }

    public void revert(String nameCategory, String name, String reservationKey)
            throws CommunicationFailureException, NameNotFoundException, NotOwnerException {
        throw new UnsupportedOperationException("NameAllocator.revert");
    }
}
