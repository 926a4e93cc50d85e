package com.ralnoro.bidata.query.heatmap;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/****************
 * Specifies the row, column, and result definition for a cell in a heatmap
 *
 */
public class CellDefinition extends ReadRomArgumentsRomArgumentGroup 
{
  /****************
  * Create a copy of the ROM argument group with the same identifiers and values.
  *
  * @return A new copy of this cell definition.
  */
  @Override
  public ReadRomArgumentsRomArgumentGroup copy() 
  {
    return new CellDefinition(this);
  }

  /****************
   * Initialize this CellDefinition to default values.
   */
  public CellDefinition()
  {
  }
  
  /**
   * Returns true if the required properties have been set.
   */
  public boolean isValid()
  {
    // All three references are required; any null makes the definition invalid. Every field is
    // checked rather than returning early, though the result is the same.
    boolean returnValue = true;
    
    if (this._rowVariableOrSyntheticIdentifier == null)
    {
      returnValue = false;
    }
    if (this._columnVariableOrSyntheticIdentifier == null)
    {
      returnValue = false;
    }
    if (this._resultDefinitionIdentifier == null)
    {
      returnValue = false;
    }
      
      
    return returnValue;
  }

	/****************
	 * Get the identifier of the row variable.
	 * @param romDataDefinition The ROM data definition.
	 * @return String The identifier of the row variable.
	 */
	public String getRowVariableIdentifier(RomDataDefinition romDataDefinition)
	{
		// Is the row definition a variable (or is it a synthetic item identifier that needs to be resolved)?
		//
		if (_rowVariableOrSyntheticIdentifier != null && _rowVariableOrSyntheticIdentifier.startsWith("si"))
		{
			return RomUtil.getRomSyntheticItemRoot(_rowVariableOrSyntheticIdentifier, romDataDefinition);
		}
		else
		{
			return _rowVariableOrSyntheticIdentifier;
		}
	}
	
  /****************
	 * Get the identifier of the row variable or synthetic item identifier that can represent the row variable
	 * @return String The row variable 
	 */
	public String getRowVariableOrSyntheticIdentifier()
	{
	  // Returns the raw stored value without resolution, so callers that need the variable should
	  // use the overload taking a RomDataDefinition.
	  return _rowVariableOrSyntheticIdentifier;
	}

	/****************
	 * Get the identifier of the column variable.
	 * @param romDataDefinition The ROM data definition.
	 * @return String The identifier of the column variable.
	 */
	public String getColumnVariableIdentifier(RomDataDefinition romDataDefinition)
	{
		// Is the column definition a variable (or is it a synthetic item identifier that needs to be resolved)?
		//
		if (_columnVariableOrSyntheticIdentifier != null && _columnVariableOrSyntheticIdentifier.startsWith("si"))
		{
			return RomUtil.getRomSyntheticItemRoot(_columnVariableOrSyntheticIdentifier, romDataDefinition);
		}
		else
		{
			return _columnVariableOrSyntheticIdentifier;
		}
	}
	
	  /****************
   * Get the identifier of the column variable or synthetic item identifier that can represent the column variable
   * @return String The column variable
   */
  public String getColumnVariableOrSyntheticIdentifier()
  {
    return _columnVariableOrSyntheticIdentifier;
  }
	 
	/****************
	 * Get the identifier of the result definition.
	 * @return String The identifier of the result definition
	 */
	public String getResultDefinitionIdentifier()
	{
	  return _resultDefinitionIdentifier;
	}

	
  /**
   * Fields are declared after the methods but are still set before any constructor body runs. The
   * purpose names here are the keys the ROM reader binds arguments by.
   */
  @RomInfo(purpose="row", romType=RomInfo.RomType.Reference, required = true)
  private String _rowVariableOrSyntheticIdentifier = null;
  
  @RomInfo(purpose="column", romType=RomInfo.RomType.Reference, required = true)
  private String _columnVariableOrSyntheticIdentifier = null;
  
  @RomInfo(purpose="resultDefinition", romType=RomInfo.RomType.Reference, required = true)
  private String _resultDefinitionIdentifier = null;
  
  /****************
   * Create a copy of the cell definition
   * @param other The cell definition to copy.
   */
  protected CellDefinition(
          CellDefinition other)
  {
    // The base state is copied before the three references, which are shared String values.
    super(other);

    _rowVariableOrSyntheticIdentifier = other._rowVariableOrSyntheticIdentifier;
    _columnVariableOrSyntheticIdentifier = other._columnVariableOrSyntheticIdentifier;
    _resultDefinitionIdentifier = other._resultDefinitionIdentifier;
  }
    

  /****************
   * Does this type of argument group require a live instance of a license to run?
   *
   * @return false.
   */
  @Override
  public boolean requiresStatisticsLicenseToRun()
  {
    return false;
  }
  /****************
   * Does this type of argument group require a live instance of a license to run?
   *
   * @return false.
   */
  @Override
  public boolean requiresDmmlLicenseToRun()
  {
    return false;
  }
  
}
