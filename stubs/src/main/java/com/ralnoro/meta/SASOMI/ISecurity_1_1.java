/* Stand-in for the metadata server protocol interfaces (no server is reached). */
package com.ralnoro.meta.SASOMI;

public interface ISecurity_1_1 {
    void GetAuthorizationsForObjects(String v0, String[] v1, String[] v2, int[] v3, Object v4, Object v5, Object v6, Object v7);
    Object GetApplicationActionsAuthorizations(String v0, String v1, String[] v2, Object v3);
    Object GetInfo(String v0, String v1, String[] v2, Object v3);
}
