// Stand-in for SoBitmap's Options (the library is not served by any registry here): the size limit (maxSize, in KB)
// and format of the compressed result, and a quality level that sets the first and lowest compress quality tried.
package com.github.airk.tool.sobitmap;

import android.graphics.Bitmap;

public class Options {
    public enum QualityLevel {
        HIGH(95, 60), MEDIUM(85, 40), LOW(70, 20);

        final int startQuality;
        final int minQuality;

        QualityLevel(int startQuality, int minQuality) {
            this.startQuality = startQuality;
            this.minQuality = minQuality;
        }
    }

    final int maxSizeKb;
    final Bitmap.CompressFormat format;
    final QualityLevel level;

    Options(int maxSizeKb, Bitmap.CompressFormat format, QualityLevel level) {
        this.maxSizeKb = maxSizeKb;
        this.format = format;
        this.level = level;
    }

    public static class FuzzyOptionsBuilder {
        private int maxSizeKb = 1024;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private QualityLevel level = QualityLevel.MEDIUM;

        public FuzzyOptionsBuilder maxSize(int kb) {
            maxSizeKb = kb;
            return this;
        }

        public FuzzyOptionsBuilder format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public FuzzyOptionsBuilder level(QualityLevel level) {
            this.level = level;
            return this;
        }

        public Options build() {
            if (maxSizeKb <= 0)
                throw new IllegalArgumentException("maxSize must be > 0");
            return new Options(maxSizeKb, format, level);
        }
    }
}
