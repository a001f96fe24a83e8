// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.config;

import com.sap.cms.client.connection.ICMSConnectionIdentifier;
import com.sap.cms.client.types.config.CMSDomain;
import com.sap.cms.client.types.config.CMSSoftwareComponentVersion;
import com.sap.cms.client.types.config.CMSSystem;
import com.sap.cms.client.types.config.CMSSystemRole;
import com.sap.cms.client.types.config.CMSTrack;
import com.sap.cms.client.types.config.CMSTrackConfiguration;
import com.sap.cms.util.exception.client.CMSClientCreateAPIException;
import com.sap.cms.util.exception.client.CMSClientDomainNotFoundException;
import com.sap.cms.util.exception.client.CMSClientTrackNotFoundException;
import com.sap.lcr.landscape.Landscape;
import org.w3c.dom.Element;

import java.util.List;

/** Clients of the domains and tracks of a change management server of the landscape. */
public class ConfigurationAPIFactory {
    private static final ConfigurationAPIFactory INSTANCE = new ConfigurationAPIFactory();

    public static ConfigurationAPIFactory getInstance() {
        return INSTANCE;
    }

    public ConfigurationAPI createConfigurationAPI(ICMSConnectionIdentifier connection)
            throws CMSClientCreateAPIException {
        final Element cms = Landscape.get().cms(connection.getURL());
        if (cms == null) {
            throw new CMSClientCreateAPIException("No change management server at " + connection.getURL());
        }
        // The connection's principal is never checked, so no method of this client throws the
        // permission-denied, version-conflict or no-configuration exceptions that ConfigurationAPI
        // declares.
        return new ConfigurationAPI() {
            public CMSDomain[] getAllDomains() {
                List<Element> domains = Landscape.children(cms, "domain");
                CMSDomain[] result = new CMSDomain[domains.size()];
                for (int i = 0; i < result.length; i++) {
                    Element d = domains.get(i);
                    result[i] = new CMSDomain(d.getAttribute("id"), d.getAttribute("name"),
                            d.getAttribute("description"), cms.getAttribute("id"), cms.getAttribute("name"),
                            cms.getAttribute("description"));
                }
                return result;
            }

            public CMSTrack[] getAllTracks(String domainID) throws CMSClientDomainNotFoundException {
                List<Element> tracks = Landscape.children(domain(domainID), "track");
                CMSTrack[] result = new CMSTrack[tracks.size()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = track(tracks.get(i));
                }
                return result;
            }

            public CMSTrackConfiguration getTrackConfiguration(String domainID, String trackID)
                    throws CMSClientDomainNotFoundException, CMSClientTrackNotFoundException {
                Element t = Landscape.child(domain(domainID), "track", "id", trackID);
                if (t == null) {
                    throw new CMSClientTrackNotFoundException("No track " + trackID + " in domain " + domainID);
                }
                List<Element> systems = Landscape.children(t, "system");
                CMSSystem[] cmsSystems = new CMSSystem[systems.size()];
                for (int i = 0; i < cmsSystems.length; i++) {
                    cmsSystems[i] = new CMSSystem(new CMSSystemRole(systems.get(i).getAttribute("role")), domainID,
                            trackID);
                }
                return new CMSTrackConfiguration(track(t), t.getAttribute("cbs"), t.getAttribute("dtr"), cmsSystems,
                        versions(t, "developed"), versions(t, "used"));
            }

            private Element domain(String domainID) throws CMSClientDomainNotFoundException {
                Element d = Landscape.child(cms, "domain", "id", domainID);
                if (d == null) {
                    throw new CMSClientDomainNotFoundException("No domain " + domainID + " on "
                            + cms.getAttribute("url"));
                }
                return d;
            }
        };
    }

    private static CMSTrack track(Element t) {
        return new CMSTrack(t.getAttribute("id"), t.getAttribute("name"), t.getAttribute("description"));
    }

    private static CMSSoftwareComponentVersion[] versions(Element track, String kind) {
        List<Element> scs = Landscape.children(track, kind);
        CMSSoftwareComponentVersion[] result = new CMSSoftwareComponentVersion[scs.size()];
        for (int i = 0; i < result.length; i++) {
            Element sc = scs.get(i);
            result[i] = new CMSSoftwareComponentVersion(sc.getAttribute("vendor"), sc.getAttribute("name"),
                    sc.getAttribute("release"));
        }
        return result;
    }
}
