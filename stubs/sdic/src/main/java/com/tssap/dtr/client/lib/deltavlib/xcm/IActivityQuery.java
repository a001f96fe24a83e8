// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import java.util.Date;

public interface IActivityQuery {
    void setWorkspace(String workspacePath);
    void addWorkspace(String workspacePath);
    void setUser(String user);
    void setClosedOnly(boolean closedOnly);
    void setOpenedOnly(boolean openedOnly);
    void setCreationDate(Date from, Date to);
    void setFolderPath(String folderPath);
    void setSelectEmptyActivitiesOnly();
    void setSelectNonEmptyActivitiesOnly();
    void addPropertyEqualsConstraint(IProperty property);
    void applyToActivitiesWithoutPropagationRequestId(boolean apply);
    void applyToMemberOfGroup(IGroupRestriction[] groups);
    void applyToNotMemberOfGroup(IGroupRestriction[] groups);
}
