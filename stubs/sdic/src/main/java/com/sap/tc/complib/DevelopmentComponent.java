// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.namecheck.NameCheckException;
import com.sap.tc.complib.provider.AbstractDCOutputProvider;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.validate.ValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A development component. Its lists are null until read or emptied; emptyX() gives a new live list. */
public class DevelopmentComponent {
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

    public void validate() throws NameCheckException, ValidationException {
        throw new UnsupportedOperationException("DevelopmentComponent.validate");
    }

    public void serialize(AbstractDCOutputProvider provider) throws IOException, ProviderException {
        throw new UnsupportedOperationException("DevelopmentComponent.serialize");
    }
}
