package com.ralnoro.bicommon.alerting;

import java.util.List;

/**
 * This interface specifies the requirements that an object must have to be able
 * to contain destinations.
 */
public interface AlertDestinationKeeperInterface {

	/**
	 * Adds supplemental destination to the group of destinations.
	 * 
	 * @param destination
	 *            new destination to be added to the group.
	 */
	public abstract void addDestination(AlertDestination destination);

	/**
	 * Adds supplemental destinations to the group of destinations.
	 * 
	 * @param destinationList
	 *            list of additional destinations.
	 */
	public abstract void addDestinations(List<AlertDestination> destinationList);

	/**
	 * Replaces the current destinations with the single provided destination.
	 * @param destination the only destination.
	 */
	public void setDestination(AlertDestination destination);

	/**
	 * Verification of involvement of particular destination
	 * 
	 * @param destination
	 *            destination to be checked.
	 * @return true, if destination is included within set of destinations, false otherwise.
	 */
	public abstract boolean hasDestination(AlertDestination destination);

	/**
	 * Get the number of destinations involved in this grouping.
	 * 
	 * @return number of destinations.
	 */
	public abstract int getDestinationCount();

	/**
	 * Get the first destination.
	 * 
	 * @return the first destination or null if there is no destination.
	 */
	public abstract AlertDestination getDestination();

	/**
	 * Get the list of destinations comprising this group.
	 * 
	 * @return List<AlertDestination> list of destinations.
	 */
	public abstract List<AlertDestination> getDestinations();

	/**
	 * Overrides the current destination list with the provided destination list.
	 * @param destinationList list of destinations.
	 */
	public abstract void setDestinations(List<AlertDestination> destinationList);

}
