package com.ralnoro.metadata.logical.channel;

import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.webdav.ConnectionInfo;
import com.ralnoro.services.webdav.DAVException;
import com.ralnoro.services.webdav.ResourceFactory;
import com.ralnoro.services.webdav.ResourceInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Restores a zip written by {@link WebDAVDump} to a WebDAV location: each resource of the index
 * (WFSDump.xml) is written under the target URL at the same place, relative to the dumped URL,
 * with its content (the zip entry named in the index) and its custom properties.
 */
public class WebDAVRestore
{
  private static final String INDEX_ENTRY = "WFSDump.xml";

  /**
   * @param zipFile the zip made by WebDAVDump.dumpPackageContentToZip
   * @param url the WebDAV location to restore to
   * @param user the WebDAV user, or null
   * @param password the WebDAV password, or null
   * @param logger where each restored resource is logged
   * @return the number of resources restored
   * @throws IOException when the zip can't be read or a resource can't be written
   */
  public static int restoreFromZip(File zipFile, String url, String user, String password, Log logger) throws IOException
  {
    // Opened before the try, and the finally closes it on every path, including a missing index.
    ZipFile zip = new ZipFile(zipFile);
    int restored = 0;
    try {
      ZipEntry indexEntry = zip.getEntry(INDEX_ENTRY);
      // Without the index no resource can be placed, so the restore fails before anything is
      // written.
      if (indexEntry == null)
        throw new IOException(zipFile.getName() + ": no " + INDEX_ENTRY);

      Document index;
      InputStream is = zip.getInputStream(indexEntry);
      try {
        index = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
      }
      catch (Exception e) {
        // Parser failures are rewrapped with the original cause, so IOException stays the only
        // checked exception.
        throw (IOException) new IOException(e.getMessage()).initCause(e);
      }
      finally {
        is.close();
      }

      // The dump recorded the paths of its own server; they are made relative to the dumped path
      // and put under the target path.
      String sourcePath = new URL(index.getDocumentElement().getAttribute("server")).getPath();
      // Example: source path /dav/src, resource /dav/src/x/y.txt and target path /dst give
      // /dst/x/y.txt on the target host.
      URL target = new URL(url);
      String targetBase = target.getProtocol() + "://" + target.getHost()
          + (target.getPort() == -1 ? "" : ":" + target.getPort());
      String targetPath = target.getPath();

      NodeList resources = index.getDocumentElement().getElementsByTagName("resource");
      for (int i = 0; i < resources.getLength(); i++) {
        Element resource = (Element) resources.item(i);
        String path = resource.getAttribute("name");
        // A path outside the dumped path is kept whole and placed under the target path.
        String relative = path.startsWith(sourcePath) ? path.substring(sourcePath.length()) : path;
        String newPath = join(targetPath, relative);

        ConnectionInfo connection = new ConnectionInfo(targetBase + newPath);
        if (user != null)
          connection.setUser(user);
        if (password != null)
          connection.setPW(password);

        NodeList contents = resource.getElementsByTagName("content");
        String mimeType = null;
        String entryName = null;
        // Only the first content element is used. A resource without one gets only its properties.
        if (contents.getLength() > 0) {
          Element content = (Element) contents.item(0);
          entryName = content.getTextContent().trim();
          if (content.hasAttribute("mimetype"))
            mimeType = content.getAttribute("mimetype");
        }

        ResourceInterface res = ResourceFactory.bindResource(connection, mimeType);
        try {
          if (entryName != null) {
            ZipEntry ze = zip.getEntry(entryName);
            // A missing entry stops the restore. Resources written before it stay written.
            if (ze == null)
              throw new IOException(zipFile.getName() + ": no entry " + entryName + " for " + path);
            InputStream in = zip.getInputStream(ze);
            try {
              res.setContents(in);
            }
            finally {
              in.close();
            }
          }
          NodeList props = resource.getElementsByTagName("property");
          for (int p = 0; p < props.getLength(); p++) {
            // written as name=value; the name ends with the local name after the namespace in braces
            String prop = props.item(p).getTextContent();
            // The search for "=" starts at the closing brace, so an "=" inside the namespace is
            // not taken as the separator. Example: {urn:a=b}x=1 splits into {urn:a=b}x and 1.
            // Without a brace the search starts at 0.
            int eq = prop.indexOf('=', Math.max(0, prop.indexOf('}')));
            // A property with no "=" or an empty name is skipped.
            if (eq > 0)
              res.setProperty(prop.substring(0, eq), prop.substring(eq + 1));
          }
        }
        finally {
          // Closed even when writing the content or a property fails.
          res.close();
        }
        // Counted only after the content and properties are written and the resource is closed.
        restored++;
        if (logger != null && logger.isDebugEnabled())
          logger.debug("Restored " + newPath);
      }
    }
    catch (DAVException e) {
      throw (IOException) new IOException(e.getMessage()).initCause(e);
    }
    catch (ServiceException e) {
      throw (IOException) new IOException(e.getMessage()).initCause(e);
    }
    finally {
      zip.close();
    }
    return restored;
  }

  /**
   * Joins with exactly one "/". Examples: /dst/ with /x gives /dst/x, and /dst with x gives
   * /dst/x. An empty relative path gives the base unchanged.
   */
  private static String join(String base, String relative)
  {
    if (relative.length() == 0)
      return base;
    if (base.endsWith("/") && relative.startsWith("/"))
      return base + relative.substring(1);
    if (!base.endsWith("/") && !relative.startsWith("/"))
      return base + "/" + relative;
    return base + relative;
  }
}
