/*
 * Classifies the running device by looking up its model string in a fixed table that maps each
 * model to a code and a numeric level, then answers questions based on that level. initModelInfo
 * must run first. It fills deviceModels, reads Build.MODEL into model, and derives modelLevel,
 * modelCode and isNewPhone, which every other method reads from these shared static fields. Before
 * it runs, or for a model not in the table, modelLevel stays 0 and modelCode stays empty, so the
 * range checks treat the device as unknown.
 */
package com.almero.app.appsplay;

import android.os.Build;
import android.os.SystemProperties;

import com.almero.app.appsplay.network.log.Logger;

import java.util.HashMap;

public final class PhoneModel
{
    /**
     * Holds the untrimmed Build.MODEL after initModelInfo, and "IM" until then, which
     * getCarrierName reads if it is called early.
     */
    public static String model;
    /**
     * 0 means the model was not found or initModelInfo has not run; otherwise it is one of
     * levelOne to levelThirteen. Every range check below compares against those fields, so 0 falls
     * below all of them.
     */
    public static int modelLevel;
    public static String modelCode;
    /**
     * Set to 1 through 13 in the static block. Table entries copy these int values when
     * initModelInfo runs, so changing a level afterwards does not alter existing entries.
     */
    public static int levelOne;
    public static int levelTwo;
    public static int levelThree;
    public static int levelFour;
    public static int levelFive;
    public static int levelSix;
    public static int levelSeven;
    public static int levelEight;
    public static int levelNine;
    public static int levelTen;
    public static int levelEleven;
    public static int levelTwelve;
    public static int levelThirteen;
    /**
     * Starts true and is only ever set to false, for levels one to six; nothing here sets it back.
     */
    public static boolean isNewPhone;
    public static String carrierSktName;
    public static String carrierKtfName;
    public static String carrierLgtName;
    /**
     * Keyed by the trimmed model string. It is null until initModelInfo runs, which makes
     * getModelLevel return 0.
     */
    public static HashMap deviceModels;
    
    /**
     * Builds a new table on every call, so calling it again discards earlier entries and
     * recomputes all derived fields.
     */
    public static void initModelInfo() {
        PhoneModel.deviceModels = new HashMap();
        PhoneModel.deviceModels.put("IM-A760S", new DeviceModel("IM-A760S", "EF33S", PhoneModel.levelOne));
        PhoneModel.deviceModels.put("IM-A770K", new DeviceModel("IM-A770K", "EF34K", PhoneModel.levelOne));
        PhoneModel.deviceModels.put("IM-A780L", new DeviceModel("IM-A780L", "EF35L", PhoneModel.levelOne));
        PhoneModel.deviceModels.put("IM-A775C", new DeviceModel("IM-A775C", "EF34C", PhoneModel.levelOne));
        PhoneModel.deviceModels.put("IM-A800S", new DeviceModel("IM-A800S", "EF39S", PhoneModel.levelTwo));
        PhoneModel.deviceModels.put("IM-A810S", new DeviceModel("IM-A810S", "EF40S", PhoneModel.levelThree));
        PhoneModel.deviceModels.put("IM-A810K", new DeviceModel("IM-A810K", "EF40K", PhoneModel.levelThree));
        PhoneModel.deviceModels.put("IM-A820L", new DeviceModel("IM-A820L", "EF65L", PhoneModel.levelThree));
        PhoneModel.deviceModels.put("IM-A830S", new DeviceModel("IM-A830S", "EF47S", PhoneModel.levelFour));
        PhoneModel.deviceModels.put("IM-A830K", new DeviceModel("IM-A830K", "EF45K", PhoneModel.levelFour));
        PhoneModel.deviceModels.put("IM-A830L", new DeviceModel("IM-A830L", "EF46L", PhoneModel.levelFour));
        PhoneModel.deviceModels.put("IM-A830KE", new DeviceModel("IM-A830KE", "EF45KV", PhoneModel.levelFour));
        PhoneModel.deviceModels.put("IM-A840S", new DeviceModel("IM-A840S", "EF44S", PhoneModel.levelFive));
        PhoneModel.deviceModels.put("IM-A840SP", new DeviceModel("IM-A840SP", "EF44SV", PhoneModel.levelFive));
        PhoneModel.deviceModels.put("IM-A850S", new DeviceModel("IM-A850S", "EF48S", PhoneModel.levelSix));
        PhoneModel.deviceModels.put("IM-A850K", new DeviceModel("IM-A850K", "EF49K", PhoneModel.levelSix));
        PhoneModel.deviceModels.put("IM-A850L", new DeviceModel("IM-A850L", "EF50L", PhoneModel.levelSix));
        PhoneModel.deviceModels.put("IM-A860S", new DeviceModel("IM-A860S", "EF51S", PhoneModel.levelSeven));
        PhoneModel.deviceModels.put("IM-A860K", new DeviceModel("IM-A860K", "EF51K", PhoneModel.levelSeven));
        PhoneModel.deviceModels.put("IM-A860L", new DeviceModel("IM-A860L", "EF51L", PhoneModel.levelSeven));
        PhoneModel.deviceModels.put("IM-A870S", new DeviceModel("IM-A870S", "EF52S", PhoneModel.levelEight));
        PhoneModel.deviceModels.put("IM-A870K", new DeviceModel("IM-A870K", "EF52K", PhoneModel.levelEight));
        PhoneModel.deviceModels.put("IM-A870L", new DeviceModel("IM-A870L", "EF52L", PhoneModel.levelEight));
        PhoneModel.deviceModels.put("IM-A880S", new DeviceModel("IM-A880S", "EF56S", PhoneModel.levelNine));
        PhoneModel.deviceModels.put("IM-A890S", new DeviceModel("IM-A890S", "EF59S", PhoneModel.levelTen));
        PhoneModel.deviceModels.put("IM-A890K", new DeviceModel("IM-A890K", "EF59K", PhoneModel.levelTen));
        PhoneModel.deviceModels.put("IM-A890L", new DeviceModel("IM-A890L", "EF59L", PhoneModel.levelTen));
        PhoneModel.deviceModels.put("IM-A900S", new DeviceModel("IM-A900S", "EF60S", PhoneModel.levelEleven));
        PhoneModel.deviceModels.put("IM-A900K", new DeviceModel("IM-A900K", "EF61K", PhoneModel.levelEleven));
        PhoneModel.deviceModels.put("IM-A900L", new DeviceModel("IM-A900L", "EF62L", PhoneModel.levelEleven));
        PhoneModel.deviceModels.put("IM-A910S", new DeviceModel("IM-A910S", "EF63S", PhoneModel.levelTwelve));
        PhoneModel.deviceModels.put("IM-A910K", new DeviceModel("IM-A910K", "EF63K", PhoneModel.levelTwelve));
        PhoneModel.deviceModels.put("IM-A910L", new DeviceModel("IM-A910L", "EF63L", PhoneModel.levelTwelve));
        PhoneModel.deviceModels.put("IM-A920S", new DeviceModel("IM-A920S", "EF65S", PhoneModel.levelThirteen));
        // The table must be filled before this lookup. The assignment inside the call stores the
        // untrimmed Build.MODEL in model, while only the trimmed form serves as the key. For
        // example, "ABC-IM-X" is stored as is and looked up as "IM-X".
        PhoneModel.modelLevel = getModelLevel(trimModelPrefix(PhoneModel.model = Build.MODEL));
        final String trimModelPrefix = trimModelPrefix(PhoneModel.model);
        DeviceModel deviceModel;
        final String code;
        // A model absent from the table gets an empty code rather than null.
        if (PhoneModel.deviceModels != null && (deviceModel = (DeviceModel)PhoneModel.deviceModels.get(trimModelPrefix)) != null) {
            code = deviceModel.getModelCode();
        }
        else {
            code = "";
        }
        PhoneModel.modelCode = code;
        // Levels one to six mark the phone as not new; level 0 and levels seven and up keep the
        // default of true.
        if (PhoneModel.levelOne <= PhoneModel.modelLevel && PhoneModel.modelLevel <= PhoneModel.levelSix) {
            PhoneModel.isNewPhone = false;
        }
        final StringBuilder append = new StringBuilder().append("bPhone_Level : ").append(PhoneModel.isNewPhone);
        Logger.traceStart();
        final StringBuilder append2 = new StringBuilder().append("PHONE_MODEL : ").append(PhoneModel.model).append(" || PHONE_MODEL_CODE : ").append(PhoneModel.modelCode).append(" || PHONE_MODEL_LEVEL : ").append(PhoneModel.modelLevel);
        Logger.traceStart();
    }
    
    /**
     * Drops everything before the first "IM" so leading characters do not break the table lookup;
     * a string without "IM" is returned unchanged.
     */
    private static String trimModelPrefix(final String s) {
        final int index = s.indexOf("IM");
        if (index != -1) {
            return s.substring(index);
        }
        return s;
    }
    
    /**
     * Compares the untrimmed Build.MODEL exactly, so only that one string returns false and every
     * other model, including ones not in the table, returns true.
     */
    public static boolean isUsimModel() {
        final StringBuilder append = new StringBuilder().append("isUsimModel(); ").append(Build.MODEL);
        Logger.traceCall();
        return !Build.MODEL.equals("IM-A780L");
    }
    
    public static boolean isVegaStationModel() {
        final StringBuilder append = new StringBuilder().append("isVegaStationModel(); ").append(Build.MODEL);
        Logger.traceCall();
        // True for levels one to eight, and false for level 0 and for levels nine and up.
        return PhoneModel.levelOne <= PhoneModel.modelLevel && PhoneModel.modelLevel <= PhoneModel.levelEight;
    }
    
    /**
     * Chooses which pair of system properties to read from modelLevel and, for some levels, the
     * Android release. Each pair prefers the detail or hidden property and falls back to the plain
     * one when it is null or empty.
     */
    public static String getBasebandVersion() {
        final StringBuilder append = new StringBuilder().append("isVegaStationModel(); ").append(Build.MODEL);
        Logger.traceCall();
        // Non-zero selects the baseband properties, zero the software properties
        int n = 1;
        if (PhoneModel.modelLevel < PhoneModel.levelNine) {
            if (PhoneModel.modelLevel >= PhoneModel.levelSeven && PhoneModel.modelLevel <= PhoneModel.levelEight) {
                n = 0;
            }
            else if (PhoneModel.modelLevel == PhoneModel.levelSix) {
                // Only the first three characters of the release are parsed. "4.1.2" becomes 4.1,
                // which exceeds 4.0 and switches to software properties, while "4.0.4" becomes 4.0
                // and keeps baseband.
                if (Float.parseFloat(Build.VERSION.RELEASE.substring(0, 3)) > 4.0) {
                    n = 0;
                }
            }
            else if ((PhoneModel.modelLevel < PhoneModel.levelFour || PhoneModel.modelLevel > PhoneModel.levelFive) && (PhoneModel.modelLevel < PhoneModel.levelOne || PhoneModel.modelLevel > PhoneModel.levelThree || Float.parseFloat(Build.VERSION.RELEASE.substring(0, 3)) > 4.0)) {
                n = 0;
            }
        }
        // Worked cases: levels nine and up and levels four and five read baseband; seven and eight
        // read software; one to three read baseband only on release 4.0 or lower; level 0 reads
        // software because it is below levelOne.
        if (n != 0) {
            if (SystemProperties.get("ro.product.baseband_ver_hidden") == null || SystemProperties.get("ro.product.baseband_ver_hidden").equals("")) {
                return SystemProperties.get("ro.product.baseband_ver");
            }
            return SystemProperties.get("ro.product.baseband_ver_hidden");
        }
        else {
            if (SystemProperties.get("ro.product.software_ver_detail") == null || SystemProperties.get("ro.product.software_ver_detail").equals("")) {
                return SystemProperties.get("ro.product.software_ver");
            }
            return SystemProperties.get("ro.product.software_ver_detail");
        }
    }
    
    /**
     * Exact, untrimmed key lookup that returns 0 when the table is null or has no entry, a value
     * no table entry uses.
     */
    private static int getModelLevel(final String s) {
        if (PhoneModel.deviceModels != null) {
            final DeviceModel deviceModel = (DeviceModel)PhoneModel.deviceModels.get(s);
            if (deviceModel != null) {
                return deviceModel.getLevel();
            }
        }
        return 0;
    }
    
    public static boolean isLevelSeven(final String str) {
        // Looks str up directly without trimming and without touching modelLevel, so the caller
        // must pass a key in table form.
        return getModelLevel(str) == PhoneModel.levelSeven;
    }
    
    public static boolean isLowLevel() {
        // Also true for level 0, so an unknown or uninitialised model counts as low.
        return PhoneModel.modelLevel <= PhoneModel.levelThree;
    }
    
    public static boolean isHighLevel() {
        return PhoneModel.modelLevel >= PhoneModel.levelTwelve;
    }
    
    /**
     * Tests the full model string for S, then K, then L, and takes the first hit. A string with
     * none of them, such as the default "IM", falls back to carrierSktName, and a string
     * containing both S and K resolves to carrierSktName.
     */
    public static String getCarrierName() {
        String carrierName = PhoneModel.carrierSktName;
        if (PhoneModel.model.contains("S")) {
            carrierName = PhoneModel.carrierSktName;
        }
        else if (PhoneModel.model.contains("K")) {
            carrierName = PhoneModel.carrierKtfName;
        }
        else if (PhoneModel.model.contains("L")) {
            carrierName = PhoneModel.carrierLgtName;
        }
        return carrierName;
    }
    
    static {
        // Defaults that stay in effect until initModelInfo runs.
        PhoneModel.model = "IM";
        PhoneModel.modelLevel = 0;
        PhoneModel.modelCode = "";
        PhoneModel.levelOne = 1;
        PhoneModel.levelTwo = 2;
        PhoneModel.levelThree = 3;
        PhoneModel.levelFour = 4;
        PhoneModel.levelFive = 5;
        PhoneModel.levelSix = 6;
        PhoneModel.levelSeven = 7;
        PhoneModel.levelEight = 8;
        PhoneModel.levelNine = 9;
        PhoneModel.levelTen = 10;
        PhoneModel.levelEleven = 11;
        PhoneModel.levelTwelve = 12;
        PhoneModel.levelThirteen = 13;
        PhoneModel.isNewPhone = true;
        PhoneModel.carrierSktName = "SKT";
        PhoneModel.carrierKtfName = "KTF";
        PhoneModel.carrierLgtName = "LGT";
        PhoneModel.deviceModels = null;
    }
}
