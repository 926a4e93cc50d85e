/*
 * Holds the settings for a Sankey path query: the item, sequence-order, transaction-id and
 * optional weight variables, numeric bounds on sequences and paths, ranking options, and three
 * synthetic result layouts (primary, eventInfo, transactions) whose columns are fetched by purpose
 * name. The ROM constructor calls readRom first and only then derives isTopRanking,
 * isRankedByWeight, the purpose map and getTransactionIds from the field values readRom leaves, so
 * that order must be kept. The copy constructor and copy() share the ResultDefinition objects by
 * reference. getDefinitionForUniqueQuery strips the model names and result layouts and rewrites
 * the variable references through getMeaningString. equals and hashCode cover one identical field
 * set, so a new field must be added to both.
 */
package com.ralnoro.bidata.query.sankey;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.linear.EnumAdvancedGroupingAggregation;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields that carry a RomInfo annotation record a purpose and, for most, a romType. Fields without
 * one (isTopRanking, isRankedByWeight, getTransactionIds, purposeToBiNameMap) are set only by this
 * class's constructors, setters and getDefinitionForUniqueQuery.
 */
public class SankeyDefinition extends AbstractProceduralQueryDefinition {

    /**
     * The GeneratedData and ReferenceData model names. getDefinitionForUniqueQuery sets both to
     * null in its copy, so definitions that differ only in these names become equal there.
     */
    @RomInfo( purpose = "sankeyGenModel", romType = RomInfo.RomType.GeneratedData )
    private String sankeyGenModel = null;

    @RomInfo( purpose = "sankeyRefModel", romType = RomInfo.RomType.ReferenceData )
    private String sankeyRefModel = null;

    /**
     * Carries a romType but no purpose. This class offers only a getter for it; the copy
     * constructor carries it over, and equals and hashCode include it.
     */
    @RomInfo( romType = RomInfo.RomType.ScoreCodeNumber )
    private int scoreCodeNumber = 0;

    /**
     * The three required variable references. item is published under the purpose event and time
     * under sequenceOrder; getExtraRankFilter and getDefinitionForUniqueQuery read all three
     * through these fields or their getters.
     */
    @RomInfo( purpose = "event", romType = RomInfo.RomType.Reference, required = true )
    private String item = null;

    @RomInfo( purpose = "sequenceOrder", romType = RomInfo.RomType.Reference, required = true )
    private String time = null;

    @RomInfo( purpose = "transactionId", romType = RomInfo.RomType.Reference, required = true )
    private String transactionId = null;

    /**
     * The only optional variable. While it is null, the ROM constructor leaves isRankedByWeight
     * false even when pathRankedBy is weight.
     */
    @RomInfo( purpose = "weight", romType = RomInfo.RomType.Reference, required = false )
    private String weight = null;

    /**
     * May remain null; hashCode adds 0 for null, equals compares it by identity, and toString
     * prints null.
     */
    @RomInfo( purpose = "seqTimeAggregation" )
    private EnumAdvancedGroupingAggregation seqTimeAgg = null;

    /**
     * Every min and max bound starts at 0. Nothing in this class checks that a minimum is at most
     * its maximum or that values are non-negative, so whatever readRom or the setters supply is
     * kept as given.
     */
    @RomInfo( purpose = "minSeqScore" )
    private double minSeqScore = 0;

    @RomInfo( purpose = "maxSeqScore" )
    private double maxSeqScore = 0;

    @RomInfo( purpose = "maxPathLength" )
    private int maxPathLength = 0;

    @RomInfo( purpose = "minPathLength" )
    private int minPathLength = 0;

    @RomInfo( purpose = "maxSequenceFrequency" )
    private double maxSeqFrequency = 0;

    @RomInfo( purpose = "minSequenceFrequency" )
    private double minSeqFrequency = 0;

    @RomInfo( purpose = "maxSeqDuration" )
    private double maxSeqDuration = 0;

    @RomInfo( purpose = "minSeqDuration" )
    private double minSeqDuration = 0;

    @RomInfo( purpose = "maxSeqWindow" )
    private double maxSeqWindow = 0;

    @RomInfo( purpose = "minSeqWindow" )
    private double minSeqWindow = 0;

    /**
     * Unlike compress, these two flags start true. Each is part of equals and hashCode.
     */
    @RomInfo( purpose = "noMissingEvent" )
    private boolean noMissingEvent = true;

    @RomInfo( purpose = "noMerge" )
    private boolean noMerge = true;

    /**
     * Only the exact string weight counts in the ROM constructor. Any other value, including the
     * default frequency, leaves isRankedByWeight false. There is no setter, so after construction
     * the flag can only change through setRankedByWeight.
     */
    @RomInfo( purpose = "pathRankedBy" )
    private String pathRankedBy = "frequency";

    /**
     * Defaults to 200. No bound is applied here, so 0 or a negative count is stored unchanged.
     */
    @RomInfo( purpose = "pathRankingCount" )
    private int pathRankingCount = 200;

    /**
     * The ROM constructor compares this with top to set isTopRanking. There is no setter, so
     * setTopRanking can later make the flag disagree with this string.
     */
    @RomInfo( purpose = "pathRankingStart" )
    private String pathRankingStart = "top";

    /**
     * Has no initializer, so Java starts it at 0, the same as the explicitly zeroed bounds.
     */
    @RomInfo( purpose = "linkLimit" )
    private int linkLimit;

    @RomInfo( purpose = "compress" )
    private boolean compress = false;

    /**
     * Primary result layout. The first RomInfo names the group primary, and each later entry with
     * group primary adds one synthetic column. Each entry's purpose string is the literal that the
     * column getters below pass to getColumn, so renaming a purpose here breaks the matching
     * getter. itemType and itemTypeLabel share one localize token.
     */
    @RomInfos( {
            // Group header with no romType; the entries after it attach to it through group =
            // primary.
            @RomInfo( purpose = "primary", localizeToken = "sankey.primary.result.label.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "itemType",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.item.type.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "itemTypeLabel",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.item.type.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "id",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.id.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "label",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.id.label.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "eventValue",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.event.value.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "eventValueFormatted",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.event.value.formatted.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "from",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.from.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "fromLabel",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.from.label.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "to",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.to.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "toLabel",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.to.label.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "pathId",
                    portableFormat = "COMMA20.",
                    romType = RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "sankey.primary.path.id.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "sequence",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.sequence.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "pathFrequency",
                    romType = RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "sankey.primary.path.frequency.txt" ),
            @RomInfo(
                    group = "primary",
                    purpose = "pathWeight",
                    romType = RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "sankey.primary.path.weight.txt" ),
    } )
    private ResultDefinition primaryResultDefinition = null;

    /**
     * Derived by the ROM constructor from pathRankingStart; the copy constructor copies it rather
     * than recomputing it.
     */
    private boolean isTopRanking;

    /**
     * True only when pathRankedBy equals weight and a weight variable exists. For example,
     * pathRankedBy weight with weight null gives false.
     */
    private boolean isRankedByWeight;

    /**
     * Event layout. It repeats the primary node columns from itemType to toLabel and adds link,
     * drop-off and per-item in/out frequency and weight columns, reusing the sankey.primary
     * localize tokens. Only getInItemFrequency and getInItemWeight read from it; getters for the
     * shared names read the primary layout instead.
     */
    @RomInfos( {
            // Group header for eventInfo; the entries after it join through group = eventInfo.
            @RomInfo( purpose = "eventInfo", localizeToken = "sankey.event.result.label.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "itemType",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.item.type.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "itemTypeLabel",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.item.type.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "id",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.id.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "label",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.id.label.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "eventValue",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.event.value.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "eventValueFormatted",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.event.value.formatted.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "from",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.from.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "fromLabel",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.from.label.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "to",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.to.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "toLabel",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.to.label.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "linkFrequency",
                    romType = RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "sankey.primary.link.frequency.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "linkWeight",
                    romType = RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "sankey.primary.link.weight.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "isDropOff",
                    romType = RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "sankey.primary.is.drop.off.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "inItemFrequency",
                    portableFormat = "COMMA20.",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.in.item.frequency.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "outItemFrequency",
                    portableFormat = "COMMA20.",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.out.item.frequency.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "inItemWeight",
                    portableFormat = "BEST.",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.in.item.weight.txt" ),
            @RomInfo(
                    group = "eventInfo",
                    purpose = "outItemWeight",
                    portableFormat = "BEST.",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.out.item.weight.txt" ) } )
    private ResultDefinition eventResultDefinition = null;

    /**
     * One-column layout holding transaction ids. Whether it is non-null after readRom sets
     * getTransactionIds.
     */
    @RomInfos( {
            @RomInfo( purpose = "transactions", localizeToken = "sankey.primary.transactions.txt" ),
            @RomInfo(
                    group = "transactions",
                    purpose = "transactionId",
                    romType = RomType.SyntheticStringColumn,
                    localizeToken = "sankey.primary.transactions.txt" ), } )
    private ResultDefinition transactionsResultDefinition = null;

    /**
     * A boxed Boolean so that getDefinitionForUniqueQuery can set it to null. It is left out of
     * equals and hashCode but printed by toString.
     */
    private Boolean getTransactionIds = false;

    /**
     * Starts as an empty map owned by this instance. The ROM constructor passes the ROM to
     * buildPurposeToBiNameMap afterwards. The copy constructor never assigns this field, so a copy
     * keeps its own empty map.
     */
    private Map<String, String> purposeToBiNameMap = new HashMap<String, String>();

    /**
     * Leaves every field at its declared default and derives nothing. isTopRanking therefore stays
     * false even though pathRankingStart defaults to top.
     */
    public SankeyDefinition() {
        // empty
    }

    /**
     * Builds the definition from a ROM. readRom must run before the derivations below, because
     * they read pathRankedBy, pathRankingStart, weight and transactionsResultDefinition as readRom
     * leaves them.
     */
    public SankeyDefinition( final RomDataDefinition romDataDefinition, final DataItemResolutionInfo resolutionInfo,
            final List<ExpressionParameterInterface> extraParams ) {
        super();

        // Read the ROM
        readRom( romDataDefinition, resolutionInfo, extraParams );

        // Example: pathRankingStart top gives true; any other string gives false. The field must
        // not be null here, since equals is called on it.
        this.isTopRanking = this.pathRankingStart.equals( "top" );
        // Both conditions must hold. pathRankedBy weight with no weight variable still gives
        // false.
        this.isRankedByWeight = this.pathRankedBy.equals( "weight" ) && this.weight != null;
        buildPurposeToBiNameMap( romDataDefinition );
        // If readRom left no transactions layout, the field is still null and the flag becomes
        // false.
        this.getTransactionIds = this.transactionsResultDefinition != null;
    }

    /**
     * Copies the settings field by field. The three ResultDefinition fields are assigned by
     * reference, so both objects share the same layouts, and changing a layout's contents shows in
     * both. purposeToBiNameMap is not assigned here.
     */
    public SankeyDefinition( SankeyDefinition base ) {
        super( base );

        this.sankeyGenModel = base.sankeyGenModel;
        this.sankeyRefModel = base.sankeyRefModel;
        this.scoreCodeNumber = base.scoreCodeNumber;
        this.item = base.item;
        this.time = base.time;
        this.transactionId = base.transactionId;
        this.weight = base.weight;
        this.seqTimeAgg = base.seqTimeAgg;
        this.minSeqScore = base.minSeqScore;
        this.maxSeqScore = base.maxSeqScore;
        this.maxPathLength = base.maxPathLength;
        this.minPathLength = base.minPathLength;
        this.maxSeqFrequency = base.maxSeqFrequency;
        this.minSeqFrequency = base.minSeqFrequency;
        this.maxSeqDuration = base.maxSeqDuration;
        this.minSeqDuration = base.minSeqDuration;
        this.maxSeqWindow = base.maxSeqWindow;
        this.minSeqWindow = base.minSeqWindow;
        this.noMissingEvent = base.noMissingEvent;
        this.noMerge = base.noMerge;
        this.pathRankedBy = base.pathRankedBy;
        this.pathRankingCount = base.pathRankingCount;
        this.pathRankingStart = base.pathRankingStart;
        // The derived flags are copied as they stand rather than recomputed from pathRankingStart
        // and pathRankedBy, so values changed through setTopRanking or setRankedByWeight survive
        // the copy.
        this.isTopRanking = base.isTopRanking;
        this.isRankedByWeight = base.isRankedByWeight;
        this.linkLimit = base.linkLimit;
        this.compress = base.compress;

        this.primaryResultDefinition = base.primaryResultDefinition;
        this.transactionsResultDefinition = base.transactionsResultDefinition;
        this.eventResultDefinition = base.eventResultDefinition;
        this.getTransactionIds = base.getTransactionIds;
    }

    /**
     * Returns a new SankeyDefinition built by the copy constructor, so its ResultDefinition
     * objects are shared with this one.
     */
    @Override
    public SankeyDefinition copy() {
        return new SankeyDefinition( this );
    }

    /**
     * Returns the live map, not a copy. A caller's changes affect this definition's equals and
     * hashCode.
     */
    public Map<String, String> getPurposeToBiNameMap() {
        return this.purposeToBiNameMap;
    }

    public String getSankeyGenModel() {
        return this.sankeyGenModel;
    }

    public String getSankeyRefModel() {
        return this.sankeyRefModel;
    }

    public int getScoreCodeNumber() {
        return this.scoreCodeNumber;
    }

    public String getPathRankedBy() {
        return this.pathRankedBy;
    }

    public String getPathRankingStart() {
        return this.pathRankingStart;
    }

    public String getItem() {
        return this.item;
    }

    public void setItem( String item ) {
        this.item = item;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime( String time ) {
        this.time = time;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setTransactionId( String transactionId ) {
        this.transactionId = transactionId;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight( String weight ) {
        this.weight = weight;
    }

    public EnumAdvancedGroupingAggregation getSeqTimeAgg() {
        return this.seqTimeAgg;
    }

    public void setSeqTimeAgg( EnumAdvancedGroupingAggregation seqTimeAgg ) {
        this.seqTimeAgg = seqTimeAgg;
    }

    public double getMinSeqScore() {
        return this.minSeqScore;
    }

    public void setMinSeqScore( double minSeqScore ) {
        this.minSeqScore = minSeqScore;
    }

    public double getMaxSeqScore() {
        return this.maxSeqScore;
    }

    public void setMaxSeqScore( double maxSeqScore ) {
        this.maxSeqScore = maxSeqScore;
    }

    public int getMaxPathLength() {
        return this.maxPathLength;
    }

    public void setMaxPathLength( int maxPathLength ) {
        this.maxPathLength = maxPathLength;
    }

    public int getMinPathLength() {
        return this.minPathLength;
    }

    public void setMinPathLength( int minPathLength ) {
        this.minPathLength = minPathLength;
    }

    public double getMaxSeqDuration() {
        return this.maxSeqDuration;
    }

    public void setMaxSeqDuration( double maxSeqDuration ) {
        this.maxSeqDuration = maxSeqDuration;
    }

    public double getMinSeqDuration() {
        return this.minSeqDuration;
    }

    public void setMinSeqDuration( double minSeqDuration ) {
        this.minSeqDuration = minSeqDuration;
    }

    public double getMaxSeqWindow() {
        return this.maxSeqWindow;
    }

    public void setMaxSeqWindow( double maxSeqWindow ) {
        this.maxSeqWindow = maxSeqWindow;
    }

    public double getMinSeqWindow() {
        return this.minSeqWindow;
    }

    public void setMinSeqWindow( double minSeqWindow ) {
        this.minSeqWindow = minSeqWindow;
    }

    public boolean isNoMissingEvent() {
        return this.noMissingEvent;
    }

    public void setNoMissingEvent( boolean noMissingEvent ) {
        this.noMissingEvent = noMissingEvent;
    }

    public boolean isNoMerge() {
        return this.noMerge;
    }

    public void setNoMerge( boolean noMerge ) {
        this.noMerge = noMerge;
    }

    public int getPathRankingCount() {
        return this.pathRankingCount;
    }

    public void setPathRankingCount( int pathRankingCount ) {
        this.pathRankingCount = pathRankingCount;
    }

    /**
     * Reports the stored flag, which the ROM constructor derives and setTopRanking may later
     * overwrite.
     */
    public boolean isTopRanking() {
        return this.isTopRanking;
    }

    /**
     * Sets the flag directly without touching pathRankingStart, so the string and the flag may
     * then disagree.
     */
    public void setTopRanking( boolean isTopRanking ) {
        this.isTopRanking = isTopRanking;
    }

    public boolean isRankedByWeight() {
        return this.isRankedByWeight;
    }

    /**
     * Sets the flag directly. It can be set true even when weight is null, unlike the value the
     * ROM constructor derives.
     */
    public void setRankedByWeight( boolean isRankedByWeight ) {
        this.isRankedByWeight = isRankedByWeight;
    }

    public int getLinkLimit() {
        return this.linkLimit;
    }

    public void setLinkLimit( int linkLimit ) {
        this.linkLimit = linkLimit;
    }

    /**
     * Looks up the column whose purpose is transactionId. transactionsResultDefinition must be
     * non-null, which isGetTransactionIds reports after ROM construction; otherwise the call
     * throws NullPointerException.
     */
    public GenericSyntheticColumn getTransactionIdOutputColumn() {
        return this.transactionsResultDefinition
                .getColumn( "transactionId" );
    }

    /**
     * This getter and the primary-column getters that follow each fetch one column from the
     * primary layout by the same literal used in its RomInfo entry. The layout must be non-null,
     * so none of them work on a definition returned by getDefinitionForUniqueQuery.
     */
    public GenericSyntheticColumn getItemType() {
        return this.primaryResultDefinition
                .getColumn( "itemType" );
    }

    public GenericSyntheticColumn getItemTypeLabel() {
        return this.primaryResultDefinition
                .getColumn( "itemTypeLabel" );
    }

    public GenericSyntheticColumn getId() {
        return this.primaryResultDefinition
                .getColumn( "id" );
    }

    /**
     * Uses the purpose label, not idLabel, matching the RomInfo entry.
     */
    public GenericSyntheticColumn getIdLabel() {
        return this.primaryResultDefinition
                .getColumn( "label" );
    }

    public GenericSyntheticColumn getEventValue() {
        return this.primaryResultDefinition
                .getColumn( "eventValue" );
    }

    public GenericSyntheticColumn getEventValueFormatted() {
        return this.primaryResultDefinition
                .getColumn( "eventValueFormatted" );
    }

    public GenericSyntheticColumn getFrom() {
        return this.primaryResultDefinition
                .getColumn( "from" );
    }

    public GenericSyntheticColumn getTo() {
        return this.primaryResultDefinition
                .getColumn( "to" );
    }

    public GenericSyntheticColumn getFromLabel() {
        return this.primaryResultDefinition
                .getColumn( "fromLabel" );
    }

    public GenericSyntheticColumn getToLabel() {
        return this.primaryResultDefinition
                .getColumn( "toLabel" );
    }

    /**
     * pathId is declared a quantitative double column with the portable format COMMA20.
     */
    public GenericSyntheticColumn getPathId() {
        return this.primaryResultDefinition
                .getColumn( "pathId" );
    }

    public GenericSyntheticColumn getSequence() {
        return this.primaryResultDefinition
                .getColumn( "sequence" );
    }

    public GenericSyntheticColumn getPathFrequency() {
        return this.primaryResultDefinition
                .getColumn( "pathFrequency" );
    }

    public GenericSyntheticColumn getPathWeight() {
        return this.primaryResultDefinition
                .getColumn( "pathWeight" );
    }

    /**
     * Reads the eventInfo layout, not the primary one. The inItemFrequency column it returns is
     * declared as a string column.
     */
    public GenericSyntheticColumn getInItemFrequency() {
        return this.eventResultDefinition
                .getColumn( "inItemFrequency" );
    }

    /**
     * Also reads the eventInfo layout, so eventResultDefinition must be non-null.
     */
    public GenericSyntheticColumn getInItemWeight() {
        return this.eventResultDefinition
                .getColumn( "inItemWeight" );
    }

    public ResultDefinition getPrimaryResultDefinition() {
        return primaryResultDefinition;
    }

    public void setPrimaryResultDefinition( ResultDefinition primaryResultDefinition ) {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    public ResultDefinition getTransactionsResultDefinition() {
        return transactionsResultDefinition;
    }

    /**
     * Replacing the layout here does not update getTransactionIds, which keeps the value set at
     * construction.
     */
    public void setTransactionsResultDefinition( ResultDefinition transactionsResultDefinition ) {
        this.transactionsResultDefinition = transactionsResultDefinition;
    }

    public ResultDefinition getEventResultDefinition() {
        return eventResultDefinition;
    }

    public void setEventResultDefinition( ResultDefinition eventResultDefinition ) {
        this.eventResultDefinition = eventResultDefinition;
    }

    public double getMaxSeqFrequency() {
        return this.maxSeqFrequency;
    }

    public void setMaxSeqFrequency( double maxSeqFrequency ) {
        this.maxSeqFrequency = maxSeqFrequency;
    }

    public double getMinSeqFrequency() {
        return this.minSeqFrequency;
    }

    public void setMinSeqFrequency( double minSeqFrequency ) {
        this.minSeqFrequency = minSeqFrequency;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress( boolean compress ) {
        this.compress = compress;
    }

    /**
     * Reflects whether the ROM supplied a transactions layout when the ROM constructor ran; later
     * calls to setTransactionsResultDefinition do not change it.
     */
    public boolean isGetTransactionIds() {
        return this.getTransactionIds;
    }

    /**
     * Builds the variable filters on the item, with the time and transaction id variables, used for ranking.
     */
    @Override
    public Filter getExtraRankFilter( final QueryProperties queryProperties ) {
        // Reads the variables through getters, so values set through setItem, setTime or
        // setTransactionId are used.
        final String itemVariable = getItem();
        final String timeVariable = getTime();
        final String transVariable = getTransactionId();
        // Arrays.asList builds a fixed-size list of two entries in time-then-transaction order,
        // and a null time or transaction id becomes a null element. The remaining arguments are
        // passed as null, null, null, false and false.
        final Filter retval =
                AbstractInternalMultiResult.getVariableFilters( queryProperties, itemVariable, Arrays.asList(
                        new String[] { timeVariable, transVariable } ), null, null, null, false, false );

        return retval;
    }

    @Override
    public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery( AbstractInternalMultiResult query,
            QueryProperties queryProperties ) {
        // The cast assumes the base method returns a SankeyDefinition and throws
        // ClassCastException if it does not.
        final SankeyDefinition copy =
                (SankeyDefinition) super.getDefinitionForUniqueQuery( query, queryProperties );
        // Clearing both model names makes definitions that differ only in them compare equal and
        // hash alike.
        copy.sankeyGenModel = null;
        copy.sankeyRefModel = null;
        // Each reference is rewritten from this object's own field, not the copy's, through
        // getMeaningString with true. A weight of null is passed as well.
        copy.item = getMeaningString( item, queryProperties, true );
        copy.time = getMeaningString( time, queryProperties, true );
        copy.transactionId = getMeaningString( transactionId, queryProperties, true );
        copy.weight = getMeaningString( weight, queryProperties, true );

        // With the layouts and getTransactionIds cleared, the copy's equals and hashCode ignore
        // output columns. The column getters would throw NullPointerException on this copy.
        copy.primaryResultDefinition = null;
        copy.transactionsResultDefinition = null;
        copy.eventResultDefinition = null;
        // null is possible only because this field is a boxed Boolean.
        copy.getTransactionIds = null;

        return copy;
    }

    /**
     * Folds fields with the multiplier 31 in a fixed order. A boolean adds 1231 or 1237, a null
     * reference adds 0, and a non-null reference adds its own hashCode. These are the same values
     * Boolean.hashCode and Objects.hashCode give.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ( compress ? 1231 : 1237 );
        result = prime * result + ( ( eventResultDefinition == null ) ? 0 : eventResultDefinition.hashCode() );
        result = prime * result + ( isRankedByWeight ? 1231 : 1237 );
        result = prime * result + ( isTopRanking ? 1231 : 1237 );
        result = prime * result + ( ( item == null ) ? 0 : item.hashCode() );
        result = prime * result + linkLimit;
        result = prime * result + maxPathLength;
        // Each double is folded from its 64-bit pattern. For example, 1.0 has bits
        // 0x3FF0000000000000; temp >>> 32 is 0x3FF00000, and the XOR's low 32 bits, 0x3FF00000 =
        // 1072693248, are added. 0.0 adds 0. This is the same value Double.hashCode gives.
        long temp;
        temp = Double.doubleToLongBits( maxSeqDuration );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        temp = Double.doubleToLongBits( maxSeqFrequency );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        temp = Double.doubleToLongBits( maxSeqScore );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        temp = Double.doubleToLongBits( maxSeqWindow );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        result = prime * result + minPathLength;
        temp = Double.doubleToLongBits( minSeqDuration );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        temp = Double.doubleToLongBits( minSeqFrequency );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        temp = Double.doubleToLongBits( minSeqScore );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        temp = Double.doubleToLongBits( minSeqWindow );
        result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
        result = prime * result + ( noMerge ? 1231 : 1237 );
        result = prime * result + ( noMissingEvent ? 1231 : 1237 );
        result = prime * result + ( ( pathRankedBy == null ) ? 0 : pathRankedBy.hashCode() );
        result = prime * result + pathRankingCount;
        result = prime * result + ( ( pathRankingStart == null ) ? 0 : pathRankingStart.hashCode() );
        result =
                prime * result + ( ( primaryResultDefinition == null ) ? 0 : primaryResultDefinition.hashCode() );
        // Includes the mutable map, so changing it through getPurposeToBiNameMap changes the hash
        // of an instance already stored in a hash-based collection.
        result = prime * result + ( ( purposeToBiNameMap == null ) ? 0 : purposeToBiNameMap.hashCode() );
        result = prime * result + ( ( sankeyGenModel == null ) ? 0 : sankeyGenModel.hashCode() );
        result = prime * result + ( ( sankeyRefModel == null ) ? 0 : sankeyRefModel.hashCode() );
        result = prime * result + scoreCodeNumber;
        result = prime * result + ( ( seqTimeAgg == null ) ? 0 : seqTimeAgg.hashCode() );
        result = prime * result + ( ( time == null ) ? 0 : time.hashCode() );
        result = prime * result + ( ( transactionId == null ) ? 0 : transactionId.hashCode() );
        result =
                prime * result + ( ( transactionsResultDefinition == null ) ? 0 : transactionsResultDefinition
                        .hashCode() );
        result = prime * result + ( ( weight == null ) ? 0 : weight.hashCode() );
        return result;
    }

    /**
     * Compares exactly the fields hashCode uses and leaves out getTransactionIds. Doubles are
     * compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0.
     */
    @Override
    public boolean equals( Object obj ) {
        if ( this == obj ) {
            return true;
        }
        // The base comparison runs first, so obj.getClass() is reached only after super.equals has
        // returned true.
        if ( !super.equals( obj ) ) {
            return false;
        }
        // Exact class match: an instance of a subclass never equals a SankeyDefinition, which
        // keeps equals symmetric.
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        SankeyDefinition other = (SankeyDefinition) obj;
        if ( compress != other.compress ) {
            return false;
        }
        if ( eventResultDefinition == null ) {
            if ( other.eventResultDefinition != null ) {
                return false;
            }
        } else if ( !eventResultDefinition.equals( other.eventResultDefinition ) ) {
            return false;
        }
        if ( isRankedByWeight != other.isRankedByWeight ) {
            return false;
        }
        if ( isTopRanking != other.isTopRanking ) {
            return false;
        }
        if ( item == null ) {
            if ( other.item != null ) {
                return false;
            }
        } else if ( !item.equals( other.item ) ) {
            return false;
        }
        if ( linkLimit != other.linkLimit ) {
            return false;
        }
        if ( maxPathLength != other.maxPathLength ) {
            return false;
        }
        // Comparing doubleToLongBits rather than using == keeps equals consistent with the
        // bit-based values hashCode adds.
        if ( Double.doubleToLongBits( maxSeqDuration ) != Double.doubleToLongBits( other.maxSeqDuration ) ) {
            return false;
        }
        if ( Double.doubleToLongBits( maxSeqFrequency ) != Double.doubleToLongBits( other.maxSeqFrequency ) ) {
            return false;
        }
        if ( Double.doubleToLongBits( maxSeqScore ) != Double.doubleToLongBits( other.maxSeqScore ) ) {
            return false;
        }
        if ( Double.doubleToLongBits( maxSeqWindow ) != Double.doubleToLongBits( other.maxSeqWindow ) ) {
            return false;
        }
        if ( minPathLength != other.minPathLength ) {
            return false;
        }
        if ( Double.doubleToLongBits( minSeqDuration ) != Double.doubleToLongBits( other.minSeqDuration ) ) {
            return false;
        }
        if ( Double.doubleToLongBits( minSeqFrequency ) != Double.doubleToLongBits( other.minSeqFrequency ) ) {
            return false;
        }
        if ( Double.doubleToLongBits( minSeqScore ) != Double.doubleToLongBits( other.minSeqScore ) ) {
            return false;
        }
        if ( Double.doubleToLongBits( minSeqWindow ) != Double.doubleToLongBits( other.minSeqWindow ) ) {
            return false;
        }
        if ( noMerge != other.noMerge ) {
            return false;
        }
        if ( noMissingEvent != other.noMissingEvent ) {
            return false;
        }
        if ( pathRankedBy == null ) {
            if ( other.pathRankedBy != null ) {
                return false;
            }
        } else if ( !pathRankedBy.equals( other.pathRankedBy ) ) {
            return false;
        }
        if ( pathRankingCount != other.pathRankingCount ) {
            return false;
        }
        if ( pathRankingStart == null ) {
            if ( other.pathRankingStart != null ) {
                return false;
            }
        } else if ( !pathRankingStart.equals( other.pathRankingStart ) ) {
            return false;
        }
        if ( primaryResultDefinition == null ) {
            if ( other.primaryResultDefinition != null ) {
                return false;
            }
        } else if ( !primaryResultDefinition.equals( other.primaryResultDefinition ) ) {
            return false;
        }
        if ( purposeToBiNameMap == null ) {
            if ( other.purposeToBiNameMap != null ) {
                return false;
            }
        } else if ( !purposeToBiNameMap.equals( other.purposeToBiNameMap ) ) {
            return false;
        }
        if ( sankeyGenModel == null ) {
            if ( other.sankeyGenModel != null ) {
                return false;
            }
        } else if ( !sankeyGenModel.equals( other.sankeyGenModel ) ) {
            return false;
        }
        if ( sankeyRefModel == null ) {
            if ( other.sankeyRefModel != null ) {
                return false;
            }
        } else if ( !sankeyRefModel.equals( other.sankeyRefModel ) ) {
            return false;
        }
        if ( scoreCodeNumber != other.scoreCodeNumber ) {
            return false;
        }
        // seqTimeAgg is an enum, so comparing by identity is exact and also handles null on either
        // side.
        if ( seqTimeAgg != other.seqTimeAgg ) {
            return false;
        }
        if ( time == null ) {
            if ( other.time != null ) {
                return false;
            }
        } else if ( !time.equals( other.time ) ) {
            return false;
        }
        if ( transactionId == null ) {
            if ( other.transactionId != null ) {
                return false;
            }
        } else if ( !transactionId.equals( other.transactionId ) ) {
            return false;
        }
        if ( transactionsResultDefinition == null ) {
            if ( other.transactionsResultDefinition != null ) {
                return false;
            }
        } else if ( !transactionsResultDefinition.equals( other.transactionsResultDefinition ) ) {
            return false;
        }
        if ( weight == null ) {
            if ( other.weight != null ) {
                return false;
            }
        } else if ( !weight.equals( other.weight ) ) {
            return false;
        }
        return true;
    }

    /**
     * Prints every field declared in this class, including getTransactionIds and the map, but no
     * superclass state. A null reference prints as null through StringBuilder.append(Object), and
     * the layouts print through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append( "SankeyDefinition [sankeyGenModel=" );
        builder.append( sankeyGenModel );
        builder.append( ", sankeyRefModel=" );
        builder.append( sankeyRefModel );
        builder.append( ", scoreCodeNumber=" );
        builder.append( scoreCodeNumber );
        builder.append( ", item=" );
        builder.append( item );
        builder.append( ", time=" );
        builder.append( time );
        builder.append( ", transactionId=" );
        builder.append( transactionId );
        builder.append( ", weight=" );
        builder.append( weight );
        builder.append( ", seqTimeAgg=" );
        builder.append( seqTimeAgg );
        builder.append( ", minSeqScore=" );
        builder.append( minSeqScore );
        builder.append( ", maxSeqScore=" );
        builder.append( maxSeqScore );
        builder.append( ", maxPathLength=" );
        builder.append( maxPathLength );
        builder.append( ", minPathLength=" );
        builder.append( minPathLength );
        builder.append( ", maxSeqFrequency=" );
        builder.append( maxSeqFrequency );
        builder.append( ", minSeqFrequency=" );
        builder.append( minSeqFrequency );
        builder.append( ", maxSeqDuration=" );
        builder.append( maxSeqDuration );
        builder.append( ", minSeqDuration=" );
        builder.append( minSeqDuration );
        builder.append( ", maxSeqWindow=" );
        builder.append( maxSeqWindow );
        builder.append( ", minSeqWindow=" );
        builder.append( minSeqWindow );
        builder.append( ", noMissingEvent=" );
        builder.append( noMissingEvent );
        builder.append( ", noMerge=" );
        builder.append( noMerge );
        builder.append( ", pathRankedBy=" );
        builder.append( pathRankedBy );
        builder.append( ", pathRankingCount=" );
        builder.append( pathRankingCount );
        builder.append( ", pathRankingStart=" );
        builder.append( pathRankingStart );
        builder.append( ", linkLimit=" );
        builder.append( linkLimit );
        builder.append( ", compress=" );
        builder.append( compress );
        builder.append( ", primaryResultDefinition=" );
        builder.append( primaryResultDefinition );
        builder.append( ", isTopRanking=" );
        builder.append( isTopRanking );
        builder.append( ", isRankedByWeight=" );
        builder.append( isRankedByWeight );
        builder.append( ", eventResultDefinition=" );
        builder.append( eventResultDefinition );
        builder.append( ", transactionsResultDefinition=" );
        builder.append( transactionsResultDefinition );
        builder.append( ", getTransactionIds=" );
        builder.append( getTransactionIds );
        builder.append( ", purposeToBiNameMap=" );
        builder.append( purposeToBiNameMap );
        builder.append( "]" );
        return builder.toString();
    }

    /**
     * Fixed license requirements: this definition needs the VAE license and, as the next two
     * methods show, neither the statistics nor the DMML license. None of these depend on any
     * setting.
     */
    @Override
    public boolean requiresVAELicenseToRun() {
        return true;
    }

    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }

    /**
     * Always true, whatever the settings.
     */
    @Override
    public boolean supportsPostAggregateFilter() {
        return true;
    }
}
