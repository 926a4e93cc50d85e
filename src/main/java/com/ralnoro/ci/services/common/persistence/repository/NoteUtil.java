//O1-SKELETON
package com.ralnoro.ci.services.common.persistence.repository;


public class NoteUtil {
}
