/*
 * Keeps an ordered list of destinations without duplicates and converts it to and from the
 * AlertDestination bit mask. The add methods append only entries not already present, while the
 * set methods replace the whole list. setNotificationTypes decodes a mask into the list,
 * getNotificationTypes encodes it back, and addNotificationTypes merges in the destinations named
 * by an alert's delivery type flags.
 */
package com.ralnoro.bicommon.alerting;

import com.ralnoro.svcs.alerts.client.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains a list of destinations for which any given alerts shall be sent. 
 */
public class AlertDestinationGroup implements AlertDestinationKeeperInterface {

	/** Holds a list of the destinations */
	private List<AlertDestination> _destinationList = new ArrayList<AlertDestination>(2);

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#addDestination(com.ralnoro.bicommon.alerting.AlertDestination)
	 */
	@Override
	public void addDestination(AlertDestination destination) {
		// Skipping entries already present keeps each destination once, at the position where it
		// was first added.
		if ( ! _destinationList.contains(destination) )
			_destinationList.add( destination );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#addDestinations(java.util.List)
	 */
	@Override
	public void addDestinations(List<AlertDestination> destinationList) {
		for(AlertDestination newDest: destinationList){
			if( !  _destinationList.contains(newDest) )
				_destinationList.add( newDest );
		}
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#setDestinations(java.util.List)
	 */
	@Override
	public void setDestinations( List<AlertDestination> destinationList ) {
		// Unlike the add methods, this keeps whatever the given list holds, duplicates included.
		// Its elements are copied into this group's own list, so later changes to the argument do
		// not affect the group.
		_destinationList.clear();
		_destinationList.addAll(destinationList );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#setDestination(com.ralnoro.bicommon.alerting.AlertDestination)
	 */
	@Override
	public void setDestination(AlertDestination destination) {
		_destinationList.clear();
		_destinationList.add( destination );
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#hasDestination(com.ralnoro.bicommon.alerting.AlertDestination)
	 */
	@Override
	public boolean hasDestination(AlertDestination destination) {
		return _destinationList.contains(destination);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#getDestinationCount()
	 */
	@Override
	public int getDestinationCount() {
		return (_destinationList != null) ? _destinationList.size() : 0;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#getDestination()
	 */
	@Override
	public AlertDestination getDestination() {
		// Returns the destination added earliest, or null when the group is empty.
		return (_destinationList != null && _destinationList.size() > 0) ? _destinationList.get(0) : null;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.alerting.AlertDestinationKeeperInterface#getDestinations()
	 */
	@Override
	public List<AlertDestination> getDestinations() {
		// Returns a copy, so callers cannot change the group through the returned list.
		return new ArrayList<AlertDestination>(_destinationList);
	}

	public int getNotificationTypes() {
		// For example, [email, sms] gives 32 | 128 = 160, and an empty group gives 0.
		return getDestinationCount()>0 ? AlertDestination.getBits(_destinationList) : 0;
	}

	public void setNotificationTypes(int notificationTypes) {
		// For example, 160 becomes [email, sms]. A mask of 0 yields an empty list and so clears
		// the group, and bits that match no destination are dropped.
		List<AlertDestination> dests = AlertDestination.getDestinations(notificationTypes);
		setDestinations(dests);
	}

	public void addNotificationTypes(Alert alert) {
		// The alert's short flags are widened to int and decoded the same way as in
		// setNotificationTypes. Destinations already present are not added again.
		List<AlertDestination> destinations = AlertDestination.getDestinations(alert.getDeliveryTypeFlags());
		addDestinations( destinations );
	}
}
