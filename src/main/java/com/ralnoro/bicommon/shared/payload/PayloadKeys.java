package com.ralnoro.bicommon.shared.payload;

/**
 * Payload Keys (ie. Constants - common identifiers).
 * 
 */
public interface PayloadKeys {
	/**
	 * The transfer xml string.
	 */
	public static final String TRANSFER_XML = "TRANSFER_XML";

	/**
	 * The transfer map key.
	 */
	public static final String ONE_BI_XFER_MAP = "ONE_BI_XFER_MAP";
	
	/**
	 * The SBIP Request id.
	 */
	public static final String SBIP_REQUEST_ID = "va_sbip";	
	
	/**
	 * The In-Memory Data Source Request id.
	 */
	public static final String IN_MEMORY_DATASOURCE_REQUEST_ID = "va_inmemory_datasource";	
	
	/**
	 * The Bird Key.
	 */
    public static final String BIRD_KEY = "BIRD_KEY";

    /**
     * The Bird Type.
     */
    public static final String BIRD_TYPE = "BIRD";
	
	/**
	 * The "Producer" identifier for Payloads.  The value of PRODUCER_OF_PAYLOAD will indicate 
	 * the producer of the payload.  
	 */
	public static final String PRODUCER_OF_PAYLOAD = "payload_producer";

    /**
     * The Producer id for VDB.
     */
	public static final String VDB_AS_PRODUCER = "vdb-producer";

    /**
     * The Producer id for VAE.
     */
    public static final String VAE_AS_PRODUCER = "vae-producer";

    /**
     * The Producer id for VA Hub.
     */
    public static final String VA_HUB_AS_PRODUCER = "vahub-producer";
    
    /**
     * The Producer id for VA Designer.
     */
	public static final String VA_DESIGNER_AS_PRODUCER = "vadesigner-producer";

    /**
     * The Producer id for VA Webviewer.
     */
    public static final String VA_WEBVIEWER_AS_PRODUCER = "vawebviewer-producer";

    /**
     * The Producer id for VA Data Prep.
     */
    public static final String VA_DATAPREP_AS_PRODUCER = "vadataprep-producer";

	/**
	 * The "Action" Identifier for managing the environment.
	 */
	public static final String ACTION_MANAGE_ENVIRONMENT = "action_manage_environment";
	
	/**
	 * The "Action" Identifier for preparing data.
	 */
	public static final String ACTION_PREPARE_DATA = "action_prepare_data";	
}
