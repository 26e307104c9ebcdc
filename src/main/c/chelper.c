/*
 * libchelper: the native part of org.cynera.andinfo.model.NativeClass.
 *
 * Builds with gcc on x86 and Arm; CPUID is used only on x86. Where the machine cannot say (an x86
 * call on Arm, an unknown vendor or part), the calls return NULL, which the Java callers show as
 * unknown or hide.
 *
 * Cache sizes come back as int[6] in bytes: [0] L0 instr., [1] L0 data, [2] L1 instr.,
 * [3] L1 data, [4] L2, [5] unused; a value of 0 hides its row (see MemoryInfoBuilder).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/utsname.h>
#if defined(__i386__) || defined(__x86_64__)
#include <cpuid.h>
#define CHELPER_X86 1
#endif

/* Vendor codes, as CpuVendorCodes.getVendorCode gives them. */
#define VENDOR_INTEL 1
#define VENDOR_AMD 2
#define VENDOR_VIA 3

enum { L0_INSTR, L0_DATA, L1_INSTR, L1_DATA, L2, CACHE_SLOTS = 6 };

static jintArray new_caches(JNIEnv *env, const jint *caches)
{
	jintArray array = (*env)->NewIntArray(env, CACHE_SLOTS);
	if (array != NULL)
		(*env)->SetIntArrayRegion(env, array, 0, CACHE_SLOTS, caches);
	return array;
}

static jstring new_string(JNIEnv *env, const char *text)
{
	return text != NULL ? (*env)->NewStringUTF(env, text) : NULL;
}

/* ---------------------------------------------------------------- Arm */

struct name_entry {
	int code;
	const char *name;
};

static const struct name_entry arm_implementers[] = {
	{0x41, "ARM"}, {0x42, "Broadcom"}, {0x43, "Cavium"}, {0x44, "DEC"},
	{0x46, "Fujitsu"}, {0x48, "HiSilicon"}, {0x49, "Infineon"}, {0x4D, "Motorola"},
	{0x4E, "NVIDIA"}, {0x50, "APM"}, {0x51, "Qualcomm"}, {0x53, "Samsung"},
	{0x56, "Marvell"}, {0x61, "Apple"}, {0x66, "Faraday"}, {0x69, "Intel"},
	{0x6D, "Microsoft"}, {0x70, "Phytium"}, {0xC0, "Ampere"},
};

/* The vendor is the "CPU implementer" of /proc/cpuinfo; part and vfpv4 do not change it. */
JNIEXPORT jstring JNICALL
Java_org_cynera_andinfo_model_NativeClass_getArmCpuVendorString(JNIEnv *env, jclass cls,
		jint implementer, jint part, jboolean vfpv4)
{
	size_t i;
	(void) cls; (void) part; (void) vfpv4;
	for (i = 0; i < sizeof(arm_implementers) / sizeof(arm_implementers[0]); i++)
		if (arm_implementers[i].code == implementer)
			return new_string(env, arm_implementers[i].name);
	return NULL;
}

/* Parses a sysfs cache size such as "32K" or "2048K" into bytes. */
static jint parse_size(const char *text)
{
	long value = 0;
	char unit = 0;
	if (sscanf(text, "%ld%c", &value, &unit) < 1)
		return 0;
	if (unit == 'K')
		value *= 1024;
	else if (unit == 'M')
		value *= 1024 * 1024;
	return (jint) value;
}

static int read_line(const char *path, char *buf, size_t size)
{
	FILE *file = fopen(path, "r");
	int ok;
	if (file == NULL)
		return 0;
	ok = fgets(buf, (int) size, file) != NULL;
	fclose(file);
	if (ok)
		buf[strcspn(buf, "\n")] = 0;
	return ok;
}

/* The kernel's view of cpu0's caches; returns how many L1/L2 sizes it found. */
static int read_sysfs_caches(jint *caches)
{
	char path[96], level[16], type[32], size[32];
	int index, found = 0;
	for (index = 0; index < 16; index++) {
		snprintf(path, sizeof(path), "/sys/devices/system/cpu/cpu0/cache/index%d/level", index);
		if (!read_line(path, level, sizeof(level)))
			break;
		snprintf(path, sizeof(path), "/sys/devices/system/cpu/cpu0/cache/index%d/type", index);
		if (!read_line(path, type, sizeof(type)))
			continue;
		snprintf(path, sizeof(path), "/sys/devices/system/cpu/cpu0/cache/index%d/size", index);
		if (!read_line(path, size, sizeof(size)))
			continue;
		if (strcmp(level, "1") == 0 && strcmp(type, "Instruction") == 0) {
			caches[L1_INSTR] = parse_size(size);
			found++;
		} else if (strcmp(level, "1") == 0 && strcmp(type, "Data") == 0) {
			caches[L1_DATA] = parse_size(size);
			found++;
		} else if (strcmp(level, "2") == 0) {
			caches[L2] = parse_size(size);
			found++;
		}
	}
	return found;
}

/* Cores whose L1 sizes are fixed by design: implementer, part, L1 instr. KB, L1 data KB. */
static const struct {
	int implementer, part, l1i, l1d;
} arm_l1_sizes[] = {
	{0x41, 0xC0F, 32, 32},	/* Cortex-A15 */
	{0x41, 0xD07, 48, 32},	/* Cortex-A57 */
	{0x41, 0xD08, 48, 32},	/* Cortex-A72 */
	{0x41, 0xD0A, 64, 64},	/* Cortex-A75 */
	{0x41, 0xD0B, 64, 64},	/* Cortex-A76 */
	{0x41, 0xD0C, 64, 64},	/* Neoverse N1 */
	{0x41, 0xD0D, 64, 64},	/* Cortex-A77 */
	{0x41, 0xD40, 64, 64},	/* Neoverse V1 */
	{0x41, 0xD44, 64, 64},	/* Cortex-X1 */
	{0x41, 0xD48, 64, 64},	/* Cortex-X2 */
	{0x41, 0xD49, 64, 64},	/* Neoverse N2 */
	{0x41, 0xD4F, 64, 64},	/* Neoverse V2 */
};

/*
 * Sizes per core for the given implementer and part: on Arm the kernel's cache description
 * first, else the fixed L1 sizes of the part. coreCount and vfpv4 are not needed for that.
 */
JNIEXPORT jintArray JNICALL
Java_org_cynera_andinfo_model_NativeClass_getARMCPUCaches(JNIEnv *env, jclass cls,
		jint implementer, jint part, jint coreCount, jboolean vfpv4)
{
	jint caches[CACHE_SLOTS] = {0};
	size_t i;
	(void) cls; (void) coreCount; (void) vfpv4;
#if defined(__arm__) || defined(__aarch64__)
	if (read_sysfs_caches(caches) > 0)
		return new_caches(env, caches);
#else
	(void) read_sysfs_caches;
#endif
	for (i = 0; i < sizeof(arm_l1_sizes) / sizeof(arm_l1_sizes[0]); i++) {
		if (arm_l1_sizes[i].implementer == implementer && arm_l1_sizes[i].part == part) {
			caches[L1_INSTR] = arm_l1_sizes[i].l1i * 1024;
			caches[L1_DATA] = arm_l1_sizes[i].l1d * 1024;
			return new_caches(env, caches);
		}
	}
	return NULL;
}

/* ---------------------------------------------------------------- architecture */

JNIEXPORT jstring JNICALL
Java_org_cynera_andinfo_model_NativeClass_getCpuArchitecture(JNIEnv *env, jclass cls)
{
	(void) cls;
#if defined(__x86_64__)
	return new_string(env, "x86_64");
#elif defined(__i386__)
	return new_string(env, "x86");
#elif defined(__aarch64__)
	return new_string(env, "AArch64");
#elif defined(__arm__) && defined(__ARM_ARCH)
	{
		char name[16];
		snprintf(name, sizeof(name), "ARMv%d", __ARM_ARCH);
		return new_string(env, name);
	}
#else
	{
		struct utsname uts;
		return uname(&uts) == 0 ? new_string(env, uts.machine) : NULL;
	}
#endif
}

/* ---------------------------------------------------------------- x86 */

#ifdef CHELPER_X86
/* Display family and model from CPUID leaf 1, with the extended fields folded in. */
static void x86_family_model(unsigned *family, unsigned *model)
{
	unsigned eax, ebx, ecx, edx;
	*family = *model = 0;
	if (!__get_cpuid(1, &eax, &ebx, &ecx, &edx))
		return;
	*family = (eax >> 8) & 0xF;
	*model = (eax >> 4) & 0xF;
	if (*family == 0xF)
		*family += (eax >> 20) & 0xFF;
	if (*family == 0x6 || *family >= 0xF)
		*model |= ((eax >> 16) & 0xF) << 4;
}

static const struct name_entry intel_family6[] = {
	{0x09, "Banias"}, {0x0D, "Dothan"}, {0x0E, "Yonah"},
	{0x0F, "Core"}, {0x16, "Core"}, {0x17, "Penryn"}, {0x1D, "Penryn"},
	{0x1A, "Nehalem"}, {0x1E, "Nehalem"}, {0x1F, "Nehalem"}, {0x2E, "Nehalem"},
	{0x25, "Westmere"}, {0x2C, "Westmere"}, {0x2F, "Westmere"},
	{0x2A, "Sandy Bridge"}, {0x2D, "Sandy Bridge"}, {0x3A, "Ivy Bridge"}, {0x3E, "Ivy Bridge"},
	{0x3C, "Haswell"}, {0x3F, "Haswell"}, {0x45, "Haswell"}, {0x46, "Haswell"},
	{0x3D, "Broadwell"}, {0x47, "Broadwell"}, {0x4F, "Broadwell"}, {0x56, "Broadwell"},
	{0x4E, "Skylake"}, {0x5E, "Skylake"}, {0x55, "Skylake"}, {0x8E, "Skylake"},
	{0x9E, "Skylake"}, {0xA5, "Skylake"}, {0xA6, "Skylake"}, {0x66, "Palm Cove"},
	{0x6A, "Sunny Cove"}, {0x6C, "Sunny Cove"}, {0x7D, "Sunny Cove"}, {0x7E, "Sunny Cove"},
	{0x8C, "Willow Cove"}, {0x8D, "Willow Cove"}, {0xA7, "Cypress Cove"},
	{0x8F, "Golden Cove"}, {0x97, "Golden Cove"}, {0x9A, "Golden Cove"},
	{0xB7, "Raptor Cove"}, {0xBA, "Raptor Cove"}, {0xBF, "Raptor Cove"}, {0xCF, "Raptor Cove"},
	{0xAA, "Redwood Cove"}, {0xAC, "Redwood Cove"}, {0xAD, "Redwood Cove"},
	{0xAE, "Redwood Cove"}, {0xBD, "Lion Cove"}, {0xC5, "Lion Cove"}, {0xC6, "Lion Cove"},
	{0x1C, "Bonnell"}, {0x26, "Bonnell"}, {0x27, "Saltwell"}, {0x35, "Saltwell"},
	{0x36, "Saltwell"}, {0x37, "Silvermont"}, {0x4A, "Silvermont"}, {0x4D, "Silvermont"},
	{0x5A, "Silvermont"}, {0x5D, "Silvermont"}, {0x4C, "Airmont"}, {0x75, "Airmont"},
	{0x5C, "Goldmont"}, {0x5F, "Goldmont"}, {0x7A, "Goldmont Plus"},
	{0x86, "Tremont"}, {0x8A, "Tremont"}, {0x96, "Tremont"}, {0x9C, "Tremont"},
	{0xBE, "Gracemont"}, {0xAF, "Crestmont"}, {0xB6, "Crestmont"},
};

static const char *intel_name(unsigned family, unsigned model)
{
	size_t i;
	if (family == 0x6) {
		for (i = 0; i < sizeof(intel_family6) / sizeof(intel_family6[0]); i++)
			if (intel_family6[i].code == (int) model)
				return intel_family6[i].name;
		return model < 0x0E ? "P6" : NULL;
	}
	if (family == 0xF)
		return "NetBurst";
	if (family == 0x5)
		return "P5";
	return NULL;
}

static const char *amd_name(unsigned family, unsigned model)
{
	switch (family) {
	case 0x6: return "K7";
	case 0xF: case 0x11: return "K8";
	case 0x10: case 0x12: return "K10";
	case 0x14: return "Bobcat";
	case 0x15:
		return model < 0x10 ? "Bulldozer" : model < 0x30 ? "Piledriver"
			: model < 0x60 ? "Steamroller" : "Excavator";
	case 0x16: return model < 0x30 ? "Jaguar" : "Puma";
	case 0x17:
		return model == 0x08 || model == 0x18 ? "Zen+" : model < 0x30 ? "Zen" : "Zen 2";
	case 0x19:
		return (model >= 0x10 && model < 0x20) || (model >= 0x60 && model < 0x80)
			|| (model >= 0xA0 && model < 0xB0) ? "Zen 4" : "Zen 3";
	case 0x1A: return "Zen 5";
	default: return NULL;
	}
}

/* Intel: the deterministic cache parameters of CPUID leaf 4. */
static int intel_caches(jint *caches)
{
	unsigned eax, ebx, ecx, edx, index;
	if (__get_cpuid_max(0, NULL) < 4)
		return 0;
	for (index = 0; index < 32; index++) {
		unsigned type, level;
		jint size;
		__cpuid_count(4, index, eax, ebx, ecx, edx);
		type = eax & 0x1F;
		if (type == 0)
			break;
		level = (eax >> 5) & 0x7;
		size = (jint) ((((ebx >> 22) & 0x3FF) + 1) * (((ebx >> 12) & 0x3FF) + 1)
			* ((ebx & 0xFFF) + 1) * (ecx + 1));
		if (level == 1 && type == 1)
			caches[L1_DATA] = size;
		else if (level == 1 && type == 2)
			caches[L1_INSTR] = size;
		else if (level == 2)
			caches[L2] = size;
	}
	return 1;
}

/* AMD and VIA: the L1 and L2 descriptions of CPUID leaves 0x80000005 and 0x80000006. */
static int amd_caches(jint *caches)
{
	unsigned eax, ebx, ecx, edx, max = __get_cpuid_max(0x80000000, NULL);
	if (max < 0x80000005)
		return 0;
	__cpuid(0x80000005, eax, ebx, ecx, edx);
	caches[L1_DATA] = (jint) ((ecx >> 24) & 0xFF) * 1024;
	caches[L1_INSTR] = (jint) ((edx >> 24) & 0xFF) * 1024;
	if (max >= 0x80000006) {
		__cpuid(0x80000006, eax, ebx, ecx, edx);
		caches[L2] = (jint) ((ecx >> 16) & 0xFFFF) * 1024;
	}
	return 1;
}
#endif

/* The microarchitecture of this machine's CPU, by the vendor code's tables; NULL if unknown. */
JNIEXPORT jstring JNICALL
Java_org_cynera_andinfo_model_NativeClass_getX86MicroArchitecture(JNIEnv *env, jclass cls,
		jint vendor)
{
	(void) cls;
#ifdef CHELPER_X86
	{
		unsigned family, model;
		x86_family_model(&family, &model);
		if (vendor == VENDOR_INTEL)
			return new_string(env, intel_name(family, model));
		if (vendor == VENDOR_AMD)
			return new_string(env, amd_name(family, model));
	}
#else
	(void) env; (void) vendor;
#endif
	return NULL;
}

/* This machine's cache sizes per core, read with CPUID the vendor's way; NULL if it cannot say. */
JNIEXPORT jintArray JNICALL
Java_org_cynera_andinfo_model_NativeClass_getX86CPUCaches(JNIEnv *env, jclass cls, jint vendor)
{
	(void) cls;
#ifdef CHELPER_X86
	{
		jint caches[CACHE_SLOTS] = {0};
		int ok = 0;
		if (vendor == VENDOR_INTEL)
			ok = intel_caches(caches);
		else if (vendor == VENDOR_AMD || vendor == VENDOR_VIA)
			ok = amd_caches(caches);
		if (ok)
			return new_caches(env, caches);
	}
#else
	(void) env; (void) vendor;
#endif
	return NULL;
}
