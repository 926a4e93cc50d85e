/* Stand-in for the platform library class JavaCollectionPermuter: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Moves elements of a list by an offset, keeping the order of the others. */
public class JavaCollectionPermuter {
    public static void move(List list, int index, int offset) {
        move(list, new int[] { index }, offset);
    }

    public static void move(List list, int[] indices, int offset) {
        if (list == null || indices == null || indices.length == 0 || offset == 0) {
            return;
        }
        int[] idx = indices.clone();
        Arrays.sort(idx);
        List moved = new ArrayList();
        for (int i = idx.length - 1; i >= 0; i--) {
            moved.add(0, list.remove(idx[i]));
        }
        int target = idx[0] + offset;
        if (target < 0) {
            target = 0;
        }
        if (target > list.size()) {
            target = list.size();
        }
        list.addAll(target, moved);
    }
}
