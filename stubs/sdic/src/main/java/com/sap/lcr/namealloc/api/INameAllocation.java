// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.namealloc.api;

import javax.naming.CompoundName;

public interface INameAllocation {
    AllocationState reservePreliminary(String nameCategory, String name, String user, String caption,
            String description, String option1, String option2) throws CommunicationFailureException,
            NotOwnerException, NameSyntaxViolation, ForeignContextException, ReservedBeforeException;

    CompoundName[] listAllowedPrefixes(String nameCategory, boolean flag) throws CommunicationFailureException;

    void revert(String nameCategory, String name, String reservationKey)
            throws CommunicationFailureException, NameNotFoundException, NotOwnerException;
}
