/*
 * Identifies the device's system-on-chip and formats memory sizes for display. getSocId runs a
 * fixed order of checks and returns the first matching numeric id, or 0. The checks cover
 * device-model tables chosen by CPU implementer and maker id, sysfs files, the ARM CPU snapshot's
 * strings, the inherited build board, hardware and model strings, and finally the captured GPU
 * vendor and renderer and the CPU part. getSocName turns such an id into a display name and, for
 * some ids, records a big/little core layout in the instance fields. readTotalMemory yields total
 * RAM in MiB, the unit that roundMemory and formatMemory take, and formatMemory renders the
 * rounded size as MiB or GiB text.
 */
package org.cynera.andinfo.model.cpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.IoUtils;

/**
 * Extends BuildProperties, which supplies the static board, hardware, device and model strings
 * that getSocId and roundMemory read through this class. One instance holds the CPU snapshot, core
 * count and GPU clock that identification needs. It also holds the core layout fields that
 * getSocName fills in.
 */
public class CpuInfo3 extends BuildProperties {
  /**
   * These copy the values of CpuInfo2.gpuVendor and CpuInfo2.gpuRenderer once, when the object is
   * built. Later changes to those statics are not seen by the GPU fallback in getSocId, so they
   * must already hold their values when the constructor runs.
   */
  private final String glVendor = CpuInfo2.gpuVendor;
  private final String glRenderer = CpuInfo2.gpuRenderer;

  /**
   * Built in the constructor from the ArmCpuInfo. getSocId reads its implementer and part numbers
   * and its hardware, chipName and msmHardware strings, and it trims and uppercases each string
   * before any comparison.
   */
  private final ArmCpuSnapshot props;
  /**
   * Supplied by the caller and read only through getGpuClock. getSocId compares it with exactly
   * 450 for Adreno 320 on four cores and with exactly 578 for Adreno 330, each time choosing
   * between two ids.
   */
  private final long gpuClock;
  /**
   * CPU count from the caller. The GPU fallback in getSocId uses it to split Adreno 203, 304, 305,
   * 320 and 405 by 2, 4 or 8 cores. With a count that none of those tests lists, that Adreno model
   * gets no id from the GPU block.
   */
  private final int coreCount;


  /**
   * coreCount and gpuClock are assigned before the snapshot is built. The field initializers for
   * glVendor and glRenderer have already run by then. So the snapshot receives this object with
   * every field set except props itself.
   */
  public CpuInfo3(final ArmCpuInfo armInfo, final int ncpus, final long gpuClock) {
    coreCount = ncpus;
    this.gpuClock = gpuClock;
    props = new ArmCpuSnapshot(this, armInfo);
  }

  /**
   * Starts at -1 and keeps that value until getSocName meets an id that calls setCoreLayout. Ids
   * without a layout leave this field and the four below untouched, so after several calls the
   * fields hold the layout of the last id that had one.
   */
  public int coreGroups = -1;
  /**
   * These core counts and type names are written together by setCoreLayout. For example, id 4006
   * stores 4 and 4 with "Cortex-A15" and "Cortex-A7". The Tegra ids store the same type name in
   * both places.
   */
  int bigCores;
  int littleCores;
  String bigCoreType;
  String littleCoreType;


  /**
   * Rounds a memory size given in MiB to the nominal size it belongs to, returning MiB, or 0 when
   * no band matches. On a BlackBerry whose board starts with one of the listed prefixes, the
   * prefix alone fixes the result and val is ignored. Any other BlackBerry board continues to the
   * banded rounding like any other device.
   */
  public static int roundMemory(final long val) {
    float gbytes;

    if (CpuInfo.isBlackBerry()) {
      // The board is uppercased once so every prefix test below compares against uppercase
      // literals. A board such as "stl100-2" therefore matches "STL100-" and returns 2048.
      final String upper = board.toUpperCase();

      if (upper.startsWith("SQW100-"))
        return 3072;

      else if (upper.startsWith("SQC100-") || upper.startsWith("SQK100-") || upper.startsWith("SQN100-") || upper.startsWith("SQR100-") || upper.startsWith("STA100-") || upper.startsWith("STK100-") || upper.startsWith("STL100-") || upper.startsWith("STR100-"))
        return 2048;

      else if (upper.startsWith("STJ100-"))
        return 1536;
    }


    // The float division turns MiB into GiB. Example: val 3900 gives about 3.81, which lies inside
    // the 3.5 to 4.0 band and returns 4096. Likewise 1838 gives about 1.79 and returns 2048. Each
    // band is open at both ends, and only values strictly inside one band produce a size. Zero,
    // negative values and anything at or below 0.25 GiB all return 0.
    gbytes = val / 1024.0f;

    //--- reported memory is slightly below the nominal size, so round up to it:
    return gbytes > 9.5f && gbytes < 10.0f ? 10240
            : gbytes > 8.5f && gbytes < 9.0f ? 9216
            : gbytes > 7.5f && gbytes < 8.0f ? 8192
            : gbytes > 6.5f && gbytes < 7.0f ? 7168
            : gbytes > 5.5f && gbytes < 6.0f ? 6144
            : gbytes > 4.5f && gbytes < 5.0f ? 5120
            : gbytes > 3.5f && gbytes < 4.0f ? 4096
            : gbytes > 3.0f && gbytes < 3.5f ? 3584
            : gbytes > 2.5f && gbytes < 3.0f ? 3072
            : gbytes > 2.0f && gbytes < 2.5f ? 2560
            : gbytes > 1.5f && gbytes < 2.0f ? 2048
            : gbytes > 1.0f && gbytes < 1.5f ? 1536
            : gbytes > 0.75f && gbytes < 1.0f ? 1024
            : gbytes > 0.5f && gbytes < 0.75f ? 768
            : gbytes > 0.25f && gbytes < 0.5f ? 512 : 0;
  }

  /**
   * Delegates to IoUtils.readFirstLine. getSocId trims and compares the result for the soc0 family
   * file, and for the devfreq file it only tests whether the result has any length.
   */
  private String readSysFile(final String path) {
    return IoUtils.readFirstLine(path);
  }


  /**
   * Writes all five layout fields in one call, so counts and type names from different ids are
   * never left mixed. Only getSocName calls it, just before it sets the name for an id with a
   * known layout.
   */
  private void setCoreLayout(final int groups, final int bigCores, final int littleCores, final String bigType, final String littleType) {
    coreGroups = groups;

    this.bigCores = bigCores;
    this.littleCores = littleCores;

    bigCoreType = bigType;
    littleCoreType = littleType;
  }


  /**
   * Returns total RAM in MiB from the MemTotal line of /proc/meminfo. It returns 0 when the file
   * is absent, the line is missing, the unit is not kB, the number does not parse to a positive
   * value, or reading throws before the value is stored. Example: "MemTotal:        1882316 kB"
   * becomes "1882316 KB" once the label is cut, trimmed and uppercased. " KB" is found at index 7,
   * the digits parse to 1882316, and integer division by 1024 gives 1838.
   */
  public static long readTotalMemory() {
    final File file = new File("/proc/meminfo");

    long memTotal = 0;

    long val;


    // Without the file nothing is opened and the method returns its initial 0.
    if (file.exists()) {
      BufferedReader reader = null;

      try {
        reader = new BufferedReader(new FileReader(file));

        // Reads until end of file or until the first MemTotal line. Lines after that line are
        // never examined, and a second MemTotal line would be ignored.
        while (true) {
          final String line = reader.readLine();

          if (line == null)
            break;

          if (line.startsWith("MemTotal:")) {
            // substring(9) removes exactly the nine characters of "MemTotal:". Uppercasing lets
            // the unit test find "kB" as " KB".
            final String arg = line.substring(9).trim().toUpperCase();

            int index = arg.indexOf(" KB");

            // index > 0 needs at least one character before the unit. A line with the unit but no
            // number leaves memTotal at 0, and the loop still stops at this line.
            if (index > 0) {
              val = AppUtils.parseLongSafe(arg.substring(0, index));

              // A parsed value of zero or less is ignored, so the result stays 0. Integer division
              // truncates, for example 1048575 kB gives 1023 MiB.
              if (val > 0)
                memTotal = val / 1024;
            }

            break;
          }
        }
      } catch (IOException ex) {
        // keep whatever was read so far
      } finally {
        // The reader is closed whether the loop ended normally or by exception. An exception while
        // closing is swallowed and does not change the returned value.
        try {
          if (reader != null)
            reader.close();
        } catch (IOException ex) {
        }
      }
    }

    return memTotal;
  }


  /**
   * Maps a scheduler id to a display label. Only 1, 2, 3 and 7 have labels; any other id,
   * including 0, returns null, so callers must handle a null label.
   */
  public static String getSchedulerName(final int id) {
    String result = null;

    switch (id) {
      case 1:
        result = "Clustered switching";
        break;

      case 2:
        result = "HMP (GTS)";
        break;

      case 3:
        result = "IKS (CPU migration)";
        break;

      case 7:
        result = "Yes(?)";
        break;
    }

    return result;
  }


  /**
   * Rounds val (MiB) with roundMemory and renders the result. 0 becomes an empty string, whole-GiB
   * sizes print as a GiB integer, sizes below 1 GiB print in MiB, and half-GiB steps print with
   * one decimal. Examples: 1838 rounds to 2048 and prints "2 GiB", 700 rounds to 768 and prints
   * "768 MiB", and 2400 rounds to 2560, which takes the decimal branch as 2.5. String.format uses
   * the default locale, so the decimal separator can differ by device.
   */
  public static String formatMemory(final long val) {
    String result;
    final int mbytes = roundMemory(val);

    // roundMemory returns 0 for any size it cannot place in a band, so this branch also covers
    // out-of-band input, not only a zero size.
    if (mbytes <= 0)
      result = "";

    else if (mbytes % 1024 == 0)
      result = Integer.toString(mbytes / 1024) + " GiB";

    else if (mbytes < 1024 || mbytes % 512 != 0)
      result = Integer.toString(mbytes) + " MiB";

    else
      result = String.format("%.1f ", mbytes / 1024f) + " GiB";

    return result;
  }


  /**
   * Read only by the Adreno 320 and 330 checks in getSocId.
   */
  private long getGpuClock() {
    return gpuClock;
  }


  /**
   * Returns a numeric SoC id that getSocName can turn into a name, or 0 when nothing matches.
   * Checks run in a fixed order and the first hit returns: per-implementer model tables, the sysfs
   * SoC family, Exynos names, Qualcomm msm hardware, snapshot hardware strings, and the build
   * board, hardware and model strings. After those come BlackBerry boards, an Exynos devfreq file,
   * the GPU vendor and renderer, and the CPU part. Moving a block changes which id wins when two
   * blocks would both match.
   */
  public int getSocId() {
    // maker is an id from CpuInfo that selects the switch case inside each implementer block. The
    // same value is also passed to stripBrandPrefix to derive the device model.
    final int maker = CpuInfo.getManufacturerId();
    // The build strings are uppercased so that the uppercase literals below match regardless of
    // case. upperDeviceModel comes from CpuInfo.stripBrandPrefix and is likewise compared only
    // with uppercase literals.
    final String upperBoard = CpuInfo3.board.toUpperCase();
    final String upperHardware = CpuInfo3.hardware.toUpperCase();
    final String upperDeviceModel = CpuInfo.stripBrandPrefix(maker);
    final String upperDevice = CpuInfo3.device.toUpperCase();

    String upperHardware2 = props.hardware.trim().toUpperCase();

    // Each brand prefix is cut by its exact length: "SAMSUNG " has 8 characters and "MEDIATEK "
    // has 9. So "MEDIATEK MT6592" becomes "MT6592" and can reach the MediaTek table further down,
    // and "SAMSUNG EXYNOS4210" becomes "EXYNOS4210" for the Exynos checks.
    if (upperHardware2.startsWith("SAMSUNG "))
      upperHardware2 = upperHardware2.substring(8);
    else if (upperHardware2.startsWith("MEDIATEK "))
      upperHardware2 = upperHardware2.substring(9);

    // Only a "SAMSUNG " prefix is removed from the chip name. This string is used only by the
    // Exynos checks.
    String upperChipName = props.chipName.trim().toUpperCase();

    if (upperChipName.startsWith("SAMSUNG "))
      upperChipName = upperChipName.substring(8);

    // Used only when non-empty, by the exact-match block that precedes the snapshot hardware
    // checks.
    final String upperMsmHardware = props.msmHardware.trim().toUpperCase();


    // Implementer 0x4E block. Maker 20 with model "NEXUS 9" gives 2010, and so does a soc0 family
    // of "TEGRA13" for any maker. Otherwise the search continues with the later blocks.
    if (props.implementer == 0x4E) {
      switch (maker) {
        case 20: {
          if (upperDeviceModel.equals("NEXUS 9"))
            return 2010;
          break;
        }
      }


      // The family file is read only after the maker check above failed to return.
      if (readSysFile("/sys/devices/soc0/family").trim().toUpperCase().equals("TEGRA13"))
        return 2010;
    }


    // Implementer 0x41 block: exact device-model lists per maker id, followed by the sysfs family
    // test for TEGRA11 and TEGRA12. A maker with no case, or a model that is not listed, reaches
    // the family test.
    if (props.implementer == 0x41) {
      switch (maker) {
        // When no model for maker 4 matches, control falls into case 7 and also tests "NEXUS 7",
        // so that model returns 2005 for maker 4 as well.
        case 4: {
          if (upperDeviceModel.equals("RCT6272W23"))
            return 5004;

          if (upperDeviceModel.equals("RCT6378W2"))
            return 5009;

          if (upperDeviceModel.equals("RCT6573W23") || upperDeviceModel.equals("RCT6672W23"))
            return 5011;
        }
        // fall through


        case 7: {
          if (upperDeviceModel.equals("NEXUS 7"))
            return 2005;
          break;
        }


        case 15: {
          if (upperDeviceModel.equals("IQ239"))
            return 13001;

          if (upperDeviceModel.equals("IQ436I") || upperDeviceModel.equals("IQ4490I"))
            return 13004;

          if (upperDeviceModel.equals("IQ442 QUAD"))
            return 9011;
          break;
        }


        // Unmatched models of maker 18 fall into case 19 and try its two models, "E270BSA" and
        // "E2281", before the break.
        case 18: {
          if (upperDeviceModel.equals("ODROID-U3"))
            return 6006;

          if (upperDeviceModel.equals("ODROID-XU3")
                  || upperDeviceModel.equals("ODROID-XU3 LITE"))

            return 6012;
        }
        // fall through


        case 19: {
          if (upperDeviceModel.equals("E270BSA"))
            return 5006;

          if (upperDeviceModel.equals("E2281"))
            return 5011;
          break;
        }


        // Tests run top to bottom within a case, and the first matching list returns its id. A
        // model string has an effect only in the first list of the case that contains it.
        case 20: {
          if (upperDeviceModel.equals("T329T"))
            return 11002;

          if (upperDeviceModel.equals("D500X")
                  || upperDeviceModel.equals("DESIRE 500")
                  || upperDeviceModel.equals("DESIRE 500 DUAL SIM"))

            return 9026;

          if (upperDeviceModel.equals("DESIRE 700")
                  || upperDeviceModel.equals("DESIRE 700 DUAL SIM"))

            return 13006;
          break;
        }


        case 21: {
          if (upperDeviceModel.equals("U8815"))
            return 9003;

          if (upperDeviceModel.equals("G6-L22") || upperDeviceModel.equals("G6-L33") || upperDeviceModel.equals("G6-U01") || upperDeviceModel.equals("G6-U10"))
            return 9035;

          if (upperDeviceModel.equals("MEDIAPAD T1 8.0"))
            return 9025;

          if (upperDeviceModel.equals("U9510E"))
            return 4001;
          break;
        }

        case 30: {
          if (upperDeviceModel.equals("KU8800")
                  || upperDeviceModel.equals("P990")
                  || upperDeviceModel.equals("P993")
                  || upperDeviceModel.equals("SU660")
                  || upperDeviceModel.equals("SU880"))

            return 2002;

          if (upperDeviceModel.equals("V900"))
            return 2003;

          if (upperDeviceModel.equals("KU5900")
                  || upperDeviceModel.equals("LU3000")
                  || upperDeviceModel.equals("P970")
                  || upperDeviceModel.equals("P970H"))

            return 10005;

          if (upperDeviceModel.equals("P720")
                  || upperDeviceModel.equals("P720H")
                  || upperDeviceModel.equals("P725")
                  || upperDeviceModel.equals("P920")
                  || upperDeviceModel.equals("P920H")
                  || upperDeviceModel.equals("SU870"))

            return 10006;

          if (upperDeviceModel.equals("F490L"))
            return 12001;

          if (upperDeviceModel.equals("G WATCH")
                  || upperDeviceModel.equals("G WATCH R")
                  || upperDeviceModel.equals("G WATCH URBANE"))

            return 9032;
          break;
        }

        // Unmatched models of maker 31 fall into case 32, so "NEO-X7" also maps to 5010 under
        // maker 31.
        case 31: {
          if (upperDeviceModel.equals("MX2"))
            return 6006;

          if (upperDeviceModel.equals("MX4PRO") || upperDeviceModel.equals("MX4 PRO"))
            return 6013;
        }
        // fall through

        case 32: {
          if (upperDeviceModel.equals("NEO-X7"))
            return 5010;
          break;
        }

        case 33: {
          if (upperDeviceModel.equals("MB855") || upperDeviceModel.equals("MT870") || upperDeviceModel.equals("XT865") || upperDeviceModel.equals("XT882"))
            return 2002;

          if (upperDeviceModel.equals("MZ505") || upperDeviceModel.equals("MZ600") || upperDeviceModel.equals("MZ601") || upperDeviceModel.equals("MZ603") || upperDeviceModel.equals("MZ604") || upperDeviceModel.equals("MZ605") || upperDeviceModel.equals("MZ606"))
            return 2003;

          if (upperDeviceModel.equals("MB508"))
            return 10001;

          if (upperDeviceModel.equals("MT716"))
            return 10002;

          if (upperDeviceModel.equals("MB520") || upperDeviceModel.equals("ME525"))
            return 10003;

          if (upperDeviceModel.equals("MB612") || upperDeviceModel.equals("MB526") || upperDeviceModel.equals("XT610"))
            return 10004;

          if (upperDeviceModel.equals("MB810") || upperDeviceModel.equals("ME722") || upperDeviceModel.equals("ME811") || upperDeviceModel.equals("MOTO 360"))
            return 10005;

          if (upperDeviceModel.equals("DROID RAZR") || upperDeviceModel.equals("MB865") || upperDeviceModel.equals("MZ607") || upperDeviceModel.equals("MZ608") || upperDeviceModel.equals("MZ609") || upperDeviceModel.equals("MZ615") || upperDeviceModel.equals("MZ616") || upperDeviceModel.equals("MZ617") || upperDeviceModel.equals("XT860") || upperDeviceModel.equals("XT875") || upperDeviceModel.equals("XT881") || upperDeviceModel.equals("XT883") || upperDeviceModel.equals("XT885") || upperDeviceModel.equals("XT889") || upperDeviceModel.equals("XT894") || upperDeviceModel.equals("XT910") || upperDeviceModel.equals("XT912"))
            return 10006;

          if (upperDeviceModel.equals("XT760"))
            return 11002;
          break;
        }


        case 38: {
          if (upperDeviceModel.equals("TEGRANOTE-P1640"))
            return 2007;
          break;
        }


        case 41: {
          if (upperDeviceModel.equals("R8106"))
            return 9046;
          break;
        }


        // The longest table. The one entry that also reads upperDevice lets a device match on its
        // device string even when upperDeviceModel differs.
        case 45: {
          if (upperDeviceModel.equals("SM-G110H") || upperDeviceModel.equals("SM-G313H"))
            return 13004;

          if (upperDeviceModel.equals("SM-G355H"))
            return 13006;

          if (upperDeviceModel.equals("GT-S5280") || upperDeviceModel.equals("GT-S5282") || upperDeviceModel.equals("SM-G130H"))
            return 13007;

          if (upperDeviceModel.equals("GT-I9103"))
            return 2002;

          if (upperDeviceModel.equals("GT-I9082") || upperDeviceModel.equals("GT-I9105") || upperDeviceModel.equals("GT-I9105P") || upperDeviceModel.equals("GT-I9080") || upperDeviceModel.equals("GT-I9080L"))
            return 3005;

          if (upperDeviceModel.equals("GT-S6810") || upperDeviceModel.equals("GT-S6810P"))
            return 3002;

          if (upperDeviceModel.equals("GT-S7582") || upperDeviceModel.equals("GT-S7582L"))
            return 3003;

          if (upperDeviceModel.equals("GT-I9063T"))
            return 3004;

          // This entry also matches on the device string, not only on upperDeviceModel.
          if (upperDeviceModel.equals("GT-I7680") || upperDevice.equals("GT-I7680") || upperDeviceModel.equals("GT-I9003"))
            return 10005;

          if (upperDeviceModel.equals("GT-I9000") || upperDeviceModel.equals("GT-I9020A") || upperDeviceModel.equals("GT-I9020T") || upperDeviceModel.equals("GT-I9023"))
            return 6001;

          if (upperDeviceModel.equals("GT-I9100") || upperDeviceModel.equals("GT-P6200") || upperDeviceModel.equals("GT-P6210"))
            return 6003;

          if (upperDeviceModel.equals("GT-I9300"))
            return 6006;

          if (upperDeviceModel.equals("GT-P8110") || upperDeviceModel.equals("NEXUS 10"))
            return 6008;

          if (upperDeviceModel.equals("GT-I9100G") || upperDeviceModel.equals("GT-P3100") || upperDeviceModel.equals("GT-P3110") || upperDeviceModel.equals("GT-P5100") || upperDeviceModel.equals("GT-P5110") || upperDeviceModel.equals("GT-P5113"))
            return 10006;

          if (upperDeviceModel.equals("GALAXY NEXUS") || upperDeviceModel.equals("GT-I9250") || upperDeviceModel.equals("GT-I9250M") || upperDeviceModel.equals("SCH-I515") || upperDeviceModel.equals("SPH-L700"))
            return 10007;

          if (upperDeviceModel.equals("GT-I9260"))
            return 10008;

          if (upperDeviceModel.equals("GT-S7560M") || upperDeviceModel.equals("GT-S7710"))
            return 11001;

          if (upperDeviceModel.equals("GT-I8160") || upperDeviceModel.equals("GT-I8190") || upperDeviceModel.equals("GT-I8190N") || upperDeviceModel.equals("GT-I8530") || upperDeviceModel.equals("GT-I9070"))
            return 11002;

          if (upperDeviceModel.equals("GT-S5830"))
            return 9002;

          if (upperDeviceModel.equals("GT-S6500") || upperDeviceModel.equals("GT-S6500D"))
            return 9003;

          if (upperDeviceModel.equals("SCH-I739"))
            return 9009;

          if (upperDeviceModel.equals("GT-I8550") || upperDeviceModel.equals("GT-I8552"))
            return 9028;

          if (upperDeviceModel.equals("SM-R382"))
            return 9032;

          //--- same model with different SoCs, told apart by CPU part:
          if (upperDeviceModel.startsWith("SM-A700"))
            switch (props.part) {
              // props.part is compared here as a plain int. 3079 and 3087 give 6013 and 3331 gives
              // 9046. Any other part breaks out of case 45 to the family test below.
              case 3079:
              case 3087:
                return 6013;

              case 3331:
                return 9046;
            }
          break;
        }

        // Maker ids 47 and 48 share one list of models.
        case 47:
        case 48: {
          if (upperDeviceModel.equals("E15A") || upperDeviceModel.equals("E15I"))
            return 9002;

          if (upperDeviceModel.equals("LT22I")
                  || upperDeviceModel.equals("MT27I")
                  || upperDeviceModel.equals("ST25A")
                  || upperDeviceModel.equals("ST25I")
                  || upperDeviceModel.equals("ST27A")
                  || upperDeviceModel.equals("ST27I")
                  )

            return 11002;
          break;
        }


        case 49: {
          // startsWith accepts any model that begins with "P90HD(", whatever follows the
          // parenthesis.
          if (upperDeviceModel.startsWith("P90HD("))
            return 5012;
          break;
        }


        // Unmatched models of maker 54 fall into case 55, which adds "HM NOTE 1LTE" with 9036.
        case 54: {
          if (upperDeviceModel.equals("XTAB-100DCI-3G"))
            return 5006;

          if (upperDeviceModel.equals("XTAB-9")
                  || upperDeviceModel.equals("XTAB-100QCR"))

            return 5010;
        }
        // fall through


        case 55: {
          if (upperDeviceModel.equals("HM NOTE 1LTE"))
            return 9036;
          break;
        }


        case 56: {
          if (upperDeviceModel.equals("XENTA TAB07-200"))
            return 5006;
          break;
        }


        case 59: {
          if (upperDeviceModel.equals("BLADE S6"))
            return 9046;
          break;
        }


        case 61: {
          if (upperDeviceModel.equals("READMAN 6"))
            return 5001;

          if (upperDeviceModel.equals("TAB 9.7 IPS PLUS")

                  || upperDeviceModel.equals("TAB NOVUM")

                  || upperDeviceModel.equals("TAB PLAY 16GB")
                  || upperDeviceModel.equals("TAB SPEED")

                  || upperDeviceModel.equals("TAB T10"))

            return 5006;

          if (upperDeviceModel.equals("TAB SLIM 8GB") || upperDeviceModel.equals("TAB SLIM 16GB"))
            return 5010;
          break;
        }


        case 62: {
          // CpuInfo.isOneTouch990 is consulted before any model string, so whenever it is true,
          // maker 62 yields 9002.
          if (CpuInfo.isOneTouch990())
            return 9002;

          if (upperDeviceModel.equals("7040A")
                  || upperDeviceModel.equals("7040D")
                  || upperDeviceModel.equals("7040E")
                  || upperDeviceModel.equals("7040F")
                  || upperDeviceModel.equals("7041D")
                  || upperDeviceModel.equals("7041X")
                  )

            return 8016;

          if (upperDeviceModel.equals("EVO7HD"))
            return 5006;
          break;
        }

        case 65: {
          if (upperDeviceModel.equals("M9") || upperDeviceModel.equals("M9PRO"))
            return 5010;

          if (upperDeviceModel.equals("P9"))
            return 5012;
          break;
        }


        case 66: {
          if (upperDeviceModel.equals("V989"))
            return 14009;
          break;
        }


        case 67: {
          if (upperDeviceModel.equals("TPC-7151"))
            return 5006;
          break;
        }

        case 68: {
          if (upperDeviceModel.equals("AFTM"))
            return 3005;

          if (upperDeviceModel.equals("KFOT") || upperDeviceModel.equals("KINDLE FIRE"))
            return 10006;

          if (upperDeviceModel.equals("KFTT"))
            return 10007;

          if (upperDeviceModel.equals("KFJWA") || upperDeviceModel.equals("KFJWI") || upperDeviceModel.equals("KFSOWI"))
            return 10008;
          break;
        }


        case 92: {
          if (upperDeviceModel.equals("PRIMO81"))
            return 14006;
          break;
        }


        case 144: {
          if (upperDeviceModel.equals("3G910RQ"))
            return 5010;
          break;
        }
      }


      // Reached under implementer 0x41 when no model returned. "TEGRA11" gives 2007 and "TEGRA12"
      // gives 2009. Any other family skips the implementer 0x51 block, which cannot apply, and
      // goes on to the Exynos block.
      final String family = readSysFile("/sys/devices/soc0/family").trim().toUpperCase();

      if (family.equals("TEGRA11"))
        return 2007;

      if (family.equals("TEGRA12"))
        return 2009;
    }


    // Implementer 0x51 block, with the same maker-case layout. Maker 20 falls into 30 and 30 falls
    // into 33. So an unmatched maker 20 model also tries the 30 and 33 lists, and "NEXUS 6" under
    // maker 20 or 30 returns 9055.
    if (props.implementer == 0x51) {
      switch (maker) {
        case 7: {
          if (upperDeviceModel.equals("ME302KL"))
            return 9020;

          // "NEXUS 7" needs the snapshot hardware as well. Only "QCT APQ8064 FLO" gives 9043 here,
          // and a Nexus 7 with other hardware continues to the later checks.
          if (upperDeviceModel.equals("NEXUS 7") && upperHardware2.equals("QCT APQ8064 FLO"))
            return 9043;

          if (upperDeviceModel.equals("T00N"))
            return 9051;
          break;
        }


        case 20: {
          if (upperDeviceModel.equals("ONE") || upperDeviceModel.equals("ONE DUAL SIM"))
            return 9044;
        }
        // fall through


        case 30: {
          if (upperDeviceModel.equals("NEXUS 4"))
            return 9020;

          if (upperDeviceModel.equals("NEXUS 5"))
            return 9048;

          if (upperDeviceModel.equals("D500") || upperDeviceModel.equals("D505") || upperDeviceModel.equals("MS500"))
            return 9037;
        }
        // fall through


        case 33: {
          if (upperDeviceModel.equals("MB886"))
            return 9017;

          if (upperDeviceModel.equals("NEXUS 6"))
            return 9055;
          break;
        }


        case 45: {
          if (upperDeviceModel.equals("GT-I9128I"))
            return 9016;

          if (upperDeviceModel.equals("GT-I9190") || upperDeviceModel.equals("GT-I9192") || upperDeviceModel.equals("GT-I9195") || upperDeviceModel.equals("GT-S7275") || upperDeviceModel.equals("GT-S7275R"))
            return 9038;

          if (upperDeviceModel.equals("GT-I9505") || upperDeviceModel.equals("GT-I9505G") || upperDeviceModel.equals("SGH-I337") || upperDeviceModel.equals("SGH-M919"))
            return 9044;

          if (upperDeviceModel.equals("SM-N900V"))
            return 9048;

          if (upperDeviceModel.equals("SM-G900F") || upperDeviceModel.equals("SM-G900FD") || upperDeviceModel.equals("SM-G900P"))
            return 9052;
          break;
        }


        case 47: {
          if (upperDeviceModel.equals("C1904") || upperDeviceModel.equals("C1905") || upperDeviceModel.equals("C2004") || upperDeviceModel.equals("C2005"))
            return 9015;

          if (upperDeviceModel.equals("C6602") || upperDeviceModel.equals("C6603"))
            return 9020;

          if (upperDeviceModel.equals("D6502") || upperDeviceModel.equals("D6503") || upperDeviceModel.equals("D6543") || upperDeviceModel.equals("L50W"))
            return 9051;

          if (upperDeviceModel.equals("SGP321") || upperDeviceModel.equals("SGP351") || upperDeviceModel.equals("SO-03E"))
            return 9020;
          break;
        }
      }
    }


    //--- Samsung SoC:
    if (upperChipName.startsWith("EXYNOS") || upperHardware2.startsWith("EXYNOS") || upperHardware2.startsWith("UNIVERSAL") || upperHardware2.startsWith("SM")) {
      // The outer test also admits any snapshot hardware that starts with "SM", which is how
      // "SMDK4210" and "SMDK4X12" enter. Names that enter but match no entry fall through to the
      // Qualcomm checks. Each entry accepts the EXYNOS chip name or the EXYNOS or UNIVERSAL
      // spelling of the hardware.
      if (upperChipName.equals("EXYNOS3110") || upperHardware2.equals("EXYNOS3110") || upperHardware2.equals("UNIVERSAL3110"))
        return 6001;

      if (upperChipName.equals("EXYNOS3470") || upperHardware2.equals("EXYNOS3470") || upperHardware2.equals("UNIVERSAL3470"))
        return 6002;

      if (upperChipName.equals("EXYNOS4210") || upperHardware2.equals("EXYNOS4210") || upperHardware2.equals("UNIVERSAL4210") || upperHardware2.equals("SMDK4210"))
        return 6003;

      if (upperChipName.equals("EXYNOS4212") || upperHardware2.equals("EXYNOS4212") || upperHardware2.equals("UNIVERSAL4212"))
        return 6004;


      if (upperChipName.equals("EXYNOS4412") || upperHardware2.equals("EXYNOS4412") || upperHardware2.equals("UNIVERSAL4412"))
        return 6006;

      if (upperChipName.equals("EXYNOS5250") || upperHardware2.equals("EXYNOS5250") || upperHardware2.equals("UNIVERSAL5250"))
        return 6008;

      if (upperChipName.equals("EXYNOS5260") || upperHardware2.equals("EXYNOS5260") || upperHardware2.equals("UNIVERSAL5260"))
        return 6009;

      if (upperChipName.equals("EXYNOS5410") || upperHardware2.equals("EXYNOS5410") || upperHardware2.equals("UNIVERSAL5410"))
        return 6010;

      if (upperChipName.equals("EXYNOS5420") || upperHardware2.equals("EXYNOS5420") || upperHardware2.equals("UNIVERSAL5420"))
        return 6011;

      if (upperChipName.equals("EXYNOS5422") || upperHardware2.equals("EXYNOS5422") || upperHardware2.equals("UNIVERSAL5422"))
        return 6012;

      if (upperChipName.equals("EXYNOS5430") || upperHardware2.equals("EXYNOS5430") || upperHardware2.equals("UNIVERSAL5430"))
        return 6013;

      if (upperChipName.equals("EXYNOS5433") || upperHardware2.equals("EXYNOS5433") || upperHardware2.equals("UNIVERSAL5433"))
        return 6014;

      if (upperChipName.equals("EXYNOS5800") || upperHardware2.equals("EXYNOS5800") || upperHardware2.equals("UNIVERSAL5800"))
        return 6015;

      if (upperChipName.equals("EXYNOS7410") || upperHardware2.equals("EXYNOS7410") || upperHardware2.equals("UNIVERSAL7410"))
        return 6016;

      if (upperChipName.equals("EXYNOS7420") || upperHardware2.equals("EXYNOS7420") || upperHardware2.equals("UNIVERSAL7420"))
        return 6017;


      // Tested last in this block: "SMDK4X12" gives 6005, the id that getSocName names for both
      // 4212 and 4412.
      if (upperHardware2.equals("SMDK4X12"))
        return 6005;
    }


    //--- Qualcomm SoC:

    if (upperMsmHardware.length() > 0) {
      // Exact matches on the msm hardware string, including suffixes such as " ES1.1" and " CS".
      // Any other non-empty text goes on to the snapshot hardware checks.
      if (upperMsmHardware.equals("APQ8084 ES1.1"))
        return 9054;

      if (upperMsmHardware.equals("MSM8210 CS"))
        return 9024;

      if (upperMsmHardware.equals("MSM8226 CS"))
        return 9033;

      if (upperMsmHardware.equals("MSM8626 CS"))
        return 9034;

      if (upperMsmHardware.equals("MSM8926"))
        return 9035;

      if (upperMsmHardware.equals("MSM8974AC ES1.1"))
        return 9052;
    }


    // Everything in this block tests upperHardware2, the snapshot hardware with its brand prefix
    // removed. Empty hardware skips the whole block.
    if (upperHardware2.length() > 0) {
      if (upperHardware2.equals("QCT MSM7X27 FFA"))
        return 9004;

      if (upperHardware2.equals("QCT MSM7X27A FFA"))
        return 9005;

      if (upperHardware2.equals("MSM8960DT"))
        return 9021;

      if (upperHardware2.equals("QCT APQ8064 FLO"))
        return 9043;

      if (upperHardware2.equals("QCT MSM8930 MTP"))
        return 9037;

      if (upperHardware2.equals("QCT APQ8064 MAKO")
              || upperHardware2.equals("QCT APQ8064 MTP")
              || upperHardware2.equals("PANTECH APQ8064 EF48S")
              )

        return 9020;


      // The startsWith forms accept names that begin "QUALCOMM MSM 8226 (FLATTENED ", whatever
      // text follows. The 8974 and 8610 entries below work the same way.
      if (upperHardware2.equals("QUALCOMM MSM8226")
              || upperHardware2.startsWith("QUALCOMM MSM 8226 (FLATTENED ")

              )

        return 9033;


      if (upperHardware2.equals("QUALCOMM MSM8974")
              || upperHardware2.startsWith("QUALCOMM MSM 8974 HAMMERHEAD")
              || upperHardware2.startsWith("QUALCOMM MSM 8974 (FLATTENED ")
              )

        return 9048;


      if (upperHardware2.equals("QUALCOMM MSM8212"))
        return 9025;

      if (upperHardware2.startsWith("QUALCOMM MSM 8610 (FLATTENED "))
        return 9027;


      if (upperHardware2.equals("QUALCOMM MSM8926"))
        return 9035;


      if (upperHardware2.equals("QUALCOMM MSM8974PRO-AA"))
        return 9050;

      if (upperHardware2.equals("QUALCOMM MSM8974PRO-AB"))
        return 9051;

      if (upperHardware2.equals("QUALCOMM MSM8974PRO-AC"))
        return 9052;


      if (upperHardware2.equals("QUALCOMM TECHNOLOGIES, INC MSM8916"))
        return 9040;

      if (upperHardware2.equals("QUALCOMM TECHNOLOGIES, INC MSM8939"))
        return 9046;

      if (upperHardware2.equals("QUALCOMM TECHNOLOGIES, INC MSM8992"))
        return 9057;

      if (upperHardware2.equals("QUALCOMM TECHNOLOGIES, INC MSM8994"))
        return 9059;


      if (upperHardware2.equals("QRD MSM8625Q SKUD"))
        return 9028;


      // This test needs the trailing space after the number. A bare "BCM21553" is caught later by
      // the board, hardware and model test.
      if (upperHardware2.startsWith("BCM21553 "))
        return 3001;

      if (upperHardware2.equals("K3V2OEM1"))
        return 4001;


      // Prefix groups (HI, KIRIN, PXA, OMAP, SUN) gate their exact checks. A string that enters a
      // group but matches none of its entries moves on to the next group.
      if (upperHardware2.startsWith("HI")) {
        if (upperHardware2.equals("HI6210SFT"))
          return 4003;

        if (upperHardware2.equals("HI6620OEM"))
          return 4004;
      }


      if (upperHardware2.startsWith("KIRIN")) {
        if (upperHardware2.equals("KIRIN620"))
          return 4003;

        if (upperHardware2.equals("KIRIN910"))
          return 4004;

        if (upperHardware2.equals("KIRIN920"))
          return 4006;

        if (upperHardware2.equals("KIRIN925"))
          return 4007;

        if (upperHardware2.equals("KIRIN928"))
          return 4008;

        if (upperHardware2.equals("KIRIN930"))
          return 4009;

        // 40091 is a separate id matched by case 40091 in getSocName. It is not part of the 4001
        // to 4010 run.
        if (upperHardware2.equals("KIRIN935"))
          return 40091;

        if (upperHardware2.equals("KIRIN940"))
          return 4010;
      }


      if (upperHardware2.startsWith("PXA")) {
        if (upperHardware2.equals("PXA986"))
          return 7001;

        if (upperHardware2.equals("PXA988"))
          return 7002;

        if (upperHardware2.equals("PXA1088"))
          return 7003;

        if (upperHardware2.equals("PXA1908"))
          return 7004;

        if (upperHardware2.equals("PXA1920"))
          return 7005;

        if (upperHardware2.equals("PXA1928"))
          return 7006;

        if (upperHardware2.equals("PXA1936"))
          return 7007;
      }


      if (upperHardware2.startsWith("OMAP")) {
        if (upperHardware2.equals("OMAP4430"))
          return 10006;

        if (upperHardware2.equals("OMAP4460"))
          return 10007;

        if (upperHardware2.equals("OMAP4470"))
          return 10008;
      }


      // The RK…BOARD names must match exactly. The RK3288 entry below is a prefix match like the
      // Qualcomm forms above.
      if (upperHardware2.equals("RK2918BOARD"))
        return 5002;

      if (upperHardware2.equals("RK2928BOARD"))
        return 5003;

      if (upperHardware2.startsWith("ROCKCHIP RK3288 (FLATTENED "))
        return 5012;


      // The returned ids do not follow the numbering of the names: "SUN6I" gives 14005 and "SUN7I"
      // gives 14003.
      if (upperHardware2.startsWith("SUN")) {
        if (upperHardware2.equals("SUN4I"))
          return 14001;

        if (upperHardware2.equals("SUN5I"))
          return 14002;

        if (upperHardware2.equals("SUN6I"))
          return 14005;

        if (upperHardware2.equals("SUN7I"))
          return 14003;

        if (upperHardware2.equals("SUN8I"))
          return 14004;

        if (upperHardware2.equals("SUN9I"))
          return 14008;
      }


      if (upperHardware2.equals("GS702A"))
        return 15001;
    }


    // The same chip as the "BCM21553 " prefix test above, now looked up in the build strings,
    // which were uppercased but keep any brand prefix.
    if (upperBoard.equals("BCM21553") || upperHardware.equals("BCM21553") || upperDeviceModel.equals("BCM21553"))
      return 3001;


    // Spreadtrum names are tested only against the board string, each as an exact match after the
    // "SC" prefix gate.
    if (upperBoard.startsWith("SC")) {
      if (upperBoard.equals("SC6820"))
        return 13001;

      if (upperBoard.equals("SC6821"))
        return 13002;

      if (upperBoard.equals("SC6825"))
        return 13003;

      if (upperBoard.equals("SC7715"))
        return 13004;

      if (upperBoard.equals("SC7727S"))
        return 13005;

      if (upperBoard.equals("SC7735S"))
        return 13006;

      if (upperBoard.equals("SC8810"))
        return 13007;
    }


    // This is the same PXA table as above, but run over the build board, hardware and upperDeviceModel.
    // It catches devices whose snapshot hardware did not match.
    if (upperBoard.startsWith("PXA") || upperHardware.startsWith("PXA") || upperDeviceModel.startsWith("PXA")) {
      if (upperBoard.equals("PXA986") || upperHardware.equals("PXA986") || upperDeviceModel.equals("PXA986"))
        return 7001;

      if (upperBoard.equals("PXA988") || upperHardware.equals("PXA988") || upperDeviceModel.equals("PXA988"))
        return 7002;

      if (upperBoard.equals("PXA1088") || upperHardware.equals("PXA1088") || upperDeviceModel.equals("PXA1088"))
        return 7003;

      if (upperBoard.equals("PXA1908") || upperHardware.equals("PXA1908") || upperDeviceModel.equals("PXA1908"))
        return 7004;

      if (upperBoard.equals("PXA1920") || upperHardware.equals("PXA1920") || upperDeviceModel.equals("PXA1920"))
        return 7005;

      if (upperBoard.equals("PXA1928") || upperHardware.equals("PXA1928") || upperDeviceModel.equals("PXA1928"))
        return 7006;

      if (upperBoard.equals("PXA1936") || upperHardware.equals("PXA1936") || upperDeviceModel.equals("PXA1936"))
        return 7007;
    }


    // Each MediaTek entry tests four strings: board, hardware, device model and snapshot hardware.
    // Because upperHardware2 lost its "MEDIATEK " prefix, snapshot hardware "MEDIATEK MT6582"
    // reaches the MT6582 entry and returns 8015. Equality is exact, so "MT6582" never matches the
    // "MT6582M" entry.
    if (upperBoard.startsWith("MT") || upperHardware.startsWith("MT") || upperDeviceModel.startsWith("MT") || upperHardware2.startsWith("MT")) {
      if (upperBoard.equals("MT6513") || upperHardware.equals("MT6513") || upperDeviceModel.equals("MT6513") || upperHardware2.equals("MT6513"))
        return 8001;

      if (upperBoard.equals("MT6515") || upperHardware.equals("MT6515") || upperDeviceModel.equals("MT6515") || upperHardware2.equals("MT6515"))
        return 8002;

      if (upperBoard.equals("MT6516") || upperHardware.equals("MT6516") || upperDeviceModel.equals("MT6516") || upperHardware2.equals("MT6516"))
        return 8003;

      if (upperBoard.equals("MT6517") || upperHardware.equals("MT6517") || upperDeviceModel.equals("MT6517") || upperHardware2.equals("MT6517"))
        return 8004;

      if (upperBoard.equals("MT6517T") || upperHardware.equals("MT6517T") || upperDeviceModel.equals("MT6517T") || upperHardware2.equals("MT6517T"))
        return 8005;

      if (upperBoard.equals("MT6571") || upperHardware.equals("MT6571") || upperDeviceModel.equals("MT6571") || upperHardware2.equals("MT6571"))
        return 8006;

      if (upperBoard.equals("MT6572") || upperHardware.equals("MT6572") || upperDeviceModel.equals("MT6572") || upperHardware2.equals("MT6572"))
        return 8007;

      if (upperBoard.equals("MT6572M") || upperHardware.equals("MT6572M") || upperDeviceModel.equals("MT6572M") || upperHardware2.equals("MT6572M"))
        return 8008;

      if (upperBoard.equals("MT6573") || upperHardware.equals("MT6573") || upperDeviceModel.equals("MT6573") || upperHardware2.equals("MT6573"))
        return 8009;

      if (upperBoard.equals("MT6575") || upperHardware.equals("MT6575") || upperDeviceModel.equals("MT6575") || upperHardware2.equals("MT6575"))
        return 8010;

      if (upperBoard.equals("MT6575M") || upperHardware.equals("MT6575M") || upperDeviceModel.equals("MT6575M") || upperHardware2.equals("MT6575M"))
        return 8011;

      if (upperBoard.equals("MT6577") || upperHardware.equals("MT6577") || upperDeviceModel.equals("MT6577") || upperHardware2.equals("MT6577"))
        return 8012;

      if (upperBoard.equals("MT6577T") || upperHardware.equals("MT6577T") || upperDeviceModel.equals("MT6577T") || upperHardware2.equals("MT6577T"))
        return 8013;

      if (upperBoard.equals("MT6581") || upperHardware.equals("MT6581") || upperDeviceModel.equals("MT6581") || upperHardware2.equals("MT6581"))
        return 8014;

      if (upperBoard.equals("MT6582") || upperHardware.equals("MT6582") || upperDeviceModel.equals("MT6582") || upperHardware2.equals("MT6582"))
        return 8015;

      if (upperBoard.equals("MT6582M") || upperHardware.equals("MT6582M") || upperDeviceModel.equals("MT6582M") || upperHardware2.equals("MT6582M"))
        return 8016;

      if (upperBoard.equals("MT6588") || upperHardware.equals("MT6588") || upperDeviceModel.equals("MT6588") || upperHardware2.equals("MT6588"))
        return 8017;

      if (upperBoard.equals("MT6589") || upperHardware.equals("MT6589") || upperDeviceModel.equals("MT6589") || upperHardware2.equals("MT6589"))
        return 8018;

      if (upperBoard.equals("MT6589M") || upperHardware.equals("MT6589M") || upperDeviceModel.equals("MT6589M") || upperHardware2.equals("MT6589M"))
        return 8019;

      if (upperBoard.equals("MT6589T") || upperHardware.equals("MT6589T") || upperDeviceModel.equals("MT6589T") || upperHardware2.equals("MT6589T"))
        return 8020;

      if (upperBoard.equals("MT6591") || upperHardware.equals("MT6591") || upperDeviceModel.equals("MT6591") || upperHardware2.equals("MT6591"))
        return 8021;

      if (upperBoard.equals("MT6592") || upperHardware.equals("MT6592") || upperDeviceModel.equals("MT6592") || upperHardware2.equals("MT6592"))
        return 8022;

      if (upperBoard.equals("MT6592M") || upperHardware.equals("MT6592M") || upperDeviceModel.equals("MT6592M") || upperHardware2.equals("MT6592M"))
        return 8023;

      if (upperBoard.equals("MT6595") || upperHardware.equals("MT6595") || upperDeviceModel.equals("MT6595") || upperHardware2.equals("MT6595"))
        return 8024;

      if (upperBoard.equals("MT6595M") || upperHardware.equals("MT6595M") || upperDeviceModel.equals("MT6595M") || upperHardware2.equals("MT6595M"))
        return 8025;

      if (upperBoard.equals("MT6595T") || upperHardware.equals("MT6595T") || upperDeviceModel.equals("MT6595T") || upperHardware2.equals("MT6595T"))
        return 8026;

      if (upperBoard.equals("MT6732") || upperHardware.equals("MT6732") || upperDeviceModel.equals("MT6732") || upperHardware2.equals("MT6732"))
        return 8027;

      if (upperBoard.equals("MT6735") || upperHardware.equals("MT6735") || upperDeviceModel.equals("MT6735") || upperHardware2.equals("MT6735"))
        return 8028;

      // The MT6752 entry also checks the build model, which is not uppercased, so the contains
      // test is case-sensitive. A model containing "A10-70" gives 8051; every other model gives
      // 8029.
      if (upperBoard.equals("MT6752") || upperHardware.equals("MT6752") || upperDeviceModel.equals("MT6752") || upperHardware2.equals("MT6752"))
        return model.contains("A10-70") ? 8051 : 8029;

      if (upperBoard.equals("MT6753") || upperHardware.equals("MT6753") || upperDeviceModel.equals("MT6753") || upperHardware2.equals("MT6753"))
        return 8030;

      if (upperBoard.equals("MT6795") || upperHardware.equals("MT6795") || upperDeviceModel.equals("MT6795") || upperHardware2.equals("MT6795"))
        return 8031;

      if (upperBoard.equals("MT6797") || upperHardware.equals("MT6797") || upperDeviceModel.equals("MT6797") || upperHardware2.equals("MT6797"))
        return 8032;

      if (upperBoard.equals("MT8117") || upperHardware.equals("MT8117") || upperDeviceModel.equals("MT8117") || upperHardware2.equals("MT8117"))
        return 8033;

      if (upperBoard.equals("MT8121") || upperHardware.equals("MT8121") || upperDeviceModel.equals("MT8121") || upperHardware2.equals("MT8121"))
        return 8034;

      if (upperBoard.equals("MT8125") || upperHardware.equals("MT8125") || upperDeviceModel.equals("MT8125") || upperHardware2.equals("MT8125"))
        return 8035;

      if (upperBoard.equals("MT8127") || upperHardware.equals("MT8127") || upperDeviceModel.equals("MT8127") || upperHardware2.equals("MT8127"))
        return 8036;

      if (upperBoard.equals("MT8135") || upperHardware.equals("MT8135") || upperDeviceModel.equals("MT8135") || upperHardware2.equals("MT8135"))
        return 8037;

      if (upperBoard.equals("MT8135V") || upperHardware.equals("MT8135V") || upperDeviceModel.equals("MT8135V") || upperHardware2.equals("MT8135V"))
        return 8038;

      if (upperBoard.equals("MT8161") || upperHardware.equals("MT8161") || upperDeviceModel.equals("MT8161") || upperHardware2.equals("MT8161"))
        return 8039;

      if (upperBoard.equals("MT8165") || upperHardware.equals("MT8165") || upperDeviceModel.equals("MT8165") || upperHardware2.equals("MT8165"))
        return 8040;

      if (upperBoard.equals("MT8173") || upperHardware.equals("MT8173") || upperDeviceModel.equals("MT8173") || upperHardware2.equals("MT8173"))
        return 8041;

      if (upperBoard.equals("MT8312") || upperHardware.equals("MT8312") || upperDeviceModel.equals("MT8312") || upperHardware2.equals("MT8312"))
        return 8042;

      if (upperBoard.equals("MT8312C") || upperHardware.equals("MT8312C") || upperDeviceModel.equals("MT8312C") || upperHardware2.equals("MT8312C"))
        return 8043;

      if (upperBoard.equals("MT8312D") || upperHardware.equals("MT8312D") || upperDeviceModel.equals("MT8312D") || upperHardware2.equals("MT8312D"))
        return 8044;

      if (upperBoard.equals("MT8317") || upperHardware.equals("MT8317") || upperDeviceModel.equals("MT8317") || upperHardware2.equals("MT8317"))
        return 8045;

      if (upperBoard.equals("MT8317T") || upperHardware.equals("MT8317T") || upperDeviceModel.equals("MT8317T") || upperHardware2.equals("MT8317T"))
        return 8046;

      if (upperBoard.equals("MT8382") || upperHardware.equals("MT8382") || upperDeviceModel.equals("MT8382") || upperHardware2.equals("MT8382"))
        return 8047;

      if (upperBoard.equals("MT8389") || upperHardware.equals("MT8389") || upperDeviceModel.equals("MT8389") || upperHardware2.equals("MT8389"))
        return 8048;

      if (upperBoard.equals("MT8389T") || upperHardware.equals("MT8389T") || upperDeviceModel.equals("MT8389T") || upperHardware2.equals("MT8389T"))
        return 8049;

      if (upperBoard.equals("MT8392") || upperHardware.equals("MT8392") || upperDeviceModel.equals("MT8392") || upperHardware2.equals("MT8392"))
        return 8050;

      if (upperBoard.equals("MT8732") || upperHardware.equals("MT8732") || upperDeviceModel.equals("MT8732") || upperHardware2.equals("MT8732"))
        return 8051;

      if (upperBoard.equals("MT8735") || upperHardware.equals("MT8735") || upperDeviceModel.equals("MT8735") || upperHardware2.equals("MT8735"))
        return 8052;

      if (upperBoard.equals("MT8752") || upperHardware.equals("MT8752") || upperDeviceModel.equals("MT8752") || upperHardware2.equals("MT8752"))
        return 8053;
    }


    // Rockchip ids are matched here only on the exact board string. This comes after the RK…BOARD
    // hardware names and the RK3288 prefix test above.
    if (upperBoard.equals("RK2906"))
      return 5001;

    if (upperBoard.equals("RK2918"))
      return 5002;

    if (upperBoard.equals("RK2928"))
      return 5003;

    if (upperBoard.equals("RK3026"))
      return 5004;

    if (upperBoard.equals("RK3028"))
      return 5005;

    if (upperBoard.equals("RK3066"))
      return 5006;

    if (upperBoard.equals("RK3126"))
      return 5007;

    if (upperBoard.equals("RK3128"))
      return 5008;

    if (upperBoard.equals("RK3168"))
      return 5009;

    if (upperBoard.equals("RK3188"))
      return 5010;

    if (upperBoard.equals("RK3188T"))
      return 5011;

    if (upperBoard.equals("RK3288"))
      return 5012;


    // BlackBerry boards are mapped by prefix or exact name. "STL100-1" is tested first and returns
    // 10008, while "STL100-2" to "STL100-4" return 9017.
    if (CpuInfo.isBlackBerry()) {
      if (upperBoard.equals("STL100-1"))
        return 10008;

      if (upperBoard.startsWith("SQC100-") || upperBoard.startsWith("SQN100-") || upperBoard.startsWith("SQR100-") || upperBoard.equals("STL100-2") || upperBoard.equals("STL100-3") || upperBoard.equals("STL100-4") || upperBoard.startsWith("STR100-"))
        return 9017;

      if (upperBoard.startsWith("SQK100") || upperBoard.startsWith("STA100-") || upperBoard.startsWith("STK100"))
        return 9022;

      if (upperBoard.startsWith("STJ100-"))
        return 9016;

      if (upperBoard.startsWith("SQW100-"))
        return 9050;
    }


    // Under implementer 0x41, any non-empty text from the devfreq file returns the generic id
    // 6007. This runs after every named Exynos check, so a specific match always wins over it.
    if (props.implementer == 0x41 && readSysFile("/sys/class/devfreq/exynos5-devfreq-int/cur_freq").length() > 0)
      return 6007;


    //--- guess SoC by GPU:

    String upperVendor;
    String upperModel;

    // These are the copies taken when the object was built, not the current CpuInfo2 statics.
    final String vendor = glVendor;
    final String renderer = glRenderer;


    // Both strings must be non-null and non-empty. Otherwise the GPU guess is skipped and only the
    // CPU part check remains.
    if (vendor != null && vendor.length() > 0 && renderer != null && renderer.length() > 0) {
      upperVendor = vendor.trim().toUpperCase();
      upperModel = renderer.trim().toUpperCase();

      if (upperVendor.startsWith("QUALCOMM") && upperModel.startsWith("ADRENO ")) {
        // The prefix "ADRENO (TM) " has 12 characters and "ADRENO " has 7. So "Adreno (TM) 330"
        // reduces to "330" and "Adreno 320" to "320", and the numbers are then compared as exact
        // strings.
        if (upperModel.startsWith("ADRENO (TM) "))
          upperModel = upperModel.substring(12);

        else if (upperModel.startsWith("ADRENO "))
          upperModel = upperModel.substring(7);

        if (upperModel.equals("200"))
          return 9001;

        // Several Adreno models are split by core count. When the count matches neither value, no
        // later equals test can match that same model, so the GPU block ends without a return.
        if (upperModel.equals("203")) {
          if (coreCount == 2)
            return 9010;

          if (coreCount == 4)
            return 9012;
        }

        if (upperModel.equals("205"))
          return 9007;

        if (upperModel.equals("220"))
          return 9008;

        if (upperModel.equals("225"))
          return 9013;

        if (upperModel.equals("302"))
          return 9023;

        if (upperModel.equals("304")) {
          if (coreCount == 2)
            return 9029;

          if (coreCount == 4)
            return 9030;
        }

        // Adreno 305 also depends on the implementer: 0x41 with two cores gives 9024, and 0x51
        // with any core count gives 9014. Other combinations get no id here.
        if (upperModel.equals("305")) {
          if (props.implementer == 0x41 && coreCount == 2)
            return 9024;

          if (props.implementer == 0x51)
            return 9014;
        }

        if (upperModel.equals("306"))
          return 9039;

        if (upperModel.equals("320")) {
          if (coreCount == 2)
            return 9018;

          // With four cores, a GPU clock of exactly 450 gives 9042 and any other value gives 9019.
          if (coreCount == 4)
            return (getGpuClock() == 450) ? 9042 : 9019;
        }

        // A clock of exactly 578 selects 9049; every other clock, including 0, selects 9047.
        if (upperModel.equals("330"))
          return getGpuClock() == 578 ? 9049 : 9047;

        if (upperModel.equals("405")) {
          if (coreCount == 4)
            return 9045;

          if (coreCount == 8)
            return 9041;
        }

        if (upperModel.equals("418"))
          return 9056;

        if (upperModel.equals("420"))
          return 9053;

        if (upperModel.equals("430"))
          return 9058;

        if (upperModel.equals("530"))
          return 9060;
      }


      else if (upperVendor.startsWith("NVIDIA") && upperModel.startsWith("NVIDIA ")) {
        // Both vendor and renderer must start with NVIDIA. "NVIDIA " has 7 characters, so "NVIDIA
        // Tegra 3" becomes "TEGRA 3" and returns 2004.
        upperModel = upperModel.substring(7);

        if (upperModel.equals("TEGRA 2"))
          return 2001;

        if (upperModel.equals("TEGRA 3"))
          return 2004;

        if (upperModel.equals("TEGRA 4"))
          return 2006;

        if (upperModel.equals("TEGRA 4I"))
          return 2008;
      }
    }


    //--- guess Snapdragon family by CPU part:
    if (props.implementer == 0x51) {
      // For implementer 0x51, four part values map to broad family ids, and any other part falls
      // through to 0.
      switch (props.part) {
        case 0x0F:
          return 9006;

        case 0x2D:
          return 9008;

        case 0x4D:
          return 9061;

        case 0x6F:
          return 9062;
      }
    }


    // 0 means no check matched. getSocName has no case for it and returns an empty string.
    return 0;
  }


  /**
   * Maps an id from getSocId to a display name. It returns an empty string for 0 or for any id
   * without a case. For some ids it calls setCoreLayout before naming, so the layout fields
   * describe the current id only after this method has run for it. Example: 9058 stores groups 2,
   * four Cortex-A57 and four Cortex-A53 cores, and returns "Qualcomm Snapdragon 810".
   */
  public String getSocName(final int id) {
    String result = "";

    // Case order in a switch does not affect which case runs. The Intel ids below are listed out
    // of numeric order, yet each id appears once.
    switch (id) {
        //--- Intel SoC:
      case 1:
        result = "Intel Atom Z2420";
        break;
      case 2:
        result = "Intel Atom Z2460";
        break;
      case 3:
        result = "Intel Atom Z2480";
        break;
      case 4:
        result = "Intel Atom Z2610";
        break;
      case 5:
        result = "Intel Medfield";
        break;
      case 6:
        result = "Intel Atom Z2520";
        break;
      case 7:
        result = "Intel Atom Z2560";
        break;
      case 8:
        result = "Intel Atom Z2580";
        break;
      case 9:
        result = "Intel Atom Z2760";
        break;
      case 10:
        result = "Intel Cloverview";
        break;
      case 11:
        result = "Intel Atom Z3680";
        break;
      case 12:
        result = "Intel Atom Z3680D";
        break;
      case 13:
        result = "Intel Atom Z3735D";
        break;
      case 14:
        result = "Intel Atom Z3735E";
        break;
      case 15:
        result = "Intel Atom Z3735F";
        break;
      case 16:
        result = "Intel Atom Z3735G";
        break;
      case 17:
        result = "Intel Atom Z3736F";
        break;
      case 18:
        result = "Intel Atom Z3736G";
        break;
      case 19:
        result = "Intel Atom Z3740";
        break;
      case 20:
        result = "Intel Atom Z3740D";
        break;
      case 21:
        result = "Intel Atom Z3745";
        break;
      case 22:
        result = "Intel Atom Z3745D";
        break;
      case 23:
        result = "Intel Atom Z3770";
        break;
      case 24:
        result = "Intel Atom Z3770D";
        break;
      case 25:
        result = "Intel Atom Z3775";
        break;
      case 26:
        result = "Intel Atom Z3775D";
        break;
      case 27:
        result = "Intel Atom Z3785";
        break;
      case 28:
        result = "Intel Atom Z3795";
        break;


      case 45: {
        result = "Intel SoFIA";
        break;
      }


      case 37:
        result = "Intel Atom Z3530";
        break;
      case 38:
        result = "Intel Atom Z3560";
        break;
      case 39:
        result = "Intel Atom Z3570";
        break;
      case 40:
        result = "Intel Atom Z3580";
        break;
      case 41:
        result = "Intel Moorefield";
        break;
      case 29:
        result = "Intel Bay Trail";
        break;

      case 42: {
        result = "Intel Atom x3-C3130";
        break;
      }


      case 43: {
        result = "Intel Atom x3-C3230RK";
        break;
      }


      case 44: {
        result = "Intel Atom x3-C3440";
        break;
      }


      case 36: {
        result = "Intel Cherry Trail";
        break;
      }


      case 33:
        result = "Intel Atom x5-Z8300";
        break;
      case 34:
        result = "Intel Atom x5-Z8500";
        break;
      case 35:
        result = "Intel Atom x7-Z8700";
        break;


      case 30:
        result = "Intel Atom Z3460";
        break;
      case 31:
        result = "Intel Atom Z3480";
        break;
      case 32:
        result = "Intel Merrifield";
        break;


      //--- AMD SoC:
      case 1001: {
        result = "AMD Amur";
        break;
      }


        //--- nVIDIA Tegra SoC:
      case 2001:
        result = "nVIDIA Tegra 2";
        break;
      case 2002:
        result = "nVIDIA Tegra 2 (AP20H)";
        break;
      case 2003:
        result = "nVIDIA Tegra 2 (T20)";
        break;
      case 2004:
        // The Tegra 3 and Tegra 4 ids record four plus one cores of the same type with 3 as the
        // group value. Id 2009 stores the same counts with 7.
        setCoreLayout(3, 4, 1, "Cortex-A9", "Cortex-A9");
        result = "nVIDIA Tegra 3";
        break;
      case 2005:
        setCoreLayout(3, 4, 1, "Cortex-A9", "Cortex-A9");
        result = "nVIDIA Tegra 3 (T30L)";
        break;
      case 2006:
        setCoreLayout(3, 4, 1, "Cortex-A15", "Cortex-A15");
        result = "nVIDIA Tegra 4";
        break;
      case 2007:
        setCoreLayout(3, 4, 1, "Cortex-A15", "Cortex-A15");
        result = "nVIDIA Tegra 4 (T114)";
        break;
      case 2008:
        result = "nVIDIA Tegra 4i";
        break;
      case 2009:
        setCoreLayout(7, 4, 1, "Cortex-A15", "Cortex-A15");
        result = "nVIDIA Tegra K1 (T124)";
        break;
      case 2010:
        result = "nVIDIA Tegra K1 (T132)";
        break;


        //--- Broadcom SoC:
      case 3001:
        result = "Broadcom BCM21553";
        break;
      case 3002:
        result = "Broadcom BCM21654G";
        break;
      case 3003:
        result = "Broadcom BCM21664T";
        break;
      case 3004:
        result = "Broadcom BCM23550";
        break;
      case 3005:
        result = "Broadcom BCM28155";
        break;


        //--- HiSilicon SoC:
      case 4001:
        result = "HiSilicon K3V2";
        break;
      case 4002:
        result = "HiSilicon K3V2E";
        break;
      case 4003:
        result = "HiSilicon Kirin 620";
        break;
      case 4004:
        result = "HiSilicon Kirin 910";
        break;
      case 4005:
        result = "HiSilicon Kirin 910T";
        break;
      case 4006: {
        // Ids 4006, 4007 and 4008 store the same layout: groups 2, four Cortex-A15 and four
        // Cortex-A7 cores.
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "HiSilicon Kirin 920";
        break;
      }


      case 4007: {
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "HiSilicon Kirin 925";
        break;
      }


      case 4008: {
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "HiSilicon Kirin 928";
        break;
      }


      case 4009: {
        setCoreLayout(7, 4, 4, "Cortex-A53e", "Cortex-A7");
        result = "HiSilicon Kirin 930";
        break;
      }


      // Same layout as 4009, so Kirin 930 and 935 differ only in the returned name.
      case 40091: {
        setCoreLayout(7, 4, 4, "Cortex-A53e", "Cortex-A7");
        result = "HiSilicon Kirin 935";
        break;
      }


      case 4010: {
        setCoreLayout(7, 4, 4, "Cortex-A72", "Cortex-A53");
        result = "HiSilicon Kirin 940";
        break;
      }


        //---  RockChip SoC:

      case 5001:
        result = "RockChip RK2906";
        break;
      case 5002:
        result = "RockChip RK2918";
        break;
      case 5003:
        result = "RockChip RK2928";
        break;
      case 5004:
        result = "RockChip RK3026";
        break;
      case 5005:
        result = "RockChip RK3028";
        break;
      case 5006:
        result = "RockChip RK3066";
        break;
      case 5007:
        result = "RockChip RK3126";
        break;
      case 5008:
        result = "RockChip RK3128";
        break;
      case 5009:
        result = "RockChip RK3168";
        break;
      case 5010:
        result = "RockChip RK3188";
        break;
      case 5011:
        result = "RockChip RK3188T";
        break;
      case 5012:
        result = "RockChip RK3288";
        break;


        //--- Samsung SoC
      case 6001:
        result = "Samsung Exynos 3 Single (3110)";
        break;
      case 6002:
        result = "Samsung Exynos 3 Quad (3470)";
        break;
      case 6003:
        result = "Samsung Exynos 4 Dual (4210)";
        break;
      case 6004:
        result = "Samsung Exynos 4 Dual (4212)";
        break;
      case 6005:
        result = "Samsung Exynos 4 (4212/4412)";
        break;
      case 6006:
        result = "Samsung Exynos 4 Quad (4412)";
        break;
      case 6007:
        result = "Samsung Exynos 5";
        break;
      case 6008:
        result = "Samsung Exynos 5 Dual (5250)";
        break;
      case 6009: {
        setCoreLayout(2, 2, 4, "Cortex-A15", "Cortex-A7");
        result = "Samsung Exynos 5 Hexa (5260)";
        break;
      }
      case 6010: {
        setCoreLayout(1, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "Samsung Exynos 5 Octa (5410)";
        break;
      }
      case 6011: {
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "Samsung Exynos 5 Octa (5420)";
        break;
      }
      case 6012: {
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "Samsung Exynos 5 Octa (5422)";
        break;
      }
      case 6013: {
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "Samsung Exynos 5 Octa (5430)";
        break;
      }
      case 6014: {
        setCoreLayout(2, 4, 4, "Cortex-A57", "Cortex-A53");
        result = "Samsung Exynos 7 Octa (5433)";
        break;
      }
      case 6015: {
        setCoreLayout(2, 4, 4, "Cortex-A15", "Cortex-A7");
        result = "Samsung Exynos 5 Octa (5800)";
        break;
      }
      case 6016: {
        setCoreLayout(2, 4, 4, "Cortex-A57", "Cortex-A53");
        result = "Samsung Exynos 7 Octa (7410)";
        break;
      }
      case 6017: {
        setCoreLayout(2, 4, 4, "Cortex-A57", "Cortex-A53");
        result = "Samsung Exynos 7 Octa (7420)";
        break;
      }


        //--- Marvell SoC:
      case 7001:
        result = "Marvell PXA986";
        break;
      case 7002:
        result = "Marvell PXA988";
        break;
      case 7003:
        result = "Marvell Armada PXA1088";
        break;
      case 7004:
        result = "Marvell Armada PXA1908";
        break;
      case 7005:
        result = "Marvell Armada PXA1920";
        break;
      case 7006:
        result = "Marvell Armada PXA1928";
        break;
      case 7007:
        result = "Marvell Armada PXA1936";
        break;


        //--- MediaTek SoC:
      case 8001:
        result = "MediaTek MT6513";
        break;
      case 8002:
        result = "MediaTek MT6515";
        break;
      case 8003:
        result = "MediaTek MT6516";
        break;
      case 8004:
        result = "MediaTek MT6517";
        break;
      case 8005:
        result = "MediaTek MT6517T";
        break;
      case 8006:
        result = "MediaTek MT6571";
        break;
      case 8007:
        result = "MediaTek MT6572";
        break;
      case 8008:
        result = "MediaTek MT6572M";
        break;
      case 8009:
        result = "MediaTek MT6573";
        break;
      case 8010:
        result = "MediaTek MT6575";
        break;
      case 8011:
        result = "MediaTek MT6575M";
        break;
      case 8012:
        result = "MediaTek MT6577";
        break;
      case 8013:
        result = "MediaTek MT6577T";
        break;
      case 8014:
        result = "MediaTek MT6581";
        break;
      case 8015:
        result = "MediaTek MT6582";
        break;
      case 8016:
        result = "MediaTek MT6582M";
        break;
      case 8017:
        result = "MediaTek MT6588";
        break;
      case 8018:
        result = "MediaTek MT6589";
        break;
      case 8019:
        result = "MediaTek MT6589M";
        break;
      case 8020:
        result = "MediaTek MT6589T";
        break;
      case 8021:
        result = "MediaTek MT6591";
        break;
      case 8022:
        result = "MediaTek MT6592";
        break;
      case 8023:
        result = "MediaTek MT6592M";
        break;
      case 8024: {
        setCoreLayout(2, 4, 4, "Cortex-A17", "Cortex-A7");
        result = "MediaTek MT6595";
        break;
      }
      case 8025: {
        setCoreLayout(2, 4, 4, "Cortex-A17", "Cortex-A7");
        result = "MediaTek MT6595M";
        break;
      }
      case 8026: {
        setCoreLayout(2, 4, 4, "Cortex-A17", "Cortex-A7");
        result = "MediaTek MT6595T";
        break;
      }
      case 8027:
        result = "MediaTek MT6732";
        break;
      case 8028:
        result = "MediaTek MT6735";
        break;
      case 8029:
        result = "MediaTek MT6752";
        break;
      case 8030:
        result = "MediaTek MT6753";
        break;
      case 8031:
        result = "MediaTek Helio X10 (MT6795)";
        break;
      case 8032: {
        // The only layout with two big and eight little cores. Its groups value of 1 is shared
        // only with 6010.
        setCoreLayout(1, 2, 8, "Cortex-A72", "Cortex-A53");
        result = "MediaTek Helio X20 (MT6797)";
        break;
      }
      case 8033:
        result = "MediaTek MT8117";
        break;
      case 8034:
        result = "MediaTek MT8121";
        break;
      case 8035:
        result = "MediaTek MT8125";
        break;
      case 8036:
        result = "MediaTek MT8127";
        break;
      case 8037:
        result = "MediaTek MT8135";
        break;
      case 8038:
        result = "MediaTek MT8135V";
        break;
      case 8039:
        result = "MediaTek MT8161";
        break;
      case 8040:
        result = "MediaTek MT8165";
        break;
      case 8041:
        result = "MediaTek MT8173";
        break;
      case 8042:
        result = "MediaTek MT8312";
        break;
      case 8043:
        result = "MediaTek MT8312C";
        break;
      case 8044:
        result = "MediaTek MT8312D";
        break;
      case 8045:
        result = "MediaTek MT8317";
        break;
      case 8046:
        result = "MediaTek MT8317T";
        break;
      case 8047:
        result = "MediaTek MT8382";
        break;
      case 8048:
        result = "MediaTek MT8389";
        break;
      case 8049:
        result = "MediaTek MT8389T";
        break;
      case 8050:
        result = "MediaTek MT8392";
        break;
      case 8051:
        result = "MediaTek MT8732";
        break;
      case 8052:
        result = "MediaTek MT8735";
        break;
      case 8053:
        result = "MediaTek MT8752";
        break;


        //--- Qualcomm Snapdragon SoC:
      case 9001:
        result = "Qualcomm Snapdragon S1";
        break;
      case 9002:
        result = "Qualcomm Snapdragon S1 (MSM7227)";
        break;
      case 9003:
        result = "Qualcomm Snapdragon S1 (MSM7227A)";
        break;
      case 9004:
        result = "Qualcomm Snapdragon S1 (MSM7227/MSM7627)";
        break;
      case 9005:
        result = "Qualcomm Snapdragon S1 (MSM7227A/MSM7627A)";
        break;
      case 9006:
        result = "Qualcomm Snapdragon S1/S2";
        break;
      case 9007:
        result = "Qualcomm Snapdragon S2";
        break;
      case 9008:
        result = "Qualcomm Snapdragon S3";
        break;
      case 9009:
        result = "Qualcomm Snapdragon S4 Play (MSM8625)";
        break;
      case 9010:
        result = "Qualcomm Snapdragon S4 Play (MSM8225/MSM8625)";
        break;
      case 9011:
        result = "Qualcomm Snapdragon S4 Play / 200 (MSM8225Q)";
        break;
      case 9012:
        result = "Qualcomm Snapdragon S4 Play / 200 (MSM8225Q/MSM8625Q)";
        break;
      case 9013:
        result = "Qualcomm Snapdragon S4 Plus";
        break;
      case 9014:
        result = "Qualcomm Snapdragon S4 Plus / 400";
        break;
      case 9015:
        result = "Qualcomm Snapdragon S4 Plus (MSM8227)";
        break;
      case 9016:
        result = "Qualcomm Snapdragon S4 Plus (MSM8230)";
        break;
      case 9017:
        result = "Qualcomm Snapdragon S4 Plus (MSM8960)";
        break;
      case 9018:
        result = "Qualcomm Snapdragon S4 Pro";
        break;
      case 9019:
        result = "Qualcomm Snapdragon S4 Pro / 600";
        break;
      case 9020:
        result = "Qualcomm Snapdragon S4 Pro (APQ8064)";
        break;
      case 9021:
        result = "Qualcomm Snapdragon S4 Pro (MSM8960DT)";
        break;
      case 9022:
        result = "Qualcomm Snapdragon S4 Pro (MSM8960T)";
        break;
      case 9023:
        result = "Qualcomm Snapdragon 200";
        break;
      case 9024:
        result = "Qualcomm Snapdragon 200 (MSM8210)";
        break;
      case 9025:
        result = "Qualcomm Snapdragon 200 (MSM8212)";
        break;
      case 9026:
        result = "Qualcomm Snapdragon 200 (MSM8225Q)";
        break;
      case 9027:
        result = "Qualcomm Snapdragon 200 (MSM8610)";
        break;
      case 9028:
        result = "Qualcomm Snapdragon 200 (MSM8625Q)";
        break;
      case 9029:
        result = "Qualcomm Snapdragon 208";
        break;
      case 9030:
        result = "Qualcomm Snapdragon 210";
        break;
      case 9031:
        result = "Qualcomm Snapdragon 400";
        break;
      case 9032:
        result = "Qualcomm Snapdragon 400 (APQ8026)";
        break;
      case 9033:
        result = "Qualcomm Snapdragon 400 (MSM8226)";
        break;
      case 9034:
        result = "Qualcomm Snapdragon 400 (MSM8626)";
        break;
      case 9035:
        result = "Qualcomm Snapdragon 400 (MSM8926)";
        break;
      case 9036:
        result = "Qualcomm Snapdragon 400 (MSM8928)";
        break;
      case 9037:
        result = "Qualcomm Snapdragon 400 (MSM8930)";
        break;
      case 9038:
        result = "Qualcomm Snapdragon 400 (MSM8930AB)";
        break;
      case 9039:
        result = "Qualcomm Snapdragon 410";
        break;
      case 9040:
        result = "Qualcomm Snapdragon 410 (MSM8916)";
        break;
      case 9041:
        result = "Qualcomm Snapdragon 415/425/615";
        break;
      case 9042:
        result = "Qualcomm Snapdragon 600 (APQ8064AB)";
        break;
      case 9043:
        result = "Qualcomm Snapdragon 600 (APQ8064-FLO)";
        break;
      case 9044:
        result = "Qualcomm Snapdragon 600 (APQ8064T)";
        break;
      case 9045:
        result = "Qualcomm Snapdragon 610";
        break;
      case 9046:
        // Both type names are Cortex-A53, four and four. getSocId returns this id for the A700
        // part 3331, for several listed models, and for "QUALCOMM TECHNOLOGIES, INC MSM8939".
        setCoreLayout(2, 4, 4, "Cortex-A53", "Cortex-A53");
        result = "Qualcomm Snapdragon 615 (MSM8939)";
        break;
      case 9047:
        result = "Qualcomm Snapdragon 800/801";
        break;
      case 9048:
        result = "Qualcomm Snapdragon 800 (MSM8974)";
        break;
      case 9049:
        result = "Qualcomm Snapdragon 801";
        break;
      case 9050:
        result = "Qualcomm Snapdragon 801 (MSM8974AA)";
        break;
      case 9051:
        result = "Qualcomm Snapdragon 801 (MSM8974AB)";
        break;
      case 9052:
        result = "Qualcomm Snapdragon 801 (MSM8974AC)";
        break;
      case 9053:
        result = "Qualcomm Snapdragon 805";
        break;
      case 9054:
        result = "Qualcomm Snapdragon 805 (APQ8084)";
        break;
      case 9055:
        result = "Qualcomm Snapdragon 805 (APQ8084AB)";
        break;
      // 9056 and 9057 store the same layout of two Cortex-A57 and four Cortex-A53 cores, and 9058
      // and 9059 store four and four.
      case 9056: {
        setCoreLayout(2, 2, 4, "Cortex-A57", "Cortex-A53");
        result = "Qualcomm Snapdragon 808";
        break;
      }
      case 9057: {
        setCoreLayout(2, 2, 4, "Cortex-A57", "Cortex-A53");
        result = "Qualcomm Snapdragon 808 (MSM8992)";
        break;
      }
      case 9058: {
        setCoreLayout(2, 4, 4, "Cortex-A57", "Cortex-A53");
        result = "Qualcomm Snapdragon 810";
        break;
      }
      case 9059: {
        setCoreLayout(2, 4, 4, "Cortex-A57", "Cortex-A53");
        result = "Qualcomm Snapdragon 810 (MSM8994)";
        break;
      }
      case 9060:
        result = "Qualcomm Snapdragon 820";
        break;
      case 9061:
        result = "Qualcomm Snapdragon S4/400";
        break;
      case 9062:
        result = "Qualcomm Snapdragon S4/600/800/801/805";
        break;


        // Texas Instruments OMAP SoC:
      case 10001:
        result = "Texas Instruments OMAP3410";
        break;
      case 10002:
        result = "Texas Instruments OMAP3430";
        break;
      case 10003:
        result = "Texas Instruments OMAP3610";
        break;
      case 10004:
        result = "Texas Instruments OMAP3620";
        break;
      case 10005:
        result = "Texas Instruments OMAP3630";
        break;
      case 10006:
        result = "Texas Instruments OMAP4430";
        break;
      case 10007:
        result = "Texas Instruments OMAP4460";
        break;
      case 10008:
        result = "Texas Instruments OMAP4470";
        break;


        //--- ST-Ericsson NovaThor SoC:
      case 11001:
        result = "ST-Ericsson NovaThor U8420";
        break;
      case 11002:
        result = "ST-Ericsson NovaThor U8500";
        break;


        //--- LG Nuclun:
      case 12001:
        result = "LG Nuclun";
        break;

        //--- Spreadtrum SoC:
      case 13001:
        result = "Spreadtrum SC6820";
        break;
      case 13002:
        result = "Spreadtrum SC6821";
        break;
      case 13003:
        result = "Spreadtrum SC6825";
        break;
      case 13004:
        result = "Spreadtrum SC7715";
        break;
      case 13005:
        result = "Spreadtrum SC7727S";
        break;
      case 13006:
        result = "Spreadtrum Shark SC7735S";
        break;
      case 13007:
        result = "Spreadtrum SC8810";
        break;


        //--- Allwinner Tech SoC:
      case 14001:
        result = "Allwinner A10";
        break;
      case 14002:
        result = "Allwinner A13";
        break;
      case 14003:
        result = "Allwinner A20";
        break;
      case 14004:
        result = "Allwinner A23";
        break;
      case 14005:
        result = "Allwinner A31";
        break;
      case 14006:
        result = "Allwinner A31s";
        break;
      case 14007:
        result = "Allwinner A33";
        break;
      case 14008:
        result = "Allwinner A80";
        break;
      case 14009:
        result = "Allwinner A80T";
        break;


        //--- Actions SoC:
      case 15001:
        result = "Actions ATM7029";
        break;
    }


    // result keeps its initial empty string when no case matches, and any layout left by an
    // earlier call stays as it was.
    return result;
  }
}
