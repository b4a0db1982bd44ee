/*
 * Supplies preset input settings for a set of checkup measurements, each returned as a fresh
 * DirectInsertDefault holding category labels, a code, a unit, a reference range and numeric
 * bounds as text, or a fixed list of answer choices. getDefault maps a key from 0 to 22 to one
 * preset factory, and getDefaultWithCheck picks between two vision variants for keys 6 and 7.
 * Every factory builds a new object, so a caller can change the returned fields without affecting
 * later calls. Any key without a preset yields an instance with empty strings and no choice list,
 * never null.
 */
package com.zaldetia.mycheckup.objects;

import android.support.annotation.Nullable;

public class DirectInsertDefault
{
    /**
     * Category labels, code, unit and reference range; the reference is a text range such as
     * "0~25" and is empty for presets with no range.
     */
    public String   strCategoryLarge    = "";
    public String   strCategoryMedium   = "";
    public String   strCategorySmall    = "";
    public String   strCategoryCode     = "";
    public String   strQuantity         = "";
    public String   strReference        = "";

    /**
     * Level code groups related presets, for example "1" for height, weight, waist and BMI and "6"
     * for the four lipid items. The other numbers are kept as strings such as "5" or "220"; choice
     * presets leave them all empty.
     */
    public String   strLevelCode        = "";
    public String   strValueTerm        = "";
    public String   strValueMax         = "";
    public String   strAverageWoman     = "";

    /**
     * Set to "0" in every numeric preset and to "" in every choice preset.
     */
    public String   strAverageMan       = "";

    /**
     * Null for numeric presets; for choice presets it lists the selectable answers in display
     * order, for example two entries for hearing and three for urine protein.
     */
    public String[]  aStrValue  = null;

    public  DirectInsertDefault()
    {}

    /**
     * Stores every argument as given, in the same order as the fields; the array is kept by
     * reference, not copied.
     */
    public  DirectInsertDefault(String strCategoryLarge, String strCategoryMedium, String strCategorySmall,
                                String strCategoryCode, String strQuantity, String strReference,
                                String strLevelCode, String strValueTerm, String strValueMax,
                                String strAverageWoman, String strAverageMan, @Nullable String[] aStrValue)
    {
        this.strCategoryLarge    = strCategoryLarge;
        this.strCategoryMedium   = strCategoryMedium;
        this.strCategorySmall    = strCategorySmall;
        this.strCategoryCode     = strCategoryCode;
        this.strQuantity         = strQuantity;
        this.strReference        = strReference;

        this.strLevelCode        = strLevelCode;
        this.strValueTerm        = strValueTerm;
        this.strValueMax         = strValueMax;
        this.strAverageWoman     = strAverageWoman;
        this.strAverageMan       = strAverageMan;

        this.aStrValue = aStrValue;
   }

    /**
     * Reads no field of the receiver, so it can be called on any instance, including an empty one
     * made only to reach the presets. Each key from 0 to 22 maps to exactly one factory method;
     * for example nKey 3 returns the BMI preset with unit "kg/m²" and range "0~25".
     */
    public DirectInsertDefault getDefault(int nKey)
    {
        if(nKey == 0)       return getHeightDefault();
        else if(nKey == 1)  return getWeightDefault();
        else if(nKey == 2)  return getWaistDefault();
        else if(nKey == 3)  return getBMIDefault();
        else if(nKey == 4)  return getSystolicBPDefault();
        else if(nKey == 5)  return getDiastolicBPDefault();
        else if(nKey == 6)
        {
            // Keys 6 and 7 here give the generic vision presets; callers that need the naked or
            // corrected variant use getDefaultWithCheck instead.
            return getVisionLeftDefault();
        }
        else if(nKey == 7)
        {
            return getVisionRightDefault();
        }
        else if(nKey == 8)  return getHearingLeftDefault();
        else if(nKey == 9)  return getHearingRightDefault();

        else if(nKey == 10) return getHemoglobinDefault();
        else if(nKey == 11) return getFastingBloodGlucoseDefault();
        else if(nKey == 12) return getTotalCholesterolDefault();
        else if(nKey == 13) return getHDLCholesterolDefault();
        else if(nKey == 14) return getNeutralFatsDefault();
        else if(nKey == 15) return getLDLCholesterolDefault();

        else if(nKey == 16) return getSerumCreatinineDefault();
        else if(nKey == 17) return getEGFRDefault();
        else if(nKey == 18) return getSGOTDefault();
        else if(nKey == 19) return getSGPTDefault();
        else if(nKey == 20) return getVGTPDefault();
        else if(nKey == 21) return getProteinInUrineDefault();
        else if(nKey == 22) return getBreastRadiographyDefault();

        // Reached for a negative key or any key above 22; the result keeps its initial values,
        // empty strings and a null choice array, so callers need no null check.
        return new DirectInsertDefault();
    }

    // For the vision keys: checked selects corrected vision, unchecked naked vision
    public DirectInsertDefault getDefaultWithCheck(int nKey, Boolean bChecked)
    {
        // bChecked is unboxed only for keys 6 and 7, so it must be non-null there; for any other
        // key it is never read. For example, key 7 with true gives code "MC0015" and key 7 with
        // false gives "MC0013".
        if(nKey == 6)
        {
            if(bChecked)    return getCorrectiveisionLeftDefault();
            else            return getNakedVisionLeftDefault();
        }
        else if(nKey == 7)
        {
            if(bChecked)    return getCorrectiveisionRightDefault();
            else            return getNakedVisionRightDefault();
        }
        // Every key other than 6 or 7 falls through to an empty instance, even keys that
        // getDefault does support.
        return new DirectInsertDefault();
    }

    /**
     * Numeric preset: level "1", term "5", maximum "220" and a woman's average of "160", with no
     * reference range.
     */
    public DirectInsertDefault getHeightDefault()
    {
        return new DirectInsertDefault(
                "비만",
                "",
                "신장",
                "MC0004",
                "cm",
                "",
                "1",
                "5",
                "220",
                "160",
                "0",
                null);
    }

    public DirectInsertDefault getWeightDefault()
    {
        return new DirectInsertDefault(
                "비만",
                "",
                "체중",
                "MC0005",
                "kg",
                "",
                "1",
                "5",
                "200",
                "52",
                "0",
                null);
    }

    public DirectInsertDefault getWaistDefault()
    {
        return new DirectInsertDefault(
                "비만",
                "",
                "허리둘레",
                "MC0007",
                "cm",
                "",
                "1",
                "5",
                "160",
                "75",
                "0",
                null);
    }

    /**
     * The only level-"1" preset that carries a reference range.
     */
    public DirectInsertDefault getBMIDefault()
    {
        return new DirectInsertDefault(
                "비만",
                "",
                "체질량지수",
                "MC0010",
                "kg/m²",
                "0~25",
                "1",
                "5",
                "60",
                "25",
                "0",
                null);
    }

    public DirectInsertDefault getSystolicBPDefault()
    {
        return new DirectInsertDefault(
                "고혈압",
                "",
                "최고혈압",
                "MC0054",
                "mmHg",
                "100~139",
                "2",
                "5",
                "300",
                "120",
                "0",
                null);
    }

    public DirectInsertDefault getDiastolicBPDefault()
    {
        return new DirectInsertDefault(
                "고혈압",
                "",
                "최저혈압",
                "MC0055",
                "mmHg",
                "60~89",
                "2",
                "5",
                "150",
                "75",
                "0",
                null);
    }

    /**
     * Same code and numbers as the naked left preset below; the two differ only in the
     * small-category label.
     */
    public DirectInsertDefault getVisionLeftDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "시력(좌)",
                "MC0012",
                "",
                "",
                "3",
                "1",
                "2",
                "1",
                "0",
                null);
    }

    public DirectInsertDefault getVisionRightDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "시력(우)",
                "MC0013",
                "",
                "",
                "3",
                "1",
                "2",
                "1",
                "0",
                null);
    }

    /**
     * Shares "MC0012" with getVisionLeftDefault, so both produce the same code whichever path
     * picked them.
     */
    public DirectInsertDefault getNakedVisionLeftDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "나안시력(좌)",
                "MC0012",
                "",
                "",
                "3",
                "1",
                "2",
                "1",
                "0",
                null);
    }

    public DirectInsertDefault getNakedVisionRightDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "나안시력(우)",
                "MC0013",
                "",
                "",
                "3",
                "1",
                "2",
                "1",
                "0",
                null);
    }

    /**
     * Uses its own code "MC0014", unlike the generic and naked variants, which share "MC0012".
     */
    public DirectInsertDefault getCorrectiveisionLeftDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "교정시력(좌)",
                "MC0014",
                "",
                "",
                "3",
                "1",
                "2",
                "1",
                "0",
                null);
    }

    public DirectInsertDefault getCorrectiveisionRightDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "교정시력(우)",
                "MC0015",
                "",
                "",
                "3",
                "1",
                "2",
                "1",
                "0",
                null);
    }

    /**
     * Choice preset: term, maximum and both averages are empty, and the answers come from
     * aStrValue as two options.
     */
    public DirectInsertDefault getHearingLeftDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "청력(좌)",
                "MC0030",
                "",
                "",
                "3",
                "",
                "",
                "",
                "",
                new  String[]
                        {
                            "정상",
                                "이상"
                        });
    }

    public DirectInsertDefault getHearingRightDefault()
    {
        return new DirectInsertDefault(
                "시각,청각 이상",
                "",
                "청력(우)",
                "MC0038",
                "",
                "",
                "3",
                "",
                "",
                "",
                "",
                new  String[]
                        {
                            "정상",
                                "이상"
                        });
    }

    public DirectInsertDefault getHemoglobinDefault()
    {
        return new DirectInsertDefault(
                "빈혈",
                "",
                "혈색소",
                "MC0062",
                "g/dL",
                "13~16.5",
                "4",
                "5",
                "20",
                "13",
                "0",
                null);
    }

    public DirectInsertDefault getFastingBloodGlucoseDefault()
    {
        return new DirectInsertDefault(
                "당뇨병",
                "",
                "공복혈당",
                "MC0061",
                "mg/dL",
                "70~100",
                "5",
                "5",
                "500",
                "97",
                "0",
                null);
    }

    public DirectInsertDefault getTotalCholesterolDefault()
    {
        return new DirectInsertDefault(
                "이상지질혈증",
                "",
                "총콜레스테롤",
                "MC0099",
                "mg/dL",
                "130~200",
                "6",
                "5",
                "500",
                "220",
                "0",
                null);
    }

    public DirectInsertDefault getHDLCholesterolDefault()
    {
        return new DirectInsertDefault(
                "이상지질혈증",
                "",
                "HDL-콜레스테롤",
                "MC0100",
                "mg/dL",
                "39~75",
                "6",
                "5",
                "150",
                "52",
                "0",
                null);
    }

    public DirectInsertDefault getNeutralFatsDefault()
    {
        return new DirectInsertDefault(
                "이상지질혈증",
                "",
                "중성지방",
                "MC0098",
                "mg/dL",
                "36~150",
                "6",
                "5",
                "500",
                "175",
                "0",
                null);
    }

    public DirectInsertDefault getLDLCholesterolDefault()
    {
        return new DirectInsertDefault(
                "이상지질혈증",
                "",
                "LDL-콜레스테롤",
                "MC0101",
                "mg/dL",
                "70~130",
                "6",
                "5",
                "250",
                "145",
                "0",
                null);
    }

    /**
     * Unlike most numeric presets its term is "1" rather than "5", and its woman's average "1.2"
     * is not a whole number, so anything reading these strings must accept decimals.
     */
    public DirectInsertDefault getSerumCreatinineDefault()
    {
        return new DirectInsertDefault(
                "신장질환",
                "",
                "혈청크레아티닌",
                "MC0068",
                "mg/dL",
                "0.5~1.5",
                "7",
                "1",
                "10",
                "1.2",
                "0",
                null);
    }

    /**
     * Numeric preset with an empty reference range, so a caller cannot rely on that field being
     * set for every numeric item.
     */
    public DirectInsertDefault getEGFRDefault()
    {
        return new DirectInsertDefault(
                "신장질환",
                "",
                "신사구체여과율",
                "MC0070",
                "mg/min/1.73m²",
                "",
                "7",
                "5",
                "200",
                "90",
                "0",
                null);
    }

    public DirectInsertDefault getSGOTDefault()
    {
        return new DirectInsertDefault(
                "간장질환",
                "",
                "AST-SGOT",
                "MC0087",
                "U/L",
                "1~40",
                "8",
                "5",
                "1000",
                "26",
                "0",
                null);
    }

    public DirectInsertDefault getSGPTDefault()
    {
        return new DirectInsertDefault(
                "간장질환",
                "",
                "ALT-SGPT",
                "MC0088",
                "U/L",
                "1~35",
                "8",
                "5",
                "1000",
                "24",
                "0",
                null);
    }

    public DirectInsertDefault getVGTPDefault()
    {
        return new DirectInsertDefault(
                "간장질환",
                "",
                "감마지티피",
                "MC0089",
                "mg/dL",
                "1~40",
                "8",
                "5",
                "1000",
                "27",
                "0",
                null);
    }

    /**
     * Has level "7" and the same large category as creatinine and eGFR, although its key 21 comes
     * after the level-"8" items; key order and level grouping do not match here.
     */
    public DirectInsertDefault getProteinInUrineDefault()
    {
        return new DirectInsertDefault(
                "신장질환",
                "",
                "요단백",
                "MC0150",
                "",
                "",
                "7",
                "",
                "",
                "",
                "",
                new  String[]
                        {
                            "음성(-)",
                                "약양성(±)",
                                "양성(+1) 이상"
                        });
    }

    /**
     * Has level "10", the only preset outside levels "1" to "8"; three answer choices.
     */
    public DirectInsertDefault getBreastRadiographyDefault()
    {
        return new DirectInsertDefault(
                "폐결핵/흉부질환",
                "",
                "흉부방사선검사",
                "MC0049",
                "",
                "",
                "10",
                "",
                "",
                "",
                "",
                new  String[]
                        {
                            "정상",
                                "비활동성",
                                "일반질환 의심"
                        });
    }
}
