/*
 * Holds one set of model comparison results: assessment, misclassification, variable importance
 * and relative importance lists, a generated model, grouping data, two warning lists, event labels
 * and a group of nullable Double statistic fields. An instance can be filled through the setters,
 * by the one-argument constructor, or by overlaying another instance with mergeComparisonData. The
 * copy constructor and mergeComparisonData send every list field through ICopyable.deepCopyList,
 * the generated model through ICopyable.assignDeep and the grouping data through its own copy().
 * Scalar fields such as Double, String, Boolean and the enum are immutable in Java, so their
 * references are assigned directly. Getters return the stored references and setters store the
 * caller's object as given, so code that keeps a list it passed in or got back shares it with this
 * instance.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.query.model.IGeneratedModel;

import java.util.List;

/**
 * Holds all model comparison data
 */
public class ModelComparisonData implements IModelComparisonData {

	/**
	 * Null means the value was never set. mergeComparisonData treats null as "keep the current
	 * value", and the same rule holds for every field below.
	 */
	private List<IMcAssessmentData> assessmentData;
	private List<IMcAssessmentMisclassificationData> assessmentMisclassificationData;
	private List<IMcVariableImportanceData> variableImportanceData;
	private List<IMcRelativeImportanceData> relativeImportanceData;
	/**
	 * Taken from another instance through ICopyable.assignDeep, both in the copy constructor and
	 * in mergeComparisonData.
	 */
	private IGeneratedModel generatedModel;
	/**
	 * A single object, not a list. It is copied with its own copy() method, and that call is
	 * guarded because copy() cannot be called on null.
	 */
	private IMcGroupingData groupingData;
	/**
	 * The assessment warnings and the model warnings are kept as separate DataError lists. A merge
	 * replaces each list on its own.
	 */
	private List<DataError> assessmentWarnings;
	private List<DataError> modelWarnings;
	/**
	 * The only field the one-argument constructor sets; all other fields start as null.
	 */
	private EnumMcVisualizationType modelStatisticsVisualizationType;
	/**
	 * Held as a Double wrapper rather than a count type, so null (not set) stays distinct from an
	 * observed count of 0.0.
	 */
	private Double modelStatisticsObservationCount;
	/**
	 * The event and notEvent labels are plain strings with no check that they differ or that
	 * either is present.
	 */
	private String event;
	private String notEvent;
	/**
	 * A Boolean wrapper with three states. Null means not set and is skipped by a merge, while
	 * false is a real value that overwrites true.
	 */
	private Boolean isEventBinary;
	private Double modelStatisticsMisclassificationEventless;
	private Double modelStatisticsRSquare;
	private Double modelStatisticsAdjustedRSquare;
	private Double modelStatisticsSse;
	private Double modelStatisticsAse;
	private Double modelStatisticsSseWeighted;
	private Double modelStatisticsAseWeighted;
	private Double modelStatisticsRootMse;
	private Double modelStatisticsAic;
	private Double modelStatisticsAicc;
	private Double modelStatisticsSbc;
	/**
	 * The copy constructor reads this field and modelStatisticsBic directly, not through their
	 * getters. mergeComparisonData reads them through the getters of the other object.
	 */
	private Double modelStatistics_2logLikelihood;
	private Double modelStatisticsBic;
	private Double modelStatisticsMaxRescaledRSquare;

	/**
	 * Leaves every field null. Merging another instance into such an empty object takes over
	 * exactly the non-null values of that instance.
	 */
	public ModelComparisonData() {

	}

	/**
	 * Presets only the visualization type. A later merge whose visualization type is null keeps
	 * this value.
	 */
	public ModelComparisonData(EnumMcVisualizationType modelStatisticsVisualizationType) {
		this.modelStatisticsVisualizationType = modelStatisticsVisualizationType;
	}

	/**
	 * Copy constructor
	 * @param other the copy source
	 */
	protected ModelComparisonData(ModelComparisonData other) {
		// Runs for each list field with no null check, so a null list in the source is passed
		// straight to deepCopyList. mergeComparisonData guards each list before making this call.
		this.assessmentData = ICopyable.deepCopyList(other.getAssessmentData());
		this.assessmentMisclassificationData = ICopyable.deepCopyList(other.assessmentMisclassificationData);
		this.variableImportanceData = ICopyable.deepCopyList(other.getVariableImportanceData());
		this.relativeImportanceData = ICopyable.deepCopyList(other.getRelativeImportanceData());
		this.generatedModel = ICopyable.assignDeep(other.getGeneratedModel());
		// Reads the field directly and checks for null first, since calling copy() on null would
		// throw.
		this.groupingData = other.groupingData == null ? null : other.groupingData.copy();
		this.assessmentWarnings = ICopyable.deepCopyList(other.getAssessmentWarnings());
		this.modelWarnings = ICopyable.deepCopyList(other.getModelWarnings());
		// Enums and boxed numbers are immutable, so sharing the reference with the source cannot
		// leak later changes between the two objects.
		this.modelStatisticsVisualizationType = other.getModelStatisticsVisualizationType();
		this.modelStatisticsObservationCount = other.getModelStatisticsObservationCount();
		this.event = other.event;
		this.notEvent = other.notEvent;
		this.isEventBinary = other.isEventBinary;
		this.modelStatisticsMisclassificationEventless =  other.getModelStatisticsMisclassificationEventless();
		this.modelStatisticsRSquare = other.getModelStatisticsRSquare();
		this.modelStatisticsAdjustedRSquare = other.getModelStatisticsAdjustedRSquare();
		this.modelStatisticsSse = other.getModelStatisticsSse();
		this.modelStatisticsAse = other.getModelStatisticsAse();
		this.modelStatisticsSseWeighted = other.getModelStatisticsSseWeighted();
		this.modelStatisticsAseWeighted = other.getModelStatisticsAseWeighted();
		this.modelStatisticsRootMse = other.getModelStatisticsRootMse();
		this.modelStatisticsAic = other.getModelStatisticsAic();
		this.modelStatisticsAicc = other.getModelStatisticsAicc();
		this.modelStatisticsSbc = other.getModelStatisticsSbc();
		this.modelStatistics_2logLikelihood = other.modelStatistics_2logLikelihood;
		this.modelStatisticsBic = other.modelStatisticsBic;
		this.modelStatisticsMaxRescaledRSquare = other.getModelStatisticsMaxRescaledRSquare();
	}

	/**
	 * Returns a concrete ModelComparisonData, so callers get the subclass type without a cast.
	 */
	@Override
	public ModelComparisonData copy() {
		return new ModelComparisonData(this);
	}

	/**
     * Merges ModelComparisonData into this ModelComparisonData; every non-null value of the other data
     * replaces the current value, null values keep the current one
     * 
     * @param other ModelComparisonData to merge into this
     */
	public void mergeComparisonData(IModelComparisonData other) {
		// Each list is replaced as a whole, never merged element by element. For example, if this
		// holds [a, b] and the other holds [c], the result is built from [c] alone. If the other
		// holds null, [a, b] stays. An empty non-null list from the other also replaces [a, b].
		if (other.getAssessmentData() != null) {
			this.assessmentData = ICopyable.deepCopyList(other.getAssessmentData());
		}
		
		if (other.getAssessmentMisclassificationData() != null) {
			this.assessmentMisclassificationData = ICopyable.deepCopyList(other.getAssessmentMisclassificationData());
		}
		
		if (other.getVariableImportanceData() != null) {
			this.variableImportanceData = ICopyable.deepCopyList(other.getVariableImportanceData());
		}
		
		if (other.getRelativeImportanceData() != null) {
			this.relativeImportanceData = ICopyable.deepCopyList(other.getRelativeImportanceData());
		}
		
		if (other.getGeneratedModel() != null) {
			this.generatedModel = ICopyable.assignDeep(other.getGeneratedModel());
		}
		
		// The other object is read only through its interface getters, so any IModelComparisonData
		// implementation can be merged. The getter is called twice here.
		if (other.getGroupingData() != null) {
			this.groupingData = other.getGroupingData().copy();
		}
		
		if (other.getAssessmentWarnings() != null) {
			this.assessmentWarnings = ICopyable.deepCopyList(other.getAssessmentWarnings());
		}
		
		if (other.getModelWarnings() != null) {
			this.modelWarnings = ICopyable.deepCopyList(other.getModelWarnings());
		}
		
		// nullCheckCopy gives a last-writer-wins overlay. Merging A and then B keeps B's value
		// wherever B's value is non-null, and A's value only where B's is null.
		this.modelStatisticsVisualizationType = nullCheckCopy(other.getModelStatisticsVisualizationType(), this.modelStatisticsVisualizationType);
		this.modelStatisticsObservationCount = nullCheckCopy(other.getModelStatisticsObservationCount(), this.modelStatisticsObservationCount);
		this.event = nullCheckCopy(other.getEvent(), this.event);
		this.notEvent = nullCheckCopy(other.getNotEvent(), this.notEvent);
		// Because only null is skipped, a false flag from the other object overwrites true. In the
		// same way, a Double of 0.0 or NaN from the other overwrites an existing statistic.
		this.isEventBinary = nullCheckCopy(other.isEventBinary(), this.isEventBinary);
		this.modelStatisticsMisclassificationEventless =  nullCheckCopy(other.getModelStatisticsMisclassificationEventless(), this.modelStatisticsMisclassificationEventless);
		this.modelStatisticsRSquare = nullCheckCopy(other.getModelStatisticsRSquare(), this.modelStatisticsRSquare);
		this.modelStatisticsAdjustedRSquare = nullCheckCopy(other.getModelStatisticsAdjustedRSquare(), this.modelStatisticsAdjustedRSquare);
		this.modelStatisticsSse = nullCheckCopy(other.getModelStatisticsSse(), this.modelStatisticsSse);
		this.modelStatisticsAse = nullCheckCopy(other.getModelStatisticsAse(), this.modelStatisticsAse);
		this.modelStatisticsSseWeighted = nullCheckCopy(other.getModelStatisticsSseWeighted(), this.modelStatisticsSseWeighted);
		this.modelStatisticsAseWeighted = nullCheckCopy(other.getModelStatisticsAseWeighted(), this.modelStatisticsAseWeighted);
		this.modelStatisticsRootMse = nullCheckCopy(other.getModelStatisticsRootMse(), this.modelStatisticsRootMse);
		// With this AIC at 12.5 and the other's AIC null, the field stays 12.5. If the other's AIC
		// is 10.0, the field becomes 10.0.
		this.modelStatisticsAic = nullCheckCopy(other.getModelStatisticsAic(), this.modelStatisticsAic);
		this.modelStatisticsAicc = nullCheckCopy(other.getModelStatisticsAicc(), this.modelStatisticsAicc);
		this.modelStatisticsSbc = nullCheckCopy(other.getModelStatisticsSbc(), this.modelStatisticsSbc);
		this.modelStatistics_2logLikelihood = nullCheckCopy(other.getModelStatistics_2logLikelihood(), this.modelStatistics_2logLikelihood);
		this.modelStatisticsBic = nullCheckCopy(other.getModelStatisticsBic(), this.modelStatisticsBic);
		this.modelStatisticsMaxRescaledRSquare = nullCheckCopy(other.getModelStatisticsMaxRescaledRSquare(), this.modelStatisticsMaxRescaledRSquare);
	}

	@Override
	public List<IMcAssessmentData> getAssessmentData() {
		return assessmentData;
	}

	/**
	 * The list is stored without copying, so later changes the caller makes to it show up here.
	 * Only the copy constructor and the merge go through deepCopyList.
	 */
	public void setAssessmentData(List<IMcAssessmentData> assessmentData) {
		this.assessmentData = assessmentData;
	}

	@Override
	public List<IMcAssessmentMisclassificationData> getAssessmentMisclassificationData() {
		return assessmentMisclassificationData;
	}

	public void setAssessmentMisclassificationData(List<IMcAssessmentMisclassificationData> assessmentMisclassificationData) {
		this.assessmentMisclassificationData = assessmentMisclassificationData;
	}

	@Override
	public List<IMcVariableImportanceData> getVariableImportanceData() {
		return variableImportanceData;
	}

	public void setVariableImportanceData(List<IMcVariableImportanceData> variableImportanceData) {
		this.variableImportanceData = variableImportanceData;
	}

	@Override
	public List<IMcRelativeImportanceData> getRelativeImportanceData() {
		return relativeImportanceData;
	}

	public void setRelativeImportanceData(List<IMcRelativeImportanceData> relativeImportanceData) {
		this.relativeImportanceData = relativeImportanceData;
	}

	@Override
	public IGeneratedModel getGeneratedModel() {
		return generatedModel;
	}

	/**
	 * Stores the reference as given, unlike the merge, which goes through ICopyable.assignDeep.
	 */
	public void setGeneratedModel(IGeneratedModel generatedModel) {
		this.generatedModel = generatedModel;
	}

	@Override
	public IMcGroupingData getGroupingData() {
		return this.groupingData;
	}

	/**
	 * Stores the given object, unlike the merge and the copy constructor, which call copy() on it.
	 */
	public void setGroupingData(IMcGroupingData groupingData) {
		this.groupingData = groupingData;
	}

	@Override
	public List<DataError> getAssessmentWarnings() {
		return assessmentWarnings;
	}

	public void setAssessmentWarnings(List<DataError> assessmentWarnings) {
		this.assessmentWarnings = assessmentWarnings;
	}

	@Override
	public List<DataError> getModelWarnings() {
		return modelWarnings;
	}

	public void setModelWarnings(List<DataError> modelWarnings) {
		this.modelWarnings = modelWarnings;
	}

	@Override
	public EnumMcVisualizationType getModelStatisticsVisualizationType() {
		return this.modelStatisticsVisualizationType;
	}

	public void setModelStatisticsVisualizationType(EnumMcVisualizationType modelStatisticsVisualizationType) {
		this.modelStatisticsVisualizationType = modelStatisticsVisualizationType;
	}

	@Override
	public Double getModelStatisticsMisclassificationEventless() {
		return this.modelStatisticsMisclassificationEventless;
	}

	public void setModelStatisticsMisclassificationEventless(Double modelStatisticsMisclassificationEventless) {
		this.modelStatisticsMisclassificationEventless = modelStatisticsMisclassificationEventless;
	}

	@Override
	public Double getModelStatisticsRSquare() {
		return this.modelStatisticsRSquare;
	}

	public void setModelStatisticsRSquare(Double modelStatisticsRSquare) {
		this.modelStatisticsRSquare = modelStatisticsRSquare;
	}

	@Override
	public Double getModelStatisticsAdjustedRSquare() {
		return this.modelStatisticsAdjustedRSquare;
	}

	public void setModelStatisticsAdjustedRSquare(Double modelStatisticsAdjustedRSquare) {
		this.modelStatisticsAdjustedRSquare = modelStatisticsAdjustedRSquare;
	}

	@Override
	public Double getModelStatisticsObservationCount() {
		return this.modelStatisticsObservationCount;
	}

	public void setModelStatisticsObservationCount(Double modelStatisticsObservationCount) {
		this.modelStatisticsObservationCount = modelStatisticsObservationCount;
	}

	@Override
	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	@Override
	public String getNotEvent() {
		return notEvent;
	}

	public void setNotEvent(String notEvent) {
		this.notEvent = notEvent;
	}

	/**
	 * Uses the "is" prefix but returns a Boolean wrapper, so callers that unbox it must handle
	 * null.
	 */
	@Override
	public Boolean isEventBinary() {
		return isEventBinary;
	}

	/**
	 * The setter drops the "is" prefix and is named setEventBinary, which naming-based mappers may
	 * need to know.
	 */
	public void setEventBinary(Boolean isEventBinary) {
		this.isEventBinary = isEventBinary;
	}

	@Override
	public Double getModelStatisticsSse() {
		return this.modelStatisticsSse;
	}

	public void setModelStatisticsSse(Double modelStatisticsSse) {
		this.modelStatisticsSse = modelStatisticsSse;
	}

	@Override
	public Double getModelStatisticsAse() {
		return this.modelStatisticsAse;
	}

	public void setModelStatisticsAse(Double modelStatisticsAse) {
		this.modelStatisticsAse = modelStatisticsAse;
	}

	@Override
	public Double getModelStatisticsSseWeighted() {
		return this.modelStatisticsSseWeighted;
	}

	public void setModelStatisticsSseWeighted(Double modelStatisticsSseWeighted) {
		this.modelStatisticsSseWeighted = modelStatisticsSseWeighted;
	}

	@Override
	public Double getModelStatisticsAseWeighted() {
		return this.modelStatisticsAseWeighted;
	}

	public void setModelStatisticsAseWeighted(Double modelStatisticsAseWeighted) {
		this.modelStatisticsAseWeighted = modelStatisticsAseWeighted;
	}

	@Override
	public Double getModelStatisticsRootMse() {
		return this.modelStatisticsRootMse;
	}

	public void setModelStatisticsRootMse(Double modelStatisticsRootMse) {
		this.modelStatisticsRootMse = modelStatisticsRootMse;
	}

	@Override
	public Double getModelStatisticsAic() {
		return this.modelStatisticsAic;
	}

	public void setModelStatisticsAic(Double modelStatisticsAic) {
		this.modelStatisticsAic = modelStatisticsAic;
	}

	@Override
	public Double getModelStatisticsAicc() {
		return this.modelStatisticsAicc;
	}

	public void setModelStatisticsAicc(Double modelStatisticsAicc) {
		this.modelStatisticsAicc = modelStatisticsAicc;
	}

	@Override
	public Double getModelStatisticsSbc() {
		return this.modelStatisticsSbc;
	}

	public void setModelStatisticsSbc(Double modelStatisticsSbc) {
		this.modelStatisticsSbc = modelStatisticsSbc;
	}

	@Override
	public Double getModelStatistics_2logLikelihood() {
		return this.modelStatistics_2logLikelihood;
	}

	public void setModelStatistics_2logLikelihood(Double modelStatistics_2logLikelihood) {
		this.modelStatistics_2logLikelihood = modelStatistics_2logLikelihood;
	}

	@Override
	public Double getModelStatisticsBic() {
		return this.modelStatisticsBic;
	}

	public void setModelStatisticsBic(Double modelStatisticsBic) {
		this.modelStatisticsBic = modelStatisticsBic;
	}

	@Override
	public Double getModelStatisticsMaxRescaledRSquare() {
		return this.modelStatisticsMaxRescaledRSquare;
	}

	public void setModelStatisticsMaxRescaledRSquare(Double modelStatisticsMaxRescaledRSquare) {
		this.modelStatisticsMaxRescaledRSquare = modelStatisticsMaxRescaledRSquare;
	}

	/**
	 * Lists and nested objects are rendered through their own toString, so the output grows with
	 * the size of the assessment and importance lists.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ModelComparisonData [assessmentData=");
		builder.append(assessmentData);
		builder.append(", assessmentMisclassificationData=");
		builder.append(assessmentMisclassificationData);
		builder.append(", variableImportanceData=");
		builder.append(variableImportanceData);
		builder.append(", relativeImportanceData=");
		builder.append(relativeImportanceData);
		builder.append(", generatedModel=");
		builder.append(generatedModel);
		builder.append(", groupingData=");
		builder.append(groupingData);
		builder.append(", assessmentWarnings=");
		builder.append(assessmentWarnings);
		builder.append(", modelWarnings=");
		builder.append(modelWarnings);
		builder.append(", modelStatisticsVisualizationType=");
		builder.append(modelStatisticsVisualizationType);
		builder.append(", modelStatisticsObservationCount=");
		builder.append(modelStatisticsObservationCount);
		builder.append(", event=");
		builder.append(event);
		builder.append(", notEvent=");
		builder.append(notEvent);
		builder.append(", isEventBinary=");
		builder.append(isEventBinary);
		builder.append(", modelStatisticsMisclassificationEventless=");
		builder.append(modelStatisticsMisclassificationEventless);
		builder.append(", modelStatisticsRSquare=");
		builder.append(modelStatisticsRSquare);
		builder.append(", modelStatisticsAdjustedRSquare=");
		builder.append(modelStatisticsAdjustedRSquare);
		builder.append(", modelStatisticsSse=");
		builder.append(modelStatisticsSse);
		builder.append(", modelStatisticsAse=");
		builder.append(modelStatisticsAse);
		builder.append(", modelStatisticsSseWeighted=");
		builder.append(modelStatisticsSseWeighted);
		builder.append(", modelStatisticsAseWeighted=");
		builder.append(modelStatisticsAseWeighted);
		builder.append(", modelStatisticsRootMse=");
		builder.append(modelStatisticsRootMse);
		builder.append(", modelStatisticsAic=");
		builder.append(modelStatisticsAic);
		builder.append(", modelStatisticsAicc=");
		builder.append(modelStatisticsAicc);
		builder.append(", modelStatisticsSbc=");
		builder.append(modelStatisticsSbc);
		builder.append(", modelStatistics_2logLikelihood=");
		builder.append(modelStatistics_2logLikelihood);
		builder.append(", modelStatisticsBic=");
		builder.append(modelStatisticsBic);
		builder.append(", modelStatisticsMaxRescaledRSquare=");
		builder.append(modelStatisticsMaxRescaledRSquare);
		// Appends Object-level identity text from super.toString() inside a nested bracket. Two
		// objects with equal fields therefore still print differently.
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]");
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Helper method for merging ModelComparisonData
	 * 
	 * @param other
	 *            New object to check for null
	 * @param defaultValue
	 *            Object to assign if new is null
	 * @return either the new or default object
	 */
	private <T> T nullCheckCopy(T other, T defaultValue) {
		// The default value is returned unless the new one is non-null, so only null counts as
		// missing. Empty strings, zero and false all replace the default.
		T retval = defaultValue;
		if (other != null) {
			retval = other;
		}

		return retval;
	}

}
