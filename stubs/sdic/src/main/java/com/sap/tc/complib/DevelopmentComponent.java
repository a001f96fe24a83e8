// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.namecheck.NameCheckException;
import com.sap.tc.complib.provider.AbstractDCOutputProvider;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.validate.ValidationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A development component. Its lists are null until read or emptied; emptyX() gives a new live list. */
public class DevelopmentComponent {
    private static final Pattern NAME = Pattern.compile("[a-z0-9_]+(/[a-z0-9_]+)*");
    private static final Pattern VENDOR = Pattern.compile("[a-z0-9_-]+(\\.[a-z0-9_-]+)*");

    String name;
    String vendor;
    String schemaVersion;
    ComponentType componentType;
    private String caption;
    private String description;
    private PPReference buildPlugin;
    private DCReference enclosingComponent;
    List<DCReference> enclosedComponents;
    List<Dependency> dependencies;
    List<String> sourceFolders;
    List<String> packageFolders;
    List<PropertyElement> properties;
    final AttributeList dcAttributes = new AttributeList();
    final Grants dcGrants = new Grants();

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getSchemaVersion() {
        return schemaVersion;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PPReference getBuildPlugin() {
        return buildPlugin;
    }

    public void setBuildPlugin(PPReference buildPlugin) {
        this.buildPlugin = buildPlugin;
    }

    public DCReference getEnclosingComponent() {
        return enclosingComponent;
    }

    public void setEnclosingComponent(DCReference enclosingComponent) {
        this.enclosingComponent = enclosingComponent;
    }

    public List<DCReference> getEnclosedComponents() {
        return enclosedComponents;
    }

    public void emptyEnclosedComponents() {
        enclosedComponents = new ArrayList<>();
    }

    public List<Dependency> getDependencies() {
        return dependencies;
    }

    public List<Dependency> emptyDependencies() {
        dependencies = new ArrayList<>();
        return dependencies;
    }

    public List<String> getSourceFolders() {
        return sourceFolders;
    }

    public List<String> emptySourceFolders() {
        sourceFolders = new ArrayList<>();
        return sourceFolders;
    }

    public List<String> getPackageFolders() {
        return packageFolders;
    }

    public List<String> emptyPackageFolders() {
        packageFolders = new ArrayList<>();
        return packageFolders;
    }

    public List<PropertyElement> getProperties() {
        return properties;
    }

    public void emptyProperties() {
        properties = new ArrayList<>();
    }

    public Property addProperty(String name, String namespacePrefix, String value) {
        if (properties == null) {
            properties = new ArrayList<>();
        }
        Property property = new Property(name, namespacePrefix, value);
        properties.add(property);
        return property;
    }

    public AttributeList getDCAttributes() {
        return dcAttributes;
    }

    public Grants getDCGrants() {
        return dcGrants;
    }

    /**
     * Checks the name (lower-case letters, digits and underscores in parts split by '/'), the vendor (parts split by
     * '.') and that the component has a type.
     */
    public void validate() throws NameCheckException, ValidationException {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new NameCheckException("Not a valid development component name: " + name);
        }
        if (vendor == null || !VENDOR.matcher(vendor).matches()) {
            throw new NameCheckException("Not a valid vendor name: " + vendor);
        }
        if (componentType == null || componentType.getType() == null || componentType.getVendor() == null) {
            throw new ValidationException("Development component " + vendor + "/" + name + " has no component type");
        }
    }

    /** Writes the component's document (see {@link Documents}); its public parts have documents of their own. */
    public void serialize(AbstractDCOutputProvider provider) throws IOException, ProviderException {
        Document doc = Documents.newDocument();
        Element root = doc.createElement("development-component");
        doc.appendChild(root);
        root.setAttribute("schema-version", schemaVersion);
        // Name, vendor, type and enclosing component come first: readers that scan for them stop at other names.
        Documents.add(root, "name", name);
        Documents.add(root, "vendor", vendor);
        if (componentType != null) {
            Element type = Documents.add(root, "component-type");
            Documents.add(type, "type", componentType.getType());
            Documents.add(type, "sub-type", componentType.getSubType());
            Documents.add(type, "vendor", componentType.getVendor());
        }
        if (enclosingComponent != null) {
            Documents.addRef(Documents.add(root, "parent-dc"), enclosingComponent);
        }
        Documents.add(root, "caption", caption);
        Documents.add(root, "description", description);
        if (buildPlugin != null) {
            Element plugin = Documents.add(root, "build-plugin");
            Documents.add(plugin, "public-part", buildPlugin.getName());
            Documents.addRef(plugin, buildPlugin.getComponent());
        }
        if (enclosedComponents != null) {
            Element list = Documents.add(root, "child-dcs");
            for (DCReference child : enclosedComponents) {
                Documents.addRef(list, child);
            }
        }
        if (dependencies != null) {
            Element list = Documents.add(root, "dependencies");
            for (Dependency d : dependencies) {
                Element e = Documents.add(list, "dependency");
                Documents.addRef(e, d.getComponent());
                Documents.add(e, "public-part", d.getPublicPart());
                time(e, "at-build-time", d.isAtBuildTime(), d.getBuildTimeQualifier());
                time(e, "at-run-time", d.isAtRunTime(), d.getRuntimeQuialifier());
                time(e, "at-deploy-time", d.isAtDeployTime(), d.getDeployTimeQualifier());
                time(e, "at-design-time", d.isAtDesignTime(), d.getDesignTimeQualifier());
            }
        }
        Documents.addStrings(root, "source-folders", sourceFolders);
        Documents.addStrings(root, "package-folders", packageFolders);
        if (properties != null) {
            Element list = Documents.add(root, "properties");
            for (PropertyElement p : properties) {
                property(list, p);
            }
        }
        Element attributes = Documents.add(root, "attributes");
        for (Attribute a : dcAttributes.attributes) {
            Element e = Documents.add(attributes, "attribute");
            e.setAttribute("type-name", a.getTypeName());
            e.setAttribute("type-vendor", a.getTypeVendor());
            e.setTextContent(a.getValue());
        }
        Documents.addGrants(root, dcGrants);
        Documents.write(doc, provider.getStreamForDC());
    }

    private static void time(Element dependency, String tag, boolean at, String qualifier) {
        if (at) {
            Element e = Documents.add(dependency, tag);
            if (qualifier != null) {
                e.setAttribute("qualifier", qualifier);
            }
        }
    }

    private static void property(Element parent, PropertyElement p) {
        Element e = Documents.add(parent, "property");
        e.setAttribute("name", p.getName());
        if (p.getNamespacePrefix() != null) {
            e.setAttribute("prefix", p.getNamespacePrefix());
        }
        if (p.getNamespace() != null) {
            e.setAttribute("namespace", p.getNamespace());
        }
        if (p.getValue() != null) {
            e.setAttribute("value", p.getValue());
        }
        for (com.sap.tc.complib.xml.Attribute a : p.attributes) {
            Element attribute = Documents.add(e, "attribute");
            attribute.setAttribute("name", a.name);
            attribute.setAttribute("value", a.value);
        }
        for (PropertyElement child : p.children) {
            property(e, child);
        }
    }
}
