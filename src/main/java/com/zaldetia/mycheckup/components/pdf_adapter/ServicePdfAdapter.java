/*
 * Builds an A4 PDF report of a customer's service entries on external storage and returns the file
 * path, or null if writing fails. The public entry point stores the context, application and list,
 * picks a category from the first entry's kind, makes the folder and fills the shared static
 * fonts. It then writes metadata, a title page and a three-column table in that order before
 * closing the document. The fonts are static and refilled on every call, so the title and table
 * steps depend on createCustomerFont having run first.
 */
package com.zaldetia.mycheckup.components.pdf_adapter;

import android.content.Context;
import android.os.Environment;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Service;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ServicePdfAdapter {
	/**
	 * Static, so every instance shares these fonts; each report call overwrites them through
	 * createCustomerFont.
	 */
	private static Font fontTitle;
	private static Font fontCategoryReport;
	private static Font fontCategoryLarge;
	private static Font fontTotalReport;
	private static Font fontHeader;
	private static Font fontHeaderItalic;
	private static Font fontBody;
	private static Font fontBodyHigh;
	private static Font fontBodyLow;
	private static Font fontBodyItalic;

	private static String strFolderName = "MyCheckUP";
	/**
	 * Built once when the class loads and ends in "/" so a file name can be appended directly.
	 */
	private static String strFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/" + strFolderName + "/";

	private Application application;
	private Context context;
	private FormatAdapter formatAdapter;

	private ArrayList<Service> aService;

	/**
	 * Padding in points applied to every header and body cell.
	 */
	private int nCellPadding = 3;
    private int nServiceKind;

	private float fPageWidth = PageSize.A4.getWidth();
	private float fPageHeight = PageSize.A4.getHeight();

	@SuppressWarnings("unused")
	private int nLargeCategorySize;
	private float fPageMarginLeft = 40f;
	private float fPageMarginRight = 40f;
	/**
	 * The Document constructor adds 10 to this top margin.
	 */
	private float fPageMarginTop = 100f;
	private float fPageMarginBottom = 80f;

	private int nImageMargin = 5;

	private String strFileName;
    private String strCategory;

	/**
	 * Returns the absolute path of the written PDF, or null when any step inside the try block
	 * throws. The list must hold at least one entry: the first entry's kind decides the category,
	 * column headers and units for every row.
	 */
	public String createServiceCheckReportToPdf(Context context, Application application, ArrayList<Service> aService) {
		this.context = context;
		this.application = application;
		this.aService = aService;
		this.formatAdapter = application.formatAdapter;

        // This index access sits outside the try block, so an empty list throws to the caller
        // instead of returning null.
        nServiceKind = formatAdapter.stringToInteger(this.aService.get(0).strServiceKind);

        // Kinds 1 and 5 map to the weight label, 2 to blood pressure, and every other value to
        // blood sugar.
        switch (nServiceKind) {
            case 1:
            case 5:
                strCategory = "체중";
                break;
            case 2:
                strCategory = "혈압";
                break;
            default:
                strCategory = "혈당";
        }

        UserDefine.LOG_TEST("strCategory : " + strCategory + " / strServiceKind : " + this.aService.get(0).strServiceKind);

		String strFullPath = null;

		// Any failure from here on is logged and turned into a null return.
		try { 
			File myCheckUpFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ServicePdfAdapter.strFolderName);

			// mkdir creates only this one level, directly under the external storage root.
			if (!myCheckUpFolder.exists()) { 
				myCheckUpFolder.mkdir(); 
			} 

			// The name depends only on the category, so a new report of the same category replaces
			// the earlier file.
			strFileName = "마이체크업_" + strCategory + "_리포트.pdf";
			strFullPath = ServicePdfAdapter.strFolderPath + strFileName;

			// Fonts must exist before addTitlePage and addTable read the static fields.
			createCustomerFont();
	        Document document = new Document(PageSize.A4, fPageMarginLeft, fPageMarginRight, fPageMarginTop + 10, fPageMarginBottom);

	        File file = new File(strFullPath);
			PdfWriter.getInstance(document, new FileOutputStream(file));

			// The document must be open before content is added, and closing it finishes the file.
			document.open();
			addMetaData(document);
			addTitlePage(document);
			addTable(document);
	        document.close();
		} catch (Exception e) {
			e.printStackTrace();
			UserDefine.LOG("[Fail] Create PDF Report");
			UserDefine.LOG("[Exception] " + e.toString());
			return null;
		}

		UserDefine.LOG("[Success] Create PDF Report");
		return strFullPath;
	}

	/**
	 * The second argument passed to makeFont is a style code from 0 to 3. The high and low body
	 * fonts differ only by red and blue colour.
	 */
	private void createCustomerFont() {
		fontTitle = new Font(makeFont(45, 1, BaseColor.BLACK));
		fontCategoryReport = new Font(makeFont(30, 1, BaseColor.BLACK));
		fontCategoryLarge = new Font(makeFont(20, 1, BaseColor.BLACK));
		fontTotalReport = new Font(makeFont(12, 0, BaseColor.BLACK));
		fontHeader = new Font(makeFont(12, 1, BaseColor.BLACK));
		fontHeaderItalic = new Font(makeFont(12, 3, BaseColor.BLACK));
		fontBody = new Font(makeFont(12, 0, BaseColor.BLACK));
		fontBodyHigh = new Font(makeFont(12, 0, BaseColor.RED));
		fontBodyLow = new Font(makeFont(12, 0, BaseColor.BLUE));
		fontBodyItalic = new Font(makeFont(12, 2, BaseColor.BLACK));
	}

	/**
	 * Loads the bundled TTF from the application's destination folder with Identity-H encoding and
	 * without embedding. Load errors are logged, not thrown, so a Font is still returned.
	 */
	private Font makeFont(int nSize, int nSetFont, BaseColor color) {
		BaseFont baseFont = null;

		try {
			baseFont = BaseFont.createFont(this.application.strFileSeparatorDestination + "ChevyB.TTF", "Identity-H", false);
		} catch (DocumentException e) {
			e.printStackTrace();
			UserDefine.LOG("[Fail] Create Custom Font");
			UserDefine.LOG("[DocumentException] " + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			UserDefine.LOG("[Fail] Create Custom Font");
			UserDefine.LOG("[IOException] " + e.toString());
		}

		Font font = new Font(baseFont, nSize, 0, color);
		
		UserDefine.LOG("[Success] Create Custom Font");
		return font;
	}
	
	private static void addMetaData(Document document) {
		document.addTitle("MyCheckup PDF");
		document.addSubject("ExampleSoft_MyCheckup");
		document.addKeywords("HealthCheck, MyCheckup, ExampleSoft");
		document.addAuthor("ExampleSoft");
		document.addCreator("ExampleSoft");
	}

	/**
	 * Centres the title, pushes the customer name and category label to the right below it, then
	 * starts a new page so the table begins on page two.
	 */
	private void addTitlePage(Document document) throws DocumentException {
        Paragraph paragraph = new Paragraph();
        Paragraph sub;

        sub = new Paragraph("MyCheckup Report", ServicePdfAdapter.fontTitle);
		sub.setAlignment(Element.ALIGN_CENTER);
		paragraph.add(sub);
		
        // Each call adds one blank paragraph, so 24 lines of space separate the title from the
        // name block.
        addEmptyLine(paragraph, 24);

        sub = new Paragraph(this.application.customer.strCustomerName+ "님", ServicePdfAdapter.fontCategoryReport);
		sub.setAlignment(Element.ALIGN_RIGHT);
		paragraph.add(sub);

		sub = new Paragraph(strCategory + " 리포트", ServicePdfAdapter.fontCategoryReport);
		sub.setAlignment(Element.ALIGN_RIGHT);
		paragraph.add(sub);
		
		document.add(paragraph);
		document.newPage();
	}

	/**
	 * Writes a header row and then one row per entry. The value and second columns are
	 * left-aligned, and the entry date is centred in the last column.
	 */
	private void addTable(Document document) throws DocumentException {
		Paragraph paragraph = new Paragraph();

		BaseColor headerColor = BaseColor.LIGHT_GRAY;

        String str1 = "";
        String str2 = "";
        String strUnit[] = new String[2];

        // Sets the two value column headers and their units from the kind: cm and kg, mmHg and a
        // per-minute unit, or mg/dL with no second unit.
        switch (nServiceKind) {
            case 1:
            case 5:
                str1 = "신장";
                str2 = "체중";
                strUnit[0] = "cm";
                strUnit[1] = "kg";
                break;
            case 2:
                str1 = "혈압";
                str2 = "맥박수";
                strUnit[0] = "mmHg";
                strUnit[1] = "회/분";
                break;
            default:
                str1 = "혈당";
                str2 = "항목";
                strUnit[0] = "mg/dL";
                strUnit[1] = "";
        }

		// Three columns span the full text width, with relative widths of 30, 30 and 40 percent.
		PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        table.setSpacingBefore(0f);
        table.setSpacingAfter(0f);
        
		try {
			table.setTotalWidth(new float[]{0.3f, 0.3f, 0.4f});
			
			PdfPCell pdfPCell = new PdfPCell(new Phrase(str1, ServicePdfAdapter.fontHeader));
	        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
	        pdfPCell.setPadding(nCellPadding);
	        pdfPCell.setBackgroundColor(headerColor);
	        table.addCell(pdfPCell);

	        pdfPCell = new PdfPCell(new Phrase(str2, ServicePdfAdapter.fontHeader));
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setPadding(nCellPadding);
            pdfPCell.setBackgroundColor(headerColor);
            table.addCell(pdfPCell);

            pdfPCell = new PdfPCell(new Phrase("입력일", ServicePdfAdapter.fontHeader));
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setPadding(nCellPadding);
            pdfPCell.setBackgroundColor(headerColor);
            table.addCell(pdfPCell);

            String strResult1;
            String strResult2;
            String strResult3;

            // Cells are added as the second value, the third value, then the formatted date,
            // matching the header order.
            for (Service item : aService) {
                strResult1 = formatAdapter.getServiceListDateTimeFormat(item.strServiceRegistDate);

                switch (nServiceKind) {
                    case 1:
                    case 5:
                        strResult2 = item.strServiceValue1 + " " + strUnit[0];
                        strResult3 = item.strServiceValue2 + " " + strUnit[1];
                        break;
                    case 2:
                        // Example: values "120", "80" and "72" give "120/80 mmHg" in the first
                        // cell and "72" plus the per-minute unit in the second.
                        strResult2 = item.strServiceValue1 + "/" + item.strServiceValue2 + " " + strUnit[0];
                        // An empty third value leaves the second cell blank rather than showing a
                        // bare unit.
                        if (item.strServiceValue3.equals(""))
                            strResult3 = "";
                        else
                            strResult3 = item.strServiceValue3 + " " + strUnit[1];
                        break;
                    default:
                        strResult2 = item.strServiceValue1 + " " + strUnit[0];
                        // Compares each entry's own kind, not the first entry's kind: kind 3 gets
                        // the fasting label, and other kinds reaching this branch get the
                        // after-meal label.
                        if (item.strServiceKind.equals(formatAdapter.intToString(3)))
                            strResult3 = "공복 혈당";
                        else
                            strResult3 = "식후 혈당";
                        break;
                }

                pdfPCell = new PdfPCell(new Phrase(strResult2, ServicePdfAdapter.fontBody));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                pdfPCell.setPadding(nCellPadding);
                table.addCell(pdfPCell);

                pdfPCell = new PdfPCell(new Phrase(strResult3, ServicePdfAdapter.fontBody));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                pdfPCell.setPadding(nCellPadding);
                table.addCell(pdfPCell);

                pdfPCell = new PdfPCell(new Phrase(strResult1, ServicePdfAdapter.fontBody));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                pdfPCell.setPadding(nCellPadding);
                table.addCell(pdfPCell);
            }
		} catch (DocumentException e) {
			e.printStackTrace();
			UserDefine.LOG("[Fail] Create Table");
			UserDefine.LOG("[DocumentException] " + e.toString());
		}

		paragraph.add(table);
		document.add(paragraph);
	}

	/**
	 * Each " " paragraph adds one line of vertical space; zero or a negative count adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int nNumber) {
		for (int i = 0; i < nNumber; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}
}
