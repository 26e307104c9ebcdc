package org.cynera.andinfo.model.cpu;

/**
 * Basic/Summarized Memory information
 * 
 */
public class MemoryInfoBuilder {

    private String prefix = "";
    String totalMemory;
    String freeMemory;
    String cachedMemory;
    String buffersMemory;
    String swapMemory;

    private MemoryInfoBuilder() {
        // default constructor is private
    }

    public MemoryInfoBuilder(int prefix) {
        setPrefix(prefix);
    }

    public MemoryInfoBuilder(int[] memory, int prefix) {
        // Needs exactly six values, of which index 5 is never read. Otherwise every field stays
        // null and no prefix is set.
        if (memory != null && memory.length == 6) {
            setPrefix(prefix);

            totalMemory = formatWithPrefix(memory[0]);
            freeMemory = formatWithPrefix(memory[1]);
            cachedMemory = formatWithPrefix(memory[2]);
            buffersMemory = formatWithPrefix(memory[3]);
            swapMemory = formatValue(memory[4]);  // not prefixed
        }
    }

    private String formatWithPrefix(int bytes) {
        // Non-positive values become null rather than "0 B".
        return (bytes > 0 ? (prefix + formatBytes(bytes)) : null);
    }

    private String formatValue(int bytesOrNot) {
        return (bytesOrNot > 0 ? formatBytes(bytesOrNot) : null);
    }

    private String formatBytes(int bytes) {
        // Integer division truncates: 1536 gives "1 KB", 5000000 gives "4 MB".
        return (bytes < 1024 ? Integer.toString(bytes) + " B" : (bytes < 1024 * 1024 ? Integer.toString(bytes / 1024) + " KB" : Integer.toString(bytes / (1024 * 1024)) + " MB"));
    }

    private void setPrefix(int prefix) {
        // Only counts above one add a prefix: 2 yields "2 x 512 MB"; 1 or less leaves it empty.
        if (prefix > 1) {
            this.prefix = prefix + " x ";
        }
    }

    private String replaceUnits(String originalValue) {
        // Replaces every K and M: "512K" becomes "512 KB".
        return originalValue.replace("K", " KB").replace("M", " MB");
    }

    private String prefixed(String memory) {
        return (prefix + replaceUnits(memory));
    }

    /**
     * Builds the MemoryInfo
     * @return MemoryInfo
     */
    public MemoryInfo build() {
        return new MemoryInfo(this);
    }

    public MemoryInfoBuilder setTotalMemory(String total) {
        this.totalMemory = prefixed(total);
        return this;
    }

    public MemoryInfoBuilder setFreeMemory(String free) {
        this.freeMemory = prefixed(free);
        return this;
    }

    public MemoryInfoBuilder setCachedMemory(String cached) {
        this.cachedMemory = prefixed(cached);
        return this;
    }

    public MemoryInfoBuilder setBuffersMemory(String buffers) {
        this.buffersMemory = prefixed(buffers);
        return this;
    }

    public MemoryInfoBuilder setSwapMemory(String swap) {
        // Swap gets units but never the count prefix, matching the array constructor.
        this.swapMemory = replaceUnits((swap));
        return this;
    }
}
