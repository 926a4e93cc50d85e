/*
 * Holds the settings of a single ellipse query: the input variables, an optional category, an
 * optional primary data definition, and synthetic output columns. Those columns are the row and
 * column variable and origin, plus the semi-major, semi-minor, slope and inverse-slope values. A
 * definition is built in one of three ways: empty, from a Rom data definition through readRom, or
 * as a copy of another. The private fields have no setters and are exposed only through getters.
 * The copy constructor passes the input-variable list through CollectionUtil.copyList and each
 * synthetic column through copySyntheticColumn, while identifier strings are shared.
 */
package com.ralnoro.bidata.query.ellipse;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.util.CollectionUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Information about a query for Ellipse.
 * 
 */
public class EllipseDefinition extends AbstractProceduralQueryDefinition {
	
	/**
	 * Leaves every field null; no Rom is read.
	 */
	public EllipseDefinition() {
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
	public EllipseDefinition(final RomDataDefinition romDataDefinition, final DataItemResolutionInfo dataItemResolutionInfo,
			final List<ExpressionParameterInterface> expressionParameterList) {
		// All field values come from readRom, which receives the Rom definition, the resolution
		// info and the possibly null expression parameter list unchanged.
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
	}

	/**
	 * Required list of references to the variables the ellipse is drawn over. It stays null until
	 * read or copied, and getInputVariables turns that null into an empty list.
	 */
	@RomInfo(purpose="inputVariables",
			romType=RomType.Reference,
			required=true,
			list=true)
	private List<String> _inputVariables = null;
	
	/**
	 * Optional single reference; null when the Rom supplies none.
	 */
	@RomInfo(purpose="category",
			romType=RomType.Reference,
			required=false,
			list=false)
	private String  _categoryIdentifier = null;
	
	/**
	 * The row and column groups both use the purposes variable and origin, so only the group name
	 * keeps these four columns apart.
	 */
	@RomInfo(group="row", purpose="variable", romType=RomType.SyntheticStringColumn, localizeToken="ellipse.variable.txt")
	private GenericSyntheticColumn _rowVariableColumn = null;

	@RomInfo(group="row", purpose="origin", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="ellipse.origin.txt")
	private GenericSyntheticColumn _rowOriginColumn = null;

	@RomInfo(group="column", purpose="variable", romType=RomType.SyntheticStringColumn, localizeToken="ellipse.variable.txt")
	private GenericSyntheticColumn _columnVariableColumn = null;

	@RomInfo(group="column", purpose="origin", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="ellipse.origin.txt")
	private GenericSyntheticColumn _columnOriginColumn = null;

	/**
	 * These four shape columns carry no group, unlike the row and column columns above.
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
	 * The identifier of the primary data definition.
	 */
	@RomInfo(purpose="primary",
			romType=RomType.DataDefinition,
			required=false)
	private String _primaryDataDefinitionIdentifier = null;	

	/**
	 * Return the identifier of the primary data definition.
	 * 
	 * @return the identifier of the primary data definition or null if not set.
	 */
	public String getPrimaryDataDefinitionIdentifier() {
		return _primaryDataDefinitionIdentifier;
	}
	
	/**
	 * Deep copy constructor.
	 * 
	 * @param source
	 *            the source from other object.
	 */
	public EllipseDefinition(final EllipseDefinition source) {
		// The superclass copies its own state first; the fields below are then filled one by one.
		super(source);

		// Goes through CollectionUtil.copyList rather than plain assignment, unlike the identifier
		// strings, which are immutable and simply shared.
		_inputVariables = CollectionUtil.copyList(source._inputVariables);
		
		_categoryIdentifier = source._categoryIdentifier;
		// Each synthetic column goes through copySyntheticColumn, including any that are null.
		_rowVariableColumn = copySyntheticColumn(source._rowVariableColumn);
		_rowOriginColumn = copySyntheticColumn(source._rowOriginColumn);

		_columnVariableColumn = copySyntheticColumn(source._columnVariableColumn);
		_columnOriginColumn = copySyntheticColumn(source._columnOriginColumn);

		_semiMajorColumn = copySyntheticColumn(source._semiMajorColumn);
		_semiMinorColumn = copySyntheticColumn(source._semiMinorColumn);
		_slopeColumn = copySyntheticColumn(source._slopeColumn);
		_inverseSlopeColumn = copySyntheticColumn(source._inverseSlopeColumn);
		_primaryDataDefinitionIdentifier = source._primaryDataDefinitionIdentifier;
	}
	
	@Override
	public EllipseDefinition copy() {
		return new EllipseDefinition(this);
	}
	
	/**
	 * @return the inputVariables
	 */
	public List<String> getInputVariables() {
		// Builds a fresh list on every call, so callers may change the result without affecting
		// this definition; a null field yields an empty list, never null.
		List<String> returnValue = new ArrayList<String>();
		if (null != _inputVariables) {
			returnValue.addAll(_inputVariables);
		}
		return returnValue;
	}	

	/**
	 * @return the categoryIdentifier
	 */
	public String getCategoryIdentifier() {
		return _categoryIdentifier;
	}

	/**
	 * @return the rowVariableColumn
	 */
	public GenericSyntheticColumn getRowVariableColumn() {
		// The column getters return the stored objects themselves, or null when the column was not
		// defined.
		return _rowVariableColumn;
	}

	/**
	 * @return the rowOriginColumn
	 */
	public GenericSyntheticColumn getRowOriginColumn() {
		return _rowOriginColumn;
	}

	/**
	 * @return the columnVariableColumn
	 */
	public GenericSyntheticColumn getColumnVariableColumn() {
		return _columnVariableColumn;
	}

	/**
	 * @return the columnOriginColumn
	 */
	public GenericSyntheticColumn getColumnOriginColumn() {
		return _columnOriginColumn;
	}

	/**
	 * @return the semiMajorColumn
	 */
	public GenericSyntheticColumn getSemiMajorColumn() {
		return _semiMajorColumn;
	}

	/**
	 * @return the semiMinorColumn
	 */
	public GenericSyntheticColumn getSemiMinorColumn() {
		return _semiMinorColumn;
	}

	/**
	 * @return the slopeColumn
	 */
	public GenericSyntheticColumn getSlopeColumn() {
		return _slopeColumn;
	}

	/**
	 * @return the inverseSlopeColumn
	 */
	public GenericSyntheticColumn getInverseSlopeColumn() {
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
