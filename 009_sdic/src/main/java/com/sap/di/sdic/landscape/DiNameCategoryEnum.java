/*
 * Enumerates the naming categories as DiEnum constants, each pairing a category name string with
 * an ordinal from 1 to 8; these are the category values accepted by
 * DiNameService.getAllowedPrefixes.
 */
package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiEnum;

public class DiNameCategoryEnum extends DiEnum {

    public static final DiNameCategoryEnum DEVELOPMENT_COMPONENT_NAME = new DiNameCategoryEnum("SAP_DevelopmentComponentName", 1);
    public static final DiNameCategoryEnum DESIGN_TIME_PACKAGE = new DiNameCategoryEnum("SAP_DesignTimePackage", 2);
    public static final DiNameCategoryEnum SOFTWARE_COMPONENT_NAME = new DiNameCategoryEnum("SAP_SoftwareComponentName", 3);
    public static final DiNameCategoryEnum APPLICATION_CONTEXT_ROOT = new DiNameCategoryEnum("SAP_ApplicationContextRoot", 4);
    public static final DiNameCategoryEnum DB_FIELD_NAME = new DiNameCategoryEnum("SAP_DBFieldName", 5);
    public static final DiNameCategoryEnum DB_OBJECT_NAME = new DiNameCategoryEnum("SAP_DBObjectName", 6);
    public static final DiNameCategoryEnum DB_POOL_NAME = new DiNameCategoryEnum("SAP_DBPoolName", 7);
    public static final DiNameCategoryEnum INSTALLATION_UNIT_NAME = new DiNameCategoryEnum("SAP_InstallationUnitName", 8);

    /**
     * The constructor is public, so further categories can be created outside this class, and
     * nothing here checks that their names or ordinals differ from the constants above.
     */
    public DiNameCategoryEnum(String name, int ordinal) {
        super(name, ordinal);
    }
}
