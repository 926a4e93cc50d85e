/*
 * Integer codes for whether a contact policy counts per customer (0, the default) or per
 * household.
 */
package com.ralnoro.analytics.mo.client.model.scenario;

import java.io.Serializable;

public class ContactPolicyTargetProxyConst implements Serializable
{
   private static final long serialVersionUID = 1L;

   public static final int CUSTOMER_CODE = 0;
   public static final int HOUSEHOLD_CODE = 1;
}
