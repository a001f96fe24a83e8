/*
 * Wraps an array of versioned resources as an activity element. Identity, title, description and
 * component name all come from the first array entry, and each getter returns null when that entry
 * is null. The getters index the array directly, so setVersionedResources must supply a non-null
 * array with at least one entry before any getter runs. Object type and its description are one
 * fixed string for every locale.
 */
package com.sap.di.sdic.repository.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.Locale;

public class DiActivityElementImpl implements DiActivityElement
{
    /**
     * Only element 0 feeds the getters; getActivityElementResources hands back the whole array as
     * it was set.
     */
    private DiVersionedResource[] _verResource;

    private String _sideID;

    public void setVersionedResources(DiVersionedResource[] verRes)
    {
        _verResource = verRes;
    }

    public String getObjectType() {
        return "versioned resource";
    }

    public String getObjectTypeDescription(Locale locale) {
        return "versioned resource";
    }

    public String getObjectID() {
        String objectID = null;

        if (_verResource[0] != null) {
            objectID = _verResource[0].getObjectID();
        }

        return objectID;
    }

    /**
     * Gives the same full object ID as getObjectID; nothing is shortened.
     */
    public String getShortObjectID() {
        String objectID = null;

        if (_verResource[0] != null) {
            objectID = _verResource[0].getObjectID();
        }

        return objectID;
    }

    public String getTitle(Locale locale) {
        String title = null;

        if (_verResource[0] != null) {
            title = _verResource[0].getName();
        }

        return title;
    }


    /**
     * Returns the resource name, the same value getTitle gives; the locale is ignored.
     */
    public String getDescription(Locale locale) {
        String objectID = null;

        if (_verResource[0] != null) {
            objectID = _verResource[0].getName();
        }

        return objectID;
    }

    
    /**
     * Reads the name of the component linked to the first resource; if that lookup throws
     * DiException, the result stays null.
     */
    public String getDevComponentName() {
        String dcName = null;

        if (_verResource[0] != null) {
            try {
                dcName = _verResource[0].getAssociatedDevelopmentComponent().getName();
            } catch (DiException e) {
                // ignore it and take null
            }
        }

        return dcName;
    }

    /**
     * The vendor is never looked up, so callers always get null.
     */
    public String getDevComponentVendor() {

        return null;        
    }

    public DiVersionedResource[] getActivityElementResources() {
        return _verResource;
    }

    public String getSIDEID() {
        return _sideID;
    }

    public String getSIDETitle(Locale locale) throws DiException {
        return null;
    }

    public void setSIDEID(String sideID)
    {
        _sideID = sideID;
    }
}
