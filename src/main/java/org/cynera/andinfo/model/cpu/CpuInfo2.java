/*
 * Detects the device's CPU when constructed. It chooses ARM or x86 from os.arch and Build.CPU_ABI,
 * parses /proc/cpuinfo into an ArmCpuInfo or a CpuIdentity, reads frequencies and the governor
 * from cpu0's sysfs files, and takes GPU clocks from GpuInfo. A CpuInfo3 built from the ARM fields
 * gives the SoC id, the SoC name and, when it knows them, the big/little cluster counts and names.
 * That SoC id then selects the process node and the cache sizes. Caches come from fixed tables for
 * some Intel signatures, SoC ids and Qualcomm parts, and otherwise from native queries through
 * NativeClass. Results are left in fields that the getters and describe() read.
 */
package org.cynera.andinfo.model.cpu;

import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Scanner;

import org.cynera.andinfo.model.NativeClass;
import org.cynera.andinfo.util.IoUtils;

public class CpuInfo2 extends CpuInfo {
    /**
     * Static, so one value is shared by every instance rather than held per detection.
     */
    public static String gpuVendor = null;
    public static String gpuRenderer = null;
    private final Resources resources;
    public String vendor;
    public String socName;
    public String cpuModel;
    public String cpuRevision;
    /**
     * -1 means no cluster layout is known. describe() checks this to choose between the
     * two-cluster and the single-line form.
     */
    public int clusterCount = -1;
    /**
     * Starts at 1 and is replaced by whichever parser runs.
     */
    public int coreCount = 1;
    public int minFreq;
    public int maxFreq;
    public long gpuMaxClock;
    public long gpuClock;
    public long gpuMinClock;
    public int processNm;
    public String scalingGovernor;
    /**
     * These four cluster fields are set from CpuInfo3 only when it reports coreGroups >= 0.
     * primaryClusterName can also be set earlier from the SoC id or microarchitecture.
     */
    private int secondaryCoreCount;
    private String primaryClusterName;
    private String secondaryClusterName;
    private int primaryCoreCount;
    private boolean isArm;
    private boolean isX86;
    private ArmCpuInfo armInfo;
    /**
     * Filled only on x86. On ARM it keeps the defaults its constructor gave it.
     */
    private CpuIdentity x86Info;
    private MemoryInfo cache;

    /**
     * Both holders must exist before detectCpu runs, because the parsers write into them. They are
     * created whatever the architecture is.
     */
    public CpuInfo2(Resources res) {
        x86Info = new CpuIdentity(this);
        armInfo = new ArmCpuInfo(this);
        resources = res;
        detectCpu();
    }

    /**
     * detectCpu only asks for core 0, so other cores' governors are not reported.
     */
    private String readScalingGovernor(int coreIndex) {
        return IoUtils.readFirstLine("/sys/devices/system/cpu/cpu" + coreIndex + "/cpufreq/scaling_governor");
    }

    private void loadCaches(int socId) {
        cache = buildCaches(socId).build();
    }

    /**
     * On x86 the Intel table is keyed on the CPU signature with its low stepping nibble masked
     * off. For example, a code of 0xF27 (3879) is matched as 3872. Two signatures choose L2 by
     * x86Info.cores, and one of them drops to the native query for core counts other than 2 or 4.
     * On ARM, a fixed table by SoC id comes first, then a Qualcomm table by part number, then the
     * native query. Every table hit returns the builder made above. The native paths discard it
     * and build a new one from the returned array.
     */
    private MemoryInfoBuilder buildCaches(int socId) {
        MemoryInfoBuilder memory = new MemoryInfoBuilder(coreCount);
        if (isX86) {
            if (vendor.equals("Intel")) {
                switch (x86Info.code & 0xfffffff0) {
                    case 132720:
                        return memory.setL1ICache("32K")
                                .setL1DCache("24K")
                                .setL2Cache("512K");
                    case 198224:
                        return memory.setL1ICache("32K")
                                .setL1DCache("24K")
                                .setL2Cache("1M");
                    case 198256:
                        switch (x86Info.cores) {
                            case 2:
                                return memory.setL1ICache("32K")
                                        .setL1DCache("24K")
                                        .setL2Cache("1M");
                            case 4:
                                return memory.setL1ICache("32K")
                                        .setL1DCache("24K")
                                        .setL2Cache("2M");
                            default:
                                return memory.setL1ICache("32K")
                                        .setL1DCache("24K")
                                        .setL2Cache("1M");
                        }
                    case 263840:
                        return memory.setL1ICache("32K")
                                .setL1DCache("24K")
                                .setL2Cache("1M");
                    case 329376:
                        return memory.setL1ICache("32K")
                                .setL1DCache("24K")
                                .setL2Cache("2M");
                    case 329424:
                        switch (x86Info.cores) {
                            case 2:
                                return memory.setL1ICache("32K")
                                        .setL1DCache("24K")
                                        .setL2Cache("512K");
                            case 4:
                                return memory.setL1ICache("32K")
                                        .setL1DCache("24K")
                                        .setL2Cache("1M");
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Reached for non-Intel vendors or unmatched signatures. The vendor string is turned
            // into a numeric code for the native cache lookup.
            int[] caches = NativeClass.getX86CPUCaches(CpuVendorCodes.getVendorCode(vendor));
            return new MemoryInfoBuilder(caches, coreCount);
        }

        // These SoC ids take priority over any implementer or part check below.
        switch (socId) {
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                return memory.setL1ICache("32K")
                        .setL1DCache("32K")
                        .setL2Cache("1M");

            case 2006:
            case 2007:
                return memory.setL1ICache("32K")
                        .setL1DCache("32K")
                        .setL2Cache("2M");

            case 2008:
                return memory.setL1ICache("32K")
                        .setL1DCache("32K")
                        .setL2Cache("1M");

            case 2009:
                return memory.setL1ICache("32K")
                        .setL1DCache("32K")
                        .setL2Cache("2M");

            case 2010:
                return memory.setL1ICache("128K")
                        .setL1DCache("64K")
                        .setL2Cache("2M");

            default: {
                // implementer 0x51: Qualcomm
                if (armInfo.implementer == 81) {
                    // The part is copied into a local so that the SoC-specific remap changes only
                    // which table row is used, never armInfo.part. For example, part 45 on socId
                    // 9050 becomes 111 and gets 4K L0, 16K L1 and 2M L2 caches. On socId 9016 it
                    // becomes 77 and gets a 1M L2.
                    int part = armInfo.part;
                    switch (part) {
                        case 15:
                        case 45:
                            switch (socId) {
                                case 9016:
                                case 9017:
                                case 9022:
                                    part = 77;
                                    break;
                                case 9050:
                                    part = 111;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }

                    switch (part) {
                        case 15:
                            return memory.setL1ICache("32K")
                                    .setL1DCache("32K")
                                    .setL2Cache("256K");
                        case 45:
                            return memory.setL1ICache("32K")
                                    .setL1DCache("32K")
                                    .setL2Cache("512K");
                        case 77:
                            return memory.setL0ICache("4K")
                                    .setL0DCache("4K")
                                    .setL1ICache("16K")
                                    .setL1DCache("16K")
                                    .setL2Cache("1M");
                        case 111:
                            return memory.setL0ICache("4K")
                                    .setL0DCache("4K")
                                    .setL1ICache("16K")
                                    .setL1DCache("16K")
                                    .setL2Cache("2M");
                        default:
                            break;
                    }
                }
                // The native lookup gets the original armInfo.part, not the remapped one, plus
                // whether the features line lists vfpv4.
                int[] caches = NativeClass.getARMCPUCaches(armInfo.implementer, armInfo.part, coreCount, armInfo.features.contains("vfpv4"));
                return new MemoryInfoBuilder(caches, coreCount);
            }
        }
    }

    /**
     * detectArch must run first. It fills armInfo/x86Info, vendor and coreCount, which everything
     * below reads. loadCaches comes last because it needs both the socId and those fields.
     */
    private void detectCpu() {
        // Stays 0 when neither architecture flag is set, and that 0 is still passed to getSocName,
        // getProcessNm and loadCaches.
        int socId;

        detectArch();
        GpuInfo gpuInfo = new GpuInfo();
        // All frequency and governor readings come from cpu0, so on big/little chips they describe
        // only that core's cluster.
        minFreq = readMinFreq();
        maxFreq = readMaxFreq();
        gpuClock = gpuInfo.getCurrentFrequency();
        gpuMinClock = gpuInfo.getMinFrequency();
        gpuMaxClock = gpuInfo.getMaxFrequency();
        scalingGovernor = readScalingGovernor(0);
        // Built after gpuMaxClock is assigned, because that value is passed in.
        CpuInfo3 socInfo = new CpuInfo3(
                armInfo,
                coreCount,
                gpuMaxClock);
        // x86 derives its SoC id from vendor, model name and signature code. ARM asks CpuInfo3,
        // which was built from the parsed ARM fields.
        if (isX86) {
            socId = getX86ModelCode(x86Info.vendor, x86Info.modelName, x86Info.code);
            primaryClusterName = getMicroArchitecture(x86Info);
        } else if (isArm) {
            socId = socInfo.getSocId();
            primaryClusterName = getCoreName(socId, armInfo);
        } else {
            socId = 0;
        }
        socName = socInfo.getSocName(socId);
        // When CpuInfo3 knows the cluster layout, its big-core type overrides the
        // primaryClusterName chosen just above.
        if (socInfo.coreGroups >= 0) {
            clusterCount = socInfo.coreGroups;
            primaryCoreCount = socInfo.bigCores;
            secondaryCoreCount = socInfo.littleCores;
            primaryClusterName = socInfo.bigCoreType;
            secondaryClusterName = socInfo.littleCoreType;
        }
        processNm = getProcessNm(isArm, isX86, x86Info, armInfo, socId);
        loadCaches(socId);
    }

    /**
     * Standard cpufreq file whose value is in kHz.
     */
    private int readMaxFreq() {
        return IoUtils.readIntFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    private int readMinFreq() {
        return IoUtils.readIntFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    /**
     * os.arch can be null, so it is replaced with "" before comparing. If both flags come out
     * true, x86 parsing wins. If neither does, the ARM parser still runs.
     * A desktop JVM (as under Robolectric) names x86_64 "amd64".
     */
    private void detectArch() {
        String name = System.getProperty("os.arch");
        if (name != null) name = name.toUpperCase();
        else name = "";
        // Uppercasing lets ABI strings such as "arm64-v8a" or "x86_64" match the "ARM" and "X86"
        // prefixes.
        String bs = Build.CPU_ABI.toUpperCase();
        isArm = name.equals("AARCH64") || name.startsWith("ARM") || bs.startsWith("ARM");
        isX86 = name.equals("I686") || name.equals("X86_64") || name.equals("AMD64") || bs.startsWith("X86");
        if (isX86) parseX86CpuInfo();
        else parseArmCpuInfo();
    }

    /**
     * Starts at 1 and keeps it if the directory is missing, listFiles returns null, or anything
     * throws. Otherwise the result is the number of entries CpuDirFilter accepts.
     */
    private int countCores() {
        int count = 1;
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            if (cpuDir.exists()) {
                File[] cores = cpuDir.listFiles(new CpuDirFilter(this));
                if (cores != null)
                    count = cores.length;
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    private void parseArmCpuInfo() {
        Scanner scan = null;
        try {
            scan = new Scanner(new FileInputStream("/proc/cpuinfo"));
            while (scan.hasNextLine()) {
                // text values consume the rest of the line themselves
                if (scan.findInLine("Processor\t+:") != null) {
                    armInfo.modelName = scan.nextLine().trim();
                    continue;
                }
                if (scan.findInLine("model name\t+:") != null) {
                    armInfo.modelName = scan.nextLine().trim();
                    continue;
                }
                if (scan.findInLine("Chip name\t+:") != null) {
                    armInfo.chipName = scan.nextLine().trim();
                    continue;
                }
                if (scan.findInLine("Features\t+:") != null) {
                    armInfo.features = scan.nextLine().trim();
                    continue;
                }
                // This pattern puts its colon before the tabs, unlike the other keys.
                if (scan.findInLine("CPU implementer\t+:") != null)
                    armInfo.implementer = Integer.decode(scan.next());
                else if (scan.findInLine("CPU variant\t+:") != null) armInfo.variant = Integer.decode(scan.next());
                else if (scan.findInLine("CPU architecture:\t+") != null)
                    armInfo.architecture = Integer.decode(scan.next());
                else if (scan.findInLine("CPU part\t+:") != null) armInfo.part = Integer.decode(scan.next());
                else if (scan.findInLine("CPU revision\t+:") != null)
                    armInfo.revisionNumber = Integer.decode(scan.next());
                else if (scan.findInLine("Hardware\t+:") != null) {
                    armInfo.hardware = scan.nextLine().trim();
                    continue;
                } else if (scan.findInLine("MSM Hardware\t+:") != null) {
                    armInfo.msmHardware = scan.nextLine().trim();
                    continue;
                }
                scan.nextLine();
            }
        } catch (NumberFormatException | FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (scan != null) scan.close();
        }
        vendor = NativeClass.getArmCpuVendorString(armInfo.implementer, armInfo.part, armInfo.features.contains("vfpv4"));
        coreCount = countCores();
        cpuModel = armInfo.modelName;
        // Variant 1 and revision 4 give "r1p4". If neither was parsed, the result is "r-1p-1".
        cpuRevision = String.format("r%dp%d", armInfo.variant, armInfo.revisionNumber);
    }

    /**
     * The key order matters: "model name" is matched and consumes its line before the looser
     * "model\s*:" pattern can see it. A missing file returns early, so vendor, cpuModel, coreCount
     * and cpuRevision keep their prior values. A NumberFormatException still runs the
     * post-processing below.
     */
    private void parseX86CpuInfo() {
        Scanner sc = null;
        try {
            sc = new Scanner(new FileInputStream("/proc/cpuinfo"));
            while (sc.hasNextLine()) {
                if (sc.findInLine("vendor_id\t+:") != null) {
                    x86Info.vendorId = sc.nextLine().trim();
                    continue;
                }
                if (sc.findInLine("model name\t+:") != null) {
                    x86Info.modelName = sc.nextLine().trim();
                    continue;
                }
                if (sc.findInLine("cpu family\t+:") != null) x86Info.family = Integer.decode(sc.next());
                else if (sc.findInLine("model\\s*:") != null) x86Info.model = Integer.decode(sc.next());
                else if (sc.findInLine("stepping\t+:") != null) x86Info.stepping = Integer.decode(sc.next());
                else if (sc.findInLine("processor\t+:") != null) x86Info.processor = Integer.decode(sc.next()) + 1;
                else if (sc.findInLine("cpu cores\t+:") != null) x86Info.cores = Integer.decode(sc.next());
                sc.nextLine();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            if (sc != null) sc.close();
        }
        // An unlisted vendorId leaves x86Info.vendor unchanged.
        switch (x86Info.vendorId) {
            case "AuthenticAMD": {
                x86Info.vendor = "AMD";
                break;
            }
            case "GenuineIntel": {
                x86Info.vendor = "Intel";
                break;
            }
            case "CentaurHauls": {
                x86Info.vendor = "VIA";
                break;
            }
        }
        // The signature packs the model's high nibble into bits 16–19, the family into bits 8–15,
        // the model's low nibble into bits 4–7 and the stepping into bits 0–3. Family 15, model 2
        // and stepping 7 give 0xF27, shown below as "Intel F27h". The code is only built when all
        // three are non-negative.
        if (x86Info.family >= 0 && x86Info.model >= 0 && x86Info.stepping >= 0) {
            x86Info.code = ((x86Info.family & 255) << 8) |
                    (((x86Info.model & 240) << 12) | (x86Info.model & 15) << 4) |
                    x86Info.stepping & 15;
        }
        while (x86Info.modelName.contains("  ")) x86Info.modelName = x86Info.modelName.replace("  ", " ");
        vendor = x86Info.vendor;
        cpuModel = x86Info.modelName;
        // Uses "cpu cores" from the last parsed block, not the processor count.
        coreCount = x86Info.cores;
        cpuRevision = String.format("%s %Xh", x86Info.vendor, x86Info.code);
    }

    /**
     * Returns the x86 holder even on ARM, where it holds only constructor defaults.
     */
    public CpuIdentity getCpuIdentity() {
        return x86Info;
    }

    public MemoryInfo getCaches() {
        return cache;
    }

    public String getVendor() {
        // Overwrites the vendor field as a side effect. socName must already be set by
        // detectCpu.
        if (socName.startsWith("Qualcomm")) vendor = "Qualcomm";
        return vendor;
    }

    /**
     * With a known layout, 4 big and 4 little cores print two lines such as "4x <big>" and "4x
     * <little>". Otherwise one line uses coreCount and primaryClusterName.
     */
    public String describe() {
        return clusterCount >= 0
                ? String.format("%dx %s\n%dx %s",
                primaryCoreCount,
                primaryClusterName,
                secondaryCoreCount,
                secondaryClusterName)
                : String.format("%dx %s", coreCount, primaryClusterName);
    }
}
