/* Stand-in for the workspace server client (the server that runs submitted code and serves its files): the
 * holder of an out parameter of a sequence of TypeCategory. */
package com.ralnoro.iom.SAS.IFileServicePackage;

public final class TypeCategorySeqHolder
{
    public TypeCategory[] value;

    public TypeCategorySeqHolder()
    {
    }
}
