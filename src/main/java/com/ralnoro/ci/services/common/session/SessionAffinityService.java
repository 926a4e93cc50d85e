//O1-SKELETON
package com.ralnoro.ci.services.common.session;


public class SessionAffinityService {
}
