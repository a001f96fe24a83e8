// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol;

import java.io.InputStream;

public interface IResponse {
    InputStream getContents();
}
