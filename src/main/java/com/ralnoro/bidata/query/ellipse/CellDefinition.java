package com.ralnoro.bidata.query.ellipse;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;

/**
 * Information about a cell in the model for Ellipse Matrix.
 */
public class CellDefinition extends ReadRomArgumentsRomArgumentGroup  {

	/**
	 * Row, column and result definition are read as references and are all required.
	 */
	@RomInfo(purpose = "row", romType = RomType.Reference, required = true)
	private String _rowVariableIdentifier = null;	
	@RomInfo(purpose = "column", romType = RomType.Reference, required = true)
	private String _columnVariableIdentifier = null;	
	@RomInfo(purpose = "resultDefinition", romType = RomType.Reference, required = true)
	private String _resultDefinitionIdentifier = null;

	/**
	 * Goes through the copy constructor so the base class state is copied too.
	 */
	@Override
	public ReadRomArgumentsRomArgumentGroup copy() {
		return new CellDefinition(this);
	}
	
    /**
     * Constructor.
     */
    public CellDefinition() {
    }
    /**
     * Checks all three identifiers, since each is required; any null makes the cell invalid.
     */
    public boolean isValid() {
		boolean returnValue = true;
		
		if (_rowVariableIdentifier == null) {
			returnValue = false;
		} 
		if (_columnVariableIdentifier == null) {
			returnValue = false;
		}
		if (_resultDefinitionIdentifier == null) {
			returnValue = false;
		}
		
		return returnValue;		
	}
    /**
	 * Return the Row Variable Identifier.
	 * 
	 * @return Row Variable Identifier.
	 */
	public String getRowVariableIdentifier() {
		return _rowVariableIdentifier;
	}
	
	/**
	 * Return the Column identifier.
	 * 
	 * @return Column identifier.
	 */
	public String getColumnVariableIdentifier() {
		return _columnVariableIdentifier;
	}
	
	/**
	 * Return the Result definition identifier.
	 * 
	 * @return Result definition identifier.
	 */
	public String getResultDefinitionIdentifier() {
		return _resultDefinitionIdentifier;
	}

	 /**
     * Copy constructor
     * 
     * @param source
     *            the source from other object.
     */
    protected CellDefinition(final CellDefinition source) {
        // The identifiers are immutable strings, so copying references gives an independent cell.
        super(source);
        _rowVariableIdentifier = source._rowVariableIdentifier;
        _columnVariableIdentifier = source._columnVariableIdentifier;
        _resultDefinitionIdentifier = source._resultDefinitionIdentifier;
    }
	 
    @Override
	public boolean requiresStatisticsLicenseToRun() { return false; }
    
    @Override
	public boolean requiresDmmlLicenseToRun() { return false; }
	
}
