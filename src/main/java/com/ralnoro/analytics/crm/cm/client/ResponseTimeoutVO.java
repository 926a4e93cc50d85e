/*
 * Carries a response timeout as a type string plus an untyped value object.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ResponseTimeoutVO extends BaseVO
{
   /*
    *  serial version uid
    */

   private static final long serialVersionUID = 1L;


   public String type;

   public Object value;
}
