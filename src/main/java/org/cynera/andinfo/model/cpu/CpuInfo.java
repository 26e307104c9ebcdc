/*
 * Collects processor details from Linux system files and from static device build fields, and maps
 * raw CPU identifiers to readable names and numbers. getCpuFrequency reads one core's current
 * cpufreq value. getCpuUsage turns two successive /proc/stat samples from readCpuStat into a load
 * percentage, keeping the previous sample in static fields between calls. getManufacturerId turns
 * the build strings into a numeric vendor id, which stripBrandPrefix takes to cut the brand off
 * the model name. ARM identifiers go through getCoreName to per-vendor tables, while
 * getX86ModelCode, getProcessNm and getMicroArchitecture all key on the x86 signature with its low
 * nibble cleared.
 */
package org.cynera.andinfo.model.cpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.cynera.andinfo.model.NativeClass;
import org.cynera.andinfo.util.AppUtils;
import org.cynera.andinfo.util.IoUtils;
import org.cynera.andinfo.util.StringUtils;

/*
 * Сбор информации о процессоре
 */
public class CpuInfo extends BuildProperties {

    // Частота процессора
    public static long getCpuFrequency(int nCore) {
        // There are three outcomes. The result is 0 when the cpuN directory does not exist, and -1
        // when it exists but the frequency file yields an empty value. Otherwise it is the parsed
        // value divided by 1000, because scaling_cur_freq is in kHz. Integer division truncates,
        // so 1512000 and 1512999 both give 1512 MHz. A parsed value of zero or below leaves the
        // result at 0.
        long result = 0;
        // The path is built from the core index, so core 0 reads
        // /sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq.
        String cpuDir = "/sys/devices/system/cpu/cpu" + nCore;
        String fileName = cpuDir + "/cpufreq/scaling_cur_freq";
        File dir = new File(cpuDir);
        if (dir.exists()) {
            String value = IoUtils.readFirstLine(fileName);
            if (StringUtils.isEmpty(value)) {
                result = -1;
            } else {
                long freq = AppUtils.parseLongSafe(value);
                if (freq > 0)
                    result = freq / 1000;
            }
        }
        return result;
    }

    // Загрузка процессора
    private static float lastTotal;
    /**
     * lastTotal holds the busy sum and lastIdle the idle sum from the last successful sample. Both
     * start at 0, so the first getCpuUsage call measures the average since boot rather than a
     * recent interval. The fields are static, so every caller shares one baseline, and each call
     * measures from whichever call came before it.
     */
    private static float lastIdle;

    /**
     * Load is the busy share of the ticks that passed since the previous sample: the busy delta
     * divided by the busy plus idle delta, times 100, then rounded. For example, a previous sample
     * of 1000 busy and 3000 idle followed by 1100 busy and 3300 idle gives 100 / 400 * 100 = 25 %.
     * When the read fails or either counter is not positive the text is "Unknown" and the stored
     * sample is left as it was, so the next good call covers the longer interval.
     */
    public static String getCpuUsage() {
        String result = "Unknown";
        Float[] tmp = readCpuStat();
        if (tmp != null && tmp.length == 2 && !(tmp[0] <= 0 || tmp[1] <= 0)) {
            float cpu = tmp[0] - lastTotal;
            float cpuIdle = tmp[1] - lastIdle;
            float cpuUse = cpu + cpuIdle;
            // If neither counter has moved since the last call, the division is 0/0 and gives NaN.
            // Math.round returns 0 for NaN, so the text becomes "0 %".
            float loading = cpu / cpuUse * 100.0f;
            result = Math.round(loading) + " %";
            // Сохраняем текущие данные для следующего расчета
            lastTotal = tmp[0];
            lastIdle = tmp[1];
        }
        return result;
    }

    /**
     * part is the ARM part number and model is the caller's model code. Parts 0x0F and 0x2D default
     * to Scorpion, and 0x4D and 0x6F default to Krait. The listed model codes refine the name, and
     * 9050 gives Krait 400 in both groups. Any other part returns null.
     */
    private String getSnapdragonCoreName(int part, int model) {
        // Example: part 0x4D with model 9044 gives Krait 300. Part 0x0F with the same model falls
        // to the default Scorpion, because 9044 is listed only in the second group.
        String result = null;
        switch (part) {
            case 0x0F:
            case 0x2D:
                switch (model) {
                    case 9016:
                    case 9017:
                    case 9022:
                        result = "Krait";
                        break;
                    case 9050:
                        result = "Krait 400";
                        break;
                    default:
                        result = "Scorpion";
                        break;
                }
                break;
            case 0x4D:
            case 0x6F:
                switch (model) {
                    case 9021:
                    case 9038:
                    case 9042:
                    case 9043:
                    case 9044:
                        result = "Krait 300";
                        break;
                    case 9047:
                    case 9048:
                    case 9049:
                    case 9050:
                    case 9051:
                    case 9052:
                        result = "Krait 400";
                        break;
                    case 9053:
                    case 9055:
                        result = "Krait 450";
                        break;
                    default:
                        result = "Krait";
                        break;
                }
                break;
        }
        // A part outside the four listed matches no outer case and leaves null, which
        // getCoreNameByVendor turns into a hex string.
        return result;
    }

    /**
     * Dispatches on the ARM implementer code to the matching per-vendor name table, and only the
     * Snapdragon table also receives the model code. An implementer outside the five listed, or a
     * part that a table does not know, ends with null. In that case the part number is masked to
     * 16 bits and printed as four upper-case hex digits. For example, implementer 0x41 with part
     * 0xD09 gives "0x0D09".
     */
    private String getCoreNameByVendor(int implementer, int part, int model) {
        String result = null;
        switch (implementer) {
            case 0x44:
                result = getStrongArmName(part);
                break;
            case 0x4E:
                result = getNvidiaCoreName(part);
                break;
            case 0x51:
                result = getSnapdragonCoreName(part, model);
                break;
            case 0x56:
                result = getMarvellCoreName(part);
                break;
            case 0x41:
                result = getArmCoreName(part);
                break;
        }
        return result == null ? String.format("0x%04X", (part & 0xFFFF)) : result;
    }

    /**
     * Tests rules in a fixed order and returns on the first match, so an earlier rule hides any
     * later one that would also match. A result of 0 means no rule matched, and 1 means the
     * emulator test passed. Seven fields are case-folded first, device to lower case and the rest
     * to upper case, so all seven must be non-null, because calling toUpperCase on null throws
     * NullPointerException. Several ids come from more than one rule, for example 62 from ALCATEL,
     * TCL and TCT devices.
     */
    static int getManufacturerId() {
        String manufacturerU = manufacturer.toUpperCase();
        String brandU = brand.toUpperCase();
        String displayU = displayName.toUpperCase();
        String productU = product.toUpperCase();
        String modelU = model.toUpperCase();
        String deviceL = device.toLowerCase();
        String boardU = board.toUpperCase();

        // This test comes before everything else, so an emulator build reports 1 whatever its
        // manufacturer says. isEmulator compares exact case, unlike the rules below, which compare
        // case-folded copies.
        if (isEmulator())
            return 1;

        // These six brands match on either the brand field or the manufacturer field and come
        // before the manufacturer-only rules. So a device whose brand is DEXP gets 76 even if its
        // manufacturer would match a later rule such as LENOVO.
        if (brandU.equals("DEXP") || manufacturerU.equals("DEXP"))
            return 76;

        if (brandU.equals("INEW") || manufacturerU.equals("INEW"))
            return 99;

        if (brandU.equals("KENEKSI") || manufacturerU.equals("KENEKSI"))
            return 2;

        if (brandU.equals("KOMU") || manufacturerU.equals("KOMU"))
            return 3;

        if (brandU.equals("OP3NDOTT") || manufacturerU.equals("OP3NDOTT"))
            return 88;

        if (brandU.equals("RCA") || manufacturerU.equals("RCA"))
            return 4;

        // From here most rules test only manufacturerU, so a matching brand field alone does not
        // select them. The exceptions add brand, display, model or board tests explicitly.
        if (manufacturerU.equals("ACER"))
            return 5;

        if (manufacturerU.equals("ALCATEL"))
            return 62;

        if (manufacturerU.equals("ALLVIEW"))
            return 6;

        if (manufacturerU.equals("AMAZON"))
            return 68;

        if (manufacturerU.equals("ASUS"))
            return 7;

        if (manufacturerU.equals("BLACKBERRY") || manufacturerU.equals("RIM"))
            return 8;

        if (manufacturerU.equals("BLACKVIEW"))
            return 9;

        if (manufacturerU.equals("BLU"))
            return 10;

        if (manufacturerU.equals("CAT"))
            return 60;

        if (manufacturerU.equals("CHERRY")
                || manufacturerU.equals("CHERRYMOBILE"))
            return 11;

        if (manufacturerU.equals("CLOUDFONE"))
            return 12;

        if (manufacturerU.equals("COOLPAD"))
            return 81;

        if (manufacturerU.equals("CUBOT"))
            return 13;

        if (manufacturerU.equals("DELL"))
            return 72;

        // A display id starting with DOOGEE- also gives 14, whatever the manufacturer field holds.
        if (manufacturerU.equals("DOOGEE")
                || displayU.startsWith("DOOGEE-"))
            return 14;

        if (manufacturerU.equals("DTC"))
            return 63;

        if (manufacturerU.equals("ELEPHONE"))
            return 83;

        if (manufacturerU.equals("ENERGY_SISTEM"))
            return 95;

        if (manufacturerU.equals("FAEA"))
            return 93;

        if (manufacturerU.equals("FLY"))
            return 15;

        if (manufacturerU.equals("FREELANDER"))
            return 82;

        if (manufacturerU.equals("GIGABYTE") || manufacturerU.equals("GSMART"))
            return 16;

        if (manufacturerU.equals("GIONEE"))
            return 17;

        if (manufacturerU.equals("HAIPAI"))
            return 73;

        if (manufacturerU.startsWith("HARDKERNEL"))
            return 18;

        if (manufacturerU.equals("HISENSE"))
            return 19;

        if (manufacturerU.equals("HTC"))
            return 20;

        if (manufacturerU.equals("HUAWEI"))
            return 21;

        if (manufacturerU.equals("INFOCUS"))
            return 22;

        if (manufacturerU.equals("INHON"))
            return 69;

        if (manufacturerU.equals("IOCEAN") || brandU.equals("IOCEAN"))
            return 23;

        if (manufacturerU.equals("JIAYU") || manufacturerU.equals("JYT"))
            return 24;

        if (manufacturerU.equals("KARBONN"))
            return 25;

        if (manufacturerU.equals("KAZAM"))
            return 26;

        // As with DOOGEE, a display id prefix is accepted in place of the manufacturer name.
        if (manufacturerU.equals("KATA") || (displayU.startsWith("HK.KATA.")))
            return 27;

        if (manufacturerU.equals("KIANO"))
            return 70;

        if (manufacturerU.equals("KINGSING"))
            return 96;

        if (manufacturerU.equals("KINGZONE"))
            return 97;

        if (manufacturerU.equals("KYOCERA"))
            return 78;

        if (manufacturerU.equals("LEAGOO"))
            return 28;

        if (manufacturerU.equals("LENOVO"))
            return 29;

        if (manufacturerU.equals("LGE"))
            return 30;

        if (manufacturerU.equals("MEIZU"))
            return 31;

        if (manufacturerU.equals("MELE"))
            return 64;

        if (manufacturerU.equals("MICROMAX"))
            return 91;

        if (manufacturerU.equals("MINIX"))
            return 32;

        if (manufacturerU.equals("MOTOROLA") || manufacturerU.equals("MOTO"))
            return 33;

        if (manufacturerU.equals("MSI"))
            return 92;

        if (manufacturerU.equals("MTC"))
            return 80;

        if (manufacturerU.equals("MYPHONE"))
            return 34;

        if (manufacturerU.equals("MWG"))
            return 35;

        if (manufacturerU.equals("NO.1"))
            return 36;

        if (manufacturerU.equals("NOKIA"))
            return 37;

        if (manufacturerU.equals("NVIDIA"))
            return 38;

        if (manufacturerU.equals("ONDA"))
            return 66;

        if (manufacturerU.equals("OPLUS"))
            return 39;

        if (manufacturerU.equals("ONEPLUS"))
            return 40;

        if (manufacturerU.equals("OPPO"))
            return 41;

        if (manufacturerU.equals("PANTECH"))
            return 42;

        if (manufacturerU.equals("PHILIPS"))
            return 43;

        if (manufacturerU.equals("PIPO"))
            return 65;

        if (manufacturerU.equals("POV"))
            return 85;

        if (manufacturerU.equals("PRESTIGIO"))
            return 44;

        // Samsung is also accepted on brand alone.
        if (manufacturerU.equals("SAMSUNG") || brandU.equals("SAMSUNG"))
            return 45;

        if (manufacturerU.equals("SHARP"))
            return 87;

        if (manufacturerU.equals("SKK") || manufacturerU.equals("SKKMOBILE"))
            return 46;

        // Both fields must match here. SOFTWINNER with any other brand goes on to the later rules.
        if (manufacturerU.equals("SOFTWINNER") && brandU.equals("ALLWINNER"))
            return 90;

        if (manufacturerU.equals("SONY"))
            return 47;

        if (manufacturerU.equals("SONY ERICSSON"))
            return 48;

        if (manufacturerU.equals("TECLAST"))
            return 49;

        if (manufacturerU.equals("TEXET"))
            return 74;

        if (manufacturerU.equals("THL"))
            return 50;

        if (manufacturerU.equals("TORQUE"))
            return 51;

        if (manufacturerU.equals("UMI"))
            return 52;

        if (manufacturerU.equals("UTOK"))
            return 94;

        if (manufacturerU.equals("VESTEL"))
            return 77;

        if (manufacturerU.equals("VIVAX"))
            return 67;

        if (manufacturerU.equals("VODAFONE"))
            return 89;

        if (manufacturerU.equals("VPHONE"))
            return 53;

        if (manufacturerU.equals("WAYTEQ"))
            return 54;

        if (manufacturerU.equals("WEXLER"))
            return 75;

        if (manufacturerU.equals("WIKO"))
            return 71;

        if (manufacturerU.equals("XIAOMI"))
            return 55;

        if (manufacturerU.equals("XOLO"))
            return 79;

        if (manufacturerU.equals("YARVIK"))
            return 56;

        // The trailing space is part of the prefix, so a manufacturer of exactly YOTA does not
        // match.
        if (manufacturerU.startsWith("YOTA "))
            return 57;

        if (manufacturerU.equals("ZIDOO"))
            return 86;

        if (manufacturerU.equals("ZIFRO"))
            return 84;

        if (manufacturerU.equals("ZOPO") || manufacturerU.equals("ZWX")
                || brandU.equals("ZOPO"))
            return 58;

        if (manufacturerU.equals("ZTE") || manufacturerU.equals("NUBIA"))
            return 59;

        // For ALPS the model string decides the id, and an unmatched ALPS model returns 0 at once
        // instead of trying the generic rules further down. For example, model "Cubot X6" gives
        // 13, and stripBrandPrefix(13) then reduces it to "X6".
        if (manufacturerU.equals("ALPS")) {
            if (modelU.startsWith("CHERRY "))
                return 11;

            if (modelU.startsWith("CUBOT "))
                return 13;

            if (modelU.startsWith("KIANO "))
                return 70;

            if (modelU.startsWith("KINGZONE "))
                return 97;

            // These exact model names all give 46, the same id as SKK.
            if (modelU.equals("CENTAUR") || modelU.equals("CHROME")
                    || modelU.equals("CYCLOPS II") || modelU.equals("GLIMPSE 2")
                    || modelU.equals("MARIAN_S1") || modelU.equals("MARIAN TAB")
                    || modelU.equals("MARIAN V1") || modelU.equals("PHOENIX TAB 4")
                    || modelU.equals("PLATINUM") || modelU.equals("TITANIUM")
                    || modelU.equals("WIND"))
                return 46;

            if (modelU.startsWith("UMI ") || modelU.equals("X2"))
                return 52;

            if (modelU.equals("HM NOTE 1W"))
                return 55;

            if (modelU.equals("S5 QUAD CORE"))
                return 73;

            return 0;
        }

        // The COMPAL, CXQ, ENSPERT, MSTAR, OUSHENG, TCL, TCT, VOTO, WITTIS and ROCKCHIP blocks
        // follow the ALPS pattern: the model, board, device or product decides the id, and any
        // miss returns 0 without reaching the rules below.
        if (manufacturerU.equals("COMPAL")) {
            if (modelU.equals("B15") || modelU.equals("B15Q") || modelU.equals("S50"))
                return 60;

            return 0;
        }

        if (manufacturerU.equals("CXQ")) {
            if (modelU.startsWith("CONCORDE"))
                return 61;

            return 0;
        }

        if (manufacturerU.equals("ENSPERT")) {
            if (boardU.equals("WIKI"))
                return 71;

            return 0;
        }

        if (manufacturerU.startsWith("MSTAR ")) {
            if (modelU.startsWith("ZIDOO_"))
                return 86;

            return 0;
        }

        if (manufacturerU.equals("OUSHENG")) {
            if (modelU.equals("G7"))
                return 23;

            return 0;
        }

        // Any model starting with one of these numeric prefixes or with ALCATEL gets 62. For
        // example, model 6036Y matches the 6036 prefix.
        if (manufacturerU.equals("TCL")) {

            // Alcatel
            if (modelU.startsWith("4003") || modelU.startsWith("4008")
                    || modelU.startsWith("4009") || modelU.startsWith("4013")
                    || modelU.startsWith("4014") || modelU.startsWith("4022")
                    || modelU.startsWith("4023") || modelU.startsWith("4027")
                    || modelU.startsWith("4028") || modelU.startsWith("4050")
                    || modelU.startsWith("5015") || modelU.startsWith("5016")
                    || modelU.startsWith("5017") || modelU.startsWith("5036")
                    || modelU.startsWith("5037") || modelU.startsWith("5065")
                    || modelU.startsWith("6036") || modelU.startsWith("6050")
                    || modelU.startsWith("7043") || modelU.startsWith("7044")
                    || modelU.startsWith("ALCATEL"))
                return 62;

            return 0;
        }

        if (manufacturerU.equals("TCT")) {
            // device is compared in lower case and product in upper case, matching how each was
            // folded at the top.
            if (modelU.startsWith("ALCATEL")
                    || deviceL.startsWith("one_touch_")
                    || productU.startsWith("ONE_TOUCH_"))
                return 62;

            if (modelU.startsWith("MTC"))
                return 80;

            return 0;
        }

        if (manufacturerU.equals("VOTO")) {
            if (modelU.startsWith("UMI "))
                return 52;

            return 0;
        }

        if (manufacturerU.equals("WITTIS")) {
            if (modelU.startsWith("GT"))
                return 63;

            return 0;
        }

        if (manufacturerU.equals("ROCKCHIP")) {
            if (modelU.startsWith("CONCORDE"))
                return 61;

            if (modelU.startsWith("PIPO"))
                return 65;

            // PIPO P9
            if (modelU.equals("P9") && productU.equals("RK3288"))
                return 65;

            return 0;
        }

        // These last rules pair a manufacturer, brand or board with a model test and do not return
        // early, so a miss moves on to the next rule and finally to 0.
        if (manufacturerU.startsWith("DIGITALZONE") && modelU.startsWith("MELE "))
            return 64;

        if (manufacturerU.equals("GLIMPSE") && modelU.startsWith("GLIMPSE"))
            return 46;

        if (manufacturerU.equals("V3") && modelU.equals("VIPER"))
            return 46;

        if (manufacturerU.equals("YTONE") && modelU.equals("MIRAGE_S1"))
            return 46;

        if (boardU.equals("K12_MA975M8_B") && modelU.startsWith("ONDA "))
            return 66;

        if (brandU.equals("XKP") && modelU.equals("TPC-7151"))
            return 67;

        if (boardU.equals("EXDROID") && modelU.startsWith("ZT-7800"))
            return 84;

        // The POV_TAB model prefix is tested with no manufacturer condition, but only
        // manufacturers not already handled above can reach it.
        if (modelU.startsWith("POV_TAB"))
            return 85;

        if (manufacturerU.equals("M1") && modelU.equals("M1") && boardU.equals("ANDROID_4X_WET_KK"))
            return 98;

        return 0;
    }

    /**
     * Returns the model upper-cased with the brand prefix for vendor removed, where vendor is an
     * id from getManufacturerId. Unlisted ids return the whole model upper-cased.
     */
    static String stripBrandPrefix(int vendor) {
        String modelU = model.toUpperCase();

        // Each case cuts a number of characters equal to the length of the prefix it tested,
        // separator included, so "SAMSUNG-SM-G900F" under 45 becomes "SM-G900F". A listed vendor
        // whose model lacks the prefix keeps the whole upper-cased model.
        switch (vendor) {
            // CHERRY enhances
            case 11:
                // The longer forms come first. "CHERRY MOBILE FLARE" loses all 14 characters and
                // becomes "FLARE", whereas testing "CHERRY " first would leave "MOBILE FLARE".
                if (modelU.startsWith("CHERRY MOBILE "))
                    modelU = modelU.substring(14);
                else if (modelU.startsWith("CHERRYMOBILE "))
                    modelU = modelU.substring(13);
                else if (modelU.startsWith("CHERRY "))
                    modelU = modelU.substring(7);
                break;
            // Doogee enhances
            case 14:
                // Keeps the text from the D of the DG code. The search tries " DG" first, then
                // "_DG", then "-DG", so the search order picks the separator, not its position.
                // For "DOOGEE VALENCIA DG800", " DG" is at index 15, and substring(16) gives
                // "DG800".
                if (modelU.indexOf(" DG") >= 0 || modelU.indexOf("_DG") >= 0 ||
                        modelU.indexOf("-DG") >= 0) {
                    int idx = modelU.indexOf(" DG");
                    if (idx < 0)
                        idx = modelU.indexOf("_DG");
                    if (idx < 0)
                        idx = modelU.indexOf("-DG");
                    modelU = modelU.substring(idx + 1);
                }
                break;
            // Gionee enhances
            case 17:
                if (modelU.startsWith("GIONEE ")
                        || modelU.startsWith("GIONEE-")
                        || modelU.startsWith("GIONEE_"))
                    modelU = modelU.substring(7);
                break;
            // HTC enhances
            case 20:
                // The forms with a separator are tried first so that the separator is removed too.
                // A bare HTC prefix is also cut, so "HTCONE" becomes "ONE".
                if (modelU.startsWith("HTC ") || modelU.startsWith("HTC-")
                        || modelU.startsWith("HTC_"))
                    modelU = modelU.substring(4);
                else if (modelU.startsWith("HTC"))
                    modelU = modelU.substring(3);
                break;
            // Huawei enhances
            case 21:
                if (modelU.startsWith("HUAWEI ") || modelU.startsWith("HUAWEI-")
                        || modelU.startsWith("HUAWEI_"))
                    modelU = modelU.substring(7);
                // This strip runs after the HUAWEI one rather than as an alternative to it, so
                // "HUAWEI HONOR 6" first becomes "HONOR 6" and then "6".
                if (modelU.startsWith("HONOR ") || modelU.startsWith("HONOR-")
                        || modelU.startsWith("HONOR_"))
                    modelU = modelU.substring(6);
                break;
            // Jiayu enhances
            case 24:
                if (modelU.startsWith("JY-"))
                    modelU = modelU.substring(3);
                break;
            // Lenovo enhances
            case 29:
                if (modelU.startsWith("LENOVO ") || modelU.startsWith("LENOVO-")
                        || modelU.startsWith("LENOVO_"))
                    modelU = modelU.substring(7);
                // The suffix is removed after the prefix, so "LENOVO K900_ROW" ends as "K900".
                if (modelU.endsWith("_ROW"))
                    modelU = modelU.substring(0, modelU.length() - 4);
                break;
            // LG enhances
            case 30:
                // As with HTC, a bare LG prefix is cut too: "LG-D855" gives "D855" and "LGMS323"
                // gives "MS323".
                if (modelU.startsWith("LG ") || modelU.startsWith("LG-")
                        || modelU.startsWith("LG_"))
                    modelU = modelU.substring(3);
                else if (modelU.startsWith("LG"))
                    modelU = modelU.substring(2);
                break;
            // MYPHONE enhances
            case 34:
                if (modelU.startsWith("MYPHONE ") || modelU.startsWith("MYPHONE-")
                        || modelU.startsWith("MYPHONE_"))
                    modelU = modelU.substring(8);
                break;
            // MWG enhances
            case 35:
                // No separator is required, so only the three letters are removed.
                if (modelU.startsWith("MWG"))
                    modelU = modelU.substring(3);
                break;
            // No.1 enhances
            case 36:
                if (modelU.startsWith("NO1 ") || modelU.startsWith("NO1-")
                        || modelU.startsWith("NO1_"))
                    modelU = modelU.substring(4);
                break;
            /* Nokia enhances
             */
            case 37:
                if (modelU.startsWith("NOKIA ") || modelU.startsWith("NOKIA-")
                        || modelU.startsWith("NOKIA_"))
                    modelU = modelU.substring(6);
                break;
            // O+ enhances
            case 39:
                if (modelU.startsWith("O+ ") || modelU.startsWith("O+-") || modelU.startsWith("O+_"))
                    modelU = modelU.substring(3);
                break;
            /* Philips enhances
             */
            case 43:
                if (modelU.startsWith("PHILIPS ") || modelU.startsWith("PHILIPS-")
                        || modelU.startsWith("PHILIPS_"))
                    modelU = modelU.substring(8);
                break;
            /* Samsung enhances
             */
            case 45:
                if (modelU.startsWith("SAMSUNG ") || modelU.startsWith("SAMSUNG-")
                        || modelU.startsWith("SAMSUNG_"))
                    modelU = modelU.substring(8);
                break;
            // THL enhances
            case 50:
                if (modelU.startsWith("THL ") || modelU.startsWith("THL-") || modelU.startsWith("THL_"))
                    modelU = modelU.substring(4);
                break;
            // UMI enhances
            case 52:
                if (modelU.startsWith("UMI ") || modelU.startsWith("UMI-")
                        || modelU.startsWith("UMI_"))
                    modelU = modelU.substring(4);
                break;
            // ZTE enhances
            case 59:
                if (modelU.startsWith("ZTE ") || modelU.startsWith("ZTE-")
                        || modelU.startsWith("ZTE_"))
                    modelU = modelU.substring(4);
                break;
            case 61:
                if (modelU.startsWith("CONCORDE ") || modelU.startsWith("CONCORDE-") ||
                        modelU.startsWith("CONCORDE_"))
                    modelU = modelU.substring(9);
                break;
            case 62:
                // The full 18-character ALCATEL ONE TOUCH prefix is tried before plain ALCATEL, so
                // "ALCATEL ONE TOUCH 6030D" becomes "6030D".
                if (modelU.startsWith("ALCATEL ONE TOUCH ")) {
                    modelU = modelU.substring(18);
                } else if (modelU.startsWith("ALCATEL ") || modelU.startsWith("ALCATEL-") ||
                        modelU.startsWith("ALCATEL_"))
                    modelU = modelU.substring(8);
                break;
            case 65:
                if (modelU.startsWith("PIPO ") || modelU.startsWith("PIPO-") ||
                        modelU.startsWith("PIPO_"))
                    modelU = modelU.substring(5);
                break;
            case 66:
                if (modelU.startsWith("ONDA ") || modelU.startsWith("ONDA-") ||
                        modelU.startsWith("ONDA_"))
                    modelU = modelU.substring(5);
                break;
            case 70:
                if (modelU.startsWith("KIANO ") || modelU.startsWith("KIANO-") ||
                        modelU.startsWith("KIANO_"))
                    modelU = modelU.substring(6);
                break;
            case 76:
                if (modelU.startsWith("DEXP ") || modelU.startsWith("DEXP-") ||
                        modelU.startsWith("DEXP_"))
                    modelU = modelU.substring(5);
                break;
            case 80:
                // As with HTC and LG, a bare MTC prefix is cut when no separator follows it.
                if (modelU.startsWith("MTC ") || modelU.startsWith("MTC-") ||
                        modelU.startsWith("MTC_"))
                    modelU = modelU.substring(4);
                else if (modelU.startsWith("MTC"))
                    modelU = modelU.substring(3);
                break;
            case 83:
                if (modelU.startsWith("ELEPHONE ") || modelU.startsWith("ELEPHONE-") ||
                        modelU.startsWith("ELEPHONE_"))
                    modelU = modelU.substring(9);
                break;
            case 85:
                if (modelU.startsWith("POV ") || modelU.startsWith("POV-") ||
                        modelU.startsWith("POV_"))
                    modelU = modelU.substring(4);
                break;
            case 86:
                if (modelU.startsWith("ZIDOO ") || modelU.startsWith("ZIDOO-") ||
                        modelU.startsWith("ZIDOO_"))
                    modelU = modelU.substring(6);
                break;
            case 89:
                if (modelU.startsWith("VODAFONE ") || modelU.startsWith("VODAFONE-") ||
                        modelU.startsWith("VODAFONE_"))
                    modelU = modelU.substring(9);
                break;
            case 91:
                if (modelU.startsWith("MICROMAX ") || modelU.startsWith("MICROMAX-") ||
                        modelU.startsWith("MICROMAX_"))
                    modelU = modelU.substring(9);
                break;
            case 93:
                if (modelU.startsWith("FAEA ") || modelU.startsWith("FAEA-") ||
                        modelU.startsWith("FAEA_"))
                    modelU = modelU.substring(5);
                break;
            case 94:
                if (modelU.startsWith("UTOK ") || modelU.startsWith("UTOK-") ||
                        modelU.startsWith("UTOK_"))
                    modelU = modelU.substring(5);
                break;
            case 96:
                if (modelU.startsWith("KINGSING ") || modelU.startsWith("KINGSING-") ||
                        modelU.startsWith("KINGSING_"))
                    modelU = modelU.substring(9);
                break;
            case 97:
                if (modelU.startsWith("KINGZONE ") || modelU.startsWith("KINGZONE-") ||
                        modelU.startsWith("KINGZONE_"))
                    modelU = modelU.substring(9);
                break;
            case 2:
                if (modelU.startsWith("KENEKSI ") || modelU.startsWith("KENEKSI-") ||
                        modelU.startsWith("KENEKSI_"))
                    modelU = modelU.substring(8);
                break;
            case 7:
                if (modelU.startsWith("ASUS ") || modelU.startsWith("ASUS-") ||
                        modelU.startsWith("ASUS_"))
                    modelU = modelU.substring(5);
                break;
            case 13:
                if (modelU.startsWith("CUBOT ") || modelU.startsWith("CUBOT-") ||
                        modelU.startsWith("CUBOT_"))
                    modelU = modelU.substring(6);
                break;
        }

        return modelU;
    }

    /**
     * part is the part number of an implementer 0x41 core. Unlisted parts return null, and the
     * caller then prints the number in hex.
     */
    private String getArmCoreName(int part) {
        String result = null;
        switch (part) {
            case 0x920:
                result = "ARM920";
                break;
            case 0x922:
                result = "ARM922";
                break;
            case 0x926:
                result = "ARM926";
                break;
            case 0x940:
                result = "ARM940";
                break;
            case 0x946:
                result = "ARM946";
                break;
            case 0x966:
                result = "ARM966";
                break;
            case 0x968:
                result = "ARM968";
                break;
            case 0xA26:
                result = "ARM1026";
                break;
            // The ARM11-family entries from 0xB02 to 0xB76 form the part range that getProcessNm
            // tests for model codes 9001 and 9004.
            case 0xB02:
                result = "ARM11";
                break;
            case 0xB36:
                result = "ARM1136";
                break;
            case 0xB56:
                result = "ARM1156";
                break;
            case 0xB76:
                result = "ARM1176";
                break;
            case 0xC05:
                result = "Cortex-A5";
                break;
            case 0xC07:
                result = "Cortex-A7";
                break;
            case 0xC08:
                result = "Cortex-A8";
                break;
            case 0xC09:
                result = "Cortex-A9";
                break;
            case 0xC0C:
                result = "Cortex-A12";
                break;
            case 0xC0D:
            case 0xC0E:
                result =  "Cortex-A17";
                break;
            case 0xC0F:
                result =  "Cortex-A15";
                break;
            case 0xC14:
                result =  "Cortex-R4";
                break;
            case 0xC15:
                result =  "Cortex-R5";
                break;
            case 0xC20:
                result =  "Cortex-M0";
                break;
            case 0xC21:
                result =  "Cortex-M1";
                break;
            case 0xC23:
                result =  "Cortex-M3";
                break;
            case 0xC24:
                result =  "Cortex-M4";
                break;
            case 0xC60:
                result =  "Cortex-M0+";
                break;
            case 0xD03:
                result =  "Cortex-A53";
                break;
            case 0xD07:
                result = "Cortex-A57";
                break;
            case 0xD08:
                result = "Cortex-A72";
                break;
        }
        return result;
    }

    /**
     * Case-insensitive prefix test on device or product. The trailing underscore means a name must
     * continue past 990, so ONE_TOUCH_990 alone does not match.
     */
    static boolean isOneTouch990() {
        String deviceU = device.toUpperCase();
        String productU = product.toUpperCase();
        return deviceU.startsWith("ONE_TOUCH_990_") || productU.startsWith("ONE_TOUCH_990_");
    }

    /**
     * Table for implementer 0x44 with a single entry. Any other part gives null, and
     * getCoreNameByVendor then shows the part in hex.
     */
    private String getStrongArmName(int part) {
        String result = null;
        switch (part) {
            case 0xA11:
                result = "StrongARM SA-1100";
                break;
        }
        return result;
    }

    /**
     * Same test as the rule that gives id 8 in getManufacturerId, on the manufacturer field only.
     */
    static boolean isBlackBerry() {
        return manufacturer.toUpperCase().equals("BLACKBERRY") || manufacturer.toUpperCase().equals("RIM");
    }

    /**
     * Two part numbers share the PJ4/PJ4b name, and any other part gives null.
     */
    private String getMarvellCoreName(int part) {
        String result = null;
        switch (part) {
            case 0x581:
            case 0x584:
                result = "PJ4/PJ4b";
                break;
            case 0x131:
                result = "Feroceon";
                break;
        }
        return result;
    }

    // Возвращает {время работы, время простоя} из /proc/stat
    private static Float[] readCpuStat() {
        Float[] result = null;
        BufferedReader br = null;
        try {
            File fof = new File("/proc/stat");
            br = new BufferedReader(new FileReader(fof));
            // Only the first line is read. It must start with "cpu " including the space, which
            // marks the all-cores total and keeps out per-core lines such as cpu0.
            String buf = br.readLine();
            if (buf != null && buf.startsWith("cpu ")) {
                // substring(4) drops the label and trim removes the extra leading space, leaving
                // user, nice, system, idle, iowait, irq and softirq as the first seven tokens.
                // split(" ") expects single spaces, and an empty token makes parseFloat throw,
                // which the catch below turns into a null result.
                String[] stats = buf.substring(4).trim().split(" ");
                // At least seven tokens are needed. Any further columns are ignored, so they count
                // toward neither busy nor idle.
                if (stats.length >= 7) {
                    // Idle is column 3 alone, and iowait is counted as busy time.
                    float idle = Float.parseFloat(stats[3]);
                    float busy =
                            Float.parseFloat(stats[0]) + // user
                                    Float.parseFloat(stats[1]) + // nice
                                    Float.parseFloat(stats[2]) + // system
                                    Float.parseFloat(stats[4]) + // iowait
                                    Float.parseFloat(stats[5]) + // irq
                                    Float.parseFloat(stats[6]);  // softirq
                    // getCpuUsage relies on the order {busy, idle}.
                    result = new Float[]{busy, idle};
                }
            }
        } catch (Exception ex) {
        } finally {
            // The reader is closed whether or not parsing succeeded, and a failure while closing
            // does not change the result.
            try {
                if (br != null)
                    br.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }


    /**
     * Only part 0x000 is named. getCoreNameByVendor reaches this table for implementer 0x4E.
     */
    private String getNvidiaCoreName(int part) {
        String result = null;
        switch (part) {
            case 0x000:
                result = "Denver";
                break;
        }
        return result;
    }

    /**
     * Both comparisons are exact and case-sensitive. Because of the short-circuit, hardware is
     * read only when manufacturer is "unknown".
     */
    private static boolean isEmulator() {
        return manufacturer.equals("unknown") && hardware.equals("goldfish");
    }

    // Код модели x86-процессора по вендору, имени и сигнатуре CPUID
    public int getX86ModelCode(String vendor, String name, int signature) {
        // Returns a model code from the vendor string, the CPU name and the signature, a full one
        // such as 0x30673, not a bare family number. Non-AMD codes
        // run from 1 to 45, and AMD codes are 1000 and 1001.
        int result = 0;

        // The switch on vendor throws NullPointerException for a null vendor. Any vendor other
        // than exactly "AMD" uses the second table. Both tables match the signature with the
        // stepping nibble cleared, so 0x30673 becomes 0x30670, and a signature with no case gives
        // 0.
        switch (vendor) {
            case "AMD":
                // Only one AMD signature is recognised, and every other AMD signature gets 1000.
                switch (signature & ~0xF) {
                    case 0x1200F00:
                        result = 1001;
                        break;
                    default:
                        result = 1000; // Unknown
                        break;
                }
                break;
            default:
                switch (signature & ~0xF) {
                    case 0x20670:
                        // Each inner test leaves the signature switch as soon as it sets a code. A
                        // name with no listed model reaches the family's fallback code, which is 5
                        // here.
                        if (name.contains(" CPU Z2")) {
                            if (name.contains(" CPU Z2420 ")) {
                                result = 1;
                                break;
                            } else if (name.contains(" CPU Z2460 ")) {
                                result = 2;
                                break;
                            } else if (name.contains(" CPU Z2480 ")) {
                                result = 3;
                                break;
                            } else if (name.contains(" CPU Z2610 ")) {
                                result = 4;
                                break;
                            }
                        }
                        result = 5;
                        break;
                    // Works like the case above, with its own four names and a fallback of 10.
                    case 0x30650:
                        if (name.contains(" CPU Z2")) {
                            if (name.contains(" CPU Z2520 ")) {
                                result = 6;
                                break;
                            } else if (name.contains(" CPU Z2560 ")) {
                                result = 7;
                                break;
                            } else if (name.contains(" CPU Z2580 ")) {
                                result = 8;
                                break;
                            } else if (name.contains(" CPU Z2760 ")) {
                                result = 9;
                                break;
                            }
                        }
                        result = 10;
                        break;
                    case 0x30670:
                        if (name.contains(" CPU Z3")) {
                            // The trailing space in each pattern keeps suffixed models apart. A
                            // name containing " CPU Z3680D " does not contain " CPU Z3680 ", so it
                            // goes on to the next test and gets 12.
                            if (name.contains(" CPU Z3680 ")) {
                                result = 11;
                                break;
                            } else if (name.contains(" CPU Z3680D ")) {
                                result = 12;
                                break;
                            } else if (name.contains(" CPU Z3735D ")) {
                                result = 13;
                                break;
                            } else if (name.contains(" CPU Z3735E ")) {
                                result = 14;
                                break;
                            } else if (name.contains(" CPU Z3735F ")) {
                                result = 15;
                                break;
                            } else if (name.contains(" CPU Z3735G ")) {
                                result = 16;
                                break;
                            } else if (name.contains(" CPU Z3736F ")) {
                                result = 17;
                                break;
                            } else if (name.contains(" CPU Z3736G ")) {
                                result = 18;
                                break;
                            } else if (name.contains(" CPU Z3740 ")) {
                                result = 19;
                                break;
                            } else if (name.contains(" CPU Z3740D ")) {
                                result = 20;
                                break;
                            } else if (name.contains(" CPU Z3745 ")) {
                                result = 21;
                                break;
                            } else if (name.contains(" CPU Z3745D ")) {
                                result = 22;
                                break;
                            } else if (name.contains(" CPU Z3770 ")) {
                                result = 23;
                                break;
                            } else if (name.contains(" CPU Z3770D ")) {
                                result = 24;
                                break;
                            } else if (name.contains(" CPU Z3775 ")) {
                                result = 25;
                                break;
                            } else if (name.contains(" CPU Z3775D ")) {
                                result = 26;
                                break;
                            } else if (name.contains(" CPU Z3785 ")) {
                                result = 27;
                                break;
                            } else if (name.contains(" CPU Z3795 ")) {
                                result = 28;
                                break;
                            } else {
                                result = 29;
                                break;
                            }
                        } else {
                            result = 29;
                            break;
                        }
                    // Every path in this and the following cases ends with break, so no case falls
                    // through to the next signature.
                    case 0x406A0:
                        if (name.contains(" CPU Z3")) {
                            if (name.contains(" CPU Z3460 ")) {
                                result = 30;
                                break;
                            } else if (name.contains(" CPU Z3480 ")) {
                                result = 31;
                                break;
                            } else {
                                result = 32;
                                break;
                            }
                        } else {
                            result = 32;
                            break;
                        }
                    case 0x406C0:
                        // Z8 parts are matched with a hyphen before the model rather than " CPU ",
                        // so a name needs, for example, "-Z8500 " to get 34.
                        if (name.contains("-Z8")) {
                            if (name.contains("-Z8300 ")) {
                                result = 33;
                                break;
                            } else if (name.contains("-Z8500 ")) {
                                result = 34;
                                break;
                            } else if (name.contains("-Z8700 ")) {
                                result = 35;
                                break;
                            } else {
                                result = 36;
                                break;
                            }
                        } else {
                            result = 36;
                            break;
                        }
                    case 0x506A0:
                        if (name.contains(" CPU Z3")) {
                            if (name.contains(" CPU Z3530 ")) {
                                result = 37;
                                break;
                            } else if (name.contains(" CPU Z3560 ")) {
                                result = 38;
                                break;
                            } else if (name.contains(" CPU Z3570 ")) {
                                result = 39;
                                break;
                            } else if (name.contains(" CPU Z3580 ")) {
                                result = 40;
                                break;
                            } else {
                                // Имя модели не найдено - определяем по устройству ASUS
                                String modelStr = model.toUpperCase();
                                // When the name is not recognised, the static build fields decide.
                                // An ASUS device whose model, after any ASUS prefix is dropped, is
                                // K007, K01H or NEXUS PLAYER gets 38, the same code as Z3560, and
                                // all others get 41. For example, model "ASUS_K01H" becomes "K01H"
                                // and yields 38.
                                if (manufacturer.toUpperCase().equals("ASUS")) {
                                    if (modelStr.startsWith("ASUS ") || modelStr.startsWith("ASUS-") ||
                                            modelStr.startsWith("ASUS_"))
                                        modelStr = modelStr.substring(5);
                                    if (modelStr.equals("K007")
                                            || modelStr.equals("K01H")
                                            || modelStr.equals("NEXUS PLAYER"))
                                        result = 38;
                                    else
                                        result = 41;
                                } else
                                    result = 41;
                                break;
                            }
                        } else {
                            // Имя модели не найдено - определяем по устройству ASUS
                            String modelStr = model.toUpperCase();
                            // Same ASUS rule as above, applied to names that lack " CPU Z3"
                            // entirely.
                            if (manufacturer.toUpperCase().equals("ASUS")) {
                                if (modelStr.startsWith("ASUS ") || modelStr.startsWith("ASUS-") ||
                                        modelStr.startsWith("ASUS_"))
                                    modelStr = modelStr.substring(5);
                                if (modelStr.equals("K007")
                                        || modelStr.equals("K01H")
                                        || modelStr.equals("NEXUS PLAYER"))
                                    result = 38;
                                else
                                    result = 41;
                            } else
                                result = 41;
                            break;
                        }
                    case 0x506D0:
                        if (name.contains("-C3")) {
                            if (name.contains("-C3130 ")) {
                                result = 42;
                                break;
                            } else if (name.contains("-C3230RK")) {
                                result = 43;
                                break;
                            } else if (name.contains("-C3440 ")) {
                                result = 44;
                                break;
                            } else {
                                result = 45;
                                break;
                            }
                        } else {
                            result = 45;
                            break;
                        }
                    default:
                        result = 0; // Unknown
                        break;
                }
                break;
        }

        return result;
    }

    // Техпроцесс (нм) по сигнатуре x86 или коду модели ARM, 0 - неизвестно
    public Integer getProcessNm(boolean arm, boolean x86, CpuIdentity cpuIdentity, ArmCpuInfo armCpuInfo, int modelCode) {
        // The x86 flag is tested first, so when both flags are true the ARM table is never used.
        // With neither flag set, or with an unlisted code, the result is 0. cpuIdentity must be
        // non-null when x86 is true, and its vendor is compared exactly with "Intel" and "AMD".
        if (x86) {
            if (cpuIdentity.vendor.equals("Intel")) {
                // The keys are the same masked signatures that getX86ModelCode and
                // getMicroArchitecture use. The two Saltwell signatures give 32, three of the
                // Silvermont ones give 22, the Airmont one gives 14, and 0x506D0 gives 28.
                switch (cpuIdentity.code & ~0xF) {
                    case 0x20670:
                    case 0x30650:
                        return 32;

                    case 0x30670:
                    case 0x406A0:
                    case 0x506A0:
                        return 22;

                    case 0x406C0:
                        return 14;

                    case 0x506D0:
                        return 28;

                    default:
                        break;
                }
            } else if (cpuIdentity.vendor.equals("AMD")) {
                switch (cpuIdentity.code & ~0xF) {
                    case 0x1200F00:
                        return 28;
                    default:
                        break;
                }
            }
        } else if (arm) {
            // Any ARM model code without a case here reaches the final return of 0. 8003 is listed
            // so that it returns 0 explicitly.
            switch (modelCode) {
                case 2001:
                case 2002:
                case 2003:
                case 2004:
                case 2005:
                case 3002:
                case 3003:
                case 3005:
                case 4001:
                case 4002:
                case 5004:
                case 5006:
                case 5007:
                case 5008:
                case 7003:
                case 8002:
                case 8004:
                case 8005:
                case 8010:
                case 8011:
                case 8012:
                case 8013:
                case 8045:
                case 8046:
                case 13001:
                case 13002:
                case 13003:
                case 13004:
                case 13006:
                case 13007:
                case 14004:
                case 14005:
                case 14006:
                    return 40;

                case 2006:
                case 2007:
                case 2008:
                case 2009:
                case 2010:
                case 4004:
                case 4005:
                case 4006:
                case 4007:
                case 4008:
                case 5005:
                case 5009:
                case 5010:
                case 5011:
                case 5012:
                case 6002:
                case 6009:
                case 6010:
                case 6011:
                case 6012:
                case 6015:
                case 7004:
                case 7005:
                case 7006:
                case 7007:
                case 8006:
                case 8007:
                case 8008:
                case 8015:
                case 8016:
                case 8017:
                case 8018:
                case 8019:
                case 8020:
                case 8021:
                case 8022:
                case 8023:
                case 8024:
                case 8025:
                case 8026:
                case 8027:
                case 8028:
                case 8029:
                case 8031:
                case 8033:
                case 8034:
                case 8035:
                case 8036:
                case 8037:
                case 8038:
                case 8041:
                case 8042:
                case 8047:
                case 8048:
                case 8049:
                case 8050:
                case 8051:
                case 8053:
                case 9016:
                case 9017:
                case 9018:
                case 9019:
                case 9020:
                case 9021:
                case 9022:
                case 9023:
                case 9024:
                case 9029:
                case 9030:
                case 9031:
                case 9032:
                case 9033:
                case 9036:
                case 9037:
                case 9038:
                case 9039:
                case 9041:
                case 9042:
                case 9043:
                case 9044:
                case 9045:
                case 9046:
                case 9047:
                case 9048:
                case 9049:
                case 9050:
                case 9051:
                case 9052:
                case 9053:
                case 9055:
                case 9061:
                case 9062:
                case 12001:
                case 14008:
                    return 28;

                case 3001:
                case 8001:
                case 8009:
                case 9002:
                case 10001:
                case 10002:
                    return 65;

                case 4009:
                case 4010:
                    return 16;

                case 6001:
                case 6003:
                case 7001:
                case 7002:
                case 9003:
                case 9005:
                case 9007:
                case 9008:
                case 9009:
                case 9010:
                case 9011:
                case 9012:
                case 9028:
                case 10003:
                case 10004:
                case 10005:
                case 10006:
                case 10007:
                case 10008:
                case 11001:
                case 11002:
                    return 45;

                case 6004:
                case 6005:
                case 6006:
                case 6008:
                    return 32;

                case 6013:
                case 6014:
                case 6016:
                case 9056:
                case 9058:
                case 9059:
                    return 20;

                case 6017:
                    return 14;

                case 8003:
                    return 0;

                // Определяется по ядру
                case 9001:
                case 9004:
                    // For these two codes the reported core decides. Implementer 0x41 with a part
                    // from 0xB02 to 0xB76 gives 65, part 0xC05 gives 45, and implementer 0x51 with
                    // part 0x0F gives 65. Anything else gives 0. armCpuInfo is read only here, so
                    // it must be non-null for these codes.
                    if (armCpuInfo.implementer == 0x41 && armCpuInfo.part >= 0xB02 && armCpuInfo.part <= 0xB76)
                        return 65;
                    else if (armCpuInfo.implementer == 0x41 && armCpuInfo.part == 0xC05)
                        return 45;
                    else if (armCpuInfo.implementer == 0x51 && armCpuInfo.part == 0x0F)
                        return 65;
                    else
                        return 0;

                case 14001:
                case 14002:
                case 14003:
                    return 55;

            }
        }
        return 0;
    }

    /**
     * Codes 2004 to 2008 name the core from the model code alone and ignore the reported part.
     * All other codes are looked up by implementer and part, and modelCode is
     * passed on as the model for the Snapdragon table. armCpuInfo is read only on that path.
     */
    public String getCoreName(int modelCode, ArmCpuInfo armCpuInfo) {
        String result = null;

        switch (modelCode) {
            case 2004:
            case 2005:
            case 2008:
                result = "Cortex-A9";
                break;
            case 2006:
            case 2007:
                result = "Cortex-A15";
                break;
            default:
                // Example: modelCode 9050 with implementer 0x51 and part 0x6F reaches the
                // Snapdragon table and gives "Krait 400". Implementer 0x41 with part 0xC07 gives
                // "Cortex-A7" without using the model code.
                result = getCoreNameByVendor(armCpuInfo.implementer, armCpuInfo.part, modelCode);
                break;
        }

        return result;
    }

    /**
     * Intel and AMD signatures are first looked up in a small table keyed on the signature with
     * its low nibble cleared. Any other vendor string returns null without the native call. A null
     * vendor throws NullPointerException.
     */
    public String getMicroArchitecture(CpuIdentity cpuIdentity) {
        String microArchitecture = null;

        if (cpuIdentity.vendor.equals("Intel")) {

            switch (cpuIdentity.code & ~0xF) {
                case 0x20670:
                case 0x30650:
                    microArchitecture = "Saltwell";
                    break;

                case 0x30670:
                case 0x406A0:
                case 0x506A0:
                case 0x506D0:
                    microArchitecture = "Silvermont";
                    break;

                case 0x406C0:
                    microArchitecture = "Airmont";
                    break;

            }

            // On a table miss the name comes from NativeClass, given the vendor's code from
            // CpuVendorCodes. A listed signature never reaches the native call.
            if (microArchitecture == null) {
                // extract from native parts
                microArchitecture = NativeClass.getX86MicroArchitecture(CpuVendorCodes.getVendorCode("Intel"));
            }

        } else if (cpuIdentity.vendor.equals("AMD")) {
            switch (cpuIdentity.code & ~0xf) {
                case 0x1200F00: {
                    microArchitecture = "K21";
                    break;
                }
            }
            if (microArchitecture == null) {
                // extract from native parts
                microArchitecture = NativeClass.getX86MicroArchitecture(CpuVendorCodes.getVendorCode("AMD"));
            }
        }

        return microArchitecture;
    }

}
