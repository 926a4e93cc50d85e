package com.ralnoro.ci.services.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

/**
 * Facts about the jar files of the application.
 */
public class JarUtil
{
	private static final Logger logger = Logger.getLogger(JarUtil.class);

	/** How far in the future a jar's date may lie before it is reported (clock skew). */
	private static final long DATE_TOLERANCE_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Makes sanityCheckJarDates run at most once per JVM, even when several threads call it at
	 * once.
	 */
	private static final AtomicBoolean checked = new AtomicBoolean();

	private JarUtil()
	{
	}

	/**
	 * @return the Implementation-Version of the manifest of the jar that holds the class, or null
	 *         when it has none
	 */
	public static String getSASImplementationVersion(Class<?> c) throws IOException
	{
		URL manifestUrl = manifestOf(c);
		if (manifestUrl == null)
			return null;
		InputStream in = manifestUrl.openStream();
		try
		{
			// getValue gives null when the manifest has no Implementation-Version.
			return new Manifest(in).getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Reports, once per JVM, the jar files of the class path whose date lies in the future: a
	 * sign of a wrong clock or of files copied from another system.
	 */
	public static void sanityCheckJarDates()
	{
		if (!checked.compareAndSet(false, true))
			return;
		String classPath = System.getProperty("java.class.path", "");
		// Example: with a tolerance of one day, a jar dated 23 hours ahead is not reported, but
		// one dated 25 hours ahead is.
		long latest = System.currentTimeMillis() + DATE_TOLERANCE_MILLIS;
		// An empty class path splits into one empty entry. That entry, like directories and
		// missing files, fails isFile and is skipped.
		for (String entry : classPath.split(File.pathSeparator))
		{
			File file = new File(entry);
			if (file.isFile() && entry.endsWith(".jar") && file.lastModified() > latest)
				logger.warn("The jar file " + file + " is dated in the future: " + new java.util.Date(file.lastModified()));
		}
	}

	private static URL manifestOf(Class<?> c)
	{
		String resource = c.getName().replace('.', '/') + ".class";
		// Classes of the bootstrap loader have a null class loader, so the system loader is asked
		// for them instead.
		URL classUrl = c.getClassLoader() == null ? ClassLoader.getSystemResource(resource) : c.getClassLoader().getResource(resource);
		if (classUrl == null)
			return null;
		String url = classUrl.toString();
		if (url.startsWith("jar:"))
		{
			try
			{
				// Keeps everything up to and including "!/" and names the manifest of the same
				// jar. For example, jar:file:/lib/a.jar!/p/X.class becomes
				// jar:file:/lib/a.jar!/META-INF/MANIFEST.MF.
				return new URL(url.substring(0, url.indexOf("!/") + 2) + "META-INF/MANIFEST.MF");
			}
			catch (java.net.MalformedURLException e)
			{
				return null;
			}
		}
		// The class came from a directory, so the manifest is looked for under its code source
		// location and returned only if that file exists.
		CodeSource source = c.getProtectionDomain().getCodeSource();
		if (source == null)
			return null;
		try
		{
			URL manifest = new URL(source.getLocation(), "META-INF/MANIFEST.MF");
			return new File(manifest.getPath()).exists() ? manifest : null;
		}
		catch (java.net.MalformedURLException e)
		{
			return null;
		}
	}
}
