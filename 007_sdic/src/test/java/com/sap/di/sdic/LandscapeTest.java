/*
 * Tests landscape browsing from the landscape directory server down to systems: dev configuration
 * headers, the CMS server found by configuration name or URL, its single domain, the domain's
 * tracks, each track's systems, and the header tied to a system. The second case checks that
 * lookups by name refuse unknown or wrongly matched names with DiInvalidNameException instead of
 * returning null.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.host.DiCMSServer;
import com.sap.di.sdic.host.DiSLDServer;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Browsing the landscape from the landscape directory down to the systems of a track. */
class LandscapeTest {

    @Test
    void browsesServersDomainsTracksSystemsAndTheirDevelopmentConfigurations() throws Exception {
        DiLandscapeManager landscape = TestLandscape.factory().getDiLandscapeManager(TestLandscape.environment());
        DiSLDServer sld = landscape.getSLDServer();
        // Headers come back in this fixed order, covering both systems of APP, the TOOLS track and
        // the BASE configuration.
        assertEquals(List.of("EXD_APP_D", "EXD_APP_C", "EXD_TOOLS_D", "EXD_BASE_D"),
                Arrays.stream(sld.getDevConfigHeaders()).map(DiDevConfigHeader::getName).toList());

        DiCMSServer cms = sld.getCMSServerByDevConfigName(TestLandscape.DEV_CONFIG);
        assertEquals("http://cms.test:50000/cms", cms.getHostURL());
        // The landscape has a single CMS server, so looking one up by configuration name or by URL
        // reaches the same host.
        assertEquals(1, sld.getCMSServers().length);

        DiDomain[] domains = cms.getDomains();
        assertEquals(1, domains.length);
        assertEquals("EXD", domains[0].getDomainID());
        assertEquals("Test change management", domains[0].getCMSName());

        DiTrack[] tracks = domains[0].getTrackList();
        assertEquals(List.of("APP", "TOOLS"), Arrays.stream(tracks).map(DiTrack::getID).toList());
        assertEquals("http://cbs.test:50000/cbs", tracks[0].getBuildServerURL());
        // Systems of a track are listed in the order D then C, and the dev configuration names
        // follow the same order.
        assertEquals(List.of("D", "C"), Arrays.stream(tracks[0].getSystemList()).map(DiSystem::getRole).toList());
        assertEquals(List.of("EXD_APP_D", "EXD_APP_C"), List.of(tracks[0].getDevConfigList()));

        DiDevConfigHeader header = tracks[0].getSystem("C").getDevConfigHeader();
        assertEquals("EXD_APP_C", header.getName());
        // The display path joins domain, track ID and system role with slashes: EXD, APP and C
        // give "EXD/APP/C".
        assertEquals("EXD/APP/C", header.getDisplayPath());
        assertEquals("C", header.getAssociatedSystem().getRole());
    }

    @Test
    void domainsTracksAndSystemsAreLookedUpByTheirNames() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiDomain domain = manager.getDomain("EXD");
        assertEquals("Example", domain.getDomainName());
        assertThrows(DiInvalidNameException.class, () -> manager.getDomain("NONE"));

        DiCMSServer cms = TestLandscape.factory().getDiLandscapeManager(TestLandscape.environment()).getSLDServer()
                .getCMSServerByURL(domain.getCMSURL());
        assertEquals("EXD", cms.getDomain("EXD").getDomainID());
        assertThrows(DiInvalidNameException.class, () -> cms.getDomain("NONE"));

        DiTrack tools = domain.getTrack("Tools");
        assertEquals("TOOLS", tools.getID());
        // getTrack matches the track name "Tools", not the ID "TOOLS", so passing the ID is
        // refused.
        assertThrows(DiInvalidNameException.class, () -> domain.getTrack("TOOLS"));
        // The TOOLS track has no consolidation system, so role C is refused rather than returning
        // null.
        assertThrows(DiInvalidNameException.class, () -> tools.getSystem("C"));
    }
}
