// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.lcr.landscape.Landscape;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.provider.StreamConfigInputProvider;
import com.sap.tc.complib.validate.ValidationException;
import com.sap.tc.complib.xml.XMLException;
import org.w3c.dom.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reads development configurations from their documents: a {@code configuration} element with its servers and
 * {@code compartment} elements (source state and repository, used compartments with their aliases, build variants
 * with their options and variant mappings).
 */
public class ConfigurationFactory {
    /** Source state types by their number. */
    static final List<String> SOURCE_STATE_TYPES = Arrays.asList("ACTIVATION", "READONLY", "CHANGE", "LOCAL");

    public static DevelopmentConfiguration initializeDevelopmentConfiguration(StreamConfigInputProvider provider)
            throws XMLException, ProviderException, ValidationException {
        Element root;
        try {
            root = Documents.parse(provider.getStream(), "configuration");
        } catch (IOException e) {
            throw new ProviderException("The development configuration document cannot be read", e);
        }
        if (root.getAttribute("name").isEmpty()) {
            throw new ValidationException("The development configuration document names no configuration");
        }
        DevelopmentConfiguration conf = new DevelopmentConfiguration();
        conf.name = root.getAttribute("name");
        conf.configVersion = root.getAttribute("version");
        conf.caption = root.getAttribute("caption");
        conf.description = root.getAttribute("description");
        conf.local = Boolean.parseBoolean(root.getAttribute("local"));
        conf.nameServer = Documents.attribute(root, "name-server");
        conf.cms = Documents.attribute(root, "cms");
        conf.buildServer = Documents.attribute(root, "build-server");
        conf.compartments = new LinkedHashMap<>();
        for (Element e : Landscape.children(root, "compartment")) {
            Compartment c = compartment(e);
            conf.compartments.put(c.name, c);
        }
        return conf;
    }

    private static Compartment compartment(Element e) throws ValidationException {
        Compartment c = new Compartment();
        c.name = e.getAttribute("name");
        if (c.name.isEmpty()) {
            throw new ValidationException("A compartment has no name");
        }
        c.caption = e.getAttribute("caption");
        c.description = e.getAttribute("description");
        c.scName = e.getAttribute("sc-name");
        c.scVendor = e.getAttribute("sc-vendor");
        c.defaultCompartment = Boolean.parseBoolean(e.getAttribute("default"));
        c.hasArchiveState = Boolean.parseBoolean(e.getAttribute("archive-state"));
        c.activationAllowed = Boolean.parseBoolean(e.getAttribute("activation-allowed"));
        c.modificationAllowed = Boolean.parseBoolean(e.getAttribute("modification-allowed"));
        for (Element s : Landscape.children(e, "source-state")) {
            SourceState state = new SourceState();
            state.type = SOURCE_STATE_TYPES.indexOf(s.getAttribute("type"));
            if (state.type < 0) {
                throw new ValidationException("Compartment " + c.name + ": unknown source state type "
                        + s.getAttribute("type"));
            }
            state.local = Boolean.parseBoolean(s.getAttribute("local"));
            state.locationChangeable = Boolean.parseBoolean(s.getAttribute("location-changeable"));
            state.location = s.getAttribute("location");
            state.inactiveLocation = s.getAttribute("inactive-location");
            for (Element r : Landscape.children(s, "repository")) {
                state.repository = new Repository();
                state.repository.type = r.getAttribute("type");
                state.repository.url = r.getAttribute("url");
            }
            c.sourceState = state;
        }
        c.scAliases = new LinkedHashMap<>();
        c.usedCompartments = new LinkedHashSet<>();
        for (Element u : Landscape.children(e, "used-compartment")) {
            c.usedCompartments.add(u.getAttribute("name"));
            if (!u.getAttribute("alias").isEmpty()) {
                c.scAliases.put(u.getAttribute("alias"), u.getAttribute("name"));
            }
        }
        c.buildVariants = new LinkedHashMap<>();
        for (Element v : Landscape.children(e, "build-variant")) {
            BuildVariant bv = new BuildVariant();
            bv.name = v.getAttribute("name");
            bv.required = Boolean.parseBoolean(v.getAttribute("required"));
            for (Element o : Landscape.children(v, "option")) {
                List<String> values = new ArrayList<>();
                for (Element value : Landscape.children(o, "value")) {
                    values.add(value.getTextContent());
                }
                bv.buildOptions.put(o.getAttribute("name"), values);
            }
            bv.variantMapping = new LinkedHashMap<>();
            for (Element m : Landscape.children(v, "variant-mapping")) {
                bv.variantMapping.put(m.getAttribute("compartment"), m.getAttribute("variant"));
            }
            c.buildVariants.put(bv.name, bv);
        }
        return c;
    }
}
