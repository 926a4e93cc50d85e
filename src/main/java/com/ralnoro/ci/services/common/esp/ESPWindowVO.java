//O1-SKELETON
package com.ralnoro.ci.services.common.esp;


public class ESPWindowVO {
}
