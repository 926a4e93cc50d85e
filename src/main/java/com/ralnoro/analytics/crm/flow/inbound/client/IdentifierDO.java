/*
 * Models a named identifier in inbound definitions whose id is kept equal to its name, optionally
 * tied to data grid columns. It offers a sanitized form of the name, a check for array-like type
 * codes, case-insensitive ordering, and equality by name, type and selected column. toIdentifierVO
 * copies the inherited inbound fields and converts each column structure into its VO form.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CmResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentifierDO extends InboundDO implements Comparable
{
    private static final long serialVersionUID = 5L;

    private List<DataGridStructureDO> _dataGridColumns;
    private DataGridStructureDO _dataGridColumn;

    public IdentifierDO()
    {
    }

    public IdentifierDO(String id)
    {
        setId(id);
    }

    
    /**
     * Names of the fields a concise form carries. getFieldsInConciseDO copies them into a new
     * ArrayList because the Arrays.asList list cannot grow. Unlike InboundDO, this override does
     * not start from the superclass's list.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{"name", "physicalName", "type"});
    @Override
    public List<String > getFieldsInConciseDO()
    {
        List<String > list = new ArrayList<String>();
        list.addAll(fieldsInConciseDO);
        return list;
    }
    

    public String getSanitizedName()
    {
        return sanitizeName(getName());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof IdentifierDO)
        {
            // Equality ignores the full column list: only name, type and the selected column
            // count, so identifiers with different column lists can still be equal.
            if (!this.getName().equals(((IdentifierDO) obj).getName()))
            {
                return false;
            }
            if (this.getType() != ((IdentifierDO) obj).getType())
            {
                return false;
            }
            if (this.getDataGridColumn() == null)
            {
                if (((IdentifierDO) obj).getDataGridColumn() != null)
                {
                    return false;
                }
            }
            else
            {
                if (!this.getDataGridColumn().equals(((IdentifierDO) obj).getDataGridColumn()))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the name alone, which stays consistent with equals because equal identifiers
        // always share a name.
        return this.getName().hashCode();
    }

    @Override
    public String toString()
    {
        if (_dataGridColumn != null)
        {
            return getName() + "." + _dataGridColumn.getColumnName();
        }
        else
        {
            return getName();
        }
    }

    public boolean isArray()
    {
        int type = getType();
        // type codes 5 through 9 denote the tabular/array variable types
        if ((type == 5) || (type == 6)
                || (type == 7) || (type == 9)
                || (type == 8))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Replaces each character that is neither a Unicode letter or digit nor an underscore with one
     * underscore, keeping the length. For example, "cust-id 2" becomes "cust_id_2". A null name
     * yields an empty string.
     */
    public static String sanitizeName(String name)
    {
        StringBuffer buf = new StringBuffer();
        if (name != null)
        {
            for (int i = 0; i < name.length(); i++)
            {
                char ch = name.charAt(i);
                if (!Character.isLetterOrDigit(ch) && ch != '_')
                {
                    buf.append("_");
                }
                else
                {
                    buf.append(ch);
                }
            }
        }
        return buf.toString();
    }

    public List<DataGridStructureDO> getDataGridColumns()
    {
        return _dataGridColumns;
    }

    public void setDataGridColumns(List<DataGridStructureDO> dataGridColumns)
    {
        _dataGridColumns = dataGridColumns;
    }

    public DataGridStructureDO getDataGridColumn()
    {
        return _dataGridColumn;
    }
    
    public void setDataGridColumn(DataGridStructureDO dataGridColumn)
    {
        _dataGridColumn = dataGridColumn;
    }

    public IdentifierVO toIdentifierVO()
    {
        IdentifierVO result = new IdentifierVO();
        super.updateInboundVO(result);
        result.dateModified = getDateModified();
        result.whoModified = getWhoModified();
        
        // Copies the name already on the VO into its id, matching setName, which keeps the id
        // equal to the name.
        result.id = result.name;
        // The VO always gets a list, which is empty when this object has no columns.
        result.dataGridColumns = new ArrayList<DataGridStructureVO>();
        if (this.getDataGridColumns() != null)
        {
            for (DataGridStructureDO dataGridColumn : this.getDataGridColumns())
            {
                DataGridStructureVO dataGridStructureVO = dataGridColumn.toDataGridStructureVO();
                result.dataGridColumns.add(dataGridStructureVO);
            }
        }
        if (this.getDataGridColumn() != null)
        {
            result.dataGridColumn = this.getDataGridColumn().toDataGridStructureVO();
        }
        
        return result;
    }

    @Override
    public String getDefaultNamePrefix()
    {
        return CmResources.getResource("Identifier.defaultName.fmt");
    }

    @Override
    public void setName(String name)
    {
        // Setting the name also resets the id to it, replacing any id set earlier. Callers that
        // need a different id must call setId afterwards.
        super.setName(name);
        setId(name);
    }

    @Override
    public int compareTo(Object o)
    {
        if (getName() == null && ((IdentifierDO) o).getName() != null)
        {
            return -1;
        }
        if (getName() != null && ((IdentifierDO) o).getName() == null)
        {
            return 1;
        }
        // Compares lowercased names, so "apple" against "Banana" compares "apple" with "banana"
        // and returns a negative number. A null name sorts before a non-null one.
        return getName().toLowerCase().compareTo(((IdentifierDO) o).getName().toLowerCase());
    }
}
