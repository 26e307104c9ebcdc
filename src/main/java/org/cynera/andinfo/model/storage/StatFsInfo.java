/*
 * Immutable total size, free size and block size of a file system. isValid accepts only a non-null
 * instance with a positive size.
 */
package org.cynera.andinfo.model.storage;

public class StatFsInfo {
    
    public final Long size;
    public final Long freeSize;
    public final Long blockSize;
    
    public StatFsInfo(Long sz, Long fs, Long bs) {
        this.size = sz;
        this.freeSize = fs;
        this.blockSize = bs;
    }
    
    public static boolean isValid(StatFsInfo sfsi) {
        // The null check short-circuits before size is unboxed; a zero or negative size counts as
        // invalid.
        return (sfsi != null && sfsi.size > 0);
    }
    
    @Override
    public String toString() {
        return 
        "MiniStatFs{" +
            "size=" + this.size +
            ", freeSize=" + this.freeSize +
            ", blockSize=" + this.blockSize +
        "}";    
    }
    
}
