package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.util.EqualsUtil;

import java.io.File;

/**
 * Identifies a LASR data file by its path and the last modified time of the
 * file, read in the constructor.
 */
public class LasrFileTimestampIdentifier
{
    /********************************************************************
     * Constructors/destructors
     *******************************************************************/
    /**
     * Creates a new LasrFileTimestampIdentifier.
     * @param lasrFilePath Path in which the LASR data resides
     * @param lasrFileName File prefix name for the LASR data file
     */
    public LasrFileTimestampIdentifier( String lasrFilePath, String lasrFileName )
    {
        // The path and file name are joined with no separator, so lasrFilePath must end with one
        // if it names a directory.
        String totalPath = lasrFilePath + lasrFileName;
        File file = new File( totalPath );
        _totalPath = totalPath;
        // lastModified gives zero when the file does not exist or cannot be read, so two
        // identifiers of missing files at the same path are equal.
        _lastModified = file.lastModified( );
    }

    /********************************************************************
     * Accessors
     *******************************************************************/

    @Override public int hashCode( )
    {
        // Sum of the path hash code and the modification time, truncated
        // to 32 bits
        int result = 0;
        if ( _totalPath != null )
        {
            result += _totalPath.hashCode( );
        }
        // The long time is added into an int and truncated; equal objects still hash alike since
        // both fields match.
        result += _lastModified;
        return result;
    }

    @Override public boolean equals( Object aThat )
    {
        if ( this == aThat ) return true;

        if ( !(aThat instanceof LasrFileTimestampIdentifier) ) return false;
        LasrFileTimestampIdentifier that =
                ( LasrFileTimestampIdentifier )aThat;
        if ( _lastModified != that._lastModified )
        {
            return false;
        }
        if ( !EqualsUtil.areEquals( _totalPath, that._totalPath ) )
        {
            return false;
        }
        return true;
    }

    /********************************************************************
     * Private Variables
     *******************************************************************/
    private String _totalPath;
    private long _lastModified;
}
