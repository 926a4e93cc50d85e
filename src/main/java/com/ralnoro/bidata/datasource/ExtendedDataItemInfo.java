/*
 * Mutable holder of extra data item details: label, portable format name, client-facing external
 * reference, original BI name, data type and categorical flags. It has a copy constructor, and
 * toString shows the four string fields except the data type.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.util.StringUtil;

public class ExtendedDataItemInfo {
	private String _label;
	private String _portableFormatName;
	private String _clientFacingExternalReference;
	private String _originalBiName;
	/**
	 * The defined flag starts true and the categorical value starts false, so a new instance
	 * reports its categorical type as defined but not categorical.
	 */
	private boolean _categoricalDefined = true;
	private boolean _categorical = false;
	private String _dataType;

	public ExtendedDataItemInfo() {
	}

	/**
	 * Copies all seven fields from the given instance, which must not be null.
	 */
	public ExtendedDataItemInfo(ExtendedDataItemInfo extendedDataItemInfo) {
		_label = extendedDataItemInfo._label;
		_portableFormatName = extendedDataItemInfo._portableFormatName;
		_clientFacingExternalReference = extendedDataItemInfo._clientFacingExternalReference;
		_originalBiName = extendedDataItemInfo._originalBiName;
		_categoricalDefined = extendedDataItemInfo._categoricalDefined;
		_categorical = extendedDataItemInfo._categorical;
		_dataType = extendedDataItemInfo._dataType;
	}

	public void setCategoricalDefined(boolean isDefined) {
		_categoricalDefined = isDefined;
	}

	public void setCategorical(boolean isCategorical) {
		_categorical = isCategorical;
	}

	public void setLabel(String label) {
		_label = label;
	}

	public void setDataType(String dataType) {
		_dataType = dataType;
	}
	
	public String getDataType() {
		return _dataType;
	}

	public void setPortableFormatName(String portableFormatName) {
		_portableFormatName = portableFormatName;
	}

	/**
	 * Reports the categorical-defined flag, which is set through setCategoricalDefined.
	 */
	public boolean isTkvTypeDefined() {
		return _categoricalDefined;
	}

	public String getLabel() {
		return _label;
	}

	public String getPortableFormatName() {
		return _portableFormatName;
	}

	public void setClientFacingExternalReference(String clientFacingExternalReference) {
		_clientFacingExternalReference = clientFacingExternalReference;
	}
	
	public String getClientFacingExternalReference() {
		return _clientFacingExternalReference;
	}
		
	public void setOriginalBiName(String originalBiName) {
		_originalBiName = originalBiName;
	}
	
	public String getOriginalBiName() {
		return _originalBiName;
	}
	
    /**
     * Lists the label, format, client-facing reference and original BI name in that order; the
     * data type and both categorical flags are left out.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("label:");
        stringBuffer.append(StringUtil.toString(_label));
        stringBuffer.append(" format:");
        stringBuffer.append(StringUtil.toString(_portableFormatName));
        stringBuffer.append(" client facing external ref:");
        stringBuffer.append(StringUtil.toString(_clientFacingExternalReference));
        stringBuffer.append(" original bi name:");
        stringBuffer.append(StringUtil.toString(_originalBiName));
        return stringBuffer.toString();
    }
}
