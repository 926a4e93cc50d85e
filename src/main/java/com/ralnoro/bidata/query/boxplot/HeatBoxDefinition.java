/*
 * Describes a heat box query, a box plot variant whose fields carry RomInfo annotations giving
 * each a purpose and, for references and synthetic columns, a ROM type and localization token. The
 * ROM constructor hands its arguments to the inherited readRom, while the no-argument constructor
 * leaves the declared defaults for setters to replace. Two result definitions are declared: a
 * primary one with display bounds, outlier bins and six low and six high outlier columns, and a
 * summary-statistics one with twelve entries. The outlier queries of BoxPlotInterface read the
 * stored OutlierTreatment, the outlier limit is fixed at six, and three of the summary column
 * lookups throw UnsupportedOperationException.
 */
package com.ralnoro.bidata.query.boxplot;

import com.ralnoro.bidata.query.AbstractProceduralQueryDefinition;
import com.ralnoro.bidata.query.DataItemResolutionInfo;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.RomInfos;
import com.ralnoro.bidata.query.procedural.GenericSyntheticColumn;
import com.ralnoro.bidata.query.procedural.ResultDefinition;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

import java.util.List;

/**
 * Implements BoxPlotSummaryInterface, and through it BoxPlotInterface, while inheriting readRom
 * and the copy constructor it builds on from AbstractProceduralQueryDefinition.
 */
public class HeatBoxDefinition extends AbstractProceduralQueryDefinition
    implements BoxPlotSummaryInterface
{

    /**
     * The referenced input columns, marked required and as a list in the annotation. The field
     * stays null until assigned, and the copy constructor gives the copy this same list object
     * rather than building a new one.
     */
    @RomInfo
    (
        purpose = "inputVariables",
        romType = RomInfo.RomType.Reference,
        required = true,
        list = true
    )
    private List<String> inputVariables = null;          
    /**
     * Returned by getOutlierLimit whatever the stored settings. Six equals the count of
     * lowOutlier0 to lowOutlier5, and of highOutlier0 to highOutlier5, declared on the primary
     * result definition.
     */
    private static final int DEFAULT_OUTLIER_LIMIT = 6;
   
    
    /**
     * How would we like to process outliers?
     * Default is "hide".
     */
    @RomInfo
    (
            purpose = "outliers"
    )
    private OutlierTreatment outlierTreatment = OutlierTreatment.hide;
        
    /**
     * Option to use generic measure column labels.
     */ 
    @RomInfo
    (
        group = "primary",
        purpose = "useGenericMeasureColumnLabels"
    )
    private Boolean useGenericMeasureColumnLabels = false;
   
    /**
     * Name of the supplemental category drop zone column.
     */
    @RomInfo
    (
        purpose = "category",
        romType = RomInfo.RomType.Reference
    )
    private String category;

    /**
     * The grid column column name, optional.
     */
    @RomInfo
    (
        purpose = "latticeColumns",
        romType = RomInfo.RomType.Reference
    )
    private String latticeColumn;
    
    /**
     * The grid row column name, optional.
     */

    @RomInfo
    (
        purpose = "latticeRows",
        romType = RomInfo.RomType.Reference
    )
    private String latticeRow;
    
    /**
     * The results from the primary query
     */

    @RomInfos
    (     
        {
            // The first entry names the result itself with purpose primary; the remaining
            // thirty-one each declare one synthetic column, a string measure label and thirty
            // quantitative doubles. Beyond what the summary-statistics definition declares, it
            // adds displayMin and displayMax, a low and a high bin each described by exists, start
            // and width, and six individual outlier slots per side. The count, lowBinExists and
            // highBinExists entries carry the portable format COMMA20., which the other numeric
            // columns lack.
            @RomInfo
            (
                purpose = "primary",              
                localizeToken= "boxplot.primary.label.txt"                            
            ),
            @RomInfo
            (
                purpose = "measureLabel",
                romType = RomInfo.RomType.SyntheticStringColumn,
                localizeToken= "boxplot.summary.measures.txt"
            ),
            @RomInfo
            (
                purpose = "average",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.average.txt"
            ),
            @RomInfo
            (
                purpose = "count",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                portableFormat = "COMMA20.",
                localizeToken = "boxplot.summary.count.txt"
            ),
            @RomInfo
            (
                purpose = "lowerWhisker",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.lower.whisker.txt"
            ),
            @RomInfo
            (
                purpose = "max",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,                    
                localizeToken= "boxplot.summary.max.txt"
            ),
            @RomInfo
            (
                purpose = "displayMax",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.max.txt"
            ),
            @RomInfo
            (
                purpose = "median",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.median.txt"
            ),
            @RomInfo
            (
                purpose = "min",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.min.txt"
            ),
            @RomInfo
            (
                purpose = "displayMin",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.min.txt"
            ),
            @RomInfo
            (
                purpose = "firstQuartile",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.first.quartile.txt"
            ),
            @RomInfo
            (
                purpose = "thirdQuartile",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.third.quartile.txt"
            ),
            @RomInfo
            (
                purpose = "standardDeviation",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,           
                localizeToken = "boxplot.summary.standard.deviation.txt"
            ),         
            @RomInfo
            (
                purpose = "upperWhisker",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,           
                localizeToken = "boxplot.summary.upper.whisker.txt"
            ),
            @RomInfo
            (
                purpose = "lowBinExists",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                portableFormat = "COMMA20.",
                localizeToken = "boxplot.summary.low.bin.exists.txt"
            ),
            @RomInfo
            (
                purpose = "lowBinStart",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.low.bin.start.txt"
            ),
            @RomInfo
            (
                purpose = "lowBinWidth",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.low.bin.width.txt"
            ),
            @RomInfo
            (
                purpose = "lowOutlier0",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "lowOutlier1",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "lowOutlier2",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "lowOutlier3",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),  
            @RomInfo
            (
                purpose = "lowOutlier4",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "lowOutlier5",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),            
            @RomInfo
            (
                purpose = "highBinExists",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                portableFormat = "COMMA20.",              
                localizeToken = "boxplot.summary.high.bin.exists.txt"
            ),
            @RomInfo
            (
                purpose = "highBinStart",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.high.bin.start.txt"
            ),
            @RomInfo
            (
                purpose = "highBinWidth",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.high.bin.width.txt"
            ),
            @RomInfo
            (
                purpose = "highOutlier0",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "highOutlier1",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "highOutlier2",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                purpose = "highOutlier3",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                    purpose = "highOutlier4",
                    romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "boxplot.summary.outlier.txt"
            ),
            @RomInfo
            (
                    purpose = "highOutlier5",
                    romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                    localizeToken = "boxplot.summary.outlier.txt"
            )            
        }
    )    
    private ResultDefinition primaryResultDefinition;
    
    /**
     * The summary statistics result definition
     */
    @RomInfos
    (            
        {    @
            RomInfo
            (
                purpose = "summaryStatistics",                
                localizeToken= "boxplot.primary.statistic.txt"            
            ),            
            @RomInfo
            (
                purpose = "measureLabel",
                romType = RomInfo.RomType.SyntheticStringColumn,
                localizeToken= "boxplot.summary.measure.txt"
            ),
            @RomInfo
            (
                purpose = "average",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.average.txt"
            ),
            @RomInfo
            (
                purpose = "count",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                portableFormat = "COMMA20.",
                localizeToken = "boxplot.summary.count.txt"
            ),            
            @RomInfo
            (
                purpose = "lowerWhisker",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.lower.whisker.txt"
            ),
            @RomInfo
            (
                purpose = "max",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,                    
                localizeToken= "boxplot.summary.max.txt"
            ),  
            @RomInfo
            (
                purpose = "median",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.median.txt"
            ),
            @RomInfo
            (
                purpose = "min",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken = "boxplot.summary.min.txt"
            ),  
            @RomInfo
            (
                purpose = "firstQuartile",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.first.quartile.txt"
            ),
            @RomInfo
            (
                purpose = "thirdQuartile",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,
                localizeToken= "boxplot.summary.third.quartile.txt"
            ),  
            @RomInfo
            (
                purpose = "standardDeviation",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,           
                localizeToken = "boxplot.summary.standard.deviation.txt"
            ),                        
            @RomInfo
            (
                purpose = "upperWhisker",
                romType = RomInfo.RomType.SyntheticQuantitativeDoubleColumn,           
                localizeToken = "boxplot.summary.upper.whisker.txt"
            )
            
        }
        
    )
    private ResultDefinition summaryStatisticsResultDefinition;
                  
    /**
     * Leaves every field at its declared default: treatment hide, generic labels false, and null
     * for the references, the input list and both result definitions.
     */
    public HeatBoxDefinition(){
        
    }
    
    /**
     * Creates a new HeatBoxDefinition from a Rom.
     * 
     * @param romDataDefinition
     *            the rom from which this model will be created.
     * @param dataItemResolutionInfo
     *            a place to get data items from.
     */
    public HeatBoxDefinition(
        RomDataDefinition romDataDefinition,
        DataItemResolutionInfo dataItemResolutionInfo,
        List<ExpressionParameterInterface> expressionParameterList)
    {
        // Field initializers run after super() and before readRom, so any value readRom assigns
        // overrides declared defaults such as hide. The expression parameter list is passed
        // through unchanged.
        super();
        readRom(
            romDataDefinition,
            dataItemResolutionInfo,
            expressionParameterList);        
    }

    
    /**
     * Copy constructor
     * 
     * @param heatBoxDefinition
     *            The definition to be copied
     */
    public HeatBoxDefinition(
        HeatBoxDefinition heatBoxDefinition)
    {
        // The base copy constructor handles inherited state, and each field below is then assigned
        // directly. The new definition therefore refers to the same input list and the same two
        // ResultDefinition objects as the source, and changes made to those objects through either
        // definition show in both.
        super(heatBoxDefinition);
        this.category = heatBoxDefinition.category;
        this.latticeColumn = heatBoxDefinition.latticeColumn;
        this.latticeRow = heatBoxDefinition.latticeRow;
        this.outlierTreatment = heatBoxDefinition.outlierTreatment;
        this.inputVariables = heatBoxDefinition.inputVariables;
        this.useGenericMeasureColumnLabels = heatBoxDefinition.useGenericMeasureColumnLabels;
        this.primaryResultDefinition = heatBoxDefinition.primaryResultDefinition;
        this.summaryStatisticsResultDefinition = heatBoxDefinition.summaryStatisticsResultDefinition;
    }
    
    

    /**
     * Narrows the return type to HeatBoxDefinition and builds the copy through the copy
     * constructor.
     */
    @Override
    public HeatBoxDefinition copy()
    {
        return new HeatBoxDefinition(this);
    }

    
    /**
     * Both license checks return constants, so a heat box never asks for either license, whatever
     * its settings.
     */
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

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it alters this
     * definition.
     */
    public List<String> getInputVariables() {
        return inputVariables;
    }

    /**
     * Stores the caller's list itself; later changes the caller makes to it show here and in any
     * copy sharing it.
     */
    public void setInputVariables(List<String> inputVariables) {
        this.inputVariables = inputVariables;
    }  
    
    public OutlierTreatment getOutlierTreatment()
    {
        return outlierTreatment;
    }
    
    /**
     * Stores the argument as given with no check, null included; hide is the initial value.
     */
    public void setOutlierTreatment(OutlierTreatment outlierTreatment)
    {
        this.outlierTreatment = outlierTreatment;
    }
    
    public String getCategory()
    {
        return category;
    }
 
    /**
     * Category, lattice column and lattice row are plain references with no validation; each
     * setter stores its argument as given and each stays null unless set.
     */
    public void setCategory(String category)
    {
        this.category = category; 
    }
    
    public String getLatticeColumn()
    {
        return latticeColumn;
    }
    
    public void setLatticeColumn(String latticeColumn)
    {
        this.latticeColumn = latticeColumn;
    }
    
    public String getLatticeRow()
    {
        return latticeRow;
    }
    
    public void setLatticeRow(String latticeRow)
    {
        this.latticeRow = latticeRow;
    }
    
    public void setUseGenericMeasureColumnLabels(Boolean useGenericMeasureColumnLabels)
    {
        this.useGenericMeasureColumnLabels = useGenericMeasureColumnLabels;
    }   


    /**
     * Stores the given object itself, so later changes to it by the caller are seen here and in
     * copies that share it.
     */
    public void setPrimaryResultDefinition(ResultDefinition primaryResultDefinition)
    {
        this.primaryResultDefinition = primaryResultDefinition;
    }

    public void setSummaryStatisticsResultDefinition(ResultDefinition summaryStatisticsResultDefinition)
    {
        this.summaryStatisticsResultDefinition = summaryStatisticsResultDefinition;
    }

    
    /**
     * Unboxes the Boolean field, so if null was stored through the setter this call throws
     * NullPointerException; the default is false.
     */
    public boolean getUseGenericMeasureColumnLabels()
    {
        return useGenericMeasureColumnLabels;
    }
    

    public ResultDefinition getPrimaryResultDefinition()
    {
        return primaryResultDefinition;
    }

    
    /**
     * Each of the three treatment checks compares the stored OutlierTreatment with one constant
     * through EqualsUtil.areEquals; under the default hide, hideOutliers returns true and the
     * other two return false.
     */
    public boolean ignoreOutliers()
    {
        return EqualsUtil.areEquals(outlierTreatment, OutlierTreatment.ignore);
    }

    
    public boolean showOutliers()
    {
        return EqualsUtil.areEquals(outlierTreatment, OutlierTreatment.show);
    }
    
    
    public boolean hideOutliers()
    {
        return EqualsUtil.areEquals(outlierTreatment, OutlierTreatment.hide);
    }
    
    /**
     * Constant true for every instance, independent of the stored treatment or inputs.
     */
    public boolean isHeatBox()
    {
        return true;
    }

    /**
     * This method and the next two summary column lookups always throw
     * UnsupportedOperationException. Code working through BoxPlotSummaryInterface must not call
     * them on a heat box; of the four summary methods, only getSummaryStatisticsResultDefinition
     * returns a value.
     */
    @Override
    public int getSummaryStatisticsVisibleSummaryColumnCountExcludingMeasure()
    {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public GenericSyntheticColumn getSummaryStatisticsGenericSyntheticColumnForIndexExcludingMeasure(
        int summaryStatisticIndex)
    {
        throw new UnsupportedOperationException();
    }    
  
    @Override
    public GenericSyntheticColumn getSummaryStatisticsMeasureSyntheticColumn()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the stored summary-statistics definition, null until set or copied. Its annotation
     * declares twelve entries: its own summaryStatistics purpose, the measureLabel string column
     * and ten quantitative statistics from average to upperWhisker. It has no display bounds, bins
     * or outlier slots.
     */
    @Override
    public ResultDefinition getSummaryStatisticsResultDefinition()
    {
        return summaryStatisticsResultDefinition;
    }

    /**
     * Ignores the stored OutlierTreatment and returns six every time. Unlike BoxPlotDefinition, no
     * clamping or warnings take place.
     */
    @Override
    public int getOutlierLimit()
    {
       return DEFAULT_OUTLIER_LIMIT; 
    }
    
}
