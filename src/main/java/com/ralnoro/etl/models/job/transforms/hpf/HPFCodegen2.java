package com.ralnoro.etl.models.job.transforms.hpf;

import com.ralnoro.etl.models.job.ICodeSegment;

/**
 * The hpf codegen2 of the ETL models.
 */
public class HPFCodegen2
{
    public HPFCodegen2(HPFTransformModel p0)
    {
        
    }

    public void getGeneratedCode(ICodeSegment p0)
    {
        
    }

}
