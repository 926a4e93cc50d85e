/* Stand-in for ApplicationConfiguration: a client type of the platform configuration service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.config.client;

/** The product an application belongs to. */
public class ApplicationConfiguration implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;
    private String productName;
    private String softwareVersion;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
