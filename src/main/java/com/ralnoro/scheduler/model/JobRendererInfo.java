/*
 * Carries a status snapshot of one renderer (name, application IDs, last heartbeat, cumulative and
 * active job counts, and uptime) and converts it to and from one tagged text line. serialize
 * writes each value as a tag, the value and the separator character, and createFromData reads the
 * values back by tag through RunHistory.GetParameterFromHistoryLine, so both directions share the
 * tag constants. The fields have only getters, so they are set by a constructor or by JAXB, which
 * binds them by field.
 */
package com.ralnoro.scheduler.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobRendererInfo", propOrder = {
    "rendererNameDataBinding",
    "appIDsDataBinding",
    "lastHeartBeatDataBinding",
    "cumulativeJobCountDataBinding",
    "upTimeDataBinding",
    "activeJobCountDataBinding",
})    
public class JobRendererInfo implements Serializable
{        
    private static final long serialVersionUID = 1L;

    // Public and not final, so serialize uses whatever value it holds at the time of the call.
    public static char Separator = '|';

    private String rendererNameDataBinding;
    private List<String> appIDsDataBinding;
    private long lastHeartBeatDataBinding;
    private long cumulativeJobCountDataBinding;
    private long upTimeDataBinding;
    private int activeJobCountDataBinding;

    protected static final String Tag_Name = "Name=";
    protected static final String Tag_AppIDs = "AppIDs=";
    protected static final String Tag_LastHeartbeat = "LastHeartbeat=";
    protected static final String Tag_TotalJobCount = "TotalJobCount=";
    protected static final String Tag_ActiveJobCount = "ActiveJobCount=";
    protected static final String Tag_UpTime = "UpTime=";

    public JobRendererInfo()
    {
    }
    
    // The int active count comes before the long total count; createFromData passes its values in
    // this same order.
    public JobRendererInfo(String rendererName, List<String> appIDs, long lastHeartBeat, int currentJobCount, long totalJobCount, long upTime)
    {
        this.rendererNameDataBinding = rendererName;
        this.appIDsDataBinding = appIDs;
        this.lastHeartBeatDataBinding = lastHeartBeat;
        this.cumulativeJobCountDataBinding = totalJobCount;
        this.activeJobCountDataBinding = currentJobCount;
        this.upTimeDataBinding = upTime;
    }

    
    public String getRendererNameDataBinding() 
    {
        return rendererNameDataBinding;
    }

    public List<String> getApplicationIDsDataBinding() 
    {
        return appIDsDataBinding;
    }

    public long getLastHeartBeatTimeDataBinding() 
    {
        return lastHeartBeatDataBinding;
    }

    public long getCumulativeJobCountDataBinding() 
    {
        return cumulativeJobCountDataBinding;
    }

    public long getUptimeDataBinding()
    {
        return upTimeDataBinding;
    }

    public int getActiveJobCountDataBinding() 
    {
        return activeJobCountDataBinding;
    }


    // Example: name r1, active 2, IDs [a, b], heartbeat 100, total 5 and uptime 60 give
    // "Name=r1|ActiveJobCount=2|AppIDs=a,b,|LastHeartbeat=100|TotalJobCount=5|UpTime=60|". Every
    // value, the last one included, ends with the separator, and each ID ends with a comma.
    public String serialize() 
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(Tag_Name);
        buffer.append(rendererNameDataBinding);
        buffer.append(Separator);

        buffer.append(Tag_ActiveJobCount);
        buffer.append(Integer.toString(activeJobCountDataBinding));
        buffer.append(Separator);

        buffer.append(Tag_AppIDs);
        for (String id: appIDsDataBinding) 
        {
            buffer.append(id);
            buffer.append(",");
        }
        buffer.append(Separator);

        buffer.append(Tag_LastHeartbeat);
        buffer.append(Long.toString(lastHeartBeatDataBinding));            
        buffer.append(Separator);

        buffer.append(Tag_TotalJobCount);
        buffer.append(Long.toString(cumulativeJobCountDataBinding));
        buffer.append(Separator);

        buffer.append(Tag_UpTime);
        buffer.append(Long.toString(upTimeDataBinding));
        buffer.append(Separator);

        return buffer.toString();
    }


    public static JobRendererInfo createFromData(final String data)
    {
        String name = RunHistory.GetParameterFromHistoryLine(data,  Tag_Name);
        String idString = RunHistory.GetParameterFromHistoryLine(data, Tag_AppIDs);

        // Splitting "a,b," yields a and b, because split drops trailing empty strings; the length
        // check below also drops empty pieces from doubled or leading commas.
        String[] ids = idString.split(",");
        List<String> appIDs = new ArrayList<String>();

        for (String id: ids)
        {
            if (id.length() > 0)
            {
                appIDs.add(id);
            }
        }

        long totalJobCount = getLongValue(data, Tag_TotalJobCount);
        long upTime = getLongValue(data, Tag_UpTime);
        long lastHeartbeat = getLongValue(data, Tag_LastHeartbeat);
        // Read as a long and narrowed to int for the constructor; the -1 fallback stays -1.
        long activeJobCount = getLongValue(data, Tag_ActiveJobCount);

        return new JobRendererInfo(name, appIDs, lastHeartbeat, (int)activeJobCount, totalJobCount, upTime);
    }

    // Returns -1 when the value for the tag cannot be parsed as a long, so a bad or absent number
    // does not stop the other values from being read.
    private static long getLongValue(String data, String tag)
    {
        String numString = RunHistory.GetParameterFromHistoryLine(data,  tag);

        try
        {
            return Long.parseLong(numString);
        }
        catch (NumberFormatException nfe)
        {
            return -1;
        }
    }
}
