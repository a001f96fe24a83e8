// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;

/** Connection templates shared by the change management clients, found by id or server URL. */
public interface ICMSConnectionPool {
    int[] searchTemplate(String url);

    IConnectionTemplate getConnectionTemplate(int templateID) throws InvalidTemplateIDException;

    int addConnectionTemplate(IConnectionTemplate template);
}
