package com.ralnoro.etl.models.job.transforms.dataValidation;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.job.impl.CodeSegment;
import com.ralnoro.workspace.WsColumnMetadataUtil;

import javax.swing.Icon;

/**
 * A class for temporary columns dynamically inserted into a table.
 */
public class TempColumn
{
	/**
	 * The description is also used as the label, the tooltip and the start of the display name.
	 */
	private String m_sDesc;
	private String m_sName;
	/**
	 * Type 0 is treated as character by getLengthStatement; any other value is written without
	 * "$".
	 */
	private int m_iSASType;
	private int m_iLength;
	private String m_format,
	m_informat;

	/**
	 * Leaves format and informat empty, so no format or informat clause is written.
	 */
	public TempColumn(String name, String desc, int length, int sasType) 
	{
		this(name, desc, length, sasType, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public TempColumn(String name, String desc, int length, int sasType, String format, String informat) 
	{
		m_sDesc = desc;
		m_sName = name;
		m_iSASType = sasType;
		m_iLength = length;
		m_format = format;
		m_informat = informat;
	}

	/**
	 * Generate a label statement for this TempColumn.
	 * <p>
	 * This method invokes the CodeSegment method, getLabelStatement(String).
	 * 
	 * @return a label statement for this TempColumn.
	 */
	public String getLabelStatement()
	{
		// Always returns a value, so callers that test for an empty label depend on what
		// CodeSegment returns for the description.
		return CodeSegment.getLabelStatement(m_sDesc).toString();
	}

	/**
	 * Generate a format statement for this TempColumn.  If the columns format is null or an empty string,
	 * no format statement is generated.
	 * 
	 * @return a format statement for this TempColumn.
	 */
	public String getFormatStatement()
	{
		StringBuffer formatStatement = new StringBuffer();
		
		String format = getFormat();
		
		// Null and empty formats both give an empty string, which callers treat as "no clause".
		if (format != null && !"".equals(format)) //$NON-NLS-1$
			formatStatement.append("format = ").append(getFormat()); //$NON-NLS-1$
		
		return formatStatement.toString();			
	}

	/**
	 * Generate an informat statement for this column.  If the columns informat is null or an empty string,
	 * no informat statement is generated.
	 * 
	 * @return an informat statement for this TempColumn.
	 */
	public String getInformatStatement()
	{
		StringBuffer informatStatement = new StringBuffer();

		String informat = getInFormat();
		
		if (informat != null && !"".equals(informat)) //$NON-NLS-1$
			informatStatement.append("informat = ").append(getInFormat()); //$NON-NLS-1$
		
		return informatStatement.toString();			
	}

	/**
	 * Generate a length statement for this TempColumn.  If column is a character type, the '$' sign is placed in front
	 * of the length otherwise it is not added.
	 * 
	 * @return a length statement for this TempColumn.
	 */
	public String getLengthStatement()
	{
		StringBuffer lengthStatement = new StringBuffer();
		lengthStatement.append("length = "); //$NON-NLS-1$

		// For example, length 100 with type 0 gives "length = $100"; length 8 with type 1 gives
		// "length = 8".
		if (m_iSASType == BaseColumn.TYPE_CHARACTER)
			lengthStatement.append("$"); //$NON-NLS-1$
		
		lengthStatement.append(getLength());
		
		return lengthStatement.toString();	
	}

	public String toString()
	{
		return getDisplayName();
	}

	public String getName()
	{
		return m_sName;
	}

	public int getType()
	{
		return m_iSASType;
	}

	public String getFormat()
	{
		return m_format;
	}

	public String getInFormat()
	{
		return m_informat;
	}

	public int getLength()
	{
		return m_iLength;
	}

	public String getDisplayName()
	{
		return m_sDesc + " (" + getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Icon getIcon()
	{
		return WsColumnMetadataUtil.getColumnTypeIcon(m_iSASType);
	}

	public String getToolTip()
	{
		return m_sDesc;
	}

	public void setColumnAttributes(IColumn column)
	{
		column.setName(m_sName);
		column.setDescription(m_sDesc);
		column.setType(m_iSASType);
		column.setLength(m_iLength);
		column.setFormat(m_format);
		column.setInformat(m_informat);
	}

	/**
	 * This overload takes an IColumn, so it does not override Object.equals, and collections will
	 * not use it. Format and informat are not compared. A null name throws.
	 */
	public boolean equals(IColumn column)
	{
		return m_sName.equals(column.getName())
		&& m_iSASType == column.getType()
		&& m_iLength == column.getLength();
	}
}
