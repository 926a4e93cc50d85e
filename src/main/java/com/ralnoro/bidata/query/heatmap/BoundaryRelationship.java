package com.ralnoro.bidata.query.heatmap;

import com.ralnoro.bidata.query.BinLocation;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.util.Rom.RomUtil;
import com.ralnoro.bidata.util.Rom.RomUtilProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * Argument group naming the input variable and the three bound items (lower, upper, width) of one
 * binned synthetic item, each carried as an identifier. Lower and upper bounds are required; the
 * width may be absent.
 */
public class BoundaryRelationship extends ReadRomArgumentsRomArgumentGroup 
{
 // The identifier of the input variable for bin boundaries
  @RomInfo(purpose="inputVariable", romType=RomInfo.RomType.Reference, required = true)
  private String _inputVariableIdentifier = null;
 // The identifier of the lower bound for bins
  @RomInfo(purpose="lowerBound", romType=RomInfo.RomType.Reference, required = true)
  private String _lowerBoundIdentifier = null;
 // The identifier of the upper bound for bins
  @RomInfo(purpose="upperBound", romType=RomInfo.RomType.Reference, required = true)
  private String _upperBoundIdentifier = null;
 // The identifier of the bins' width
  @RomInfo(purpose="binWidth", romType=RomInfo.RomType.Reference, required = false)
  private String _widthIdentifier = null;

	/****************
	 * Default constructor
	 */
	public BoundaryRelationship()
	{
	}
  /****************
   * Constructor for copy
   * @param other The BoundaryRelationship to copy.
   */
  protected BoundaryRelationship(
          BoundaryRelationship other)
  {
    // The base class copies its own state first. Only the four identifiers are copied here, and as
    // Strings they can be shared between copies.
    super(other);

    _inputVariableIdentifier = other._inputVariableIdentifier;
    _lowerBoundIdentifier = other._lowerBoundIdentifier;
    _upperBoundIdentifier = other._upperBoundIdentifier;
    _widthIdentifier = other._widthIdentifier;
  }
  
	/****************
	 * Initialize this BoundaryRelationship from a ROM data definition and synthetic item identifier.
   * @param syntheticItemIdentifier The synthetic item identifier of the data item.
   * @param romDataDefinition The romDataDefinition.
	 */
	public BoundaryRelationship(String syntheticItemIdentifier, RomDataDefinition romDataDefinition)
	{
		// The input variable is the root of the synthetic item, so it names the underlying
		// variable rather than the synthetic identifier passed in.
		_inputVariableIdentifier = RomUtil.getRomSyntheticItemRoot(syntheticItemIdentifier, romDataDefinition);
                
                // Each bound is looked up by its purpose name among the synthetic items of this
                // identifier. The purpose strings must match the purposes declared in the RomInfo
                // annotations above.
                _lowerBoundIdentifier =  RomUtilProceduralQuery.
                getIdentifierForPurposeInSyntheticItems(romDataDefinition, "lowerBound", syntheticItemIdentifier);
                 
                _upperBoundIdentifier = RomUtilProceduralQuery.
                getIdentifierForPurposeInSyntheticItems(romDataDefinition, "upperBound", syntheticItemIdentifier);
                
                // Width is optional, so this field may stay whatever the lookup returns for a
                // missing purpose. The width column is built from this value unchanged.
                _widthIdentifier = RomUtilProceduralQuery.
                getIdentifierForPurposeInSyntheticItems(romDataDefinition, "binWidth", syntheticItemIdentifier);
	}
  /****************
  * Create a copy of the ROM argument group with the same identifiers and values.
  *
  * @return A new copy of this boundary relationship.
  */
  @Override
  public ReadRomArgumentsRomArgumentGroup copy() 
  {
    // Uses the copy constructor so the copy is a BoundaryRelationship and keeps all four
    // identifiers, not just the base state.
    return new BoundaryRelationship(this);
  }

	/****************
	 * Get the identifier of the input variable.
	 * @return String The identifier of the input variable.
	 */
	public String getInputVariable()
	{
          return this._inputVariableIdentifier;
	}
	 
	/****************
	 * Get the identifier of the lower bound variable.
	 * @return String The identifier of the lower bound variable.
	 */
	public String getLowerBound()
	{
          return this._lowerBoundIdentifier;
	}
	
	/****************
	 * Get the identifier of the upper bound variable.
	 * @return String The identifier of the upper bound variable.
	 */
	public String getUpperBound()
	{
          return this._upperBoundIdentifier;
	}
        
        /****************
	 * Get the identifier of the width variable.
	 * @return String The identifier of the bin width variable.
	 */
	public String getWidth()
	{
          return this._widthIdentifier;
	}
        
        
        /****************
	 * Get the width range boundary column
	 * @param romDataDefinition ROM data definition
	 * @param dataItemResolutionInfo data item resolution info
	 * @param axis axis identifier
	 * @return Range boundary column
	 */
	public RangeBoundaryColumn getWidthRangeBoundaryColumn(RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo, String axis)
	{
          // Every boundary column is tied to the input variable as well as its own item. The
          // purpose string and BinLocation must agree: width with binWidth, top with upperBound,
          // bottom with lowerBound.
          return RomUtilProceduralQuery.createBoundaryColumn(_widthIdentifier, _inputVariableIdentifier, 
                  romDataDefinition, dataItemResolutionInfo, 
                  "binWidth", BinLocation.width, axis);
	}
        
        
        
        /****************
	 * Get the upper bound range boundary column
	 * @param romDataDefinition ROM data definition
	 * @param dataItemResolutionInfo data item resolution info
	 * @param axis axis identifier
	 * @return Range boundary column
	 */
	public RangeBoundaryColumn getUpperBoundRangeBoundaryColumn(RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo, String axis)
	{
          return RomUtilProceduralQuery.createBoundaryColumn(_upperBoundIdentifier, _inputVariableIdentifier, 
                  romDataDefinition, dataItemResolutionInfo, 
                  "upperBound", BinLocation.top, axis);
	}
        
        /****************
	 * Get the lower bound range boundary column
	 * @param romDataDefinition ROM data definition
	 * @param dataItemResolutionInfo data item resolution info
	 * @param axis axis identifier
	 * @return Range boundary column
	 */
	public RangeBoundaryColumn getLowerBoundRangeBoundaryColumn(RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo, String axis)
	{
          return RomUtilProceduralQuery.createBoundaryColumn(_lowerBoundIdentifier, _inputVariableIdentifier, 
                  romDataDefinition, dataItemResolutionInfo, 
                  "lowerBound", BinLocation.bottom, axis);
	}

        /****************
	 * Get the center range boundary column
	 * @param romDataDefinition ROM data definition
	 * @param dataItemResolutionInfo data item resolution info
	 * @param axis axis identifier
	 * @return Range boundary column
	 */
	public RangeBoundaryColumn getCenterRangeBoundaryColumn(RomDataDefinition romDataDefinition,
            DataItemResolutionInfo dataItemResolutionInfo, String axis)
	{
          // The center has no item of its own, so the input variable is passed as both the item
          // and the variable, with the "middle" purpose.
          return RomUtilProceduralQuery.createBoundaryColumn(_inputVariableIdentifier, _inputVariableIdentifier, 
                  romDataDefinition, dataItemResolutionInfo, 
                  "middle", BinLocation.middle, axis);
	}

  /****************
   * Does this type of argument group require a live instance of a license to run?
   *
   * @return false.
   */
  @Override
  public boolean requiresStatisticsLicenseToRun()
  {
    // Building boundary columns needs neither license, so both checks return false.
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
