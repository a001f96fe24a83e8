package com.sap.di.sdic.build.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;

import java.io.OutputStream;

/**
 * Accessor for public part archives.
 */
public interface PublicPartArchiveAccessor extends Accessor {

	/**
	 * Return the public part of the given archive
	 * @param diDCPPArchive archive
	 * @return public part of the archive
	 */
	DiPublicPart getDCPublicPart(DiPublicPartArchive diDCPPArchive) throws DiException;
	
	/**
	 * Return the public part archive with the following properties
	 * @param diBuildSpace target buildspace
	 * @param publicPart public part
	 * @param buildVariant build variant
	 * @return the public part archive
	 */
	DiPublicPartArchive getPublicPartArchive(DiBuildSpace diBuildSpace, DiPublicPart publicPart, DiBuildVariant buildVariant) throws DiException;

	/**
	 * Downloads the archive
	 * @param diDCPPArchive archive
	 * @param archiveData outputstream the archive data is written to
	 * @return size of the downloaded archive
	 */
	long download(DiPublicPartArchive diDCPPArchive, OutputStream archiveData) throws DiException;
	
	/**
	 * Return the assembly name
	 * @param diDCAssembly the assembly
	 * @return name of the assembly
	 */
	String getAssemblyName(DiDCAssembly diDCAssembly);
	

	/**
	 * Get the Public Part Archive Objects for the given <code>diDCBuildVariant</code>
	 *
	 * @param diDCBuildVariant DC build variant
	 * @param req Build server request
	 * @return Array of Public Part archive for the build variant
	 */
	DiPublicPartArchive[] getPublicPartArchives(DiDCBuildVariant diDCBuildVariant, DiBuildServerReq req)
			throws DiException;

	/**
	 * Return the public part archive of the given development component, build variant and public part
	 * @param diDevelopmentComponent development component
	 * @param diBuildVariant build variant
	 * @param diPublicPart public part
	 * @param req Build server request
	 * @return the public part archive
	 * @throws DiException
	 */
	DiPublicPartArchive getPublicPartArchive(DiDevelopmentComponent diDevelopmentComponent, DiBuildVariant diBuildVariant,
			DiPublicPart diPublicPart, DiBuildServerReq req) throws DiException;

	/**
	 * Synchronizes the public part archives of the development component for the given build variants
	 * @param dc development component
	 * @param buildVariants build variants
	 * @param adminSync true for an admin side sync
	 */
	void syncPublicPartArchives(DiDevelopmentComponent dc, DiBuildVariant[] buildVariants, boolean adminSync)
			throws DiException;
	
	
	/**
	 * Checks whether the archive is in sync
	 * @param diDCPPArchive archive
	 * @return true if the archive is in sync
	 * @throws DiException
	 * @throws com.sap.di.sdic.exception.DiInvalidStateException
	 */
	boolean inSync(DiPublicPartArchive diDCPPArchive) throws DiException, DiInvalidStateException;

	/**
	 * Synchronizes the archive
	 * @param diDCPPArchive archive
	 * @param adminSync true for an admin side sync
	 * @throws DiException
	 */
	void sync(DiPublicPartArchive diDCPPArchive, boolean adminSync) throws DiException;

}
