/*
 * Describes one model within a model comparison: a required label, a bin count, a list of
 * generated resource names and two synthetic columns for variable-importance rank and importance
 * value. The @RomInfo annotation on each field records metadata such as whether the value is
 * required, its allowed range, list shape, column type, display format and localization token.
 * Copies go through the copy constructor, and equality and hashing use only the five fields
 * declared here.
 */
package com.ralnoro.bidata.query.modelComparison;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;

import java.util.List;

public class McDefinitionModelInformation extends ReadRomArgumentsRomArgumentGroup {

	@RomInfo(purpose = "label", required = true)
	private String label;

	/**
	 * Starts at 5, the annotated minimum, so an unset bin count already lies inside the declared 5
	 * to 100 range; setBinCount performs no range check, so this class does not enforce those
	 * bounds itself.
	 */
	@RomInfo(purpose = "binCount", min = 5, max = 100)
	private int binCount = 5;

	@RomInfo(purpose = "generatedResources", list = true, romType = RomInfo.RomType.String)
	private List<String> generatedResources;

	@RomInfo(
	        purpose = "variableImportanceRank",
	        romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
	        portableFormat = "COMMA20.",
	        localizeToken = "modelComparison.variable.importance.rank.fmt.txt")
	private GenericSyntheticColumn variableImportanceRank;

	@RomInfo(
	        purpose = "variableImportanceImportance",
	        romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
	        portableFormat = "COMMA20.6",
	        localizeToken = "modelComparison.variable.importance.importance.fmt.txt")
	private GenericSyntheticColumn variableImportanceImportance;

	public McDefinitionModelInformation() {
	    super();
	}

	/**
	 * Copy Constructor
	 * 
	 * @param other Other object
	 */
	public McDefinitionModelInformation(McDefinitionModelInformation other) {
		// Base-class state is copied by super(other) first. The list and both columns go through
		// ICopyable.assignList and GenericSyntheticColumn.copy instead of direct assignment, while
		// the String label and the int bin count can be shared as they are.
		super(other);
		label = other.label;
		binCount = other.binCount;
		generatedResources = ICopyable.assignList(other.generatedResources);
		variableImportanceRank = GenericSyntheticColumn.copy(other.variableImportanceRank);
		variableImportanceImportance = GenericSyntheticColumn.copy(other.variableImportanceImportance);
	}

	@Override
	public McDefinitionModelInformation copy() {
		return new McDefinitionModelInformation(this);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getBinCount() {
		return binCount;
	}

	public void setBinCount(int binCount) {
		this.binCount = binCount;
	}

	public List<String> getGeneratedResources() {
		return generatedResources;
	}

	/**
	 * Keeps the caller's list reference as given, unlike the copy constructor, so changes the
	 * caller later makes to that list show up in this object.
	 */
	public void setGeneratedResources(List<String> generatedResources) {
		this.generatedResources = generatedResources;
	}

	public GenericSyntheticColumn getVariableImportanceRank() {
		return variableImportanceRank;
	}

	public void setVariableImportanceRank(GenericSyntheticColumn variableImportanceRank) {
		this.variableImportanceRank = variableImportanceRank;
	}

	public GenericSyntheticColumn getVariableImportanceImportance() {
		return variableImportanceImportance;
	}

	public void setVariableImportanceImportance(GenericSyntheticColumn variableImportanceImportance) {
		this.variableImportanceImportance = variableImportanceImportance;
	}

	@Override
	public int hashCode() {
		// Folds binCount and then the four references with the usual 31 multiplier, counting null
		// as 0. For example, binCount 5 with all references null gives 31*1+5=36, then 1116,
		// 34596, 1072476 and finally 33246756. Superclass state is left out, matching equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + binCount;
		result = prime * result + ((generatedResources == null) ? 0 : generatedResources.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + ((variableImportanceImportance == null) ? 0 : variableImportanceImportance.hashCode());
		result = prime * result + ((variableImportanceRank == null) ? 0 : variableImportanceRank.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Because getClass() is used instead of instanceof, this method returns false for an
		// object of any subclass. Only this class's fields are compared, so two objects that
		// differ only in base-class state are equal.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final McDefinitionModelInformation other = (McDefinitionModelInformation) obj;
		if (binCount != other.binCount)
			return false;
		if (generatedResources == null) {
			if (other.generatedResources != null)
				return false;
		} else if (!generatedResources.equals(other.generatedResources))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		if (variableImportanceImportance == null) {
			if (other.variableImportanceImportance != null)
				return false;
		} else if (!variableImportanceImportance.equals(other.variableImportanceImportance))
			return false;
		if (variableImportanceRank == null) {
			if (other.variableImportanceRank != null)
				return false;
		} else if (!variableImportanceRank.equals(other.variableImportanceRank))
			return false;
		return true;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("McDefinitionModelInformation [label=");
		builder.append(label);
		builder.append(", binCount=");
		builder.append(binCount);
		builder.append(", generatedResources=");
		builder.append(generatedResources);
		builder.append(", variableImportanceRank=");
		builder.append(variableImportanceRank);
		builder.append(", variableImportanceImportance=");
		builder.append(variableImportanceImportance);
		builder.append(", ");
		builder.append(super.toString());
		builder.append("]");
		return builder.toString();
	}

    /**
     * Both license checks return false unconditionally, so this group reports needing neither a
     * statistics nor a Dmml license, whatever its fields hold.
     */
    @Override
    public boolean requiresStatisticsLicenseToRun() {
        return false;
    }

    @Override
    public boolean requiresDmmlLicenseToRun() {
        return false;
    }

}
