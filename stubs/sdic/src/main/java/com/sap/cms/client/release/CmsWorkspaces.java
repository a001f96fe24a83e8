// Stand-in for the change management server (outside code, see README): the repository workspaces of its tracks.
package com.sap.cms.client.release;

import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.lcr.landscape.Landscape;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.memory.Sources;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.factory.ConnectionFactory;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.factory.ResourceFactoryManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionSetGroupState;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionSetGroupType;
import org.w3c.dom.Element;

import java.net.MalformedURLException;
import java.util.List;

/**
 * The workspaces the change management server keeps in the repository for the source compartments of the development
 * configurations it maintains. Both workspaces of a compartment carry its change management workspace name,
 * "&lt;configuration&gt;/&lt;compartment&gt;", in the property "XCM:cms-workspace-name"; change requests are released
 * from such a workspace.
 */
public final class CmsWorkspaces {
    private static final IResourceFactory LOCATOR = ResourceFactoryManager.getInstance().getLocatorFactory();
    private static final String USER = "ChangeManagement";

    private CmsWorkspaces() {
    }

    /** Sets up the workspaces of the configuration's source compartments with their change management workspace names. */
    public static void assign(Element configuration) throws VcmFailure, MalformedURLException {
        for (Element compartment : Landscape.children(configuration, "compartment")) {
            for (Element state : Landscape.children(compartment, "source-state")) {
                IProperty name = PropertyFactoryAccess.getFactory().createStringProperty("XCM", "cms-workspace-name",
                        configuration.getAttribute("name") + "/" + compartment.getAttribute("name"));
                for (String location : new String[] {state.getAttribute("location"), state.getAttribute("inactive-location")}) {
                    if (location.isEmpty()) {
                        continue;
                    }
                    String url = Landscape.children(state, "repository").get(0).getAttribute("url");
                    LOCATOR.createWorkspace(connect(url), new ConnectionTemplate(url).getBasePath() + location)
                            .setProperties(new IProperty[] {name});
                }
            }
        }
    }

    /** The source state of the compartment that the change management workspace names; null if there is none. */
    static Element sourceState(String workspace) {
        int slash = workspace == null ? -1 : workspace.indexOf('/');
        Element configuration = slash < 0 ? null : Landscape.get().configuration(workspace.substring(0, slash));
        Element compartment = configuration == null ? null
                : Landscape.child(configuration, "compartment", "name", workspace.substring(slash + 1));
        List<Element> states = compartment == null ? List.of() : Landscape.children(compartment, "source-state");
        return states.isEmpty() ? null : states.get(0);
    }

    /** Whether the build service has activated the activity (by object id) in the change management workspace. */
    static boolean activated(String workspace, String activityID) throws VcmFailure, CBSServerException {
        Sources sources = new Sources((Element) sourceState(workspace).getParentNode());
        IActivity activity = sources.activity(activityID);
        return activity != null && sources.activated(activity);
    }

    /** Registers the activity (by object id) in the closed change request group of external state 20, released. */
    static void released(String workspace, String activityID) throws VcmFailure, MalformedURLException {
        String url = Landscape.children(sourceState(workspace), "repository").get(0).getAttribute("url");
        IProperty group = PropertyFactoryAccess.getFactory().createStringProperty("XCM", "version-set-group",
                VersionSetGroupType.CMS_CHANGEREQUEST + "/" + VersionSetGroupState.CLOSED + "/20");
        LOCATOR.createActivity(connect(url), new ConnectionTemplate(url).getBasePath() + "/nonvresbyid/" + activityID)
                .setProperties(new IProperty[] {group});
    }

    private static IConnectionIdentifier connect(String url) throws VcmFailure, MalformedURLException {
        DvConnectionPool pool = new DvConnectionPool(USER);
        return ConnectionFactory.createConnectionIdentifier(pool.addConnectionTemplate(new ConnectionTemplate(url)), pool,
                pool.createConnectionPrincipal(USER, null));
    }
}
