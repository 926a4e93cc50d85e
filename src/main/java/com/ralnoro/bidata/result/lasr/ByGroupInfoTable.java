/*
 * Builds an in-memory table of by-group values from the group keys of fit-model results. The
 * constructor first creates two columns for each by-group variable and a final _key_ column. It
 * then slices each result's fixed-width group key into one value per variable. Each raw column
 * stores a Double or a String, and its "_f" companion always stores text. Row and column lookups
 * delegate to the nested ServerTableColumn objects by position. Every column holds exactly one
 * value per fit result.
 */
package com.ralnoro.bidata.result.lasr;

import com.ralnoro.bidata.format.FormatUtil;
import com.ralnoro.lasr.messages.LASRFitModelInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByGroupInfoTable extends ServerTable
{
    /**
     * Default table name. The constructor's local variable of the same name leaves it untouched;
     * only setName changes it.
     */
    private String name = "ByGroupInfo";
    /**
     * Ordered as a raw column at index 2i and its "_f" companion at 2i+1 for each by-group
     * variable, with _key_ last. splitKey and the fill loop both depend on this layout.
     */
    private List<ServerTableColumn> columns = new ArrayList<ServerTableColumn>();
    
    public ByGroupInfoTable(LASRFitModelInfo[] fitModelResult, List<String> byGroupColumnNames, List<String> byGroupFormats, Charset charset)
    {
        int totalWidth = 0;
        
        for (int i=0; i<byGroupColumnNames.size(); ++i)
        {
            String name = byGroupColumnNames.get(i);
            String format = byGroupFormats.get(i);
            int width = FormatUtil.getWidthOfFormat(format);
            // A format with no width falls back to the stored length of that column in the first
            // table of the first fit result. This case therefore reads fitModelResult[0].
            if (width == 0)
            {
                TKTab table = fitModelResult[0].getTables()[0];
                int column = table.getColumn(name);
                int[] lengths = table.getLengths();
                width = lengths[column];
            }
            // Widths are summed to size the _key_ column; the separator bytes that splitKey skips
            // are not counted. For example, widths 3 and 4 give a key format of $7.
            totalWidth += width;
            
            // User-defined formats are treated as character, so their values are kept as strings
            // rather than parsed.
            boolean isCharacterFormat = FormatUtil.isCharacterFormat(format) || FormatUtil.isUserDefinedFormat(format);
            // type 2 is character, type 1 is numeric
            int type = isCharacterFormat ? 2 : 1;
            
            ServerTableColumn column = new ServerTableColumn(name, format, width, type);
            columns.add(column);
            
            // The companion column is always character. A numeric column gets a plain character
            // format of its own width, so width 8 gives $8. A character column keeps its own
            // format.
            format = isCharacterFormat ? format : "$" +  width + ".";
            
            column = new ServerTableColumn(name + "_f", format, width, 2);
            columns.add(column);
        }
        
        ServerTableColumn keyColumn = new ServerTableColumn("_key_","$" + totalWidth + ".", totalWidth, 2);
        columns.add(keyColumn);
        
        for (LASRFitModelInfo fitModelInfo : fitModelResult)
        {
            String groupKey = fitModelInfo.getGroupKey();
            // NUL characters become spaces before splitting, so neither the key column nor the
            // sliced values contain them.
            groupKey = groupKey.replaceAll("\\x00", " ");
            
            // Returns one trimmed value per by-group variable, in column order.
            List<String> values = splitKey(groupKey, charset);
            
            for (int i = 0; i < values.size(); i++)
            {
                String value = values.get(i);
                ServerTableColumn column = columns.get(i * 2);
                ServerTableColumn column_f = columns.get(i * 2 + 1);
                
                if (column.isNumeric())
                {
                    // Lowercasing lets NAN or Nan match the missing-value test below. The "_f"
                    // companion then receives this trimmed, lowercased text too.
                    value = value.trim().toLowerCase();
                    
                    // Blank, "." and "nan" are stored as NaN. Any other text that
                    // Double.parseDouble rejects throws NumberFormatException out of the
                    // constructor.
                    if (value.isEmpty() || value.equals(".") || value.equals("nan"))
                    {
                        column.addValue(Double.NaN);
                    }
                    else
                    {
                        Double doubleValue = Double.parseDouble(value);
                        column.addValue(doubleValue);
                    }
                }
                else
                {
                    column.addValue(value);
                }
                column_f.addValue(value);
            }
            keyColumn.addValue(groupKey);
        }
    }
    
    @Override
    public Double getDoubleAt(int row, int col) throws IOException 
    {
        // Returns null for character columns; see ServerTableColumn.getDoubleAt.
        ServerTableColumn column = columns.get(col);
        return column.getDoubleAt(row);
    }

    @Override
    public Object getObjectAt(int row, int col) 
    {
        ServerTableColumn column = columns.get(col);
        return column.getObjectAt(row);
    }

    @Override
    public String getStringAt(int row, int col) throws IOException 
    {
        ServerTableColumn column = columns.get(col);
        return column.getStringAt(row);
    }

    @Override
    public int getRowCount() 
    {
        // Column 0 always exists because _key_ is added even when there are no by-group variables.
        // All columns have the same length, so any one of them gives the row count.
        return columns.get(0).getRowCount();
    }

    @Override
    public int findColumn(String labelOrName) throws IOException 
    {
        int index = getColumnIndex(labelOrName);
        if (index < 0)
        {
            String msg = "Invalid column name: " + labelOrName;
            // An unknown name raises IndexOutOfBoundsException here, whereas getColumnIndex
            // returns -1.
            throw new IndexOutOfBoundsException(msg);
        }
        return index;
    }

    @Override
    public int getColumnIndex(String colName) 
    {
        int retval = -1;
        // Matching ignores case, and the first match wins.
        for (int col = 0; col < columns.size(); col++)
        {
            ServerTableColumn column = columns.get(col);
            String name = column.getName();
            if (name.equalsIgnoreCase(colName))
            {
                retval = col;
                break;
            }
        }
        return retval;
    }

    @Override
    public List<String> getColumnNames() 
    {
        List<String> retval = new ArrayList<String>();
        for (ServerTableColumn column : columns)
        {
            String name = column.getName();
            retval.add(name);
        }
        return retval;
    }
    
    @Override
    public long getActualRowCount()
    {
        // Every row is held in memory, so the actual count equals the loaded count.
        return getRowCount();
    }
    
    @Override
    public String getName() 
    {
        return name;
    }
    
    @Override
    public void setName(String name) 
    {
        this.name = name;
    }

    @Override
    public int getColumnCount() 
    {
        return columns.size();
    }

    @Override
    public List<Object> getRow(int row) throws IOException 
    {
        // Values come in column order: raw and "_f" pairs, then the key.
        List<Object> retval = new ArrayList<Object>();
        for (ServerTableColumn column : columns)
        {
            Object value = column.getObjectAt(row);
            retval.add(value);
        }
        return retval;
    }

    @Override
    public boolean isNumeric(int col) 
    {
        ServerTableColumn column = columns.get(col);
        boolean retval = column.isNumeric();
        return retval;
    }

    /**
     * Renders a tab-separated text grid with numeric columns right-aligned and character columns
     * left-aligned. Headers are padded to the column width. Cells are padded to the larger of the
     * column width and the name length. For example, "_key_" over width 3 pads its cells to 5 but
     * adds no padding to the header.
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        
        builder.append("[ByGroupInfoTable name=").append(name);
        
        if (columns.size() > 0)
        {
            builder.append("\n");
            
            int rowCount = getRowCount();
            int colCount = columns.size();
            
            List<Integer> colWidths = new ArrayList<Integer>();
            List<Integer> rowCounts = new ArrayList<Integer>();
            
            for (int col=0; col<colCount; ++col)
            {
                if (col > 0)
                {
                    builder.append("\t");
                }

                ServerTableColumn column = columns.get(col);
                
                int colRowCount = column.getRowCount();
                rowCounts.add(colRowCount);

                String colName = column.getName();
                int colNameWidth = colName.length();
                
                int colWidth = column.getWidth();
                int width = Math.max(colWidth, colNameWidth);
                
                colWidths.add(width);
                
                boolean isNumeric = column.isNumeric();
                if (isNumeric)
                {
                    for (int i=0; i<colWidth-colName.length(); ++i)
                    {
                        builder.append(" ");
                    }

                    builder.append(colName);
                }
                else
                {
                    builder.append(colName);
                    
                    for (int i=0; i<colWidth-colName.length(); ++i)
                    {
                        builder.append(" ");
                    }
                }
            }
            builder.append("\n");
            
            for (int row=0; row<rowCount; ++row)
            {
                for (int col=0; col<colCount; ++col)
                {
                    ServerTableColumn column = columns.get(col);

                    // A column with fewer values than column 0 prints blank cells instead of
                    // failing.
                    String cellString = row<rowCounts.get(col) ? column.getStringAt(row) : "";
                    int colWidth = colWidths.get(col);
                    
                    boolean isNumeric = column.isNumeric();
                    
                    if (col > 0)
                    {
                        builder.append("\t");
                    }
                    
                    if (isNumeric)
                    {
                        for (int i=0; i<colWidth-cellString.length(); ++i)
                        {
                            builder.append(" ");
                        }

                        builder.append(cellString);
                    }
                    else
                    {
                        builder.append(cellString);
                        
                        for (int i=0; i<colWidth-cellString.length(); ++i)
                        {
                            builder.append(" ");
                        }
                    }
                }
                builder.append("\n");
            }
        }
        builder.append("\n]");
        return builder.toString();
    }
    
    /**
     * Cuts the key by byte count in the given charset, not by characters. Each field takes its
     * column's width, then one separator byte is skipped. With widths 3 and 4, the key "abc def "
     * yields bytes 0-3 "abc" and bytes 4-8 "def ", which trims to "def".
     */
    private List<String> splitKey(String groupKey, Charset charset)
    {
        List<String> retval = new ArrayList<String>();

        List<Integer> widths = new ArrayList<Integer>();
        // Visits only the even-index raw columns; the bound size-1 stops before the trailing _key_
        // column.
        for (int i = 0; i < columns.size() - 1; i += 2)
        {
            ServerTableColumn column = columns.get(i);
            int width = column.getWidth();
            widths.add(width);
        }
        
        int startIndex = 0;
        byte[] groupKeyBytes = groupKey.getBytes(charset);
        int groupKeyLength = groupKeyBytes.length;
        
        for (int width : widths)
        {
            int endIndex = startIndex + width;
            
            // Clamping both ends keeps copyOfRange in bounds for short keys. With key "ab" and
            // widths 3 and 4, the second slice runs from 2 to 2 and is empty, so a numeric column
            // records NaN.
            if (endIndex > groupKeyLength)
            {
                endIndex = groupKeyLength;
            }
            if (startIndex > groupKeyLength)
            {
                startIndex = groupKeyLength;
            }
            
            byte[] groupValueBytes = Arrays.copyOfRange(groupKeyBytes, startIndex, endIndex);
            String groupValue = new String(groupValueBytes, charset);
            
            retval.add(groupValue.trim());
            
            startIndex += (width + 1);
        }
        
        return retval;
    }
        
    /**
     * Holds one by-group column's values in a list that grows by one entry per row through
     * addValue. getValues returns that live list, not a copy.
     */
    public class ServerTableColumn
    {
        private final String name;
        private final String format;
        private final int width;
        private final int type;
        private List<Object> values = new ArrayList<Object>();
        
        public ServerTableColumn(String name, String format, int width, int type)
        {
            this.name = name;
            this.format = format;
            this.width = width;
            this.type = type;
        }
        
        public String getName()
        {
            return name;
        }
        
        public String getFormat()
        {
            return format;
        }
        
        public int getWidth()
        {
            return width;
        }
        
        public int getType()
        {
            return type;
        }
        
        public List<Object> getValues()
        {
            return values;
        }
        
        public void setValues(List<Object> values)
        {
            this.values = values;
        }
        
        public void addValue(Object value)
        {
            values.add(value);
        }
        
        public boolean isNumeric()
        {
            return type == 1;
        }
        
        public Object getObjectAt(int row)
        {
            return values.get(row);
        }

        public Double getDoubleAt(int row)
        {
            Double retval = null;
            Object value = values.get(row);
            
            if (isNumeric())
            {
                // The constructor stores only Double values in numeric columns, so this cast
                // succeeds. Character columns return null.
                retval = (Double) value;
            }
            return retval;
        }
        
        public String getStringAt(int row)
        {
            String retval = null;
            Object value = values.get(row);
            
            // A null value stays null, and NaN is rendered as "NaN".
            if (value != null)
            {
                retval = value.toString();
            }
            return retval;
        }
        
        public int getRowCount()
        {
            return values.size();
        }
        
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("ServerTableColumn [name=");
            builder.append(name);
            builder.append(", type=");
            builder.append(type);
            builder.append(", values=");
            builder.append(values);
            builder.append(", [super: ");
            builder.append(super.toString());
            builder.append("]]");
            return builder.toString();
        }
    }
}
