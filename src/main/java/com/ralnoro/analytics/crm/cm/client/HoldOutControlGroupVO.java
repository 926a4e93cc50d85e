package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class HoldOutControlGroupVO extends BaseVO {

	// The name of the cell.
	public String cellName;
	
	// The ID of the cell.
	public String cellCode;
	
	// The count of the cell.
	public long cellCount;
	
	// The name of the hold out.
	public String holdOutName;
	
	// The ID of the hold out.
	public String holdOutCode;
	
	// Whether the hold out is enabled for the specific cell.
	public boolean enabled;
	
	// Whether the enabled property on the client side is editable.
	public boolean enabledEditable;
	
	// The sizing type of the hold out for the cell.
	public int sizingType;
	
	// Whether the sizing of the control group can be edited on the flow.
	public boolean sizeEditable;
	
	// The count of the hold out control group.
	public long count;
	
	// The percentage of the hold out control group.
	public double percentage;
	
	// The actual count of the hold out control group.
	public long actualCount;
	
	// Whether the default of count and percentage is allowed to be applied
	// to the control group if all of the sizes are currently set to null.
	public boolean allowApplyDefaults;
	
}
