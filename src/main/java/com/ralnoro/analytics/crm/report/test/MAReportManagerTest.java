/*
 * Serves the report manager interface from one static map of report objects keyed by id, filled
 * once at class load with two reports. All instances share that map, so a delete through one is
 * seen by every other. Listing copies the map's values into a new list, and the targeted listing
 * filters that copy by comparing each report's target with a reference built from the given id and
 * type. The sid argument is not read by any method here.
 */
package com.ralnoro.analytics.crm.report.test;

import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.persistence.client.MigrationResult;
import com.ralnoro.analytics.crm.report.client.MAReportDO;
import com.ralnoro.analytics.crm.report.client.MAReportManagerInterface;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MAReportManagerTest implements MAReportManagerInterface {
	private static Map _reportMap = new HashMap();
	
	static {
		// Ids count up from 1, giving the two reports "1" and "2".
		int nextId=1;
		
		MAReportDO r1 = new MAReportDO(Integer.toString(nextId++));
		r1.setReportName("test report1");
		r1.setOwner("Pat Lee");
		r1.setReportType("cellSizing");
		r1.setReportUrl("http://reports.example");
		_reportMap.put(r1.getId(),r1);
		
		MAReportDO r2 = new MAReportDO(Integer.toString(nextId++));
		r2.setReportName("test report2");
		r2.setOwner("Sam Kim");
		r2.setReportType("cellSizing");
		r2.setReportUrl("http://reports.example");
		_reportMap.put(r2.getId(),r2);
	}

	public List getReports(SID sid) {
		List rval = new ArrayList();
		// A new list, so the filtering overload can remove from it without touching the map.
		rval.addAll(_reportMap.values());
		return rval;
	}
	
	public List getReports(SID sid,String targetId,String targetType) {
		List rval = getReports(sid);
		CIReferenceDO target = getTargetReference(targetId,targetType);
		Iterator iter = rval.iterator();
		while(iter.hasNext()) {
			MAReportDO report = (MAReportDO)iter.next();
			if (!target.equals(report.getTarget())) {
				iter.remove();
			}
		}
		return rval;
	}
	
	public void deleteReport(SID sid,MAReportDO report) {
		_reportMap.remove(report.getId());
	}
	
	private CIReferenceDO getTargetReference(String targetId,String targetType) {
		CIReferenceDO target;
		// Only "campaign" and "flow" are accepted; other types throw, and a null type fails with
		// NullPointerException here.
		if (targetType.equals("campaign")) {
			target = new CIReferenceDO(targetId,"");
		} else if (targetType.equals("flow")) {
			target = new CIReferenceDO(targetId,"");
		} else {
			throw new IllegalArgumentException("Unknown report target type: "+targetType);
		}
		return target;
	}
	public MAReportDO updateReport(SID sid, MAReportDO report,List resources,List usersAndGroups) 
		throws ApplicationException {
		return null;
	}
	public List<MigrationResult> migrateReportsForCampaign(SID sid, List<MAReportDO> reports, String campId,
			boolean test, boolean force) throws ApplicationException {
		return null;
	}

}
