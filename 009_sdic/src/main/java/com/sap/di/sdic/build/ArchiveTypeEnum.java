package com.sap.di.sdic.build;

import com.sap.di.sdic.DiEnum;

/**
 * This class represents the type of a DI archive.
 */
public class ArchiveTypeEnum extends DiEnum {

    /**
     * Protected constructor for initializing the pre-generated static instances
     * of this enum.
     * 
     * @param name
     *            Name of the enum to construct.
     * @param ord
     *            Ordinal value of the enum to construct.
     */
    protected ArchiveTypeEnum(String name, int ord) {
        // The three archive types use ordinals 1 to 3 and the names DC-Archive, DCDEF-Archive and
        // PP-Archive, so each constant has its own name and ordinal.
        super(name, ord);
    }

    /** Archive which contains development component content */
    public static final ArchiveTypeEnum DC_ARCHIVE = new ArchiveTypeEnum("DC-Archive", 1);

    /** Archive which contains only a definition file */
    public static final ArchiveTypeEnum DC_DEF_ARCHIVE = new ArchiveTypeEnum("DCDEF-Archive", 2);

    /** Archive which contains public parts content */
    public static final ArchiveTypeEnum PP_ARCHIVE = new ArchiveTypeEnum("PP-Archive", 3);
}
