/*
 * Describes a text-documents procedural query. Its inputs are the text, id and analytics-data
 * references, plus optional topic, term, role, sentiment-filter and minimum-relevance settings;
 * its output is a primary result made of six synthetic columns. The @RomInfo and @RomInfos
 * annotations tie each field to a ROM purpose, and the ROM-based constructor hands its inputs to
 * the inherited readRom. Output columns are later looked up in primaryResultDefinition by purpose
 * name. The copy constructor, equals, hashCode and toString each cover the same ten own fields on
 * top of the parent's. The license methods report that a VAE license is needed and no statistics
 * or DMML license.
 */
package com.ralnoro.bidata.query.text;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfo.RomType;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.modelComparison.ICopyable;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class TextDocumentsDefinition extends AbstractProceduralQueryDefinition {

    /**
     * Marked required in the annotation, but null until readRom or a setter assigns it. equals and
     * hashCode treat null as an ordinary value.
     */
    @RomInfo(purpose="textColumn",romType=RomType.Reference, required=true)
    private String textColumn = null;
    @RomInfo(purpose="idColumn",romType=RomType.Reference, required=true)
    private String idColumn = null;
    /**
     * A list-valued reference. The copy constructor passes it through ICopyable.assignList instead
     * of assigning it directly.
     */
    @RomInfo(purpose="additionalParameters",romType=RomType.Reference, list=true)
    private List<String> additionalParameters = null;
    /**
     * Annotated as ReferenceData, unlike textColumn and idColumn, which are Reference.
     */
    @RomInfo(purpose="textAnalyticsData",romType=RomType.ReferenceData, required=true)
    private String textAnalyticsData = null;
    @RomInfo(purpose="topic")
    private String topic = null;
    @RomInfo(purpose="term")
    private String term = null;
    @RomInfo(purpose="role")
    private String role = null;

    /**
     * The annotation declares a range of 0 to 1, and the field starts at 0. setMinimumRelevance
     * itself stores whatever value it receives.
     */
    @RomInfo(purpose="minimumRelevance",min=0.0d,max=1.0d)
    private double minimumRelevance = 0d;

    @RomInfo(purpose="sentimentFilter")
    private String sentimentFilter = null;

    /**
     * Describes the primary result. One entry names the group, and six entries in group "primary"
     * each give a column purpose, its synthetic column type and a localization token. Those
     * purpose strings are the keys the getOutput methods pass to getColumn, so each pair must stay
     * spelled the same.
     */
    @RomInfos({
        @RomInfo(purpose="primary", localizeToken="text.documents.primary.txt"),
        @RomInfo(group="primary", purpose="documentId", romType=RomType.SyntheticStringColumn, localizeToken="text.documents.document.id.txt"),
        @RomInfo(group="primary", purpose="document", romType=RomType.SyntheticStringColumn, localizeToken="text.documents.document.txt"),
        @RomInfo(group="primary", purpose="relevance", portableFormat="COMMA20.4", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="text.documents.relevance.txt"),
        @RomInfo(group="primary", purpose="relevanceLabel", portableFormat="COMMA20.4", romType=RomType.SyntheticStringColumn, localizeToken="text.documents.relevance.txt"),
        @RomInfo(group="primary", purpose="truncated", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="text.documents.truncated.txt"),
        @RomInfo(group="primary", purpose="sentiment", romType=RomType.SyntheticQuantitativeDoubleColumn, localizeToken="text.documents.sentiment.txt")
    })
    private ResultDefinition primaryResultDefinition = null;

    /**
     * Leaves every field at its default: null references and a minimum relevance of 0.
     */
    public TextDocumentsDefinition() {

    }

    /**
     * Relies entirely on readRom to interpret the ROM definition, resolution info and expression
     * parameters for this instance.
     */
    public TextDocumentsDefinition(RomDataDefinition romDataDefinition,DataItemResolutionInfo dataItemResolutionInfo,List<ExpressionParameterInterface> expressionParameterList) {
        readRom(romDataDefinition, dataItemResolutionInfo, expressionParameterList);
    }

    /**
     * The parent copy runs first. The result definition is shared, not copied, so changes made to
     * it through one definition show in the other.
     */
    public TextDocumentsDefinition(TextDocumentsDefinition other) {
        super(other);
        this.textColumn = other.textColumn;
        this.idColumn = other.idColumn;
        this.additionalParameters = ICopyable.assignList(other.additionalParameters);
        this.textAnalyticsData = other.textAnalyticsData;
        this.topic = other.topic;
        this.term = other.term;
        this.role = other.role;
        this.minimumRelevance = other.minimumRelevance;
        this.sentimentFilter = other.sentimentFilter;
        this.primaryResultDefinition = other.primaryResultDefinition;
    }

    /**
     * Declared with the subclass return type, so callers get a TextDocumentsDefinition without
     * casting.
     */
    @Override
    public TextDocumentsDefinition copy() {
        return new TextDocumentsDefinition(this);
    }

    public List<String> getAdditionalParameters(){return this.additionalParameters;}

    public void setAdditionalParameters(List<String> additionalParameters){this.additionalParameters=additionalParameters;}

    public String getTextColumn(){return this.textColumn;}

    public void setTextColumn(String value){this.textColumn=value;}

    public String getIdColumn(){return this.idColumn;}

    public void setIdColumn(String value){this.idColumn=value;}

    public String getTextAnalyticsData(){return this.textAnalyticsData;}

    public void setTextAnalyticsData(String value){this.textAnalyticsData=value;}

    public String getTopic() {
        return topic;
    }

    public void setTopic(String value) {
        this.topic = value;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String value) {
        this.term = value;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        this.role = value;
    }

    public double getMinimumRelevance() {
        return minimumRelevance;
    }

    public void setMinimumRelevance(double value) {
        this.minimumRelevance = value;
    }

    public String getSentimentFilter() {
        return sentimentFilter;
    }

    public void setSentimentFilter(String value) {
        this.sentimentFilter = value;
    }
    /**
     * Looks the column up by the purpose "documentId" from the annotation block. Like every
     * getOutput method, it throws NullPointerException if primaryResultDefinition has not been
     * set.
     */
    public GenericSyntheticColumn getOutputDocumentId() {
        return this.primaryResultDefinition.getColumn("documentId");
    }

    public GenericSyntheticColumn getOutputDocument() {
        return this.primaryResultDefinition.getColumn("document");
    }
    public GenericSyntheticColumn getOutputRelevance() {
        return this.primaryResultDefinition.getColumn("relevance");
    }
    public GenericSyntheticColumn getOutputRelevanceLabel() {
        return this.primaryResultDefinition.getColumn("relevanceLabel");
    }
    public GenericSyntheticColumn getOutputTruncated() {
        return this.primaryResultDefinition.getColumn("truncated");
    }
    public GenericSyntheticColumn getOutputSentiment() {
        return this.primaryResultDefinition.getColumn("sentiment");
    }
    public ResultDefinition getPrimaryResultDefinition() {
        return primaryResultDefinition;
    }
    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition) {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    /**
     * Starts from the parent's hash, then folds in all ten own fields in alphabetical order, with
     * null contributing 0. The double is reduced to an int by XOR-ing its high and low 32 bits.
     * For example, 0.5 has bits 0x3FE0000000000000, XOR with itself shifted right by 32 gives
     * 0x3FE000003FE00000, and the int cast keeps 0x3FE00000, which is 1071644672.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((additionalParameters == null) ? 0 : additionalParameters.hashCode());
        result = prime * result + ((idColumn == null) ? 0 : idColumn.hashCode());
        long temp;
        temp = Double.doubleToLongBits(minimumRelevance);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((primaryResultDefinition == null) ? 0 : primaryResultDefinition.hashCode());
        result = prime * result + ((role == null) ? 0 : role.hashCode());
        result = prime * result + ((sentimentFilter == null) ? 0 : sentimentFilter.hashCode());
        result = prime * result + ((term == null) ? 0 : term.hashCode());
        result = prime * result + ((textAnalyticsData == null) ? 0 : textAnalyticsData.hashCode());
        result = prime * result + ((textColumn == null) ? 0 : textColumn.hashCode());
        result = prime * result + ((topic == null) ? 0 : topic.hashCode());
        return result;
    }

    /**
     * Calls the parent's equals before the class check, then compares the same ten fields that
     * hashCode mixes in. The exact getClass test means a subclass instance never equals a
     * TextDocumentsDefinition, even when all fields match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        TextDocumentsDefinition other = (TextDocumentsDefinition) obj;
        if (additionalParameters == null) {
            if (other.additionalParameters != null)
                return false;
        } else if (!additionalParameters.equals(other.additionalParameters))
            return false;
        if (idColumn == null) {
            if (other.idColumn != null)
                return false;
        } else if (!idColumn.equals(other.idColumn))
            return false;
        // Comparing raw bits makes NaN equal to NaN and 0.0 unequal to -0.0. This matches the bits
        // hashCode folds.
        if (Double.doubleToLongBits(minimumRelevance) != Double.doubleToLongBits(other.minimumRelevance))
            return false;
        if (primaryResultDefinition == null) {
            if (other.primaryResultDefinition != null)
                return false;
        } else if (!primaryResultDefinition.equals(other.primaryResultDefinition))
            return false;
        if (role == null) {
            if (other.role != null)
                return false;
        } else if (!role.equals(other.role))
            return false;
        if (sentimentFilter == null) {
            if (other.sentimentFilter != null)
                return false;
        } else if (!sentimentFilter.equals(other.sentimentFilter))
            return false;
        if (term == null) {
            if (other.term != null)
                return false;
        } else if (!term.equals(other.term))
            return false;
        if (textAnalyticsData == null) {
            if (other.textAnalyticsData != null)
                return false;
        } else if (!textAnalyticsData.equals(other.textAnalyticsData))
            return false;
        if (textColumn == null) {
            if (other.textColumn != null)
                return false;
        } else if (!textColumn.equals(other.textColumn))
            return false;
        if (topic == null) {
            if (other.topic != null)
                return false;
        } else if (!topic.equals(other.topic))
            return false;
        return true;
    }

    /**
     * Prints all ten own fields, then the parent's text nested as "[super: ...]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TextDocumentsDefinition [textColumn=");
        builder.append(textColumn);
        builder.append(", idColumn=");
        builder.append(idColumn);
        builder.append(", additionalParameters=");
        builder.append(additionalParameters);
        builder.append(", textAnalyticsData=");
        builder.append(textAnalyticsData);
        builder.append(", topic=");
        builder.append(topic);
        builder.append(", term=");
        builder.append(term);
        builder.append(", role=");
        builder.append(role);
        builder.append(", minimumRelevance=");
        builder.append(minimumRelevance);
        builder.append(", sentimentFilter=");
        builder.append(sentimentFilter);
        builder.append(", primaryResultDefinition=");
        builder.append(primaryResultDefinition);
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }

    /**
     * Fixed answers: this query always reports that it needs a VAE license, and never a statistics
     * or DMML license.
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

}
