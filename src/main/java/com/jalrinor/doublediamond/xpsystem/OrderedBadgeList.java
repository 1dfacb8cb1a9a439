package com.jalrinor.doublediamond.xpsystem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Only insert keeps the threshold order that binarySearch relies on.
 */
public class OrderedBadgeList extends ArrayList<Badge> {

    public void insert(Badge newBadge) {
        // a negative result encodes the insertion point; badges already present are skipped
        int insertPosition = Collections.binarySearch(this, newBadge);
        if (insertPosition < 0) {
            // For example, -1 becomes position 0 and -3 becomes position 2.
            insertPosition = -insertPosition - 1;
            add(insertPosition, newBadge);
        }
    }
}
