/*
 * Copies a ProblemReport into a client ProblemReportVO, carrying the header message and each
 * problem's message type and text; a null report, or one that reports no problems, yields null
 * rather than an empty VO.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemVO;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;

import java.util.ArrayList;
import java.util.List;

public class ProblemReportConverter
{
    /**
     * Converts a ProblemReport into a ProblemReportVO. Returns null when the report
     * is null or contains no problems.
     * 
     * @param problemReport
     */
    public ProblemReportVO createProblemReportVO(ProblemReport problemReport)
    {
        ProblemReportVO problemReportVO = null;
        if (problemReport != null && problemReport.containsProblems())
        {
            problemReportVO = new ProblemReportVO();

            problemReportVO.headerMessage = problemReport.getHeaderMessage();
            List<ProblemVO> problemVOList = new ArrayList<ProblemVO>();
            // The list is attached before it is filled, and problems are added in the report's
            // order.
            problemReportVO.problemList = problemVOList;
            // The problem list must be non-null here, or size() throws NullPointerException.
            List<Problem> problemList = problemReport.getProblemList();

            for (int i=0; i<problemList.size(); i++)
            {
                ProblemVO problemVO = new ProblemVO();
                problemVO.messageType = problemList.get(i).getMessageType();
                problemVO.message = problemList.get(i).getMessage();
                problemVOList.add(problemVO);
            }
        }
        return problemReportVO;
    }
}
