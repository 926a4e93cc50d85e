/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.util.ElementWalker;

public class RomCodeDataItem extends RomDataItem
{
    private String _codeBlock;

    private RomCodeBlock _codeBlockObject;

    private String _generatedColumn;

    private RomGeneratedColumn _generatedColumnObject;

    public String getCodeBlock()
    {
        return _codeBlock;
    }

    public RomCodeBlock getCodeBlockObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getCodeBlock(), RomCodeBlock.class);
    }

    public String getGeneratedColumn()
    {
        return _generatedColumn;
    }

    public RomGeneratedColumn getGeneratedColumnObject()
    {
        return com.ralnoro.bireport.models.util.ElementWalker.resolve(this, getGeneratedColumn(), RomGeneratedColumn.class);
    }

    public void setCodeBlock(String arg0)
    {
        _codeBlock = arg0;
    }

    public void setGeneratedColumn(String arg0)
    {
        _generatedColumn = arg0;
    }
}
