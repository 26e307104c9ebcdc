/*
 * Builds cache size texts for MemoryInfo, either at once from a six-entry byte array or through
 * chained setters that take short unit strings. A count prefix such as "4 x " is set once from the
 * core count and added to the L0 and L1 values, never to L2. build copies the current fields into
 * a new MemoryInfo.
 */
package org.cynera.andinfo.model.cpu;

/**
 * Builds the cache sizes: L0 and L1 instruction and data caches, and L2
 * 
 */
public class MemoryInfoBuilder {

    private String prefix = "";
    String l0InstructionCache;
    String l0DataCache;
    String l1InstructionCache;
    String l1DataCache;
    String l2Cache;

    private MemoryInfoBuilder() {
        // default constructor is private
    }

    public MemoryInfoBuilder(int coreCount) {
        setPrefix(coreCount);
    }

    public MemoryInfoBuilder(int[] caches, int coreCount) {
        // A null array, or one of any other length, leaves every size null and the prefix empty.
        if (caches != null && caches.length == 6) {
            setPrefix(coreCount);

            l0InstructionCache = formatWithPrefix(caches[0]);
            l0DataCache = formatWithPrefix(caches[1]);
            l1InstructionCache = formatWithPrefix(caches[2]);
            l1DataCache = formatWithPrefix(caches[3]);
            l2Cache = formatValue(caches[4]);  // not prefixed
        }
    }

    private String formatWithPrefix(int bytes) {
        // A non-positive size gives null, e.g. 0 bytes leaves that cache unreported.
        return (bytes > 0 ? (prefix + formatBytes(bytes)) : null);
    }

    private String formatValue(int bytes) {
        return (bytes > 0 ? formatBytes(bytes) : null);
    }

    private String formatBytes(int bytes) {
        // Integer division truncates, e.g. 32768 gives "32 KB", 1536 gives "1 KB" and 2097152
        // gives "2 MB".
        return (bytes < 1024 ? Integer.toString(bytes) + " B" : (bytes < 1024 * 1024 ? Integer.toString(bytes / 1024) + " KB" : Integer.toString(bytes / (1024 * 1024)) + " MB"));
    }

    private void setPrefix(int coreCount) {
        // A single core gets no prefix, while 4 cores give "4 x ", so 32 KB becomes "4 x 32 KB".
        if (coreCount > 1) {
            this.prefix = coreCount + " x ";
        }
    }

    private String replaceUnits(String originalValue) {
        // Turns a unit letter into a spaced unit, e.g. "512K" becomes "512 KB".
        return originalValue.replace("K", " KB").replace("M", " MB");
    }

    private String prefixed(String size) {
        // Uses whatever prefix the constructor set, so the setters should be called on a builder
        // made with the core count.
        return (prefix + replaceUnits(size));
    }

    /**
     * Builds the MemoryInfo
     * @return MemoryInfo
     */
    public MemoryInfo build() {
        return new MemoryInfo(this);
    }

    public MemoryInfoBuilder setL0ICache(String size) {
        this.l0InstructionCache = prefixed(size);
        return this;
    }

    public MemoryInfoBuilder setL0DCache(String size) {
        this.l0DataCache = prefixed(size);
        return this;
    }

    public MemoryInfoBuilder setL1ICache(String size) {
        this.l1InstructionCache = prefixed(size);
        return this;
    }

    public MemoryInfoBuilder setL1DCache(String size) {
        this.l1DataCache = prefixed(size);
        return this;
    }

    public MemoryInfoBuilder setL2Cache(String size) {
        // L2 gets units but never the count prefix, matching the array constructor.
        this.l2Cache = replaceUnits(size);
        return this;
    }
}
