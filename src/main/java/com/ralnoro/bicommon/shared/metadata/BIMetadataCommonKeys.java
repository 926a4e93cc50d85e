package com.ralnoro.bicommon.shared.metadata;

/**
 * This interface contains common SBIP keys used for both the client and server
 * side.
 */
public interface BIMetadataCommonKeys {
	
	public static final String TYPE_VISUAL_EXPLORATION = "VisualExploration"; //$NON-NLS-1$

	public static final String TYPE_VISUAL_EXPLORATION_DATA = "VisualExplorationData"; //$NON-NLS-1$

	public static final String TYPE_VISUAL_EXPLORATION_DATA_REFERENCE = "VisualExplorationDataSource"; //$NON-NLS-1$
	
	public static final String TYPE_STORED_PROCESS = "StoredProcess"; //$NON-NLS-1$
	
	public static final String TYPE_ENTITY = "VisualExplorationEntity"; //$NON-NLS-1$
	
	public static final String COMING_FROM_ONE_BI_PRODUCT = "nosplash"; //$NON-NLS-1$
	
	public static final String SPLASH_TYPE = "splash"; //$NON-NLS-1$
	
	public static final String SHARED_HISTORY_KEY = "VisualAnalytics"; //$NON-NLS-1$
	
	/**
	 * The key is the shared history key plus ".recentItemsListSize", giving
	 * "VisualAnalytics.recentItemsListSize".
	 */
	public static final String RECENT_ITEMS_LIST_SIZE_PREFERENCE = SHARED_HISTORY_KEY + ".recentItemsListSize"; //$NON-NLS-1$
	
	public static final int RECENT_ITEMS_LIST_SIZE_DEFAULT = 10;
	
	/**
	 * The default of 10 is below this upper limit of 25.
	 */
	public static final int RECENT_ITEMS_LIST_SIZE_MAX = 25;
	
	/**
	 * This is the maximum amount of metadata that we can store in the
	 * recent items history.
	 */
	public static final int RECENT_ITEMS_MAX_METADATA_SIZE = RECENT_ITEMS_LIST_SIZE_MAX * 2;
	
	/**
	 * The LASR keys name connection properties, matched exactly and case-sensitively against
	 * PropertyName.
	 */
	public static final String LASR_PORT_OMR_PROPERTY = "PORT"; //$NON-NLS-1$
	
	public static final String LASR_HOST_OMR_PROPERTY = "HOST"; //$NON-NLS-1$
		
	public static final String LIBRARY_TAG_OMR_PROPERTY = "TAG"; //$NON-NLS-1$
	
	/**
	 * The MAP keys name the entries of the map built by getLasrConnectionInformation.
	 */
	public static final String MAP_HOST = "host"; //$NON-NLS-1$
	
	public static final String MAP_PORT = "port"; //$NON-NLS-1$

	public static final String MAP_NAME = "name"; //$NON-NLS-1$

	public static final String MAP_TAG = "tag"; //$NON-NLS-1$

	public static final String MAP_OMR_TABLE = "omrTable"; //$NON-NLS-1$
	
	public static final String MAP_OMR_TABLEID = "omrTableId"; //$NON-NLS-1$
		
	/**
	 * This entry holds tag and SAS table name joined by a dot, both upper case, e.g. "WORK.CARS".
	 */
	public static final String MAP_LASR_TABLENAME = "lasrTableName"; //$NON-NLS-1$
}
