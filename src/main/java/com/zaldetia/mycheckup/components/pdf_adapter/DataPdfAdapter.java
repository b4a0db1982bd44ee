/*
 * Builds a health-checkup report as an A4 PDF file in a folder on external storage, using iText.
 * createHealthCheckReportToPdf stores the context, application and report in fields and rebuilds
 * the shared static fonts. It then opens a Document with a page event and adds a title page, an
 * overall-opinion page when one exists, and one table per report item group. The inner page event
 * draws the hospital title image on page 1, and a header and footer on later pages; each image
 * prefers the hospital's stored bitmap and falls back to a bundled asset PNG. The fields set by
 * the entry method, and reportItemGroup set per loop in addItemResult, are read by createTable and
 * the inner class, so they must be assigned before content is added.
 */
package com.zaldetia.mycheckup.components.pdf_adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.ImageAccessAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class DataPdfAdapter
{
	/**
	 * Set at the start of createHealthCheckReportToPdf; the inner page-event class reads it to
	 * load hospital bitmaps and asset files while pages render.
	 */
	private Context context;
	private Application application;
	
	private ReportResult reportResult;
	/**
	 * Group currently being rendered, set by addItemResult just before each createTable call;
	 * createTable reads its item list from here rather than from a parameter.
	 */
	private ReportItemGroup reportItemGroup;

	private String strFileName;
	
	/**
	 * Number of item groups in the report, which is also the count of numbered tables.
	 */
	private int nLargeCategorySize;
	private int nCellPadding = 3;
	
	/**
	 * A4 geometry and margins; the page-event drawing computes all header, footer and title-image
	 * positions from these values.
	 */
	private float fPageWidth = PageSize.A4.getWidth();
	private float fPageHeight = PageSize.A4.getHeight();
	private float fPageMarginLeft = 40;
	private float fPageMarginRight = 40;
	/**
	 * The Document is opened with this top margin plus 10, so body text starts just below the
	 * patient line drawn at fPageHeight - fPageMarginTop.
	 */
	private float fPageMarginTop = 100;
	private float fPageMarginBottom = 80;
	
	private static String strFolderName = "MyCheckUP";
	/**
	 * Built once when the class loads, so it uses the storage root as it is at that moment.
	 */
	private static String strFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + strFolderName + "/";
	
	/**
	 * Static and replaced on every createCustomerFont call, so every instance sees the fonts of
	 * the latest report.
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

	/**
	 * Inset in points between the page edges and the header and footer images and text.
	 */
	private int nImageMargin = 5;
	
	/**
	 * PDF 생성
	 *
	 * @param context Context
	 * @param application Application
	 * @param reportResult ReportResult
	 *
	 * @return String
	 */
	public String createHealthCheckReportToPdf(Context context, Application application, ReportResult reportResult)
	{
		this.context = context;
		this.application = application;
		
		this.reportResult = reportResult;

		String strFilePath = null;
		
		try
		{
			// PDF Folder 생성
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + strFolderName);
		    
		    // mkdir creates only the last folder level, and its result is not checked; a failure
		    // surfaces later when the FileOutputStream is opened.
		    if (!dir.exists())
		    {
			    dir.mkdir();
			}

			// With report date "20150101" and hospital "A", the file is "20150101_A_건강검진리포트.pdf";
			// a second report with the same date and hospital replaces the earlier file.
			strFileName = this.reportResult.strReportDate + "_" + this.reportResult.hospital.strHospitalName + "_건강검진리포트.pdf";
			strFilePath = strFolderPath + strFileName;

			// Font 생성
			createCustomerFont();
			
			// New Document
			Document pdfDocument = new Document(PageSize.A4, fPageMarginLeft, fPageMarginRight, fPageMarginTop + 10, fPageMarginBottom);
			
			// PdfWriter
			PdfWriter pdfWriter = PdfWriter.getInstance(pdfDocument, new FileOutputStream(strFilePath));
			
			// Header - Footer
			pdfWriter.setPageEvent(new PageEventHeaderFooter());
			
			// Document Open
			pdfDocument.open();
			
			// add MetaData
			addMetaData(pdfDocument);
			
			// Add Title Page
			addTitlePage(pdfDocument);
			
			// Add Total Result
			if(!this.reportResult.strTotalReport.equals(""))
			{
				// An empty overall opinion omits this page, so the item tables then start on page
				// 2.
				addTotalResult(pdfDocument);
			}
			
			// Add Item Result
			addItemResult(pdfDocument);
			
			// Add Image
			addImage(pdfDocument);

			// Document Close
			pdfDocument.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			// The catch covers folder creation, font loading, file opening and every page step, so
			// any of them causes null to be returned.
			UserDefine.LOG("[Fail] Create PDF Report");
			UserDefine.LOG("[Exception] " + e.toString());

			return null;
		}
		
		UserDefine.LOG("[Success] Create PDF Report");
		
		// strFilePath is set before the font, writer and page steps. An exception in any step is
		// logged and null is returned instead of this path.
		return strFilePath;
	}
	
	/**
	 * Font 생성
	 */
	private void createCustomerFont()
	{
		// fontBodyHigh and fontBodyLow differ from fontBody only in color; createTable chooses
		// between them per measured value.
		fontTitle = new Font(makeFont(45, Font.BOLD, BaseColor.BLACK));
		fontCategoryReport = new Font(makeFont(30, Font.BOLD, BaseColor.BLACK));
		fontCategoryLarge = new Font(makeFont(20, Font.BOLD, BaseColor.BLACK));
		fontTotalReport = new Font(makeFont(12, Font.NORMAL, BaseColor.BLACK));
		fontHeader = new Font(makeFont(12, Font.BOLD, BaseColor.BLACK));
		fontHeaderItalic = new Font(makeFont(12, Font.BOLDITALIC, BaseColor.BLACK));
		fontBody = new Font(makeFont(12, Font.NORMAL, BaseColor.BLACK));
		fontBodyHigh = new Font(makeFont(12, Font.NORMAL, BaseColor.RED));
		fontBodyLow = new Font(makeFont(12, Font.NORMAL, BaseColor.BLUE));
		fontBodyItalic = new Font(makeFont(12, Font.ITALIC, BaseColor.BLACK));
	}
	
	/**
	 * 사용자 정의 폰트 설정
	 * 
	 * @param size int
	 * @param style int (현재 적용되지 않음, 항상 NORMAL)
	 * @param color BaseColor
	 * 
	 * @return Font
	 */
	private Font makeFont(int size, int style, BaseColor color)
	{
		BaseFont baseFont = null;
		
		try
		{
			// Every call reads the TTF from the application's destination folder again. The
			// Identity-H encoding lets the font address Unicode glyphs, which the Korean labels in
			// this report need.
			baseFont = BaseFont.createFont(application.strFileSeparatorDestination + "ChevyB.TTF", "Identity-H", false);
		}
		catch(DocumentException e)
		{
			e.printStackTrace();

			UserDefine.LOG("[Fail] Create Custom Font");
			UserDefine.LOG("[DocumentException] " + e.toString());
		}
		catch(IOException e)
		{
			e.printStackTrace();

			UserDefine.LOG("[Fail] Create Custom Font");
			UserDefine.LOG("[IOException] " + e.toString());
		}
		
		// The page events call makeFont on every page, so the font file is loaded again for each
		// header.
		Font customFont = new Font(baseFont, size, Font.NORMAL, color);

		UserDefine.LOG("[Success] Create Custom Font");

		return customFont;
	}
	
	/**
	 * 문서 정보 추가
	 * 
	 * @param pdfDocument Document
	 */
	private static void addMetaData(Document pdfDocument)
	{
		// Fixed document-information entries; nothing from the report is written into them.
		pdfDocument.addTitle("MyCheckup PDF");
		pdfDocument.addSubject("ExampleMaker_MyCheckup");
		pdfDocument.addKeywords("HealthCheck, MyCheckup, ExampleMaker");
		pdfDocument.addAuthor("ExampleMaker");
		pdfDocument.addCreator("ExampleMaker");
	}
	
	/**
	 * 타이틀 문서 추가
	 * 
	 * @param pdfDocument Document
	 */
	private void addTitlePage(Document pdfDocument) throws DocumentException
	{
		Paragraph preface = new Paragraph();
		Paragraph titles;
		
		/* Title Page */
		titles = new Paragraph("MyCheckup Report", fontTitle);
		titles.setAlignment(Paragraph.ALIGN_CENTER);
		preface.add(titles);
		// Twenty-four blank lines push the name, date and hospital block down the first page.
		addEmptyLine(preface, 24);
		
		/* Customer Name */
		titles = new Paragraph(application.customer.strCustomerName + "님", fontCategoryReport);
		titles.setAlignment(Paragraph.ALIGN_RIGHT);
		preface.add(titles);
		
		/* Eval Date */
		titles = new Paragraph(application.formatAdapter.getDateFormat(reportResult.strReportDate), fontCategoryReport);
		titles.setAlignment(Paragraph.ALIGN_RIGHT);
		preface.add(titles);
		
		/* Hospital Name */
		titles = new Paragraph(reportResult.hospital.strHospitalName, fontCategoryReport);
		titles.setAlignment(Paragraph.ALIGN_RIGHT);
		preface.add(titles);
		
		pdfDocument.add(preface);
		// Ending the page here means all later content falls on pages 2 and up, where the header
		// and footer events apply.
		pdfDocument.newPage();
	}
	
	/**
	 * 종합소견 추가
	 * 
	 * @param pdfDocument Document
	 */
	private void addTotalResult(Document pdfDocument) throws DocumentException
	{
		Paragraph preface = new Paragraph();
		Paragraph paragraph;

		paragraph = new Paragraph("종합소견", fontCategoryReport);
		preface.add(paragraph);
		
		// The leading newline adds a blank line between the heading and the opinion text.
		String strTotalReport = "\n" + reportResult.strTotalReport;

		paragraph = new Paragraph(strTotalReport, fontTotalReport);
		preface.add(paragraph);
		
		pdfDocument.add(preface);
		pdfDocument.newPage();
	}
	
	/**
	 * 결과 항목 추가
	 * 
	 * @param pdfDocument Document
	 */
	private void addItemResult(Document pdfDocument) throws DocumentException
	{
		Paragraph preface = new Paragraph();
		Paragraph paragraph;
		
		paragraph = new Paragraph("검사결과 항목", fontCategoryReport);
		preface.add(paragraph);
		
		addEmptyLine(preface, 2);
		pdfDocument.add(preface);
		
		nLargeCategorySize = reportResult.aReportItemGroup.size();
		
		int i = 0;

		while(i < nLargeCategorySize)
		{
			// The post-increment makes the numbering in each title 1-based: the first group is
			// titled "1. " plus its category name.
			reportItemGroup = reportResult.aReportItemGroup.get(i++);

			Paragraph largeTable = createTable(pdfDocument, String.valueOf(i) + ". " + reportItemGroup.strCategoryLarge, reportItemGroup.aReportItem.size());
			pdfDocument.add(largeTable);
		}
	}
	
	/**
	 * 결과 항목 대분류 Table 추가
	 * 
	 * @param pdfDocument Document
	 * @param strTitle String
	 * @param nItemCount int
	 * 
	 * @return Paragraph
	 */
	private Paragraph createTable(Document pdfDocument, String strTitle, int nItemCount) throws DocumentException
	{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Paragraph(strTitle, fontCategoryLarge));
		addEmptyLine(paragraph, 1);
		
		int nSmallCount = 0;
		int nQuantityCount = 0;
		int nReferenceCount = 0;
		int nMeasureCount = 0;
		int nColumnCount = 0;

		// Counts the non-empty values per field across the group; a column is shown when at least
		// one item fills it.
		for(int count = 0; count < nItemCount ; count++)
		{
			if(!reportItemGroup.aReportItem.get(count).strReportCategorySmall.equals(""))
			{
				nSmallCount++;
			}
			
			if(!reportItemGroup.aReportItem.get(count).strReportQuantity.equals(""))
			{
				nQuantityCount++;
			}
			
			if(!reportItemGroup.aReportItem.get(count).strReportReference.equals(""))
			{
				nReferenceCount++;
			}
			
			if(!reportItemGroup.aReportItem.get(count).strReportMeasure.equals(""))
			{
				nMeasureCount++;
			}
		}
		
		List<Float> asWidthRatios = new ArrayList<Float>();
		
		if(nSmallCount > 0)
		{
			nColumnCount++;
		}

		if(nQuantityCount > 0)
		{
			nColumnCount++;
		}		
		
		if(nReferenceCount > 0)
		{
			nColumnCount++;
		}

		if(nMeasureCount > 0)
		{
			nColumnCount++;
		}		
		
		// 마지막 열이 남은 폭을 차지하도록 비율 설정
		if(nColumnCount > 0)
		{
			int count = 0;
			
			while (count < nColumnCount)
			{
				// The last column's ratio is 5 minus the column count, so the ratios always sum to
				// 4: four columns give 1,1,1,1; three give 1,1,2; two give 1,3; and one gives 4.
				if(++count != nColumnCount)
				{
					asWidthRatios.add(1f);
				}
				else
				{
					asWidthRatios.add((float)(5-nColumnCount));
				}
			}
		}
		
		float[] afWidthRatios = new float[asWidthRatios.size()];
		int i = 0;
		
		for (Float f : asWidthRatios)
		{
			afWidthRatios[i++] = (f != null)?f:Float.NaN;
		}

		// When every field of every item is empty, only the title and one blank line are returned,
		// with no table.
		if(nColumnCount == 0)
		{
			return paragraph;
		}

		PdfPTable table = new PdfPTable(nColumnCount);
		table.setWidthPercentage(100);
		table.setSpacingBefore(0f);
		table.setSpacingAfter(0f);
		
		try
		{
			// The array length equals nColumnCount, which PdfPTable requires; the ratios set the
			// proportion of the 100 percent table width that each column gets.
			table.setTotalWidth(afWidthRatios);

			PdfPCell pdfPCell;

			// Header cells follow the same column order as the row cells below, so each row fills
			// exactly nColumnCount cells.
			if(nSmallCount > 0)
			{
				pdfPCell = new PdfPCell(new Phrase("검사항목", fontHeader));

				pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
				pdfPCell.setPadding(nCellPadding);
				pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
				table.addCell(pdfPCell);
			}
			
			if(nQuantityCount > 0)
			{
				pdfPCell = new PdfPCell(new Phrase("단위", fontHeader));

				pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				pdfPCell.setPadding(nCellPadding);
				pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
				table.addCell(pdfPCell);
			}			

			if(nReferenceCount > 0)
			{
				pdfPCell = new PdfPCell(new Phrase("정상범위", fontHeaderItalic));

				pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				pdfPCell.setPadding(nCellPadding);
				pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
				table.addCell(pdfPCell);
			}

			if(nMeasureCount > 0)
			{
				pdfPCell = new PdfPCell(new Phrase("결과값", fontHeader));

				pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				pdfPCell.setPadding(nCellPadding);
				pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
				table.addCell(pdfPCell);
			}
			
			for(int count = 0; count < nItemCount ; count++)
			{
				String strSmall = reportItemGroup.aReportItem.get(count).strReportCategorySmall;
				String strQuantity = reportItemGroup.aReportItem.get(count).strReportQuantity;				
				String strReference = reportItemGroup.aReportItem.get(count).strReportReference;
				String strMeasure = reportItemGroup.aReportItem.get(count).strReportMeasure;
				
				// A shown column gets a cell for every item, even when that item's value is empty,
				// so the rows stay aligned.
				if(nSmallCount > 0)
				{
					pdfPCell = new PdfPCell(new Phrase(strSmall, fontBody));
					pdfPCell.setHorizontalAlignment(Element.ALIGN_LEFT);
					pdfPCell.setPadding(nCellPadding);

					table.addCell(pdfPCell);
				}
				
				if(nQuantityCount > 0)
				{
					pdfPCell = new PdfPCell(new Phrase(strQuantity, fontBody));
					pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					pdfPCell.setPadding(nCellPadding);

					table.addCell(pdfPCell);
				}

				if(nReferenceCount > 0)
				{
					pdfPCell = new PdfPCell(new Phrase(strReference, fontBodyItalic));
					pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					pdfPCell.setPadding(nCellPadding);
					table.addCell(pdfPCell);
				}

				if(nMeasureCount > 0)
				{
					// A decision of 1 prints the value in red and 2 in blue; any other parsed
					// value prints in black.
					int nResultDecision = application.formatAdapter.stringToInteger(reportItemGroup.aReportItem.get(count).strResultDecision);
					
					// 1: 높음(빨강), 2: 낮음(파랑)
					if(nResultDecision == 1)
					{
						pdfPCell = new PdfPCell(new Phrase(strMeasure, fontBodyHigh));
					}
					else if(nResultDecision == 2)
					{
						pdfPCell = new PdfPCell(new Phrase(strMeasure, fontBodyLow));
					}
					else
					{
						pdfPCell = new PdfPCell(new Phrase(strMeasure, fontBody));
					}

					pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
					pdfPCell.setPadding(nCellPadding);
					table.addCell(pdfPCell);
					
					table.setKeepTogether(true);
				}
			}
		}
		catch (DocumentException e)
		{
			e.printStackTrace();

			UserDefine.LOG("[Fail] Create Table");
			UserDefine.LOG("[DocumentException] " + e.toString());
		}
		
		// If a DocumentException was caught, the table is still added with the cells created
		// before the failure.
		paragraph.add(table);
		addEmptyLine(paragraph, 2);
		
		// Table 분리 방지
		paragraph.setKeepTogether(true);

		UserDefine.LOG("[Sucess] Create Table");

		return paragraph;
	}
	
	/**
	 * 이미지 추가 (현재 비어 있음)
	 * 
	 * @param pdfDocument Document
	 */
	private void addImage(Document pdfDocument) throws DocumentException
	{
	}

	/**
	 * 한줄 띄우기
	 * 
	 * @param paragraph Paragraph
	 * @param nNumber int
	 */
	private static void addEmptyLine(Paragraph paragraph, int nNumber)
	{
		for(int count = 0; count < nNumber; count++)
		{
			// Each single-space paragraph adds one line at the default font's height.
			paragraph.add(new Paragraph(" "));
		}
	}
	
	/**
	 * Header, Footer PDF 설정
	 */
	public class PageEventHeaderFooter extends PdfPageEventHelper
	{
		@Override
		public void onStartPage(PdfWriter pdfWriter, Document pdfDocument)
		{
			// Page 1 gets only the title image; the hospital header band and patient line are
			// drawn from page 2 on.
			if(pdfWriter.getPageNumber() == 1)
			{
				onTitlePage(pdfWriter, pdfDocument);
			}
			else
			{
				String strHeaderText = "";
				
				Image pdfImage = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// When the hospital has a stored header bitmap, it is compressed to JPEG at
				// quality 100 into baos and turned into an iText Image inside the try block below.
				Bitmap bitmapImage = ImageAccessAdapter.getImage(context, reportResult.hospital.strHospitalPDFImageHeader);

				if(bitmapImage != null)
				{
					bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				}
				else
				{
					pdfImage = pngToImage("pdf_image_header.png");
				}

				strHeaderText = reportResult.hospital.strHospitalName + " 건강검진리포트";
				
				Phrase header = new Phrase(strHeaderText, new Font(makeFont(30, Font.BOLD, BaseColor.WHITE)));
				// Centered at x = fPageWidth/2; y is about 842 - 50 - 5 = 787 points, inside the
				// header image band.
				ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_CENTER, header, (fPageWidth/2), fPageHeight - (fPageMarginTop/2) - nImageMargin, 0);

				// On A4 this band runs from x 5 to about 590 and from y about 757 to 837, about 80
				// points tall across the page top.
				Rectangle rectImage = new Rectangle(nImageMargin, (fPageHeight - fPageMarginTop) + 20 - nImageMargin, fPageWidth - nImageMargin, fPageHeight - nImageMargin);
    			
				try
				{
					if(bitmapImage != null)
					{
						pdfImage = Image.getInstance(baos.toByteArray());
					}
    				
					if(pdfImage == null)
					{
						// With no image, returning here also skips the patient information line
						// drawn after the try block.
						return;
					}

					pdfImage.scaleAbsolute(rectImage);
    				pdfImage.setAbsolutePosition(rectImage.getLeft(), rectImage.getBottom());
    				pdfDocument.add(pdfImage);

    				UserDefine.LOG("[Success] Add Header Image");
				}
				catch(MalformedURLException e)
				{
	    			e.printStackTrace();
	    			
	    			UserDefine.LOG("[Fail] Add Header Image");
	    			UserDefine.LOG("[MalformedURLException] " + e);
				}
				catch(IOException e)
				{
	    			e.printStackTrace();
	    			
	    			UserDefine.LOG("[Fail] Add Header Image");
	    			UserDefine.LOG("[IOException] " + e);
				}
				catch(DocumentException e)
				{
					e.printStackTrace();

					UserDefine.LOG("[Fail] Add Header Image");
					UserDefine.LOG("[DocumentException] " + e);
				}

				strHeaderText = "이름 : " + application.customer.strCustomerName + "  /  검진 일자 : " + application.formatAdapter.getDateFormat(reportResult.strReportDate) + "  /  검진 병원 : " + reportResult.hospital.strHospitalName;
				header = new Phrase(strHeaderText, new Font(makeFont(10, Font.BOLD, BaseColor.BLACK)));
				// The patient line is drawn at x 5, y about 742, just above the 110-point top
				// margin where body text begins.
				ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_LEFT, header, nImageMargin, fPageHeight - fPageMarginTop, 0);
			}
		}
		
		public void onTitlePage(PdfWriter pdfWriter, Document pdfDocument)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Same choice as the header: the hospital's title bitmap when present, otherwise the
			// bundled title PNG.
			Bitmap bitmapImage = ImageAccessAdapter.getImage(context, reportResult.hospital.strHospitalPDFImageTitle);

			Image pdfImage = null;
			
			if(bitmapImage != null)
			{
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			}
			else
			{
				pdfImage = pngToImage("pdf_image_title.png");
			}
			
			// The under-content layer puts the image beneath the title-page text added by
			// addTitlePage.
			PdfContentByte pdfContentByte = pdfWriter.getDirectContentUnder();

			// On A4 the image fills about x 80 to 515 and y 160 to 642, doubling every margin.
			Rectangle rectImage = new Rectangle(fPageMarginLeft * 2, fPageMarginBottom * 2, fPageWidth - (fPageMarginRight * 2), fPageHeight - (fPageMarginTop * 2));

			try
			{
				if(bitmapImage != null)
				{
					pdfImage = Image.getInstance(baos.toByteArray());
				}
				
				if(pdfImage == null)
				{
					return;
				}

				pdfImage.scaleAbsolute(rectImage);
				pdfImage.setAbsolutePosition(rectImage.getLeft(), rectImage.getBottom());
				pdfContentByte.addImage(pdfImage);

				UserDefine.LOG("[Success] Add Title Image");
			}
			catch(MalformedURLException e)
			{
				e.printStackTrace();

				UserDefine.LOG("[Fail] Add Title Image");
				UserDefine.LOG("[MalformedURLException] " + e);
			}
			catch(IOException e)
			{
				e.printStackTrace();

				UserDefine.LOG("[Fail] Add Title Image");
				UserDefine.LOG("[IOException] " + e);
			}
			catch(DocumentException e)
			{
				e.printStackTrace();

				UserDefine.LOG("[Fail] Add Title Image");
				UserDefine.LOG("[DocumentException] " + e);
			}
		}
		
		@Override
		public void onEndPage(PdfWriter pdfWriter, Document pdfDocument)
		{
			// The title page gets no footer image and no page number.
			if(pdfWriter.getPageNumber() == 1)
			{
				return;
			}
			
			Image pdfImage = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Bitmap bitmapImage = ImageAccessAdapter.getImage(context, reportResult.hospital.strHospitalPDFImageFooter);
			
			if(bitmapImage != null)
			{
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			}
			else
			{
				pdfImage = pngToImage("pdf_image_footer.png");
			}
			
			/** 페이지 */
			Phrase footer = new Phrase(String.format("- %d -", pdfWriter.getPageNumber()));
			// The page number is centered 25 points above the bottom edge, as "- 2 -" on page 2.
			ColumnText.showTextAligned(pdfWriter.getDirectContent(), Element.ALIGN_CENTER, footer, fPageWidth / 2, nImageMargin + 20, 0);

			/** 이미지 사용 */
			Rectangle rectImage = new Rectangle(nImageMargin + 0, nImageMargin + 0, fPageWidth - nImageMargin, nImageMargin + 50);

			try
			{
				if(bitmapImage != null)
				{
					pdfImage = Image.getInstance(baos.toByteArray());
				}
				
				if(pdfImage == null)
				{
					return;
				}

				pdfImage.scaleAbsolute(rectImage);
				pdfImage.setAbsolutePosition(rectImage.getLeft(), rectImage.getBottom());
				pdfDocument.add(pdfImage);

				UserDefine.LOG("[Sucess] Add Footer Image");
			}
			catch(BadElementException e)
			{
				e.printStackTrace();

				UserDefine.LOG("[Fail] Add Footer Image");
				UserDefine.LOG("[BadElementException] " + e.toString());
			}
			catch(MalformedURLException e)
			{
	    		e.printStackTrace();
	    			
	    		UserDefine.LOG("[Fail] Add Footer Image");
	    		UserDefine.LOG("[MalformedURLException] " + e.toString());
			}
			catch(IOException e)
			{
	    		e.printStackTrace();
	    		
	    		UserDefine.LOG("[Fail] Add Footer Image");
	    		UserDefine.LOG("[IOException] " + e.toString());
			}
			catch(DocumentException e)
			{
				e.printStackTrace();

				UserDefine.LOG("[Fail] Add Footer Image");
				UserDefine.LOG("[DocumentException] " + e.toString());
			}
		}
		
		private Image pngToImage(String strAssetsFileName)
		{
			AssetManager assetManager = context.getAssets();

			InputStream inputStream;
			byte[] buf;
			int nRead;

			// Copies the asset into the application's destination folder and then loads the Image
			// from that file path, so each call rewrites the copy.
			String strImageFileName = application.strFileSeparatorDestination + strAssetsFileName;

			try
			{
				inputStream = assetManager.open(strAssetsFileName);
				FileOutputStream fileOutputStream = new FileOutputStream(strImageFileName);

				buf = new byte[1024];
				
				// Copies 1024 bytes at a time until read returns -1 at the end of the asset.
				while((nRead = inputStream.read(buf)) != -1)
				{
				    fileOutputStream.write(buf, 0 , nRead);
				}

				inputStream.close();
				fileOutputStream.flush();
				fileOutputStream.close();
				
				return Image.getInstance(strImageFileName);
			}
			catch(BadElementException e)
			{
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[BadElementException] " + e.toString());
			}
			catch(MalformedURLException e)
			{
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[MalformedURLException] " + e.toString());
			}
			catch(IOException e)
			{
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[IOException] " + e.toString());
			}

			// On any failure, null is returned, and the page-event callers then return without
			// drawing that image.
			return null;
		}
	}
}
