package com.sap.di.sdic.util;

import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipStreamExtractor {
	private static final Location TRACE = Location.getLocation(ZipStreamExtractor.class);
	
	/**
	 * Extracts all files with a specific extension from the zip input stream passed and returns
	 * the input streams, corresponding to each file of the specified type.
	 * @param is zip file input stream
	 * @param extension extension of the files to extract (ex. xcube) 
	 * @return Array of input streams each corresponding to a single file
	 * @throws IOException
	 */
	public static InputStream[] extractAllWithExtn(InputStream is, 
												String extension, DiMonitor mon) throws IOException {
		mon.startRequest(TRACE, "ZipStreamExtractor::extractAllWithExtn");
		try {
			ZipInputStream zis = new ZipInputStream(is);
			try {
				List<InputStream> isList = new ArrayList<InputStream>();
				for(ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
					if(entry.getName().endsWith(extension)) {
						isList.add(ZipStreamExtractor.extractStreamFromEntry(zis, (int) entry.getSize()));
					}
				}
				return isList.toArray(new InputStream[isList.size()]);
			} finally {
				zis.close();
			}
		} finally {
			mon.endRequest();
		}
	}
	
	/**
	 * Extracts the specified entry from input stream
	 * @param is input stream
	 * @param entryName name of the entry to extract
	 * @return the entry's content, or null if no entry has that name
	 * @throws IOException
	 */
	public static InputStream extractEntry(InputStream is, String entryName, DiMonitor mon) throws IOException {
		mon.startRequest(TRACE, "ZipStreamExtractor::extractEntry");
		try {
			ZipInputStream zis = new ZipInputStream(is);
			try {
				for(ZipEntry entry = zis.getNextEntry(); entry != null; entry=zis.getNextEntry()) {
					if(entry.getName().equals(entryName)) {
						return ZipStreamExtractor.extractStreamFromEntry(zis, (int) entry.getSize());
					}
				}
				return null;
			} finally {
				zis.close();
			}
		} finally {
			mon.endRequest();
		}
	}
	
	private static InputStream extractStreamFromEntry(ZipInputStream zis, int size) throws IOException {		
		SDICByteArrayOutputStream os = new SDICByteArrayOutputStream(zis, size);
		return os.getAsInputStream();
		
	}
}
