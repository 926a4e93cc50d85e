package com.ralnoro.ci.services.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder path helpers. The standard form of a path uses '/' only, starts with '/' and has no
 * trailing or doubled '/'. A URL of a metadata object has the form
 * SBIP://METASERVER/path/Name(Type).
 */
public class PathUtil
{
	public static final String URL_PREFIX = "SBIP://";
	public static final String METASERVER_URL_PREFIX = URL_PREFIX + "METASERVER";
	public static final String FOLDER_TYPE = "(Folder)";

	private PathUtil()
	{
	}

	public static String toStandardFormat(String path)
	{
		if (path == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (String element : split(path))
			sb.append('/').append(element);
		// An empty or separator-only path becomes "/". For example, "\a//b\" gives "/a/b".
		return sb.length() == 0 ? "/" : sb.toString();
	}

	/**
	 * @return the path's elements, split at '/' or '\', without empty elements.
	 */
	public static String[] split(String path)
	{
		List<String> elements = new ArrayList<String>();
		if (path != null)
		{
			// The regex matches a single '/' or a single '\'.
			for (String element : path.split("[/\\\\]"))
			{
				if (element.length() > 0)
					elements.add(element);
			}
		}
		return elements.toArray(new String[elements.size()]);
	}

	/**
	 * @return the path with every '/' and '\' replaced by the delimiter.
	 */
	public static String setDelimiters(String path, char delimiter)
	{
		if (path == null)
			return null;
		// Unlike split, this keeps empty elements and doubled delimiters.
		return path.replace('/', delimiter).replace('\\', delimiter);
	}

	/**
	 * @return the URL of the folder at the path.
	 */
	public static String pathToUrl(String folderPath)
	{
		return METASERVER_URL_PREFIX + toStandardFormat(folderPath) + FOLDER_TYPE;
	}

	/**
	 * @return the absolute path of an object URL, with the type suffix kept, e.g.
	 *         SBIP://METASERVER/Shared Data/Table(Table) gives /Shared Data/Table(Table).
	 */
	public static String toAbsolutePath(String url)
	{
		if (url == null)
			return null;
		if (url.startsWith(URL_PREFIX))
		{
			int slash = url.indexOf('/', URL_PREFIX.length());
			return slash < 0 ? "/" : url.substring(slash);
		}
		// Anything not starting with the prefix is returned unchanged; the prefix test is
		// case-sensitive.
		return url;
	}

	/**
	 * @return the standard form without its leading '/', as shown in folder trees.
	 */
	public static String toShortDisplayFormat(String path)
	{
		// Example: "/a/b" gives "a/b", and "/" gives an empty string.
		String standard = toStandardFormat(path);
		return standard == null ? null : standard.substring(1);
	}
}
