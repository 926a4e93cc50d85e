/* Stand-in for the information map query model (business views over physical tables): an object id that is not
 * valid. */
package com.ralnoro.iquery.metadata;

public class InvalidIDException extends Exception
{
    public InvalidIDException(String message)
    {
        super(message);
    }
}
