/*
 * Models a compute server for display as a named entry holding an ordered, mutable list of
 * directory descriptions, bound to XML by JAXB through its fields. The icon name is read once from
 * a resource bundle when the class loads and is passed to the parent constructor. Every directory
 * method acts on one shared list, which callers can also reach and change through getDirectories.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <code>SASAppServer</code> 
 * <p> Represents a Compute Server object.
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SASAppServer", propOrder =
{
	"directoriesDataBinding"   
})
public class SASAppServer extends DisplayInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
    @XmlElement(name = "Directory")    
    protected List<DirectoryInfo> directoriesDataBinding;
    
    
    private static final ResourceBundle m_bundle;
    public static final String IconName;

    // Resolves the bundle named PropertyBundle in the package of DirectoryInfo, which is this
    // package, for the default locale; a missing bundle or key makes class loading fail, because
    // ResourceBundle throws MissingResourceException.
    static
    {
      String strClassName = DirectoryInfo.class.getName();
      String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
      String strBundlePath = strPackageName + ".PropertyBundle";
      m_bundle = ResourceBundle.getBundle (strBundlePath,  Locale.getDefault());
      IconName = m_bundle.getString("AppServer.image");
    }

    /**
     * Constructor used by JAXB
     *
     */
    public SASAppServer() {
        directoriesDataBinding = new ArrayList<DirectoryInfo>();
    }

    /**
     * Constructor
     * @param serverName
     * @param serverId
     * @param directories
     */
    public SASAppServer(String serverName, String serverId, List<DirectoryInfo> directories) {
        // The given list is kept as is, not copied, so later changes by the caller show up here.
        super(serverName, null, IconName);
        setId(serverId);
        directoriesDataBinding = directories;    
    }

    /**
     * Binding method for directories list
     * @return
     *     The directoriesDataBinding
     */
    public List<DirectoryInfo> getDirectoriesDataBinding() {
        // Only this getter replaces a null list; the other directory methods use the field
        // directly and throw NullPointerException while it is null.
        if (directoriesDataBinding == null) {
            directoriesDataBinding = new ArrayList<DirectoryInfo>();
        }
        return directoriesDataBinding;
    }

    /**
     * Binding method for directories list
     * @param directoriesDataBinding
     *     The directoriesDataBinding
     */
    public void setDirectoriesDataBinding(List<DirectoryInfo> directoriesDataBinding) {
        this.directoriesDataBinding = directoriesDataBinding;
    }

    public boolean addDirectory(DirectoryInfo directory)
    {
        return this.directoriesDataBinding.add(directory);
    }  
  
    // Indexes are zero-based; an index outside 0 to getDirectoryCount()-1 makes the list throw
    // IndexOutOfBoundsException.
    public String getDirectoryName(int nIndex) throws RemoteException
    {
        DirectoryInfo objFolder = directoriesDataBinding.get(nIndex);
        return objFolder.getName();
    }
    
    public void deleteDirectory(int nWhichDirectory)
    {
        directoriesDataBinding.remove(nWhichDirectory);    
    }

    public int getDirectoryCount()
    {
        return directoriesDataBinding.size();
    }  
    
    public DirectoryInfo getDirectory(int nIndex)
    {
        return directoriesDataBinding.get(nIndex);  
    }
  
    public List<DirectoryInfo> getDirectories()
    {
        return this.directoriesDataBinding;
    }
}
