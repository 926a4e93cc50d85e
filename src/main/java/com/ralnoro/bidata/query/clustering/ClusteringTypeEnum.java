/*
 * Clustering types that getClusteringType chooses from by input column kinds.
 */
package com.ralnoro.bidata.query.clustering;

public enum ClusteringTypeEnum {
    kMeans, kPrototype, kMode
}
