// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.ArrayList;
import java.util.List;

/** The components granted access to a development component or public part. */
public class Grants {
    final List<Grant> grants = new ArrayList<>();

    public Grant[] getGrantsArray() {
        return grants.toArray(new Grant[0]);
    }

    public void addGrant(ComponentReference reference) {
        grants.add(new Grant(reference));
    }

    public void removeGrant(Grant grant) {
        grants.remove(grant);
    }
}
