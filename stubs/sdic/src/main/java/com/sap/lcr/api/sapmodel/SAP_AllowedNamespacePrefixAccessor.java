// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.landscape.Landscape;
import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** The allowed name prefixes registered in the landscape directory (the landscape's namespace-prefix elements). */
public class SAP_AllowedNamespacePrefixAccessor {
    public SAP_AllowedNamespacePrefixAccessor(CIMClient client) {
    }

    public SAP_AllowedNamespacePrefix[] enumerateSAP_AllowedNamespacePrefixInstances(boolean flag1, boolean flag2,
            String[] fields, SAP_AllowedNamespacePrefixFilter filter) throws LcrException {
        List<SAP_AllowedNamespacePrefix> result = new ArrayList<>();
        for (Element e : Landscape.children(Landscape.get().getRoot(), "namespace-prefix")) {
            if (matches(filter.namePattern, e.getAttribute("name"))
                    && matches(filter.namespaceClassNamePattern, e.getAttribute("class"))) {
                result.add(new SAP_AllowedNamespacePrefix(e.getAttribute("name")));
            }
        }
        return result.toArray(new SAP_AllowedNamespacePrefix[0]);
    }

    private static boolean matches(String pattern, String value) {
        return pattern == null || Pattern.compile(pattern).matcher(value).find();
    }
}
