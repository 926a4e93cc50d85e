/* Stand-in for SASProduct: a client type of the platform licence validation service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.validation.client;

import java.util.Date;

/** The licence state of a product: whether it is licensed, when the licence ends, and how many days ahead to warn. */
public class SASProduct implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean licensed;
    private Date expireDate;
    private int warning;

    public SASProduct(String name, boolean licensed, Date expireDate, int warning) {
        this.name = name;
        this.licensed = licensed;
        this.expireDate = expireDate;
        this.warning = warning;
    }

    public String getName() {
        return name;
    }

    public boolean isLicensed() {
        return licensed;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public int getWarning() {
        return warning;
    }

    /** Whole days until the licence ends; negative once it has ended, 0 when there is no end date. */
    public long getDaysTilExpiration() {
        return expireDate == null ? 0 : (expireDate.getTime() - System.currentTimeMillis()) / (24L * 60 * 60 * 1000);
    }
}
