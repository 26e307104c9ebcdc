/*
 * Reads the GPU's current, minimum and maximum clock once, at construction, from vendor-specific
 * sysfs and debugfs files. Each value comes from an ordered chain of candidate files in which the
 * first positive reading wins, and most readings are scaled down by 1,000 or 1,000,000.
 * readAvailableFrequencies fills minFrequency and maxFrequency together from a list of rates, so
 * the min chain, which runs first, can settle the max as well and make the max chain return early.
 * When no source gives a positive reading, the value is left non-positive.
 */
package org.cynera.andinfo.model.cpu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.IoUtils;
import org.cynera.andinfo.util.StringUtils;

/**
 * Provides sys-fs querying for GPU clock frequencies.
 *
 */
public class GpuInfo {

	/**
	 * Holds -1 when none of the current-clock files gives a positive value.
	 */
	private long currentFrequency;
	private long minFrequency;
	private long maxFrequency;

	public GpuInfo() {
		load();
	}

	/**
	 * Unscaled read, used for the Mali clock file.
	 */
	private long readFrequency(String filePath) {
		return readHz(filePath);
	}

	/**
	 * Only positive readings are divided, so the -1 for an empty file passes through unchanged;
	 * e.g. 450000000 with divisor 1,000,000 gives 450.
	 */
	private long readScaledFrequency(String filePath, int divisor) {
		long freq = readHz(filePath);
		if (freq > 0) {
			freq /= divisor;
		}
		return freq;
	}

	private long readHz(String filePath) {
		long hz;
		String s = IoUtils.readFirstLine(filePath);
		// An empty first line maps to -1, so callers can test for a positive value.
		if (StringUtils.isEmpty(s)) {
			hz = -1;
		} else {
			hz = AppUtils.parseLongSafe(s);
		}
		return hz;
	}

	private boolean readAvailableFrequencies(String filePath) {
		// Skipped once both bounds are known. It always sets both fields together, with raw values
		// that callers divide when needed, and says whether it did.
		if (maxFrequency > 0 && minFrequency > 0) {
			return false;
		}

		String text = IoUtils.readFirstLine(filePath);
		if (StringUtils.isEmpty(text)) {
			return false;
		}

		// Split into values separated by whitespace
		String[] parts = StringUtils.splitWords(text);
		if (parts.length == 0) {
			return false;
		}

		List<Long> values = new ArrayList<>();
		for (String part : parts) {
			long value = AppUtils.parseLongSafe(part);
			// Tokens that do not parse to a positive number are dropped.
			if (value > 0) {
				values.add(value);
			}
		}

		if (values.size() == 0) {
			return false;
		}

		// Sorting yields the extremes, e.g. "450000000 100000000 200000000" gives min 100000000
		// and max 450000000.
		Collections.sort(values);
		minFrequency = values.get(0);
		maxFrequency = values.get(values.size() - 1);
		return true;
	}

	private void load() {
		// Min runs before max because a rate list read during the min chain also sets max.
		currentFrequency = readCurrentFrequency();
		loadMinFrequency();
		loadMaxFrequency();
	}

	private long readCurrentFrequency() {
		long frequency;

		// The sources are tried in this order, and the first positive value is returned.
		frequency = readScaledFrequency("/sys/class/kgsl/kgsl-3d0/gpuclk", 1_000_000);
		if (frequency > 0) {
			return frequency;
		}

		frequency = readFrequency("/sys/class/misc/mali0/device/clock");
		if (frequency > 0) {
			return frequency;
		}

		frequency = readScaledFrequency("/sys/kernel/debug/clock/virt_38400000_ck/sys_clkin_ck/dpll_per_ck/dpll_per_x2_ck/dpll_per_m7x2_ck/gpu_fck/rate", 1_000_000);
		if (frequency > 0) {
			return frequency;
		}

		frequency = readScaledFrequency("/sys/class/devfreq/dfrgx/cur_freq", 1000);
		if (frequency > 0) {
			return frequency;
		}

		frequency = readScaledFrequency("/sys/kernel/tegra_gpu/gpu_rate", 1_000_000);
		if (frequency > 0) {
			return frequency;
		}

		frequency = readScaledFrequency("/sys/class/devfreq/devfreq-vpu.0/cur_freq", 1000);
		if (frequency > 0) {
			return frequency;
		}

		return -1;
	}

	private void loadMinFrequency() {
		if (minFrequency > 0) {
			return;
		}

		// The kgsl step may fill both bounds from the available-frequencies list, which is why
		// loadMaxFrequency checks its own field first.
		loadMinFromKgsl();
		if (minFrequency > 0) {
			return;
		}

		// Values from the Mali dvfs_table are kept without dividing.
		loadFromDvfsTable();
		if (minFrequency > 0) {
			return;
		}

		// This is a direct assignment, so a failed read leaves -1 here before the next fallback
		// runs.
		minFrequency = readScaledFrequency("/sys/class/devfreq/dfrgx/min_freq", 1000);
		if (minFrequency > 0) {
			return;
		}

		loadFromTegra();
		if (minFrequency > 0) {
			return;
		}

		minFrequency = readScaledFrequency("/sys/class/devfreq/devfreq-vpu.0/min_freq", 1000);
	}

	private void loadMaxFrequency() {
		if (maxFrequency > 0) {
			return;
		}

		loadMaxFromKgsl();
		if (maxFrequency > 0) {
			return;
		}

		loadFromDvfsTable();
		if (maxFrequency > 0) {
			return;
		}

		maxFrequency = readScaledFrequency("/sys/class/devfreq/dfrgx/max_freq", 1000);
		if (maxFrequency > 0) {
			return;
		}

		loadFromTegra();
		if (maxFrequency > 0) {
			return;
		}

		maxFrequency = readScaledFrequency("/sys/class/devfreq/devfreq-vpu.0/max_freq", 1000);
	}

	private void loadMinFromKgsl() {
		String minFreq = IoUtils.readFirstLine("/sys/class/kgsl/kgsl-3d0/devfreq/min_freq");
		if (StringUtils.isEmpty(minFreq)) {
			// The devfreq file is preferred, and the min_gpuclk file is read only when the devfreq
			// file gives an empty line.
			minFreq = IoUtils.readFirstLine("/sys/class/kgsl/kgsl-3d0/min_gpuclk");
		}

		if (StringUtils.isEmpty(minFreq)) {
			if (readAvailableFrequencies("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies")) {
				// The list values come in raw and are scaled here, e.g. 100000000 becomes 100.
				maxFrequency /= 1_000_000;
				minFrequency /= 1_000_000;
			}
		} else {
			// A non-positive result is left undivided, which lets the next fallback in
			// loadMinFrequency run.
			minFrequency = AppUtils.parseLongSafe(minFreq);
			if (minFrequency > 0) {
				minFrequency /= 1_000_000;
			}
		}
	}

	private void loadMaxFromKgsl() {
		String maxFreq = IoUtils.readFirstLine("/sys/class/kgsl/kgsl-3d0/devfreq/max_freq");
		if (StringUtils.isEmpty(maxFreq)) {
			maxFreq = IoUtils.readFirstLine("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
		}

		if (StringUtils.isEmpty(maxFreq)) {
			if (readAvailableFrequencies("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies")) {
				maxFrequency /= 1_000_000;
				minFrequency /= 1_000_000;
			}
		} else {
			maxFrequency = AppUtils.parseLongSafe(maxFreq);
			if (maxFrequency > 0) {
				maxFrequency /= 1_000_000;
			}
		}
	}

	private void loadFromDvfsTable() {
		// The return value is not used here, because the callers test the fields themselves.
		readAvailableFrequencies("/sys/class/misc/mali0/device/dvfs_table");
	}

	private void loadFromTegra() {
		if (readAvailableFrequencies("/sys/kernel/tegra_gpu/gpu_available_rates")) {
			maxFrequency /= 1_000_000;
			minFrequency /= 1_000_000;
		}
	}

	/**
	 * Returns raw GPU current (loading) frequency
	 * @return GPU clock, or -1 when unknown
	 */
	public long getCurrentFrequency() {
		return currentFrequency;
	}

	/**
	 * Returns raw GPU minimum frequency
	 * @return GPU clock
	 */
	public long getMinFrequency() {
		return minFrequency;
	}

	/**
	 * Returns raw GPU max frequency
	 * @return GPU clock
	 */
	public long getMaxFrequency() {
		return maxFrequency;
	}

}
