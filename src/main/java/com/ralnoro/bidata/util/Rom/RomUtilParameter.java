/*
 * Turns report parameters into ExpressionParameter objects. One overload climbs from a ROM data
 * definition to its containing ROM report and reads that report's state; the other reads the state
 * of a SASReport model directly. For each non-null parameter, both take the name from the prompt,
 * the type from the data type and the value from the contained value, and both keep the list
 * order. Any missing link in the chain leaves the result empty rather than null.
 */
package com.ralnoro.bidata.util.Rom;

import com.ralnoro.bidata.query.ExpressionParameter;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.history.state.Parameter;
import com.ralnoro.bireport.models.history.state.Parameters;
import com.ralnoro.bireport.models.history.state.SASReportState;
import com.ralnoro.bireport.models.rom.RomSASReport;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinitions;
import com.ralnoro.bireport.models.rom.history.state.RomParameter;
import com.ralnoro.bireport.models.rom.history.state.RomSASReportState;
import com.ralnoro.bireport.models.rom.iface.RomReportElementInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains static utility methods used to extract parameter information from the ROM
 * representation of a SAS Report
 *
 * @see RomSASReport
 */
public class RomUtilParameter
{
    /**
     * Walks up from a ROM data definition to the containing report and returns the parameters
     * defined in that report's state as {@link ExpressionParameter} objects.
     *
     * @param definition Fully populated models data definition that represents a data query request.
     *
     * @return List of ExpressionParameter objects for the report parameters; empty if none are found.
     */
    public static List<ExpressionParameter> getDefinedParameters(RomDataDefinition definition)
    {
        // Starts empty, so every early exit below still returns an empty, non-null list.
        List<ExpressionParameter>  retval = new ArrayList<ExpressionParameter>();
        if (definition!=null)
        {
            // A data definition may sit inside another data definition; only one such level is
            // stepped over before the RomDataDefinitions container is expected.
            RomReportElementInterface parent = definition.getParent();
            if(parent instanceof RomDataDefinition)
            {
                RomDataDefinition romDataDefinition = (RomDataDefinition) parent;
                parent=romDataDefinition.getParent();
            }
            // The expected chain is data definition, then RomDataDefinitions, then RomSASReport;
            // if the parent has any other type, the method returns the empty list.
            if(parent instanceof RomDataDefinitions)
            {
                RomDataDefinitions romDataDefinitions = (RomDataDefinitions) parent;
                parent=romDataDefinitions.getParent();
                if(parent instanceof RomSASReport)
                {
                    RomSASReport romSASReport = (RomSASReport)  parent;
                    RomSASReportState reportState = romSASReport.getSASReportState();
                    if(reportState!=null)
                    {
                        // Parameters come from the report state, not from the data definition, so
                        // every definition in the same report sees the same list.
                        List<RomParameter> romParameterList=reportState.getParameterList();
                        if (romParameterList!=null)
                        {
                            for (RomParameter romParameter : romParameterList )
                            {
                                if(romParameter!=null)
                                {
                                    // The constructor takes name, type and value in that order;
                                    // the prompt, not a separate identifier, becomes the
                                    // parameter's name.
                                    String value = romParameter.getContainedValue();
                                    String type = romParameter.getDataType();
                                    String name = romParameter.getPrompt();
                                    ExpressionParameter expressionParameter=new ExpressionParameter(name,type,value);
                                    // Null entries were skipped above, so the result can be
                                    // shorter than the state's list but keeps its order.
                                    retval.add(expressionParameter);
                                }
                            }
                        }
                    }
                }
            }
        }
        return retval;
    }

    // Returns the parameters defined in the report state of a SAS report
    public static List<ExpressionParameterInterface> getDefinedParameters(SASReport sasReport)
    {
        // Declared as the interface type, unlike the ROM overload, and walks the non-ROM model,
        // where parameters sit in an extra Parameters wrapper.
        List<ExpressionParameterInterface>  retval = new ArrayList<ExpressionParameterInterface>();
        if (sasReport!=null)
        {
            SASReportState reportState = sasReport.getSASReportState();
            if(reportState!=null)
            {
                // A state without a Parameters wrapper gives an empty list, just as a missing
                // state does.
                Parameters parameters = reportState.getParameters();
                if (parameters!=null)
                {
                    List<Parameter> romParameterList=parameters.getParameterList();
                    if (romParameterList!=null)
                    {
                        for (Parameter romParameter : romParameterList )
                        {
                            if(romParameter!=null)
                            {
                                String value = romParameter.getContainedValue();
                                String type = romParameter.getDataType();
                                String name = romParameter.getPrompt();
                                ExpressionParameter expressionParameter=new ExpressionParameter(name,type,value);
                                // The mapping matches the ROM overload, so both sources give equal
                                // parameters for equal prompt, type and value.
                                retval.add(expressionParameter);
                            }
                        }
                    }
                }
            }
        }
        // Empty rather than null when the report, state, wrapper or list is absent.
        return retval;
    }


}
