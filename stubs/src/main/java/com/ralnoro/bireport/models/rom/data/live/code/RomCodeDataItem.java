/* Stand-in for the report model library (com.ralnoro.bireport): RomCodeDataItem, the ROM bean (plain object form) of the CodeDataItem report element. */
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
        return ElementWalker.resolve(this, getCodeBlock(), RomCodeBlock.class);
    }

    public String getGeneratedColumn()
    {
        return _generatedColumn;
    }

    public RomGeneratedColumn getGeneratedColumnObject()
    {
        return ElementWalker.resolve(this, getGeneratedColumn(), RomGeneratedColumn.class);
    }

    public void setCodeBlock(String codeBlock)
    {
        _codeBlock = codeBlock;
    }

    public void setGeneratedColumn(String generatedColumn)
    {
        _generatedColumn = generatedColumn;
    }
}
