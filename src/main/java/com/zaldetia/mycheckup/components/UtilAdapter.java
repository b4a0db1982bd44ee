/*
 * Gathers helpers the app's screens call for dp-to-pixel conversion, screen size, storage paths,
 * URL encoding, dates, image decoding and file cleanup. Most methods stand alone; the Context
 * given to the constructor supplies display metrics, the window service and the app-private files
 * directory, and FormatAdapter turns birthday digits into ints. The image helpers work in pairs:
 * getBitmap and tiffToBitmapFromFile return downscaled bitmaps, and imageViewMemoryKill and
 * drawableMemoryKill recycle bitmaps once callers are done, after which they must not be drawn.
 * Paths are split between app-private storage (database, report images, the MyCheckup folder) and
 * external storage (PDFs, temporary and camera images).
 */
package com.zaldetia.mycheckup.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

/**
 * Logging goes through LOG and LOG_TEST, reached through UserDefine; each instance is bound to the
 * Context passed at construction.
 */
public class UtilAdapter extends UserDefine{

    /**
     * Used by the instance methods for display metrics, the window service and the files
     * directory; the path helpers that take their own Context argument use that argument instead.
     */
    private Context context;
    /**
     * Used only by getUserAge to turn the year, month and day digits of a birthday into ints.
     */
    private FormatAdapter formatAdapter;

    public UtilAdapter(Context context){
        this.context = context;
        formatAdapter = new FormatAdapter();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);

        return pixels;
    }

    /**
     * Same rounding as the float overload; an int argument selects this one and is widened to
     * float in the multiplication.
     */
    public int dpToPx(int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);

        return pixels;
    }

    /**
     * Reads the default display's size in pixels on every call; true returns the width, false the
     * height.
     */
    public int getWindowSize(boolean boolIsWidth){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if(boolIsWidth){
            return width;
        }else{
            return height;
        }
    }
    /**
     * Scales a height by the ratio of window width to the given width, keeping the aspect ratio of
     * an image stretched to full width: window 1080 and image 540 × 300 give 1080 / 540 × 300 =
     * 600.
     */
    public int getResizedHeight(int nInitWidth, int nInitHeight){
        return (int)(((float)getWindowSize(true)/(float)nInitWidth)*(float)nInitHeight);
    }
    public void getViewSize(View view, boolean boolIsWith){
    }
    /**
     * Any exception while building or checking the File, such as a null path, is logged and
     * reported as false.
     */
    public boolean fileExistsAtPath(String pathFile){
        try {
            File file = new File(pathFile);
            return file.exists();
        }catch (Exception e){
            LOG("exception", e.toString());
            return false;
        }
    }
    /**
     * Nothing here creates this external-storage folder; callers must create it before writing.
     */
    public String getPdfPath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyCheckUP";
    }
    /**
     * Both the database file and its folder live in the passed Context's internal files directory.
     */
    public String getDatabasePath(Context context){
        return context.getFilesDir() + "/MC_DATABASE";
    }
    public String getDatabaseFolderPath(Context context){
        return context.getFilesDir().toString();
    }
    /**
     * The Context argument is not read; the folder is on external storage.
     */
    public String getImageTempFolderPath(Context context){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyCheckUP_Image_Temp";
    }
    /**
     * Builds a fresh timestamped camera file path and wraps it in a content Uri for this
     * FileProvider authority; a null from getOutputImageFile is passed straight on.
     */
    public Uri getOutputImageFileUri(int type, Context context){
        return FileProvider.getUriForFile(context, "com.zaldetia.mycheckup.fileprovider",
                getOutputImageFile(type));
    }
    /**
     * Creates the public Pictures/MyCheckUP folder if needed and returns null when that fails; the
     * image file itself is not created, and type is not read. Names have second precision, so two
     * calls within one second return the same path.
     */
    public File getOutputImageFile( int type) {

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCheckUP");

        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                LOG("Failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_"+ timeStamp + ".jpg");

        return mediaFile;
    }
    /**
     * Null and the literal text "null" both come back as an empty string, so callers can show or
     * compare the result without null checks.
     */
    public String getString(Object object){
        if(object != null && !object.toString().equals("null")){
            return object.toString();
        }else{
            return "";
        }
    }
    /**
     * URL-encodes as UTF-8, turning spaces into "+"; null and empty input give "", and an encoding
     * failure returns the input unchanged.
     */
    public String encodeString(String strValue){
        if(strValue != null && !strValue.equals("")){
            try {
                return URLEncoder.encode(strValue, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                return strValue;
            }
        }else{
            return "";
        }
    }
    /**
     * Reverse of encodeString, with the same rules for null, empty input and encoding failure.
     */
    public String decodeString(String strValue){
        if(strValue != null && !strValue.equals("")){
            try {
                return URLDecoder.decode(strValue,"utf-8");
            } catch (UnsupportedEncodingException e) {
                return strValue;
            }
        }else{
            return "";
        }
    }
    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public String getCurrentDateTime(String strPattern){
        SimpleDateFormat _simpleDateFormat = new SimpleDateFormat(strPattern);
        Calendar _calendar= Calendar.getInstance();
        return _simpleDateFormat.format(_calendar.getTime());
    }
    /**
     * Uses the best measure the running API level offers: allocated bytes from KitKat on, pixel
     * bytes from Honeycomb MR1 on, and otherwise row bytes times height.
     */
    public int getBitmapByteSize(Bitmap bitmap){
        int size;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            size = bitmap.getAllocationByteCount();
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            size = bitmap.getByteCount();
        }else {
            size = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return size;
    }
    /**
     * Loads an image file as a bitmap of at most about 400000 pixels; any exception is logged and
     * null returned.
     */
    public Bitmap getBitmap(String strFilePath){
        File imageFile = new File(strFilePath);
        try{
            int outWidth, outHeight;
            Bitmap bitmap;
            // 해당하는 경로에 있는 이미지파일을 bitmap 형태로 가져옴.
            final double _fMAX_BYTESIZE_FOR_IMAGE = 400000;

            int nSampleSize = 1;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only outWidth and outHeight, so no pixel memory is used while
            // the sample size is chosen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

            // Finds the smallest sample size n at which width × height / n² fits the 400000 limit:
            // a 2000 × 1500 image (3000000 px) gives 750000 at 2 and 333333 at 3, so the loop
            // stops at 3.
            while(true){
                if((options.outWidth * options.outHeight) *  (1/Math.pow(nSampleSize,2)) > _fMAX_BYTESIZE_FOR_IMAGE){
                    nSampleSize++;
                }else{
                    break;
                }
            }

            // Steps back one size so the decoded image stays above the limit and is then scaled
            // down exactly onto it; the 3 from the example decodes at 2, about 1000 × 750.
            if(nSampleSize > 1){
                nSampleSize--;

                // 샘플링하여 bitmap 저장
                options = new BitmapFactory.Options();
                options.inSampleSize = nSampleSize;
                Bitmap sampledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

                outWidth = sampledBitmap.getWidth();
                outHeight = sampledBitmap.getHeight();

                // Solves width × height = 400000 at the same aspect ratio: height = sqrt(400000 /
                // ratio) and width = height × ratio, so 1000 × 750 (ratio 1.333) gives height ≈
                // 547 and width ≈ 730.
                double nPixelsRatio = (double)outWidth / (double)outHeight;
                double nPixel = (double)_fMAX_BYTESIZE_FOR_IMAGE / nPixelsRatio;
                double fResizedWidth = Math.sqrt(nPixel);
                fResizedWidth = (fResizedWidth / outHeight) * outWidth;
                double fResizedHeight = Math.sqrt(nPixel);

                // Bitmap을 Resize
                bitmap = Bitmap.createScaledBitmap(sampledBitmap, (int)fResizedWidth,(int)fResizedHeight, true);
                // The sampled decode is freed at once; only the scaled copy is kept.
                sampledBitmap.recycle();

                outWidth = bitmap.getWidth();
                outHeight = bitmap.getHeight();

                // Landscape results are turned 90 degrees, so this branch returns a portrait
                // bitmap: 730 × 547 becomes 547 × 730.
                if(outWidth > outHeight){
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                System.gc();
            }else{
                // Images already within the limit are decoded at full size and not rotated.
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            }

            return bitmap;
        }catch (Exception e){
            LOG("[FAIL] Get Bitmap");
            LOG("[EXCEPTION] " + e.toString());
            return null;
        }

    }
    /**
     * A null list throws; null entries are skipped by the single-view overload.
     */
    public void imageViewMemoryKill(ArrayList<ImageView> imageViews){
        for(ImageView imageView : imageViews){
            imageViewMemoryKill(imageView);
        }
    }
    /**
     * The drawable is detached before its bitmap is recycled, so the view stops referencing it;
     * drawables that are not BitmapDrawables are only detached, and a null view does nothing.
     */
    public void imageViewMemoryKill(ImageView imageView){
        if(imageView != null){
            Drawable _bitmapDrawable = imageView.getDrawable();
            imageView.setImageDrawable(null);
            if(_bitmapDrawable != null){
                if(_bitmapDrawable instanceof BitmapDrawable){
                    ((BitmapDrawable)_bitmapDrawable).getBitmap().recycle();
                    _bitmapDrawable.setCallback(null);
                }
            }
            System.gc();
        }
    }
    public void drawableMemoryKill(ArrayList<Drawable> drawables){
        LOG_TEST("Drawable Count is " + drawables.size());
        for(Drawable drawable : drawables){
            drawableMemoryKill(drawable);
        }
    }
    /**
     * Only BitmapDrawables are recycled; null and other drawable types are left untouched.
     */
    public void drawableMemoryKill(Drawable drawable){
        if(drawable != null){
            if(drawable instanceof BitmapDrawable){
                ((BitmapDrawable)drawable).getBitmap().recycle();
                System.gc();
            }
        }
    }
    /**
     * nType 0 gives yyyyMMdd, 1 the year, 2 the zero-padded month and 3 the zero-padded day; any
     * other value keeps the initial yyyyMMdd format.
     */
    public String getCurrentDate(int nType)
    {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        switch(nType)
        {
            case 0:
                simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                break;
            case 1:
                simpleDateFormat = new SimpleDateFormat("yyyy");
                break;
            case 2:
                simpleDateFormat = new SimpleDateFormat("MM");
                break;
            case 3:
                simpleDateFormat = new SimpleDateFormat("dd");
                break;
        }

        return simpleDateFormat.format(date);
    }
    /**
     * Returns true when the folder already exists or mkdirs created it, false when creation
     * failed.
     */
    public Boolean makeMyCheckupFolder(){
        File file = new File(context.getFilesDir() + "/MyCheckup");
        if(!fileExistsAtPath(file.getPath())){
            return file.mkdirs();
        }else{
            return true;
        }
    }
    /**
     * Same folder as makeMyCheckupFolder, with a trailing slash so a file name can be appended
     * directly.
     */
    public String getMyCheckupFolderPath(){
        return context.getFilesDir() + "/MyCheckup/";
    }
    /**
     * With boolIsFilePath true the last segment is dropped to get the parent: "/data/x/report.pdf"
     * splits into "", "data", "x", "report.pdf" and is rebuilt as "/data/x". Missing folders and
     * their parents are created, and the mkdirs result is not checked.
     */
    public void checkFolderAndMakeDirectory(String strPathFile, boolean boolIsFilePath){
        String strTargetPath;
        if(boolIsFilePath){
            String strSplitPath[] = strPathFile.split("/");
            StringBuilder stringBuilder = new StringBuilder("");
            for(int nLoop = 0; nLoop < strSplitPath.length - 1; nLoop++){
                stringBuilder.append(strSplitPath[nLoop]);
                if(nLoop < strSplitPath.length - 2){
                    stringBuilder.append("/");
                }
            }
            strTargetPath = stringBuilder.toString();
        }else{
            strTargetPath = strPathFile;
        }

        File file = new File(strTargetPath);
        if(!file.exists()){
            file.mkdirs();
        }
    }
    /**
     * Returns the last "/" segment; split drops trailing empty strings, so "a/b/" gives "b", and
     * input without a slash is returned whole.
     */
    public String getFileName(String strPathFile){
        String strPathFiles[] = strPathFile.split("/");
        return strPathFiles[strPathFiles.length - 1];
    }
    /**
     * Returns the text after the file name's last dot, so "scan.v2.tif" gives "tif"; a name
     * without a dot is returned whole, not as an empty string.
     */
    public String getFileExtension(String strPathFile){
        String strPathFiles[] = strPathFile.split("/");
        String strFileName = strPathFiles[strPathFiles.length - 1];

        String strFileNames[] = strFileName.split("\\.");
        if(strFileNames.length > 1){
            return strFileNames[strFileNames.length - 1];
        }else{
            return strFileName;
        }
    }
    /**
     * Keeps every dot-separated piece but the last, each followed by a dot, so "a/b.jpg" gives
     * "a/b." with the dot kept, and input with no dot gives "".
     */
    public String getFilePathWithoutExtension(String strPathFile){
        String strPathWithoutExtension = "";
        String strPathFiles[] = strPathFile.split("\\.");
        for(int nLoop = 0; nLoop < strPathFiles.length; nLoop++){
            if(nLoop != strPathFiles.length - 1){
                strPathWithoutExtension += strPathFiles[nLoop] + ".";
            }
        }
        return strPathWithoutExtension;
    }
    /**
     * Decodes each directory (page) of a TIFF into a bitmap nImageWidth pixels wide at the page's
     * aspect ratio, or returns null when the file is missing. A page whose scaling fails at all
     * three sizes adds a null entry, so the list length matches the page count.
     */
    public ArrayList<Bitmap> tiffToBitmapFromFile(String strFilePath, @Nullable int nImageWidth){
        LOG("MyCheckUP", "tiffToBitmapFromFile");
        LOG("tiffToBitmapFromFile", strFilePath);
        File file = new File(strFilePath);
        if(file != null && file.exists()){

            // This bounds-only decode reports how many directories the file holds.
            TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
            options.inJustDecodeBounds = true;
            TiffBitmapFactory.decodeFile(file, options);

            //get number of bitmaps in file
            int nOutDirectoryCount = options.outDirectoryCount;
            ArrayList<Bitmap> arrayListBitmap = new ArrayList<>();
            for(int nLoop = 0; nLoop < nOutDirectoryCount; nLoop++){
                //read image with needed size and options
                options.inDirectoryNumber = nLoop;
                TiffBitmapFactory.decodeFile(file, options);

                int nWidth = options.outWidth;
                int nHeight = options.outHeight;

                int nSampleSize = 1;

                // Doubles the sample size until half the page width divided by it no longer
                // exceeds the target, so the decoded page stays about as wide as the target or
                // wider: width 3000 and target 700 go 1500 → 2 (750) → 4 (375), so it decodes
                // about 750 wide.
                if(nWidth > nImageWidth){
                    int nHalfWidth = nWidth/2;
                    while((nHalfWidth/nSampleSize) > nImageWidth){
                        nSampleSize*=2;
                    }
                }

                options.inSampleSize = nSampleSize;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = TiffBitmapFactory.decodeFile(file, options);

                // The height comes from the full page dimensions, not the sampled ones: width
                // 3000, height 4000 and target 700 give ratio 0.2333 and height 933.
                float fRatio = (float)nImageWidth / nWidth;
                float fHeight = fRatio * nHeight;
                LOG("test", "nWidth = " + nWidth + " / nHeight =  " + nHeight);
                LOG("test", "fRation = " + fRatio + " / _nWidth = " + nImageWidth + " / fHeight = " + fHeight);
                Bitmap scaledBitmap;
                // If scaling throws, it retries at half and then a quarter of the target size
                // before storing null.
                try{
                    scaledBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            nImageWidth,
                            (int) fHeight, true);
                }catch (Exception e){
                    try{
                        scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                nImageWidth/2,
                                (int) fHeight/2, true);
                    }catch (Exception e1){
                        try{
                            scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    nImageWidth/4,
                                    (int) fHeight/4, true);
                        } catch (Exception e2) {
                            scaledBitmap = null;
                        }
                    }
                }
                arrayListBitmap.add(scaledBitmap);
                // The sampled decode is freed once the scaled copy has been made or has failed.
                bitmap.recycle();
            }

            return arrayListBitmap;
        }else{
            return null;
        }
    }

    /**
     * The path ends in a slash so getReportImageFilePath can append a file name directly.
     */
    public String getReportImageFolderPath(){
        return getDatabaseFolderPath(context) + "/ReportImage/";
    }
    public String getReportImageFilePath(String strFileName){
        return getReportImageFolderPath() + strFileName;
    }
    /**
     * Joins every segment but the last, each with a trailing slash: "a/b/c.txt" gives "a/b/", and
     * a path without a slash gives "".
     */
    public String getFolderPath(String strFilePath){
        String strFilePaths[] = strFilePath.split("/");
        String strFolderPath = "";
        for(int nLoop = 0; nLoop < strFilePaths.length; nLoop++){
            if(nLoop != strFilePaths.length - 1){
                strFolderPath += strFilePaths[nLoop] + "/";
            }
        }
        return strFolderPath;
    }
    /**
     * Expects a birthday that starts with eight yyyyMMdd digits; shorter input throws. Compares
     * month × 100 + day to decide if this year's birthday has passed: a birthday of 615 against
     * today's 614 has not, so one is taken off, and a birthday on today's date counts as reached.
     */
    public int getUserAge(String strBirthday){
        int mYear = formatAdapter.stringToInteger(strBirthday.substring(0, 4));
        int mMonth = formatAdapter.stringToInteger(strBirthday.substring(4, 6));
        int mDay = formatAdapter.stringToInteger(strBirthday.substring(6, 8));

        Calendar cal = Calendar.getInstance();

        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);

        int age = currentYear - mYear;
        if (mMonth * 100 + mDay > currentMonth * 100 + currentDay) {
            age--;
        }

        return age;
    }
    /**
     * Directories go to deleteDirectory with their contents; anything else, including a missing
     * path, goes to deleteFile.
     */
    public void deleteFileOrDirectory(String strFilePath){
        File file = new File(strFilePath);
        if(file.isDirectory()){
            deleteDirectory(file.getAbsolutePath());
        }else{
            deleteFile(file.getAbsolutePath());
        }
    }
    /**
     * The delete result is ignored, so a missing or undeletable file passes silently.
     */
    public void deleteFile(String strPath){
        new File(strPath).delete();
    }
    /**
     * Deletes depth first, emptying each child folder before removing the folder itself, because
     * File.delete fails on a non-empty directory. listFiles is null for a non-directory or on an
     * I/O error, and then only the path itself is deleted.
     */
    public void deleteDirectory(String path) {
        File file = new File(path);
        File[] childFileList = file.listFiles();
        if (childFileList != null) {
            for (File childFile : childFileList) {
                if (childFile.isDirectory()) {
                    deleteDirectory(childFile.getAbsolutePath());
                } else {
                    childFile.delete();
                }
            }
        }
        file.delete();
    }
}
