/*
 * Carries the parameters for building one report: the user id and locale, the report type, flags
 * for comparison, title display, secondary objective and ROI, and the input data and scenario ids.
 * It also holds the selected communication, measure and constraint filter values and the font
 * preferences. The request is the argument to createReportXMLDocument of IReportGenerator. No
 * constructor is declared, so object fields start null, userId starts at 0 and every flag starts
 * false until a setter runs.
 */
package com.ralnoro.analytics.mo.model.report;

import java.io.Serializable;
import java.util.Locale;

public class CreateReportRequest
    implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Starts at 0 until setUserId is called.
     */
    private int userId;
    private Locale locale;
    private ReportType reportType;
    private boolean comparison;
    private boolean displayTitle;
    /**
     * Null until set; the setter stores a copy, not the caller's array.
     */
    private int [] inputDataIds;
    /**
     * Null until set; the setter stores a copy, as with inputDataIds.
     */
    private int [] scenarioIds;
    private boolean useSecondaryObjective;
    private boolean roiDefined;
    /**
     * Each selected filter value stays null until its setter runs; ReportFilterType names the
     * communication, measure and constraint kinds.
     */
    private ReportFilterValue selectedCommunicationFilterValue;
    private ReportFilterValue selectedMeasureFilterValue;
    private ReportFilterValue selectedConstraintFilterValue;
    private ReportFontPreferences reportFontPreferences;

    public int getUserId()
    {
        return this.userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public Locale getLocale()
    {
        return this.locale;
    }
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }
    public boolean isComparison()
    {
        return this.comparison;
    }
    public void setComparison(boolean comparison)
    {
        this.comparison = comparison;
    }
    public ReportType getReportType()
    {
        return this.reportType;
    }
    public void setReportType(ReportType reportType)
    {
        this.reportType = reportType;
    }
    public int [] getScenarioIds()
    {
        return this.scenarioIds;
    }
    public void setScenarioIds(int [] scenarioIds)
    {
        // Cloning keeps later edits to the caller's array out of this request; null passes through
        // as null.
        this.scenarioIds = (scenarioIds != null ? scenarioIds.clone() : null);
    }
    public ReportFilterValue getSelectedMeasureFilterValue()
    {
        return this.selectedMeasureFilterValue;
    }
    public void setSelectedMeasureFilterValue(ReportFilterValue selectedMeasureFilterValue)
    {
        this.selectedMeasureFilterValue = selectedMeasureFilterValue;
    }
    public ReportFilterValue getSelectedCommunicationFilterValue()
    {
        return this.selectedCommunicationFilterValue;
    }
    /**
     * The argument is named selectedOfferFilterValue but fills the communication slot;
     * ReportFilterType.isOffer is true for the communication code, so the two refer to the same
     * filter kind.
     */
    public void setSelectedCommunicationFilterValue(ReportFilterValue selectedOfferFilterValue)
    {
        this.selectedCommunicationFilterValue = selectedOfferFilterValue;
    }

    public ReportFilterValue getSelectedConstraintFilterValue()
    {
        return this.selectedConstraintFilterValue;
    }

    public void setSelectedConstraintFilterValue(ReportFilterValue selectedConstraintFilterValue)
    {
        this.selectedConstraintFilterValue = selectedConstraintFilterValue;
    }

    public int [] getInputDataIds()
    {
        return this.inputDataIds;
    }
    public void setInputDataIds(int [] inputDataIds)
    {
        // Uses the same copy-or-null rule as setScenarioIds.
        this.inputDataIds = (inputDataIds != null ? inputDataIds.clone() : null);
    }

    public boolean isRoiDefined()
    {
        return this.roiDefined;
    }

    public void setRoiDefined(boolean roiDefined)
    {
        this.roiDefined = roiDefined;
    }

    public ReportFontPreferences getReportFontPreferences()
    {
        return this.reportFontPreferences;
    }

    /**
     * The preferences object is stored by reference, so later changes to it are seen through this
     * request.
     */
    public void setReportFontPreferences(ReportFontPreferences reportFontPrefernces)
    {
        this.reportFontPreferences = reportFontPrefernces;
    }

    public boolean isDisplayTitle()
    {
        return this.displayTitle;
    }

    public void setDisplayTitle(boolean displayTitle)
    {
        this.displayTitle = displayTitle;
    }

    public boolean isUseSecondaryObjective()
    {
        return this.useSecondaryObjective;
    }

    public void setUseSecondaryObjective(boolean useSecondaryObjective)
    {
        this.useSecondaryObjective = useSecondaryObjective;
    }
}
