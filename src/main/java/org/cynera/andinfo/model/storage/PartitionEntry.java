/*
 * Plain holder for one /proc/partitions row, filled by PartitionTable.
 */
package org.cynera.andinfo.model.storage;

public class PartitionEntry {

    int major;
    int minor;
    long blocks;
    String name;
    String label;
}
