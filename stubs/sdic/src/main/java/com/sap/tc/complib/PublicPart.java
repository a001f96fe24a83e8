// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.provider.AbstractPPOutputProvider;
import com.sap.tc.complib.provider.ProviderException;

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

    public void serialize(AbstractPPOutputProvider provider) throws IOException, ProviderException {
        throw new UnsupportedOperationException("PublicPart.serialize");
    }

    public void serialize(AbstractPPOutputProvider provider, String schemaVersion) throws IOException, ProviderException {
        throw new UnsupportedOperationException("PublicPart.serialize");
    }
}
