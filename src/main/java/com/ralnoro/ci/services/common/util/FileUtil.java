package com.ralnoro.ci.services.common.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtil
{
	private FileUtil()
	{
	}

	/**
	 * Creates the file, and its missing parent directories, if it does not exist.
	 * 
	 * @return the file
	 */
	public static File createFile(String path) throws IOException
	{
		File file = new File(path);
		// Resolved against the working directory so that a bare name such as "out.txt" still has a
		// parent directory to create.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs())
			throw new IOException("Cannot create directory " + parent);
		// An existing file is left as it is, not truncated.
		if (!file.exists() && !file.createNewFile())
			throw new IOException("Cannot create file " + file);
		return file;
	}
}
