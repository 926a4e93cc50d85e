package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class ProblemReportVO extends BaseVO {

    /**
     * messageCode values; the field defaults to 4, which is ERROR.
     */
    public static final int ERROR = 4;
    public static final int WARNING = 32;
    public static final int INFO = 8;

    public String headerMessage;
    /** If true, show only the one MAProblem's message and ignore the headerMessage (if there is only one MAProblem). */
    public boolean ignoreHeaderIfSingleProblem = false;
    /** Indicates the nature of the message being displayed. */
    public int messageCode = 4;
    public List<MAProblemVO> problemList;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (null != headerMessage) {
            builder.append(headerMessage).append(':');
        }
        if (null != problemList) {
            boolean first = true;
            for (MAProblemVO problem : problemList) {
                if (first) {
                    first = false;
                } else {
                    builder.append(',');
                }
                builder.append(problem);
            }
        }
        // Returns "[empty]" only when there is neither a header nor any problem text.
        if (builder.length() == 0) {
            builder.append("[empty]");
        }
        return builder.toString();
    }
}
