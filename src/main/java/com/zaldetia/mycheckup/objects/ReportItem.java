/*
 * Holds one report line as plain public strings: identifier, level code, three category levels,
 * measures, quantity, a reference value with an optional min/max range, a decision, an image URL
 * and a mapping code, plus optional raw image bytes. The strings default to "" so unset values
 * read as empty rather than null, while the byte array starts null. Each constructor fills a
 * different subset of fields, and the constructors differ in argument count, so the count alone
 * picks one. toString prints every field, including each image byte.
 */
package com.zaldetia.mycheckup.objects;

import java.util.Arrays;

public class ReportItem {
    public String strReportIdentifier    = "";
    public String strReportLevelCD     = "";
    public String strReportCategoryLarge   = "";
    public String strReportCategoryMedium   = "";
    public String strReportCategorySmall   = "";
    public String strReportMeasure = "";
    public String strReportMeasureOldCount      = "";
    public String strReportQuantity      = "";
    public String strReportReference = "";
    public String strReportReferenceMin = "";
    public String strReportReferenceMax = "";
    public String strResultDecision      = "";
    public String strReportImageURL = "";
    public String strReportMappingCode = "";
    /**
     * Stays null unless the image constructor sets it; Arrays.toString then prints "null".
     */
    public byte[] aByteImageData = null;

    public ReportItem() {

    }

    /**
     * This short form sets the identifier, level code, categories, measure and mapping code. Old
     * count, quantity, reference, range, decision and URL keep their "" defaults.
     */
    public ReportItem(String strReportIdentifier,
                      String strReportLevelCD,
                      String strReportCategoryLarge,
                      String strReportCategorySmall,
                      String strReportMeasure,
                      String strReportMappingCode) {
        this.strReportIdentifier = strReportIdentifier;
        this.strReportLevelCD = strReportLevelCD;
        this.strReportCategoryLarge = strReportCategoryLarge;
        // No medium category is passed in, so the large one is copied; for example, large "Blood"
        // gives medium "Blood" as well.
        this.strReportCategoryMedium = strReportCategoryLarge;
        this.strReportCategorySmall = strReportCategorySmall;
        this.strReportMeasure = strReportMeasure;
        this.strReportMappingCode = strReportMappingCode;
    }

    /**
     * The parameter order differs from the field order: quantity, min and max come before
     * reference and measure. Callers must follow this exact order, so the ninth argument is the
     * measure. Old count, decision and URL stay "".
     */
    public ReportItem(String strReportIdentifier,
                      String strReportLevelCD,
                      String strReportCategoryLarge,
                      String strReportCategorySmall,
                      String strReportQuantity,
                      String strReportReferenceMin,
                      String strReportReferenceMax,
                      String strReportReference,
                      String strReportMeasure,
                      String strReportMappingCode
                      ) {
        this.strReportIdentifier = strReportIdentifier;
        this.strReportLevelCD = strReportLevelCD;
        this.strReportCategoryLarge = strReportCategoryLarge;
        // The medium category mirrors the large one here too, as in the six-argument form.
        this.strReportCategoryMedium = strReportCategoryLarge;
        this.strReportCategorySmall = strReportCategorySmall;
        this.strReportMeasure = strReportMeasure;
        this.strReportQuantity = strReportQuantity;
        this.strReportReference = strReportReference;
        this.strReportReferenceMin = strReportReferenceMin;
        this.strReportReferenceMax = strReportReferenceMax;
        this.strReportMappingCode = strReportMappingCode;
    }

    /**
     * This eleven-string form has no level code and no min/max. It carries its own medium
     * category, old count, decision and image URL.
     */
    public ReportItem(
            String strReportIdentifier,
            String strReportCategoryLarge,
            String strReportCategoryMedium,
            String strReportCategorySmall,
            String strReportMeasure,
            String strReportMeasureOldCount,
            String strReportQuantity,
            String strReportReference,
            String strResultDecision,
            String strReportImageURL,
            String strReportMappingCode
            ) {
        this.strReportIdentifier = strReportIdentifier;
        // These explicit "" assignments match the field defaults, so in this form the range exists
        // only as the single reference string.
        this.strReportLevelCD = "";
        this.strReportCategoryLarge = strReportCategoryLarge;
        this.strReportCategoryMedium = strReportCategoryMedium;
        this.strReportCategorySmall = strReportCategorySmall;
        this.strReportMeasure = strReportMeasure;
        this.strReportMeasureOldCount = strReportMeasureOldCount;
        this.strReportQuantity = strReportQuantity;
        this.strReportReference = strReportReference;
        this.strReportReferenceMin = "";
        this.strReportReferenceMax = "";
        this.strResultDecision = strResultDecision;
        this.strReportImageURL = strReportImageURL;
        this.strReportMappingCode = strReportMappingCode;
    }

    /**
     * The full form sets every string field in declaration order. Only the image bytes are left
     * null.
     */
    public ReportItem(String strReportIdentifier,
                      String strReportLevelCD,
                      String strReportCategoryLarge,
                      String strReportCategoryMedium,
                      String strReportCategorySmall,
                      String strReportMeasure,
                      String strReportMeasureOldCount,
                      String strReportQuantity,
                      String strReportReference,
                      String strReportReferenceMin,
                      String strReportReferenceMax,
                      String strResultDecision,
                      String strReportImageURL,
                      String strReportMappingCode) {
        this.strReportIdentifier = strReportIdentifier;
        this.strReportLevelCD = strReportLevelCD;
        this.strReportCategoryLarge = strReportCategoryLarge;
        this.strReportCategoryMedium = strReportCategoryMedium;
        this.strReportCategorySmall = strReportCategorySmall;
        this.strReportMeasure = strReportMeasure;
        this.strReportMeasureOldCount = strReportMeasureOldCount;
        this.strReportQuantity = strReportQuantity;
        this.strReportReference = strReportReference;
        this.strReportReferenceMin = strReportReferenceMin;
        this.strReportReferenceMax = strReportReferenceMax;
        this.strResultDecision = strResultDecision;
        this.strReportImageURL = strReportImageURL;
        this.strReportMappingCode = strReportMappingCode;
    }

    /**
     * The image form sets only the identifier and the bytes; every other string keeps its ""
     * default.
     */
    public ReportItem(String strReportIdentifier, byte[] aByteImageData) {
        this.strReportIdentifier = strReportIdentifier;
        this.aByteImageData = aByteImageData;
    }

    @Override
    public String toString() {
        return "ReportItem{" +
                "strReportIdentifier='" + strReportIdentifier + '\'' +
                ", strReportLevelCD='" + strReportLevelCD + '\'' +
                ", strReportCategoryLarge='" + strReportCategoryLarge + '\'' +
                ", strReportCategoryMedium='" + strReportCategoryMedium + '\'' +
                ", strReportCategorySmall='" + strReportCategorySmall + '\'' +
                ", strReportMeasure='" + strReportMeasure + '\'' +
                ", strReportMeasureOldCount='" + strReportMeasureOldCount + '\'' +
                ", strReportQuantity='" + strReportQuantity + '\'' +
                ", strReportReference='" + strReportReference + '\'' +
                ", strReportReferenceMin='" + strReportReferenceMin + '\'' +
                ", strReportReferenceMax='" + strReportReferenceMax + '\'' +
                ", strResultDecision='" + strResultDecision + '\'' +
                ", strReportImageURL='" + strReportImageURL + '\'' +
                ", strReportMappingCode='" + strReportMappingCode + '\'' +
                ", aByteImageData=" + Arrays.toString(aByteImageData) +
                '}';
    }
}
