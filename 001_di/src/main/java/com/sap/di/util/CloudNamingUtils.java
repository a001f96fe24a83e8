/*
 * Builds names for services, schemas and applications from workspace IDs, the current user, MTA
 * parent and service names, space and org. Service and application names start with
 * constructServicePrefix, which reads the current EnvironmentContext subject, so that context must
 * be set. Application names longer than 33 characters are replaced by a hash prefix plus the tail
 * of the project name.
 */
package com.sap.di.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.che.commons.env.EnvironmentContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudNamingUtils {
	private static final int WS_HASH_LENGTH = 3;
	private static final Logger LOG = LoggerFactory.getLogger(CloudNamingUtils.class);
	private static final int MAX_NAME_LENGTH = 33;

	private CloudNamingUtils() throws InstantiationException {

	}

	/**
	 * Joins the non-null parts, hashes their UTF-8 bytes with MD5 and Base64-encodes the first 12
	 * digest bytes, which gives exactly 16 characters with no padding; the flag turns '/' into '0'
	 * and '+' into '1'.
	 */
	public static String hashTo16Chars(boolean removeSpecialFromResult, String... parts)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null) {
				sb.append(part);
			}
		}
		byte[] idsInBinary = sb.toString().getBytes("UTF-8");
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] hashedString = md.digest(idsInBinary);

		byte[] partialDigest = Arrays.copyOfRange(hashedString, 0, 12);
		String result = Base64.getEncoder().encodeToString(partialDigest);
		if (removeSpecialFromResult) {
			result = result.replace("/", "0");
			result = result.replace("+", "1");
		}
		return result;

	}

	/**
	 * For example "my-app.db" becomes "MY_APP_DB".
	 */
	public static String alignSeperatorServiceName(String fullServiceName) {
		return fullServiceName.replaceAll("[-.]", "_").toUpperCase();
	}

	public static String generateBaseServiceName(String mtaParent, String mtaServiceName) {
		return mtaParent + "-" + mtaServiceName;
	}

	/**
	 * Generates the schema name: the given schema name if it is legal, else a name derived from parent and service
	 * name, trimmed to 60 chars.
	 */
	public static String generateSchemaName(String mtaParent, String mtaServiceName, String mtaSchemaName)
			throws IllegalArgumentException {

		String genSchemaName;
		// A given schema name is used unchanged but rejected if it has any disallowed character;
		// only a derived name is trimmed.
		if (!StringUtils.isEmpty(mtaSchemaName)) {
			if(checkSchemaNameLegality(mtaSchemaName)) {
				String errorMsg = CommonMessages.getString("ILLEGAL.SCHEMA.NAME", mtaSchemaName);
				LOG.error(errorMsg);
				throw new IllegalArgumentException(errorMsg);
			}
			genSchemaName = mtaSchemaName;
		} else {
			genSchemaName = generateBaseServiceName(mtaParent, mtaServiceName);
			if (genSchemaName.length() > 60) {
				genSchemaName = genSchemaName.substring(0, 60);
				LOG.warn("Schema name exceeds 60 characters and will therefore be trimmed to " + genSchemaName);
			}
		}
		return genSchemaName;

	}

	/**
	 * Returns true when any character is not an ASCII letter, digit or underscore, so true means
	 * the name is illegal.
	 */
	public static boolean checkSchemaNameLegality(String schemaName) {
		Pattern pat = Pattern.compile("[^a-zA-Z0-9_]");
		return pat.matcher(schemaName).find();
	}

	public static String generateServiceName(String workspaceID, String mtaParent, String mtaServiceName) {
		return constructServicePrefix(workspaceID) + "-"
				+ CloudNamingUtils.generateBaseServiceName(mtaParent, mtaServiceName);

	}

	public static String createApplicationName(String workspaceID, String projectPath, String space, String org) {
		String sWorkspace = constructServicePrefix(workspaceID);
		// Each character other than ASCII letters, digits and '+' becomes '-', so "a/b c" becomes
		// "a-b-c".
		String sProjectName = projectPath.replaceAll("[^A-Za-z0-9+]", "-");
		String sSpaceName = space.replaceAll("[^A-Za-z0-9+]", "-");
		String sOrg = org.replaceAll("[^A-Za-z0-9+]", "-");

		if (sWorkspace.length() + sProjectName.length() + sSpaceName.length() + sOrg.length() > 33) {
			String pref = "";
			try {
				pref = CloudNamingUtils.hashTo16Chars(true, workspaceID, sProjectName, sSpaceName, sOrg);

			} catch (Exception e) {
				LOG.warn("Error creating builder name hash with workspace " + workspaceID);
				// If hashing fails, the last three characters of the prefix are used instead.
				if (sWorkspace.length() > WS_HASH_LENGTH) {
					pref = sWorkspace.substring(sWorkspace.length() - WS_HASH_LENGTH);
				} else {
					pref = sWorkspace;
				}
			}

			// Keeps the end of the project name so the result has at most 33 characters: a
			// 16-character hash and a 20-character project cut 16+20-33=3 leading characters.
			if (sProjectName.length() + pref.length() <= MAX_NAME_LENGTH) {
				return pref + sProjectName;
			} else {
				return pref
						+ sProjectName.substring(sProjectName.length() + pref.length() - MAX_NAME_LENGTH);
			}
		}

		return sWorkspace + sProjectName + sSpaceName + sOrg;

	}
	
	@Deprecated
	public static String createApplicationName(String workspaceID, String projectPath) {
		return createApplicationName(workspaceID, projectPath, "", "");
	}

	/**
	 * Anonymous subjects get the workspace ID unchanged; otherwise the user name is joined by '-'
	 * to the ID without its "workspace" prefix.
	 */
	public static String constructServicePrefix(String workspaceID) {
		if (EnvironmentContext.getCurrent().getSubject().isAnonymous()) {
			return workspaceID;
		} else {

			return EnvironmentContext.getCurrent().getSubject().getUserName() + "-"
					+ CloudNamingUtils.getWorksapceUUID(workspaceID);
		}
	}

	public static String getWorksapceUUID(String workspaceID) {
		return workspaceID.startsWith("workspace") ? workspaceID.substring("workspace".length()) : workspaceID;
		}

}
