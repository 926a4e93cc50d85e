package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.io.IOException;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * DO class identifying the major.minor.servicepack.hotfix.patch version number.
 */
public class CIVersionDO extends BaseDO {
    /**
	 * default version identifier
	 */
	private static final long serialVersionUID = 1L;
	
	/**
     * Major version number
     */
    private int _major = 0;
    /**
     * Minor version number
     */
    private int _minor = 0;
    
    /**
     * Service Pack version number
     */
    private int _servicePack = 0;

    /**
     * Hotfix version number
     */
    private int _hotfix = 0;

    /**
     * patch version number. 
     */
    private int _patch = 0;
    
    /**
     * catch all version string
     */
    private String _catchall = "";
    
    /**
     * Build data
     */
    private String _buildData = "";

    /**
     * Default constructor.
     */
    public CIVersionDO() {
        super();
    }

    /**
     * Constructor. Initializes the version number to the passed major version number.
     * @param major major version number
     */
    public CIVersionDO(int major) {
        super();
        _major = major;
    }
    
    /**
     * Constructor. Initializes the version number to the passed major and minor numbers.
     * @param major major version number
     * @param minor minor version number
     */
    public CIVersionDO(int major, int minor) {
        super();
        _major = major;
        _minor = minor;
        _servicePack = 0;
        _hotfix = 0;
        _patch = 0;
        _catchall = "";        
    }

    /**
     * Constructor. Initializes the version number to the passed major, minor and service pack numbers.
     * @param major major version number
     * @param minor minor version number
     * @param servicePack service pack number
     */
    public CIVersionDO(int major, int minor, int servicePack) {
        super();
        _major = major;
        _minor = minor;
        _servicePack = servicePack;
        _hotfix = 0;
        _patch = 0;
        _catchall = "";        
    }

    /**
     * Constructor. Initializes the version number to the passed major, minor, service pack and hot fix numbers.
     * @param major major version number
     * @param minor minor version number
     * @param servicePack service pack number
     * @param hotfix hot fix number
     */
    public CIVersionDO(int major, int minor, int servicePack, int hotfix) {
        super();
        _major = major;
        _minor = minor;
        _servicePack = servicePack;
        _hotfix = hotfix;
        _patch = 0;
        _catchall = "";        
    }

    /**
     * Constructor. Initializes the version number to the passed numbers.
     * @param major major version number
     * @param minor minor version number
     * @param servicePack service pack number
     * @param hotfix hot fix number
     * @param patch patch number
     */
    public CIVersionDO(int major, int minor, int servicePack, int hotfix, int patch) {
        super();
        _major = major;
        _minor = minor;
        _servicePack = servicePack;
        _hotfix = hotfix;
        _patch = patch;
        _catchall = "";        
    }

    /**
     * Constructor. 
     * @param major major version number
     * @param minor minor version number
     * @param servicePack service pack number
     * @param hotfix hot fix number
     * @param patch patch number
     * @param catchall catch all version string
     */
    public CIVersionDO(int major, int minor, int servicePack, int hotfix, int patch, String catchall) {
        super();
        _major = major;
        _minor = minor;
        _servicePack = servicePack;
        _hotfix = hotfix;
        _patch = patch;
        _catchall = catchall;        
    }

    /**
     * Constructor. 
     * @param major major version number
     * @param minor minor version number
     * @param servicePack service pack number
     * @param hotfix hot fix number
     * @param patch patch number
     * @param catchall catch all version string
     * @param buildDate build data
     */
    public CIVersionDO(int major, int minor, int servicePack, int hotfix, int patch, String catchall, String buildDate) {
        super();
        _major = major;
        _minor = minor;
        _servicePack = servicePack;
        _hotfix = hotfix;
        _patch = patch;
        _catchall = catchall;        
        _buildData = buildDate;        
    }

    /**
     * Constructor.
     * @param major major version number
     * @param minor minor version number
     * @param servicePack service pack number
     * @param hotfix hot fix number
     * @param patch patch number
     * @param catchall catch all string used for specifying version anomalies e.g. recompile, doc, languages.
     * @throws NumberFormatException number format exception
     */
    public CIVersionDO(String major, String minor, 
                       String servicePack, String hotfix, 
                       String patch, String catchall) throws NumberFormatException {
        super();
        // A null part becomes 0. A part that is not numeric throws a NumberFormatException.
        if (major != null) {
            _major = Integer.parseInt(major);
        }
        else {
            _major = 0;
        }
        if (minor != null) {
            _minor = Integer.parseInt(minor);
        }
        else {
            _minor = 0;
        }
        if (servicePack != null) {
            _servicePack = Integer.parseInt(servicePack);
        }
        else {
            _servicePack = 0;
        }        
        if (hotfix != null) {
            _hotfix = Integer.parseInt(hotfix);
        }
        else {
            _hotfix = 0;
        }                
        if (patch != null) {
            _patch = Integer.parseInt(patch);
        }
        else {
            _patch = 0;
        }                
        if (catchall != null) {
            _catchall = catchall;
        }
        else {
            _catchall = "";
        }        
    }

    /**
     * Constructor.
     * @param versionNibbles array of strings defining a complete version number. Index 0 = major, 1 = minor, 
     * 2 = service pack and 3 = hot fix, 4 = patch and 5 = catch all string.
     * @throws NumberFormatException number format exception
     */
    public CIVersionDO(String[] versionNibbles) throws NumberFormatException {
        // Any part that is missing or null keeps the default of 0, or "" for the catch-all part.
        this();
        if (versionNibbles != null  && versionNibbles.length > 0) {
            for (int i = 0; i < versionNibbles.length; i++) {
                switch (i) {
                    case 0:
                        if (versionNibbles[i] != null) {
                            _major = Integer.parseInt(versionNibbles[i]);
                        }
                        break;

                    case 1:
                        if (versionNibbles[i] != null) {
                            _minor = Integer.parseInt(versionNibbles[i]);
                        }
                        break;

                    case 2:
                        if (versionNibbles[i] != null) {
                            _servicePack = Integer.parseInt(versionNibbles[i]);
                        }
                        break;

                    case 3:
                        if (versionNibbles[i] != null) {
                            _hotfix = Integer.parseInt(versionNibbles[i]);
                        }
                        break;

                    case 4:
                        if (versionNibbles[i] != null) {
                            _patch = Integer.parseInt(versionNibbles[i]);
                        }
                        break;

                    case 5:
                        if (versionNibbles[i] != null) {
                            _catchall = versionNibbles[i];
                        }
                        break;

                    // An array with more than 6 parts is rejected. The message joins every part
                    // with dots, for example 1.2.3.4.5.x.7.
                    default:
                        StringBuffer errMess = new StringBuffer();
                        errMess.append("Invalid version number (too many elements): ");
                        for (int j = 0; j < versionNibbles.length; j++) {
                            errMess.append(versionNibbles[j]);
                            if (j < versionNibbles.length - 1) {
                                errMess.append(".");
                            }
                        }
                        throw new NumberFormatException(errMess.toString());
                }
            }
        }
    }

    /**
     * Gets the major version number.
     * @return major version number
     */
    public int getMajor() {
        return _major;
    }

    /**
     * Sets the major version number.
     * @param major major version number
     */
    public void setMajor(int major) {
        _major = major;
    }
    /**
     * Gets the minor version number.
     * @return minor version number
     */
    public int getMinor() {
        return _minor;
    }

    /**
     * Sets the minor version number.
     * @param minor minor version number
     */
    public void setMinor(int minor) {
        _minor = minor;
    }

    /**
     * Gets the patch number.
     * @return patch number
     */
    public int getPatch() {
        return _patch;
    }

    /**
     * Sets the patch number.
     * @param patch patch number
     */
    public void setPatch(int patch) {
        _patch = patch;
    }

    /**
     * Increment the major nibble of the CIVersonDO.
     */
    public void incrementMajor() {
        _major++;
    }

    /**
     * Increment the minor nibble of the CIVersonDO.
     */
    public void incrementMinor() {
        _minor++;
    }

    /**
     * Increment the patch number. 
     */
    public void incrementPatch() {
        _patch++;
    }
    
    /**
     * Gets the Service Pack number.
     * @return Service Pack number
     */
    public int getServicePack() {
        return _servicePack;
    }

    /**
     * Get the build data.
     * @return build data - empty String if empty
     */
    public String getBuildData() {
        return _buildData;
    }

    /**
     * Sets the Service Pack number.
     * @param servicePack Service Pack number
     */
    public void setServicePack(int servicePack) {
        this._servicePack = servicePack;
    }

    /**
     * Gets the hot fix number.
     * @return hot fix number
     */
    public int getHotfix() {
        return _hotfix;
    }

    /**
     * Sets the hot fix number.
     * @param hotfix hot fix number
     */
    public void setHotfix(int hotfix) {
        _hotfix = hotfix;
    }

    /**
     * Gets the specific version catch all string (e.g. documentation, recompile, translation)
     * @return catch all string
     */
    public String getCatchall() {
        return _catchall;
    }

    /**
     * Sets the specific version catch all string (e.g. documentation, recompile, translation)
     * @param catchall specific version catch all string
     */
    public void setCatchall(String catchall) {
        _catchall = catchall;
    }

    /**
     * Specifies whether the major and minor version numbers match the specified CIVersionDO object.
     * @param o the CIVersionDO object to compare to this object.
     * @return true if the version number matches the passed object's otherwise returns false.
     */
    public boolean isEqualMajorMinor(Object o) {
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = ((CIVersionDO) o);
            return ((vdo.getMajor() == getMajor())
                    && (vdo.getMinor() == getMinor()));
        }
        return false;
    }

    /**
     * Specifies whether the major, minor and service pack version numbers match the specified CIVersionDO object.
     * @param o the CIVersionDO object to compare to this object.
     * @return true if the version number matches the passed object's otherwise returns false.
     */
    public boolean isEqualServicePack(Object o) {
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = ((CIVersionDO) o);
            return ((isEqualMajorMinor(o))
                    && (vdo.getServicePack() == getServicePack()));
        }
        return false;
    }
    /**
     * Specifies whether the major, minor, service pack and hot fix version numbers match the specified CIVersionDO object.
     * @param o the CIVersionDO object to compare to this object.
     * @return true if the version number matches the passed object's otherwise returns false.
     */
    public boolean isEqualHotfix(Object o) {
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = ((CIVersionDO) o);
            return ((isEqualServicePack(o))
                    && (vdo.getHotfix() == getHotfix()));
        }
        return false;
    }

    /**
     * Specifies whether the major, minor, service pack, hot fix and patch version numbers match the specified CIVersionDO object.
     * @param o the CIVersionDO object to compare to this object.
     * @return true if the version numbers match the passed object's otherwise returns false.
     */
    public boolean isEqualPatch(Object o) {
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = ((CIVersionDO) o);
            return ((isEqualHotfix(o))
                    && (vdo.getPatch() == getPatch()));
        }
        return false;
    }
    
    /**
     * Specifies whether the major, minor, service pack, hot fix, patch numbers and catchall string match the specified CIVersionDO object.
     * @param o CIVersionDO object to compare to.
     * @return true if the version numbers and catch all string match the passed objects's, otherwise returns false.
     */
    public boolean equals(Object o) {
        // The build data is not compared. A null catch-all equals only another null catch-all.
        boolean isMatch = false;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = ((CIVersionDO) o);
            if (this.isEqualPatch(o)) {
                if (vdo.getCatchall() != null) {
                    if (this.getCatchall() != null) {
                        isMatch = vdo.getCatchall().equals(this.getCatchall());
                    }
                }
                else {
                    isMatch =  this.getCatchall() == null;
                }
            }
        }
        return isMatch;
    }
    
    /**
     * Converts the DO to a string.
     * @return string version of the version number
     */
    public String toString() {
        // For example, 9 4 0 0 0 "" gives "9.4.0.0.0." with a trailing dot.
        return (_major
                + "." +
                _minor
                + "." +
                _servicePack
                + "." +
                _hotfix
                + "." +
                _patch
                + "." +
                _catchall);                
    }
    
    /**
     * Specifies whether the version numbers are greater than the passed version number.
     * @param o - DO to test whether this is greater than.
     * @return true if the version numbers are greater than the passed version numbers of the passed object.
     */
    public boolean isGreaterThanMajorMinor(Object o) {
        // If o is not a CIVersionDO, this returns true, and so do all the isGreaterThan methods.
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            if (this.getMajor() < vdo.getMajor()) {
                rtn = false;
            }
            else if (this.getMajor() == vdo.getMajor()) {
                // For example, 9.4 is greater than 9.3 but not greater than 9.4.
                if (this.getMinor() <= vdo.getMinor()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }

    /**
     * Specifies whether the version numbers are greater than or equal to the passed version number.
     * @param o - DO to test whether this is greater than or equal to.
     * @return true if the version numbers are greater than or equal to the passed version numbers of the passed object.
     */
    public boolean isGreaterThanOrEqualMajorMinor(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            if (this.getMajor() < vdo.getMajor()) {
                rtn = false;
            }
            else if (this.getMajor() == vdo.getMajor()) {
                if (this.getMinor() < vdo.getMinor()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }
    
    /**
     * Specifies whether the version numbers are greater than the passed version number.
     * @param o - DO to test whether this is greater than.
     * @return true if the version numbers are greater than the passed version numbers of the passed object.
     */
    public boolean isGreaterThanServicePack(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            // If major.minor is lower, the result is false. If it is higher, the result is true
            // whatever the service packs are. The service packs decide only when major.minor is
            // equal.
            if (!this.isGreaterThanOrEqualMajorMinor(vdo)) {
                rtn = false;
            }
            else if (this.isEqualMajorMinor(vdo)) {
                if (this.getServicePack() <= vdo.getServicePack()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }

    /**
     * Specifies whether the version numbers are greater than or equal to the passed version number.
     * @param o - DO to test whether this is greater than or equal to.
     * @return true if the version numbers are greater than or equal to the passed version numbers of the passed object.
     */
    public boolean isGreaterThanOrEqualServicePack(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            if (!this.isGreaterThanOrEqualMajorMinor(vdo)) {
                rtn = false;
            }
            else if (this.isEqualMajorMinor(vdo)) {
                if (this.getServicePack() < vdo.getServicePack()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }
    
    /**
     * Specifies whether the version numbers are greater than the passed version number.
     * @param o - DO to test whether this is greater than.
     * @return true if the version numbers are greater than the passed version numbers of the passed object.
     */
    public boolean isGreaterThanHotfix(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            // This uses the same cascade as the service pack check, one level deeper.
            if (!this.isGreaterThanOrEqualServicePack(vdo)) {
                rtn = false;
            }
            else if (this.isEqualServicePack(vdo)) {
                if (this.getHotfix() <= vdo.getHotfix()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }

    /**
     * Specifies whether the version numbers are greater than or equal to the passed version number.
     * @param o - DO to test whether this is greater than or equal to.
     * @return true if the version numbers are greater than or equal to the passed version numbers of the passed object.
     */
    public boolean isGreaterThanOrEqualHotfix(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            if (!this.isGreaterThanOrEqualServicePack(vdo)) {
                rtn = false;
            }
            else if (this.isEqualServicePack(vdo)) {
                if (this.getHotfix() < vdo.getHotfix()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }

    /**
     * Specifies whether the version numbers are greater than the passed version number.
     * @param o - DO to test whether this is greater than.
     * @return true if the version numbers are greater than the passed version numbers of the passed object.
     */
    public boolean isGreaterThanPatch(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            // This uses the same cascade again. The patch numbers decide only when the levels up
            // to hotfix are all equal.
            if (!this.isGreaterThanOrEqualHotfix(vdo)) {
                rtn = false;
            }
            else if (this.isEqualHotfix(vdo)) {
                if (this.getPatch() <= vdo.getPatch()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }

    /**
     * Specifies whether the version numbers are greater than or equal to the passed version number.
     * @param o - DO to test whether this is greater than or equal to.
     * @return true if the version numbers are greater than or equal to the passed version numbers of the passed object.
     */
    public boolean isGreaterThanOrEqualPatch(Object o) {
        boolean rtn = true;
        if (o instanceof CIVersionDO) {
            CIVersionDO vdo = (CIVersionDO)o;
            if (!this.isGreaterThanOrEqualHotfix(vdo)) {
                rtn = false;
            }
            else if (this.isEqualHotfix(vdo)) {
                if (this.getPatch() < vdo.getPatch()) {
                    rtn = false;
                }
            }
        }
        return rtn;
    }

    /**
     * Gets whether the CIVersionDO is empty. A version number that is all zeros with an empty catch all is considered empty.
     * @return true if empty otherwise returns false
     */
    public boolean isEmpty() {
        return (_major == 0
                && _minor == 0
                && _servicePack == 0
                && _hotfix == 0
                && _patch == 0
                && (_catchall == null
                    || _catchall.equals("")));
    }

    /**
     * Loads the version from the manifest of the jar containing CIVersionDO.
     * @return CIVersionDO instance
     * @throws ApplicationException application exception
     */
    public static CIVersionDO loadProperties() throws ApplicationException {
        return loadProperties(null);
    }

    /**
     * Loads the version from the manifest of the jar containing the given class.
     * @param clazz class used to identify the jar that contains the manifest used to 
     * load the version number. If null, this uses the CIVersionDO class 
     * @return CIVersionDO instance
     * @throws ApplicationException application exception
     */
    public static CIVersionDO loadProperties(Class clazz) throws ApplicationException {
        String majorVersion = null;
        String minorVersion = null;
        String servicePackVersion= null;
        String hotfixVersion = null;
        String patchVersion = null;
        String catchallVersion = null;
        String buildData = null;
        URL manifestUrl = null;        
        // Initialize defaults
        int major = 0;
        int minor = 0;
        int servicePack = 0;
        int hotfix = 0;
        int patch = 0;
        String catchall = "";
        String buildDataValue = "";
        boolean err = false;

        try {
        	if (clazz == null) {
                clazz = CIVersionDO.class;
            }
            // The code source location can be a directory as well as a jar. Here it is always read
            // through a jar: URL.
            String classContainer = clazz.getProtectionDomain().getCodeSource().getLocation().toString();
            // A location that already starts with jar: is assumed to end with "!/" before the
            // manifest path is appended.
            if (classContainer.startsWith("jar:")) {
                manifestUrl = new URL(classContainer + "META-INF/MANIFEST.MF");
            }
            else {
                manifestUrl = new URL("jar:" + classContainer + "!/META-INF/MANIFEST.MF");
            }
            // Load the manifest
            Manifest manifest = new Manifest(manifestUrl.openStream());
            Attributes attr = manifest.getMainAttributes();
    		majorVersion = attr.getValue("Major-Version");	
    		minorVersion = attr.getValue("Minor-Version");
    		servicePackVersion = attr.getValue("ServicePack-Version");
    		hotfixVersion = attr.getValue("HotFix-Version");
    		patchVersion = attr.getValue("Patch-Version");
    		catchallVersion = attr.getValue("CatchAll-Version");
    		buildData = attr.getValue("Implementation-Version");
        }
        catch (IOException e) {
            throw new ApplicationException(e);
        }
        // Parse
        try {
            // Every attribute, including Implementation-Version, must be present. If any one is
            // missing, the whole load fails.
            if (majorVersion != null && minorVersion != null && servicePackVersion != null 
            		&& hotfixVersion != null && patchVersion != null && catchallVersion != null && buildData != null) {
                major = Integer.parseInt(majorVersion);
                minor = Integer.parseInt(minorVersion);
                servicePack = Integer.parseInt(servicePackVersion);
                hotfix = Integer.parseInt(hotfixVersion);
                patch = Integer.parseInt(patchVersion);
                catchall = catchallVersion;
                buildDataValue = buildData;
            }
            else {
                err = true;
            }
        }
        catch (NumberFormatException ne) {
            err = true;
        }
        // The message prints buildDataValue, which is still "" at this point, and not the raw
        // buildData that was read.
        if (err) {
            StringBuffer errMess = new StringBuffer(200);
            errMess.append("Missing or invalid version number properties file - should be in com.ralnoro.analtics.crm.ma - ");
            errMess.append("Major = ");
            errMess.append(majorVersion);
            errMess.append(", Minor = ");
            errMess.append(minorVersion);
            errMess.append(", Service Pack = ");
            errMess.append(servicePackVersion);
            errMess.append(", Hotfix = ");
            errMess.append(hotfixVersion);
            errMess.append(", Patch = ");
            errMess.append(patchVersion);
            errMess.append(", Catchall = '");
            errMess.append(catchallVersion);
            errMess.append(", BuildData = '");
            errMess.append(buildDataValue);
            errMess.append("'");
            throw new ApplicationException(errMess);            
        }
        return new CIVersionDO(major, minor, servicePack, hotfix, patch, catchall, buildData);
            
    }
}
