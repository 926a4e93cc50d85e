package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a segment of explicit code used in the calculation of result columns.
 */
public class CodeBlockInfo implements ICopyable, IDependent {
    private final String name;
    private final List<CodeBlockGeneratedColumn> generatedColumns;
    private final String codePrepend;
    private final String code;
    private final String codeAppend;
    private final String astoreLib;
    private final String astoreName;
    private final List<ReferencedColumnInfo> referencedColumns;

    /**
     * @param name               non-null, non-empty name of the code block
     * @param generatedColumns-  non-null list of generated columns
     * @param codePrepend-       code that prepends this code block. non-null
     * @param code               the code segment to place into the execution flow.  non-null
     * @param codeAppend         code that appends this block.  non-null
     * @param referencedColumns  referenced columns.  non-null
     */
    public CodeBlockInfo(String     name,
                         List<CodeBlockGeneratedColumn> generatedColumns,
                         String     codePrepend,
                         String     code,
                         String     codeAppend,
                         List<ReferencedColumnInfo> referencedColumns) {
        // The inline-code constructor always leaves the astore fields null, so no astore call is
        // ever emitted for blocks built this way.
        this(name, generatedColumns, codePrepend, code, codeAppend, null, null, referencedColumns);
    }

    /**
     * @param name               non-null, non-empty name of the code block
     * @param generatedColumns-  non-null list of generated columns
     * @param codePrepend-       code that prepends this code block. non-null
     * @param astoreLib          the astore library.  non-null.
     * @param astoreName         the astore file name.  non-null.
     * @param codeAppend         code that appends this block.  non-null
     * @param referencedColumns  referenced columns.  non-null
     */
    public CodeBlockInfo(String     name,
                         List<CodeBlockGeneratedColumn> generatedColumns,
                         String     codePrepend,
                         String     astoreLib,
                         String     astoreName,
                         String     codeAppend,
                         List<ReferencedColumnInfo> referencedColumns) {
        // The astore constructor always leaves code null; getCompleteCodeString then emits the
        // astore declare and score statements between the prepend and append text.
        this(name, generatedColumns, codePrepend, null, codeAppend, astoreLib, astoreName, referencedColumns);
    }

    /**
     * Both lists are deep-copied here, so later changes to the caller's lists or their elements do
     * not reach this block. The strings are stored as given.
     */
    private CodeBlockInfo(
            String name,
            List<CodeBlockGeneratedColumn> generatedColumns,
            String codePrepend,
            String code,
            String codeAppend,
            String astoreLib,
            String astoreName,
            List<ReferencedColumnInfo> referencedColumns
            ) {
        this.name = name;
        this.generatedColumns = ICopyable.deepCopyList(generatedColumns);
        this.codePrepend = codePrepend;
        this.code = code;
        this.codeAppend = codeAppend;
        this.astoreLib = astoreLib;
        this.astoreName = astoreName;
        this.referencedColumns = ICopyable.deepCopyList(referencedColumns);
    }

    /**
     * Reuses the private constructor, so a copy deep-copies the lists again instead of sharing
     * them with the source.
     */
    protected CodeBlockInfo(CodeBlockInfo source) {
        this(source.name, source.generatedColumns, source.codePrepend, source.code, source.codeAppend,
        		source.astoreLib, source.astoreName, source.referencedColumns);
    }

    @Override
    public CodeBlockInfo copy() {
        return new CodeBlockInfo(this);
    }

    /**
     * Only generated referenced columns contribute, keyed by their xref. The set keeps first-seen
     * order and drops duplicate xrefs.
     */
    @Override
    public Collection<Object> getReferencedObjects() {
        Set<Object> retval = new LinkedHashSet<Object>();
        if (this.referencedColumns != null) { 
            for (ReferencedColumnInfo referencedColumn: this.referencedColumns)  {
                boolean isGenerated = referencedColumn.isGenerated();
                if (isGenerated) {
                	String xref = referencedColumn.getXref();
                    retval.add(xref);
                }
            }
        }
        return retval;
    }

    @Override
    public Collection<Object> getGeneratedObjects() {
        // Yields the xref of every generated column, in list order with duplicates removed. It is
        // empty when there are no generated columns.
        Set<Object> retval = new LinkedHashSet<Object>();
        if (this.generatedColumns != null) { 
            for (CodeBlockGeneratedColumn generatedColumn: this.generatedColumns)  {
            	String xref = generatedColumn.getXref();
                retval.add(xref);
            }
        }
        return retval;
    }

    /**
     * Returns a string containing the complete line of code.
     *
     * @return not null.  Can be empty.
     */
    public String getCompleteCodeString(UniqueIdentifierProvider uniqueIdentifierProvider) {
        StringBuilder retval = new StringBuilder();
        if (this.codePrepend != null) {
            retval.append(this.codePrepend);
        }
        if (this.code != null) {
            retval.append(this.code);
        }
        // The astore statements are emitted only when both library and name are set. Each call
        // draws a fresh "_astore_" identifier from the provider, so one query can hold several
        // astore objects.
        if (this.astoreLib != null && this.astoreName != null) {
            String astoreInternalName = uniqueIdentifierProvider.getUniqueIdentifierWithinQuery("_astore_");
            StringBuilder astoreCodeSting =  getAstoreCodeString(astoreInternalName, this.astoreLib, this.astoreName);
            retval.append(astoreCodeSting);
        }
        if (this.codeAppend != null) {
            retval.append(this.codeAppend);
        }
        return retval.toString();
    }

    /**
     * Fills the provided map with information about the code blocks it references indirectly.
     *
     * @param codeBlocks the map to fill in.  non-null.
     */
    public void fillReferencedCodeBlocks(Map<String,CodeBlockInfo> codeBlocks) {
        if (this.referencedColumns != null) {
            for (ReferencedColumnInfo referencedColumn: this.referencedColumns) {
                CodeDataItemInfo codeDataItem = referencedColumn.getCodeDataItem();
                if (codeDataItem != null) {
                    codeDataItem.fillReferencedCodeBlocks(codeBlocks);
                }
            }
        }
    }

    /**
     * Determines the external referenced columns.
     *
     * @return null if this code block has no referenced columns.
     */
    public Map<String, ReferencedColumnInfo> getNestedReferencedColumns() {
        Map<String, ReferencedColumnInfo> retval = null;
        if (this.referencedColumns != null) {
            retval = new LinkedHashMap<String, ReferencedColumnInfo>();
            //
            // Retrieve all of the code blocks, both direct and indirect code blocks
            // being referenced by the code data items.
            //
            Map<String, CodeBlockInfo> codeBlocks = new LinkedHashMap<String, CodeBlockInfo>();
            fillReferencedCodeBlocks(codeBlocks);
            //
            // Get the referenced columns of each of these other code blocks.
            // These columns are considered external both to this outermost
            // code block and to the inner code blocks from which they stem.
            //
            for (CodeBlockInfo codeBlock: codeBlocks.values()) {
                List<ReferencedColumnInfo> codeBlockRefs = codeBlock.getReferencedColumns();
                if (codeBlockRefs != null) {
                    addReferencedColumnsToMap(retval, codeBlockRefs);
                }
            }
            //
            // Add the direct referenced columns referenced by this code block
            //
            addReferencedColumnsToMap(retval, this.referencedColumns);
        }
        return retval;
    }

	/**
	 * Unions the code data item names of every referenced column, keeping first-seen order. It
	 * returns an empty set when there are no referenced columns.
	 */
	public Set<String> getReferencedCodeDataItems() {
		Set<String> retval = new LinkedHashSet<String>();

		if (this.referencedColumns != null) {
			for (ReferencedColumnInfo referencedColumn: this.referencedColumns) {
				Set<String> columnCodeDataItems = referencedColumn.getReferencedCodeDataItems();
				retval.addAll(columnCodeDataItems);
			}
	    }

		return retval;
	}

	public String getName() {
        return this.name;
    }

    /**
     * Returns the internal list itself and not a copy, so callers can change this block's state
     * through it.
     */
    public List<CodeBlockGeneratedColumn> getGeneratedColumns() {
        return this.generatedColumns;
    }
    public String getCodePrepend() {
        return this.codePrepend;
    }
    public String getCode() {
        return this.code;
    }
    public String getCodeAppend() {
        return this.codeAppend;
    }
    public String getAstoreLib() {
		return this.astoreLib;
	}
    public String getAstoreName() {
		return this.astoreName;
	}
    public List<ReferencedColumnInfo> getReferencedColumns() {
        return this.referencedColumns;
    }

    /**
     * Returns the first generated column whose name matches exactly, or null when none matches or
     * the name is null.
     */
    public CodeBlockGeneratedColumn getGeneratedColumn(String name) {
        CodeBlockGeneratedColumn retval = null;
        if (this.generatedColumns != null && name != null) {
            for (CodeBlockGeneratedColumn generatedColumn: this.generatedColumns) {
                String itemName = generatedColumn.getName();
                if (name.equals(itemName)) {
                    retval = generatedColumn;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * Same as getGeneratedColumn, but matches on the xref instead of the name.
     */
    public CodeBlockGeneratedColumn getGeneratedColumnFromExternalReference(String externalReference) {
        CodeBlockGeneratedColumn retval = null;
        if (this.generatedColumns != null && externalReference != null) {
            for (CodeBlockGeneratedColumn generatedColumn: this.generatedColumns) {
                String itemExternalReference = generatedColumn.getXref();
                if (externalReference.equals(itemExternalReference)) {
                    retval = generatedColumn;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * The library and name go through single-quote encoding before they are inserted as literals.
     * The internal name is inserted raw, so it must already be a valid identifier. If either
     * argument is null the result is an empty builder.
     */
    public static StringBuilder getAstoreCodeString(String astoreInternalName, String astoreLib, String astoreName) {
		StringBuilder retval = new StringBuilder();
		if (astoreLib != null && astoreName != null) {
			String quotedAstoreLib = StringUtil.encodeSingleQuoteString(astoreLib);
			String quotedAstoreName = StringUtil.encodeSingleQuoteString(astoreName);
			retval.append("declare object ").append(astoreInternalName).append("(astore);\n");
			retval.append("call ").append(astoreInternalName).append(".score(").append(quotedAstoreLib).append(",").append(quotedAstoreName).append(");\n");
		}
		return retval;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CodeBlockInfo [name=");
		builder.append(name);
		builder.append(", generatedColumns=");
		builder.append(generatedColumns);
		builder.append(", codePrepend=");
		builder.append(codePrepend);
		builder.append(", code=");
		builder.append(code);
		builder.append(", codeAppend=");
		builder.append(codeAppend);
		builder.append(", astoreLib=");
		builder.append(astoreLib);
		builder.append(", astoreName=");
		builder.append(astoreName);
		builder.append(", referencedColumns=");
		builder.append(referencedColumns);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	/*================================================================================================*\
	||                                     PRIVATE HELPER METHODS                                     ||
	\*================================================================================================*/

    /**
     * Adds the code block's referenced column to the current map.
     *
     * @param map the map.  non-null.
     * @param refColumns the list of referenced columns to add.  non-null.
     */
    private void addReferencedColumnsToMap(Map<String,ReferencedColumnInfo> map, List<ReferencedColumnInfo> refColumns) {
        // First entry wins for each name. For example, if refs A(x) and then A(y) are added, the
        // map keeps A(x).
        for (ReferencedColumnInfo refColumn: refColumns) {
            String codeBlockRefName = refColumn.getName();
            if (!map.containsKey(codeBlockRefName)) {
                map.put(codeBlockRefName, refColumn);
            }
        }
    }
}
