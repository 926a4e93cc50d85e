/*
 * Decides whether cached data still matches its table by comparing a table modification time and
 * an authorization signature. Two stamps are equal only when both times are nonzero and equal, and
 * the signatures are either both absent or the same byte for byte. The signature is cloned when it
 * is set, so later edits to the caller's array do not change a stored stamp.
 */
package com.ralnoro.bidata.datasource;

/**
 * Stamp made of a table modification time and an authorization signature,
 * compared to decide whether cached data still matches.
 */
public class LasrDataSourceUniqueCacheStamp
{
    /********************************************************************
     * Accessors
     *******************************************************************/
    public void setTableModificationTime( double tableModificationTime )
    {
        _tableModificationTime = tableModificationTime;
    }
    public void setAuthorizationSignature( byte []authorizationSignature )
    {
        // Cloning a null array throws NullPointerException, so a stamp with no signature must
        // simply never call this setter.
        _authorizationSignatureByteArray = authorizationSignature.clone();
    }
    @Override public int hashCode( )
    {
        // With assertions enabled this throws AssertionError; otherwise every stamp hashes to 42,
        // which agrees with equals but puts all stamps in one bucket.
        assert( false ) : "hashCode not designed";
        return 42;
    }
    @Override public boolean equals( Object aThat )
    {
        if ( this == aThat ) return true;

        if ( !(aThat instanceof LasrDataSourceUniqueCacheStamp) ) return false;
        LasrDataSourceUniqueCacheStamp that =
                ( LasrDataSourceUniqueCacheStamp )aThat;
        // A modification time of zero never matches
        if ( _tableModificationTime == 0 ||
                that._tableModificationTime == 0 )
        {
            return false;
        }
        if ( _tableModificationTime != that._tableModificationTime )
        {
            return false;
        }
        // Without signatures on either side, equal modification times match
        if ( _authorizationSignatureByteArray == null &&
             that._authorizationSignatureByteArray == null )
        {
            return true;
        }
        // Only one side has a signature here, which counts as a mismatch.
        if ( _authorizationSignatureByteArray == null ||
             that._authorizationSignatureByteArray == null )
        {
            return false;
        }
        if ( _authorizationSignatureByteArray.length !=
             that._authorizationSignatureByteArray.length )
        {
            return false;
        }
        // Compares each byte in turn; the length check above keeps both indexes in range.
        for ( int index = 0; index < _authorizationSignatureByteArray.length; index++ )
        {
            byte ourByte = _authorizationSignatureByteArray[ index ];
            byte theirByte = that._authorizationSignatureByteArray[ index ];
            if ( ourByte != theirByte )
            {
                return false;
            }
        }
        return true;
    }

    /********************************************************************
     * Private Variables
     *******************************************************************/
    private double _tableModificationTime = 0;
    private byte []_authorizationSignatureByteArray =  null;
}
