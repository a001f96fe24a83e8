package com.sap.di.sdic.util;

import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class is responsible to build several paths based on the given parameters.
 */
public final class PathUtilities
{
	/**
	 * Location used when a VcmFailure is rethrown as DiRemoteServerException in
	 * compareResourcePathWithIResourcePath.
	 */
	private static final Location TRACE = Location.getLocation(PathUtilities.class);
	public static final String FILE_SEPARATOR = "/";
	/**
	 * Used as a StringTokenizer delimiter set, so each character, slash and backslash alike,
	 * splits a path.
	 */
	public static final String FILE_DELIMITERS = "/\\";
	public static final String FILE_SEPARATOR_BACKSLASH = "\\";
	public static final String SC_FOLDER_NAME = "SCs";
	public static final String DC_FOLDER_NAME = "DCs";
	public static final String COMPONENT_FOLDER_NAME = "_comp";
	public static final String DC_FILE_NAME = ".dcdef";
	public static final String DC_REF_FILE_NAME = ".dcref";
	public static final String DC_REF_FILE_NAME_PATTERN = "*.dcref";
	/**
	 * Contains a slash, so passed as one segment to joinPath it adds two path levels.
	 */
	public static final String TOP_LEVEL_DC_FOLDER_NAME = COMPONENT_FOLDER_NAME + "/TopLevelDCs";
	public static final String COMP_AND_PP_FOLDER = COMPONENT_FOLDER_NAME + "/def";
	public static final String PUBLIC_PART_FILE_NAME = ".pp";
	public static final String PUBLIC_PART_FOLDER_NAME = "def";
	public static final String PACKAGE_FOLDER_NAME = "packages";
	public static final String DC_CONFIG_FOLDER_NAME = "cfg";
	public static final String PACKAGE_FILE_EXT = ".package";
	public static final String DC_FILE_CONTENT_TYPE = "application/xml";
	public static final String NON_VER_RESOURCE_PATH = "/nonvresbyid/";
	public static final String SAP_VENDOR_CODE = "sap.com";
	public static final String CHAR_NOT_IN_DC_NAME_AND_VENDOR = "~";
	public static final String DC_FOLDER_NAME_WITH_FILE_SEPARATOR = "/DCS/";
	public static final String COMP_FOLDER_PATH_PATTERN = FILE_SEPARATOR + DC_FOLDER_NAME + FILE_SEPARATOR + "*" + FILE_SEPARATOR + COMPONENT_FOLDER_NAME + FILE_SEPARATOR;
	public static final String INACTIVE_WS_NAME = "inactive";

	/**
	 * Joins two paths. If path ends with a slash, a leading slash of nextSegment is dropped; if neither has a slash at the joint, one is inserted.
	 * 
	 * @param path
	 *            String parent path. It may end with a slash.
	 * @param nextSegment
	 *            String segment to append after path.
	 * @return String composed of path and nextSegment
	 */
	public static final String joinPath(String path, String nextSegment)
	{
		// The buffer starts with path unchanged and the helper only appends, so backslashes in
		// path stay in the result. Example: ("/ws/", "/DCs") and ("/ws", "DCs") both give
		// "/ws/DCs".
		StringBuffer output = new StringBuffer(path);
		output = joinPath(output, path, nextSegment);
		return output.toString();
	}

	public static String joinPath(String[] segments)
	{
		return joinPath(segments, 0, segments.length);
	}

	public static String joinPath(String[] segments, int start)
	{
		return joinPath(segments, start, segments.length);
	}

	/**
	 * Returns "" when start is at or past the array length; end is exclusive. Each joint looks at
	 * the raw previous segment, not the text built so far, so an empty segment still gets a slash
	 * after it: {"", "DCs", "x"} gives "/DCs/x".
	 */
	public static String joinPath(String[] segments, int start, int end)
	{
		StringBuffer output = new StringBuffer();
		if (start < segments.length)
		{
			output.append(segments[start]);
		}
		for (int index = start + 1; index < end; index++)
		{
			output = joinPath(output, segments[index - 1], segments[index]);
		}
		return output.toString();
	}

	/**
	 * Only appends to output and never trims text already there. At most one slash is dropped at
	 * the joint, so "a/" and "//b" give "a//b".
	 */
	private static final StringBuffer joinPath(StringBuffer output, String path, String nextSegment)
	{
		// backslashes in the preceding segment are treated as forward slashes
		path = path.replaceAll("\\\\", FILE_SEPARATOR);
		if (path.endsWith(FILE_SEPARATOR))
		{
			if (nextSegment.startsWith(FILE_SEPARATOR))
			{
				output.append(nextSegment.substring(1));
			}
			else
			{
				output.append(nextSegment);
			}
		}
		else
		{
			if (nextSegment.startsWith(FILE_SEPARATOR))
			{
				output.append(nextSegment);
			}
			else
			{
				output.append(FILE_SEPARATOR);
				output.append(nextSegment);
			}
		}
		return output;
	}

	/**
	 * Separates a full path into a name and a parent path.
	 * 
	 * @param fullPath
	 *            the full path,
	 * @return array with 2 strings: parentPath and fileName
	 */
	public static String[] splitPath(String fullPath)
	{
		// Examples: "a/b/c" gives {"a/b/", "c"}, "abc" gives {"", "abc"}, "/a" gives {"/", "a"},
		// "a/b/" gives {"a/b/", ""}. The parent keeps its trailing slash.
		String path;
		String name;
		fullPath = fullPath.replaceAll("\\\\", FILE_SEPARATOR);
		int pos = fullPath.lastIndexOf(FILE_SEPARATOR);
		// Matters only for the bare root: "/" gives {"", "/"}, where the general branch would give
		// {"/", ""}.
		if (pos == 0)
		{
			if (fullPath.length() == 1)
			{
				path = "";
				name = fullPath;
			}
			else
			{
				path = FILE_SEPARATOR;
				name = fullPath.substring(1, fullPath.length());
			}
		}
		else
		{
			path = fullPath.substring(0, pos + 1);
			name = fullPath.substring(pos + 1, fullPath.length());
		}
		return new String[] { path, name };
	}

	/**
	 * Split path to segments.
	 * 
	 * @param fullPath
	 *            the full path
	 * @return the string[]
	 */
	public static String[] splitPathToSegments(String fullPath)
	{
		// Empty tokens are dropped: "/a//b/" gives {"a", "b"} and "" gives an empty array. Only
		// the bare root keeps a segment, {"/"}.
		fullPath = fullPath.replaceAll("\\\\", FILE_SEPARATOR);
		if (fullPath.equals(FILE_SEPARATOR))
		{
			return new String[] { FILE_SEPARATOR };
		}
		ArrayList<String> segments = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(fullPath, FILE_DELIMITERS);
		while (st.hasMoreTokens())
		{
			segments.add(st.nextToken());
		}
		return segments.toArray(new String[segments.size()]);
	}

	/**
	 * This method extracts the vendor name and the DC name from a DCRef name. The vendor ends at the first space; in the DC name the remaining spaces are
	 * replaced by '/'.
	 * 
	 * @param dcRefName
	 *            the DC ref file name like <vendor name><space><DC name with spaces instead of />.dcref.
	 * @return String array where first element is vendor name and second is DC name.
	 */
	public static String[] getDCInfoFromDCRefName(String dcRefName)
	{
		// Example: "sap.com a b" gives {"sap.com", "a/b"}. Without a space indexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		int index = dcRefName.indexOf(" ");
		String dcVendor = dcRefName.substring(0, index);
		String dcName = dcRefName.substring(index + 1).replace(' ', '/');
		return new String[] { dcVendor, dcName };
	}

	/**
	 * Extract info from PP file path.
	 * 
	 * @param ppFilePath
	 *            the pp file path
	 * @return the string[]
	 */
	public static String[] getDCInfoFromPPFilePath(String ppFilePath)
	{
		// /DCs/<vendor>/<DC name>/_comp/def/<path relative to DC>/<pp filename>.pp
		// remove everything until the vendor
		int index = ppFilePath.indexOf("/_comp/");
		// Both "/_comp/" and "/DCs/" must be present (case-sensitive); otherwise substring
		// receives -1 and throws.
		String str = ppFilePath.substring(0, index);
		index = str.indexOf("/DCs/");
		// Skips 2 * 1 + 3 = 5 characters, the length of "/DCs/". Example:
		// "/ws/DCs/sap.com/x/y/_comp/def/p.pp" leaves "sap.com/x/y", split at the first slash into
		// {"sap.com", "x/y"}. A vendor with no slash after it makes substring throw.
		str = str.substring(index + FILE_SEPARATOR.length() * 2 + DC_FOLDER_NAME.length());
		index = str.indexOf(FILE_SEPARATOR);
		return new String[] { str.substring(0, index), str.substring(index + 1) };
	}

	/**
	 * Checks whether the string parameter refers to DC related file.
	 * 
	 * @param name
	 *            String to check
	 * @return boolean true if the given name represents a DC related file name.
	 */
	public static boolean isDCRelatedFile(String name)
	{
		return name.endsWith(DC_REF_FILE_NAME) || name.endsWith(DC_FILE_NAME) || name.endsWith(PUBLIC_PART_FILE_NAME);
	}

	/**
	 * Checks whether the string parameter refers to DC related file or folder, like DC file, folder, DC reference file, public part file or folder.
	 * 
	 * @param name
	 *            String to check
	 * @return boolean true if the given name represents a DC related resource.
	 */
	public static boolean isDCRelatedResource(String name)
	{
		// Suffix match only, so any name ending in "def" counts, not just the def folder.
		return name.endsWith(DC_REF_FILE_NAME) || name.endsWith(DC_FILE_NAME) || name.endsWith(PUBLIC_PART_FILE_NAME) || name.endsWith(PUBLIC_PART_FOLDER_NAME);
	}

	/**
	 * Checks whether the give name is a name of a DC reference file.
	 * 
	 * @param name
	 *            the name
	 * @return boolean true if the given name is the name of a DC reference file.
	 */
	public static boolean isDCRefFile(String name)
	{
		return name.endsWith(DC_REF_FILE_NAME);
	}

	/**
	 * Checks whether the give name is a name of a DC file.
	 * 
	 * @param name
	 *            the name
	 * @return boolean true if the given name is the name of a DC file.
	 */
	public static boolean isDCFile(String name)
	{
		return name.endsWith(DC_FILE_NAME);
	}

	/**
	 * Checks if is pP file.
	 * 
	 * @param name
	 *            the name
	 * @return true, if is pP file
	 */
	public static boolean isPPFile(String name)
	{
		return name.endsWith(PUBLIC_PART_FILE_NAME);
	}

	/**
	 * Checks if is package file.
	 * 
	 * @param name
	 *            the name
	 * @return true, if is package file
	 */
	public static boolean isPackageFile(String name)
	{
		return name.endsWith(PACKAGE_FILE_EXT);
	}

	/**
	 * Build location of "TopLevelDCs" folder for the given SC in workspace.
	 * 
	 * @param ws
	 *            the ws
	 * @param sc
	 *            the sc
	 * @return the top level dc's location
	 */
	public static String getTopLevelDCsLocation(DiWorkspace ws, DiSWComponent sc)
	{
		return getTopLevelDCsLocation(ws.getAbsoluteRemotePath(), sc);
	}

	/**
	 * Build location of "TopLevelDCs" folder for the given SC in workspace.
	 * 
	 * @param workspaceRemotePath
	 *            the remote path of the workspace
	 * @param sc
	 *            the sc
	 * @return the top level dc's location
	 */
	public static String getTopLevelDCsLocation(String workspaceRemotePath, DiSWComponent sc)
	{
		// Example: "/ws" with sc vendor "sap.com" and name "X" gives
		// "/ws/SCs/sap.com/X/_comp/TopLevelDCs".
		return joinPath(new String[] { workspaceRemotePath, SC_FOLDER_NAME, sc.getVendorName(), sc.getName(), TOP_LEVEL_DC_FOLDER_NAME });
	}

	/**
	 * Builds the location of "TopLevelDCs" folder in the workspace, given SC vendor and name.
	 * 
	 * @param ws
	 *            the ws
	 * @param sc_vendor
	 *            the sc_vendor
	 * @param sc_name
	 *            the sc_name
	 * @return the top level dc's location
	 */
	public static String getTopLevelDCsLocation(DiWorkspace ws, String sc_vendor, String sc_name)
	{
		return joinPath(new String[] { ws.getAbsoluteRemotePath(), SC_FOLDER_NAME, sc_vendor, sc_name, TOP_LEVEL_DC_FOLDER_NAME });
	}

	/**
	 * Gets the public part location.
	 * 
	 * @param remoteLocation
	 *            the remote location
	 * @return the public part location
	 */
	public static String getPublicPartLocation(String remoteLocation)
	{
		return joinPath(new String[] { remoteLocation, PUBLIC_PART_FOLDER_NAME });
	}

	/**
	 * Gets the public part file name.
	 * 
	 * @param remoteLocation
	 *            the remote location
	 * @param ppName
	 *            the pp name
	 * @return the public part file name
	 */
	public static String getPublicPartFileName(String remoteLocation, String ppName)
	{
		return joinPath(new String[] { remoteLocation, PUBLIC_PART_FOLDER_NAME, ppName + PUBLIC_PART_FILE_NAME });
	}

	/**
	 * Gets the package file path.
	 * 
	 * @param dc
	 *            the dc
	 * @param packageName
	 *            the package name
	 * @return the package file path
	 */
	public static String getPackageFilePath(DiDevelopmentComponent dc, String packageName)
	{
		return joinPath(new String[] { dc.getAbsoluteRemotePath(), PUBLIC_PART_FOLDER_NAME, PACKAGE_FOLDER_NAME, packageName + PACKAGE_FILE_EXT });
	}

	/**
	 * Gets the top level dc name.
	 * 
	 * @param dc
	 *            the dc
	 * @return the top level dc name
	 */
	public static String getTopLevelDCName(DiDevelopmentComponent dc)
	{
		// Vendor "sap.com" and name "a/b" give "sap.com a b.dcref", as constructDCRefFileName
		// does; here slashes in the vendor also become spaces.
		return (dc.getVendorName() + " " + dc.getName() + DC_REF_FILE_NAME).replaceAll(PathUtilities.FILE_SEPARATOR, " ");
	}

	/**
	 * Ensures that given string ends with FILE_SEPARATOR.
	 * 
	 * @param aStr
	 *            String to work on
	 * @return String ending with a slash. If given string is already ending with a slash it returns the same String.
	 */
	public static String ensureTrailingSlash(String aStr)
	{
		// Empty input gives "/".
		if (!aStr.endsWith(FILE_SEPARATOR))
		{
			aStr += FILE_SEPARATOR;
		}
		return aStr;
	}

	public static String removeTrailingSlash(String aStr)
	{
		// Removes one slash only: "/a//" gives "/a/", "/" gives "".
		if (aStr.endsWith(FILE_SEPARATOR))
		{
			return aStr.substring(0, aStr.length() - 1);
		}
		return aStr;
	}

	/**
	 * This method converts a path or file name (path/file) to package name (path.file).
	 * 
	 * @param str
	 *            the str
	 * @return the string
	 */
	public static String convertSlashToDot(String str)
	{
		// Leading, trailing and repeated separators are dropped and extensions kept:
		// "/a/b//C.java" gives "a.b.C.java"; empty input gives "".
		StringTokenizer tokenizer = new StringTokenizer(str, FILE_DELIMITERS);
		String morphedString = "";

		if (tokenizer.hasMoreTokens())
		{
			morphedString += tokenizer.nextToken();
		}

		while (tokenizer.hasMoreTokens())
		{
			morphedString += "." + tokenizer.nextToken();
		}
		return morphedString;
	}

	public static String[] getPathsAfterPartialPath(String fullPath, String partialPath)
	{
		List<String> incrementalPaths = new ArrayList<String>();
		// partialPath is taken to be a prefix of fullPath; only the lengths are compared below.
		partialPath = ensureTrailingSlash(partialPath);
		fullPath = fullPath.replaceAll("\\\\", FILE_SEPARATOR);
		partialPath = partialPath.replaceAll("\\\\", FILE_SEPARATOR);
		// Equal paths, or a full path no longer than the partial path with its slash, give an
		// empty array.
		if (!fullPath.equals(partialPath) && partialPath.length() < fullPath.length())
		{
			// remove leading part of full path which is equal to partial path
			fullPath = fullPath.substring(partialPath.length() - 1);
			// The cut keeps the slash before the remainder. Example: full "/a/b/c/d", partial
			// "/a/b" (now "/a/b/", length 5) leaves "/c/d" and yields "/a/b/c", then "/a/b/c/d".
			StringTokenizer tokenizer = new StringTokenizer(fullPath, "/");
			while (tokenizer.hasMoreTokens())
			{
				partialPath = PathUtilities.joinPath(partialPath, (String) tokenizer.nextElement());
				incrementalPaths.add(partialPath);
			}
		}
		return incrementalPaths.toArray(new String[incrementalPaths.size()]);
	}

	public static boolean existsPath(String fullPath, String[] paths)
	{
		for (int index = paths.length - 1; index >= 0; index--)
		{
			if (paths[index].equals(fullPath))
			{
				return true;
			}
		}
		return false;
	}

	public static String addPrecedingSlash(String resourcePath)
	{
		if (!resourcePath.startsWith(FILE_SEPARATOR))
		{
			resourcePath = FILE_SEPARATOR + resourcePath;
		}
		return resourcePath;
	}

	public static String getParentPath(String resourcePath)
	{
		// Examples: "/a/b/" and "/a/b" give "/a/", "/a" gives "/". A path with no slash left after
		// trimming, such as "a" or "/", makes substring throw.
		resourcePath = removeTrailingSlash(resourcePath);
		int index = resourcePath.lastIndexOf(FILE_SEPARATOR);
		return ensureTrailingSlash(resourcePath.substring(0, index));
	}

	public static boolean isImmediateChild(String parentPath, String childPath)
	{
		parentPath = ensureTrailingSlash(parentPath);
		// parentPath may match anywhere in childPath, not only at the start. With parent "/a":
		// "/a/b" gives true, "/a/b/c" gives false.
		if (childPath.indexOf(parentPath) >= 0 && (childPath.indexOf('/', parentPath.length() + 1) < 0 || (childPath.indexOf('/', parentPath.length() + 1) == (childPath.length() - 1) && !childPath.equalsIgnoreCase(parentPath))))
		{
			return true;
		}
		return false;
	}

	public static String concatenate(Object[] tokens)
	{
		// Null elements append as "null".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < tokens.length; i++)
		{
			sb.append(tokens[i]);
		}
		return sb.toString();
	}

	/**
	 * Null params gives null, an empty array gives "". {"a", "b"} with "," gives "a,b" when
	 * removeTrailingSeparator is true, else "a,b,".
	 */
	public static String concatenate(String[] params, String seperator, boolean removeTrailingSeparator)
	{
		StringBuffer buffer = null;
		if (params != null)
		{
			buffer = new StringBuffer();
		}
		else
		{
			return null;
		}
		for (int i = 0; i < params.length; i++)
		{
			buffer.append(params[i]);
			if (!(i == params.length - 1 && removeTrailingSeparator))
			{
				buffer.append(seperator);
			}
		}
		return buffer.toString();
	}


	public static String getTopLevelDCsLocationWithoutWorkspacePath(DiSWComponent sc)
	{
		// No leading slash: vendor "sap.com", name "X" gives "SCs/sap.com/X/_comp/TopLevelDCs".
		return joinPath(new String[] { SC_FOLDER_NAME, sc.getVendorName(), sc.getName(), TOP_LEVEL_DC_FOLDER_NAME });
	}

	public static String excludeWorkspacePath(String ResourcePath)
	{
		// Needs "/DCs/" in exactly that case; the result starts with it. If absent, substring(-1,
		// ...) throws.
		return ResourcePath.substring(ResourcePath.indexOf(FILE_SEPARATOR + DC_FOLDER_NAME + FILE_SEPARATOR), ResourcePath.length());
	}

	public static String constructDCRefFileName(String dcName, String dcVendor)
	{
		StringBuffer name = new StringBuffer();
		name.append(dcVendor);
		name.append(" ");
		// Vendor "sap.com", name "a/b" give "sap.com a b.dcref"; slashes in the vendor are kept.
		name.append(dcName.replace('/', ' ') + DC_REF_FILE_NAME);
		return new String(name);
	}

	public static boolean compareResourcePathWithIResourcePath(IResource iResource, String resourceVcrPath) throws DiException
	{
		try
		{
			String actElemPath = iResource.getCanonicalPath();
			if (iResource.isCollection())
			{
				// Exactly one trailing slash is removed from a collection's path, so
				// resourceVcrPath for a folder must be given without it.
				actElemPath = PathUtilities.removeTrailingSlash(actElemPath);
			}
			if (!actElemPath.equals(resourceVcrPath))
			{
				return false;
			}
			return true;
		}
		catch (VcmFailure e)
		{
			// A VcmFailure from the resource calls is rethrown as DiRemoteServerException.
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	public static String constructDCFilePath(DiWorkspace diWorkspace, String dcVendor, String dcName)
	{
		// constructDCPath ends with a slash, so the file name is appended directly:
		// "/ws/DCs/sap.com/x/_comp/.dcdef".
		return joinPath(constructDCPath(diWorkspace.getAbsoluteRemotePath(), dcVendor, dcName), DC_FILE_NAME);
	}

	public static String constructDCFilePath(String workspacePath, String dcVendor, String dcName)
	{
		return joinPath(constructDCPath(workspacePath, dcVendor, dcName), DC_FILE_NAME);
	}

	public static String constructPPFilePath(String workspacePath, String dcVendor, String dcName, String relationalPath)
	{
		return joinPath(new String[] { constructDCPath(workspacePath, dcVendor, dcName), PUBLIC_PART_FOLDER_NAME, relationalPath + PUBLIC_PART_FILE_NAME });
	}

	public static String constructDCFilePath(String workspacePath, String dcRelativePath)
	{
		// Unlike the overloads above, no DCs or _comp folder is inserted; dcRelativePath supplies
		// them.
		return PathUtilities.joinPath(new String[] { workspacePath, dcRelativePath, PathUtilities.DC_FILE_NAME });
	}

	public static String constructDCPath(String absoluteRemotePath, String dcVendor, String dcName)
	{
		// Always ends with a slash. Example: ("/ws", "sap.com", "a/b") gives
		// "/ws/DCs/sap.com/a/b/_comp/".
		return ensureTrailingSlash(joinPath(new String[] { absoluteRemotePath, DC_FOLDER_NAME, dcVendor, dcName, COMPONENT_FOLDER_NAME }));
	}

	public static String constructDCFolderPath(DiWorkspace diWorkspace, String dcVendor, String dcName)
	{
		return constructDCPath(diWorkspace.getAbsoluteRemotePath(), dcVendor, dcName);
	}

	public static String constructXCMDCFolderPath(String dcVendor, String dcName)
	{
		// An empty workspace path still yields a leading slash: "/DCs/sap.com/x/_comp/".
		return constructDCPath("", dcVendor, dcName);
	}

	public static String constructPPFolderPath(String workspace, String dcVendor, String dcName)
	{
		return joinPath(new String[] { constructDCPath(workspace, dcVendor, dcName), PUBLIC_PART_FOLDER_NAME });
	}

	public static String[] excludePaths(String[] incomingPaths, String[] pathsToExclude)
	{
		List<String> result = new ArrayList<String>();
		// Keeps the order and duplicates of incomingPaths; cost grows with the product of both
		// lengths.
		for (int index = 0; index < incomingPaths.length; index++)
		{
			boolean found = false;
			for (int excludeIndex = 0; excludeIndex < pathsToExclude.length; excludeIndex++)
			{
				if (pathsToExclude[excludeIndex].equals(incomingPaths[index]))
				{
					found = true;
					break;
				}
			}
			if (!found)
			{
				result.add(incomingPaths[index]);
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * Returns an array of paths of the DC file and the DC public part folder.
	 * 
	 * @param dcName
	 *            name of the DC
	 * @param dcVendorName
	 *            vendor of the DC
	 * @return array of paths
	 */
	public static String[] getDCMetaDataPaths(String dcName, String dcVendorName)
	{
		// Argument order is name before vendor. A leading "/" segment gives "/DCs/...": ("x",
		// "sap.com") gives "/DCs/sap.com/x/_comp/.dcdef" and "/DCs/sap.com/x/_comp/def".
		String dcDefFilePath = joinPath(new String[] { PathUtilities.FILE_SEPARATOR, PathUtilities.DC_FOLDER_NAME, dcVendorName, dcName, PathUtilities.COMPONENT_FOLDER_NAME, DC_FILE_NAME });
		String dcDefFolderPath = joinPath(new String[] { PathUtilities.FILE_SEPARATOR, PathUtilities.DC_FOLDER_NAME, dcVendorName, dcName, PathUtilities.COMPONENT_FOLDER_NAME, PUBLIC_PART_FOLDER_NAME });
		return new String[] { dcDefFilePath, dcDefFolderPath };
	}

	/**
	 * Belong to a dc.
	 * 
	 * @param absoluteResourcePath
	 *            the absolute resource path
	 * @return true, if successful
	 */
	public static boolean belongToADC(String absoluteResourcePath)
	{
		// Both substrings may appear anywhere and in any order.
		if (absoluteResourcePath.indexOf(FILE_SEPARATOR + DC_FOLDER_NAME + FILE_SEPARATOR) >= 0 && absoluteResourcePath.indexOf(COMPONENT_FOLDER_NAME) >= 0)
		{
			return true;
		}
		return false;
	}

	public static boolean isActiveWorkspace(DiWorkspace diWS)
	{
		// Suffix test after removing one trailing slash, so "/ws/inactive/" and also
		// "/ws/myinactive" count as inactive.
		return !removeTrailingSlash(diWS.getAbsoluteRemotePath()).endsWith(INACTIVE_WS_NAME);
	}

	public static String computeComponentFolderPath(String xcmPath)
	{
		// Cuts after the first "_comp": "/DCs/sap.com/x/_comp/def/p.pp" gives
		// "/DCs/sap.com/x/_comp". Without "_comp" indexOf gives -1, so the cut falls after the
		// fourth character, or substring throws on shorter input.
		int index = xcmPath.indexOf(COMPONENT_FOLDER_NAME) + COMPONENT_FOLDER_NAME.length();
		return xcmPath.substring(0, index);
	}

	/**
	 * Gets DC Path corresponding to the xcmPath & workspace path
	 * 
	 * @param workspacePath
	 * @param xcmPath
	 * @return the workspace path joined with the component folder part of xcmPath
	 */
	public static String getAbsoluteDCpath(String workspacePath, String xcmPath)
	{
		// No trailing slash: "/ws" with the path above gives "/ws/DCs/sap.com/x/_comp".
		return joinPath(workspacePath, computeComponentFolderPath(xcmPath));
	}

	/**
	 * Gets PP path corresponding to the xcmPath & workspace path
	 * 
	 * @param workspacePath
	 * @param xcmPath
	 * @return the workspace path joined with xcmPath
	 */
	public static String getAbsolutePPpath(String workspacePath, String xcmPath)
	{
		return joinPath(workspacePath, xcmPath);
	}
}
