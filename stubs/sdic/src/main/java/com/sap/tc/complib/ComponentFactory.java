// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.lcr.landscape.Landscape;
import com.sap.tc.complib.provider.AbstractDCInputProvider;
import com.sap.tc.complib.provider.PPInputProvider;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.xml.XMLException;
import org.w3c.dom.Element;

import java.io.IOException;

/** Creates development components and their parts, and reads them from their documents (see {@link Documents}). */
public class ComponentFactory {
    /** The schema version of the documents of new components and public parts. */
    static final String SCHEMA_VERSION = "2.0";

    public static DevelopmentComponent createDevelopmentComponent(String name, String vendor, ComponentType type) {
        DevelopmentComponent dc = new DevelopmentComponent();
        dc.name = name;
        dc.vendor = vendor;
        dc.componentType = type;
        dc.schemaVersion = SCHEMA_VERSION;
        return dc;
    }

    public static PublicPart createPublicPart(String name, DevelopmentComponent dc) {
        PublicPart pp = new PublicPart();
        pp.name = name;
        pp.requiredSchemaVersion = dc.schemaVersion;
        return pp;
    }

    /** A new entity of the public part, added to its entities. */
    public static Entity createEntity(String name, String type, PublicPart publicPart) {
        Entity entity = new Entity();
        entity.name = name;
        entity.type = type;
        if (publicPart.entities == null) {
            publicPart.emptyEntities();
        }
        publicPart.entities.add(entity);
        return entity;
    }

    /** A new reference of the public part to an entity of another one, added to its imported entities. */
    public static ImportedEntity createImportedEntity(String name, String type, PublicPart publicPart) {
        ImportedEntity entity = new ImportedEntity();
        entity.name = name;
        entity.type = type;
        if (publicPart.importedEntities == null) {
            publicPart.emptyImportedEntities();
        }
        publicPart.importedEntities.add(entity);
        return entity;
    }

    public static Dependency createDependency() {
        return new Dependency();
    }

    /** Reads the development component's document; a document without schema version is of version 1.0. */
    public static DevelopmentComponent initialize(AbstractDCInputProvider provider)
            throws IOException, XMLException, ProviderException {
        Element root = Documents.parse(provider.getStreamForDC(), "development-component");
        DevelopmentComponent dc = new DevelopmentComponent();
        dc.schemaVersion = root.hasAttribute("schema-version") ? root.getAttribute("schema-version") : "1.0";
        dc.name = Documents.text(root, "name");
        dc.vendor = Documents.text(root, "vendor");
        Element type = Documents.child(root, "component-type");
        if (type != null) {
            dc.componentType = new ComponentType(Documents.text(type, "vendor"), Documents.text(type, "type"));
            dc.componentType.setSubType(Documents.text(type, "sub-type"));
        }
        dc.setEnclosingComponent(Documents.dcRef(Documents.child(root, "parent-dc")));
        dc.setCaption(Documents.text(root, "caption"));
        dc.setDescription(Documents.text(root, "description"));
        Element plugin = Documents.child(root, "build-plugin");
        if (plugin != null) {
            dc.setBuildPlugin(new PPReference(Documents.text(plugin, "public-part"), Documents.dcRef(plugin)));
        }
        Element children = Documents.child(root, "child-dcs");
        if (children != null) {
            dc.emptyEnclosedComponents();
            for (Element e : Landscape.children(children, "dc-ref")) {
                dc.enclosedComponents.add(new DCReference(Documents.text(e, "name"), Documents.text(e, "vendor"),
                        Documents.text(e, "sc-alias")));
            }
        }
        Element dependencies = Documents.child(root, "dependencies");
        if (dependencies != null) {
            dc.emptyDependencies();
            for (Element e : Landscape.children(dependencies, "dependency")) {
                Dependency d = new Dependency();
                d.setComponent(Documents.dcRef(e));
                d.setPublicPart(Documents.text(e, "public-part"));
                Element at = Documents.child(e, "at-build-time");
                d.setAtBuildTime(at != null, at == null ? null : Documents.attribute(at, "qualifier"));
                at = Documents.child(e, "at-run-time");
                d.setAtRunTime(at != null, at == null ? null : Documents.attribute(at, "qualifier"));
                at = Documents.child(e, "at-deploy-time");
                d.setAtDeployTime(at != null, at == null ? null : Documents.attribute(at, "qualifier"));
                at = Documents.child(e, "at-design-time");
                d.setAtDesignTime(at != null, at == null ? null : Documents.attribute(at, "qualifier"));
                dc.dependencies.add(d);
            }
        }
        dc.sourceFolders = Documents.strings(root, "source-folders");
        dc.packageFolders = Documents.strings(root, "package-folders");
        Element properties = Documents.child(root, "properties");
        if (properties != null) {
            dc.emptyProperties();
            for (Element e : Landscape.children(properties, "property")) {
                dc.properties.add(property(e, new Property(e.getAttribute("name"), Documents.attribute(e, "prefix"),
                        Documents.attribute(e, "value"))));
            }
        }
        for (Element e : Landscape.children(Documents.child(root, "attributes"), "attribute")) {
            dc.dcAttributes.addAttribute(e.getAttribute("type-name"), e.getAttribute("type-vendor"), e.getTextContent());
        }
        Documents.readGrants(root, dc.dcGrants);
        return dc;
    }

    private static PropertyElement property(Element e, PropertyElement p) {
        if (e.hasAttribute("namespace")) {
            p.setNamespace(Documents.attribute(e, "prefix"), e.getAttribute("namespace"));
        }
        for (Element a : Landscape.children(e, "attribute")) {
            p.setAttribute(a.getAttribute("name"), a.getAttribute("value"));
        }
        for (Element c : Landscape.children(e, "property")) {
            p.children.add(property(c, new PropertyElement(c.getAttribute("name"), Documents.attribute(c, "prefix"),
                    Documents.attribute(c, "value"))));
        }
        return p;
    }

    /** Reads the public part's document. */
    public static PublicPart initialize(PPInputProvider provider) throws IOException, XMLException, ProviderException {
        Element root = Documents.parse(provider.getStreamForPublicPart(), "public-part");
        PublicPart pp = new PublicPart();
        pp.requiredSchemaVersion = root.hasAttribute("schema-version") ? root.getAttribute("schema-version") : "1.0";
        pp.name = Documents.text(root, "name");
        pp.setCaption(Documents.text(root, "caption"));
        pp.setDescription(Documents.text(root, "description"));
        String purpose = Documents.text(root, "purpose");
        if (purpose != null) {
            try {
                pp.setPurpose(PublicPart.Purpose.valueOf(purpose));
            } catch (IllegalArgumentException e) {
                throw new XMLException("Public part " + pp.name + ": unknown purpose " + purpose, e);
            }
        }
        Element entities = Documents.child(root, "entities");
        if (entities != null) {
            pp.emptyEntities();
            for (Element e : Landscape.children(entities, "entity")) {
                Entity entity = createEntity(Documents.text(e, "name"), Documents.text(e, "type"), pp);
                entity.setSubType(Documents.text(e, "sub-type"));
                entity.setCaption(Documents.text(e, "caption"));
                entity.setDescription(Documents.text(e, "description"));
                Element files = Documents.child(e, "file-set");
                if (files != null) {
                    FileSet fileSet = new FileSet();
                    fileSet.includes = Documents.strings(files, "includes");
                    fileSet.excludes = Documents.strings(files, "excludes");
                    entity.setFileSet(fileSet);
                }
            }
        }
        Element imported = Documents.child(root, "imported-entities");
        if (imported != null) {
            pp.emptyImportedEntities();
            for (Element e : Landscape.children(imported, "entity")) {
                ImportedEntity entity = createImportedEntity(Documents.text(e, "name"), Documents.text(e, "type"), pp);
                entity.setSubType(Documents.text(e, "sub-type"));
                entity.setComponent(Documents.dcRef(e));
                entity.setPublicPart(Documents.text(e, "public-part"));
            }
        }
        Documents.readGrants(root, pp.ppGrants);
        return pp;
    }
}
