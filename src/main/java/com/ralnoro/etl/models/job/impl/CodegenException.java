package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.metadata.remote.MdException;

/**
 * CodegenException
 */
public class CodegenException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CodegenException(MdException p0, IPhysicalTable p1)
    {
        
    }

    public CodegenException()
    {
        
    }

}
