/*
 * Carries an identifier to the client in public data grid column fields and rebuilds the domain
 * object from them, converting each column back to its domain form.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import java.util.ArrayList;
import java.util.List;

public class IdentifierVO extends InboundVO
{
    private static final long serialVersionUID = 1L;
    
    public  List<DataGridStructureVO> dataGridColumns;
    public  DataGridStructureVO       dataGridColumn;

    public IdentifierDO toIdentifierDO()
    {
        IdentifierDO result = new IdentifierDO();
        result.setName(name);
        result.setPhysicalName(physicalName);
        // Must follow setName, because setName overwrites the id with the name; this call restores
        // the VO's own id.
        result.setId(id);
        result.setType(type);
        result.setDescription(description);
        List<DataGridStructureDO> columns = new ArrayList<DataGridStructureDO>();
        for (DataGridStructureVO column : dataGridColumns)
        {
            columns.add(column.toDataGridStructureDO());
        }
        result.setDataGridColumns(columns);
        if (dataGridColumn == null)
        {
            result.setDataGridColumn(null);
        }
        else
        {
            result.setDataGridColumn(dataGridColumn.toDataGridStructureDO());
        }
        return result;
    }
    
}
