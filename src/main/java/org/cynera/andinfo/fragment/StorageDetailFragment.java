/*
 * Lists the details of one storage device or partition taken from the DeviceReport storage
 * section. onAttach resolves the entry from the groupPosition argument and, when childPosition is
 * zero or more, its child at that index, and sets the device path as the title; setPartition does
 * the same for a given entry. buildRows then turns the entry into label and value rows, skipping
 * fields reported as -1 or unknown.
 */
package org.cynera.andinfo.fragment;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.storage.StorageEntry;

public class StorageDetailFragment extends BaseInfoFragment {

    private StorageEntry partition;

    /**
     * Sizes use %,d with the default locale; for example, 1048576 prints as 1,048,576 B in US
     * English.
     */
    private void addPartitionRows(StorageEntry fse, ArrayList sectionData) {
        addText(sectionData, "Major:minor", String.format("%d:%d", fse.getMajor(), fse.getMinor()));

        String deviceType = fse.getType();
        addText(sectionData, "Device Type", String.format("%s", deviceType.equals("part") ? "partition" : deviceType));

        addText(sectionData, "Device Size", String.format("%,d B", fse.getSizeBytes()));

        // File system rows appear only when the entry's info source is 1.
        if (fse.getInfoSource() == 1) {
            addText(sectionData, "FS Size", String.format("%,d B", fse.getFsSizeBytes()));
            addText(sectionData, "FS Used Size", String.format("%,d B", fse.getUsedBytes()));
            addText(sectionData, "FS Free Size ", String.format("%,d B", fse.getFsFreeBytes()));
            if (fse.getBlockSize() > 0)
                addText(sectionData, "FS Block Size ", String.format("%,d B", fse.getBlockSize()));
            addText(sectionData, "File System", fse.getFsType());

            // An access value of -1 omits the row; 1 means read-only, and any other value means
            // read/write.
            if (fse.getFsAccess() != -1)
                addText(sectionData, "FS Access", fse.getFsAccess() == 1 ? "Read Only" : "Read/Write");
        }

        // Several mount points are joined with ", "
        String[] mounts = fse.getMountPoints().split(", ");
        // Example: "/a, /b" gives Mount Point 1 and Mount Point 2, while a single mount gives a
        // plain Mount Point row.
        if (mounts.length == 1) {
            addText(sectionData, "Mount Point", mounts[0]);
        } else {
            int num = 1;
            for (String s : mounts) {
                addText(sectionData, "Mount Point " + num, s);
                num++;
            }
        }

        if (fse.getPartitionLabel() != null) {
            addText(sectionData, "Partition Label", fse.getPartitionLabel());
        }

        // Read-only values other than 0 and 1 add no Device Access row.
        if (fse.getReadOnly() == 1) {
            addText(sectionData, "Device Access", "Read Only");
        } else if (fse.getReadOnly() == 0) {
            addText(sectionData, "Device Access", "Read/Write");
        }

        // Block size and removable rows are added only for disks.
        if (fse.isDisk()) {
            if (fse.getLogicalBlockSize() != -1) {
                addText(sectionData, "Log. Block Size", String.format("%,d B", fse.getLogicalBlockSize()));
            }

            if (fse.getPhysicalBlockSize() != -1) {
                addText(sectionData, "Phys. Block Size", String.format("%,d B", fse.getPhysicalBlockSize()));
            }

            if (fse.getRemovable() != -1) {
                addText(sectionData, "Removable", fse.getRemovable() == 1 ? "Yes" : "No");
            }
        }
    }

    public static StorageDetailFragment newInstance(int groupPos, int childPos) {
        Bundle args = new Bundle();
        args.putInt("groupPosition", groupPos);
        args.putInt("childPosition", childPos);
        StorageDetailFragment fragment = new StorageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayList buildRows() {
        ArrayList sectionData = new ArrayList();
        if (partition != null) {
            addPartitionRows(partition, sectionData);
        }
        return sectionData;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        if (args != null) {
            int groupPos = args.getInt("groupPosition");
            int childPos = args.getInt("childPosition");

            // Any failure in the lookup, such as a bad index, is printed and swallowed. partition
            // keeps the last value assigned, and if it stays null, buildRows returns no rows.
            try {
                DeviceReport report = DeviceReport.getInstance(activity);
                partition = (StorageEntry) report.getStorageSection().get(groupPos);
                // A negative child position selects the group entry itself.
                if (childPos >= 0) {
                    partition = partition.getChild(childPos);
                }
                setTitle(partition.getDevicePath());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setPartition(StorageEntry partition) {
        this.partition = partition;
        setTitle(this.partition.getDevicePath());
    }

}
