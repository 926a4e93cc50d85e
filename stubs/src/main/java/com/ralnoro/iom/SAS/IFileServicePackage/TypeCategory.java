/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * values of TypeCategory. */
package com.ralnoro.iom.SAS.IFileServicePackage;

public enum TypeCategory
{
    TypeCategoryFile,
    TypeCategoryDirectory;

    public int value()
    {
        return ordinal();
    }
}
