/*
 * Holds the settings for a heat map query, filled from a report data definition through the
 * inherited readRom or copied from another instance. Annotated fields carry the bin count and
 * type, category and measure data items, rank and cluster counts, and lists of cell definitions
 * and per-variable boundary relationships. A caller looks up a variable's boundary relationship,
 * which comes from the stored list first and otherwise is built on demand for synthetic
 * identifiers. Four synthetic columns, grouped under the variable output info, describe each
 * variable's binning.
 */
package com.ralnoro.bidata.query.heatmap;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.binning.BinType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

public class HeatMapMatrixDefinition extends AbstractProceduralQueryDefinition   
{  
	@RomInfo(purpose="variableOutputInfo", localizeToken="heatmap.variable.bin.info.txt")
	private ResultDefinition _variableOutputInfoResultDefinition = null;
	
	@RomInfo(purpose="cellDefinitions", classGroupNames="cellDefinition", classes=CellDefinition.class, list=true)
	private List<CellDefinition> _cellDefinitionList = null;
	
	@RomInfo(purpose="boundaryRelationships", classGroupNames="boundaryRelationship", classes=BoundaryRelationship.class, list=true)
	private List<BoundaryRelationship> _boundaryRelationshipList = null;
	
	@RomInfo(purpose="category", romType=RomInfo.RomType.Reference)
	private String _categoryDataItemIdentifier = null;  
	
	@RomInfo(purpose="dominantEventPrefix")
	private String _dominantEventPrefix = null;       
	
	/**
	 * A positive value turns category ranking on; the default of zero leaves it off, as
	 * isCategoryRankDefined checks.
	 */
	@RomInfo(purpose="count", group="categoryRank")
	private int _categoryRankCount = 0; 
	
	@RomInfo(purpose="clusterCount", min=0, max=100)
	private int _clusterCount = 0; 
	
	@RomInfo(purpose="aggregatedMeasure", romType=RomInfo.RomType.Reference)
	private String _aggregatedMeasureDataItemIdentifier = null; 
	     
	/**
	 * Defaults to 75; the annotation declares an allowed range of 2 to 400.
	 */
	@RomInfo(purpose="binCount", min=2, max=400)
	private int _binCount = 75;
	
	@RomInfo(purpose="binType")
	private BinType _binType = BinType.defaultBinEdges;
	
	/**
	 * The four columns in the variableOutputInfo group give, per variable, its name, lower bound,
	 * bin width and bin count as synthetic columns.
	 */
	@RomInfo(group="variableOutputInfo", purpose="variableName", romType=RomInfo.RomType.SyntheticStringColumn, localizeToken="heatmap.variable.info.variable.name.txt")
	private GenericSyntheticColumn _variableNameColumn = null;
	
	@RomInfo(group="variableOutputInfo", purpose="lowerBound", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="heatmap.variable.info.bin.start.txt")
	private GenericSyntheticColumn _binStartColumn;
	
	@RomInfo(group="variableOutputInfo", purpose="binWidth", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="heatmap.variable.info.bin.width.txt")
	private GenericSyntheticColumn _binWidthColumn;
	
	@RomInfo(group="variableOutputInfo", purpose="binCount", romType=RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken="heatmap.variable.info.bin.count.txt")
	private GenericSyntheticColumn _binCountColumn;

	/**
	 * Returns the first non-null stored relationship whose input variable matches the identifier
	 * under EqualsUtil.areEquals. When none matches and the identifier starts with "si", a new
	 * relationship is built from the given data definition; it is not added to the list, so each
	 * such call yields a fresh instance. Otherwise null is returned.
	 */
	public BoundaryRelationship getBoundaryRelationship(String variableOrSyntheticIdentifier, RomDataDefinition romDataDefinition) 
	{	
		if (_boundaryRelationshipList != null) 
		{
			for(BoundaryRelationship boundaryRelationship : _boundaryRelationshipList)
			{
				if ( (boundaryRelationship != null) && (EqualsUtil.areEquals(boundaryRelationship.getInputVariable(), variableOrSyntheticIdentifier)) )
				{
					return boundaryRelationship;
				}
			}
		}
		// The null check comes first so startsWith is never called on null, and a null identifier
		// with no stored match ends with null.
		if( (variableOrSyntheticIdentifier != null) && (variableOrSyntheticIdentifier.startsWith("si"))){
			return new BoundaryRelationship(variableOrSyntheticIdentifier, romDataDefinition); //synthetic identifiers get a relationship built from the definition
		}
		
		return null;
	}
	
	public int getBinCount()
	{
		return _binCount;
	}
	
	public String getAggregatedMeasure()
	{
		return _aggregatedMeasureDataItemIdentifier;
	}
	
	
	public HeatMapMatrixDefinition() 
	{
	}
	
	/**
	 * Fills the fields through the inherited readRom, passing on the resolution info and
	 * expression parameters.
	 */
	public HeatMapMatrixDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList) 
	{
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);  
	}     
	
	
	/**
	 * A missing list yields a new empty list on each call, so items added to that result are not
	 * kept; otherwise the stored list itself is returned and changes to it alter this definition.
	 */
	public List<CellDefinition> getCellDefinitionList() 
	{
		if(_cellDefinitionList == null){
			return new ArrayList<CellDefinition>();
		}
		return _cellDefinitionList;
	}
	
	public String getCategoryDataItemIdentifier()
	{
		return _categoryDataItemIdentifier;
	}
	
	public String getDominantEventPrefix()
	{
		return _dominantEventPrefix;
	}
	
	public boolean isCategoryRankDefined()
	{
		if(_categoryRankCount > 0)
		{
			return true;
		}
		return false;
	}
	
	public int getCategoryRankCount()
	{
		return _categoryRankCount;
	}
	
	public int getClusterCount()
	{
		return _clusterCount;
	}
	
	/**
	 * Lists are deep copied with ICopyable.deepCopyList and the four synthetic columns through
	 * copySyntheticColumn, so the copy can change them without touching the source. The variable
	 * output result definition is assigned by reference, so both instances share one object.
	 */
	public HeatMapMatrixDefinition(HeatMapMatrixDefinition heatMapMatrixDefinition)
	{
		_aggregatedMeasureDataItemIdentifier = heatMapMatrixDefinition._aggregatedMeasureDataItemIdentifier;
		_categoryDataItemIdentifier = heatMapMatrixDefinition._categoryDataItemIdentifier;
		_dominantEventPrefix = heatMapMatrixDefinition._dominantEventPrefix;
		_binCount =  heatMapMatrixDefinition._binCount;
		_binType = heatMapMatrixDefinition._binType;
		_categoryRankCount = heatMapMatrixDefinition._categoryRankCount;
		_clusterCount = heatMapMatrixDefinition._clusterCount;
		_cellDefinitionList = ICopyable.deepCopyList(heatMapMatrixDefinition._cellDefinitionList);
		_boundaryRelationshipList = ICopyable.deepCopyList(heatMapMatrixDefinition._boundaryRelationshipList);
		_variableNameColumn = copySyntheticColumn(heatMapMatrixDefinition._variableNameColumn);
		_binStartColumn = copySyntheticColumn(heatMapMatrixDefinition._binStartColumn);
		_binWidthColumn = copySyntheticColumn(heatMapMatrixDefinition._binWidthColumn);
		_binCountColumn = copySyntheticColumn(heatMapMatrixDefinition._binCountColumn);
		
		_variableOutputInfoResultDefinition = heatMapMatrixDefinition._variableOutputInfoResultDefinition;
	}
	
	@Override
	public HeatMapMatrixDefinition copy()
	{
		return new HeatMapMatrixDefinition(this);
	}
	public BinType getBinType() {
		return _binType;
	}
	
	/**
	 * A null argument is ignored, so the bin type keeps its previous value, which starts as
	 * defaultBinEdges.
	 */
	public void setBinType(BinType binType){
		if(binType != null){
			_binType = binType;
		}
	}
	/**
	 * Neither the statistics nor the Dmml license check applies; both return false.
	 */
	@Override
	public boolean requiresStatisticsLicenseToRun() {
		return false;
	} 
	
	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}  
	
	public GenericSyntheticColumn getVariableNameColumn(){
		return _variableNameColumn;
	}
	
	public GenericSyntheticColumn getBinStartColumn(){
		return _binStartColumn;
	}
	
	public GenericSyntheticColumn getBinWidthColumn(){
		return _binWidthColumn;
	}
	
	public GenericSyntheticColumn getBinCountColumn(){
		return _binCountColumn;
	}
	
	public ResultDefinition getVariableInfoResultDefinition(){
		return _variableOutputInfoResultDefinition;
	}
}
