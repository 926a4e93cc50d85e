/* Stand-in for LocalSystemValidationService: the platform licence validation service. No licence server can be had, so this stand-in always refuses: every product is reported unlicensed. */
package com.ralnoro.svcs.validation.client;

/** Reports every product as unlicensed, with no expiry date. */
public class LocalSystemValidationService implements SystemValidationServiceInterface {

    public SASProduct getProductInformation(String productNumber) {
        return new SASProduct(productNumber, false, null, 0);
    }
}
