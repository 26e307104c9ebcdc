/*
 * Plain mutable record of one x86 CPU's identity, with defaults that mark fields not yet read.
 */
package org.cynera.andinfo.model.cpu;

/**
 * The x86 facts CpuInfo2 parses from /proc/cpuinfo.
 */
public class CpuIdentity {
    final CpuInfo2 owner;
    public String vendorId;
    public String vendor;
    public String modelName;
    public int family;
    public int model;
    public int stepping;
    public int code;
    public int processor;
    public int cores;

    public CpuIdentity(CpuInfo2 o) {
        owner = o;
        // Empty rather than null, as the parser and the vendor tables use them unchecked.
        vendorId = "";
        vendor = "";
        modelName = "";
        // -1 marks a value /proc/cpuinfo did not report; code is packed only from all three.
        family = -1;
        model = -1;
        stepping = -1;
        // code, processor and cores start at 0, 0 and 1. With cores at 1, the count never reads
        // zero unless something sets it to zero.
        code = 0;
        processor = 0;
        cores = 1;
    }
}
