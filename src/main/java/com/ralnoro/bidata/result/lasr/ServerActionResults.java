package com.ralnoro.bidata.result.lasr;

import com.ralnoro.lasr.messages.LASRAssessInfo;
import com.ralnoro.lasr.messages.LASRClusterInfo;
import com.ralnoro.lasr.messages.LASRCompressionInfo;
import com.ralnoro.lasr.messages.LASRFitModelInfo;
import com.ralnoro.lasr.messages.LASRForecastInfo;
import com.ralnoro.lasr.messages.TKTab;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ServerActionResults {
    private List<ServerKeyValue> values;
    
    public ServerActionResults(LASRForecastInfo[] lasrForecastResult) {
        values = new ArrayList<>();
        for (LASRForecastInfo lInfo : lasrForecastResult) {
        	TKTab[] tables = lInfo.getTables();
        	for (TKTab tkTab : tables) {
		        ServerKeyValue casValue = new ServerKeyValue(tkTab);
		        values.add(casValue);				
			}
		}
    }
    
    public ServerActionResults(LASRFitModelInfo[] fitModelResult, List<String> byGroupColumnNames, List<String> byGroupFormats, Charset charset) {
        values = new ArrayList<>();
        
        boolean hasGroups = (byGroupColumnNames != null) && !byGroupColumnNames.isEmpty();
        
        if (hasGroups) {
        	ByGroupInfoTable byGroupInfoTable = new ByGroupInfoTable(fitModelResult, byGroupColumnNames, byGroupFormats, charset);
		    ServerKeyValue serverKeyValue = new ServerKeyValue(byGroupInfoTable);
		    values.add(serverKeyValue);
		}
        
        int groupCount = 0;
        for (LASRFitModelInfo fitModelInfo : fitModelResult) {
        	String groupKey = fitModelInfo.getGroupKey();
            // the group key sometimes includes \u0000's that need to be removed
            groupKey = groupKey.replaceAll("\\x00"," ");
            if (hasGroups) {
                groupCount++;
            }
            
            // when groups are involved, the global tables are only added once
            if (groupCount <= 1) {
                TKTab[] globalTables = fitModelInfo.getGlobalTables();
                for (TKTab tkTab : globalTables) {
                    ServerKeyValue serverKeyValue = new ServerKeyValue(tkTab);
                    values.add(serverKeyValue);
                }
            }
            
        	// regular returned tables
	    	TKTab[] tables = fitModelInfo.getTables();
	        for (TKTab tkTab : tables) {
	            ServerKeyValue casValue = null;
	            if (groupCount >= 1) {
	            	casValue = new ServerKeyValue(tkTab, groupKey, groupCount);
	            }
	            else {
		        	casValue = new ServerKeyValue(tkTab);
	            }
	            values.add(casValue);
	        }
        }
    }
    
    public ServerActionResults(LASRAssessInfo[] lasrAssessInfos) {
        values = new ArrayList<>();
        for (LASRAssessInfo lasrAssessInfo : lasrAssessInfos) {
            TKTab[] globalTables = lasrAssessInfo.getGlobalTables();
            for (TKTab tkTab : globalTables) {
                ServerKeyValue casValue = new ServerKeyValue(tkTab);
                values.add(casValue);
            }
	    	TKTab[] tables = lasrAssessInfo.getTables();
	        for (TKTab tkTab : tables) {
	            ServerKeyValue casValue = new ServerKeyValue(tkTab);
	            values.add(casValue);
	        }
        }
    }

    public ServerActionResults(LASRClusterInfo[] clusterResult) {
        values = new ArrayList<>();
        for (LASRClusterInfo clusterInfo : clusterResult) {
	    	TKTab[] tables = clusterInfo.getTables();
	        for (TKTab tkTab : tables) {
	            ServerKeyValue casValue = new ServerKeyValue(tkTab);
	            values.add(casValue);
	        }
        }
    }
    
    public ServerActionResults(LASRCompressionInfo lasrCompressionInfo) {
        values = new ArrayList<>();
        TKTab[] globalTables = lasrCompressionInfo.getGlobalTables();
        for (TKTab tkTab : globalTables) {
            ServerKeyValue casValue = new ServerKeyValue(tkTab);
            values.add(casValue);
        }
    }

    public List<ServerKeyValue> getResults() {
        return values;
    }
    
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ServerActionResults [values=");
		builder.append(values);
		builder.append(", [super: ");
		builder.append(super.toString());
		builder.append("]]");
		return builder.toString();
	}
}
