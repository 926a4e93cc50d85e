/*
 * Computes a fingerprint string for a table's metadata. It returns null for a null table or for a
 * table without columns.
 */
package com.ralnoro.bidata.cache;

import com.ralnoro.bidatacache.MetadataColumnInfo;
import com.ralnoro.bidatacache.MetadataTableInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheUtil 
{
    // for conversion of each byte into 2 hex characters
    private final static char[] hexArray = "0123456789abcdef".toCharArray();
    private static final long HSTART = 0xBB40E64DA205B064L;  
    private static final long HMULT = 7664345821815920749L;

    public static String hash(MetadataTableInfo table)
    {
        if (table == null) return null;  
        try
        {
            // The SHA-1 path digests the table id and then every non-null column name as UTF-8, in
            // column order. It returns 40 lowercase hex characters, two for each of the 20 digest
            // bytes.
            final MessageDigest MD = MessageDigest.getInstance("SHA-1"); 

            MetadataColumnInfo[] columns = table.getColumns(); 
            if (columns == null || columns.length == 0) return null;
            
            try { MD.update( table.getId().getBytes("UTF-8") ); } catch ( UnsupportedEncodingException e ) {}
            for ( MetadataColumnInfo column: columns )
            {
                String name = column.getName(); 
                if (name != null) 
                {
                    try { MD.update( name.getBytes("UTF-8") ); } catch ( UnsupportedEncodingException e ) {}
                }
            }

            final byte[] _hash = MD.digest();
            final int _hashLength = _hash.length;
            final char[] hexChars = new char[_hashLength * 2];
            for ( int j = 0; j < _hashLength; ++j )
            {
                // Masking turns the signed byte into 0..255; for example, byte -85 becomes 171,
                // which maps to "a" for the high nibble 10 and "b" for the low nibble 11.
                final int v = _hash[j] & 0xFF;
                hexChars[j*2] = hexArray[v >>> 4];
                hexChars[j*2 + 1] = hexArray[v & 0x0F];
            }
            return new String( hexChars );
        }
        catch (NoSuchAlgorithmException e)
        {
            // we will use hash code method instead
        }
        
        // This path runs only when no SHA-1 provider is available. Unlike the digest path, it
        // ignores the table id and skips empty names, and it returns a decimal long.
        MetadataColumnInfo[] columns = table.getColumns(); 
        
        if (columns == null || columns.length == 0) return null; 
        
        long hash = HSTART; 
         
        for (MetadataColumnInfo column : columns)
        {
            String name = column.getName(); 
            if (name != null && name.length() != 0) 
            {
                int ch = name.hashCode(); 
                // Multiplication binds tighter than XOR, so this is (hash * HMULT) ^ ch, with the
                // product wrapping on long overflow.
                hash = hash * HMULT ^ ch;  
            }
        }
        return String.valueOf(hash); 
    }
    
}
