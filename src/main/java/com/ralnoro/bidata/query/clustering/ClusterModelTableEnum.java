/*
 * Lists the purposes a ClusterModelTable can be tagged with.
 */
package com.ralnoro.bidata.query.clustering;

public enum ClusterModelTableEnum
{
    ClusterCenters,
    ClusterSum,
    ClusterSumIntNom,
    ClusterSumNom,
    FreqNom,
}
