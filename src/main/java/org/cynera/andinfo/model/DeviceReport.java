/*
 * Gathers device facts into eight titled sections (system, hardware, storage, network, battery,
 * camera, sensors, thermal) and renders any of them as plain text or an HTML table. The collect
 * methods build lists of ReportItem rows with the ReportBuilder helpers. ReportTask copies those
 * lists into the section fields when a section is still empty, then calls renderSection for each
 * selected section on a background thread. One shared instance, obtained through getInstance,
 * holds the sections, a lazily created CpuInfo2 and the GPU strings restored from preferences, so
 * a second report reuses what the first one collected.
 */
package org.cynera.andinfo.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cynera.andinfo.R;
import org.cynera.andinfo.fragment.SensorDetailFragment;
import org.cynera.andinfo.fragment.StorageDetailFragment;
import org.cynera.andinfo.fragments.ThermalFragment;
import org.cynera.andinfo.model.battery.BatteryReceiver;
import org.cynera.andinfo.model.cpu.CpuInfo2;
import org.cynera.andinfo.model.cpu.CpuInfo3;
import org.cynera.andinfo.model.cpu.DisplayInfo;
import org.cynera.andinfo.model.sensor.SensorInfoList;
import org.cynera.andinfo.model.storage.StatFsInfo;
import org.cynera.andinfo.model.storage.StorageEntry;
import org.cynera.andinfo.model.storage.StorageUtils;
import org.cynera.andinfo.model.telephony.WifiStatus;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.IoUtils;

/**
 * DeviceReport.java
 *
 * Device report data holder, model
 */
public class DeviceReport extends ReportBuilder {
    /**
     * Sections live on the singleton and are filled only while empty, so their contents persist
     * between reports; each title resource id also picks the rendering branch in renderSection.
     */
    final ReportSection systemSection = new ReportSection(R.string.l_n_system);
    final ReportSection hardwareSection = new ReportSection(R.string.l_n_hardware);
    final ReportSection networkSection = new ReportSection(R.string.l_n_network);
    final ReportSection batterySection = new ReportSection(R.string.l_n_battery);
    final ReportSection cameraSection = new ReportSection(R.string.l_n_camera);
    final ReportSection thermalSection = new ReportSection(R.string.l_n_thermal);
    /**
     * Entries here must be ReportItems whose tag carries the sensor entry, because renderSection
     * casts each item and passes getTag to SensorDetailFragment.
     */
    final ReportSection sensorSection = new ReportSection(R.string.l_n_sensors);
    /**
     * Unlike the other sections, this one holds StorageEntry objects from StorageScanner rather
     * than ReportItems.
     */
    final ReportSection storageSection = new ReportSection(R.string.l_n_storage);

    public int thermalSource;
    /**
     * Stays null until the first collectCpu call creates it through ensureCpuInfo.
     */
    private CpuInfo2 cpuInfo;
    /**
     * volatile is required for the double-checked locking in getInstance, so a thread that reads
     * it without the lock sees a fully constructed object.
     */
    private static volatile DeviceReport instance;

    public ReportSection getStorageSection() {
        return storageSection;
    }

    public ReportSection getNetworkSection() {
        return networkSection;
    }

    public ReportSection getBatterySection() {
        return batterySection;
    }

    public ReportSection getCameraSection() {
        return cameraSection;
    }

    public ReportSection getThermalSection() {
        return thermalSection;
    }

    /**
     * Returns the same ReportSection object, typed as ArrayList.
     */
    public ArrayList getSensorSection() {
        return sensorSection;
    }

    public ReportSection getSystemSection() { return systemSection; }
    public ReportSection getHardwareSection() { return hardwareSection; }
    public CpuInfo2 getCpuInfo() { return cpuInfo; }

    /**
     * Private so that instances come only from getInstance.
     */
    private DeviceReport(Context context) {
        super(context);

        // Restore the GPU info stored in preferences
        CpuInfo2.gpuVendor = AppUtils.getDefaultPrefs(context).getString("pref_gpu_vendor", null);
        // A key missing from preferences yields null, and collectCpu's addRes then shows the
        // unknown value for that row; the fields are static, so every CpuInfo2 user sees the same
        // strings.
        CpuInfo2.gpuRenderer = AppUtils.getDefaultPrefs(context).getString("pref_gpu_renderer", null);
    }

    public static DeviceReport getInstance(Context context) {
        // The volatile field is read once into a local, so the fast path needs no lock.
        DeviceReport localRef = instance;
        if (localRef == null) {
            synchronized (DeviceReport.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                localRef = instance;
                if (localRef == null) {
                    // Only the first caller's context is used, and it is reduced to the
                    // application context so the long-lived singleton does not keep the caller's
                    // own context.
                    instance = localRef = new DeviceReport(context.getApplicationContext());
                }
            }
        }
        return localRef;
    }

    /**
     * Convert the list to a string
     *
     * @param section Required Report Section
     * @param html True for HTML output, false for plain text
     */

    final String renderSection(ReportSection section, boolean html) {
		// Builds one section as a string: an uppercased title, then one line or row per entry,
		// with formats chosen once by the html flag and reused by each branch below.
		StringBuilder builder = new StringBuilder();
        String titleFormat, categoryFormat, sectionFormat;

        CharSequence title = context.getString(section.getTitleRes()).toUpperCase();

        if (html) {
            builder.append("<center><H2>").append(title).append("</H2></center>");
            builder.append("<table>");

            titleFormat    = "<tr><td>%s</td><td>%s</td></tr>";
            categoryFormat = "<tr><td colspan=2><b>%s</b></td></tr>";
            // In HTML a section separator is an empty two-cell row; in plain text it is a bare
            // newline.
            sectionFormat  = String.format(titleFormat, "&nbsp;", "");
        } else {
            builder.append("[").append(title).append("]\n");

            titleFormat    = "%s : %s\n";
            categoryFormat = "<%s>\n";
            sectionFormat  = "\n";
        }

        // An empty section still runs the switch below over no entries, so the default branch adds
        // its trailing separator after the "No Data" line.
        if (section.isEmpty())
            builder.append(String.format(categoryFormat, "No Data"));

		switch (section.getTitleRes()) {
            // Storage entries are StorageEntry, not ReportItem. Passing a ReportSection of
            // another type here fails the cast.
            case R.string.l_n_storage: {
                StorageDetailFragment fragment = new StorageDetailFragment();
                // Keeps a literal %s slot for fragment.format to fill; in plain text this gives
                // "Filename : %s\n".
                String nextLine = String.format(titleFormat, "Filename", "%s");

                // Child partitions use these formats; in plain text each child line is the parent
                // line format indented by a tab, e.g. "\t%s : %s\n".
                String cont = (html) ? "<tr><td class = append>%s</td><td td class = append>%s</td></tr>" :
                                       "\t" + titleFormat;

				String entrySep = String.format(cont, "Filename", "%s");

                for (Iterator iterator = section.iterator(); iterator.hasNext(); ) {
					StorageEntry entry = (StorageEntry)iterator.next();

					fragment.setPartition(entry);
                    builder.append(fragment.format(titleFormat, nextLine));
                    builder.append(sectionFormat);

                    // Children are skipped when the only child is a disk
                    if (entry.getChildCount() != 1 ||
                        !entry.getChild(0).isDisk())
                        for (int i = 0; i < entry.getChildCount(); i++) {
                            fragment.setPartition(entry.getChild(i));
                            builder.append(fragment.format(cont, entrySep)).append(sectionFormat);
                        }
                }
            }
            break;

            case R.string.l_n_sensors: {
                if (!html) {
                    // In plain text, sensor headers drop the angle brackets, so a header prints as
                    // "Name\n" instead of "<Name>\n".
                    categoryFormat = "%s\n";
                }
                SensorDetailFragment fragment = new SensorDetailFragment();
                for (Iterator iterator = section.iterator(); iterator.hasNext(); ) {
					// Each entry must be a ReportItem; only its tag is passed on, and the fragment
					// produces the lines.
					fragment.setSensorEntry(((ReportItem)iterator.next()).getTag());
                    builder.append(fragment.format(titleFormat, categoryFormat)).append(sectionFormat);
                }
            }
		    break;

            default:
				// Stays true only until the first header, so the first header gets no separator
				// before it while every later header does.
				boolean newSub = true;
				for (Iterator iterator1 = section.iterator(); iterator1.hasNext(); ) {
					ReportItem reportItem = (ReportItem)iterator1.next();
					String reportTitle = reportItem.getTitle().toString();
					// Integer.MAX_VALUE is the style that marks a header row; only its title is
					// printed and its value is ignored.
					if (reportItem.getStyle() == Integer.MAX_VALUE) {
						// Category header
						if (!newSub) {
                            builder.append(sectionFormat);
						}
						builder.append(String.format(categoryFormat, reportTitle));
						newSub = false;
					} else {
						// Newlines in values are flattened, so "/data\n1 GB/8 GB" prints as "/data
						// - 1 GB/8 GB".
						builder.append(String.format(titleFormat, reportTitle,
						reportItem.getValue().replace("\n", " - ")));
					}
				}
				builder.append(sectionFormat);
			break;
		}

		if (html) {
            builder.append("</table>");
        }

		return builder.toString();
    }

    final synchronized void loadBattery() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        final Intent batteryIntent =
        context.registerReceiver(null, filter);
        final BatteryReceiver receiver = new BatteryReceiver(context);
        receiver.updateFromIntent(context, batteryIntent);
    }

    /**
     * Creates CpuInfo2 once per singleton; its only shown caller, collectCpu, is synchronized, so
     * two threads cannot both create it.
     */
    private void ensureCpuInfo() {
        if (cpuInfo == null) {
            cpuInfo = new CpuInfo2(context.getResources());
        }
    }

    /**
     * Builds and returns a list of device phone info
     *
     * @return list;           ArrayList of ReportItem objects containing 1 or more entries in Phone Report Section
     */
    public synchronized ArrayList collectPhone() {
        // Each row goes through addRes, which puts the unknown value in place of null or empty
        // values, or through addResIfKnown, which leaves the row out entirely when the Build field
        // is the literal "unknown".
        final ArrayList list = new ArrayList<>();

        addRes(list, R.string.phone_model, Build.MODEL, 5);
        addRes(list, R.string.phone_manufacturer, Build.MANUFACTURER);
        addRes(list, R.string.phone_brand, Build.BRAND);
        addResIfKnown(list, R.string.system_device, Build.DEVICE);
        addRes(list, R.string.phone_product, Build.PRODUCT);
        addRes(list, R.string.phone_build_id, Build.DISPLAY);
        addRes(list, R.string.phone_hardware, Build.HARDWARE);
        addRes(list, R.string.phone_android_version,
                Build.VERSION.RELEASE + " " + Build.VERSION.CODENAME);
        addRes(list, R.string.phone_codename, DeviceUtils.getCodename());
        addRes(list, R.string.phone_api_level, String.valueOf(Build.VERSION.SDK_INT));
        addResIfKnown(list, R.string.phone_board, Build.BOARD);
        addResIfKnown(list, R.string.phone_bootloader, Build.BOOTLOADER);
        // getRadioVersion may return null, which prints as the unknown value.
        addRes(list, R.string.phone_radio, DeviceUtils.getRadioVersion());
        addRes(list, R.string.phone_serial_number, Build.SERIAL);
        addRes(list, R.string.phone_kernel, System.getProperty("os.name") + " " +
                System.getProperty("os.version"));
        addRes(list, R.string.phone_os_architecture, System.getProperty("os.arch"));
        addRes(list, R.string.phone_java_vm, System.getProperty("java.vm.name") + " " +
                System.getProperty("java.vm.version"));
        addRes(list, R.string.phone_vm_library, System.getProperty("java.specification.name") + " " +
                System.getProperty("java.specification.version"));
        // Prints "true" if the binary exists in any of the fixed paths DeviceUtils checks,
        // otherwise "false".
        addRes(list, R.string.phone_is_rooted, String.valueOf(DeviceUtils.hasRootBinary("su")));
        addRes(list, R.string.phone_fingerprint, Build.FINGERPRINT);

        return list;
    }

    /**
     * Generates and delivers device report
     * May take long time, so it is implemented in an AsyncTask
     *
     * @param selectedSections Array containing YES/NO value for each section, in
     *        following order: Phone, Cpu, Storage, Network, Battery,
     *        Camera, Sensors, Thermal
     * @param html Set to True for HTML type report, False for plain text report
     * @param listener Listener that delivers the generated report
     */

    public void generateReport(boolean[] selectedSections,
         boolean html, ReportListener listener) {
        // Returns at once; the report reaches listener.onResult only after ReportTask has
        // finished. Each flag is matched by index to the section array that ReportTask builds.
        new ReportTask(this, html, selectedSections, listener).execute(new Void[0]);
    }

    /**
     * Builds and returns a list of device cpu info
     *
     * @return list;           ArrayList of ReportItem objects containing 1 or more entries in CPU Report Section
     */
    public synchronized ArrayList collectCpu() {
        // Builds three groups, CPU, GPU and Memory, each started by a header row with style
        // Integer.MAX_VALUE.
        final ArrayList list = new ArrayList<>();
        ensureCpuInfo();

        final DisplayInfo displayInfo = new DisplayInfo(context);

        addEntry(list, "CPU", null, Integer.MAX_VALUE);
        // The processor row is added only when a model string exists, with each "Processor "
        // removed from it; otherwise the SOC chipset row takes style 4 instead.
        if (!TextUtils.isEmpty(cpuInfo.cpuModel)) {
            addResValue(list, R.string.phone_processor,
            cpuInfo.cpuModel.replace("Processor ", ""), 4);
            addText(list, "SOC Chipset", cpuInfo.socName);
        } else {
            addText(list, "SOC Chipset", cpuInfo.socName, 4);
        }
        addTextOrUnknown(list, "Vendor", cpuInfo.getVendor());
        addTextOrUnknown(list, "Architecture", NativeClass.getCpuArchitecture());
        addText(list, "Big.LITTLE", CpuInfo3.getSchedulerName(cpuInfo.clusterCount));
        addTextOrUnknown(list, "Microarchitecture", cpuInfo.describe());
        addTextOrUnknown(list, "CPU Revision", cpuInfo.cpuRevision);
        if (cpuInfo.processNm > 0)
            addEntry(list, "CPU Process", cpuInfo.processNm + " nm");

        addTextOrUnknown(list, "Cores", Integer.toString(cpuInfo.coreCount));

        // Frequencies are divided by 1000 with integer division, so 300000 and 2841600 print as
        // "300 Mhz - 2841 MHz"; the row is skipped unless both values are positive.
        if (cpuInfo.minFreq > 0 && cpuInfo.maxFreq > 0)
            addEntry(list, "CPU Clock Range", cpuInfo.minFreq / 1000 + " Mhz - "
                + cpuInfo.maxFreq / 1000 + " MHz", 1);

        addText(list, "L0 instr. cache", cpuInfo.getCaches().l0InstructionCache);

        addText(list, "L0 data cache", cpuInfo.getCaches().l0DataCache);

        addText(list, "L1 instr. cache", cpuInfo.getCaches().l1InstructionCache);

        addText(list, "L1 data cache", cpuInfo.getCaches().l1DataCache);

        addText(list, "L2 cache", cpuInfo.getCaches().l2Cache);

        addTextOrUnknown(list, "Scaling Governor", cpuInfo.scalingGovernor);
        addTextOrUnknown(list, "Instruction Sets", DeviceUtils.getAbis());
        addEntry(list, "GPU", null, Integer.MAX_VALUE);

        addRes(list, R.string.phone_gpu_vendor, CpuInfo2.gpuVendor);
        addRes(list, R.string.phone_gpu_renderer, CpuInfo2.gpuRenderer);

        if (cpuInfo.gpuClock > 0)
            addEntry(list, "GPU Clock Speed", cpuInfo.gpuClock + " Mhz");

        if (cpuInfo.gpuMinClock > 0 && cpuInfo.gpuMaxClock > 0)
            addEntry(list, "GPU Clock Range",
            cpuInfo.gpuMinClock + " Mhz - " + cpuInfo.gpuMaxClock + " MHz");
        // The GL ES version string comes from the ActivityManager's device configuration.
        addTextOrUnknown(list, "OpenGL Version", "ES " + AppUtils.getActivityManager(context).getDeviceConfigurationInfo().getGlEsVersion());
        addTextOrUnknown(list, "Screen Resolution",
            String.format("%s x %s", displayInfo.getWidthPixels(), displayInfo.getHeightPixels()));
        addTextOrUnknown(list, "Refresh Rate", String.format("%.1f Hz", displayInfo.getRefreshRate()));
        addTextOrUnknown(list, "Screen Density", displayInfo.getDensityDpi() + " dpi (" + displayInfo.getDensity() + " x DIP)");
        addTextOrUnknown(list, "Pixel Density", displayInfo.describeDensity());
        addTextOrUnknown(list, "xdpi / ydpi", Math.round((displayInfo.getDisplayMetrics().xdpi)) + " / " + Math.round((displayInfo.getDisplayMetrics().ydpi)) + " dpi");
        addTextOrUnknown(list, "Screen Size", displayInfo.describeSize());

        addEntry(list, "Memory", null, Integer.MAX_VALUE);
        final int available = DeviceUtils.getAvailableMemoryMb(context);
        final long total  = CpuInfo3.readTotalMemory();
        addTextOrUnknown(list, "Installed RAM", CpuInfo3.formatMemory(total));
        addTextOrUnknown(list, "Total RAM", total + " MiB");
        // The percentage uses long arithmetic because total is a long: with 1500 available and
        // 3800 total, 150000 / 3800 gives 39.
        addTextOrUnknown(list, "Available RAM", available + " MiB (" + available * 100 / total + "%)");
        final String path = Environment.getDataDirectory().getAbsolutePath();
        final StatFsInfo statFsInfo = StorageUtils.readFsStats(path);
        if (StatFsInfo.isValid(statFsInfo)) {
            // The newline between the path and the used/total sizes is turned into " - " when the
            // section is rendered.
            addEntry(list, "Internal Storage Data Directory", String.format("%s\n%s/%s", path,
                    AppUtils.formatBytes(statFsInfo.size - statFsInfo.freeSize, false),
                    AppUtils.formatBytes(statFsInfo.size, false)));
        }
        // The external entry is added only when storage is mounted and its statistics are valid.
        if (IoUtils.isExternalStorageMounted()) {
            final String pathExt = Environment.getExternalStorageDirectory().getAbsolutePath();
            final StatFsInfo statFsInfoExt = StorageUtils.readFsStats(pathExt);
            if (StatFsInfo.isValid(statFsInfoExt)) {
                addEntry(list, "External Storage Directory", String.format("%s\n%s/%s", pathExt,
                    AppUtils.formatBytes(statFsInfoExt.size - statFsInfoExt.freeSize, false),
                    AppUtils.formatBytes(statFsInfoExt.size, false)));
            }
        }
        return list;
    }

    /**
     * Builds and returns a list of device network info
     *
     * @return list; ArrayList of ReportItem objects containing 1 or more
     * entries in Network Report Section
     */

    public synchronized ArrayList collectNetwork() {
        final ArrayList list = new ArrayList<>();
        final WifiStatus wifiStatus = WifiStatus.create(context);

        // With a null value this header row carries the unknown value, but renderSection prints
        // only its title for headers.
        addTextOrUnknown(list, "Wi-Fi", null, Integer.MAX_VALUE);
        addTextOrUnknown(list, "State", wifiStatus.getWifiState());

        // The detail rows are added only when Wi-Fi is not disabled, and addText leaves out any
        // that are empty.
        if (!wifiStatus.isWifiDisabled()) {
            addText(list, "MAC Address", wifiStatus.getMacAddress());
            addText(list, "SSID", wifiStatus.getSsid());
            addText(list, "BSSID", wifiStatus.getBssid());
            addText(list, "Hidden SSID", wifiStatus.getHiddenSsid());
            addText(list, "Signal Strength", wifiStatus.getSignalStrength());
            addText(list, "Link Speed", wifiStatus.getLinkSpeed());
            addText(list, "Frequency", wifiStatus.getChannel());
            addText(list, "Network ID", wifiStatus.getNetworkId());
            addText(list, "IP6 Address", wifiStatus.getIpv6Address());
            addText(list, "IP4 Address", wifiStatus.getIpAddress());
            addText(list, "Gateway", wifiStatus.getGateway(), 2);
            addText(list, "Netmask", wifiStatus.getNetmask());
            addText(list, "DNS1", wifiStatus.getDns1());
            addText(list, "DNS2", wifiStatus.getDns2());
            addText(list, "Lease Duration", wifiStatus.getLeaseDuration());
            addText(list, "5 GHz Band", wifiStatus.getBand5GHz());
            addText(list, "Wi-Fi Direct", wifiStatus.getDirectSupport());
            addText(list, "Host Name", wifiStatus.getHostname());
        }

        List slots = org.cynera.andinfo.model.telephony.SimInfoCollector.newInstance(context).getSlots();

        // Support Multiple Slots
        for (org.cynera.andinfo.model.telephony.SimInfo simInfo :
                (List<org.cynera.andinfo.model.telephony.SimInfo>) slots) {
            // Each SIM slot gets its own header; a slot marked unavailable shows only its phone
            // type.
            addTextOrUnknown(list, simInfo.title, null, Integer.MAX_VALUE);
            addTextOrUnknown(list, "Phone Type", simInfo.phoneType);
            if (!simInfo.unavailable) {
                addText(list, "Operator Name", simInfo.operatorName);
                addText(list, "Operator Code", simInfo.operatorCode);
                addText(list, "Operator Country Iso Code", simInfo.operatorCountryIso);
                addText(list, "Operator Country", simInfo.operatorCountry);
                addText(list, "Provider Name", simInfo.providerName);
                addText(list, "Provider Code", simInfo.providerCode);
                addText(list, "Provider Country Iso Code", simInfo.providerCountryIso);
                addText(list, "Provider Country", simInfo.providerCountry);
                addText(list, "SIM State", simInfo.simState);
                addText(list, "Network Type", simInfo.networkType);
                addText(list, "Data Connection State", simInfo.dataConnectionState);
                addText(list, "Data Activity", simInfo.dataActivity);
                addText(list, "Is Roaming", simInfo.roaming);
                addText(list, "ICC Card", simInfo.iccCard);
            }
        }

        // With no slots at all, a telephony header and an unknown phone type still appear.
        if (slots.isEmpty()) {
            addRes(list, R.string.phone_sep_telephony, null, Integer.MAX_VALUE);
            addTextOrUnknown(list, "Phone Type", null);
        }

        return list;
    }

    /**
     * Builds and returns a list of device camera info
     *
     * @return list;           ArrayList of ReportItem objects containing 1
     * or more entries in Camera Report Section
     */
    public synchronized ArrayList collectCamera() {
        ArrayList list = new ArrayList<>();
        // The list is passed to the CameraModule constructor and returned; nothing else in this
        // method adds to it.
        new org.cynera.andinfo.model.camera.CameraModule(context, list);
        return list;
    }

    /**
     * Builds and returns a list of device sensor info
     *
     * @return list;           ArrayList of ReportItem objects containing 1
     * or more entries in Sensor Report Section
     */
    public synchronized ArrayList collectSensors() {
        ArrayList list = new ArrayList<>();
        // The list is passed to the SensorInfoList constructor and returned; renderSection later
        // expects tagged ReportItems in it.
        new SensorInfoList(context, list);
        return list;
    }

    /**
     * Builds and returns a list of device thermal info
     *
     * @return list;           ArrayList of ReportItem objects containing 1
     * or more entries in Thermal Report Section
     */
    public synchronized ArrayList collectThermal() {
        // Entries come from ThermalFragment.loadSensors, which receives the list.
        ArrayList list = new ArrayList<>();
        // thermalSource keeps the value returned by loadSensors for later readers.
        thermalSource = ThermalFragment.loadSensors(list);
        return list;
    }
}
