package com.ralnoro.bicommon.alerting.data;

import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.config.Utilities;
import com.ralnoro.services.session.SessionContextInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the add, remove and modify requests of one author so they can be handled together.
 */
public class DataSubscriptionRequestGroup {

	/**
	 * The full set of actions to accomplish.
	 */
	private List<DataSubscriptionRequest> requestsToAdd = new ArrayList<DataSubscriptionRequest>();
	private List<DataSubscriptionRequest> requestsToRemove = new ArrayList<DataSubscriptionRequest>();
	private List<DataSubscriptionRequest> requestsToModify = new ArrayList<DataSubscriptionRequest>();
	
	/**
	 * The author to whom all of these belong.
	 */
	private Subscriber author;
	
	/**
	 * Constructs an empty group of subscription requests whose author is
	 * the current subscriber of the session context.
	 * @param sessionContext SessionContextInterface
	 */
	public DataSubscriptionRequestGroup(SessionContextInterface sessionContext) {
		// The author is fixed when the group is built, from the session's current subscriber.
		setAuthor(Utilities.getCurrentSubscriber(sessionContext));
	}

	public void addToAddRequests(DataSubscriptionRequest request) {
		requestsToAdd.add(request);
	}
	public void addToRemoveRequests(DataSubscriptionRequest request) {
		requestsToRemove.add(request);
	}
	public void addToModifyRequests(DataSubscriptionRequest request) {
		requestsToModify.add(request);
	}
	
	/**
	 * @return Subscriber - identifies the author of the set of requests.
	 */
	public Subscriber getAuthor() {
		return author;
	}

	public void setAuthor(Subscriber author) {
		this.author = author;
	}

	/**
	 * @return List of DataSubscriptionRequest - a list of the AlertableDataConditions to set defined to be testable  anew.
	 */
	public List<DataSubscriptionRequest> getRequestsToAdd() {
		// Returns the internal list itself, so a caller's changes alter this group.
		return requestsToAdd;
	}

	public void setRequestsToAdd(List<DataSubscriptionRequest> requestsToAdd) {
		// Copies the given list before clearing, so passing this group's own list keeps its items,
		// and passing null throws before clearing.
		List<DataSubscriptionRequest> copy = new ArrayList<DataSubscriptionRequest>(requestsToAdd);
		this.requestsToAdd.clear();
		this.requestsToAdd.addAll(copy);
	}

	/**
	 * @return List of DataSubscriptionRequest - a list of the AlertableDataConditions to delete.
	 */
	public List<DataSubscriptionRequest> getRequestsToRemove() {
		return requestsToRemove;
	}

	public void setRequestsToRemove(
			List<DataSubscriptionRequest> requestsToRemove) {
		List<DataSubscriptionRequest> copy = new ArrayList<DataSubscriptionRequest>(requestsToRemove);
		this.requestsToRemove.clear();
		this.requestsToRemove.addAll(copy);
	}

	/**
	 * @return List of DataSubscriptionRequest - a list of the AlertableDataConditions to modify.
	 */
	public List<DataSubscriptionRequest> getRequestsToModify() {
		return requestsToModify;
	}

	public void setRequestsToModify(
			List<DataSubscriptionRequest> requestsToModify) {
		List<DataSubscriptionRequest> copy = new ArrayList<DataSubscriptionRequest>(requestsToModify);
		this.requestsToModify.clear();
		this.requestsToModify.addAll(copy);
	}
	
}
