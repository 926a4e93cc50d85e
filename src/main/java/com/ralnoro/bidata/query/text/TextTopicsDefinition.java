/*
 * Holds the settings of a text-topics analysis as a query definition: which columns hold the
 * document text, the document id and an optional target, plus tuning values for topic counts, term
 * weighting, stemming, stop lists and sentiment. Each field carries RomInfo metadata, and the
 * RomDataDefinition constructor fills the fields through the inherited readRom before it builds
 * the purpose-to-name map. Five ResultDefinition fields describe the synthetic output tables, and
 * the getOutput* methods fetch columns of the primary one by purpose string.
 * getDefinitionForUniqueQuery derives a run-time copy whose column references are rewritten and
 * whose generated data and two result definitions are cleared. The copy constructor, equals,
 * hashCode and toString each list fields by hand, so a new field must be added to each of them
 * separately.
 */
package com.ralnoro.bidata.query.text;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.IGeneratedModelDefinition;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * copy() meets the copying contract through the copy constructor, and the variable getters at the
 * end report the text column as the only input and the id column as the id.
 */
public class TextTopicsDefinition extends AbstractProceduralQueryDefinition implements ICopyable, IGeneratedModelDefinition
{
	/**
	 * Reference to the column whose text is analysed, marked required in its RomInfo; it is the
	 * single entry of getIndependentVariables and the column that getExtraRankFilter requires to
	 * be non-missing.
	 */
	@RomInfo(purpose = "textColumn", romType = RomInfo.RomType.Reference, required = true)
	private String textColumn = null;

	/**
	 * Required reference to the document id column, returned by getIdVariable; like the text
	 * column, it is rewritten through getMeaningString in the run-time copy.
	 */
	@RomInfo(purpose = "idColumn", romType = RomInfo.RomType.Reference, required = true)
	private String idColumn = null;

	/**
	 * Defaults to "EN" and is marked required; equals and hashCode still handle a null value,
	 * since the setter accepts one.
	 */
	@RomInfo(purpose = "language", required = true)
	private String language = "EN";
	
	/**
	 * Optional reference with no required flag; getDefinitionForUniqueQuery passes it through
	 * getMeaningString even when it still holds its default null.
	 */
	@RomInfo(purpose = "targetColumn", romType = RomInfo.RomType.Reference)
	private String targetColumn = null;
	
	/**
	 * Marked as required generated data; the run-time copy made by getDefinitionForUniqueQuery
	 * sets it to null, so code working on that copy cannot read it.
	 */
	@RomInfo(purpose = "textAnalyticsData",  romType = RomInfo.RomType.GeneratedData, required = true)
	private String textAnalyticsData = null;
	
	/**
	 * Starts at 0 while maxTopicCount starts at 13; both are plain ints, and none of the setters
	 * here checks their range.
	 */
	@RomInfo(purpose = "topicCount")
	private int topicCount = 0;
	
	@RomInfo(purpose = "maxTopicCount")
	private int maxTopicCount = 13;
	
	@RomInfo(purpose = "topicResolution")
	private EnumTextTopicResolution topicResolution = EnumTextTopicResolution.high;
	
	@RomInfo(purpose = "topicLabelTermCount")
	private int topicLabelTermCount = 4;
	
	@RomInfo(purpose = "cellWeight")
	private EnumTextCellWeight cellWeight = EnumTextCellWeight.log;
	
	@RomInfo(purpose = "termWeight")
	private EnumTextTermWeight termWeight = EnumTextTermWeight.entropy;
	
	@RomInfo(purpose = "entityExtraction")
	private EnumTextEntityExtraction entityExtraction = EnumTextEntityExtraction.none;
	
	@RomInfo(purpose = "extractNounGroups")
	private boolean extractNounGroups = false;
	
	@RomInfo(purpose = "stemWords")
	private boolean stemWords = true;
	
	@RomInfo(purpose = "tagPartsOfSpeech")
	private boolean tagPartsOfSpeech = false;
	
	@RomInfo(purpose = "minTermFrequency")
	private int minTermFrequency = 4;
	
	/**
	 * Stored as a double and compared by its bit pattern in equals, so 0.0 and -0.0 count as
	 * different values there.
	 */
	@RomInfo(purpose = "tolerance")
	private double tolerance = 0;
	
	/**
	 * Grouped in the RomInfo metadata under "stopList" with StopList as its class; the copy
	 * constructor calls StopList.copy on it, while setStopList keeps whatever reference it is
	 * given.
	 */
	@RomInfo(classGroupNames = "stopList", classes = StopList.class)
	private StopList stopList = null;
	
	/**
	 * The flag and the stopList field are independent: the flag defaults to true while the list
	 * defaults to null, and nothing in this class ties the two together.
	 */
	@RomInfo(purpose = "useStopList")
	private boolean useStopList = true;
	
	@RomInfo(purpose = "analyzeSentiment")
	private boolean analyzeSentiment = false;
	
	// Results of the train
	@RomInfo(purpose = "astoreTable", romType = RomInfo.RomType.GeneratedTable)
	private String astoreTable = null;
	
	// Tracks the score code number
	@RomInfo(romType = RomInfo.RomType.ScoreCodeNumber)
	private int scoreCodeNumber = 0;

	//results definitions	
	@RomInfos({ 
		// The first entry names the "primary" result group, and each following entry with group
		// "primary" declares one synthetic column; the getOutput* methods look these columns up by
		// the same purpose strings, so a purpose renamed here must be renamed there too.
		@RomInfo(purpose = "primary", localizeToken = "text.topics.primary.txt"),
		@RomInfo(group = "primary", purpose = "topicId", romType = RomInfo.RomType.SyntheticCategoricalDoubleColumn, localizeToken = "text.topics.topic.id.txt"),
		@RomInfo(group = "primary", purpose = "topicName", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "text.topics.topic.name.txt"),
		@RomInfo(group = "primary", purpose = "topicWeight", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "text.topics.topic.weight.txt"),
		@RomInfo(group = "primary", purpose = "documentCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "text.topics.document.count.txt"),												
		@RomInfo(group = "primary", purpose = "positiveDocumentCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "text.topics.positive.document.count.txt"),
		@RomInfo(group = "primary", purpose = "negativeDocumentCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "text.topics.negative.document.count.txt"),
		@RomInfo(group = "primary", purpose = "neutralDocumentCount", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, localizeToken = "text.topics.neutral.document.count.txt"),
	}) 
	
	private ResultDefinition primaryResultDefinition = null;
	
	@RomInfos({
		// Declares the "astore" result group with two string columns, status and message; the
		// run-time copy clears this definition along with the primary one.
		@RomInfo(purpose = "astore", localizeToken = "generic.astore.txt"),
		@RomInfo(group = "astore", purpose = "status", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "generic.astore.status.txt"),
		@RomInfo(group = "astore", purpose = "message", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "generic.astore.message.txt"),
	})
	
	private ResultDefinition astoreStatusResultDefinition = null;
	
	@RomInfos({
		// The "scoreCode" group holds the score code text plus four string columns for code placed
		// before and after exported and derived code; unlike the primary and astore definitions,
		// this one survives into the run-time copy.
		@RomInfo(purpose = "scoreCode", localizeToken = "model.score.code.txt"),
		@RomInfo(group = "scoreCode", purpose = "scoreCode", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.score.code.txt"),
		@RomInfo(group = "scoreCode", purpose = "exportCodePrepend", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.export.code.prepend.txt"),
		@RomInfo(group = "scoreCode", purpose = "exportCodeAppend", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.export.code.append.txt"),
		@RomInfo(group = "scoreCode", purpose = "derivedCodePrepend", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.derived.code.prepend.txt"),
		@RomInfo(group = "scoreCode", purpose = "derivedCodeAppend", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.derived.code.append.txt"),
	})
	
	private ResultDefinition scoreCodeResultDefinition = null;

	@RomInfos({
		// Declares the columns of the score-code new-columns group; stringLength is its only
		// quantitative column and the only entry in this class with a portableFormat, COMMA20.
		@RomInfo(purpose = "scoreCodeNewColumns", localizeToken = "model.score.code.new.columns.txt"),
		@RomInfo(group = "scoreCodeNewColumns", purpose = "purpose", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.purpose.txt"),
		@RomInfo(group = "scoreCodeNewColumns", purpose = "xref", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.xref.txt"),
		@RomInfo(group = "scoreCodeNewColumns", purpose = "usage", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.usage.txt"),
		@RomInfo(group = "scoreCodeNewColumns", purpose = "stringLength", romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn, portableFormat = "COMMA20.", localizeToken = "model.score.code.new.columns.string.length.txt"),
		@RomInfo(group = "scoreCodeNewColumns", purpose = "level", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.new.columns.level.txt"),		
	})
	
	private ResultDefinition scoreCodeNewColumnsResultDefinition = null;
	
	@RomInfos({
		// A single-column group that holds xref strings for the score code.
		@RomInfo(purpose = "scoreCodeXrefs", localizeToken = "model.score.code.xrefs.txt"),
		@RomInfo(group = "scoreCodeXrefs", purpose = "xref", romType = RomInfo.RomType.SyntheticStringColumn, localizeToken = "model.score.code.xrefs.xref.txt")				
	})
	
	private ResultDefinition scoreCodeXrefsResultDefinition = null;

	
	/**
	 * Leaves every field at its declared default, so textColumn and idColumn stay null even though
	 * they are marked required.
	 */
	public TextTopicsDefinition()
	{
		super();
	}
	
	/**
	 * Fills this instance from the ROM data definition with readRom, then builds
	 * purposeToBiNameMap from the same definition; both methods are inherited, and the superclass
	 * no-argument constructor runs implicitly before them.
	 */
	public TextTopicsDefinition(RomDataDefinition romDataDefinition, DataItemResolutionInfo dataItemResolutionInfo, List<ExpressionParameterInterface> expressionParameterList)
	{
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		buildPurposeToBiNameMap(romDataDefinition);
	}
	
	/**
	 * Field-by-field copy used by copy(). Strings, enums and primitives are carried over as
	 * values, the stop list gets its own copy, and the five ResultDefinition fields are assigned
	 * by reference.
	 */
	public TextTopicsDefinition(TextTopicsDefinition other)
	{
		super(other);
		
		this.textColumn = other.textColumn;
		this.idColumn = other.idColumn;
		this.language = other.language;
		this.targetColumn = other.targetColumn;
		this.astoreTable = other.astoreTable; 
		this.scoreCodeNumber = other.scoreCodeNumber;
		this.textAnalyticsData = other.textAnalyticsData;
		this.topicCount = other.topicCount;
		this.maxTopicCount = other.maxTopicCount;
		this.topicResolution = other.topicResolution;
		this.topicLabelTermCount = other.topicLabelTermCount;
		this.cellWeight = other.cellWeight;
		this.termWeight = other.termWeight;
		this.entityExtraction = other.entityExtraction;
		this.extractNounGroups = other.extractNounGroups; 
		this.stemWords = other.stemWords;
		this.tagPartsOfSpeech = other.tagPartsOfSpeech;
		this.minTermFrequency = other.minTermFrequency;
		this.tolerance = other.tolerance;
		// The null check is needed because stopList defaults to null, and calling copy on it would
		// then throw NullPointerException.
		this.stopList = (other.stopList == null) ? null : other.stopList.copy();
		this.useStopList = other.useStopList;
		this.analyzeSentiment = other.analyzeSentiment;
		
		// These assignments share the objects rather than duplicating them, so a change made to a
		// ResultDefinition through one instance is visible through the other.
		this.primaryResultDefinition = other.primaryResultDefinition;
		this.astoreStatusResultDefinition = other.astoreStatusResultDefinition;
		this.scoreCodeResultDefinition = other.scoreCodeResultDefinition;
		this.scoreCodeNewColumnsResultDefinition = other.scoreCodeNewColumnsResultDefinition;
		this.scoreCodeXrefsResultDefinition = other.scoreCodeXrefsResultDefinition;
		
		// A new HashMap, so later puts or removes on the copy's map leave the original's map
		// unchanged; the keys and values themselves are the same String objects.
		this.purposeToBiNameMap = new HashMap<String, String>(other.purposeToBiNameMap);
	}
	
	@Override
	public TextTopicsDefinition copy()
	{
		// Returns the narrower TextTopicsDefinition type, which Java allows for an overriding
		// method.
		return new TextTopicsDefinition(this);
	}
	
	public int getScoreCodeNumber()
	{
		return scoreCodeNumber;
	}

	public void setScoreCodeNumber(int scoreCodeNumber)
	{
		this.scoreCodeNumber = scoreCodeNumber;
	}

	public String getAstoreTable()
	{
		return astoreTable;
	}

	public void setAstoreTable(String astoreTable)
	{
		this.astoreTable = astoreTable;
	}

	public ResultDefinition getAstoreStatusResultDefinition()
	{
		return astoreStatusResultDefinition;
	}
	
	public void setAstoreStatusResultDefinition(ResultDefinition astoreStatusResultDefinition)
	{
		this.astoreStatusResultDefinition = astoreStatusResultDefinition;
	}
	
	/**
     * Get a version of this query definition suitable for run time.
     * 
	 * @param query The query for which we want this definition.
	 * @param queryProperties the Query properties for the query
     * 
     * @return The new definition.
     */
	@Override
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query, QueryProperties queryProperties)
	{
		// First call the super class to set helpful data.
		TextTopicsDefinition copy = (TextTopicsDefinition) super.getDefinitionForUniqueQuery(query, queryProperties);
		
		// Convert the columns to their meaning strings
		copy.textColumn = getMeaningString(textColumn, queryProperties);
		// Each column reference is read from this instance, not from the copy, so the original
		// keeps its unconverted reference while the copy receives the string that getMeaningString
		// returns for these query properties.
		copy.idColumn = getMeaningString(idColumn, queryProperties);
		copy.targetColumn = getMeaningString(targetColumn, queryProperties);
		
		// Clearing these drops the generated data and the primary and astore result definitions
		// from the run-time copy; after this, every getOutput* call on that copy dereferences a
		// null primaryResultDefinition and throws NullPointerException. The score code definitions
		// are left in place.
		copy.textAnalyticsData = null;
		copy.primaryResultDefinition = null;
		copy.astoreStatusResultDefinition = null;
		
		// Returns the object the superclass produced; the cast above throws ClassCastException if
		// the superclass returns any other type.
		return copy;
	}
	
	public String getTextColumn()
	{
		return textColumn;
	}

	public void setTextColumn(String textColumn)
	{
		this.textColumn = textColumn;
	}
	
	public String getIdColumn()
	{
		return idColumn;
	}

	public void setIdColumn(String idColumn)
	{
		this.idColumn = idColumn;
	}
	
	public String getTargetColumn()
	{
		return targetColumn;
	}

	public void setTargetColumn(String targetColumn)
	{
		this.targetColumn = targetColumn;
	}
	
	public String getTextAnalyticsData()
	{
		return textAnalyticsData;
	}

	public void setTextAnalyticsData(String textAnalyticsData)
	{
		this.textAnalyticsData = textAnalyticsData;
	}
	
	public int getTopicCount()
	{
		return topicCount;
	}
	
	public void setTopicCount(int topicCount)
	{
		this.topicCount = topicCount;
	}
	
	public int getMaxTopicCount()
	{
		return maxTopicCount;
	}
	
	public void setMaxTopicCount(int maxTopicCount)
	{
		this.maxTopicCount = maxTopicCount;
	}
	
	public EnumTextTopicResolution getTopicResolution()
	{
		return topicResolution;
	}
	
	public void setTopicResolution(EnumTextTopicResolution topicResolution)
	{
		this.topicResolution = topicResolution;
	}
	
	public int getTopicLabelTermCount()
	{
		return topicLabelTermCount;
	}
	
	public void setTopicLabelTermCount(int topicLabelTermCount)
	{
		this.topicLabelTermCount = topicLabelTermCount;
	}
	
	public EnumTextCellWeight getCellWeight()
	{
		return cellWeight;
	}
	
	public void setCellWeight(EnumTextCellWeight cellWeight)
	{
		this.cellWeight = cellWeight;
	}
	
	public EnumTextTermWeight getTermWeight()
	{
		return termWeight;
	}
	
	public void setTermWeight(EnumTextTermWeight termWeight)
	{
		this.termWeight = termWeight;
	}
	
	public EnumTextEntityExtraction getEntityExtraction()
	{
		return entityExtraction;
	}

	public void setEntityExtraction(EnumTextEntityExtraction entityExtraction)
	{
		this.entityExtraction = entityExtraction;
	}

	public boolean isExtractNounGroups()
	{
		return extractNounGroups;
	}
	
	public void setExtractNounGroups(boolean extractNounGroups)
	{
		this.extractNounGroups = extractNounGroups;
	}
	
	public boolean isStemWords()
	{
		return stemWords;
	}
	
	public void setStemWords(boolean stemWords)
	{
		this.stemWords = stemWords;
	}
	
	public String getLanguage()
	{
		return language;
	}
	
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
	public boolean isTagPartsOfSpeech()
	{
		return tagPartsOfSpeech;
	}

	public void setTagPartsOfSpeech(boolean tagPartsOfSpeech)
	{
		this.tagPartsOfSpeech = tagPartsOfSpeech;
	}


	public int getMinTermFrequency()
	{
		return minTermFrequency;
	}
	
	public void setMinTermFrequency(int minTermFrequency)
	{
		this.minTermFrequency = minTermFrequency;
	}
	
	public double getTolerance()
	{
		return tolerance;
	}
	
	public void setTolerance(double tolerance)
	{
		this.tolerance = tolerance;
	}
	
	public StopList getStopList()
	{
		return stopList;
	}
		
	/**
	 * Stores the given object as is; unlike the copy constructor, it does not call copy.
	 */
	public void setStopList(StopList stopList)
	{
		this.stopList = stopList;
	}
	
	public boolean isUseStopList()
	{
		return useStopList;
	}
	
	public void setUseStopList(boolean useStopList)
	{
		this.useStopList = useStopList;
	}
	
	public boolean isAnalyzeSentiment()
	{
		return analyzeSentiment;
	}

	public void setAnalyzeSentiment(boolean analyzeSentiment)
	{
		this.analyzeSentiment = analyzeSentiment;
	}
	
	/**
	 * Looks up the topicId column of the primary result group by its purpose string;
	 * primaryResultDefinition must be set first, and it is null after the no-argument constructor
	 * and on a run-time copy.
	 */
	public GenericSyntheticColumn getOutputTopicId()
	{
		return primaryResultDefinition.getColumn("topicId");
	}
	
	public GenericSyntheticColumn getOutputTopicName()
	{
		return primaryResultDefinition.getColumn("topicName");
	}
	
	public GenericSyntheticColumn getOutputTopicWeight()
	{
		return primaryResultDefinition.getColumn("topicWeight");
	}
	
	public GenericSyntheticColumn getOutputDocumentCount()
	{
		return primaryResultDefinition.getColumn("documentCount");
	}
	
	/**
	 * Uses the same lookup as getOutputTopicId, here and in the two methods below, for the
	 * positive, negative and neutral document count columns.
	 */
	public GenericSyntheticColumn getOutputPossitiveDocumentCount()
	{
		return primaryResultDefinition.getColumn("positiveDocumentCount");
	}
	
	public GenericSyntheticColumn getOutputNegativeDocumentCount()
	{
		return primaryResultDefinition.getColumn("negativeDocumentCount");
	}
	
	public GenericSyntheticColumn getOutputNeutralDocumentCount()
	{
		return primaryResultDefinition.getColumn("neutralDocumentCount");
	}
	
	public ResultDefinition getPrimaryResultDefinition()
	{
		return primaryResultDefinition;
	}
	
	public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition)
	{
		this.primaryResultDefinition = primaryResultDefinition;
	}
	
	public ResultDefinition getScoreCodeResultDefinition()
	{
		return scoreCodeResultDefinition;
	}

	public void setScoreCodeResultDefinition(ResultDefinition scoreCodeResultDefinition)
	{
		this.scoreCodeResultDefinition = scoreCodeResultDefinition;
	}
	
	public ResultDefinition getScoreCodeNewColumnsResultDefinition()
	{
		return scoreCodeNewColumnsResultDefinition;
	}
	
	public void setScoreCodeNewColumnsResultDefinition(ResultDefinition scoreCodeNewColumnsResultDefinition)
	{
		this.scoreCodeNewColumnsResultDefinition = scoreCodeNewColumnsResultDefinition;
	}
	
	public ResultDefinition getScoreCodeXrefsResultDefinition()
	{
		return scoreCodeXrefsResultDefinition;
	}

	public void setScoreCodeXrefsResultDefinition(ResultDefinition scoreCodeXrefsResultDefinition)
	{
		this.scoreCodeXrefsResultDefinition = scoreCodeXrefsResultDefinition;
	}
	
	/**
	 * Returns the inherited map itself, not a copy, so changes a caller makes to it alter this
	 * definition's state.
	 */
	public Map<String, String> getPurposeToBiNameMap()
	{
		return purposeToBiNameMap;
	}

	@Override
	public Filter getExtraRankFilter(QueryProperties queryProperties)
	{
		// Builds a fresh filter and adds a not-missing condition for the text column through
		// AbstractInternalMultiResult.addNotMissingFilter, passing the data error handler taken
		// from the query properties.
		Filter retval = new Filter();
		
		// The local variable shadows the field of the same name but takes its value from the
		// getter, so it holds the same reference.
		String textColumn = getTextColumn();
		DataErrorHandlerInterface dataErrorHandler = queryProperties.getDataErrorHandler();

		AbstractInternalMultiResult.addNotMissingFilter(dataErrorHandler, retval, textColumn);
		
		return retval;
	}

	@Override
	public int hashCode()
	{
		// Uses the usual 31-multiplier scheme seeded with the superclass hash; each boolean adds
		// 1231 for true and 1237 for false, and each null reference adds 0.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (analyzeSentiment ? 1231 : 1237);
		result = prime * result + ((astoreStatusResultDefinition == null) ? 0 : astoreStatusResultDefinition.hashCode());
		result = prime * result + ((astoreTable == null) ? 0 : astoreTable.hashCode());
		result = prime * result + ((cellWeight == null) ? 0 : cellWeight.hashCode());
		result = prime * result + ((entityExtraction == null) ? 0 : entityExtraction.hashCode());
		result = prime * result + (extractNounGroups ? 1231 : 1237);
		result = prime * result + ((idColumn == null) ? 0 : idColumn.hashCode());
		result = prime * result + ((language == null) ? 0 : language.hashCode());
		result = prime * result + scoreCodeNumber;
		// maxTopicCount is not mixed into the hash although equals compares it; two definitions
		// that differ only there hash alike, which still gives equal objects equal hashes.
		result = prime * result + minTermFrequency;
		result = prime * result + ((primaryResultDefinition == null) ? 0 : primaryResultDefinition.hashCode());
		result = prime * result + ((scoreCodeNewColumnsResultDefinition == null) ? 0 : scoreCodeNewColumnsResultDefinition.hashCode());
		result = prime * result + ((scoreCodeResultDefinition == null) ? 0 : scoreCodeResultDefinition.hashCode());
		result = prime * result + ((scoreCodeXrefsResultDefinition == null) ? 0 : scoreCodeXrefsResultDefinition.hashCode());
		result = prime * result + (stemWords ? 1231 : 1237);
		result = prime * result + ((stopList == null) ? 0 : stopList.hashCode());
		result = prime * result + (tagPartsOfSpeech ? 1231 : 1237);
		result = prime * result + ((targetColumn == null) ? 0 : targetColumn.hashCode());
		result = prime * result + ((termWeight == null) ? 0 : termWeight.hashCode());
		result = prime * result + ((textAnalyticsData == null) ? 0 : textAnalyticsData.hashCode());
		result = prime * result + ((textColumn == null) ? 0 : textColumn.hashCode());
		long temp;
		// Folds the 64 bits of the double into an int. For tolerance 1.0 the bits are
		// 0x3FF0000000000000 and the shift gives 0x3FF00000, so the XOR cast to int is 0x3FF00000,
		// which is 1072693248; the default 0.0 adds 0.
		temp = Double.doubleToLongBits(tolerance);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + topicCount;
		result = prime * result + topicLabelTermCount;
		result = prime * result + ((topicResolution == null) ? 0 : topicResolution.hashCode());
		result = prime * result + (useStopList ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		// An identity short-cut; after it, the superclass comparison runs first and the exact
		// class check follows, so an instance of a subclass is never equal to a plain
		// TextTopicsDefinition here.
		if(this == obj)
			return true;
		if(!super.equals(obj))
			return false;
		if(getClass() != obj.getClass())
			return false;
		TextTopicsDefinition other = (TextTopicsDefinition) obj;		
		if(analyzeSentiment != other.analyzeSentiment)
			return false;
		// Nullable references are compared with the null-first pattern: two nulls count as equal,
		// a single null does not, and otherwise the field's own equals decides.
		if(astoreStatusResultDefinition == null)
		{
			if(other.astoreStatusResultDefinition != null)
				return false;
		}
		else if(!astoreStatusResultDefinition.equals(other.astoreStatusResultDefinition))
			return false;
		if(astoreTable == null)
		{
			if(other.astoreTable != null)
				return false;
		}
		else if(!astoreTable.equals(other.astoreTable))
			return false;
		// Enum fields are compared with != because each enum constant is a single instance.
		if(cellWeight != other.cellWeight)
			return false;
		if(scoreCodeNumber != other.scoreCodeNumber)
			return false;
		if(entityExtraction != other.entityExtraction)
			return false;
		if(extractNounGroups != other.extractNounGroups)
			return false;
		if(idColumn == null)
		{
			if(other.idColumn != null)
				return false;
		}
		else if(!idColumn.equals(other.idColumn))
			return false;
		if(language == null)
		{
			if(other.language != null)
				return false;
		}
		else if(!language.equals(other.language))
			return false;
		if(maxTopicCount != other.maxTopicCount)
			return false;
		if(minTermFrequency != other.minTermFrequency)
			return false;
		if(primaryResultDefinition == null)
		{
			if(other.primaryResultDefinition != null)
				return false;
		}
		else if(!primaryResultDefinition.equals(other.primaryResultDefinition))
			return false;
		if(scoreCodeNewColumnsResultDefinition == null)
		{
			if(other.scoreCodeNewColumnsResultDefinition != null)
				return false;
		}
		else if(!scoreCodeNewColumnsResultDefinition.equals(other.scoreCodeNewColumnsResultDefinition))
			return false;
		if(scoreCodeResultDefinition == null)
		{
			if(other.scoreCodeResultDefinition != null)
				return false;
		}
		else if(!scoreCodeResultDefinition.equals(other.scoreCodeResultDefinition))
			return false;
		if(scoreCodeXrefsResultDefinition == null)
		{
			if(other.scoreCodeXrefsResultDefinition != null)
				return false;
		}
		else if(!scoreCodeXrefsResultDefinition.equals(other.scoreCodeXrefsResultDefinition))
			return false;
		if(stemWords != other.stemWords)
			return false;
		if(stopList == null)
		{
			if(other.stopList != null)
				return false;
		}
		else if(!stopList.equals(other.stopList))
			return false;
		if(tagPartsOfSpeech != other.tagPartsOfSpeech)
			return false;
		if(targetColumn == null)
		{
			if(other.targetColumn != null)
				return false;
		}
		else if(!targetColumn.equals(other.targetColumn))
			return false;
		if(termWeight != other.termWeight)
			return false;
		if(textAnalyticsData == null)
		{
			if(other.textAnalyticsData != null)
				return false;
		}
		else if(!textAnalyticsData.equals(other.textAnalyticsData))
			return false;
		if(textColumn == null)
		{
			if(other.textColumn != null)
				return false;
		}
		else if(!textColumn.equals(other.textColumn))
			return false;
		// Compares bit patterns rather than using ==, so NaN equals NaN and 0.0 differs from -0.0,
		// matching how hashCode folds the same bits.
		if(Double.doubleToLongBits(tolerance) != Double.doubleToLongBits(other.tolerance))
			return false;
		if(topicCount != other.topicCount)
			return false;
		if(topicLabelTermCount != other.topicLabelTermCount)
			return false;
		if(topicResolution != other.topicResolution)
			return false;
		if(useStopList != other.useStopList)
			return false;
		return true;
	}


	@Override
	public String toString()
	{
		// Lists this class's fields in a fixed order and appends the superclass text inside
		// "[super: ...]"; null fields print as "null" through StringBuilder.append.
		StringBuilder builder = new StringBuilder();
		builder.append("TextTopicsDefinition [textColumn=");
		builder.append(textColumn);
		builder.append(", idColumn=");
		builder.append(idColumn);
		builder.append(", language=");
		builder.append(language);
		builder.append(", targetColumn=");
		builder.append(targetColumn);
		builder.append(", textAnalyticsData=");
		builder.append(textAnalyticsData);
		builder.append(", topicCount=");
		builder.append(topicCount);
		builder.append(", maxTopicCount=");
		builder.append(maxTopicCount);
		builder.append(", topicResolution=");
		builder.append(topicResolution);
		builder.append(", topicLabelTermCount=");
		builder.append(topicLabelTermCount);
		builder.append(", cellWeight=");
		builder.append(cellWeight);
		builder.append(", scoreCodeNumber=");
		builder.append(scoreCodeNumber);
		builder.append(", termWeight=");
		builder.append(termWeight);
		builder.append(", entityExtraction=");
		builder.append(entityExtraction);
		builder.append(", extractNounGroups=");
		builder.append(extractNounGroups);
		builder.append(", stemWords=");
		builder.append(stemWords);
		builder.append(", tagPartsOfSpeech=");
		builder.append(tagPartsOfSpeech);
		builder.append(", minTermFrequency=");
		builder.append(minTermFrequency);
		builder.append(", tolerance=");
		builder.append(tolerance);
		builder.append(", stopList=");
		builder.append(stopList);
		builder.append(", useStopList=");
		builder.append(useStopList);
		builder.append(", analyzeSentiment=");
		builder.append(analyzeSentiment);
		builder.append(", astoreTable=");
		builder.append(astoreTable);
		builder.append(", primaryResultDefinition=");
		builder.append(primaryResultDefinition);
		builder.append(", astoreStatusResultDefinition=");
		builder.append(astoreStatusResultDefinition);
		builder.append(", scoreCodeResultDefinition=");
		builder.append(scoreCodeResultDefinition);
		builder.append(", scoreCodeNewColumnsResultDefinition=");
		builder.append(scoreCodeNewColumnsResultDefinition);
		builder.append(", scoreCodeXrefsResultDefinition=");
		builder.append(scoreCodeXrefsResultDefinition);		
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}

	@Override
	public boolean requiresVAELicenseToRun()
	{
		// The three license flags are constants, and this definition reports needing only the VAE
		// license, not the statistics or Dmml one.
		return true;
	}

	@Override
	public boolean requiresStatisticsLicenseToRun()
	{
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun()
	{
		return false;
	}

	@Override
	public String getDependentVariable()
	{
		// Reports no dependent variable; the target column is not returned here even when it is
		// set.
		return null;
	}

	@Override
	public List<String> getIndependentVariables()
	{
		// Wraps the text column in a fixed-size one-element list; if textColumn is null, the list
		// holds one null element rather than being empty, and add or remove on it throws
		// UnsupportedOperationException.
		return Arrays.asList(new String[] {textColumn});
	}

	@Override
	public String getPartitionVariable()
	{
		// Always null, since this definition has no partition variable.
		return null;
	}

	@Override
	public String getIdVariable()
	{
		// Returns the id column reference as currently stored; on a run-time copy this is the
		// converted meaning string.
		return idColumn;
	}

	public EnumMcVisualizationType getMcVisualizationType()
	{
		// A constant tag that does not depend on any field value; this method is not marked
		// @Override.
		return EnumMcVisualizationType.textTopics;
	}		

}
