//O1-SKELETON
package com.ralnoro.ci.services.common.admin;


public class UserSessionVO {
}
