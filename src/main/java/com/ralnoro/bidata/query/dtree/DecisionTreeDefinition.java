/*
 * Holds the settings for one decision tree model, with most fields carrying @RomInfo annotations
 * that give a purpose key and, for some, min and max bounds. The ROM constructor first calls
 * readRom and then adjusts the result. It sets prune from confidenceLevel, folds a NONE missing
 * policy into includeMissing, wraps split, prune and local-split actions as
 * DecisionTreeActionDefinition children, and defaults the interactive variables. The copy
 * constructor and copyInputs duplicate settings between instances. getDefinitionForUniqueQuery
 * builds a trimmed copy with mapped variable names and no actions. A non-null targetCalcBirdName
 * replaces the dependent variable in the getters and is pushed down to every child action
 * definition.
 */
package com.ralnoro.bidata.query.dtree;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.model.IGeneratedModelDefinition;
import com.ralnoro.bidata.query.modelComparison.EnumMcVisualizationType;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.result.multiResult.AbstractInternalMultiResult;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides plain settings, the class supplies the variable getters, filter building and license
 * checks that its supertypes declare, and copy() gives a full duplicate through the copy
 * constructor.
 */
public class DecisionTreeDefinition extends DecisionTreeResultDefinition implements ICopyable, IGeneratedModelDefinition {
	
	/**
	 * Tells us what type of action this setup is a part of.
	 */
	public enum DtreeActionType {
		/**
		 * train is the default held in actionType; getActionType and setActionType read and change
		 * it, and copyInputs carries it into every copy.
		 */
		train,
		split,
		localSplit,
		prune,
		merge
	}

	/**
	 * What type of action is this setup a part of.
	 */
	protected DtreeActionType actionType = DtreeActionType.train;
	
	/**
	 * Name of the generated model data; copyInputs copies it into both full copies and the trimmed
	 * unique-query copy.
	 */
	@RomInfo(purpose = "decisionTreeModel", romType = RomInfo.RomType.GeneratedData)
	private String decisionTreeModel = null;
	
	/**
	 * Name of the generated scored table; copyInputs copies it like decisionTreeModel, so a
	 * unique-query copy keeps the same output name.
	 */
	@RomInfo(purpose = "scoredTable", romType = RomInfo.RomType.GeneratedTable)
    private String scoredTable = null;
	
    /**
     * Name of the generated comparison data, copied by copyInputs into every kind of copy.
     */
    @RomInfo(purpose = "comparisonData", romType = RomInfo.RomType.GeneratedData)
	private String comparisonData  = null;
	
	/**
	 * partitionVariable has no setter in this class, and neither the copy constructor nor
	 * copyInputs copies it or usesPartition, so copies start with null and false.
	 */
	public String getPartitionVariable() {
		return partitionVariable;
	}


	public boolean isUsesPartition() {
		return usesPartition;
	}

	public void setUsesPartition(boolean usesPartition) {
		this.usesPartition = usesPartition;
	}

	/**
	 * When readRom yields NONE, the ROM constructor sets includeMissing to false and resets this
	 * to UNDEFINED, so NONE survives only through setMissingPolicy.
	 */
	@RomInfo(purpose = "missingPolicy")
	protected EnumDtreeMissingPolicy missingPolicy = EnumDtreeMissingPolicy.UNDEFINED;

	/**
	 * Boxed, and equals compares it null-safely, but hashCode adds it as an int, so it must be
	 * non-null whenever the object is hashed.
	 */
	@RomInfo(purpose = "minUseInSearch")
	private Integer minUseInSearch = 1;
	
	// variable lists
	
	@RomInfo(purpose = "dependentVariable", romType=RomInfo.RomType.Reference, required=true)
	private String dependentVar = null;

	/**
	 * Stays null when absent; the ROM constructor then lets interactiveIndVars fall back to this
	 * list or to a new empty one.
	 */
	@RomInfo(purpose = "independentVariables", romType=RomInfo.RomType.Reference, list=true, required=false)
	private List<String> indepVars = null;
	
	/**
	 * After the ROM constructor this is never null. If it was absent it refers to the very same
	 * list object as indepVars, so changes made through one getter show through the other.
	 */
	@RomInfo(purpose = "interactiveIndVars", romType=RomInfo.RomType.Reference, list=true, required=false)
	private List<String> interactiveIndVars = null;
		
	/**
	 * Only getPartitionVariable reads this field here; equals, hashCode and toString leave it out.
	 */
	@RomInfo(purpose = "partitionVariable", romType=RomInfo.RomType.Reference)
	private String partitionVariable = null;
	
	
	@RomInfo(purpose = "usesPartition")
	private boolean usesPartition = false;
	
	// bins

	public static final int MIN_NBIN_PREDICTOR = 2;
	/**
	 * Public bounds that feed the binCountIndependent annotation; setBinCountIndep stores any int
	 * without checking them.
	 */
	public static final int MAX_NBIN_PREDICTOR = 1500;
	@RomInfo(purpose = "binCountIndependent", min=MIN_NBIN_PREDICTOR, max=MAX_NBIN_PREDICTOR)
	private int binCountIndep = 20;
	
	/**
	 * The 2 to 100 range sits only in the annotation; setBinCountDependent does not enforce it.
	 */
	@RomInfo(purpose = "binCountDependent", min=2, max=100)
	private int binCountDependent = 10;
	
	/**
	 * Bounds for maxLevels, whose default of 6 lies inside them; setMaxLevels does not check them.
	 */
	public static final int MIN_MAX_LEVELS = 2;
	public static final int MAX_MAX_LEVELS = 20;
	@RomInfo(purpose = "maxLevels", min=MIN_MAX_LEVELS, max=MAX_MAX_LEVELS)
	protected int maxLevels = 6;

	/**
	 * Declared range 2 to 10, default 2; like the other bounds, only the annotation carries it.
	 */
	@RomInfo(purpose = "maxBranches", min=2, max=10)
	private int maxBranches = 2;

	/**
	 * Upper bound Integer.MAX_VALUE, so in effect only the lower bound of 1 limits leaf size.
	 */
	@RomInfo(purpose = "leafSize", min=1, max=Integer.MAX_VALUE)
	private int leafSize = 5;
	
	/**
	 * Drives prune in the ROM constructor: the default 0.25 gives prune true, while 1.0 gives
	 * false. setConfidenceLevel does not recompute prune.
	 */
	@RomInfo(purpose = "confidenceLevel", min=0, max=1)
	private double confidenceLevel = 0.25;
	
	/**
	 * Whatever readRom leaves here, the ROM constructor overwrites it with confidenceLevel < 1.
	 */
	@RomInfo(purpose = "prune", writeToReport = false)
	private boolean prune = false;
	
	@RomInfo(purpose = "reUseIndependentVariables")
	private boolean reUseIndependentVariables = true;
	
	@RomInfo(purpose = "rapidGrowth")
	private boolean rapidGrowth = false;
	
	/**
	 * Annotated with a rom type but no purpose key, unlike the other settings.
	 */
	@RomInfo(romType = RomInfo.RomType.ScoreCodeNumber)
	private int scoreCodeNumber = 0;

	/**
	 * Protected and used by getExtraRankFilter for both of its missing-value flags; the ROM
	 * constructor clears it when the missing policy reads as NONE.
	 */
	@RomInfo(purpose = "includeMissing")
	protected boolean includeMissing = true;

	/**
	 * This limit and the next three settings are marked writeToReport = false; copyInputs still
	 * copies them, and equals and hashCode compare them.
	 */
	@RomInfo(purpose = "maxDependentLevels", writeToReport = false)
	private int maxDependentLevels = 100;
	
	@RomInfo(purpose = "maxIndependentLevels", writeToReport = false)
	private int maxIndepLevels = 1024;
	
	@RomInfo(purpose = "maxTreeNodes", writeToReport = false)
	private int maxTreeNodes = 1000000;
	
	@RomInfo(purpose = "genStat", writeToReport = false)
	private boolean genStat = true;
	
	@RomInfo(purpose = "binResponseVariable")
	private boolean binResponseVariable = true;

	@RomInfo(purpose = "pruneWithValidation")
	private boolean pruneWithValidation = false;

	/**
	 * The event the user picked, exposed as getUserSelectedEvent. copyInputs copies it only when
	 * copyForEvent is true, so copy() keeps it and a unique-query copy leaves it null.
	 */
	@RomInfo(purpose = "event")
	private String event;

	/**
	 * Package-private; like eventDescending, it follows the same copyForEvent rule as event.
	 */
	@RomInfo(purpose = "autoEventSelection", writeToReport = false)
	boolean autoEventSelection;

	@RomInfo(purpose = "eventDescending")
	boolean eventDescending;

	/**
	 * Copied by copyInputs and compared in equals and hashCode like the other binning settings.
	 */
	@RomInfo(purpose = "quantileBin")
	boolean quantileBin = false;
	
	/**
	 * Not annotated, and the ROM constructor forces it to false, so only setTrueRegressionTree or
	 * copying can make it true.
	 */
	private boolean trueRegressionTree = false;
	
	/**
	 * Capitalised name used as is. It is not annotated, defaults to true, and copyInputs copies
	 * it.
	 */
	private boolean VariableImportance= true;
	
	/**
	 * The ROM constructor wraps each SplitAction, PruneAction or LocalSplitAction entry as a child
	 * definition, and a non-empty list makes requiresStatisticsLicenseToRun return true.
	 */
	@RomInfo(purpose = "actions", classGroupNames={"train", "split", "prune"}, classes={LocalSplitAction.class,SplitAction.class,PruneAction.class} , list=true)
	private List<ReadRomArgumentsRomArgumentGroup> actionList = null;
	
	/**
	 * Copied by copyInputs but left out of equals, hashCode and toString, so two definitions that
	 * differ only here compare equal.
	 */
	private boolean generateSubgroups = false;
	
	/**
	 * When non-null it replaces dependentVar in getDependentVar and getDependentVariable. The copy
	 * constructor copies it but copyInputs does not, so a unique-query copy has none.
	 */
	private String targetCalcBirdName;
	/**
	 * Leaves every field at its declared default; getDefinitionForUniqueQuery starts from this
	 * blank instance.
	 */
	public DecisionTreeDefinition() {
	}

	public DecisionTreeDefinition(RomDataDefinition romDataDefinition, 	DataItemResolutionInfo dataItemResolutionInfo,
			List<ExpressionParameterInterface> expressionParameterList) {
		// Must run first, because every step below adjusts values that readRom has just filled in.
		readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
		
		// Example: confidenceLevel 0.25 gives prune true, and 1.0 gives prune false.
		prune = (confidenceLevel < 1);

		// Forced to false here, so the branch that follows leaves prune unchanged on this path.
		trueRegressionTree = false;
		if (trueRegressionTree) {
			prune = true;
		}

		// Turns the NONE policy into includeMissing = false and stores UNDEFINED in its place.
		if (missingPolicy == EnumDtreeMissingPolicy.NONE) {
			includeMissing = false;
			missingPolicy = EnumDtreeMissingPolicy.UNDEFINED;
		}
		
        // actionDefinitionList already holds an empty list from its field initializer, which runs
        // before this body. Children are appended in actionList order.
        if (actionList != null && actionList.size() > 0) {
            for (ReadRomArgumentsRomArgumentGroup action : actionList) {
                
                // Entries of any other class are skipped and get no child definition.
                if (action instanceof SplitAction || (action instanceof PruneAction || action instanceof LocalSplitAction)) {
                	// Each child is built from this parent definition together with its action.
                	DecisionTreeActionDefinition dtAction = new DecisionTreeActionDefinition(this, action);
                	actionDefinitionList.add(dtAction);
                }
            }
        }
        
        // With no separate interactive list, the independent variable list object itself is
        // shared.
        if (interactiveIndVars == null) {
        	interactiveIndVars = indepVars;
        }
        
        // Covers the case where indepVars was absent too, so interactiveIndVars ends up non-null.
        if (interactiveIndVars == null) {
        	interactiveIndVars = new ArrayList<>();
        }
	}
	
	/**
	 * The variable lists get new ArrayList containers, so adding to or removing from them does not
	 * affect other. The remaining settings come through super(other) and copyInputs.
	 */
	public DecisionTreeDefinition(DecisionTreeDefinition other) {
		super(other);
		dependentVar = other.dependentVar;
		// A null list in other stays null here.
		if (other.indepVars != null) {
			indepVars = new ArrayList<>(other.indepVars);
		}
		if (other.interactiveIndVars != null) {
			interactiveIndVars = new ArrayList<>(other.interactiveIndVars);
		}
		
		// copyForEvent true carries event, autoEventSelection and eventDescending across as well.
		copyInputs(other, this, true);

		// copyInputs does not handle this field, so it is copied here.
		targetCalcBirdName = other.targetCalcBirdName;
	}

	/**
	 * Creates a copy of this definition.
	 */
	@Override
	public DecisionTreeDefinition copy() {		
		return new DecisionTreeDefinition(this);
	}

	public String getAnalyiticsPrefix() {
		return "DT_";
	}

	public String getDecisionTreeModel() {
		return decisionTreeModel;
	}

	public void setDecisionTreeModel(String decisionTreeModel) {
		this.decisionTreeModel = decisionTreeModel;
	}

	public String getScoredTable() {
		return scoredTable;
	}

	public void setScoredTable(String scoredTable) {
		this.scoredTable = scoredTable;
	}

	public String getComparisonData() {
		return comparisonData;
	}

	public void setComparisonData(String comparisonData) {
		this.comparisonData = comparisonData;
	}

	/**
	 * Example: with dependentVar "Sales" and targetCalcBirdName "T1" this returns "T1";
	 * getOrigDependentVar still returns "Sales".
	 */
	public String getDependentVar() {
		if (targetCalcBirdName != null) {
			return targetCalcBirdName;
		}
		return dependentVar;
	}
		
	public String getOrigDependentVar() {
		return dependentVar;
	}

	/**
	 * Every entry of actionDefinitionList is cast to DecisionTreeActionDefinition, so that list
	 * must hold only those. Passing null removes the override here and in each child.
	 */
	public void setTargetCalculationData(String targetCalcBirdName) {
		this.targetCalcBirdName = targetCalcBirdName;

		if (actionDefinitionList != null && actionDefinitionList.size() > 0) {
        	for (AbstractProceduralQueryDefinition ad: actionDefinitionList) {
        		((DecisionTreeActionDefinition)ad).setTargetCalculationData(targetCalcBirdName);
        	}
        }
	}
	
	/**
	 * While targetCalcBirdName is set, changing this does not change what getDependentVar returns.
	 */
	public void setDependentVar(String dependentVar) {
		this.dependentVar = dependentVar;
	}

	public List<String> getIndepVars() {
		return indepVars;
	}

	/**
	 * Stores the reference only; an interactiveIndVars list that was shared with the old list
	 * stays the old list.
	 */
	public void setIndepVars(List<String> indepVars) {
		this.indepVars = indepVars;
	}
	
	public List<String> getInteractiveIndVars() {
		return interactiveIndVars;
	}

	public void setInteractiveIndVars(List<String> interactiveIndVars) {
		this.interactiveIndVars = interactiveIndVars;
	}

	public int getBinCountIndep() {
		return binCountIndep;
	}

	public void setBinCountIndep(int binCountIndep) {
		this.binCountIndep = binCountIndep;
	}
	
	public boolean isBinResponseVariable() {
		return binResponseVariable;
	}

	public void setBinResponseVariable(boolean binResponseVariable) {
		this.binResponseVariable = binResponseVariable;
	}

	public boolean isPruneWithValidation() {
		return pruneWithValidation;
	}

	public void setPruneWithValidation(boolean pruneWithValidation) {
		this.pruneWithValidation = pruneWithValidation;
	}

	public boolean isTrueRegressionTree() {
		return trueRegressionTree;
	}

	/**
	 * Does not update prune; prune is derived only in the ROM constructor.
	 */
	public void setTrueRegressionTree(boolean trueRegressionTree) {
		this.trueRegressionTree = trueRegressionTree;
	}

	public boolean isGenerateSubgroups() {
		return generateSubgroups;
	}

	public void setGenerateSubgroups(boolean generateSubgroups) {
		this.generateSubgroups = generateSubgroups;
	}

	public int getBinCountDependent() {
		return binCountDependent;
	}

	public void setBinCountDependent(int binCountDependent) {
		this.binCountDependent = binCountDependent;
	}

	public int getMaxLevels() {
		return maxLevels;
	}

	public void setMaxLevels(int maxLevels) {
		this.maxLevels = maxLevels;
	}

	public int getMaxBranches() {
		return maxBranches;
	}

	public void setMaxBranches(int maxBranches) {
		this.maxBranches = maxBranches;
	}

	public EnumDtreeMissingPolicy getMissingPolicy() {
		return missingPolicy;
	}

	public void setMissingPolicy(EnumDtreeMissingPolicy missingPolicy) {
		this.missingPolicy = missingPolicy;
	}

	public Integer getMinUseInSearch() {
		return minUseInSearch;
	}

	public void setMinUseInSearch(Integer minUseInSearch) {
		this.minUseInSearch = minUseInSearch;
	}

	public int getLeafSize() {
		return leafSize;
	}

	public void setLeafSize(int leafSize) {
		this.leafSize = leafSize;
	}

	public double getConfidenceLevel() {
		return confidenceLevel;
	}

	/**
	 * Does not recompute prune, which stays at its current value.
	 */
	public void setConfidenceLevel(double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public boolean isPrune() {
		return prune;
	}

	public void setPrune(boolean prune) {
		this.prune = prune;
	}

	public boolean isReUseIndependentVariables() {
		return reUseIndependentVariables;
	}

	public void setReUseIndependentVariables(boolean reUseIndependentVariables) {
		this.reUseIndependentVariables = reUseIndependentVariables;
	}

	public boolean isRapidGrowth() {
		return rapidGrowth;
	}

	public void setRapidGrowth(boolean rapidGrowth) {
		this.rapidGrowth = rapidGrowth;
	}

	public int getScoreCodeNumber() {
		return scoreCodeNumber;
	}

	public void setScoreCodeNumber(int scoreCodeNumber) {
		this.scoreCodeNumber = scoreCodeNumber;
	}

	public boolean isIncludeMissing() {
		return includeMissing;
	}

	public void setIncludeMissing(boolean includeMissing) {
		this.includeMissing = includeMissing;
	}

	public int getMaxDependentLevels() {
		return maxDependentLevels;
	}

	public void setMaxDependentLevels(int maxDependentLevels) {
		this.maxDependentLevels = maxDependentLevels;
	}

	public int getMaxIndepLevels() {
		return maxIndepLevels;
	}

	public void setMaxIndepLevels(int maxIndepLevels) {
		this.maxIndepLevels = maxIndepLevels;
	}

	public int getMaxTreeNodes() {
		return maxTreeNodes;
	}

	public void setMaxTreeNodes(int maxTreeNodes) {
		this.maxTreeNodes = maxTreeNodes;
	}

	public boolean isGenStat() {
		return genStat;
	}

	public void setGenStat(boolean genStat) {
		this.genStat = genStat;
	}

	public boolean isVariableImportance() {
		return VariableImportance;
	}

	public void setVariableImportance(boolean variableImportance) {
		VariableImportance = variableImportance;
	}

	public List<ReadRomArgumentsRomArgumentGroup> getActionList() {
		return actionList;
	}

	public void setActionList(List<ReadRomArgumentsRomArgumentGroup> actionList) {
		this.actionList = actionList;
	}

	/**
	 * A unique-query copy sets this to null, so readers other than setTargetCalculationData must
	 * allow for null. The getter returns the live list.
	 */
	private List<AbstractProceduralQueryDefinition> actionDefinitionList = new ArrayList<>();
	public List<AbstractProceduralQueryDefinition> getActionDefinitionList() {
		return actionDefinitionList;
	}


	public void setActionDefinitionList(List<AbstractProceduralQueryDefinition> actionDefinitionList) {
		this.actionDefinitionList = actionDefinitionList;
	}


	public DtreeActionType getActionType() {
		return actionType;
	}


	public void setActionType(DtreeActionType actionType) {
		this.actionType = actionType;
	}

	/**
	 * Get the visualization type.
	 */
	public EnumMcVisualizationType getMcVisualizationType() {
		// Always decisionTree, whatever the settings.
		return EnumMcVisualizationType.decisionTree;
	}
	
	public boolean isQuantileBin() {
		return quantileBin;
	}

	public void setQuantileBin(boolean quantileBin) {
		this.quantileBin = quantileBin;
	}

	/**
	 * Returns name of event set explicitly by the user
	 */
	public String getUserSelectedEvent() {
		return event;
	}

	public void setUserSelectedEvent(String event) {
		this.event = event;
	}

	public boolean isAutoEventSelection() {
		return autoEventSelection;
	}

	public void setAutoEventSelection(boolean autoEventSelection) {
		this.autoEventSelection = autoEventSelection;
	}

	public boolean isEventDescending() {
		return eventDescending;
	}

	public void setEventDescending(boolean eventDescending) {
		this.eventDescending = eventDescending;
	}

	/**
	 * Starts from a blank instance and lets fillDefinitionForUniqueQuery, which is protected, fill
	 * it, so a subtype can fill its own copy the same way.
	 */
	@Override
	public AbstractProceduralQueryDefinition getDefinitionForUniqueQuery(AbstractInternalMultiResult query,
			QueryProperties queryProperties) {
		DecisionTreeDefinition copy = new DecisionTreeDefinition();
		fillDefinitionForUniqueQuery(copy, query, queryProperties);
		return copy;
	}

	protected void fillDefinitionForUniqueQuery(DecisionTreeDefinition copy, AbstractInternalMultiResult query,
			QueryProperties queryProperties) {
		// The variable names are passed through getMeaningString and getMeaningStrings with
		// queryProperties before being stored on the copy.
		copy.dependentVar = 								getMeaningString(dependentVar, queryProperties, true);
		copy.indepVars = 									getMeaningStrings(indepVars, queryProperties, true);
		copy.interactiveIndVars = 							getMeaningStrings(interactiveIndVars, queryProperties, true);

		// copyForEvent false leaves event null and both event flags false on the copy, and
		// targetCalcBirdName is not copied.
		copyInputs(this, copy, false);
		
		// Must come after copyInputs, which would otherwise have copied the action lists. The copy
		// therefore has no actions, and requiresStatisticsLicenseToRun is false for it.
		copy.actionDefinitionList = null;
        copy.actionList = null;		
	}

	/**
	 * Uses the getters, so the target override and action-specific independent variables apply.
	 * includeMissing is passed for both missing flags, and the remaining options are null.
	 */
	@Override
	public Filter getExtraRankFilter(QueryProperties queryProperties) {
		String dependentVariable = getDependentVar();
		
		List<String> independentVariables = getIndependentVariables();
		
		boolean includeMissing = isIncludeMissing();
		
		Filter retval = AbstractInternalMultiResult.getVariableFilters(queryProperties, dependentVariable, independentVariables, null, null, null, includeMissing, includeMissing);
		
		return retval;
	}

	/**
	 * Covers a subset of the fields that equals compares, with confidenceLevel among those left
	 * out, so equal objects still hash equally. 1231 and 1237 are the values Boolean.hashCode
	 * uses. Enum hash codes are identity based, so the result varies between JVM runs.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (VariableImportance ? 1231 : 1237);
		result = prime * result + ((actionDefinitionList == null) ? 0 : actionDefinitionList.hashCode());
		result = prime * result + ((actionList == null) ? 0 : actionList.hashCode());
		result = prime * result + (actionType == null ? 0 : actionType.hashCode());
		result = prime * result + binCountDependent;
		result = prime * result + binCountIndep;
		result = prime * result + (binResponseVariable ? 1231 : 1237);
		result = prime * result + (pruneWithValidation ? 1231 : 1237);
		result = prime * result + ((comparisonData == null) ? 0 : comparisonData.hashCode());
		result = prime * result + ((decisionTreeModel == null) ? 0 : decisionTreeModel.hashCode());
		result = prime * result + ((dependentVar == null) ? 0 : dependentVar.hashCode());
		result = prime * result + (genStat ? 1231 : 1237);
		result = prime * result + (includeMissing ? 1231 : 1237);
		result = prime * result + ((indepVars == null) ? 0 : indepVars.hashCode());
		result = prime * result + ((interactiveIndVars == null) ? 0 : interactiveIndVars.hashCode());
		result = prime * result + leafSize;
		result = prime * result + maxBranches;
		result = prime * result + maxDependentLevels;
		result = prime * result + maxIndepLevels;
		result = prime * result + maxLevels;
		result = prime * result + maxTreeNodes;
		result = prime * result + (prune ? 1231 : 1237);
		result = prime * result + (rapidGrowth ? 1231 : 1237);
		result = prime * result + (reUseIndependentVariables ? 1231 : 1237);
		result = prime * result + scoreCodeNumber;
		result = prime * result + ((scoredTable == null) ? 0 : scoredTable.hashCode());
		result = prime * result + (trueRegressionTree ? 1231 : 1237);
		result = prime * result + (quantileBin ? 1231 : 1237);
		result = prime * result + (autoEventSelection ? 1231 : 1237);
		result = prime * result + (eventDescending ? 1231 : 1237);
		// Unboxed here, so a null minUseInSearch throws NullPointerException.
		result = prime * result + minUseInSearch;
		result = prime * result + (missingPolicy == null ? 0 : missingPolicy.hashCode());
		result = prime * result + ((event == null) ? 0 : event.hashCode());
		result = prime * result + ((targetCalcBirdName == null) ? 0 : targetCalcBirdName.hashCode());
		
		return result;
	}

	/**
	 * Requires the exact same runtime class, so an instance of a subclass never equals a plain
	 * DecisionTreeDefinition.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		DecisionTreeDefinition other = (DecisionTreeDefinition) obj;
		if (VariableImportance != other.VariableImportance)
			return false;
		if (actionDefinitionList == null) {
			if (other.actionDefinitionList != null)
				return false;
		} else if (!actionDefinitionList.equals(other.actionDefinitionList))
			return false;
		if (actionList == null) {
			if (other.actionList != null)
				return false;
		} else if (!actionList.equals(other.actionList))
			return false;
		if (actionType != other.actionType)
			return false;
		if (binCountDependent != other.binCountDependent)
			return false;
		if (binCountIndep != other.binCountIndep)
			return false;
		if (binResponseVariable != other.binResponseVariable)
			return false;
		if (pruneWithValidation != other.pruneWithValidation)
			return false;
		if (comparisonData == null) {
			if (other.comparisonData != null)
				return false;
		} else if (!comparisonData.equals(other.comparisonData))
			return false;
		// Compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
		if (Double.doubleToLongBits(confidenceLevel) != Double.doubleToLongBits(other.confidenceLevel))
			return false;
		if (decisionTreeModel == null) {
			if (other.decisionTreeModel != null)
				return false;
		} else if (!decisionTreeModel.equals(other.decisionTreeModel))
			return false;
		if(targetCalcBirdName == null) {	
			if(other.targetCalcBirdName!=null)
				return false;
			}
		else if(!targetCalcBirdName.equals(other.targetCalcBirdName))	
			return false;
		if (dependentVar == null) {
			if (other.dependentVar != null)
				return false;
		} else if (!dependentVar.equals(other.dependentVar))
			return false;
		if (genStat != other.genStat)
			return false;
		if (includeMissing != other.includeMissing)
			return false;
		if (indepVars == null) {
			if (other.indepVars != null)
				return false;
		} else if (!indepVars.equals(other.indepVars))
			return false;
		if (interactiveIndVars == null) {
			if (other.interactiveIndVars != null)
				return false;
		} else if (!interactiveIndVars.equals(other.interactiveIndVars))
			return false;
		if (leafSize != other.leafSize)
			return false;
		if (maxBranches != other.maxBranches)
			return false;
		if (maxDependentLevels != other.maxDependentLevels)
			return false;
		if (maxIndepLevels != other.maxIndepLevels)
			return false;
		if (maxLevels != other.maxLevels)
			return false;
		if (maxTreeNodes != other.maxTreeNodes)
			return false;
		if (prune != other.prune)
			return false;
		if (rapidGrowth != other.rapidGrowth)
			return false;
		if (reUseIndependentVariables != other.reUseIndependentVariables)
			return false;
		if (scoreCodeNumber != other.scoreCodeNumber)
			return false;
		if (scoredTable == null) {
			if (other.scoredTable != null)
				return false;
		} else if (!scoredTable.equals(other.scoredTable))
			return false;
		if (trueRegressionTree != other.trueRegressionTree)
			return false;
		if (quantileBin != other.quantileBin)
			return false;
		if (minUseInSearch == null) {
			if (other.minUseInSearch != null)
				return false;
		} else if (!minUseInSearch.equals(other.minUseInSearch))
			return false;
		if (missingPolicy != other.missingPolicy)
			return false;
		if (autoEventSelection != other.autoEventSelection)
			return false;
		if (eventDescending != other.eventDescending)
			return false;
		if (event == null) {
			if (other.event != null)
				return false;
		} else if (!event.equals(other.event))
			return false;

		
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DecisionTreeDefinition [actionType=");
		builder.append(actionType);
		builder.append(", decisionTreeModel=");
		builder.append(decisionTreeModel);
		builder.append(", scoredTable=");
		builder.append(scoredTable);
		builder.append(", comparisonData=");
		builder.append(comparisonData);
		builder.append(", dependentVar=");
		builder.append(dependentVar);
		builder.append(", indepVars=");
		builder.append(indepVars);
		builder.append(", interactiveIndVars=");
		builder.append(interactiveIndVars);
		builder.append(", quantileBin=");
		builder.append(quantileBin);
		builder.append(", binCountIndep=");
		builder.append(binCountIndep);
		builder.append(", binCountDependent=");
		builder.append(binCountDependent);
		builder.append(", maxLevels=");
		builder.append(maxLevels);
		builder.append(", maxBranches=");
		builder.append(maxBranches);
		builder.append(", leafSize=");
		builder.append(leafSize);
		builder.append(", confidenceLevel=");
		builder.append(confidenceLevel);
		builder.append(", prune=");
		builder.append(prune);
		builder.append(", reUseIndependentVariables=");
		builder.append(reUseIndependentVariables);
		builder.append(", rapidGrowth=");
		builder.append(rapidGrowth);
		builder.append(", scoreCodeNumber=");
		builder.append(scoreCodeNumber);
		builder.append(", includeMissing=");
		builder.append(includeMissing);
		builder.append(", maxDependentLevels=");
		builder.append(maxDependentLevels);
		builder.append(", maxIndepLevels=");
		builder.append(maxIndepLevels);
		builder.append(", maxTreeNodes=");
		builder.append(maxTreeNodes);
		builder.append(", genStat=");
		builder.append(genStat);
		builder.append(", binResponseVariable=");
		builder.append(binResponseVariable);
		builder.append(", pruneWithValidation=");
		builder.append(pruneWithValidation);
		builder.append(", trueRegressionTree=");
		builder.append(trueRegressionTree);
		builder.append(", VariableImportance=");
		builder.append(VariableImportance);
		builder.append(", actionList=");
		builder.append(actionList);
		builder.append(", actionDefinitionList=");
		builder.append(actionDefinitionList);
		builder.append(", missingPolicy=");
		builder.append(missingPolicy);
		builder.append(", minUseInSearch=");
		builder.append(minUseInSearch);
		builder.append(", event=");
		builder.append(event);
		builder.append(", autoEventSelection=");
		builder.append(autoEventSelection);
		builder.append(", eventDescending=");
		builder.append(eventDescending);
		builder.append(", targetCalcBirdName=");
		builder.append(targetCalcBirdName);
		builder.append(", [super: ");
		builder.append("]]");
		return builder.toString();
	}

	@Override
	public boolean requiresVAELicenseToRun() {
		return true;
	}

	@Override
	public boolean requiresStatisticsLicenseToRun() {
		// Example: a null or empty actionList gives false, and one action gives true.
		if(actionList != null && actionList.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean requiresDmmlLicenseToRun() {
		return false;
	}

	/**
	 * Same rule as getDependentVar: a non-null targetCalcBirdName wins over dependentVar.
	 */
	@Override
	public String getDependentVariable() {
		if (targetCalcBirdName != null) {
			return targetCalcBirdName;
		}
		return dependentVar;
	}

	@Override
	public List<String> getIndependentVariables() {
		// For a DecisionTreeActionDefinition instance the action's own variable list is returned
		// instead of indepVars. The result is the live list and may be null.
		if (this instanceof DecisionTreeActionDefinition) {
        	return ((DecisionTreeActionDefinition)this).getActionIndependentVariables();
        }
        return indepVars;
	}

	/**
	 * No weight variable is ever used by this definition.
	 */
	@Override
	public String getWeightVariable() {
		return null;
	}
	
	
	/**
	 * Uses only src and dest, never this, and copies output names and scalar settings. Variable
	 * lists, targetCalcBirdName and the partition fields are left to the caller.
	 */
	public void copyInputs(DecisionTreeDefinition src, DecisionTreeDefinition dest, boolean copyForEvent) {
		
		// Skipped for unique-query copies, which leaves dest's event settings at its own values.
		if (copyForEvent) {
			dest.eventDescending = 								src.eventDescending;
			dest.autoEventSelection = 							src.autoEventSelection;
			dest.event = 										src.event;
		}
		
		dest.decisionTreeModel = 								src.decisionTreeModel;
		dest.scoredTable = 										src.scoredTable;
		dest.comparisonData = 									src.comparisonData;

		dest.missingPolicy = 									src.missingPolicy;
		dest.minUseInSearch = 									src.minUseInSearch;
		dest.quantileBin = 										src.quantileBin;
		dest.binCountIndep = 									src.binCountIndep;
		dest.binResponseVariable = 								src.binResponseVariable;
		dest.pruneWithValidation = 								src.pruneWithValidation;
		dest.trueRegressionTree = 								src.trueRegressionTree;
		dest.generateSubgroups = 								src.generateSubgroups;
		
		dest.binCountDependent = 								src.binCountDependent;
		dest.maxLevels = 										src.maxLevels;
		dest.maxBranches = 										src.maxBranches;
		dest.leafSize = 										src.leafSize;
		dest.confidenceLevel = 									src.confidenceLevel;
		dest.prune = 											src.prune;
		dest.reUseIndependentVariables = 						src.reUseIndependentVariables;
		dest.rapidGrowth = 										src.rapidGrowth;
		dest.scoreCodeNumber = 									src.scoreCodeNumber;
		dest.includeMissing = 									src.includeMissing;
		dest.genStat = 											src.genStat;
		dest.VariableImportance = 								src.VariableImportance;
		dest.maxDependentLevels = 								src.maxDependentLevels;
		dest.maxIndepLevels = 									src.maxIndepLevels;
		dest.maxTreeNodes = 									src.maxTreeNodes;
		
		// When src's list is null, dest keeps whatever list it already had, so a fresh dest keeps
		// the empty actionDefinitionList from its initializer.
		if (src.actionList != null) {
			dest.actionList = 										ICopyable.deepCopyList(src.actionList);
		}
		if (src.actionDefinitionList != null) {
			dest.actionDefinitionList = 							ICopyable.deepCopyList(src.actionDefinitionList);
		}
		// Copied unconditionally, unlike the action lists above it.
		dest.actionType = src.actionType;
	}


	/**
	 * Also ends any sharing between indepVars and interactiveIndVars. getDependentVar still
	 * returns targetCalcBirdName if it is set.
	 */
	public void clearInputColumns() {
		dependentVar = null;
		indepVars = null;
		interactiveIndVars = null;
	}
}
