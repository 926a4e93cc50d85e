/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.rom.data.live.code;

import com.ralnoro.bireport.models.rom.data.live.RomDataItem;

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
        return _codeBlockObject;
    }

    public String getGeneratedColumn()
    {
        return _generatedColumn;
    }

    public RomGeneratedColumn getGeneratedColumnObject()
    {
        return _generatedColumnObject;
    }

    public void setCodeBlock(String arg0)
    {
        _codeBlock = arg0;
    }
}
