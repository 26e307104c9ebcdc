package org.cynera.andinfo.model.cpu;

/**
 * Contains memory info
 * 
 *
 */
public class MemoryInfo {
    public final String totalMemory;
    public final String freeMemory;
    public final String cachedMemory;
    public final String buffersMemory;
    public final String swapMemory;

    /**
     * Copies the builder's strings; any field the builder left unset stays null.
     */
    MemoryInfo(MemoryInfoBuilder builder) {
        totalMemory = builder.totalMemory;
        freeMemory = builder.freeMemory;
        cachedMemory = builder.cachedMemory;
        buffersMemory = builder.buffersMemory;
        swapMemory = builder.swapMemory;
    }
}
