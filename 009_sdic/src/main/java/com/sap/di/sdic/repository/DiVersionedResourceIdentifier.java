/*
 * Serves as a value key naming one versioned resource by five strings: the SC name and vendor, the
 * DC name and vendor, and the resource path; DiVersionedResourceInfoProvider uses it as the key of
 * its sequence-number map. The fields are private, have no setters and are set only in the
 * constructor, so a key's equality and hash stay fixed once built. Both equals and hashCode read
 * all five fields and treat null as an ordinary value.
 */
package com.sap.di.sdic.repository;

public final class DiVersionedResourceIdentifier {

    private String scName;
    private String scVendor;
    private String dcName;
    private String dcVendor;
    private String resourcePath;
    
    public String getScName() {
        return scName;
    }

    public String getScVendor() {
        return scVendor;
    }

    public String getDcName() {
        return dcName;
    }

    public String getDcVendor() {
        return dcVendor;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    /**
     * Takes values as given, with no checks, so any field may be null or empty.
     */
    public DiVersionedResourceIdentifier(String scName, String scVendor, String dcName, String dcVendor, String resourcePath) {
        super();
        this.scName = scName;
        this.scVendor = scVendor;
        this.dcName = dcName;
        this.dcVendor = dcVendor;
        this.resourcePath = resourcePath;
    }
    
    @Override
    public int hashCode() {
        // Each field is folded in as 31*result + fieldHash, with 0 for null; int overflow just
        // wraps. All five fields null give 31^5 = 28629151.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((dcName == null) ? 0 : dcName.hashCode());
        result = prime * result + ((dcVendor == null) ? 0 : dcVendor.hashCode());
        result = prime * result + ((resourcePath == null) ? 0 : resourcePath.hashCode());
        result = prime * result + ((scName == null) ? 0 : scName.hashCode());
        result = prime * result + ((scVendor == null) ? 0 : scVendor.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Because of the getClass test, a subclass instance never equals this one. Two nulls in
        // the same field count as equal, which matches hashCode mapping null to 0.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DiVersionedResourceIdentifier other = (DiVersionedResourceIdentifier) obj;
        if (dcName == null) {
            if (other.dcName != null)
                return false;
        } else if (!dcName.equals(other.dcName))
            return false;
        if (dcVendor == null) {
            if (other.dcVendor != null)
                return false;
        } else if (!dcVendor.equals(other.dcVendor))
            return false;
        if (resourcePath == null) {
            if (other.resourcePath != null)
                return false;
        } else if (!resourcePath.equals(other.resourcePath))
            return false;
        if (scName == null) {
            if (other.scName != null)
                return false;
        } else if (!scName.equals(other.scName))
            return false;
        if (scVendor == null) {
            if (other.scVendor != null)
                return false;
        } else if (!scVendor.equals(other.scVendor))
            return false;
        return true;
    }

 
}
