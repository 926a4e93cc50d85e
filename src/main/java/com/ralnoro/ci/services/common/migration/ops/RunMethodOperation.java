//O1-SKELETON
package com.ralnoro.ci.services.common.migration.ops;


public class RunMethodOperation {
}
