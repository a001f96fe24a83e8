package com.sap.di.ext.mta.dto;

import com.sap.di.beans.DynamicBean;
import com.sap.di.beans.FieldName;

/**
 * An extension descriptor (.mtaext): a design descriptor that names the descriptor it extends.
 */
@DynamicBean
public interface ExtensionDescriptor extends DesignDescriptor {

    @FieldName("extends")
    String getExtends();

    void setExtends(String extendsId);
}
