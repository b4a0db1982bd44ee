/*
 * Builds a health-checkup report PDF on external storage with iText: a title page with the
 * customer name, report date and hospital, then one page for each report item image.
 * createHealthCheckReportToPdf stores the context, application and report in fields, builds the
 * shared fonts, and attaches the inner PageEventHeaderFooter to the PdfWriter before opening the
 * Document. It returns the file path, or null if any step fails. While pages are written, the page
 * event reads those same fields. On page 1 it draws a title background, and on later pages it
 * draws header and footer images and text. Each image comes from the hospital's configured image,
 * or from a bundled asset when that image is missing.
 */
package com.zaldetia.mycheckup.components.pdf_adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.ImageAccessAdapter;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportItemGroup;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

import static com.zaldetia.mycheckup.components.UserDefine.LOG;

public class ImagePdfAdapter {
    /**
     * Set at the start of each createHealthCheckReportToPdf call and read by the inner page event,
     * so page events only have valid data while that call is running.
     */
    private Context context;
    private Application application;

    private ReportResult reportResult;
    private ReportItemGroup reportItemGroup;

    // Document
    private static String strFolderName = "MyCheckUP";
    /**
     * Computed once when the class loads and ends with a slash so a file name can be appended
     * directly; it has to name the same folder that createHealthCheckReportToPdf creates.
     */
    private static String strFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + strFolderName + "/";

    private String strFileName;
    private int     nCellPadding = 3;

    /**
     * PageSize.A4 is 595 x 842 PDF points, and every rectangle and text position below is derived
     * from these two values and the margins.
     */
    private float fPageWidth        = PageSize.A4.getWidth();
    private float fPageHeight       = PageSize.A4.getHeight();

    /**
     * Margins are in PDF points. The Document itself gets fPageMarginTop + 10 = 110 on top,
     * leaving room for the header band drawn by the page event.
     */
    private float fPageMarginLeft   =  40;
    private float fPageMarginRight  =  40;
    private float fPageMarginTop    = 100;
    private float fPageMarginBottom = 80;

    // Images
    private int nImageMargin = 5;

    // Font
    private static Font fontTitle;
    /**
     * Static, so all instances share these fonts; createCustomerFont rebuilds them on every report
     * before any text uses them.
     */
    private static Font fontCategoryReport;
    private static Font fontCategoryLarge;
    private static Font fontTotalReport;
    private static Font fontHeader;
    private static Font fontHeaderItalic;
    private static Font fontBody;
    private static Font fontBodyHigh;
    private static Font fontBodyLow;
    private static Font fontBodyItalic;

    // PDF
    private int nLargeCategorySize;

    /**
     * Builds the path as folder + report date + "_" + hospital name + "_건강검진리포트.pdf", so a report
     * for date D at hospital H becomes ".../MyCheckUP/D_H_건강검진리포트.pdf". Any exception, including a
     * null hospital, yields null rather than a path.
     */
    public String createHealthCheckReportToPdf(Context context, Application application, ReportResult reportResult) {
        this.context = context;
        this.application = application;
        this.reportResult = reportResult;

        String strResult = null;
        try {
            // Make a directory file
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + strFolderName);
            if (!file.exists()) {
                // The result of mkdir is not checked; if the folder still does not exist, the
                // FileOutputStream below throws and the method returns null.
                file.mkdir();
            }

            // Make a file name
            strFileName = reportResult.strReportDate + "_" + reportResult.hospital.strHospitalName + "_건강검진리포트.pdf";
            // The path is assigned before the PDF is written; null is returned if any step
            // throws.
            strResult = strFolderPath + strFileName;

            // Make a font on the document
            createCustomerFont();

            // Make a document and a pdf writer
            Document document = new Document(PageSize.A4, fPageMarginLeft, fPageMarginRight, fPageMarginTop + 10, fPageMarginBottom);
            // A second report with the same date and hospital overwrites the earlier file, because
            // FileOutputStream truncates an existing file.
            File pdfFile = new File(strResult);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            // The page event has to be attached before document.open(), otherwise the first page
            // would not trigger onStartPage and would get no title background.
            pdfWriter.setPageEvent(new PageEventHeaderFooter());

            // Open the document
            document.open();

            // Add MetaData about the document
            addMetaData(document);

            // Add contents to the document
            addTitlePage(document);
            // The title page is written first so it lands on page 1, which the page event treats
            // as the title page; addImage then starts a new page for each image.
            addImage(document, pdfWriter);

            // Close the document
            document.close();

        } catch (Exception e) {
            // Catches every exception from font loading, file creation and writing, logs it and
            // reports failure to the caller as null.
            e.printStackTrace();
            LOG("[Fail] Create PDF Report");
            LOG("[Exception] " + e.toString());
            return null;
        }
        LOG("[Success] Create PDF Report");
        return strResult;
    }

    /**
     * Every font uses the same TTF through makeFont and differs only in size and color. Each field
     * wraps a copy of the Font that makeFont returns.
     */
    private void createCustomerFont() {
        fontTitle = new Font(makeFont(45, Font.BOLD, BaseColor.BLACK));

        fontCategoryReport = new Font(makeFont(30, Font.BOLD, BaseColor.BLACK));
        fontCategoryLarge  = new Font(makeFont(20, Font.BOLD, BaseColor.BLACK));

        fontTotalReport  = new Font(makeFont(12, Font.NORMAL, BaseColor.BLACK));
        fontHeader       = new Font(makeFont(12, Font.BOLD, BaseColor.BLACK));
        fontHeaderItalic = new Font(makeFont(12, Font.BOLDITALIC, BaseColor.BLACK));
        fontBody         = new Font(makeFont(12, Font.NORMAL, BaseColor.BLACK));
        fontBodyHigh     = new Font(makeFont(12, Font.NORMAL, BaseColor.RED));
        fontBodyLow      = new Font(makeFont(12, Font.NORMAL, BaseColor.BLUE));
        fontBodyItalic   = new Font(makeFont(12, Font.ITALIC, BaseColor.BLACK));
    }

    /**
     * Loads ChevyB.TTF from the application's destination folder with IDENTITY_H encoding, which
     * maps Unicode text such as the Korean labels directly to glyph IDs. The font is not embedded.
     * If loading throws, the error is logged and the Font is built with a null base font.
     */
    private Font makeFont(int size, int style, BaseColor color) {
        BaseFont baseFont = null;
        try {
            baseFont = BaseFont.createFont(application.strFileSeparatorDestination + "ChevyB.TTF", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
            LOG("[Fail] Create Custom Font");
            LOG("[DocumentException] " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            LOG("[Fail] Create Custom Font");
            LOG("[IOException] " + e.toString());
        }
        Font font = new Font(baseFont, size, Font.NORMAL, color);
        LOG("[Success] Create Custom Font");
        return font;
    }

    /**
     * Fixed document properties; none of them depend on the report contents.
     */
    private static void addMetaData(Document document) {
        document.addTitle("MyCheckup PDF");
        document.addSubject("ExampleSoft_MyCheckup");
        document.addKeywords("HealthCheck, MyCheckup, ExampleSoft");
        document.addAuthor("ExampleSoft");
        document.addCreator("ExampleSoft");
    }

    /**
     * Builds one composite paragraph: a centered title, then 24 blank lines as vertical spacing,
     * then the customer name with the "님" suffix, the formatted report date and the hospital name,
     * each right-aligned at 30 pt. It is placed on page 1 above the title background that
     * onTitlePage draws.
     */
    private void addTitlePage(Document document)
            throws DocumentException {
        Paragraph preface = new Paragraph();

        Paragraph paragraph1 = new Paragraph("MyCheckup Report", fontTitle);
        paragraph1.setAlignment(Paragraph.ALIGN_CENTER);
        preface.add(paragraph1);
        addEmptyLine(preface, 24);

        Paragraph paragraph2 = new Paragraph(application.customer.strCustomerName + "님", fontCategoryReport);
        paragraph2.setAlignment(Paragraph.ALIGN_RIGHT);
        preface.add(paragraph2);

        Paragraph paragraph3 = new Paragraph(application.formatAdapter.getDateFormat(reportResult.strReportDate), fontCategoryReport);
        paragraph3.setAlignment(Paragraph.ALIGN_RIGHT);
        preface.add(paragraph3);

        Paragraph paragraph4 = new Paragraph(reportResult.hospital.strHospitalName, fontCategoryReport);
        paragraph4.setAlignment(Paragraph.ALIGN_RIGHT);
        preface.add(paragraph4);

        document.add(preface);
    }

    /**
     * Walks every group and item in order. An item whose bytes do not decode to a Bitmap is
     * skipped without adding a page, and null image bytes throw at .length, which aborts the whole
     * PDF.
     */
    private void addImage(Document document, PdfWriter writer) throws DocumentException {
        for (ReportItemGroup reportItemGroup : reportResult.aReportItemGroup) {
            for (ReportItem reportItem : reportItemGroup.aReportItem) {
                byte[] byteImageData = reportItem.aByteImageData;
                Bitmap image = BitmapFactory.decodeByteArray(byteImageData, 0, byteImageData.length);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                if (image != null) {
                    document.newPage();

                    // Re-encodes the decoded bitmap as PNG so iText receives a format it can read;
                    // Android ignores the quality argument for PNG.
                    image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    PdfContentByte canvas = writer.getDirectContentUnder();

                    // The rectangle runs from (80, 60) to (515, 722), so every image is stretched
                    // to 435 x 662 points whatever its aspect ratio.
                    Rectangle rect = new Rectangle(fPageMarginLeft * 2, fPageMarginBottom - 20, fPageWidth - fPageMarginRight * 2, fPageHeight - fPageMarginTop - 20);
                    try {
                        Image img = Image.getInstance(stream.toByteArray());
                        // A null image ends the whole method, so no later items are added. An
                        // exception, by contrast, only skips this item.
                        if (img == null) return;
                        img.scaleAbsolute(rect);
                        img.setAbsolutePosition(rect.getLeft(), rect.getBottom());
                        // Drawn on the under-content layer, beneath any text on the page.
                        canvas.addImage(img);
                        LOG("[Success] Add Image");
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        LOG("[Fail] Add Image");
                        LOG("[MalformedURLException] " + e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LOG("[Fail] Add Image");
                        LOG("[IOException] " + e);
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        LOG("[Fail] Add Image");
                        LOG("[DocumentException] " + e);
                    }
                }
            }
        }
    }

    /**
     * Adds one paragraph containing a single space for each requested line; a count of zero or
     * less adds nothing.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * An inner rather than static class, because every callback reads the outer instance's
     * context, application and reportResult and calls its makeFont.
     */
    public class PageEventHeaderFooter extends PdfPageEventHelper {
        /**
         * Called only from onStartPage for page 1. It prefers the hospital's title image,
         * recompressed as JPEG, and otherwise copies the bundled asset. The image is stretched
         * over (80, 160) to (515, 642), that is 435 x 482 points, on the under-content layer
         * beneath the title text.
         */
        public void onTitlePage(PdfWriter writer, Document document) {
            Image imageTitle = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap image = ImageAccessAdapter.getImage(context, reportResult.hospital.strHospitalPDFImageTitle);
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } else {
                imageTitle = pngToImage("pdf_image_title.png");
            }

            PdfContentByte canvas = writer.getDirectContentUnder();
            Rectangle rect = new Rectangle(fPageMarginLeft * 2, fPageMarginBottom * 2, fPageWidth - fPageMarginRight * 2, fPageHeight - fPageMarginTop * 2);
            try {
                if (image != null) imageTitle = Image.getInstance(stream.toByteArray());
                if (imageTitle == null) return;
                imageTitle.scaleAbsolute(rect);
                imageTitle.setAbsolutePosition(rect.getLeft(), rect.getBottom());
                canvas.addImage(imageTitle);
                LOG("[Success] Add Title Image");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LOG("[Fail] Add Title Image");
                LOG("[MalformedURLException] " + e);
            } catch (IOException e) {
                e.printStackTrace();
                LOG("[Fail] Add Title Image");
                LOG("[IOException] " + e);
            } catch (DocumentException e) {
                e.printStackTrace();
                LOG("[Fail] Add Title Image");
                LOG("[DocumentException] " + e);
            }
        }
        public void onStartPage(PdfWriter writer, Document document) {
            // Page 1 gets only the title background: no header text, header image or customer
            // line.
            if (writer.getPageNumber() == 1) {
                onTitlePage(writer, document);
                return;
            }

            Image imageHeader = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The hospital image and the asset fallback are loaded again on every page, and the
            // asset is copied to disk again each time.
            Bitmap image = ImageAccessAdapter.getImage(context, reportResult.hospital.strHospitalPDFImageHeader);
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } else {
                imageHeader = pngToImage("pdf_image_header.png");
            }

            // Header
            String strHeaderHospital = reportResult.hospital.strHospitalName + " 건강검진리포트";
            // The 30 pt white hospital title is centered at x = 297.5 and y = 842 - 50 - 5 = 787,
            // inside the header image band.
            Font fontHeaderHospital = new Font(makeFont(30, Font.BOLD, BaseColor.WHITE));
            Phrase headerHospital = new Phrase(strHeaderHospital, fontHeaderHospital);
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, headerHospital, fPageWidth / 2, fPageHeight - fPageMarginTop / 2 - nImageMargin, 0);

            // The header band spans (5, 757) to (590, 837), giving 585 x 80 points with a 5-point
            // inset from the top and sides.
            Rectangle rect = new Rectangle(nImageMargin, fPageHeight - fPageMarginTop + 20 - nImageMargin, fPageWidth - nImageMargin, fPageHeight - nImageMargin);
            try {
                if (image != null) imageHeader = Image.getInstance(stream.toByteArray());
                // When neither image is available, this return also skips the customer name, date
                // and hospital line below, so that line appears only on pages that have a header
                // image.
                if (imageHeader == null) return;
                imageHeader.scaleAbsolute(rect);
                imageHeader.setAbsolutePosition(rect.getLeft(), rect.getBottom());
                document.add(imageHeader);
                LOG("[Success] Add Header Image");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LOG("[Fail] Add Header Image");
                LOG("[MalformedURLException] " + e);
            } catch (IOException e) {
                e.printStackTrace();
                LOG("[Fail] Add Header Image");
                LOG("[IOException] " + e);
            } catch (DocumentException e) {
                e.printStackTrace();
                LOG("[Fail] Add Header Image");
                LOG("[DocumentException] " + e);
            }

            // Header
            String strHeaderRstN = "이름 : " + application.customer.strCustomerName + "  /  검진 일자 : " +
                                   application.formatAdapter.getDateFormat(reportResult.strReportDate) + "  /  검진 병원 : " +
                                   reportResult.hospital.strHospitalName;
            Font fontHeaderRstN = new Font(makeFont(10, Font.BOLD, BaseColor.BLACK));
            Phrase headerRstN = new Phrase(strHeaderRstN, fontHeaderRstN);
            // Drawn at x = 5 and y = 742, which places it just below the bottom edge of the header
            // band at 757.
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_LEFT, headerRstN, nImageMargin, fPageHeight - fPageMarginTop, 0);
        }

        public void onEndPage(PdfWriter writer, Document document) {
            // The title page gets no footer or page number.
            if (writer.getPageNumber() == 1) return;

            Image imageFooter = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap image = ImageAccessAdapter.getImage(context, reportResult.hospital.strHospitalPDFImageFooter);
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } else {
                imageFooter = pngToImage("pdf_image_footer.png");
            }

            // Footer
            Phrase footer = new Phrase(String.format("- %d -", writer.getPageNumber()));
            // Centered at x = 297.5 and y = 25, inside the footer band.
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER, footer, fPageWidth / 2, nImageMargin + 20, 0);

            // The footer band spans (5, 5) to (590, 55), giving 585 x 50 points.
            Rectangle rect = new Rectangle(nImageMargin + 0, nImageMargin + 0, fPageWidth - nImageMargin, nImageMargin + 50);
            try {
                if (image != null) imageFooter = Image.getInstance(stream.toByteArray());
                if (imageFooter == null) return;
                imageFooter.scaleAbsolute(rect);
                imageFooter.setAbsolutePosition(rect.getLeft(), rect.getBottom());
                document.add(imageFooter);
                LOG("[Sucess] Add Footer Image");
            } catch (BadElementException e) {
                e.printStackTrace();
                LOG("[Fail] Add Footer Image");
                LOG("[BadElementException] " + e.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LOG("[Fail] Add Footer Image");
                LOG("[MalformedURLException] " + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                LOG("[Fail] Add Footer Image");
                LOG("[IOException] " + e.toString());
            } catch (DocumentException e) {
                e.printStackTrace();
                LOG("[Fail] Add Footer Image");
                LOG("[DocumentException] " + e.toString());
            }
        }

        // Copies an asset to the destination folder and loads it as a PDF image
        private Image pngToImage(String strFileName) {
            // Copies the asset in 1024-byte chunks to a file of the same name in the application's
            // destination folder, overwriting it each time, then loads the image from that file
            // path. It returns null if any step throws, and callers then skip drawing.
            Image imageHeader = null;
            AssetManager assetManager =  context.getAssets();
            InputStream is;
            OutputStream out;
            String strFileTo = application.strFileSeparatorDestination + strFileName;
            try {
                is = assetManager.open(strFileName);
                out = new FileOutputStream(strFileTo);
                byte[] buffer = new byte[1024];
                int read;
                while((read = is.read(buffer)) != -1){
                    out.write(buffer, 0, read);
                }
                is.close();
                out.flush();
                out.close();
                imageHeader = Image.getInstance(strFileTo);
            } catch (BadElementException e) {
                e.printStackTrace();
                LOG("[Fail] Import PNG Image");
                LOG("[BadElementException] " + e.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LOG("[Fail] Import PNG Image");
                LOG("[MalformedURLException] " + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                LOG("[Fail] Import PNG Image");
                LOG("[IOException] " + e.toString());
            }
            return imageHeader;
        }
    }
}
