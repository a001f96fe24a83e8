// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.landscape.Landscape;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/** The development configurations registered in the landscape directory, and the servers associated with them. */
public class SAP_DesignTimeConfigurationAccessor {
    /**
     * In this stub the client is ignored: every entry and association is read from the landscape
     * data file, not fetched from the landscape directory server that the library's accessor
     * queries through its client.
     */
    public SAP_DesignTimeConfigurationAccessor(CIMClient client) {
    }
    public SAP_DesignTimeConfiguration getInstance(String name) throws LcrException {
        Element conf = Landscape.get().configuration(name);
        if (conf == null) {
            throw new LcrException("Not found: no development configuration " + name + " in the landscape directory");
        }
        return instance(conf);
    }
    public SAP_DesignTimeConfiguration[] enumerateSAP_DesignTimeConfigurationInstances(boolean flag1, boolean flag2,
            String[] fields) throws LcrException {
        return enumerateSAP_DesignTimeConfigurationInstances(flag1, flag2, fields, new SAP_DesignTimeConfigurationFilter());
    }
    public SAP_DesignTimeConfiguration[] enumerateSAP_DesignTimeConfigurationInstances(boolean flag1, boolean flag2,
            String[] fields, SAP_DesignTimeConfigurationFilter filter) throws LcrException {
        List<SAP_DesignTimeConfiguration> result = new ArrayList<>();
        for (Element conf : Landscape.children(Landscape.get().getRoot(), "configuration")) {
            if (filter.namePattern == null || conf.getAttribute("name").startsWith(filter.namePattern)) {
                result.add(instance(conf));
            }
        }
        return result.toArray(new SAP_DesignTimeConfiguration[0]);
    }
    /**
     * The instances associated with the configuration through the named association and of the result class: for
     * "SAP_CMSMaintainedConfiguration", the change management server that maintains it.
     */
    public CIMInstancepathJavacimobject[] associators(SAP_DesignTimeConfiguration configuration, String association,
            String resultClass, String role, String resultRole, String[] fields) throws LcrException {
        Landscape landscape = Landscape.get();
        Element conf = landscape.configuration(configuration.getName());
        if (conf != null && "SAP_CMSMaintainedConfiguration".equals(association)
                && "SAP_ChangeManagementServer".equals(resultClass)) {
            Element cms = landscape.cms(conf.getAttribute("cms"));
            if (cms != null) {
                return new CIMInstancepathJavacimobject[] {
                        new CIMInstancepathJavacimobject(new SAP_ChangeManagementServer(cms.getAttribute("url"))) };
            }
        }
        return new CIMInstancepathJavacimobject[0];
    }

    private static SAP_DesignTimeConfiguration instance(Element conf) {
        String natures = conf.getAttribute("natures");
        return new SAP_DesignTimeConfiguration(conf.getAttribute("name"), conf.getAttribute("caption"),
                conf.getAttribute("description"), conf.getAttribute("display-path"), conf.getAttribute("version"),
                conf.getAttribute("buildspace"), natures.isEmpty() ? new String[0] : natures.split(","));
    }
}
