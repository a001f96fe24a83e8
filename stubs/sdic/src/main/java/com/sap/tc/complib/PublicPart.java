// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.provider.AbstractPPOutputProvider;
import com.sap.tc.complib.provider.ProviderException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A public part of a development component: its entities, the entities it imports and its grants. */
public class PublicPart {
    /** Constant names are those of the documents. */
    public enum Purpose { compilation, assembly, infrastructure }

    String name;
    String requiredSchemaVersion;
    private String caption;
    private String description;
    private Purpose purpose;
    Grants ppGrants = new Grants();
    List<Entity> entities;
    List<ImportedEntity> importedEntities;

    public String getName() {
        return name;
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

    public Purpose getPurpose() {
        return purpose;
    }

    public void setPurpose(Purpose purpose) {
        this.purpose = purpose;
    }

    public String getRequiredSchemaVersion() {
        return requiredSchemaVersion;
    }

    public Grants getPPGrants() {
        return ppGrants;
    }

    public void emptyGrants() {
        ppGrants = new Grants();
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void emptyEntities() {
        entities = new ArrayList<>();
    }

    public List<ImportedEntity> getImportedEntities() {
        return importedEntities;
    }

    public List<ImportedEntity> emptyImportedEntities() {
        importedEntities = new ArrayList<>();
        return importedEntities;
    }

    /** Writes the public part's document in the schema version it was read or created with. */
    public void serialize(AbstractPPOutputProvider provider) throws IOException, ProviderException {
        serialize(provider, requiredSchemaVersion);
    }

    public void serialize(AbstractPPOutputProvider provider, String schemaVersion) throws IOException, ProviderException {
        Document doc = Documents.newDocument();
        Element root = doc.createElement("public-part");
        doc.appendChild(root);
        root.setAttribute("schema-version", schemaVersion);
        Documents.add(root, "name", name);
        Documents.add(root, "caption", caption);
        Documents.add(root, "description", description);
        Documents.add(root, "purpose", purpose == null ? null : purpose.name());
        if (entities != null) {
            Element list = Documents.add(root, "entities");
            for (Entity entity : entities) {
                Element e = Documents.add(list, "entity");
                Documents.add(e, "name", entity.name);
                Documents.add(e, "type", entity.type);
                Documents.add(e, "sub-type", entity.getSubType());
                Documents.add(e, "caption", entity.getCaption());
                Documents.add(e, "description", entity.getDescription());
                if (entity.getFileSet() != null) {
                    Element files = Documents.add(e, "file-set");
                    Documents.addStrings(files, "includes", entity.getFileSet().includes);
                    Documents.addStrings(files, "excludes", entity.getFileSet().excludes);
                }
            }
        }
        if (importedEntities != null) {
            Element list = Documents.add(root, "imported-entities");
            for (ImportedEntity entity : importedEntities) {
                Element e = Documents.add(list, "entity");
                Documents.add(e, "name", entity.name);
                Documents.add(e, "type", entity.type);
                Documents.add(e, "sub-type", entity.getSubType());
                Documents.addRef(e, entity.component);
                Documents.add(e, "public-part", entity.publicPart);
            }
        }
        Documents.addGrants(root, ppGrants);
        Documents.write(doc, provider.getStreamForPublicPart());
    }
}
