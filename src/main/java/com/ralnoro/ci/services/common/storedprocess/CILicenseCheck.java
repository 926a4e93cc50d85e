/*
 * Contract for registering product names and asking each one's license status.
 */
package com.ralnoro.ci.services.common.storedprocess;

import java.util.Collection;

public interface CILicenseCheck {

	public abstract void addProduct(String product);

	public abstract void addProducts(Collection<String> products);

	public abstract LicenseStatus isLicensed(String product);

}
