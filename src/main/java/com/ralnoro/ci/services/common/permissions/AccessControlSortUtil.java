/*
 * Sorts lists of access controls and of subjects in place. Each comparator first compares a type
 * rank, which puts entries whose type equals the group string ahead of all others. It then
 * compares display names with a collator for the default locale. Both sorts share the rank,
 * collator and null-name helpers.
 */
package com.ralnoro.ci.services.common.permissions;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.analytics.mo.smartobject.permissions.client.BaseAccessControlSubjectVO;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders access controls and subjects for display: groups before users, then by display name in
 * the order of the default locale (ignoring case).
 */
public class AccessControlSortUtil {

  private AccessControlSortUtil() {
  }

  /**
   * A null list is left alone. Collections.sort is stable, so entries with equal rank and equal
   * collated names keep their input order.
   */
  public static void sortAccessControls(List<AccessControlVO> accessControls) {
    if (accessControls == null) {
      return;
    }
    final Collator collator = collator();
    Collections.sort(accessControls, new Comparator<AccessControlVO>() {
      public int compare(AccessControlVO a1, AccessControlVO a2) {
        // Ranks are only 0 or 1, so the difference is -1, 0 or 1 and cannot overflow. A group (0)
        // against a user (1) gives -1, which puts the group first.
        int rv = typeRank(a1.subjectType) - typeRank(a2.subjectType);
        return rv != 0 ? rv : collator.compare(nonNull(a1.subjectDisplayName), nonNull(a2.subjectDisplayName));
      }
    });
  }

  public static void sortSubjects(List<BaseAccessControlSubjectVO> subjects) {
    if (subjects == null) {
      return;
    }
    final Collator collator = collator();
    Collections.sort(subjects, new Comparator<BaseAccessControlSubjectVO>() {
      public int compare(BaseAccessControlSubjectVO s1, BaseAccessControlSubjectVO s2) {
        int rv = typeRank(s1.type) - typeRank(s2.type);
        return rv != 0 ? rv : collator.compare(nonNull(s1.displayName), nonNull(s2.displayName));
      }
    });
  }

  private static int typeRank(String subjectType) {
    return "AccessControlSubjectTypes.GROUP".equals(subjectType) ? 0 : 1;
  }

  private static Collator collator() {
    Collator collator = Collator.getInstance();
    // SECONDARY strength makes names that differ only in case compare equal, while accents still
    // count. For example, "Admins" and "admins" tie and keep their list order.
    collator.setStrength(Collator.SECONDARY);
    return collator;
  }

  /**
   * A null display name sorts as an empty string, so it comes ahead of the named entries of the
   * same rank.
   */
  private static String nonNull(String s) {
    return s == null ? "" : s;
  }
}
