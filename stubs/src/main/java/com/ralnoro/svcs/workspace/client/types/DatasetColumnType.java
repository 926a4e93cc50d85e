/* Stand-in for DatasetColumnType: a message type of the platform workspace server client (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.workspace.client.types;

import java.math.BigInteger;

/** A column of a dataset. */
public class DatasetColumnType implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String label;
    private BaseTypeEnum columnType;
    private BigInteger length;
    private DatasetFormatDescription formatInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public BaseTypeEnum getColumnType() {
        return columnType;
    }

    public void setColumnType(BaseTypeEnum columnType) {
        this.columnType = columnType;
    }

    public BigInteger getLength() {
        return length;
    }

    public void setLength(BigInteger length) {
        this.length = length;
    }

    public DatasetFormatDescription getFormatInfo() {
        return formatInfo;
    }

    public void setFormatInfo(DatasetFormatDescription formatInfo) {
        this.formatInfo = formatInfo;
    }
}
