/* Stand-in for the platform's command framework: a command on a data model that is chosen by a selector; commit
 * runs it on the model. */
package com.ralnoro.commands.dataselectors;

import com.ralnoro.commands.BaseCommand;

import java.io.IOException;

public abstract class BaseSelectorCommand extends BaseCommand
{
    protected Object model;

    public Object getModel()
    {
        return model;
    }

    public void setModel(Object model)
    {
        this.model = model;
    }

    /** Takes the model to run on. */
    protected void commit(Object model) throws IOException
    {
        this.model = model;
    }

    /** Runs the command on its model. */
    public void commit() throws IOException
    {
        execute(model);
    }

    public void execute(Object target)
    {
        this.model = target;
    }
}
