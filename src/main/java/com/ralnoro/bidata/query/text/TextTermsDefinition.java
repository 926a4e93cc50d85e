/*
 * Describes a procedural text-terms query: a required reference to text-analytics data, an
 * optional topic, and one result definition whose synthetic columns are declared through @RomInfo
 * annotations. Instances are built empty, from a ROM data definition through the inherited
 * readRom, or as copies of another instance. The copy shares the same ResultDefinition object with
 * its source. The getOutput* methods fetch columns from that result definition by the purpose
 * names declared in the annotation group, so the result definition must be set before they are
 * called. Equality and hashing cover the three fields on top of the superclass state.
 */
package com.ralnoro.bidata.query.text;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

public class TextTermsDefinition extends AbstractProceduralQueryDefinition
{

    @RomInfo(
             purpose = "textAnalyticsData",
             romType = RomInfo.RomType.ReferenceData,
             required = true)
    private String textAnalyticsData = null;
    @RomInfo(purpose = "topic")
    private String topic = null;
    /**
     * The first entry names the group "primary", and the five entries after it join that group
     * through group = "primary". Each purpose string is the key that a getOutput* method later
     * passes to ResultDefinition.getColumn. Note that role and roleRaw share the same localize
     * token.
     */
    @RomInfos({
        @RomInfo(purpose = "primary",
                 localizeToken = "text.terms.primary.txt"),
        @RomInfo(group = "primary",
                 purpose = "termId",
                 romType = RomInfo.RomType.SyntheticCategoricalDoubleColumn,
                 localizeToken = "text.terms.term.id.txt"),
        @RomInfo(group = "primary",
                 purpose = "term",
                 romType = RomInfo.RomType.SyntheticStringColumn,
                 localizeToken = "text.terms.term.txt"),
        @RomInfo(group = "primary",
                 purpose = "role",
                 romType = RomInfo.RomType.SyntheticStringColumn,
                 localizeToken = "text.terms.role.txt"),
        @RomInfo(group = "primary",
                 purpose = "roleRaw",
                 romType = RomInfo.RomType.SyntheticStringColumn,
                 localizeToken = "text.terms.role.txt"),
        @RomInfo(group = "primary",
                 purpose = "topicWeight",
                 romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                 localizeToken = "text.terms.topic.weight.txt")
    })
    private ResultDefinition primaryResultDefinition = null;

    public TextTermsDefinition()
    {
        super();
    }

    public TextTermsDefinition(RomDataDefinition dataDefinition, DataItemResolutionInfo resolutionInfo,
                                    List<ExpressionParameterInterface> parameterList)
    {
        super();

        // Population is handed to the inherited readRom with all three arguments. The preceding
        // super() call leaves the fields at their null defaults until then.
        readRom(dataDefinition, resolutionInfo, parameterList);
    }

    public TextTermsDefinition(TextTermsDefinition other)
    {
        super(other);

        this.textAnalyticsData = other.textAnalyticsData;
        this.topic = other.topic;

        // This is a reference copy: the new instance and other point at the same ResultDefinition,
        // so changing its columns through one is visible through the other.
        this.primaryResultDefinition = other.primaryResultDefinition;
    }

    @Override
    public TextTermsDefinition copy()
    {
        return new TextTermsDefinition(this);
    }

    public String getTextAnalyticsData()
    {
        return textAnalyticsData;
    }

    public void setTextAnalyticsData(String newTextAnalyticsData)
    {
        this.textAnalyticsData = newTextAnalyticsData;
    }

    public String getTopic()
    {
        return topic;
    }

    public void setTopic(String newTopic)
    {
        this.topic = newTopic;
    }

    public GenericSyntheticColumn getOutputTermId()
    {
        return primaryResultDefinition.getColumn("termId");
    }

    public GenericSyntheticColumn getOutputTerm()
    {
        return primaryResultDefinition.getColumn("term");
    }

    public GenericSyntheticColumn getOutputRole()
    {
        return primaryResultDefinition.getColumn("role");
    }

    public GenericSyntheticColumn getOutputRoleRaw()
    {
        return primaryResultDefinition.getColumn("roleRaw");
    }

    public GenericSyntheticColumn getOutputTopicWeight()
    {
        return primaryResultDefinition.getColumn("topicWeight");
    }

    public ResultDefinition getPrimaryResultDefinition()
    {
        return primaryResultDefinition;
    }

    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition)
    {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starts from the superclass hash so the parent's state counts too. For example, with all
        // three fields null the result is 31*31*31*h = 29791*h for a superclass hash h.
        int result = super.hashCode();
        result = prime * result + ((primaryResultDefinition == null) ? 0 : primaryResultDefinition.hashCode());
        result = prime * result + ((textAnalyticsData == null) ? 0 : textAnalyticsData.hashCode());
        result = prime * result + ((topic == null) ? 0 : topic.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a TextTermsDefinition
        // even when its fields are the same.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        TextTermsDefinition other = (TextTermsDefinition) obj;
        // Each field check treats two nulls as equal and a null against a non-null value as
        // different.
        if (primaryResultDefinition == null)
        {
            if (other.primaryResultDefinition != null)
            {
                return false;
            }
        }
        else if (!primaryResultDefinition.equals(other.primaryResultDefinition))
        {
            return false;
        }
        if (textAnalyticsData == null)
        {
            if (other.textAnalyticsData != null)
            {
                return false;
            }
        }
        else if (!textAnalyticsData.equals(other.textAnalyticsData))
        {
            return false;
        }
        if (topic == null)
        {
            if (other.topic != null)
            {
                return false;
            }
        }
        else if (!topic.equals(other.topic))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("TextTermsDefinition [textAnalyticsData=");
        builder.append(textAnalyticsData);
        builder.append(", topic=");
        builder.append(topic);
        builder.append(", primaryResultDefinition=");
        builder.append(primaryResultDefinition);
        builder.append(", [super: ");
        builder.append(super.toString());
        builder.append("]]");
        return builder.toString();
    }

    /**
     * Of the three license checks, only the VAE one returns true for this query type.
     */
    @Override
    public boolean requiresVAELicenseToRun()
    {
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

}
