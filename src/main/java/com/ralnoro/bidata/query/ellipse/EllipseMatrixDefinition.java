/*
 * Holds the settings of an ellipse matrix query: a list of cell definitions, an optional category,
 * and the semi-major, semi-minor, slope and inverse-slope output columns. Each cell definition
 * pairs a row variable with a column variable and a result definition. Each of the four shape
 * columns may be given both at top level and in the cell group, and the getters prefer the
 * cell-group one. Input variables are not stored but derived from the cells, in first-seen order
 * and without duplicates. A cell result definition can be searched for a synthetic column by
 * purpose; the copy constructor deep-copies the cell list but shares that result definition.
 */
package com.ralnoro.bidata.query.ellipse;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.GenericSyntheticItems;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Information about a query for Ellipse Matrix.
 * 
 */
public class EllipseMatrixDefinition extends AbstractProceduralQueryDefinition {
	
	/**
	 * Leaves every field null, so getCellDefinitionList and getInputVariables return empty lists.
	 */
	public EllipseMatrixDefinition() {
	}

	/**
	 * Construct from Rom.
	 * 
	 * @param romDataDefinition
	 *            contains the definition of the query in Rom.
	 * @param dataItemResolutionInfo
	 *            contains info for resolving data item references.
	 * @param expressionParameterList
	 *            contains expression parameters. may be null if there are none.
	 */
	public EllipseMatrixDefinition(final RomDataDefinition romDataDefinition,
			final DataItemResolutionInfo dataItemResolutionInfo,
			final List<ExpressionParameterInterface> expressionParameterList) {
		// Fields are filled only by readRom from the given Rom definition; the expression
		// parameter list may be null.
		readRom(romDataDefinition,
				dataItemResolutionInfo,
				expressionParameterList);
	}

	/**
	 * Each entry is read as a CellDefinition from the cellDefinition class group. The field stays
	 * null until read, and getCellDefinitionList reports that null as an empty list.
	 */
	@RomInfo(purpose="cellDefinitions",
			classGroupNames="cellDefinition",
			classes=CellDefinition.class,
			list=true)
	private List<CellDefinition> _cellDefinitionList = null;

	@RomInfo(purpose="category",
			romType=RomType.Reference,
			required=false,
			list=false)
	private String  _categoryIdentifier = null;

	/**
	 * Top-level shape columns; each is returned only when its cell-group counterpart below is
	 * null.
	 */
	@RomInfo(purpose="semiMajor", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="ellipse.semiMajor.txt")
	private GenericSyntheticColumn _semiMajorColumn = null;

	@RomInfo(purpose="semiMinor", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="ellipse.semiMinor.txt")
	private GenericSyntheticColumn _semiMinorColumn = null;

	@RomInfo(purpose="slope", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="ellipse.slope.txt")
	private GenericSyntheticColumn _slopeColumn = null;

	@RomInfo(purpose="inverseSlope", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="ellipse.inverseSlope.txt")
	private GenericSyntheticColumn _inverseSlopeColumn = null;

	/**
	 * Cell-group shape columns; when set, each takes precedence over the top-level column of the
	 * same purpose.
	 */
	@RomInfo(group = "cell", purpose = "semiMajor", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "ellipse.semiMajor.txt")
	private GenericSyntheticColumn _semiMajorColumnCell = null;

	@RomInfo(group = "cell", purpose = "semiMinor", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "ellipse.semiMinor.txt")
	private GenericSyntheticColumn _semiMinorColumnCell = null;

	@RomInfo(group = "cell", purpose = "slope", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "ellipse.slope.txt")
	private GenericSyntheticColumn _slopeColumnCell = null;

	@RomInfo(group = "cell", purpose = "inverseSlope", romType = RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "ellipse.inverseSlope.txt")
	private GenericSyntheticColumn _inverseSlopeColumnCell = null;

	/**
	 * Result definition whose synthetic columns are looked up per cell.
	 */
	@RomInfo(purpose = "cell", localizeToken="results.txt")
	private ResultDefinition _cellGenericResultDefinition = null;

	/**
	 * Deep copy constructor.
	 * 
	 * @param source
	 *            the source from other object.
	 */
	public EllipseMatrixDefinition(final EllipseMatrixDefinition source) {
		super(source);
		
		_categoryIdentifier = source._categoryIdentifier;

		_semiMajorColumn = copySyntheticColumn(source._semiMajorColumn);
		_semiMinorColumn = copySyntheticColumn(source._semiMinorColumn);
		_slopeColumn = copySyntheticColumn(source._slopeColumn);
		_inverseSlopeColumn = copySyntheticColumn(source._inverseSlopeColumn);
		
		// Cell definitions are deep-copied through ICopyable.deepCopyList, while each shape column
		// goes through copySyntheticColumn.
		_cellDefinitionList = ICopyable.deepCopyList(source._cellDefinitionList);
		_semiMajorColumnCell = copySyntheticColumn(source._semiMajorColumnCell);
		_semiMinorColumnCell = copySyntheticColumn(source._semiMinorColumnCell);
		_slopeColumnCell = copySyntheticColumn(source._slopeColumnCell);
		// The cell result definition is shared with the source.
		_cellGenericResultDefinition = source._cellGenericResultDefinition;
		_inverseSlopeColumnCell = copySyntheticColumn(source._inverseSlopeColumnCell);
	}

	/**
	 * Get list of distinct input variables in cell list.
	 * Duplicate variables are removed.
	 * 
	 * 
	 * @return list of input variable identifiers.
	 */
	public List<String> getInputVariables() {
		// The list keeps first-seen order and the LinkedHashSet makes the membership checks cheap.
		// The row is checked before the column in each cell, so cells (A,B), (A,C) and (B,C) give
		// [A, B, C].
		List<String> inputVariableList = new ArrayList<String>();
		Set<String> inputVariableSet = new LinkedHashSet<String>();
		
		if (_cellDefinitionList != null) {
			for (CellDefinition cellDefinition : _cellDefinitionList) {
				String rowVariableIdentifier = cellDefinition.getRowVariableIdentifier();
				String columnVariableIdentifier = cellDefinition.getColumnVariableIdentifier();
				
				// Null identifiers are skipped, so a cell that fails CellDefinition.isValid can
				// still contribute its other variable.
				if (rowVariableIdentifier != null && !inputVariableSet.contains(rowVariableIdentifier)) {
					inputVariableList.add(rowVariableIdentifier);
					inputVariableSet.add(rowVariableIdentifier);
				}
				
				if (columnVariableIdentifier != null && !inputVariableSet.contains(columnVariableIdentifier)) {
					inputVariableList.add(columnVariableIdentifier);
					inputVariableSet.add(columnVariableIdentifier);
				}
			}
		}
		
		return inputVariableList;
	}	

	/**
	 * Return the list of cellDefinition.
	 * 
	 * 
	 * @return the list of cellDefinition
	 */
	public List<CellDefinition> getCellDefinitionList() {

		// A null field yields a new empty list that is not stored, so adding to it changes
		// nothing. Otherwise the stored list itself is returned, and changes to it affect this
		// definition.
		if (null == _cellDefinitionList) {
			return new ArrayList<CellDefinition>();
		}
		return _cellDefinitionList;
	}
	
	@Override
	public EllipseMatrixDefinition copy() {
		return new EllipseMatrixDefinition(this);
	}
	
	
	/**
	 * @return the categoryIdentifier
	 */
	public String getCategoryIdentifier() {
		return _categoryIdentifier;
	}

	/**
	 * Walks the result definition's synthetic item groups in order and returns the first column
	 * registered under the given purpose, skipping null entries. It returns null when there is no
	 * result definition, no item list or no match.
	 */
	public GenericSyntheticColumn getGenericSyntheticColumnFromCellResult(final String purpose) {
		if (null != _cellGenericResultDefinition) {
			List<GenericSyntheticItems> genericSyntheticColumnList = _cellGenericResultDefinition
					.getSyntheticItemsList();
			if (null != genericSyntheticColumnList) {
				for (GenericSyntheticItems genericSyntheticItems : genericSyntheticColumnList) {
					if (null != genericSyntheticItems && null != genericSyntheticItems.getColumn(purpose)) {
						return genericSyntheticItems.getColumn(purpose);
					}
				}
			}
		}
		return null;

	}


	/**
	 * If both the cell and top-level semi-major columns are set, the cell one is returned; if only
	 * the top-level one is set, that is returned; if neither, null.
	 */
	public GenericSyntheticColumn getSemiMajorColumn() {

		if (_semiMajorColumnCell != null) {
			return _semiMajorColumnCell;
		}
		return _semiMajorColumn;
	}

	public GenericSyntheticColumn getSemiMinorColumn() {
		if (_semiMinorColumnCell != null) {
			return _semiMinorColumnCell;
		}
		return _semiMinorColumn;
	}

	/**
	 * Same cell-first rule as the semi-major getter.
	 */
	public GenericSyntheticColumn getSlopeColumn() {
		if (_slopeColumnCell != null) {
			return _slopeColumnCell;
		}
		return _slopeColumn;
	}

	public GenericSyntheticColumn getInverseSlopeColumn() {
		if (_inverseSlopeColumnCell != null) {
			return _inverseSlopeColumnCell;
		}
		return _inverseSlopeColumn;
	}
	
	/**
	 * This query needs neither license.
	 */
	@Override
	public boolean requiresStatisticsLicenseToRun() { return false; }
    
    @Override
	public boolean requiresDmmlLicenseToRun() { return false; }

}
