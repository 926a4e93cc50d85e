package com.ralnoro.metadata.logical.channel;

import com.ralnoro.services.webdav.DAVException;
import com.ralnoro.services.webdav.DAVResource;
import com.ralnoro.services.webdav.PropertyMap;
import com.ralnoro.services.webdav.PropertyName;
import com.ralnoro.services.webdav.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.webdav.lib.Property;

/**
 * Walks a WebDAV tree one level at a time and collects resources whose property maps the filter
 * accepts; each result is a one-entry map from path to properties.
 */
public class ResourceFinder {

  /**
   * @param r - top level resource to scan
   * @param filter - filter to determine what external resources to return
   * @param returnList - the results of the getResources call
   * @param stopWhenFound - if a matching collection is found, do not look further into it
   * @throws DAVException
   * @throws RemoteException
   */
  public static void getResources(DAVResource r, ResourceFilter filter, List returnList, boolean stopWhenFound) throws DAVException, RemoteException {
    // The property list is taken from this call's filter and held in locals for this call only.
    List propNamesList = filter.getPropertyList();
    boolean allProperties;
    PropertyName[] propNames = null;
    {
      // A null list from the filter ends the search with no results.
      if (propNamesList == null) return;
      if (propNamesList.isEmpty()) {
        allProperties = true;
      }
      else {
        allProperties = false;
        // The resource type is always fetched, since recursion depends on seeing "COLLECTION".
        if (!propNamesList.contains("{DAV:}resourcetype"))
          propNamesList.add("{DAV:}resourcetype");
        propNames = new PropertyName[propNamesList.size()];
        for (int i=0; i<propNames.length; i++)
          propNames[i] = new PropertyName((String)propNamesList.get(i));
      }
    }
    String currUrl = r.getURL().toString();
    Property[] pp;
    // Depth is forced to 1 so one request returns the resource and its direct children, then
    // restored so the caller's setting is unchanged.
    int savedDepth = r.getDepth();
    r.setDepth(1);
    if (allProperties)
      pp = r.getProperties();
    else
      pp = r.getProperties(propNames);
    r.setDepth(savedDepth);
    Map rMap = new HashMap();
    transformProperties(pp,rMap,currUrl);
    Iterator rIter = rMap.entrySet().iterator();
    while (rIter.hasNext()) {
      Map.Entry me = (Map.Entry)rIter.next();
      String newurl = (String)me.getKey();
      // The response includes the resource itself, which is skipped here to avoid recursing into
      // it again.
      if (!Utils.isSameUrl(newurl, currUrl)) {
        Map pMap = (Map)me.getValue();
        if (filter.accept(pMap)) {
          String key = extractPath((String)me.getKey());
          Map results = new HashMap(1);
          results.put(key,pMap);
          returnList.add(results);
          // With stopWhenFound, an accepted collection is recorded but not descended into;
          // rejected collections are always descended into.
          if (!stopWhenFound && "COLLECTION".equals(pMap.get("{DAV:}resourcetype"))) {
            // The shared resource object is moved to the child path and not moved back, so later
            // siblings rely on their own setPath.
            r.setPath(extractPath(newurl));
            getResources(r, filter, returnList, stopWhenFound);
          }
        }
        else {
          if ("COLLECTION".equals(pMap.get("{DAV:}resourcetype"))) {
            r.setPath(extractPath(newurl));
            getResources(r,filter,returnList, stopWhenFound);
          }
        }
      }
    }
  }

  /** removes the "http://server:port" portion of the URL, leaving just the path */
  public static String extractPath( String url ) {
    int p1 = url.indexOf("://");  // look for protocol
    String path;
    if (p1!=-1) {
      int p2 = url.indexOf("/",p1+3);  // look for start of path
      if (p2!=-1) {
        path = url.substring(p2);  // extract path after host and port
      }
      else {
        path = "/";
      }
    }
    else {
      path = url;
    }
    return path;
  }

  /**
   * Groups properties by owning URL into rMap, prefixing relative URLs with the protocol, host and
   * port of entityUrl.
   */
  private static String transformProperties(Property[] props, Map rMap, String entityUrl) {
    for (int i=0;i<props.length;i++) {
      String url = props[i].getOwningURL();
      if (url.indexOf("://")==-1) {
        try {
          URL u = new URL(entityUrl);
          String tempurl = u.getProtocol() + "://" + u.getHost();
          if (u.getPort() != -1) tempurl += ":" + u.getPort();
          url = tempurl + url;
        }
        catch (MalformedURLException e) {
          e.printStackTrace();
        }
      }
      // Remove trailing slash
      if (url.endsWith("//"))
        url = url.substring(0, url.length()-1);
      // If this is the entity we are looking for, save the URL
      if (Utils.isSameUrl(entityUrl, url)) {
        entityUrl = url;
      }

      Object o = (Map)rMap.get(url);
      if (o==null) {
        o = new PropertyMap();
        rMap.put(url, o);
      }
      if (props[i].getNamespaceURI() != null) {
        ((Map)o).put("{" + props[i].getNamespaceURI() + "}" + props[i].getLocalName(),
                     props[i].getPropertyAsString());
      }
      else {
        ((Map)o).put("{}" + props[i].getLocalName(),
                     props[i].getPropertyAsString());
      }
    }
    return entityUrl;
  }

  /**
   * Returns child URLs in order, each collection followed by a nested list of its own members when
   * it has any.
   */
  public static List getChildrenList(DAVResource r, String path) throws DAVException, RemoteException, MalformedURLException {
    List members = new ArrayList();

    r.setPath(path);
    String currUrl = r.getURL().toString();
    Property[] pp = null;

    int savedDepth = r.getDepth();
    r.setDepth(1);
    // only the resource type is needed for the recursion
    pp = r.getProperty("<D:resourcetype/>");
    r.setDepth(savedDepth);
    for (int i=0;i<pp.length;i++) {
      String newurl = pp[i].getOwningURL();
      if (!Utils.isSameUrl(newurl, currUrl)) {
        members.add(newurl);
        if("COLLECTION".equals(pp[i].getPropertyAsString())) {
          List mems = getChildrenList(r, new URL(newurl).getPath());
          if (mems.size()>0) members.add(mems);
        }
      }
    }
    return members;
  }
  
}
