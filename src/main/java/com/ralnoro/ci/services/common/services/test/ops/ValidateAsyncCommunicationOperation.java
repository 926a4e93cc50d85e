//O1-SKELETON
package com.ralnoro.ci.services.common.services.test.ops;


public class ValidateAsyncCommunicationOperation {
}
