package com.ralnoro.bidata.packager;

/**
 * Package based relational query runner.
 *      &nbsp;<b>(Not yet implemented)</b>
 */

public class PackageRelationalQueryRunner
{

    /**
     * Constructor
     *
     */
    public PackageRelationalQueryRunner()
    {

    }

}
