// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.protocol.session;

/** The session settings of a connection; the in-memory servers check no ticket and use no certificates. */
public class SessionContext {
    private final Certificates certificates = new Certificates();

    public void setAuthenticator(SSO2Authenticator authenticator) {
    }
    public Certificates certificates() {
        return certificates;
    }

    /** The certificate stores of the engine. */
    public static class Certificates {
        public void setEngineCertificateStores(String caStore, String keyStore) {
        }
    }
}
