/*
 * Orders storage entries by comparing their labels with NaturalOrderComparator.compareNatural.
 * StorageScanner sorts the root devices it returns with it. The raw compare casts both arguments
 * to StorageEntry, so any other element type throws ClassCastException.
 */
package org.cynera.andinfo.model.storage;

import java.util.Comparator;

import org.cynera.andinfo.util.NaturalOrderComparator;

class StorageDeviceComparator implements Comparator {

    StorageDeviceComparator(StorageScanner scanner) {
        this.scanner = scanner;
        collator = new NaturalOrderComparator();
    }

    public int compareEntries(StorageEntry first, StorageEntry second) {
        return collator.compareNatural(first.getLabel(), second.getLabel());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareEntries((StorageEntry) lhs, (StorageEntry) rhs);
    }

    final StorageScanner scanner;

    private final NaturalOrderComparator collator;
}
