package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.util.log.CommonLoggerFactoryInterface;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.workspace.Workspace;

/**
 * Makes the loggers of the prompt library write to the log of the workspace.
 */
public class DISPromptLogFactory implements CommonLoggerFactoryInterface
{
    /**
     * Created when the class loads. The private constructor keeps this the only instance.
     */
    private static final DISPromptLogFactory INSTANCE = new DISPromptLogFactory();

    private DISPromptLogFactory()
    {
    }

    /**
     * @return the factory.
     */
    public static DISPromptLogFactory getInstance()
    {
        return INSTANCE;
    }

    public CommonLoggerInterface makeNewLoggerInstance(String sName)
    {
        // Each call wraps a new adapter around the workspace logger of that name.
        return new DISPromptLogAdapter(Workspace.getLogger(sName));
    }
}
