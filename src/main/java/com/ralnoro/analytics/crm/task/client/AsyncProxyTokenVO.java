package com.ralnoro.analytics.crm.task.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * The client-side representation of a Token that can be "redeemed" by a client to get a task result.
 * The token itself is simply the id field.
 */
public class AsyncProxyTokenVO extends BaseVO {
  private static final long serialVersionUID = 1L;
  /**
   * The whole token value, used to redeem the result.
   */
  public String id; // Uniquely identifies the requested operation.

  @Override
  public String toString() {
    // Prints as "Token:" followed by the id, for example "Token:abc".
    return "Token:" + id;
  }
}
