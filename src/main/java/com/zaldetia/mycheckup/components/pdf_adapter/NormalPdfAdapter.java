/*
 * Builds a two-page A4 health-checkup report PDF by stamping the two pages of a template PDF as
 * backgrounds and drawing values from the app database over them. makeNormalCheckupReport stores
 * the context, application and report in fields, loads the fonts, opens the shared PdfWriter and
 * PdfReader, then runs makePage1 and makePage2 in that order; makePage2 closes the document. Every
 * drawing helper is an inner class whose constructor draws at once onto the writer's direct
 * content, so creating the object is the whole effect and the fields must be set first. GraphMaker
 * turns a value into a vertical bar height and MarkerMaker into a horizontal marker slot, and both
 * label their result through TextMaker.
 */
package com.zaldetia.mycheckup.components.pdf_adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class NormalPdfAdapter {
	
	private static final String FILE_EXTENSION = ".pdf";
	/**
	 * These three codes are only compared for equality in TextMaker.addText, where they pick font
	 * size and colour: 11 pt plain text, 13 pt red check mark, 10 pt graph label.
	 */
	private static final int TEXT_TYPE_TEXT = 8282;			// 일반 텍스트용
	private static final int TEXT_TYPE_CHECK = 5340;		// 체크 표시용
	private static final int TEXT_TYPE_GRAPH = 5356;		// Graph 옆 Text 용
	
	private static String strFolderName = "MyCheckUP";
	/**
	 * Computed once when the class loads and ends with "/"; the report file and its folder are
	 * both placed under it.
	 */
	private static String strFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + strFolderName + "/";
	
	/**
	 * Shared by every inner helper; both are assigned in makeNormalCheckupReport before any page
	 * is drawn, and drawing without them would dereference null.
	 */
	private PdfReader pdfReader;
	private PdfWriter pdfWriter;
	
	/**
	 * Filled by makeFont from the same TTF file; baseFontCheck is used only for the red check
	 * mark.
	 */
	private BaseFont baseFontText;
	private BaseFont baseFontCheck;
	
	private int nGender = 2;
	
	/**
	 * Overwritten on every report call and read by the inner classes through the enclosing
	 * instance, so one adapter builds one report at a time.
	 */
	private Application application;
	private Context context;
	private ReportResult reportResult;
	
	/**
	 * Builds the two-page report over the template "empty_normal_report.pdf" and returns the
	 * output path. File and iText exceptions are logged here, and null is returned for them.
	 * Fields are overwritten on each call.
	 */
	public String makeNormalCheckupReport(Context context, Application application, ReportResult reportResult) {
		// These must be stored before makeFont, which reads the font folder from application, and
		// before any inner helper runs.
		this.context = context;
		this.application = application;
		this.reportResult = reportResult;
		
		makeFont();
		
		// A gender string that is not an integer throws NumberFormatException here, which the
		// catch blocks below do not handle.
		nGender = Integer.parseInt(this.application.customer.strCustomerGender);
		
		// The output name joins report date, hospital name and a fixed Korean title with
		// underscores, so a second report for the same date and hospital replaces the earlier
		// file.
		String strFilePath = strFolderPath + "/" + this.reportResult.strReportDate + "_" + this.reportResult.hospital.strHospitalName + "_" + "건강검진리포트" + FILE_EXTENSION;
		String strEmptyFilePath = this.application.strFileSeparatorDestination + "empty_normal_report" + FILE_EXTENSION;
		
		File dir = new File(strFolderPath);
		
		// mkdir creates only the last folder of the path; if the folder still does not exist,
		// opening the output stream throws FileNotFoundException and the method returns null.
		if (!dir.exists()) { dir.mkdir(); }
		
		try {
			Document document = new Document(PageSize.A4);
			
			File file = new File(strFilePath);
			// The writer must be bound to the document before document.open so that everything
			// added afterwards is written to the file.
			pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
			
			document.open();
			
			File fileEmptyPDF = new File(strEmptyFilePath);
			FileInputStream fileEmptyPDFInputStream = new FileInputStream(fileEmptyPDF);
			// The template is read only after the output exists; makePage1 and makePage2 import
			// its pages 1 and 2.
			pdfReader = new PdfReader(fileEmptyPDFInputStream);
			
			// The order matters: makePage1 ends with newPage, and makePage2 closes the document,
			// which writes the finished file.
			makePage1(document);
			makePage2(document);
		} catch (FileNotFoundException e) {
			
			// Each failure is logged and reported as null, so the caller can tell a failed report
			// from the path returned on success.
			e.printStackTrace();
			
			UserDefine.LOG("[Fail] Create PDF Report");
			UserDefine.LOG("[FileNotFoundException] " + e.toString());
			
			return null;
			
		} catch (DocumentException e) {
			
			e.printStackTrace();
			
			UserDefine.LOG("[Fail] Create PDF Report");
			UserDefine.LOG("[DocumentException] " + e.toString());
			
			return null;
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
			UserDefine.LOG("[Fail] Create PDF Report");
			UserDefine.LOG("[IOException] " + e.toString());
			
			return null;
			
		}
		
		UserDefine.LOG("[Success] Create PDF Report");
		
		return strFilePath;
	}
	
	/**
	 * Loads the two base fonts from the folder in application.strFileSeparatorDestination, so the
	 * application field must be set before this runs. Errors are logged and leave the font fields
	 * as they were.
	 */
	public void makeFont() {
		try {
			// IDENTITY_H encoding lets showText draw any Unicode character the font contains, such
			// as the Hangul in names and labels.
			baseFontText = BaseFont.createFont(application.strFileSeparatorDestination + "ChevyB.TTF", BaseFont.IDENTITY_H, false);
			baseFontCheck = BaseFont.createFont(application.strFileSeparatorDestination + "ChevyB.TTF", BaseFont.IDENTITY_H, false);			
		} catch (DocumentException e) {
			
			e.printStackTrace();
			
			UserDefine.LOG("[Fail] Create Custom Font");
			UserDefine.LOG("[DocumentException] " + e.toString());
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
			UserDefine.LOG("[Fail] Create Custom Font");
			UserDefine.LOG("[IOException] " + e.toString());
			
		}
		
		UserDefine.LOG("[Success] Create Custom Font");
		
	}
	
	/**
	 * Draws the summary page: customer header, verdict check marks and texts, the four bar charts
	 * for BMI, blood pressure, fasting glucose and LDL cholesterol, year labels and the logo. Each
	 * block draws only when its database query returns a non-empty array.
	 */
	public void makePage1(Document document) {
		
		// The template page is stamped at the origin first so that all later text and images sit
		// on top of it.
		PdfImportedPage pdfImportedPage = pdfWriter.getImportedPage(pdfReader, 1);
		pdfWriter.getDirectContent().addTemplate(pdfImportedPage, 0, 0);
		
		StringBuffer sbBuffer = new StringBuffer(reportResult.strReportDate);
		
		// The second insert counts the dot already added, so an eight-digit yyyymmdd string
		// becomes yyyy.mm.dd; a string shorter than seven characters throws
		// StringIndexOutOfBoundsException.
		sbBuffer.insert(4, ".");
		sbBuffer.insert(7, ".");
		
		// One x,y slot per verdict box: four on one row and the fifth on the row 17 units below.
		int[][] nAutoCheckupPositions = {{92,  484}, {146, 484}, {199, 484}, {287, 484}, {92, 467}};
		
		TextMaker textMakerCustomerName = new TextMaker(application.customer.strCustomerName, 115, 734);
		TextMaker textMakerCustomerBirthDate = new TextMaker(application.customer.strCustomerBirthDate, 235, 734);
		TextMaker textMakerReportDate = new TextMaker(sbBuffer.toString(), 493, 734);
		
		String[] aStrAutoCheckup = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "판정1", true);
		
		if (aStrAutoCheckup != null && aStrAutoCheckup.length > 0) {
			// Exactly five entries are read; a missing or non-integer entry throws inside the try
			// and is silently skipped, so fewer than five values simply leave the later boxes
			// unchecked.
			for (int n = 0; n < 5; n++) {
				try {
					if (Integer.parseInt(aStrAutoCheckup[n]) > 0) {
						TextMaker textMakerCheck = new TextMaker(nAutoCheckupPositions[n][0], nAutoCheckupPositions[n][1]);
						// Only the fifth box, when checked, also writes an extra label next to it.
						if (n == 4) { TextMaker textMakerAutoCheckupWarning = new TextMaker("유질환자 내용", 150, 465); }
					}
				} catch (Exception e) { }
			}
		}
		
		String[] aStrAutoCheckupText = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "판정2", true);
		TextMaker textMakerAutoCheckupText;
			
		if (aStrAutoCheckupText != null && aStrAutoCheckupText.length > 0) {
			// Sorted shortest first, so index 0 is the shortest text; the sort is stable, so equal
			// lengths keep their query order.
			Arrays.sort(aStrAutoCheckupText, new ComparatorStringLength());
			
			if (aStrAutoCheckupText[0].length() > 4) {
				textMakerAutoCheckupText = new TextMaker(getLengthSplitString(aStrAutoCheckupText[0], 60), 56, 425, 1);
			}
		}
		
		TextMaker textMakerDownText0 = new TextMaker(application.customer.strCustomerName, 65, 440);
		
		String[] aStrAutoCheckupText2 = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "판정3", true);
	
		if (aStrAutoCheckupText2 != null && aStrAutoCheckupText2.length > 0) {
			Arrays.sort(aStrAutoCheckupText2, new ComparatorStringLength());
			
			if (aStrAutoCheckupText2[0].length() > 4) {
				textMakerAutoCheckupText = new TextMaker(getLengthSplitString(aStrAutoCheckupText2[0], 60), 56, 339, 1);
			}
		}
			
		TextMaker textMakerDownText1 = new TextMaker(application.customer.strCustomerName, 65, 354);
		
		// Index 0 is the current value, drawn as odd sequence 1 with the current bar image; index
		// 1, when present, is the earlier value drawn as even sequence 0.
		String[] aStrGraphBMI = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "체질량지수", false);
		
		if (aStrGraphBMI != null && aStrGraphBMI.length > 0) {
			if (aStrGraphBMI.length > 1) {
				GraphMaker graphMakerBeforeBMI = new GraphMaker(0, application.formatAdapter.getDoubleFromObject(aStrGraphBMI[1]));
			}
			
			GraphMaker graphMakerCurrentBMI = new GraphMaker(1, application.formatAdapter.getDoubleFromObject(aStrGraphBMI[0]));
		}
		
		String[] aStrGraphBPHigh = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "수축기혈압", false);
		String[] aStrGraphBPLow = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "이완기혈압", false);
		
		// Blood pressure is drawn only when both systolic and diastolic arrays have a value, since
		// each bar pair and its "high/low" label need both.
		if (aStrGraphBPHigh != null && aStrGraphBPHigh.length > 0 && aStrGraphBPLow != null && aStrGraphBPLow.length > 0) {
			if (aStrGraphBPHigh.length > 1 && aStrGraphBPLow.length > 1) {
				// Sequences 2 and 3 draw the earlier systolic and diastolic bars from index 1.
				// Integer.parseInt accepts only whole numbers, so a value such as "120.5" throws
				// NumberFormatException out of this method.
				GraphMaker graphMakerBeforeBP = new GraphMaker(2, Integer.parseInt(aStrGraphBPHigh[1]), Integer.parseInt(aStrGraphBPLow[1]));
				GraphMaker graphMakerBeforeBPText = new GraphMaker(3, Integer.parseInt(aStrGraphBPHigh[1]), Integer.parseInt(aStrGraphBPLow[1]));
			}
			
			GraphMaker graphMakerCurrentBPHigh = new GraphMaker(4, Integer.parseInt(aStrGraphBPHigh[0]), Integer.parseInt(aStrGraphBPLow[0]));
			GraphMaker graphMakerCurrentBPText = new GraphMaker(5, Integer.parseInt(aStrGraphBPHigh[0]), Integer.parseInt(aStrGraphBPLow[0]));
		}
		
		String[] aStrGraphBloodGlucose = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "공복혈당", false);
		
		if (aStrGraphBloodGlucose != null && aStrGraphBloodGlucose.length > 0) {
			if (aStrGraphBloodGlucose.length > 1) {
				GraphMaker graphMakerBeforeBloodGlucose = new GraphMaker(6, application.formatAdapter.getDoubleFromObject(aStrGraphBloodGlucose[1]));
			}
			
			GraphMaker graphMakerCurrentBloodGlucose = new GraphMaker(7, application.formatAdapter.getDoubleFromObject(aStrGraphBloodGlucose[0]));
		}
		
		String[] aStrGraphLDLCholesterol = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "LDL-콜레스테롤", false);
		
		if (aStrGraphLDLCholesterol != null && aStrGraphLDLCholesterol.length > 0) {
			if (aStrGraphLDLCholesterol.length > 1) {
				GraphMaker graphMakerBeforeLDLCholesterol = new GraphMaker(8, application.formatAdapter.getDoubleFromObject(aStrGraphLDLCholesterol[1]));
			}
			
			GraphMaker graphMakerCurrentLDLCholesterol = new GraphMaker(9, application.formatAdapter.getDoubleFromObject(aStrGraphLDLCholesterol[0]));
		}
	
		// Labels the current column with the first four characters of the report date plus the
		// Korean year suffix.
		TextMaker textMakerDateCurrent = new TextMaker(reportResult.strReportDate.substring(0, 4) + "년", 321, 43);
		
		if (aStrGraphLDLCholesterol != null && aStrGraphLDLCholesterol.length > 0) {
			if (aStrGraphLDLCholesterol.length > 1) {
				// The earlier column is labelled with the report year minus two.
				TextMaker textMakerDateBefore = new TextMaker((Integer.parseInt(reportResult.strReportDate.substring(0, 4)) - 2) + "년", 367, 43);
			}
			
			// The logo is drawn on this page only when LDL cholesterol data exist.
			LogoMaker logoMaker = new LogoMaker();
		}
		
		// Ends page 1 so that makePage2's template lands on a fresh page.
		document.newPage();
		
		UserDefine.LOG("[Success] Create Page 1");
	}
	
	/**
	 * Draws the detail page: height and weight, fifteen markers on reference scales, vision,
	 * hearing, urine protein, chest X-ray and up to six examination tags, then the logo, and
	 * closes the document.
	 */
	public void makePage2(Document document) {
		
		PdfImportedPage pdfImportedPage = pdfWriter.getImportedPage(pdfReader, 2);
		pdfWriter.getDirectContent().addTemplate(pdfImportedPage, 0, 0);
		
		TextMaker textMakerHeight;
		TextMaker textMakerWeight;
		
		// Height and weight are written as the first value with a unit appended.
		String[] aStrQuestionWaist = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "신장", false);
		
		if (aStrQuestionWaist != null && aStrQuestionWaist.length > 0) {
			textMakerHeight = new TextMaker(aStrQuestionWaist[0] + "cm", 280, 722);
		}
		
		String[] aStrQuestionWeight = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "체중", false);
		
		if (aStrQuestionWeight != null && aStrQuestionWeight.length > 0) {
			textMakerWeight = new TextMaker(aStrQuestionWeight[0] + "kg", 420, 722);
		}
		
		String[] aStrQuestionWaistLine = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "허리둘레", false);
		
		if (aStrQuestionWaistLine != null && aStrQuestionWaistLine.length > 0) {
			// Each MarkerMaker sequence number from 0 to 14 selects both a threshold table and a
			// row on the page, so the number passed here must match the item queried.
			MarkerMaker markerMakerWaistLine = new MarkerMaker(0, application.formatAdapter.getDoubleFromObject(aStrQuestionWaistLine[0]));
		}
		
		String[] aStrQuestionBMI = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "체질량지수", false);
		
		if (aStrQuestionBMI != null && aStrQuestionBMI.length > 0) {
			MarkerMaker markerMakerBMI = new MarkerMaker(1, application.formatAdapter.getDoubleFromObject(aStrQuestionBMI[0]));
		}
		
		String[] aStrQuestionBloodPressureMax = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "수축기혈압", false);
		
		if (aStrQuestionBloodPressureMax != null && aStrQuestionBloodPressureMax.length > 0) {
			MarkerMaker markerMakerBloodPressureMax = new MarkerMaker(2, application.formatAdapter.getDoubleFromObject(aStrQuestionBloodPressureMax[0]));
		}
		
		String[] aStrQuestionBloodPressureMin = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "이완기혈압", false);
		
		if (aStrQuestionBloodPressureMin != null && aStrQuestionBloodPressureMin.length > 0) {
			MarkerMaker markerMakerBloodPressureMin = new MarkerMaker(3, application.formatAdapter.getDoubleFromObject(aStrQuestionBloodPressureMin[0]));
		}
		
		TextMaker textMakerPupilWearsLeft, textMakerPupilWearsRight, textMakerPupilNaturalLeft, textMakerPupilNaturalRight,
			textMakerPupilCorrectedLeft, textMakerPupilCorrectedRight, textMakerHearingLeft0, textMakerHearingRight0;
		
		String[] aStrQuestionPupilWearLeft = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "교정시력(좌)", false);
		String[] aStrQuestionPupilWearRight;
		String[] aStrQuestionPupilNaturalLeft;
		String[] aStrQuestionPupilNaturalRight;
		String[] aStrQuestionPupilCorrectedLeft;
		String[] aStrQuestionPupilCorrectedRight;
		
		// Vision is chosen in one chain: a non-empty corrected-vision entry wins and also ticks a
		// box; when the corrected query returns null or an empty array, naked vision is tried,
		// then plain vision. A corrected row that exists but holds an empty string draws no vision
		// at all.
		if (aStrQuestionPupilWearLeft != null && aStrQuestionPupilWearLeft.length > 0) {
			if (!aStrQuestionPupilWearLeft[0].equals("")) {
				textMakerPupilWearsLeft = new TextMaker(aStrQuestionPupilWearLeft[0], 256, 557);
				aStrQuestionPupilWearRight = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "교정시력(우)", false);
				
				if (aStrQuestionPupilWearRight != null && aStrQuestionPupilWearRight.length > 0) {
					textMakerPupilWearsRight = new TextMaker(aStrQuestionPupilWearRight[0], 306, 557); 
				}
				
				// The two-argument TextMaker draws a red "V" check mark at this point.
				textMakerPupilNaturalLeft = new TextMaker(337, 559);
			}
		} else {
			
			aStrQuestionPupilNaturalLeft = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "나안시력(좌)", false);
			
			if (aStrQuestionPupilNaturalLeft != null && aStrQuestionPupilNaturalLeft.length > 0) {
				
				if (aStrQuestionPupilNaturalLeft != null && aStrQuestionPupilNaturalLeft.length > 0) {
					textMakerPupilNaturalLeft = new TextMaker(aStrQuestionPupilNaturalLeft[0], 256, 557);
				}
				
				aStrQuestionPupilNaturalRight = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "나안시력(우)", false);
				
				if (aStrQuestionPupilNaturalRight != null && aStrQuestionPupilNaturalRight.length > 0) {
					textMakerPupilNaturalRight = new TextMaker(aStrQuestionPupilNaturalRight[0], 306, 557);
				}
				
			} else {
				
				aStrQuestionPupilCorrectedLeft = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "시력(좌)", false);
				
				if (aStrQuestionPupilCorrectedLeft != null && aStrQuestionPupilCorrectedLeft.length > 0) {
					textMakerPupilCorrectedLeft = new TextMaker(aStrQuestionPupilCorrectedLeft[0], 256, 557);
				}
			
				aStrQuestionPupilCorrectedRight = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "시력(우)", false);
				if (aStrQuestionPupilCorrectedRight != null && aStrQuestionPupilCorrectedRight.length > 0) {
					textMakerPupilCorrectedRight = new TextMaker(aStrQuestionPupilCorrectedRight[0], 306, 557);
				}
			}			
		}
		
		String[] aStrQuestionHearingLeft = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "청력(좌)", false);
		
		if (aStrQuestionHearingLeft != null && aStrQuestionHearingLeft.length > 0) {
			textMakerHearingLeft0 = new TextMaker(aStrQuestionHearingLeft[0], 468, 557);
		}
		
		String[] aStrQuestionHearingRight = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "청력(우)", false);
		
		if (aStrQuestionHearingRight != null && aStrQuestionHearingRight.length > 0) {
			textMakerHearingRight0 = new TextMaker(aStrQuestionHearingRight[0], 508, 557);
		}
		
		String[] aStrQuestionBloodColor = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "혈색소", false);
		
		if (aStrQuestionBloodColor != null && aStrQuestionBloodColor.length > 0) {
			MarkerMaker markerMakerBloodColor = new MarkerMaker(4, application.formatAdapter.getDoubleFromObject(aStrQuestionBloodColor[0]));
		}
		
		String[] aStrQuestionBloodGlucose = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "공복혈당", false);
		
		if (aStrQuestionBloodGlucose != null && aStrQuestionBloodGlucose.length > 0) {
			MarkerMaker markerMakerBloodGlucose = new MarkerMaker(5, application.formatAdapter.getDoubleFromObject(aStrQuestionBloodGlucose[0]));
		}
		
		String[] aStrQuestionTotalCholesterol = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "총콜레스테롤", false);
		
		if (aStrQuestionTotalCholesterol != null && aStrQuestionTotalCholesterol.length > 0) {
			MarkerMaker markerMakerTotalCholesterol = new MarkerMaker(6, application.formatAdapter.getDoubleFromObject(aStrQuestionTotalCholesterol[0]));
		}
		
		String[] aStrQuestionHDLCholesterol = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "HDL-콜레스테롤", false);
		
		if (aStrQuestionHDLCholesterol != null && aStrQuestionHDLCholesterol.length > 0) {
			MarkerMaker markerMakerHDLCholesterol = new MarkerMaker(7, application.formatAdapter.getDoubleFromObject(aStrQuestionHDLCholesterol[0]));
		}
		
		String[] aStrQuestionNeutralfat = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "중성지방", false);
		
		if (aStrQuestionNeutralfat != null && aStrQuestionNeutralfat.length > 0) {
			MarkerMaker markerMakerNeutralfat = new MarkerMaker(8, application.formatAdapter.getDoubleFromObject(aStrQuestionNeutralfat[0]));
		}
		
		String[] aStrQuestionLDLCholesterol = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "LDL-콜레스테롤", false);
		
		if (aStrQuestionLDLCholesterol != null && aStrQuestionLDLCholesterol.length > 0) {
			MarkerMaker markerMakerLDLCholesterol = new MarkerMaker(9, application.formatAdapter.getDoubleFromObject(aStrQuestionLDLCholesterol[0]));
		}
		
		String[] aStrQuestionSerumCreatinine = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "혈청크레아티닌", false);
		
		// The alternate label is tried only when the first query returns null; an empty array does
		// not trigger it and draws nothing.
		if (aStrQuestionSerumCreatinine == null) {
			aStrQuestionSerumCreatinine = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "혈청크레아틴", false);
		}
		
		if (aStrQuestionSerumCreatinine != null && aStrQuestionSerumCreatinine.length > 0) {
			MarkerMaker markerMakerSerumCreatinine = new MarkerMaker(10, application.formatAdapter.getDoubleFromObject(aStrQuestionSerumCreatinine[0]));
			Log.i("TESTPDF", "" + application.formatAdapter.getDoubleFromObject(aStrQuestionSerumCreatinine[0]));
		}
		
		String[] aStrQuestionEGFR = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "신사구체여과율(e-GFR)", false);
		
		if (aStrQuestionEGFR == null) {
			aStrQuestionEGFR = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "신사구체여과율", false);
		}
		
		if (aStrQuestionEGFR != null && aStrQuestionEGFR.length > 0) {
			MarkerMaker markerMakerEGFR = new MarkerMaker(11, application.formatAdapter.getDoubleFromObject(aStrQuestionEGFR[0]));
			Log.i("TESTPDF", "" + application.formatAdapter.getDoubleFromObject(aStrQuestionEGFR[0]));
		}
		
		String[] aStrQuestionSGOT = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "AST(SGOT)", false);
		
		if (aStrQuestionSGOT != null && aStrQuestionSGOT.length > 0) {
			MarkerMaker markerMakerSGOT = new MarkerMaker(12, application.formatAdapter.getDoubleFromObject(aStrQuestionSGOT[0]));
			Log.i("TESTPDF", "" + application.formatAdapter.getDoubleFromObject(aStrQuestionSGOT[0]));
		}
		
		String[] aStrQuestionSGPT = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "ALT(SGPT)", false);
		
		if (aStrQuestionSGPT != null && aStrQuestionSGPT.length > 0) {
			MarkerMaker markerMakerSGPT = new MarkerMaker(13, application.formatAdapter.getDoubleFromObject(aStrQuestionSGPT[0]));
			Log.i("TESTPDF", "" + application.formatAdapter.getDoubleFromObject(aStrQuestionSGPT[0]));
		}
		
		String[] aStrQuestionVGTP = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "감마지티피(v-GTP)", false);
		
		if (aStrQuestionVGTP == null) {
			aStrQuestionVGTP = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "감마지피티(r-GPT)", false);
		}
		
		if (aStrQuestionVGTP != null && aStrQuestionVGTP.length > 0) {
			MarkerMaker markerMakerVGTP = new MarkerMaker(14, application.formatAdapter.getDoubleFromObject(aStrQuestionVGTP[0]));
			Log.i("TESTPDF", "" + application.formatAdapter.getDoubleFromObject(aStrQuestionVGTP[0]));
		}
		
		TextMaker textMakerMouseProtein;
		TextMaker textMakerBladderCheck;
		
		String[] aStrQuestionMouseProtein = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "요단백", false);
		
		if (aStrQuestionMouseProtein != null && aStrQuestionMouseProtein.length > 0) {
			textMakerMouseProtein = new TextMaker(aStrQuestionMouseProtein[0], 340, 121);
		}
		
		String[] aStrQuestionBladderCheck = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "흉부방사선검사", false);
	
		if (aStrQuestionBladderCheck != null && aStrQuestionBladderCheck.length > 0) {
			textMakerBladderCheck = new TextMaker(aStrQuestionBladderCheck[0], 340, 99);
		}
		
		// Examination tags fill two columns and three rows, 18 units apart; a seventh tag would
		// index past the six slots and throw ArrayIndexOutOfBoundsException.
		String[] aStrQuestionAutoTag = application.databaseAdapter.selectNormalReportItem(reportResult.strReportIdentifier, "진찰", true);
		
		if (aStrQuestionAutoTag != null && aStrQuestionAutoTag.length > 0) {
			int[][] nQuestionAutoTagPosition = {{200, 77}, {445, 77}, {200, 59}, {445, 59}, {200, 41}, {445, 41}};
			
			for (int n = 0; n < aStrQuestionAutoTag.length; n++) {
				TextMaker textMakerAutoTag = new TextMaker(aStrQuestionAutoTag[n], nQuestionAutoTagPosition[n][0], nQuestionAutoTagPosition[n][1]);
			}
		}
		
		// Page 2 always gets the logo, unlike page 1.
		LogoMaker logoMaker = new LogoMaker();
	
		// Closing writes the finished PDF, so it must be the last drawing step;
		// makeNormalCheckupReport returns the path only after this has run.
		document.close();
		
		UserDefine.LOG("[Success] Create Page 2");
	}
	
	/**
	 * Draws one line or a block of lines at an absolute point in PDF units, origin bottom-left.
	 * Each constructor except the empty one calls addText at once, so constructing a TextMaker is
	 * drawing it.
	 */
	public class TextMaker {
		
		String strText;
		int nX, nY, nTextType;
		
		String[] aStrText;
		/**
		 * Zero selects single-line drawing of strText; any other value draws aStrText line by
		 * line.
		 */
		int nDecision = 0;
		
		public TextMaker() { }
		
		public TextMaker(String strText, int nX, int nY) {
			this.strText = strText;
			this.nX = nX;
			this.nY = nY;
			this.nTextType = TEXT_TYPE_TEXT;
			addText();
		}
		
		/**
		 * Check-mark form: always draws "V", which addText renders in red at 13 pt.
		 */
		public TextMaker(int nX, int nY) {
			strText = "V";
			this.nX = nX;
			this.nY = nY;
			this.nTextType = TEXT_TYPE_CHECK;
			addText();
		}
		
		public TextMaker(String strText, int nX, int nY, int nTextType) {
			this.strText = strText;
			this.nX = nX;
			this.nY = nY;
			this.nTextType = nTextType;
			addText();
		}
		
		/**
		 * Only this form sets aStrText; passing 0 as nDecision would make addText ignore aStrText
		 * and use strText, which this form leaves null.
		 */
		public TextMaker(String[] aStrText, int nX, int nY, int nDecision) {
			this.aStrText = aStrText;
			this.nX = nX;
			this.nY = nY;
			this.nDecision = nDecision;
			addText();
		}
		
		public void addText() {
			if (nDecision == 0) {
				PdfContentByte pdfContentByte = pdfWriter.getDirectContent();
				
				// saveState and restoreState keep the red fill set for check marks from carrying
				// over to later text on the same content.
				pdfContentByte.saveState();
				pdfContentByte.beginText();
				pdfContentByte.moveText(nX, nY);
				
				// A type code matching none of the three sets no font for this text block.
				if (nTextType == TEXT_TYPE_TEXT) {
					pdfContentByte.setFontAndSize(baseFontText, 11f);
				} else if (nTextType == TEXT_TYPE_CHECK) {
					pdfContentByte.setFontAndSize(baseFontCheck, 13f);
					pdfContentByte.setColorFill(BaseColor.RED);
				} else if (nTextType == TEXT_TYPE_GRAPH) {
					pdfContentByte.setFontAndSize(baseFontText, 10f);
				}
		
				pdfContentByte.showText(strText);
				
				pdfContentByte.endText();
				pdfContentByte.restoreState();
				
				
			} else {
				// Each line starts at the same x and y drops by 12 after each, so three lines
				// starting at 425 sit at 425, 413 and 401. The drop changes nY itself, so a second
				// addText call would start lower.
				for (int n = 0; n < aStrText.length; n++) {
					PdfContentByte pdfContentByte = pdfWriter.getDirectContent();
					
					pdfContentByte.saveState();
					pdfContentByte.beginText();
					
					pdfContentByte.moveText(nX, nY);
					pdfContentByte.setFontAndSize(baseFontText, 11f);
					pdfContentByte.showText(aStrText[n]);
					
					pdfContentByte.endText();
					pdfContentByte.restoreState();
					
					nY = nY - 12;
				}
			}
		}
	}
	
	/**
	 * Draws an app asset image into a rectangle given by its lower-left and upper-right corners.
	 * The asset is first copied to a file in the application's destination folder, overwriting any
	 * file of that name, and iText loads the image from that path.
	 */
	public class PNGImporter {
		
		public PNGImporter() { }
		
		public PNGImporter(String strPNGName, int nStartX, int nStartY, int nEndX, int nEndY) {
			AssetManager assetManager = NormalPdfAdapter.this.context.getAssets();
			
			String strPath = NormalPdfAdapter.this.application.strFileSeparatorDestination + strPNGName;
			
			InputStream inputStream = null;
			OutputStream outputStream = null;
			
			PdfContentByte pdfContentByte = pdfWriter.getDirectContent();
			
			Rectangle recChart = new Rectangle(nStartX, nStartY, nEndX, nEndY);
			
			try {
				inputStream = assetManager.open(strPNGName);
				outputStream = new FileOutputStream(strPath);
				
				byte[] bBuffer = new byte[1024];
				int nSize = 0;
				
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((nSize = inputStream.read(bBuffer)) != -1) {
					outputStream.write(bBuffer, 0, nSize);
				}
				
				inputStream.close();
				outputStream.flush();
				outputStream.close();
				
				Image image = Image.getInstance(strPath);
				
				// Scaling to the rectangle's width and height and placing it at its lower-left
				// corner makes the image fill exactly that rectangle, whatever the source size.
				image.scaleAbsolute(recChart);
				image.setAbsolutePosition(recChart.getLeft(), recChart.getBottom());
				
				pdfContentByte.addImage(image);
			} catch (BadElementException e) {

				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[BadElementException] " + e.toString());
			} catch (MalformedURLException e) {

				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[MalformedURLException] " + e.toString());
			} catch (IOException e) {
				
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[IOException] " + e.toString());
			} catch (DocumentException e) {
				
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import PNG Image");
				UserDefine.LOG("[DocumentException] " + e.toString());
			}
		}
	}
	
	/**
	 * Same placement as PNGImporter, but the image comes from an Android drawable resource: it is
	 * decoded to a Bitmap, re-encoded as PNG in memory and handed to iText as bytes, with no file
	 * written.
	 */
	public class ImageImporter {
		
		public ImageImporter() { }
		
		public ImageImporter(int nResID, int nStartX, int nStartY, int nEndX, int nEndY) {
			Bitmap bitmap = BitmapFactory.decodeResource(NormalPdfAdapter.this.context.getResources(), nResID);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			
			PdfContentByte pdfContentByte = pdfWriter.getDirectContent();
			
			Rectangle recChart = new Rectangle(nStartX, nStartY, nEndX, nEndY);
			
			try {
				Image image = Image.getInstance(baos.toByteArray());

				image.scaleAbsolute(recChart);
				image.setAbsolutePosition(recChart.getLeft(), recChart.getBottom());
				
				pdfContentByte.addImage(image);
			} catch (BadElementException e) {

				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import Image");
				UserDefine.LOG("[BadElementException] " + e.toString());
			} catch (MalformedURLException e) {

				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import Image");
				UserDefine.LOG("[MalformedURLException] " + e.toString());
			} catch (IOException e) {
				
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import Image");
				UserDefine.LOG("[IOException] " + e.toString());
			} catch (DocumentException e) {
				
				e.printStackTrace();
				
				UserDefine.LOG("[Fail] Import Image");
				UserDefine.LOG("[DocumentException] " + e.toString());
			}
		}
	}
	
	/**
	 * Draws the logo asset in the top-right corner of the current page; its constructor does all
	 * the work.
	 */
	public class LogoMaker {
		
		public LogoMaker() {
			// A4 is 595 by 842 points, so the logo box runs from x 475 to 585 and y 802 to 832, a
			// 110 by 30 area 10 points in from the top and right edges.
			PNGImporter pngImporter = new PNGImporter("mycheckup_logo.png", (int) PageSize.A4.getWidth() - 120, (int) PageSize.A4.getHeight() - 40, (int) PageSize.A4.getWidth() - 10, (int) PageSize.A4.getHeight() - 10);
		}
	}
	
	/**
	 * Draws one vertical bar of a chart: the sequence number picks the bar's x span, its
	 * thresholds and its image, and the value sets how far the bar rises above y 97. For BMI,
	 * glucose and LDL even sequences are earlier values and odd ones current; for blood pressure 2
	 * and 3 are earlier systolic and diastolic, 4 and 5 current.
	 */
	public class GraphMaker{
	
		/**
		 * Row n gives the start and end x of sequence n; rows 0 to 9 are used by makePage1.
		 */
		private final int[][] nGraphPositions = {
				{ 95,  108},	{108, 121},								// 체질량지수
				{148, 158},		{159, 169},		{172, 182},
				{183, 193},		{217, 230},		{230, 243},
				{280, 293},		{293, 306},
				{400, 413},		{413, 426},
				{450, 463},		{463, 476},
				{500, 513},		{513, 516},
		};
		
		/**
		 * The same 208 is written directly where a value exceeds its highest threshold.
		 */
		private final static int END_Y_WARNING = 208;	//	위험구간 세로 위치
		
		/**
		 * Heights of the threshold lines: the base of the bars, then the heights matching the
		 * first, second and third reference values.
		 */
		private final int[] BOUNDARY_POSITION_Y = { 97, 140, 185, 230 };		//	구간 위치
		
	    /**
	     * How far each sequence's label is shifted left of the bar's start x.
	     */
	    int[] nGraphTextPositions = { 3, 0, 7, 0, 0, 0, 0, 0, 2, 0 };
	    
	    double[] aBMI					= { 18.5, 25, 30 };
	    double[] aSystolicBP			= { 100, 120, 140 };
	    double[] aDiastolicBP			= { 70, 80, 90 };
	    double[] aBloodGlucose			= { 74, 100, 126 };
	    double[] aLDLCholesterol		= { 110, 130, 150 };
	    
	    /**
	     * Indexed by makeBP, where 1 is systolic and 2 diastolic; makeOther reaches the other
	     * tables through the named fields.
	     */
	    Object aReferences[]			= {
	    		aBMI, aSystolicBP, aDiastolicBP, aBloodGlucose, aLDLCholesterol
	    };

		int nStartX = 0;
		int nEndX = 0;
	
		int nStartY = 97;
		int nEndY = 97;
		
		int nGraphSequence = 0;
		double lValue = 0.0;
		String strValue = null;
		
		/**
		 * Default image for earlier values; constructors and makeBP replace it for current,
		 * blood-pressure or warning bars.
		 */
		int nDrawableID = R.drawable.bar_before;
	
		public GraphMaker() { }
		
		/**
		 * Single-value form for BMI, glucose and LDL; strValue keeps the full double text, such as
		 * "25.0", for the label.
		 */
		public GraphMaker(int nGraphSequence, double lValue) {
			this.nGraphSequence = nGraphSequence;
			this.lValue = lValue;
			this.strValue = String.valueOf(this.lValue);
			
			this.nStartX = nGraphPositions[this.nGraphSequence][0];
			this.nEndX = nGraphPositions[this.nGraphSequence][1];
			
			if (this.nGraphSequence % 2 == 1) {
				this.nDrawableID = R.drawable.bar_current;
			}
			
			makeOther();
		}
		
		/**
		 * Blood-pressure form: both readings go into the label text "high/low", and lValue takes
		 * the systolic reading for even sequences and the diastolic one for odd sequences, which
		 * decides the bar height.
		 */
		public GraphMaker(int nGraphSequence, int nFirstValue, int nSecondValue) {
			
			UserDefine.LOG("[DEBUG] Systolic = " + nFirstValue + " / Diastolic = " + nSecondValue);
			
			this.nGraphSequence = nGraphSequence;
			
			this.strValue = nFirstValue + "/" + nSecondValue;
			
			if (this.nGraphSequence % 2 == 0) {
				this.lValue = nFirstValue;
			} else {
				this.lValue = nSecondValue;
			}
			
			this.nStartX = nGraphPositions[this.nGraphSequence][0];
			this.nEndX = nGraphPositions[this.nGraphSequence][1];
			
			makeBP();
		}
		
		/**
		 * Maps a value inside band n to a height by linear interpolation between thresholds n and
		 * n+1 and the matching boundary heights; n must be 0, 1 or 2.
		 */
		public int getPositionY(int n, double lTargetValue, double[] aValueBundle) {
			
			// For BMI 22 in band 0: step = (140 - 97) / (25 - 18.5) ≈ 6.615, offset = (22 - 18.5)
			// × 6.615 ≈ 23.15, so the bar ends at 97 + 23 = 120. For BMI 27 in band 1: step = 45 /
			// 5 = 9 and the end is 140 + 18 = 158.
			double dStep = ( BOUNDARY_POSITION_Y[n + 1] - BOUNDARY_POSITION_Y[n] ) / ( aValueBundle[n + 1] - aValueBundle[n] );
			
			double PositionY = ( lTargetValue - aValueBundle[n] ) * dStep;
	
			UserDefine.LOG("[DEBUG]" + "\n"
					+ "Seq is " + nGraphSequence + "\n"
					+ "Hegiht bundle is " + (BOUNDARY_POSITION_Y[n] + (int) PositionY) + "\n"
					+ "Step is " + dStep + "\n"
					+ "PositionY is " + PositionY);
			// The cast truncates the offset toward zero before adding it.
			return BOUNDARY_POSITION_Y[n] + (int) PositionY;
		}
		
		/**
		 * Picks the threshold table for BMI (0, 1), fasting glucose (6, 7) or LDL (8, 9), the only
		 * sequences makePage1 sends here, then sets the bar end and draws the bar and its label.
		 */
		public void makeOther() {
			
			double[] aValue = null;
			
			if (nGraphSequence == 0 || nGraphSequence == 1) {
				aValue = aBMI;
			} else if (nGraphSequence == 6 || nGraphSequence == 7) {
				aValue = aBloodGlucose;
			} else if (nGraphSequence == 8 || nGraphSequence == 9) {
				aValue = aLDLCholesterol;
			}
			
			// Above the highest threshold the bar is drawn to the fixed warning height with the
			// warning image.
			if (lValue > aValue[2]) {
				nEndY = 208;
				nDrawableID = R.drawable.bar_warning;
			}
			
			else if (lValue < aValue[0]) {
				// Below the lowest threshold the bar ends midway between the second and third
				// boundaries: 140 + 45 / 2 = 162 with integer division.
				nEndY = BOUNDARY_POSITION_Y[1] + (BOUNDARY_POSITION_Y[2] - BOUNDARY_POSITION_Y[1]) / 2;
			}
			
			else if (lValue <= aValue[2] && lValue > aValue[1]) {
				nEndY = getPositionY(1, lValue, aValue);
			}
			
			else if (lValue <= aValue[1] && lValue >= aValue[0]) {
				// A value equal to the middle threshold lands here and ends exactly on boundary
				// 140; one equal to the top threshold lands in band 1 and ends on 185.
				nEndY = getPositionY(0, lValue, aValue);
			}
			
			makeGraph();
			makeGraphText();
		}
		
		/**
		 * Blood-pressure bars: even sequences draw the systolic bar against the systolic
		 * thresholds and add the "high/low" label; odd sequences draw the diastolic bar with no
		 * label.
		 */
		public void makeBP() {
			
			int nReferenceSequence = 0;
			boolean bReferenceFlag = false;
			
			// A sequence other than 2 to 5 keeps reference 0, the BMI thresholds.
			switch (nGraphSequence) {
			case 2:
				nDrawableID = R.drawable.bar_before_bp;
				nReferenceSequence = 1;
				bReferenceFlag = true;
				break;
			case 3:
				nDrawableID = R.drawable.bar_before;
				nReferenceSequence = 2;
				break;
			case 4:
				nDrawableID = R.drawable.bar_current_bp;
				nReferenceSequence = 1;
				bReferenceFlag = true;
				break;
			case 5:
				nDrawableID = R.drawable.bar_current;
				nReferenceSequence = 2;
				break;
			}
			
			double[] aValue = (double[]) aReferences[nReferenceSequence];
			
			if (lValue > aValue[2]) {
				nEndY = 208;
				nDrawableID = R.drawable.bar_warning;
				
				UserDefine.LOG("[TEST] 1 / " + nGraphSequence);
			}
			
			else if (lValue < aValue[0]) {
				nEndY = BOUNDARY_POSITION_Y[1] + (BOUNDARY_POSITION_Y[2] - BOUNDARY_POSITION_Y[1]) / 2;
				
				UserDefine.LOG("[TEST] 2 / " + nGraphSequence);
			}
			
			else if (lValue <= aValue[2] && lValue > aValue[1]) {
				nEndY = getPositionY(1, lValue, aValue);
				
				UserDefine.LOG("[TEST] 3 / " + nGraphSequence);
			}
			
			else if (lValue <= aValue[1] && lValue >= aValue[0]) {
				nEndY = getPositionY(0, lValue, aValue);
				
				UserDefine.LOG("[TEST] 4 / " + nGraphSequence);
			}
			
			makeGraph();
			
			// Only the systolic bar carries the label, so the combined reading appears once per
			// pair.
			if (bReferenceFlag) {
				makeGraphText();
			}
		}
		
		/**
		 * Draws the bar image between the base and nEndY.
		 */
		public void makeGraph() {
			if (nEndY < nStartY) {
				// An end below the base becomes base + 10, so an end of 90 gives 97 + 10 = 107 and
				// a bar 10 units tall.
				nEndY = nEndY + (nStartY - nEndY) + 10;
			}
			
			ImageImporter imageImporter = new ImageImporter(nDrawableID, nStartX, nStartY, nEndX, nEndY);
		}
		
		public void makeGraphText() {
			// Trims the ".0" that String.valueOf adds to whole doubles, so "25.0" becomes "25". It
			// drops two characters only when the text ends in ".0".
			if (strValue.endsWith(".0")) {
				strValue = strValue.substring(0, strValue.length() - 2);
			}
			
			// The label sits 2 units above the bar's end, shifted left by the sequence's offset;
			// sequence 0 starts at x 95, so its label starts at 92.
			TextMaker textMakerGraph = new TextMaker(strValue, nStartX - nGraphTextPositions[nGraphSequence],nEndY + 2, TEXT_TYPE_GRAPH);
		}
	}
	
	/**
     * Marker Maker
     * 
     *  Marker의 위치를 Value값에 따라 변경해 줍니다.
     *  - 추가로 Text도 작성해 줍니다.
     */
	
	public class MarkerMaker {
		
		/**
		 * nX stays at 389, the middle slot, if no comparison matches, for example for NaN.
		 */
		int nX = 389, nY = 0;
		/**
		 * Y of each marker row on page 2, indexed by marker sequence.
		 */
		int[] MARKER_POSITION_Y = {
				696,		//	허리둘레
				662,      //	체질량지수
				624,      //	수축기혈압
				589,      //	이완기혈압
				527,      //	혈색소
				488,      //	공복혈당
				449,      //	총콜레스테롤
				414,      //	HDL-콜레스테롤
				378,      //	중성지방
				343,      //	LDL-콜레스테롤
				304,      //	혈청크레아티닌
				268,      //	신사구체여과율(e-GFR)
				227,      //	AST(SGOT)
				191,      //	ALT(SGPT)
				156			//	감마지티피(v-GTP)
		};
		
		/**
		 * BOUNDARY_POSITION_X_#(기준치 개수) = 구간별 마커 X 좌표
		 */
		
		int[] BOUNDARY_POSITION_X_1 = {
				313,	389,	465
		};
		/**
		 * In each array even indices are the slots between or beyond thresholds and odd indices
		 * the slots exactly on a threshold; the middle entry is always 389.
		 */
		int[] BOUNDARY_POSITION_X_2 = {
				287,     338,      389,      440,      491
		};
		int[] BOUNDARY_POSITION_X_3 = {
				275,     313,      351,      389,      427,      465,      503
		};

		int nMarkerSequence, nSex = 0;
		double lValue;
		double[][] aItemBundle;
		
		/**
		 * Row 0 is used for gender code 1 and row 1 for gender code 2; each row holds the
		 * ascending thresholds of one item.
		 */
		double[][] aWaist				= {
				{90},
				{85}
		};
		
		double[][] aBMI					= {
				{18.5,	25,	30},
				{18.5,	25,	30}
		};
		
		double[][] aSystolicBP			= {
				{120,	140},
				{120,	140}
		};
		
		double[][] aDiastolicBP			= {
				{80,	90},
				{80,	90}
		};
		
		double[][] aHemoglobin			= {
				{12,	13},
				{10,	12}
		};
		
		double[][] aFastingBloodGlucose	= {
				{100,	126},
				{100,	126}
		};
		
		double[][] aTotalCholesterol	= {
				{200,	230},
				{200,	230}
		};
		
		double[][] aHDLCholesterol		= {
				{40,	60},
				{40,	60}
		};
		
		double[][] aNeutralFats			= {
				{150,	200},
				{150,	200}
		};
		
		double[][] aLDLCholesterol		= {
				{130,	150},
				{130,	150}
		};
		
		double[][] aSerumCreatinine		= {
				{1.6},
				{1.6}
		};
		
		double[][] aEGFR				= {
				{60},
				{60}
		};
		
		double[][] aSGOT				= {
				{41,	51},
				{41,	51}
		};
		
		double[][] aSGPT				= {
				{36,	46},
				{36,	46}
		};
		
		double[][] aVGTP				= {
				{64,	78},
				{36,	46}
		};
		
		/**
		 * Order matches the sequence numbers passed from makePage2 and the rows of
		 * MARKER_POSITION_Y, 0 for waist through 14.
		 */
		Object[] aObjectMarker			= {
				aWaist,					aBMI,			aSystolicBP,
				aDiastolicBP,		aHemoglobin,	aFastingBloodGlucose,
				aTotalCholesterol,	aHDLCholesterol, 	aNeutralFats,
				aLDLCholesterol,		aSerumCreatinine,	aEGFR,
				aSGOT,					aSGPT,				aVGTP
		};
		
		public MarkerMaker() { }
		
		/**
		 * Picks the item's table and gender row, then places the marker and writes its value.
		 */
		public MarkerMaker(int nMarkerSequence, double lValue) {
			
			this.nMarkerSequence = nMarkerSequence;
			
			this.lValue = lValue;
			
			this.aItemBundle = (double[][]) aObjectMarker[nMarkerSequence];
			
			// Subtracting 1 turns gender code 1 or 2 into row index 0 or 1.
			nSex = application.formatAdapter.stringToInteger(application.customer.strCustomerGender) - 1;
			
			// A table with a single row would force row 0; every table shown holds two rows, so
			// the gender row is always used.
			if (this.aItemBundle.length == 1) {
				nSex = 0;
			}
			
			UserDefine.LOG("nSex:" + nSex);
			
			// getMarkerPositionX must run first because makeMarker and makeMarkerText read nX, and
			// makeMarker sets the nY that makeMarkerText uses.
			getMarkerPositionX();
			makeMarker();
			makeMarkerText();
		}
		
		public void getMarkerPositionX() {
			
			//	혈색소, HDL-콜레스테롤은 구간 좌표를 역순으로 사용
			if (this.nMarkerSequence == 4 || this.nMarkerSequence == 7) {
				
				// For these two items the scale is mirrored: with hemoglobin thresholds 10 and 12
				// (row 1), a value of 9 goes to the right-most slot 491 and 13 to the left-most
				// slot 287.
				if (lValue < aItemBundle[nSex][0]) {
					this.nX = this.BOUNDARY_POSITION_X_2[4];
				} else if (lValue == aItemBundle[nSex][0]) {
					this.nX = this.BOUNDARY_POSITION_X_2[3];
				} else if (lValue > aItemBundle[nSex][0] && lValue < aItemBundle[nSex][1]) {
					this.nX = this.BOUNDARY_POSITION_X_2[2];
				} else if (lValue == aItemBundle[nSex][1]) {
					this.nX = this.BOUNDARY_POSITION_X_2[1];
				} else if (lValue > aItemBundle[nSex][1]) {
					this.nX = this.BOUNDARY_POSITION_X_2[0];
				}
			} else {
				//	기준치 개수에 따라 구간 좌표를 선택
				
				switch (aItemBundle[0].length) {
				
				// One threshold gives three slots: below, equal and above.
				case 1:
					
					//	신사구체여과율 항목은 구간 좌표를 역순으로 사용
					if (this.nMarkerSequence == 11) {
						
						// eGFR is mirrored: a value of 45, below 60, goes to the right slot 465,
						// and 75 to the left slot 313.
						if (lValue < aItemBundle[nSex][0]) {
							this.nX = this.BOUNDARY_POSITION_X_1[2];
						} else if (this.lValue == aItemBundle[nSex][0]) {
							this.nX = this.BOUNDARY_POSITION_X_1[1];
						} else if (lValue > aItemBundle[nSex][0]) {
							this.nX = this.BOUNDARY_POSITION_X_1[0];
						}
						break;
					}
					
					// For waist with the row 1 threshold 85, a value of 90 goes to the right slot
					// 465.
					if (lValue < aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_1[0];
					} else if (this.lValue == aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_1[1];
					} else if (lValue > aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_1[2];
					}
					break;
				
				case 2:
						
					// For systolic thresholds 120 and 140, a reading of 130 goes to slot 389 and
					// 140 to slot 440.
					if (lValue < aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_2[0];
					} else if (lValue == aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_2[1];
					} else if (lValue > aItemBundle[nSex][0] && lValue < aItemBundle[nSex][1]) {
						this.nX = this.BOUNDARY_POSITION_X_2[2];
					} else if (lValue == aItemBundle[nSex][1]) {
						this.nX = this.BOUNDARY_POSITION_X_2[3];
					} else if (lValue > aItemBundle[nSex][1]) {
						this.nX = this.BOUNDARY_POSITION_X_2[4];
					}
					break;
					
				case 3:
						
					// For BMI thresholds 18.5, 25 and 30, a value of 27 goes to slot 427, between
					// the second and third thresholds.
					if (lValue < aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_3[0];
					} else if (lValue == aItemBundle[nSex][0]) {
						this.nX = this.BOUNDARY_POSITION_X_3[1];
					} else if (lValue > aItemBundle[nSex][0] && lValue < aItemBundle[nSex][1]) {
						this.nX = this.BOUNDARY_POSITION_X_3[2];
					} else if (lValue == aItemBundle[nSex][1]) {
						this.nX = this.BOUNDARY_POSITION_X_3[3];
					} else if (lValue > aItemBundle[nSex][1] && lValue < aItemBundle[nSex][2]) {
						this.nX = this.BOUNDARY_POSITION_X_3[4];
					} else if (lValue == aItemBundle[nSex][2]) {
						this.nX = this.BOUNDARY_POSITION_X_3[5];
					} else if (lValue > aItemBundle[nSex][2]) {
						this.nX = this.BOUNDARY_POSITION_X_3[6];
					}
					break;
				}
			}
		}
		
		public void makeMarker() {
			
			// The row comes from the sequence; the marker image box is 30 wide and 16 tall, from
			// 11 left to 19 right of nX and from 2 to 18 above the row.
			this.nY = MARKER_POSITION_Y[this.nMarkerSequence];
			PNGImporter markerImporter = new PNGImporter("marker.png", this.nX - 11, this.nY + 2, this.nX + 19, this.nY + 18);
		}
		
		public void makeMarkerText() {
			
			String strMarkerText = String.valueOf(lValue);
			
			// Drops the last two characters when the text ends in "0", turning "126.0" into "126";
			// "1.6" is kept.
			if (strMarkerText.substring(strMarkerText.length() - 1, strMarkerText.length()).equals("0")) {
				strMarkerText = strMarkerText.substring(0, strMarkerText.length() - 2);
			}
			
			// x moves left by one unit per character, so "126" at slot 389 starts at 386, 8 units
			// above the row.
			TextMaker textMakerMarkerText = new TextMaker(strMarkerText, this.nX - strMarkerText.length(), this.nY + 8, TEXT_TYPE_GRAPH);
		}
	}
	
	//	--------------------------------------------------------------------------------------------------------------------
	//	텍스트를 길이 단위로 나누고, 텍스트 길이순을 비교하기 위한 메서드와 클래스
	//	--------------------------------------------------------------------------------------------------------------------
	
	public String[] getLengthSplitString (String strStandard, int nLength) {
		
		// Cuts the text into consecutive pieces of nLength characters plus a shorter last piece.
		// With nLength 60, a 130-character string yields pieces of 60, 60 and 10; a length that is
		// an exact multiple ends with an empty piece, and an empty string returns an empty array.
		ArrayList<String> arrayAdapter = new ArrayList<String>();
		String strDecision = "";
		int nDecisionIndex = 0;
		int nIndexDefined = nLength;
		int nMultiplier = 2;
		
		for (int i = 0; i < strStandard.length(); i++) {
			String strTemp = strStandard.substring(i, i + 1);
			nDecisionIndex++;
			
			// nIndexDefined holds the next cut point (60, 120, 180, ...), counted from the start
			// of the whole string; the character at the cut point ends the current piece.
			if (nDecisionIndex == nIndexDefined) {
				nIndexDefined = nLength * nMultiplier;
				nMultiplier++;
				arrayAdapter.add(strDecision + strTemp);
				strDecision = "";
			} else {
				strDecision = strDecision + strTemp;
			}
			
			// The last character always flushes whatever is collected, even an empty string right
			// after a cut.
			if (nDecisionIndex == strStandard.length()) {
				arrayAdapter.add(strDecision);
				break;
			}
		}
		
		// Sizing the array to the list lets toArray fill it in place.
		String strReturnValue[] = new String[arrayAdapter.size()];
		strReturnValue = arrayAdapter.toArray(strReturnValue);
		
		return strReturnValue;
	}
	
	/**
	 * Orders strings by length only, shortest first; equal lengths compare as 0.
	 */
	public class ComparatorStringLength implements Comparator<String> {  
		@Override  
		public int compare(String str1, String str2) {
			if (str1.length() > str2.length()) {
				return 1;
			} else if (str1.length() == str2.length()) {
				return 0;
			} else {
				return -1;
			}
		}
	}  
}
