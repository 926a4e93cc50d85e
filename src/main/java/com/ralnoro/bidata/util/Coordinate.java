package com.ralnoro.bidata.util;

/**
 * A utility class to maintain a cell location.
 */
public class Coordinate
{
    private long _row = 0;
    private int _column = 0;
    
    /**
     * Construct a coordinate with a specified row and column.
     * 
     * @param row
     * @param column
     */
    public Coordinate( long row, int column )
    {
        _row = row;
        _column = column;
    }    
    
    /**
     * Calculate the hash code on a coordinate.
     * 
     * @return The hash code
     */
    @Override
    public int hashCode()
    {
       // The row is multiplied as a long then truncated to int, so large rows wrap, which is
       // consistent with equals but can collide.
       return ( int ) (_row * 31) + _column;
    }
    
    /**
     * Compare this Coordinate to another object for equality.
     * 
     * @param obj The object to perform a comparison with.
     * 
     * @return True if they are equal otherwise False
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( !(obj instanceof Coordinate) )
        {
            return false;
        }
        else if (obj == this)
        {
            return true;
        }
        else
        {
            Coordinate other = ( Coordinate ) obj;
            if (_row != other._row)
            {
                return false;
            }
            if (_column != other._column)
            {
                return false;
            }
            return true;
        }
    }        

}
