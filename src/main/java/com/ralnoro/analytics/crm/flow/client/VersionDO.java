package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class VersionDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    
    private int _major = 1;
    private int _minor = 0;
    private int _micro = 0;
    private int _patch = 0;

    /**
     * Constructor.
     */
    public VersionDO()
    {
        super();
    }
    /**
     * Constructor for a version with the given major number.
     * 
     * @param major number
     */
    public VersionDO(int major)
    {
        // Parts not given keep their defaults, so VersionDO(3) is 3.0.0.0.
        this._major = major;        
    }
    /**
     * Constructor for a version with the given major and minor numbers.
     * 
     * @param major number
     * @param minor number
     */
    public VersionDO(int major, int minor)
    {
        this._major = major;        
        this._minor = minor;        
    }
    /**
     * Constructor for a version with all four numbers given.
     * 
     * @param major number
     * @param minor number
     * @param micro number
     * @param patch number
     */
    public VersionDO(int major, int minor, int micro, int patch)
    {
        this._major = major;   
        this._minor = minor;   
        this._micro = micro;   
        this._patch = patch;   
    }
    /**
     * @return the major
     */
    public int getMajor()
    {
        return _major;
    }
    /**
     * @param major the major to set
     */
    public void setMajor(int major)
    {
        this._major = major;
    }
    /**
     * @return the micro
     */
    public int getMicro()
    {
        return _micro;
    }
    /**
     * @param micro the micro to set
     */
    public void setMicro(int micro)
    {
        this._micro = micro;
    }
    /**
     * @return the minor
     */
    public int getMinor()
    {
        return _minor;
    }
    /**
     * @param minor the minor to set
     */
    public void setMinor(int minor)
    {
        this._minor = minor;
    }
    /**
     * @return the patch
     */
    public int getPatch()
    {
        return _patch;
    }
    /**
     * @param patch the patch to set
     */
    public void setPatch(int patch)
    {
        this._patch = patch;
    }
    /**
     * Increment the version to the next major release. This modifies the
     * existing version.
     */
    public void incrementMajor()
    {
        this._major++;        
    }
    /**
     * Increment the version to the next minor release. This modifies the
     * existing version.
     */
    public void incrementMinor()
    {
        this._minor++;        
    }
    /**
     * Increment the version to the next micro release. This modifies the
     * existing version.
     */
    public void incrementMicro()
    {
        this._micro++;        
    }
    /**
     * Increment the version to the next patch release. This modifies the
     * existing version.
     */
    public void incrementPatch()
    {
        this._patch++;        
    }
    
    /**
     * Equal when all four parts match, for example new VersionDO(2, 1) equals new VersionDO(2, 1,
     * 0, 0).
     */
    @Override
    public boolean equals(Object o) 
    {
        if (o instanceof VersionDO)
        {
            VersionDO vdo = (VersionDO)o;
            return vdo.getMajor() == this.getMajor()
                    && vdo.getMinor() == this.getMinor()
                    && vdo.getMicro() == this.getMicro()
                    && vdo.getPatch() == this.getPatch();
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int result = _major;
        result = 31 * result + _minor;
        result = 31 * result + _micro;
        result = 31 * result + _patch;
        return result;
    }

    @Override
    public String toString()
    {
        return _major + "." + 
                _minor + "." + 
                _micro + "." +
                _patch;
    }
}
