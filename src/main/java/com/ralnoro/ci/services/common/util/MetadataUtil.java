package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the library definitions of the foundation metadata repository.
 */
public class MetadataUtil
{
	/**
	 * The metadata type searched for. Results that do not implement SASLibraryInterface are still
	 * dropped afterwards.
	 */
	private static final String LIBRARY_TYPE = "SASLibrary";

	private MetadataUtil()
	{
	}

	/**
	 * @return every library definition
	 */
	public static List<SASLibraryInterface> getLibraries() throws Exception
	{
		Filter filter = new Filter();
		filter.setType(LIBRARY_TYPE);
		return toLibraries(OmrUtil.search(filter));
	}

	/**
	 * @return the first library whose name is the given one, or null
	 */
	public static SASLibraryInterface getLibraryForLibName(String name) throws Exception
	{
		List<SASLibraryInterface> libraries = toLibraries(OmrUtil.search(LIBRARY_TYPE, "Name", name));
		// When several libraries share the name, the one returned depends on the order in which
		// OmrUtil.search lists them.
		return libraries.isEmpty() ? null : libraries.get(0);
	}

	/**
	 * @return the libraries that use the libref
	 */
	public static List<SASLibraryInterface> getLibrariesForLibref(String libref) throws Exception
	{
		return toLibraries(OmrUtil.search(LIBRARY_TYPE, "Libref", libref));
	}

	/**
	 * Never returns null: a null search result gives an empty list.
	 */
	private static List<SASLibraryInterface> toLibraries(List<MetadataInterface> found)
	{
		List<SASLibraryInterface> libraries = new ArrayList<SASLibraryInterface>();
		if (found != null)
		{
			for (MetadataInterface mi : found)
			{
				if (mi instanceof SASLibraryInterface)
					libraries.add((SASLibraryInterface) mi);
			}
		}
		return libraries;
	}
}
