/*
 * Exports a WebDAV tree to a zip archive: resources whose custom type marks them as packages or
 * package content are found recursively, and each non-collection's body is stored as a numbered
 * zip entry. An XML index, built in a temporary file and added last as WFSDump.xml, lists each
 * resource with its entry name, MIME type and non-DAV properties. dumpPackageContentToZip must set
 * the static formatters, resource and writer before dump runs, because dump reads them from static
 * fields. The package count and fileNum are static and are not reset per export, so they carry
 * over between calls.
 */
package com.ralnoro.metadata.logical.channel;

import com.ralnoro.services.webdav.DAVException;
import com.ralnoro.services.webdav.DAVResource;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebDAVDump
{
  private static SimpleDateFormat df;
  private static DecimalFormat fnfmt;
  private static BufferedWriter out = null;
  private static int fileNum = 0;
  private static String dirName = null;
  private static int dumped = 0;
  private static final String CDATA_START = "<![CDATA["; 
  private static final String CDATA_END = "]]>";

  private static DAVResource davResource;

  private static int _numPkgs = 0;

  public static int getPackages() { return _numPkgs; }
  public static void resetPackages() { _numPkgs = 0; }

  public static void dumpPackageContentToZip( File zipFile, String url, String user, String password) throws IOException, DAVException {

    File xmlFile = null;
    ZipOutputStream zos = null;

    // X is not a DecimalFormat pattern symbol, so it becomes a literal prefix: fileNum 5 formats
    // as X0000005.
    fnfmt = new DecimalFormat("X0000000");  // file numbering format for each file in zip
    df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS ",Locale.US);
    df.setTimeZone(TimeZone.getDefault());

    davResource = new DAVResource(url,user,password);

    // custom filter that matches on packages contents and counts the packages

    ResourceFilter packageFilter = new ResourceFilter() {

      // Only a package type increments _numPkgs; the other listed types are accepted without
      // counting. getResources, called with stopWhenFound false, still descends into rejected
      // collections, and into accepted ones too.
      public boolean accept(Map pMap) {
        boolean acceptIt = false;
        String type = (String) pMap.get("{http://www.ralnoro.com/rnd/itech/WebDAV}type");
        if (type != null) {
          if (type.equals("package")) {
            _numPkgs++;
            acceptIt = true;
          }
          else if (
              type.equals("binarypackage") || 
              type.equals("htmlset") || 
              type.equals("binfile") || 
              type.equals("html") || 
              type.equals("referen") || 
              type.equals("txtfile") || 
              type.equals("viewer") || 
              // these needed for allowable content of a package
              type.equals("catalog") || 
              type.equals("dataset") || 
              type.equals("fdb") || 
              type.equals("mddb") || 
              type.equals("nested") || 
              type.equals("view")
          ) {
            acceptIt = true;  // package contents are accepted too
          }
        }
        return acceptIt;
      }

      // An empty list makes getResources request all properties; a null list would make it return
      // without collecting anything.
      public List getPropertyList()
      {
        // Returning an empty list causes all properties to be returned
        List results;
        results = new ArrayList();  
        return results;
      }
    };
    
    FileInputStream fis = null; 
    try {
      zos = new ZipOutputStream( new FileOutputStream( zipFile));
      URL theURL = new URL( url);
      url = theURL.getProtocol() +"://"+ theURL.getHost() +":"+ (theURL.getPort()==-1 ? 80 : theURL.getPort()) + theURL.getPath();  // strip off parms
      xmlFile = File.createTempFile("Pub", ".xml");
      xmlFile.deleteOnExit();
      // out is the static writer that dump appends resource elements to, so it must be open before
      // dump is called.
      out = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(xmlFile),"UTF-8")); // always writes XML file as UTF-8
      out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      out.newLine();
      out.write("<resources server=\"" + XMLESCAPE(url) + "\">");
      out.newLine();

      List results = new ArrayList();
      ResourceFinder.getResources(davResource, packageFilter, results, false); // collects matching resources recursively
      // getResources moves the resource's path to each collection it recurses into, so the
      // starting path is restored here.
      davResource.setPath(theURL.getPath());
      dump(davResource, results, zos);
  
      out.write("</resources>");
      out.newLine();
      out.close();
      // The index is added only after out is closed, so the copied temp file is complete.
      ZipEntry ze = new ZipEntry("WFSDump.xml");
      zos.putNextEntry(ze);
      fis = new FileInputStream(xmlFile);
      byte[] buf = new byte[4096];
      int len;
      while ((len = fis.read(buf)) > 0)
        zos.write(buf, 0, len);
    } 
    catch (DAVException e) {
      // The exception is still rethrown; the finally block closes the streams and deletes the temp
      // file either way.
      e.printStackTrace();
      throw e;
    } 
    finally {
      if (fis!=null) try { fis.close(); } catch (Exception e1) {}
      if (xmlFile!=null) try { xmlFile.delete(); } catch (Exception e1) {}
      if (zos!=null) {
        try { zos.flush(); } catch (IOException e1) {}
        try { zos.close(); } catch (IOException e1) {}
      }
    }

  }

  /**
   * Each list item is a one-entry map from a path to that resource's property map, as built by
   * getResources.
   */
  private static void dump(DAVResource davResource, List resources, ZipOutputStream zos) throws DAVException, IOException
  {

    Iterator items = resources.iterator();

    while (items.hasNext()) {

      // assumes 1 entry per map

      Map item = (Map) items.next();
      Object keys[] = item.keySet().toArray();
      String path = (String) keys[0];
      davResource.setPath(path);
      Map propMap = (Map) item.get(path);
      // The trailing slash is removed only for the name attribute, after the original path was
      // already set on the resource.
      if (path.endsWith("/"))
        path = path.substring(0, path.length() - 1);
      out.write("<resource name=\"" + XMLESCAPE(path) + "\">");
      out.newLine();
      
      if (!isCollection(propMap)) {
        String tempName = fnfmt.format(fileNum);
        
        // With no zip stream, the content goes to a file named tempName under dirName instead of a
        // zip entry.
        if (zos == null) {
          // create a file in the directory
          File file = new File(dirName + File.separator + tempName);
          davResource.setPath(path);
          davResource.getContents(file);
        }
        else {
          // This input stream is closed once its contents are copied.
          InputStream is = davResource.getContentsInputStream();
          try {
            ZipEntry ze = new ZipEntry(tempName);
            zos.putNextEntry(ze);
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) > 0)
              zos.write(buf,0,len);
          }
          finally {
            try { is.close(); } catch (IOException e1) {}
          }
        }
        String contentType = (String) propMap.get("{DAV:}getcontenttype");
        if (contentType != null) {
          out.write("<content mimetype=\"" + XMLESCAPE(contentType) + "\">" + tempName + "</content>");
        }
        else {
          out.write("<content>" + tempName + "</content>");
        }
        out.newLine();
        // fileNum advances only for non-collections, so collections never consume an entry name.
        fileNum++;
      }
      Iterator props = propMap.entrySet().iterator();
      int propNum = 0;
      boolean foundCustomProperty = false;
      while (props.hasNext()) {
        Map.Entry me2 = (Map.Entry) props.next();
        String propName = (String) me2.getKey();
        String propValue = (String) me2.getValue();
        if (isCustomProperty(propName)) {
          // The properties wrapper is opened before the first custom property and closed later
          // only if one was written, so resources without custom properties get no empty element.
          if (propNum == 0) {
            foundCustomProperty = true;
            out.write("<properties>");
            out.newLine();
          }
          out.write("<property>");
          // The value is escaped but the property name is written as is.
          out.write(propName + "=" + XMLESCAPE(propValue));
          out.write("</property>");
          out.newLine();
          propNum++;
        }
      }
      if (foundCustomProperty) {
        out.write("</properties>");
        out.newLine();
      }
      out.write("</resource>");
      out.newLine();
      dumped++;

    }

  }

  private static boolean isCollection(Map propMap)
  {
    return "COLLECTION".equals(propMap.get("{DAV:}resourcetype"));
  }

  private static String XMLESCAPE(String text)
  {
    if (text == null)
      return "";
    // A value already wrapped in CDATA is passed through unescaped.
    if (text.startsWith(CDATA_START) && text.endsWith(CDATA_END)) {
    	return text;
    }
    // The ampersand is replaced first so the entities added by later replacements are not escaped
    // again: a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
    text = text.replaceAll("&", "&amp;");
    text = text.replaceAll("<", "&lt;");
    text = text.replaceAll(">", "&gt;");
    text = text.replaceAll("\"", "&quot;");
    return text;
  }

  /**
   * Any property outside the DAV: namespace, including those with an empty namespace written as
   * {}, counts as custom.
   */
  private static boolean isCustomProperty(String propName)
  {
    return !propName.startsWith("{DAV:}");
  }
  
}
