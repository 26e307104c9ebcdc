package org.cynera.andinfo.model.storage;

import java.util.ArrayList;
import java.util.Iterator;

import org.cynera.andinfo.util.StringUtils;

public class StorageEntry2 extends StorageEntry {

	// Keeps children ordered by the number in their label.
	public void addChild(StorageEntry2 child) {
        // Each child goes after every existing child whose number is less than or equal to its
        // own. So among labels numbered 1, 3 and 3, a new 3 lands at index 3 and a new 2 at index
        // 1.
        int digit = StringUtils.parseDigits(child.getLabel());
        int idx = 0;
        Iterator<StorageEntry2> it = children.iterator();
        while (it.hasNext()) {
           StorageEntry2 existing  = it.next();
            if (digit >= StringUtils.parseDigits(existing.getLabel()) ) {
                idx++;
            } else {
                break;
            }
        }
        children.add(idx, child);
	}

    public StorageEntry2 getChild(int idx) {
        return children.get(idx);
    }

    /**
     * Returns the number of children. The scanner uses this to tell whether a device has
     * partitions.
     */
    public int updateUsedBytes() {
		return children.size();
	}

	public StorageEntry2(String deviceType) {
        super(deviceType);
		children = new ArrayList<StorageEntry2>();
	}

	private final ArrayList<StorageEntry2> children;

}
