/*
 * Holds a fixed set of cache size texts copied from a MemoryInfoBuilder, and a field is null when
 * that size was not given.
 */
package org.cynera.andinfo.model.cpu;

/**
 * Contains the cache sizes, as text
 * 
 *
 */
public class MemoryInfo {
    public final String l0InstructionCache;
    public final String l0DataCache;
    public final String l1InstructionCache;
    public final String l1DataCache;
    public final String l2Cache;

    /**
     * Package-private, so code outside this package gets instances only through
     * MemoryInfoBuilder.build.
     */
    MemoryInfo(MemoryInfoBuilder builder) {
        l0InstructionCache = builder.l0InstructionCache;
        l0DataCache = builder.l0DataCache;
        l1InstructionCache = builder.l1InstructionCache;
        l1DataCache = builder.l1DataCache;
        l2Cache = builder.l2Cache;
    }
}
