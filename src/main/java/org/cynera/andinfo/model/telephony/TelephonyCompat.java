/*
 * Wraps TelephonyManager getters so the same reading can be taken per SIM slot. Devices expose
 * different hidden multi-SIM methods, which are reached by reflection: either the base name with a
 * Ds or Gemini suffix and an int slot, or an overload that takes a long slot. Callers first pick a
 * mode with the supports*Methods probes and getSimSlotCount, then pass that mode to each *ForSlot
 * getter. Each getter chooses the call for that mode. If reflection throws ReflectionException,
 * slot 0 falls back to the plain no-argument TelephonyManager call and other slots get -1, false
 * or null. Int results from reflection are parsed from the returned object's text.
 */
package org.cynera.andinfo.model.telephony;

import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Helper class for extracting SIM info on multi SIM devices.
 *
 */
public final class TelephonyCompat {

    /**
     * Callers pass these mode values back to every *ForSlot method; NORMAL means plain
     * TelephonyManager calls and a single slot.
     */
    public final static int SIM_MODE_NORMAL = 1;
    public final static int SIM_MODE_LONG = 2;
    public final static int SIM_MODE_DS = 3;
    public final static int SIM_MODE_GEMINI = 4;


    /**
     * Example: in long mode, a reflected getSimCount of 0, an unparsable value or a failed call
     * (only printed) leaves the count at 1, while a value of 2 is returned as is. Ds and Gemini
     * modes report 2 and any other mode reports 1.
     */
    public static int getSimSlotCount(final TelephonyManager manager, final int simMode) {
        int result = 1;
        if (simMode == SIM_MODE_LONG) {
            try {
                final int test = TelephonyCompat.invokeIntMethod(manager, "getSimCount");
                if (test >= 1) {
                    result = test;
                }
            } catch (ReflectionException e) {
                e.printStackTrace();
            }
        } else {
            if ((simMode == SIM_MODE_DS) || (simMode == SIM_MODE_GEMINI)) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Looks up a public no-argument method on the manager's runtime class and calls it. Any
     * failure, whether a missing method, an access error or an exception thrown by the call
     * itself, becomes a ReflectionException that carries only the method name.
     */
    private static Object invokeMethod(final TelephonyManager manager, final String method) throws ReflectionException {
        Object result;
        try {
            Class<?> c = Class.forName(manager.getClass().getName());
            Method m = c.getMethod(method);
            result = m.invoke(manager);
        } catch (final Exception e) {
            throw new ReflectionException(method);
        }
        return result;
    }

    /**
     * Same lookup for a method whose single parameter is a primitive int, matched through
     * Integer.TYPE.
     */
    private static Object invokeMethodInt(final TelephonyManager manager, final String method, final int intParam) throws ReflectionException {
        Object result;
        try {
            Class<?> c = Class.forName(manager.getClass().getName());
            Method m = c.getMethod(method, Integer.TYPE);
            result = m.invoke(manager, intParam);
        } catch (final Exception e) {
            throw new ReflectionException(method);
        }
        return result;
    }

    /**
     * Same lookup for a method whose single parameter is a primitive long, matched through
     * Long.TYPE.
     */
    private static Object invokeMethodLong(final TelephonyManager manager, final String method, final long longParam) throws ReflectionException {
        Object result;
        try {
            Class<?> c = Class.forName(manager.getClass().getName());
            Method m = c.getMethod(method, Long.TYPE);
            result = m.invoke(manager, longParam);
        } catch (final Exception e) {
            throw new ReflectionException(method);
        }
        return result;
    }

    /**
     * Calls desired method on TelephonyManager via reflection, falling back to normal invoke if everything fails.
     */
    protected static String getStringForSlot(final String baseMethod, final TelephonyManager manager,
            final int slot, final int simMode) {
        // Example: baseMethod "getSimOperator" with slot 1 calls getSimOperator(2L) in long mode,
        // getSimOperatorDs(1) in Ds mode and getSimOperatorGemini(1) in Gemini mode. Normal mode
        // ignores the slot and calls getSimOperator() by reflection.
        final String methodNameDs = baseMethod + "Ds";
        final String methodNameGemini = baseMethod + "Gemini";
        final String result;
        try {
            if (simMode == SIM_MODE_LONG) {
                // The long-mode string getters take a one-based slot, so slot 0 becomes 1.
                result = invokeStringMethodLong(manager, baseMethod, ((long) slot) + 1);
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeStringMethodInt(manager, methodNameDs, slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeStringMethodInt(manager, methodNameGemini, slot);
                    } else {
                        result = invokeStringMethod(manager, baseMethod);
                    }
                }
            }
        } catch (ReflectionException e) {
            // When the slot-specific call fails, only slot 0 retries the plain method; any other
            // slot, or a failed retry, yields null.
            try {
                if (slot == 0) {
                    return invokeStringMethod(manager, baseMethod);
                }
            } catch (ReflectionException e1) {
                // fall through and report no value
            }
            return null;
        }
        return result;
    }

    /**
     * Probes by calling each Ds getter for slots 0 and 1. The && chain stops at the first false. A
     * probe passes only when the call succeeds and returns non-null, so a string getter that
     * returns null also makes the mode unsupported, and any throwing call ends in false.
     */
    public static boolean supportsDsMethods(final TelephonyManager manager) {
        boolean result = true;
        try {
            result = result && hasMethodInt(manager, "getDataActivityDs", 0);
            result = result && hasMethodInt(manager, "getDataActivityDs", 1);
            result = result && hasMethodInt(manager, "getDataStateDs", 0);
            result = result && hasMethodInt(manager, "getDataStateDs", 1);
            result = result && hasMethodInt(manager, "getNetworkCountryIsoDs", 0);
            result = result && hasMethodInt(manager, "getNetworkCountryIsoDs", 1);
            result = result && hasMethodInt(manager, "getNetworkOperatorDs", 0);
            result = result && hasMethodInt(manager, "getNetworkOperatorDs", 1);
            result = result && hasMethodInt(manager, "getNetworkOperatorNameDs", 0);
            result = result && hasMethodInt(manager, "getNetworkOperatorNameDs", 1);
            result = result && hasMethodInt(manager, "getNetworkTypeDs", 0);
            result = result && hasMethodInt(manager, "getNetworkTypeDs", 1);
            result = result && hasMethodInt(manager, "getPhoneTypeDs", 0);
            result = result && hasMethodInt(manager, "getPhoneTypeDs", 1);
            result = result && hasMethodInt(manager, "getSimCountryIsoDs", 0);
            result = result && hasMethodInt(manager, "getSimCountryIsoDs", 1);
            result = result && hasMethodInt(manager, "getSimOperatorNameDs", 0);
            result = result && hasMethodInt(manager, "getSimOperatorNameDs", 1);
            result = result && hasMethodInt(manager, "getSimStateDs", 0);
            result = result && hasMethodInt(manager, "getSimStateDs", 1);
            result = result && hasMethodInt(manager, "hasIccCardDs", 0);
            result = result && hasMethodInt(manager, "hasIccCardDs", 1);
            result = result && hasMethodInt(manager, "isNetworkRoamingDs", 0);
            result = result && hasMethodInt(manager, "isNetworkRoamingDs", 1);
        } catch (ReflectionException e) {
            result = false;
        }
        return result;
    }

    public static boolean isRoamingForSlot(final TelephonyManager manager, final int slot,
            final int simMode) {
        final boolean result;
        try {
            if (simMode == SIM_MODE_LONG) {
                // One-based slot, as in getStringForSlot.
                result = invokeBooleanMethodLong(manager, "isNetworkRoaming", ((long) slot) + 1);
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeBooleanMethodInt(manager, "isNetworkRoamingDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeBooleanMethodInt(manager, "isNetworkRoamingGemini", slot);
                    } else {
                        result = manager.isNetworkRoaming();
                    }
                }
            }
        } catch (ReflectionException e) {
            // On reflection failure, slot 0 falls back to the plain call and any other slot reads
            // as not roaming.
            return (slot == 0) && manager.isNetworkRoaming();
        }
        return result;
    }

    /**
     * Same probe scheme as supportsDsMethods with the Gemini suffix. No data activity method is
     * probed, and getDataActivityForSlot makes no Gemini call either.
     */
    public static boolean supportsGeminiMethods(final TelephonyManager manager) {
        boolean result = true;
        try {
            result = result && hasMethodInt(manager, "getDataStateGemini", 0);
            result = result && hasMethodInt(manager, "getDataStateGemini", 1);
            result = result && hasMethodInt(manager, "getNetworkCountryIsoGemini", 0);
            result = result && hasMethodInt(manager, "getNetworkCountryIsoGemini", 1);
            result = result && hasMethodInt(manager, "getNetworkOperatorGemini", 0);
            result = result && hasMethodInt(manager, "getNetworkOperatorGemini", 1);
            result = result && hasMethodInt(manager, "getNetworkOperatorNameGemini", 0);
            result = result && hasMethodInt(manager, "getNetworkOperatorNameGemini", 1);
            result = result && hasMethodInt(manager, "getNetworkTypeGemini", 0);
            result = result && hasMethodInt(manager, "getNetworkTypeGemini", 1);
            result = result && hasMethodInt(manager, "getPhoneTypeGemini", 0);
            result = result && hasMethodInt(manager, "getPhoneTypeGemini", 1);
            result = result && hasMethodInt(manager, "getSimCountryIsoGemini", 0);
            result = result && hasMethodInt(manager, "getSimCountryIsoGemini", 1);
            result = result && hasMethodInt(manager, "getSimOperatorGemini", 0);
            result = result && hasMethodInt(manager, "getSimOperatorGemini", 1);
            result = result && hasMethodInt(manager, "getSimOperatorNameGemini", 0);
            result = result && hasMethodInt(manager, "getSimOperatorNameGemini", 1);
            result = result && hasMethodInt(manager, "getSimStateGemini", 0);
            result = result && hasMethodInt(manager, "getSimStateGemini", 1);
            result = result && hasMethodInt(manager, "hasIccCardGemini", 0);
            result = result && hasMethodInt(manager, "hasIccCardGemini", 1);
            result = result && hasMethodInt(manager, "isNetworkRoamingGemini", 0);
            result = result && hasMethodInt(manager, "isNetworkRoamingGemini", 1);
        } catch (ReflectionException e) {
            result = false;
        }
        return result;
    }

    public static boolean hasIccCardForSlot(final TelephonyManager manager, final int slot, final int simMode) {
        final boolean result;
        try {
            if (simMode == SIM_MODE_LONG) {
                // slot + 1 is computed as an int and widened to long, giving the one-based index;
                // on failure slot 0 falls back to the plain hasIccCard and other slots read false.
                result = invokeBooleanMethodLong(manager, "hasIccCard", slot + 1);
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeBooleanMethodInt(manager, "hasIccCardDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeBooleanMethodInt(manager, "hasIccCardGemini", slot);
                    } else {
                        result = manager.hasIccCard();
                    }
                }
            }
        } catch (ReflectionException e) {
            return (slot == 0) && manager.hasIccCard();
        }
        return result;
    }

    /**
     * Returns true when the call succeeds with a non-null result. A method that exists but returns
     * null counts as absent, and a failed call throws instead of returning false.
     */
    private static boolean hasMethod(final TelephonyManager manager, final String method) throws ReflectionException {
        return invokeMethod(manager, method) != null;
    }

    private static boolean hasMethodInt(final TelephonyManager manager, final String method, final int intParam)
            throws ReflectionException {
        return invokeMethodInt(manager, method, intParam) != null;
    }

    private static boolean hasMethodLong(final TelephonyManager manager, final String method, final long longParam)
            throws ReflectionException {
        return invokeMethodLong(manager, method, longParam) != null;
    }

    /**
     * In long mode no per-slot phone type is read, so every slot gets the plain getPhoneType
     * value. On reflection failure, slot 0 falls back to that value and other slots get -1.
     */
    public static int getPhoneTypeForSlot(final TelephonyManager manager, final int slot, final int simMode) {
        final int result;
        try {
            if (simMode == SIM_MODE_LONG) {
                result = manager.getPhoneType();
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeIntMethodInt(manager, "getPhoneTypeDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeIntMethodInt(manager, "getPhoneTypeGemini", slot);
                    } else {
                        result = manager.getPhoneType();
                    }
                }
            }
        } catch (ReflectionException e) {
            return (slot == 0) ? manager.getPhoneType() : -1;
        }
        return result;
    }

    /**
     * Parses the reflected result's text as an int. Returns -1 when the result is null or not a
     * number, printing the parse error; a ReflectionException still reaches the caller.
     */
    private static int invokeIntMethod(TelephonyManager manager, final String method)
            throws ReflectionException {
        int result = -1;
        try {
            Object o = invokeMethod(manager, method);
            if (o != null) {
                result = Integer.parseInt(o.toString());
            }
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The long-mode probes mix index bases. Most getters are called with 1 and 2, getNetworkType
     * with 0 and 1, getSimState with int 0 and 1, and getPhoneCount and getSimCount with no
     * argument. These bases match the calls in getStringForSlot, getNetworkTypeForSlot and
     * getSimStateForSlot.
     */
    public static boolean supportsLongSlotMethods(final TelephonyManager manager) {
        boolean result = true;
        try {
            result = result && hasMethodLong(manager, "getNetworkCountryIso", 1);
            result = result && hasMethodLong(manager, "getNetworkCountryIso", 2);
            result = result && hasMethodLong(manager, "getNetworkOperator", 1);
            result = result && hasMethodLong(manager, "getNetworkOperator", 2);
            result = result && hasMethodLong(manager, "getNetworkOperatorName", 1);
            result = result && hasMethodLong(manager, "getNetworkOperatorName", 2);
            result = result && hasMethodLong(manager, "getNetworkType", 0);
            result = result && hasMethodLong(manager, "getNetworkType", 1);
            result = result && hasMethod(manager, "getPhoneCount");
            result = result && hasMethod(manager, "getSimCount");
            result = result && hasMethodLong(manager, "getSimCountryIso", 1);
            result = result && hasMethodLong(manager, "getSimCountryIso", 2);
            result = result && hasMethodLong(manager, "getSimOperator", 1);
            result = result && hasMethodLong(manager, "getSimOperator", 2);
            result = result && hasMethodLong(manager, "getSimOperatorName", 1);
            result = result && hasMethodLong(manager, "getSimOperatorName", 2);
            result = result && hasMethodInt(manager, "getSimState", 0);
            result = result && hasMethodInt(manager, "getSimState", 1);
            result = result && hasMethodLong(manager, "hasIccCard", 1);
            result = result && hasMethodLong(manager, "hasIccCard", 2);
            result = result && hasMethodLong(manager, "isNetworkRoaming", 1);
            result = result && hasMethodLong(manager, "isNetworkRoaming", 2);
        } catch (ReflectionException e) {
            result = false;
        }
        return result;
    }

    /**
     * Boolean.parseBoolean gives true only for the text "true" in any letter case, so a null
     * result reads as false.
     */
    private static boolean invokeBooleanMethodInt(final TelephonyManager manager, final String method, final int intParam)
            throws ReflectionException {
        final Object o = invokeMethodInt(manager, method, intParam);
        return ((o != null) && Boolean.parseBoolean(o.toString()));
    }

    private static boolean invokeBooleanMethodLong(final TelephonyManager manager, final String method, final long longParam)
            throws ReflectionException {
        final Object o = invokeMethodLong(manager, method, longParam);
        return ((o != null) && Boolean.parseBoolean(o.toString()));
    }

    /**
     * Long mode has no per-slot data state call: slot 0 reads the plain value and other slots get
     * -1. A reflection failure in Ds or Gemini mode falls back the same way.
     */
    public static int getDataStateForSlot(final TelephonyManager manager, final int slot, final int simMode) {
        final int result;
        try {
            if (simMode == SIM_MODE_LONG) {
                if (slot == 0) {
                    result = manager.getDataState();
                } else {
                    result = -1;
                }
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeIntMethodInt(manager, "getDataStateDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeIntMethodInt(manager, "getDataStateGemini", slot);
                    } else {
                        result = manager.getDataState();
                    }
                }
            }
        } catch (ReflectionException e) {
            return (slot == 0) ? manager.getDataState() : -1;
        }
        return result;
    }

    /**
     * Same parsing as invokeIntMethod, for a method taking an int argument.
     */
    private static int invokeIntMethodInt(TelephonyManager manager, final String method, final int intParam)
            throws ReflectionException {
        int result = -1;
        try {
            Object o = invokeMethodInt(manager, method, intParam);
            if (o != null) {
                result = Integer.parseInt(o.toString());
            }
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same parsing as invokeIntMethod, for a method taking a long argument.
     */
    private static int invokeIntMethodLong(final TelephonyManager manager, final String method, final long longParam)
            throws ReflectionException {
        int result = -1;
        try {
            Object o = invokeMethodLong(manager, method, longParam);
            if (o != null) {
                result = Integer.parseInt(o.toString());
            }
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the result's toString, or null when the method returns null.
     */
    private static String invokeStringMethod(TelephonyManager manager, final String method)
            throws ReflectionException {
        final String result;
        final Object o = invokeMethod(manager, method);
        if (o != null) {
            result = o.toString();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Long mode calls getSimState with the zero-based int slot, unlike the one-based long calls in
     * getStringForSlot.
     */
    public static int getSimStateForSlot(final TelephonyManager manager, final int slot, final int simMode) {
        final int result;
        try {
            if (simMode == SIM_MODE_LONG) {
                result = invokeIntMethodInt(manager, "getSimState", slot);
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeIntMethodInt(manager, "getSimStateDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeIntMethodInt(manager, "getSimStateGemini", slot);
                    } else {
                        result = manager.getSimState();
                    }
                }
            }
        } catch (ReflectionException e) {
            return (slot == 0) ? manager.getSimState() : -1;
        }
        return result;
    }

    private static String invokeStringMethodInt(TelephonyManager manager, final String method, final int intParam)
            throws ReflectionException {
        final String result;
        final Object o = invokeMethodInt(manager, method, intParam);
        if (o != null) {
            result = o.toString();
        } else {
            result = null;
        }
        return result;
    }

    private static String invokeStringMethodLong(TelephonyManager manager, final String method, final long longParam)
            throws ReflectionException {
        String result;
        final Object o = invokeMethodLong(manager, method, longParam);
        if (o != null) {
            result = o.toString();
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Long mode passes the zero-based slot as a long; for example, slot 1 calls
     * getNetworkType(1L).
     */
    public static int getNetworkTypeForSlot(final TelephonyManager manager, final int slot, final int simMode) {
        final int result;
        try {
            if (simMode == SIM_MODE_LONG) {
                result = invokeIntMethodLong(manager, "getNetworkType", slot);
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeIntMethodInt(manager, "getNetworkTypeDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        result = invokeIntMethodInt(manager, "getNetworkTypeGemini", slot);
                    } else {
                        result = manager.getNetworkType();
                    }
                }
            }
        } catch (ReflectionException e) {
            return (slot == 0) ? manager.getNetworkType() : -1;
        }
        return result;
    }

    /**
     * Per-slot activity is reflected only in Ds mode. Long and Gemini modes read the plain value
     * for slot 0 and return -1 for other slots, and a reflection failure does the same.
     */
    public static int getDataActivityForSlot(final TelephonyManager manager, final int slot, final int simMode) {
        final int result;
        try {
            if (simMode == SIM_MODE_LONG) {
                if (slot == 0) {
                    result = manager.getDataActivity();
                } else {
                    result = -1;
                }
            } else {
                if (simMode == SIM_MODE_DS) {
                    result = invokeIntMethodInt(manager, "getDataActivityDs", slot);
                } else {
                    if ((simMode == SIM_MODE_GEMINI)) {
                        if (slot == 0) {
                            result = manager.getDataActivity();
                        } else {
                            result = -1;
                        }
                    } else {
                        result = manager.getDataActivity();
                    }
                }
            }
        } catch (ReflectionException e) {
            return (slot == 0) ? manager.getDataActivity() : -1;
        }
        return result;
    }
}
