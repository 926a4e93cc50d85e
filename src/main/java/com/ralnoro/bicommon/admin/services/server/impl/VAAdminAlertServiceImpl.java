/*
 * Lists and deletes alert subscriptions for the admin client. getAlerts gathers the minimal
 * subscriptions of the data alert service and the report alert service into one list and copies
 * each into a VAASubscription; the path is stored as an absolute path string. deleteAlerts
 * reverses that step: it rebuilds a PathUrl from each absolute path, using the server of the local
 * metadata template, and builds minimal subscriptions again. It then passes the whole list in one
 * call to the data alert service only.
 */
package com.ralnoro.bicommon.admin.services.server.impl;

import com.ralnoro.bicommon.admin.services.client.VAASubscription;
import com.ralnoro.bicommon.admin.services.client.VAAdminAlertServiceInterface;
import com.ralnoro.bicommon.alerting.MinimalSubscriptionImpl;
import com.ralnoro.bicommon.alerting.client.MinimalSubscriptionInterface;
import com.ralnoro.bicommon.alerting.data.DataAlertServiceImpl;
import com.ralnoro.bicommon.alerting.report.ReportAlertServiceImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class VAAdminAlertServiceImpl implements
		VAAdminAlertServiceInterface {

	private DataAlertServiceImpl dataAlertService;
	private ReportAlertServiceImpl reportAlertService;

	private MetadataTemplate m_metadataTemplate;

	@Autowired
	public void setDataAlertService(DataAlertServiceImpl dataAlertService) {
		this.dataAlertService = dataAlertService;
	}

	@Autowired
	public void setReportAlertService(ReportAlertServiceImpl reportAlertService) {
		this.reportAlertService = reportAlertService;
	}

	/**
	 * The "local" qualifier picks which MetadataTemplate bean is injected; its server is used to
	 * resolve paths in deleteAlerts.
	 */
	@Autowired
	public void setMetadataTemplateLocal(
			@Qualifier("local") MetadataTemplate metadataTmpl) {
		m_metadataTemplate = metadataTmpl;
	}

	@Override
	public List getAlerts() {
		// Raw list typed by the interface signature; it only ever holds VAASubscription objects
		// built below.
		List alerts = new ArrayList();
		List<MinimalSubscriptionInterface> subs = dataAlertService
				.getMinimalSubscriptions();
		reportAlertService.getMinimalSubscriptions();
		// Report subscriptions are appended to the list returned by the data alert service, so
		// data alerts come first in the result.
		subs.addAll(reportAlertService.getMinimalSubscriptions());
		for (MinimalSubscriptionInterface m : subs) {
			VAASubscription sub = new VAASubscription();
			sub.setSubscriber(m.getSubscriberId());
			sub.setAlertId(m.getAlertId());
			sub.setAlertTypeName(m.getAlertTypeName());
			sub.setDate(m.getDate());
			// The PathUrl is reduced to its absolute path string here; deleteAlerts turns that
			// string back into a PathUrl.
			sub.setPath(m.getPathUrl().getAbsolutePath());
			alerts.add(sub);
		}
		return alerts;
	}

	@Override
	public void deleteAlerts(List<VAASubscription> alertsToDelete) throws RemoteException,
			ServiceException {
		List<MinimalSubscriptionInterface> minimalSubscriptions = new ArrayList<MinimalSubscriptionInterface>();
		for (VAASubscription sub : alertsToDelete) {
			// Each path is resolved against the local metadata server, so paths read from another
			// server come back with this server.
			PathUrl pathUrl = PathUrl
					.newPathUrlFromAbsolutePath(
							m_metadataTemplate.getServer(),
							sub.getPath());
			minimalSubscriptions.add(new MinimalSubscriptionImpl(sub
					.getAlertTypeName(), sub.getSubscriber(), sub
					.getAlertId(), pathUrl, sub.getDate()));
		}
		// A single batch call after the loop; an empty input list still triggers the call, with an
		// empty list.
		dataAlertService.deleteMinimalSubscriptions(minimalSubscriptions);

	}

}
