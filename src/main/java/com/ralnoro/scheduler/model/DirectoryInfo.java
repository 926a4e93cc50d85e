package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class implements a DirectoryInfo object. A DirectoryInfo is a named display object that represents a directory.
 * <p>
 * A DirectoryInfo object has the following properties:
 * <ul>
 * <li><b>Name </b> -- The display name of the directory.
 * <li><b>Path </b> -- The location of the directory.
 * </ul>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DirectoryInfo", propOrder = { "pathDataBinding" })

public class DirectoryInfo extends DisplayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The physical location of the directory.
     */
    @XmlElement(name = "Path", required = true)
    protected String pathDataBinding;

    // The bundle is loaded once, for the JVM default locale at class load time, so IconName does
    // not follow a caller's locale.
    private static final ResourceBundle m_bundle;
    public static final String IconName;

    static {
        String strClassName = DirectoryInfo.class.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        String strBundlePath = strPackageName + ".PropertyBundle";
        // A missing PropertyBundle or a missing "Directory.image" key makes class initialisation
        // fail, and every later use of DirectoryInfo fails with it.
        m_bundle = ResourceBundle.getBundle(strBundlePath, Locale.getDefault());
        IconName = m_bundle.getString("Directory.image");
    }

    /**
     * DirectoryInfo() default constructor (for JAXB).
     */
    public DirectoryInfo() {
    }

    /**
     * DirectoryInfo() constructor used to initialize all members of the class.
     * @param name The name of the directory.
     * @param path The path to the physical location of the directory.
     */
    public DirectoryInfo(String name, String path) {
        // The path is passed to DisplayInfo and also kept in pathDataBinding; setPath updates only
        // the latter, so the two can differ afterwards.
        super(name, path, IconName);
        pathDataBinding = path;
    }

    /**
     * Get the path property.
     * @return The physical location of the directory
     */
    public String getPathDataBinding() {
        return pathDataBinding;
    }

    /**
     * Set the directory path property.
     * @param value String indicating the physical location of the directory.
     */
    public void setPathDataBinding(String value) {
        this.pathDataBinding = value;
    }

    /**
     * Get the directory path property.
     * @return String indicating the physical location of the directory.
     */
    public String getPath() {
        return pathDataBinding;
    }

    /**
     * Sets the directory path property.
     * @param path String indicating the physical location of the directory.
     * @return True if the directory path was updated.
     */
    public boolean setPath(String path) {
        this.pathDataBinding = path;
        // Always returns true; the path is not checked and may be null.
        return true;
    }

}
