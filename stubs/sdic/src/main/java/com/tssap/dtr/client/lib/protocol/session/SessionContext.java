// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.protocol.session;

public class SessionContext {
    private final Certificates certificates = new Certificates();
    private SSO2Authenticator authenticator;

    public void setAuthenticator(SSO2Authenticator authenticator) {
        this.authenticator = authenticator;
    }
    public SSO2Authenticator getAuthenticator() {
        return authenticator;
    }
    public Certificates certificates() {
        return certificates;
    }

    /** The certificate stores of the engine; null selects the JVM's. */
    public static class Certificates {
        private String caStore;
        private String keyStore;

        public void setEngineCertificateStores(String caStore, String keyStore) {
            this.caStore = caStore;
            this.keyStore = keyStore;
        }
        public String getCaStore() {
            return caStore;
        }
        public String getKeyStore() {
            return keyStore;
        }
    }
}
