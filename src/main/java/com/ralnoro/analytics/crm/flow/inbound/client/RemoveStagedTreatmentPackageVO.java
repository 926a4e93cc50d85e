/*
 * Describes one staged-treatment removal for a cell: its channels, removal method, treatments and
 * optional nested A/B test packages. The channel and treatment lists default to immutable empty
 * lists, so they must be replaced rather than added to.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentConciseVO;

import java.util.Collections;
import java.util.List;

public class RemoveStagedTreatmentPackageVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, unlike the other fields, so only code in this package can read or set it.
	 */
	boolean generateDynamicClass;

	// cell
	public String cellId;
	public String cellName;
	public String cellCode;

	// channel
	public List<ChannelDefinitionVO> channels = Collections.emptyList();

	// removal method
	public int removalMethod = 0; // default

	// treatments - can be null
	public List<TreatmentConciseVO> treatments = Collections.emptyList();

    public boolean abTestEnabled;
    public List<RemoveStagedTreatmentPackageVO> abTestRemoveStagedTreatmentPackages;
}
