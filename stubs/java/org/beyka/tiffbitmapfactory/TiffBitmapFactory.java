// Stand-in for TiffBitmapFactory (not served by any registry here; the library decodes with a native library, which
// cannot run on the JVM). Hands on to the JDK's TIFF reader (javax.imageio, JDK 9+): each TIFF directory is a page;
// the chosen page is read with source subsampling by inSampleSize and its pixels copied into an ARGB_8888 Bitmap.
// outWidth/outHeight are the page's full size; outDirectoryCount is the number of pages.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class TiffBitmapFactory {
    public static class Options {
        /** When true, only the out* fields are filled and decodeFile returns null. */
        public boolean inJustDecodeBounds;
        /** Power of two (others are rounded down); 1 or less decodes every pixel. */
        public int inSampleSize = 1;
        /** The page (TIFF directory) to decode, from 0. */
        public int inDirectoryNumber;
        public int outWidth;
        public int outHeight;
        public int outDirectoryCount;
    }

    /** Returns the page as a Bitmap, or null when bounds only were asked for or the file can't be read. */
    public static Bitmap decodeFile(File file, Options options) {
        if (options == null)
            options = new Options();
        options.outWidth = -1;
        options.outHeight = -1;
        options.outDirectoryCount = 0;
        ImageInputStream input = null;
        ImageReader reader = null;
        try {
            input = ImageIO.createImageInputStream(file);
            if (input == null)
                return null;
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
            if (!readers.hasNext())
                return null;
            reader = readers.next();
            reader.setInput(input, false, true);
            int pages = reader.getNumImages(true);
            options.outDirectoryCount = pages;
            int page = options.inDirectoryNumber;
            if (page < 0 || page >= pages)
                return null;
            options.outWidth = reader.getWidth(page);
            options.outHeight = reader.getHeight(page);
            if (options.inJustDecodeBounds)
                return null;

            int sample = 1;
            while (sample * 2 <= options.inSampleSize)
                sample *= 2;
            ImageReadParam param = reader.getDefaultReadParam();
            if (sample > 1)
                param.setSourceSubsampling(sample, sample, 0, 0);
            BufferedImage image = reader.read(page, param);
            int width = image.getWidth();
            int height = image.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] row = new int[width];
            for (int y = 0; y < height; y++) {
                image.getRGB(0, y, width, 1, row, 0, width);
                bitmap.setPixels(row, 0, width, 0, y, width, 1);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null)
                reader.dispose();
            try {
                if (input != null)
                    input.close();
            } catch (Exception ignored) {
            }
        }
    }
}
