package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.inputdata.ColumnVO;
import com.ralnoro.analytics.mo.client.model.inputdata.TableVO;
import com.ralnoro.analytics.mo.model.AttributeType;
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Converter responsible for creating client model objects from da objects and vice versa.
 *
 */
public class TableConverter {

	/**
	 * Create list of TableVO objects from list of TableDO objects.
	 *
	 * @param tablesDO list of Table model objects
	 * @return list result of TableVO Objects
	 */
	public List<TableVO> createTablesVO(List<TableDO> tablesDO) {
		// A null input list gives an empty list, never null; null elements are kept as null
		// entries, in order.
		List<TableVO> tablesVO = new ArrayList<TableVO>();

		if (tablesDO != null) {
			for (TableDO tableDO : tablesDO) {
				TableVO tableVO = createTableVO(tableDO);
				tablesVO.add(tableVO);
			}
		}

		return tablesVO;
	}

	/**
	 * Get TableVO's physicalName property if TableVO object is not null.
	 *
	 * @param tableVO the Table VO Object
	 * @return String
	 */
	public String getPhysicalTableName(TableVO tableVO) {
		// Returns an empty string rather than null when the table is null, so callers can
		// concatenate without a check. A non-null table with a null physicalName still returns
		// null.
		String name = (tableVO != null) ? tableVO.physicalName : "";

		return name;
	}

	/**
	 * Get ColumnVO's physicalName property if ColumnVO object is not null.
	 *
	 * @param columnVO the Column VO Object
	 * @return String
	 */
	public String getPhysicalColumnName(ColumnVO columnVO) {
		// Same contract as getPhysicalTableName: empty string only for a null column.
		String name = (columnVO != null) ? columnVO.physicalName : "";

		return name;
	}

	/**
	 * Create TableVO object from TableDO object.
	 *
	 * @param tableDO the Table DO Object
	 * @return TableVO result the Table VO Object
	 */
	public TableVO createTableVO(TableDO tableDO) {
		// Stays null for a null input, so callers must check the result.
		TableVO tableVO = null;

		if (tableDO != null) {
			tableVO = new TableVO();
			tableVO.metadataId = tableDO.getMetadataId();
			tableVO.name = tableDO.getName();
			tableVO.physicalName = tableDO.getPhysicalName();
			tableVO.columns = createColumnsVO(tableDO.getColumns());

			// Every converted table is tagged "table"; nothing from the DO selects the object
			// type.
			tableVO.objectType = "table";

			// library properties are left empty
			tableVO.libref = "";
			// libref and libraryName are set to empty strings, not copied, so they are lost after
			// a round trip; createTableDO never reads them.
			tableVO.libraryName = "";
			tableVO.tableTypeCode = tableDO.getTableTypeCode();
		}

		return tableVO;
	}

	/**
	 * Create ColumnVO Object from List columnsDO Objects.
	 *
	 * @param columnsDO list of the ColumnDO Objects
	 * @return columnsVO the ColumnVO Object list result
	 */
	public List<ColumnVO> createColumnsVO(List<ColumnDO> columnsDO) {
		// Null elements in the input become null entries here, so the result can hold nulls at the
		// same positions.
		List<ColumnVO> columnsVO = new LinkedList<ColumnVO>();

		if (columnsDO != null) {
			for (ColumnDO columnDO : columnsDO) {
				ColumnVO columnVO = createColumnVO(columnDO);
				columnsVO.add(columnVO);
			}
		}

		return columnsVO;
	}

	/**
	 * Create ColumnVO Object from ColumnDO Object.
	 *
	 * @param columnDO the Column DO object
	 * @return ColumnVO the result Column VO object
	 */
	public static ColumnVO createColumnVO(ColumnDO columnDO) {
		ColumnVO columnVO = null;

		if (columnDO != null) {
			columnVO = new ColumnVO();
			columnVO.metadataId = columnDO.getMetadataId();
			columnVO.name = columnDO.getName();
			columnVO.physicalName = columnDO.getPhysicalName();
			columnVO.attributeTypeCode = getColumnAttributeTypeCode(columnDO);
		}

		return columnVO;
	}

	/**
	 * Get Variable AttributeTypeCode.
	 *
	 * @param columnDO the Column DO Object
	 * @return columnAttributeType the AttributeType result
	 */
	public static int getColumnAttributeTypeCode(ColumnDO columnDO) {
		int columnAttributeType = 0;

		// Codes are 0 for integer, 1 for decimal and 2 for string; any other attribute type also
		// yields 0, the same as integer. A null column or null attribute type throws here.
		if (columnDO.getAttributeType().isInteger()) {
			columnAttributeType = 0;
		}
		else if (columnDO.getAttributeType().isDecimal()) {
			columnAttributeType = 1;
		}
		else if (columnDO.getAttributeType().isString()) {
			columnAttributeType = 2;
		}

		return columnAttributeType;
	}

	/**
	 * Create TableDO Object from TableVO Object.
	 *
	 * @param tableVO the Table VO Object
	 * @return tableDO the Table DO result object
	 */
	public TableDO createTableDO(TableVO tableVO) {
		TableDO tableDO = null;

		if (tableVO != null) {
			tableDO = new TableDO();
			tableDO.setMetadataId(tableVO.metadataId);
			tableDO.setName(tableVO.name);
			tableDO.setPhysicalName(tableVO.physicalName);
			tableDO.setColumns(createColumnsDO(tableVO.columns));
			tableDO.setTableTypeCode(tableVO.tableTypeCode);
		}

		return tableDO;
	}

	/**
	 * Create List of Column DO Objects from List of Column VO Objects.
	 *
	 * @param columnsVO the list of columnsVO Objects
	 * @return columnsDO the result list with ColumnDO Objects
	 */
	public List<ColumnDO> createColumnsDO(List<ColumnVO> columnsVO) {
		// Mirrors createColumnsVO: a null list gives an empty list, and null elements are kept as
		// null.
		List<ColumnDO> columnsDO = new LinkedList<ColumnDO>();

		if (columnsVO != null) {
			for (ColumnVO columnVO : columnsVO) {
				ColumnDO columnDO = createColumnDO(columnVO);
				columnsDO.add(columnDO);
			}
		}

		return columnsDO;
	}

	/**
	 * Create ColumnDO Object from ColumnVO Object.
	 *
	 * @param columnVO the Column VO Object
	 * @return columnDO the Column DO result object
	 */
	public ColumnDO createColumnDO(ColumnVO columnVO) {
		ColumnDO columnDO = null;

		if (columnVO != null) {
			columnDO = new ColumnDO();
			columnDO.setMetadataId(columnVO.metadataId);
			columnDO.setName(columnVO.name);
			columnDO.setPhysicalName(columnVO.physicalName);
			// The integer code is turned back into an AttributeType; see getColumnAttributeType
			// for the default.
			columnDO.setAttributeType(getColumnAttributeType(columnVO));
		}

		return columnDO;
	}

	/**
	 * Get AttributeType from ColumnVO Object.
	 *
	 * @param columnVO the Column VO Objec
	 * @return attributeType the AttributeType result
	 */
	public static AttributeType getColumnAttributeType(ColumnVO columnVO) {
		// STRING is the default, so any code outside 0..2 maps to STRING, while the reverse
		// mapping sends unknown types to 0. The round trip is therefore not symmetric for unknown
		// values.
		AttributeType attributeType = AttributeType.STRING;

		if (columnVO.attributeTypeCode == 0) {
			attributeType = AttributeType.INTEGER;
		}
		else if (columnVO.attributeTypeCode == 1) {
			attributeType = AttributeType.DECIMAL;
		}
		else if (columnVO.attributeTypeCode == 2) {
			attributeType = AttributeType.STRING;
		}

		return attributeType;
	}
}
