//O1-SKELETON
package com.ralnoro.ci.services.common.datasource.dao;


public interface Dao<T> {
}
