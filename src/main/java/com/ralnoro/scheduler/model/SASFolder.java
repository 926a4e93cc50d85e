/*
 * Models a folder as a path that getPath returns with a leading and a trailing slash, plus a name
 * with no surrounding slashes, joined into a location that starts with a slash and has no trailing
 * one. Setting the location splits it at its last slash into path and name. The getters prefer
 * stored values but rebuild a missing one from the others, normalizing on every read. For JAXB
 * this class binds only the path, as the required Path element.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <code>SASFolder</code>
 * <p> Represents a SAS folder location.
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SASFolder", propOrder =
{
	"pathDataBinding"   
})
public class SASFolder extends DisplayInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    @XmlElement(name="Path", required=true)    
    protected String pathDataBinding;
    
    private static final ResourceBundle m_bundle;
    public static final String IconName;

    // Same bundle lookup as the app server model, read by key SASFolder.image; a missing bundle or
    // key fails class loading.
    static
    {
      String strClassName = DirectoryInfo.class.getName();
      String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
      String strBundlePath = strPackageName + ".PropertyBundle";
      m_bundle = ResourceBundle.getBundle (strBundlePath,  Locale.getDefault());
      IconName = m_bundle.getString("SASFolder.image");
    }


    /**
     * @return pathDataBinding
     */
    public String getPathDataBinding() {
        return pathDataBinding;
    }


    /**
     * 
     * @param value the path to set
     */
    public void setPathDataBinding(String value) {
        this.pathDataBinding = value;
    }


    /**
     * Constructor used by JAXB
     *
     */
    public SASFolder() {
        super("", null, IconName);
    }	
    /**
     * @param location
     */
    public SASFolder(String location) {
         super("", null, IconName);
         setLocation(location);
    }
    
    /**
     * 
     * @param name
     * @param path
     */
    public SASFolder(String name, String path)
    {
        // Example: name " Reports/" and path "Shared" normalize to "Reports" and "/Shared/",
        // giving location "/Shared/Reports"; the parent setLocation is called directly so the
        // parts are not split again.
        super("", null, IconName);
        String n = normalizeName(name);
        setName(n);
        String p = normalizePath(path);
        setPath(p);
        super.setLocation(p+n);
    }


    /* (non-Javadoc)
     * @see com.ralnoro.scheduler.model.DisplayInfo#setLocation(java.lang.String)
     */
    @Override
    public boolean setLocation(String location)
    {
        // Example: "Shared/Reports/" normalizes to "/Shared/Reports", whose last slash is at index
        // 7, so the path becomes "/Shared/" and the name "Reports".
        String fqname = normalizeLocation(location);
        super.setLocation(fqname);

        int index = fqname.lastIndexOf("/");
        // A negative index occurs only when normalizing leaves an empty string, as for blank input
        // or a lone slash, giving path "/" and an empty name.
        if (index < 0){
            setPath("/");
            setName(fqname);
        }
        else if (index == 0) {
            setPath("/");
            setName(fqname.substring(1));            
        } else {
            setPath(fqname.substring(0, index+1));
            setName(fqname.substring(index+1));
        }
        return true;
      
      }


    /* (non-Javadoc)
     * @see com.ralnoro.scheduler.model.DisplayInfo#getLocation()
     */
    @Override
    public String getLocation() {
        String location = "";
        // A stored location wins over path and name; only when it is null is the location rebuilt
        // from them, and the result is empty when all three are null.
        if (super.getLocation() != null) {
            location = normalizeLocation(super.getLocation());
        }
        else {   
            if (pathDataBinding != null) {
                String p = normalizePath(pathDataBinding);
                location = p;
            } 
            if (super.getName() != null){
                String n = normalizeName(super.getName());
                location = location.concat(n);
            }
        }
        return location;
    }


    /**
     * 
     * @param path
     */
    public void setPath(String path) {
        pathDataBinding = normalizePath(path);
    }
    
    /**
     * 
     * @return String path with trailing forward slash
     */
    public String getPath()
    {
       String path = ""; 
       if (pathDataBinding != null) {
           path = normalizePath(pathDataBinding);
       } else if (super.getLocation() != null) {
           String fqname = normalizeLocation(super.getLocation());
           int index = fqname.lastIndexOf("/");
           // An index of 0 means the folder sits at the root, so the path is just "/"; an empty
           // string is returned when neither path nor location is set.
           if (index > 0) {
               path = fqname.substring(0, index+1);            
           } else {
               path = "/";            
           }  
       }
       return path;
    }
    
  
   /* (non-Javadoc)
    * @see com.ralnoro.scheduler.model.DisplayInfo#getName()
    */
   @Override
   public String getName() {

       String name = "";
       // As in getPath, a stored value wins; otherwise the part after the last slash of the
       // location is used.
       if (super.getName() != null){
           name = normalizeName(super.getName());
       } else if (super.getLocation() != null) {
           String fqname = normalizeLocation(super.getLocation());
           int index = fqname.lastIndexOf("/");
           if (index < 0) {
                name = fqname;
           } else if (index == 0) {
               name = fqname.substring(1);
           } else {
               name = fqname.substring(index+1);
           }
       } 
       return name;
   }
   
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getLocation();
    }
    
    
    
    // Each helper trims, then adds or strips at most one slash at each end, so applying it twice
    // gives the same result; "  data " becomes "/data/" here, while "//data" keeps its extra
    // slash. A null argument throws NullPointerException from trim.
    private String normalizePath(String path) { 
        String p = path.trim();
        if (!p.startsWith("/")) {
            p = "/".concat(p);
        }
        if (!p.endsWith("/")) {
            p = p.concat("/");
        }
        return p;
    }

    private String normalizeName(String name) {
        String n = name.trim();
        if (n.startsWith("/")) {
            n = n.substring(1);
        }
        if (n.endsWith("/")) {
            n = n.substring(0, n.length()-1);
        }
        return n;
    }

    // Unlike normalizePath, a trailing slash is removed, so "Shared/Reports/" becomes
    // "/Shared/Reports" and "/" becomes empty.
    private String normalizeLocation(String location) {
        String l = location.trim();
        if (!l.startsWith("/")) {
            l = "/".concat(l);
        }
        if (l.endsWith("/")) {
            l = l.substring(0, l.length()-1);
        }
        return l;
    }


}
