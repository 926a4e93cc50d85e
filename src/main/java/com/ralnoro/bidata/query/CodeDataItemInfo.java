package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents information about a data item defined using explicit code equivalent
 * to core ColumnInfo object fields
 *
 */
public class CodeDataItemInfo  implements ICopyable {
    
	private final String name;
    private final String label;
    private final String usage;
    private final String format;
    private final CodeBlockGeneratedColumn generatedColumn;
    private final CodeBlockInfo codeBlockInfo;

    /**
     * @param name data item name.  required.
     * @param label data item label
     * @param usage data item usage
     * @param format the format
     * @param generatedColumn the generated column info
     * @param codeBlockInfo code block information  required.
     */
    public CodeDataItemInfo(String name,
                            String label,
                            String usage,
                            String format,
                            CodeBlockGeneratedColumn generatedColumn,
                            CodeBlockInfo codeBlockInfo) {
        // The generated column and code block are copied here, so this item never shares them with
        // the caller. Null inputs stay null.
        this.name = name;
        this.label = label;
        this.usage = usage;
        this.format = format;
        this.generatedColumn = (generatedColumn == null) ? null : generatedColumn.copy();
        this.codeBlockInfo = (codeBlockInfo == null) ? null : codeBlockInfo.copy();
    }

    protected CodeDataItemInfo(CodeDataItemInfo other) {
        this(other.name, other.label, other.usage, other.format, other.generatedColumn, other.codeBlockInfo);
    }

    @Override
    public CodeDataItemInfo copy() {
    	return new CodeDataItemInfo(this);
    }

    /**
     * Fills the provided map with information about the code blocks it references indirectly.
     *
     * @param codeBlocks the map to fill in.  non-null.
     */
    public void fillReferencedCodeBlocks(Map<String,CodeBlockInfo> codeBlocks) {
        // The recursion continues even when the block name is already in the map, so a cycle of
        // code blocks that reference each other would never end.
        if (this.codeBlockInfo != null) {
            String codeBlockName = this.codeBlockInfo.getName();
            if (!codeBlocks.containsKey(codeBlockName)) {
                codeBlocks.put(codeBlockName, this.codeBlockInfo);
            }
            //
            // Recursively process the related code blocks.
            //
            this.codeBlockInfo.fillReferencedCodeBlocks(codeBlocks);
        }
    }

    public String getName() {
        return this.name;
    }
    
    /**
     * An explicit label takes precedence, and the generated column's label is used only when it is
     * null. Usage and format below follow the same rule.
     */
    public String getLabel() {
    	String retval = this.label;
    	if (retval == null && this.generatedColumn != null) {
    		retval = this.generatedColumn.getLabel();
    	}
        return retval;
    }
    public String getUsage() {
        String retval =  this.usage;
    	if (retval == null && this.generatedColumn != null) {
    		retval = this.generatedColumn.getUsage();
    	}
        return retval;
    }
    public String getFormat() {
        String retval = this.format;
    	if (retval == null && this.generatedColumn != null) {
    		retval = this.generatedColumn.getFormat();
    	}
        return retval;
    }
    public CodeBlockGeneratedColumn getGeneratedColumn() {
		return this.generatedColumn;
	}
    public CodeBlockInfo getCodeBlockInfo() {
        return this.codeBlockInfo;
    }
    
	/**
	 * When a code block is present, the block's own set is returned in place of the empty one
	 * created above.
	 */
	public Set<String> getReferencedCodeDataItems() {
		Set<String> retval = new LinkedHashSet<String>();

		if (this.codeBlockInfo != null) {
			retval = this.codeBlockInfo.getReferencedCodeDataItems();
	    }

		return retval;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CodeDataItemInfo [name=");
		builder.append(name);
		builder.append(", label=");
		builder.append(label);
		builder.append(", usage=");
		builder.append(usage);
		builder.append(", format=");
		builder.append(format);
		builder.append(", generatedColumn=");
		builder.append(generatedColumn);
		builder.append(", codeBlockInfo=");
		builder.append(codeBlockInfo);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}


}
