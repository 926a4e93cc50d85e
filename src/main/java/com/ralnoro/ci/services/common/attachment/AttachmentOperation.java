//O1-SKELETON
package com.ralnoro.ci.services.common.attachment;


public class AttachmentOperation {
}
