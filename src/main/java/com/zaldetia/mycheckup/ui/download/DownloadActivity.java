/*
 * Downloads a customer's checkup reports, their result items, report images and hospital details
 * from the server, stores them in the local database, then opens DrawerNavigationActivity. The
 * work is a chain of stages. Each stage assigns the shared handler field, starts an AsyncTask or
 * an HttpAsyncAdapter request, and that handler's callback starts the next step. Counters walk the
 * lists one request at a time. Four circular progress views mark the stages; when one finishes its
 * fill animation, onProgressEnd starts the next stage. Responses are read from the shared
 * hashMapBundle field, which is replaced before every request, so the chain relies on one request
 * being in flight at a time.
 */
package com.zaldetia.mycheckup.ui.download;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.Application;
import com.zaldetia.mycheckup.components.HttpAsyncAdapter;
import com.zaldetia.mycheckup.components.ImageAccessAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCActivity;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.github.rahatarmanahmed.cpv.CircularProgressViewAdapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

/**
 * Stage order is: select local and remote reports, download items and images, compare hospitals,
 * insert into the database, confirm, then navigate. Each stage ends by filling its progress view,
 * and the end of that animation starts the next stage.
 */
public class DownloadActivity extends MCActivity {

    @BindView(R.id.imageViewLogoForDownloadActivity)
    ImageView imageViewLogo;

    @BindView(R.id.circularProgressViewSelectForDownloadActivity)
    CircularProgressView circularProgressViewSelect;

    @BindView(R.id.circularProgressViewReportForDownloadActivity)
    CircularProgressView circularProgressViewReport;

    @BindView(R.id.circularProgressViewHospitalForDownloadActivity)
    CircularProgressView circularProgressViewHospital;

    @BindView(R.id.circularProgressViewInsertForDownloadActivity)
    CircularProgressView circularProgressViewInsert;

    /**
     * The background thread that steps the current progress view toward its maximum. It is kept so
     * a new fill can interrupt the old one.
     */
    private Thread thread;

    /**
     * Row count from the result field of the latest item download. Values of 1 or more mean the
     * response carries a report list.
     */
    private int nReportItemRowCount;

    /**
     * Reports already stored locally, loaded by SelectReportListAsync. Their hospitals become
     * aHospitalSelect.
     */
    private ArrayList<Report> aReportSelect = new ArrayList<>();
    /**
     * Reports returned by the server, in response order. nReportCount indexes this list in both
     * the item loop and the hospital loop.
     */
    private ArrayList<Report> aReportDownload = new ArrayList<>();
    /**
     * Item image URLs with a tiff or pdf extension, downloaded one by one by downloadReportImage.
     */
    private ArrayList<String> aReportImageUrl = new ArrayList<>();
    /**
     * Local paths of downloaded report images. They are the input to convertTiffToPdf.
     */
    private ArrayList<String> aReportImageSavePath = new ArrayList<>();
    /**
     * One hospital per locally stored report, used as the baseline for compareHospital.
     */
    private ArrayList<Hospital> aHospitalSelect = new ArrayList<>();
    /**
     * Hospitals from the server, at most one per downloaded report, in the same order as
     * aReportDownload.
     */
    private ArrayList<Hospital> aHospitalDownload = new ArrayList<>();
    /**
     * One item list per report whose item download returned rows and whose status is "1". Reports
     * that fail that check get a null entry, so indices match aReportDownload.
     */
    private ArrayList<ArrayList<ReportItem>> aArrayReportItemDownload = new ArrayList<>();
    /**
     * Identifiers of reports whose items were stored and marked complete. Each is reported back to
     * the server by sendConfirmToServer.
     */
    private ArrayList<String> aStrReportConfirm = new ArrayList<>();
    /**
     * Report URLs matching aStrReportConfirm index for index. They choose the confirm endpoint for
     * each report.
     */
    private ArrayList<String> aStrReportConfirmUrl = new ArrayList<>();
    /**
     * Shared loop index, first over item downloads and then over hospital downloads.
     * selectHospital resets it to 0 between the two loops.
     */
    private int nReportCount = 0;
    /**
     * Index of the next report to confirm in aStrReportConfirm.
     */
    private int nConfirmCount = 0;
    /**
     * Index of the next URL in aReportImageUrl. It advances on success or after a second failure.
     */
    private int nReportImageDownloadCount = 0;
    /**
     * Index of the next path in aReportImageSavePath for conversion.
     */
    private int nReportImageConvertCount = 0;
    /**
     * Counts calls to insertData.
     */
    private int nReportCountForConfirm = 0;

    /**
     * True until the current image has failed once. The first failure flips it so the same URL is
     * tried again. The second failure flips it back and moves on.
     */
    private boolean bReportImageDownloadFailFirst = true;
    /**
     * Same two-attempt switch as the image flag, for TIFF-to-PDF conversion.
     */
    private boolean bReportImageConvertFailFirst = true;
    /**
     * Set at the end of the hospital loop. When true, insertHospital is skipped and the insert
     * stage finishes directly.
     */
    private boolean bHospitalEquals;

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView, because the bound views are only found
        // once the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);

        application.animationAdapter.imageViewFadeAnimation(imageViewLogo);

        // Each listener sends the end of a fill animation to onProgressEnd, which decides the next
        // stage from the view that finished.
        circularProgressViewSelect.addListener(new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdateEnd(float currentProgress) {
                onProgressEnd(circularProgressViewSelect, currentProgress);
            }
        });

        circularProgressViewReport.addListener(new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdateEnd(float currentProgress) {
                onProgressEnd(circularProgressViewReport, currentProgress);
            }
        });

        circularProgressViewHospital.addListener(new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdateEnd(float currentProgress) {
                onProgressEnd(circularProgressViewHospital, currentProgress);
            }
        });

        circularProgressViewInsert.addListener(new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdateEnd(float currentProgress) {
                onProgressEnd(circularProgressViewInsert, currentProgress);
            }
        });

        // Starts the chain with the local report lookup.
        selectReportList();
    }

    /* Load Report Start */

    private void loginCustomer() {
        // The response fields come from hashMapBundle. The parsed customer identifier decides
        // whether the customer is stored before the report list is loaded.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int nCustomerIdentifier = formatAdapter.stringToInteger(formatAdapter.getStringFromObject(hashMapBundle.get("result")));

                UserDefine.LOG(String.valueOf(nCustomerIdentifier) + "!!");

                // Logs every key and value of the login response.
                Iterator<String> iterator = hashMapBundle.keySet().iterator();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    UserDefine.LOG2("Key: " + key + "value: " + hashMapBundle.get(key));
                }

                // Only a positive identifier is saved. Reading the customer back from the database
                // keeps application.customer equal to the stored row.
                if(nCustomerIdentifier > 0) {
                    application.customer.strCustomerIdentifier = formatAdapter.intToString(nCustomerIdentifier);
                    application.databaseAdapter.InsertCustomer(application.customer);
                    application.customer = application.databaseAdapter.selectCustomer();
                }

                // The report list is loaded whether or not login produced an identifier.
                selectReportList();
            }
        };

        // A new map is made per call, so the handler reads only this login's response.
        hashMapBundle = new HashMap<>();
        application.loginCustomer(viewGroup, handler, hashMapBundle);
    }

    private void selectReportList() {
        // Spins the first progress view while local and remote report lists are fetched.
        circularProgressViewSelect.startAnimation();

        // SelectReportListAsync sends its message to whatever the handler field holds when it
        // finishes, so the handler must be assigned before execute.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Moves on to the server list once the local report list has been loaded.
                if(aReportSelect != null)
                    downloadReportList();
            }
        };

        // Loads local reports off the main thread.
        new SelectReportListAsync().execute();
    }

    private void downloadReportList() {
        // A local handler is used here, so the shared handler field is not replaced by this
        // request.
        Handler localHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A result of 1 or more means the first endpoint returned reports under the
                // "report" key.
                if(formatAdapter.getIntFromObject(hashMapBundle.get("result")) >= 1) {
                    ArrayList<HashMap<String, Object>> array = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("report");

                    for(HashMap<String, Object> object : array) {
                        // Each row becomes a Report. The sixth argument is the fixed string "0"
                        // for every downloaded row.
                        Report report = new Report(
                                formatAdapter.getStringFromObject(object.get("report_identifier")),
                                formatAdapter.getStringFromObject(object.get("chk_kind")),
                                formatAdapter.getStringFromObject(object.get("report_date")),
                                formatAdapter.getStringFromObject(object.get("url")),
                                formatAdapter.getStringFromObject(object.get("org_cd")),
                                "0",
                                formatAdapter.getStringFromObject(object.get("report_status")),
                                formatAdapter.getStringFromObject(object.get("last_update_date"))
                        );

                        aReportDownload.add(report);
                    }

                    // Switching to determinate lets startAnimationThreadStuff run a fill. When the
                    // fill ends, onProgressEnd starts the item downloads.
                    circularProgressViewSelect.setIndeterminate(false);
                    startAnimationThreadStuff(circularProgressViewSelect, 0);
                }
                else {
                    // The first endpoint gave no rows, so a second endpoint is queried. It returns
                    // the same report data under other field names, such as reg_no, exam_dt and
                    // pri_url.
                    Handler localHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if(formatAdapter.getIntFromObject(hashMapBundle.get("result")) >= 1) {
                                ArrayList<HashMap<String, Object>> array = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("report");

                                for(HashMap<String, Object> object : array) {
                                    Report report = new Report(
                                            formatAdapter.getStringFromObject(object.get("reg_no")),
                                            formatAdapter.getStringFromObject(object.get("chk_kind")),
                                            formatAdapter.getStringFromObject(object.get("exam_dt")),
                                            formatAdapter.getStringFromObject(object.get("pri_url")),
                                            formatAdapter.getStringFromObject(object.get("org_cd")),
                                            "0",
                                            formatAdapter.getStringFromObject(object.get("act_gb")),
                                            formatAdapter.getStringFromObject(object.get("last_udt_dt"))
                                    );

                                    aReportDownload.add(report);
                                }

                                circularProgressViewSelect.setIndeterminate(false);
                                startAnimationThreadStuff(circularProgressViewSelect, 0);
                            }
                            else {
                                // Neither endpoint returned reports. The app loads stored reports
                                // and cards and goes straight to the drawer screen without running
                                // the other stages.
                                application.aReport = databaseAdapter.selectReportList();
                                application.aCard = databaseAdapter.getCardList(application.aReport);

                                moveActivity(DrawerNavigationActivity.class, true);
                                finish();
                            }
                        }
                    };

                    // The customer is identified by birth date, phone number and name.
                    RequestBody body = new FormBody.Builder()
                            .add("birth_date", application.customer.strCustomerBirthDate)
                            .add("phone_number", application.customer.strCustomerPhoneNumber)
                            .add("name", application.customer.strCustomerName)
                            .build();

                    Request request = new Request.Builder().url(UserDefine.API_URL_SELECT_REPORT_RESULT_LIST).post(body).build();
                    // Replacing the map before sending keeps the second response from mixing with
                    // the first.
                    hashMapBundle = new HashMap<>();
                    new HttpAsyncAdapter(request, hashMapBundle, viewGroup, localHandler);
                }
            }
        };


        RequestBody body = new FormBody.Builder()
                .add("birth_date", application.customer.strCustomerBirthDate)
                .add("phone_number", application.customer.strCustomerPhoneNumber)
                .add("name", application.customer.strCustomerName)
                .build();

        // The first lookup goes to select_report_result_list.jsp on UserDefine.SERVER_URL().
        Request request = new Request.Builder().url(UserDefine.SERVER_URL() + "select_report_result_list.jsp").post(body).build();
        hashMapBundle = new HashMap<>();
        new HttpAsyncAdapter(request, hashMapBundle, viewGroup, localHandler);
    }

    @SuppressLint("HandlerLeak")
    private void downloadReportItem() {
        // The handler processes the response for report nReportCount, then calls
        // downloadReportItem again for the next report. This loops until every downloaded report
        // has been handled.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Number of item rows in the response. Values below 1 mean no items.
                nReportItemRowCount = formatAdapter.getIntFromObject(hashMapBundle.get("result"));

                // Items are kept only when the report's status equals the string form of 1. Any
                // other status, or an empty response, adds a null placeholder.
                if(nReportItemRowCount >= 1 &&
                        aReportDownload.get(nReportCount).strReportStatus.equals(formatAdapter.intToString(1))) {
                    ArrayList<HashMap<String, Object>> array = (ArrayList<HashMap<String, Object>>)hashMapBundle.get("report");

                    ArrayList<ReportItem> arrayReportItem = new ArrayList<>();

                    for(HashMap<String, Object> oHashMap : array) {
                        // Skips rows where both measure and report_measure are empty.
                        if(formatAdapter.getStringFromObject(oHashMap.get("measure")).length() <= 0 &&
                                formatAdapter.getStringFromObject(oHashMap.get("report_measure")).length() <= 0)
                            continue;

                        // Copy the alternate server keys onto the report_* keys when present
                        if(oHashMap.containsKey("level_cd"))
                            oHashMap.put("report_level_cd", oHashMap.get("level_cd"));
                        if(oHashMap.containsKey("category_large"))
                            oHashMap.put("report_category_large", oHashMap.get("category_large"));
                        if(oHashMap.containsKey("category_medium"))
                            oHashMap.put("report_category_medium", oHashMap.get("category_medium"));
                        if(oHashMap.containsKey("category_small"))
                            oHashMap.put("report_category_small", oHashMap.get("category_small"));
                        if(oHashMap.containsKey("measure"))
                            oHashMap.put("report_measure", oHashMap.get("measure"));
                        if(oHashMap.containsKey("measure_old"))
                            oHashMap.put("report_measure_old", oHashMap.get("measure_old"));
                        if(oHashMap.containsKey("quantity"))
                            oHashMap.put("report_quantity", oHashMap.get("quantity"));
                        if(oHashMap.containsKey("reference"))
                            oHashMap.put("report_reference", oHashMap.get("reference"));
                        if(oHashMap.containsKey("reference_min"))
                            oHashMap.put("report_reference_min", oHashMap.get("reference_min"));
                        if(oHashMap.containsKey("reference_max"))
                            oHashMap.put("report_reference_max", oHashMap.get("reference_max"));
                        if(oHashMap.containsKey("result_decision"))
                            oHashMap.put("report_result_decision", oHashMap.get("result_decision"));
                        if(oHashMap.containsKey("image_url"))
                            oHashMap.put("report_image_url", oHashMap.get("image_url"));
                        if(oHashMap.containsKey("std_item_cd"))
                            oHashMap.put("report_category_code", oHashMap.get("std_item_cd"));

                        // The image URL passes through changeUrlForCannotConnectSSL before it is
                        // stored on the item.
                        ReportItem oReportItem = new ReportItem(
                                formatAdapter.getStringFromObject(oHashMap.get("report_identifier")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_level_cd")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_category_large")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_category_medium")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_category_small")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_measure")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_measure_old")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_quantity")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_reference")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_reference_min")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_reference_max")),
                                formatAdapter.getStringFromObject(oHashMap.get("report_result_decision")),
                                formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(oHashMap.get("report_image_url"))),
                                formatAdapter.getStringFromObject(oHashMap.get("report_category_code"))
                        );

                        // URLs of 5 characters or fewer are treated as absent. For example,
                        // "a.pdf" is skipped but "x/a.pdf" is kept.
                        if(oReportItem.strReportImageURL.length() > 5) {
                            String strExtension = utilAdapter.getFileExtension(oReportItem.strReportImageURL).toLowerCase();
                            // The extension is lower-cased first, so "TIFF" and "PDF" also match.
                            // Other image types are not queued.
                            if(strExtension.equals("tiff") || strExtension.equals("pdf"))
                                aReportImageUrl.add(oReportItem.strReportImageURL);
                        }

                        arrayReportItem.add(oReportItem);
                    }

                    // Adding exactly one entry per report, list or null, keeps
                    // aArrayReportItemDownload index-aligned with aReportDownload for
                    // InsertReportItemAsync.
                    aArrayReportItemDownload.add(arrayReportItem);
                }
                else
                    aArrayReportItemDownload.add(null);

                // Advances after each response. The report is not retried when its item request
                // yields no rows.
                nReportCount++;

                // Clears the event card flag and commits application state after each report.
                application.bEventCardShow = false;
                application.onCommit();

                downloadReportItem();
            }
        };

        // Once every report has had its item request, the loop ends and queued images are
        // downloaded.
        if(nReportCount == aReportDownload.size()) {
            downloadReportImage();
        }
        else {
            // The request also carries the report's registration identifier, so only that report's
            // items come back.
            RequestBody body = new FormBody.Builder()
                    .add("birth_date", application.customer.strCustomerBirthDate)
                    .add("phone_number", application.customer.strCustomerPhoneNumber)
                    .add("name", application.customer.strCustomerName)
                    .add("identifier", aReportDownload.get(nReportCount).strRegistIdentifier)
                    .build();

            Request request;
            // The endpoint suffix depends on the report URL: .do when it contains "mcbiz2",
            // otherwise .jsp. In both cases it is appended after a "/" to the rewritten report
            // URL.
            if(aReportDownload.get(nReportCount).strReportURL.contains("mcbiz2"))
                request = new Request.Builder().url(formatAdapter.changeUrlForCannotConnectSSL(aReportDownload.get(nReportCount).strReportURL + "/") + "download_report_result.do").post(body).build();
            else
                request = new Request.Builder().url(formatAdapter.changeUrlForCannotConnectSSL(aReportDownload.get(nReportCount).strReportURL + "/") + "download_report_result.jsp").post(body).build();

            hashMapBundle = new HashMap<>();
            new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
        }
    }

    @SuppressLint("HandlerLeak")
    private void downloadReportImage() {

        // DownloadReportImage sends a message whose what decides whether to advance to the next
        // URL or retry the current one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The what of the message is 1 when the file exists after the task, otherwise -1.
                int nResult = formatAdapter.getIntFromObject(msg.what);

                // Results 0 and 1 count as success and move to the next image.
                if(nResult == 1 || nResult == 0 ) {
                    nReportImageDownloadCount++;
                }
                else {
                    // For example, a URL that fails twice is tried twice. The first -1 only clears
                    // the flag, so the same index is retried. The second -1 resets the flag and
                    // advances.
                    if(bReportImageDownloadFailFirst)
                        bReportImageDownloadFailFirst = false;
                    else {
                        bReportImageDownloadFailFirst = true;
                        nReportImageDownloadCount++;
                    }
                }


                // The recursion ends when the count reaches the list size.
                downloadReportImage();
            }
        };

        // With no queued URLs this branch runs at once and the report stage finishes immediately.
        if(nReportImageDownloadCount == aReportImageUrl.size()) {
            circularProgressViewReport.setIndeterminate(false);
            startAnimationThreadStuff(circularProgressViewReport, 0);
        }
        else
            new DownloadReportImage(aReportImageUrl.get(nReportImageDownloadCount)).execute();
    }

    private void convertTiffToPdf() {
        // Walks aReportImageSavePath with the same two-attempt rule as image downloads, converting
        // TIFF files to PDF.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int nResult = formatAdapter.getIntFromObject(msg.what);

                if(nResult == 1 || nResult == 0) {
                    nReportImageConvertCount++;
                }
                else {
                    if(bReportImageConvertFailFirst) {
                        bReportImageConvertFailFirst = false;
                    }
                    else {
                        bReportImageConvertFailFirst = true;
                        nReportImageConvertCount++;
                    }
                }


                convertTiffToPdf();
            }
        };

        // When every path has been handled, the report progress view gets its fill animation.
        if(nReportImageConvertCount == aReportImageSavePath.size()) {
            circularProgressViewReport.setIndeterminate(false);
            startAnimationThreadStuff(circularProgressViewReport, 0);
        }
        else {
            // Only an extension of exactly "tiff" is converted. This comparison is case-sensitive,
            // unlike the one in downloadReportItem.
            String strExtension = utilAdapter.getFileExtension(aReportImageSavePath.get(nReportImageConvertCount));

            if(strExtension.equals("tiff"))
                new TiffToPdf(aReportImageSavePath.get(nReportImageConvertCount)).execute();
            else {
                // Non-TIFF paths are skipped synchronously, without a task or a message.
                nReportImageConvertCount++;
                convertTiffToPdf();
            }
        }
    }

    private void selectHospital() {
        // Starts the hospital stage spinner while local hospitals are read and remote ones
        // fetched.
        circularProgressViewHospital.startAnimation();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // nReportCount still equals the report count from the item loop, so it must go
                // back to 0 before the hospital loop reuses it.
                nReportCount = 0;

                downloadHospital();
            }
        };

        // Reads one stored hospital per local report into aHospitalSelect, off the main thread.
        new SelectHospitalAsync().execute();
    }

    @SuppressLint("HandlerLeak")
    private void downloadHospital() {
        // Handles the hospital response for report nReportCount, then requests the next one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // An empty result string means no hospital was returned, so nothing is added for
                // this report.
                if(!formatAdapter.getStringFromObject(hashMapBundle.get("result")).equals(""))
                    aHospitalDownload.add(new Hospital(
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(aReportDownload.get(nReportCount).strHospitalIdentifier)),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("name"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("phone_main"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("phone_reserve"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("phone_consult"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("reserve_counsel"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("result_counsel"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("info_msg"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("address"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("address_detail"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("center_image_introduce"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("center_image_map"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("center_image_contacts"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("pdf_enable"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("pdf_image_title"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("pdf_image_header"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("pdf_image_footer"))),
                            formatAdapter.changeUrlForCannotConnectSSL(formatAdapter.getStringFromObject(hashMapBundle.get("last_update_date")))
                    ));

                // Advances whether or not a hospital was added.
                nReportCount++;

                downloadHospital();
            }
        };

        // After the last report, the downloaded and stored hospitals are compared before the
        // hospital view fills.
        if(nReportCount == aReportDownload.size()) {
            bHospitalEquals = compareHospital(aHospitalSelect, aHospitalDownload);
            circularProgressViewHospital.setIndeterminate(false);
            startAnimationThreadStuff(circularProgressViewHospital, 0);
        }
        else {
            // Each request sends only the report's hospital identifier. Reports that share a
            // hospital request it again.
            RequestBody body = new FormBody.Builder()
                    .add("identifier", aReportDownload.get(nReportCount).strHospitalIdentifier)
                    .build();

            Request request;
            // Reports whose URL contains "mcbiz2" use a fixed .do endpoint. Others use
            // select_hospital.jsp on the main server.
            if(aReportDownload.get(nReportCount).strReportURL.contains("mcbiz2"))
                request = new Request.Builder().url("https://server.example/app/select_hospital.do").post(body).build();
            else
                request = new Request.Builder().url(UserDefine.SERVER_URL() + "select_hospital.jsp").post(body).build();

            hashMapBundle = new HashMap<>();
            new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
        }
    }

    /**
     * Returns true when both lists hold hospitals with equal getAll() values after each is sorted
     * by numeric identifier.
     */
    public boolean compareHospital(ArrayList<Hospital> a1, ArrayList<Hospital> a2) {
        // The lists are cloned so sorting leaves the caller's lists in their original order.
        ArrayList<Hospital> aCompare1 = (ArrayList<Hospital>)a1.clone();
        ArrayList<Hospital> aCompare2 = (ArrayList<Hospital>)a2.clone();

        // Identifiers are compared as integers, so "3" sorts before "12". Collections.sort is
        // stable, so equal identifiers keep their original order.
        Collections.sort(aCompare1, new Comparator<Hospital>() {
            @Override
            public int compare(Hospital o1, Hospital o2) {
                return formatAdapter.stringToInteger(o1.strHospitalIdentifier) < formatAdapter.stringToInteger(o2.strHospitalIdentifier) ? -1 :
                        formatAdapter.stringToInteger(o1.strHospitalIdentifier) > formatAdapter.stringToInteger(o2.strHospitalIdentifier) ? 1 : 0;
            }
        });

        Collections.sort(aCompare2, new Comparator<Hospital>() {
            @Override
            public int compare(Hospital o1, Hospital o2) {
                return formatAdapter.stringToInteger(o1.strHospitalIdentifier) < formatAdapter.stringToInteger(o2.strHospitalIdentifier) ? -1 :
                        formatAdapter.stringToInteger(o1.strHospitalIdentifier) > formatAdapter.stringToInteger(o2.strHospitalIdentifier) ? 1 : 0;
            }
        });

        // Lists of different sizes are unequal without any item comparison.
        if(aCompare1.size() == aCompare2.size()) {
            for(int i = 0; i < aCompare1.size(); i++)
                if(!aCompare1.get(i).getAll().equals(aCompare2.get(i).getAll()))
                    return false;

            return true;
        }
        else
            return false;
    }

    private void insertData() {
        // Spins the insert view while reports, items, confirmations and hospitals are written.
        circularProgressViewInsert.startAnimation();

        // insertReportList only starts an AsyncTask, so it returns before anything is stored.
        insertReportList();

        nReportCountForConfirm++;
    }

    private void insertReportList() {
        // Report rows must be inserted before their items, so the item insert starts from this
        // task's completion message.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                insertReportItem();
            }
        };

        // Stores every downloaded report off the main thread.
        new InsertReportListAsync().execute();
    }

    private void insertReportItem() {
        // Confirmation needs aStrReportConfirm, which InsertReportItemAsync fills, so it runs only
        // after this task finishes.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                confirmReportDownload();
            }
        };

        new InsertReportItemAsync().execute();
    }

    private void confirmReportDownload() {
        // Confirmations are sent only in release mode and only when some report's items were
        // stored and marked complete. Otherwise the chain skips straight to the hospital decision.
        if(aStrReportConfirm.size() > 0 && Application.bReleaseMode)
            getIMEI();
        else {
            // When downloaded hospitals match stored ones, no hospital insert or image download is
            // done.
            if(!bHospitalEquals) {
                insertHospital();
            }
            else {
                circularProgressViewInsert.setIndeterminate(false);
                startAnimationThreadStuff(circularProgressViewInsert, 0);
            }
        }
    }

    private void getIMEI() {
        // The handler runs once application.getIMEI reports back, then starts confirmations using
        // application.strIMEI.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String strDeviceId = application.strIMEI;

                sendConfirmToServer(strDeviceId);
            }
        };

        application.getIMEI(handler);
    }

    private void sendConfirmToServer(final String _strIMEI) {
        // Each response advances to the next identifier whatever its result, so a failed
        // confirmation is not retried.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                nConfirmCount++;

                sendConfirmToServer(_strIMEI);
            }
        };

        // After the last confirmation, the flow takes the same hospital branch as
        // confirmReportDownload.
        if(nConfirmCount == aStrReportConfirm.size()) {
            if(!bHospitalEquals) {
                insertHospital();
            }
            else {
                circularProgressViewInsert.setIndeterminate(false);
                startAnimationThreadStuff(circularProgressViewInsert, 0);
            }
        }
        else {
            // Sends the customer, report identifier and device details, with "os" set to the
            // string form of 0.
            RequestBody body = new FormBody.Builder()
                    .add("birth_date", application.customer.strCustomerBirthDate)
                    .add("phone_number", application.customer.strCustomerPhoneNumber)
                    .add("identifier", aStrReportConfirm.get(nConfirmCount))
                    .add("device_token", application.strDeviceToken)
                    .add("os_version", Build.VERSION.RELEASE)
                    .add("device_model", Build.MANUFACTURER + "_" + Build.MODEL)
                    .add("imei", _strIMEI)
                    .add("os", formatAdapter.intToString(0))
                    .build();

            Request request;
            // The URL saved alongside the identifier picks the endpoint: SERVER_NEW with .do for
            // "mcbiz2" URLs, otherwise SERVER_URL() with .jsp.
            if(aStrReportConfirmUrl.get(nConfirmCount).contains("mcbiz2"))
                request = new Request.Builder().url(UserDefine.SERVER_NEW + "confirm_report_result.do").post(body).build();
            else
                request = new Request.Builder().url(UserDefine.SERVER_URL() + "confirm_report_result.jsp").post(body).build();

            hashMapBundle = new HashMap<>();
            new HttpAsyncAdapter(request, hashMapBundle, viewGroup, handler);
        }
    }

    private void insertHospital() {
        // The images needed by the stored hospitals are fetched only after InsertHospitalAsync has
        // written them.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                downloadHospitalImage();
            }
        };

        new InsertHospitalAsync().execute();
    }

    private void downloadHospitalImage() {
        // Finishing this step fills the insert view, which leads onProgressEnd to navigate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                circularProgressViewInsert.setIndeterminate(false);
                startAnimationThreadStuff(circularProgressViewInsert, 0);
            }
        };

        // Collects PDF title, header and footer image URLs from hospitals whose pdf_enable value
        // is "1". URLs of 5 characters or fewer are ignored.
        ArrayList<String> array = new ArrayList<>();
        for(Hospital hospital : aHospitalDownload) {
            if(hospital.strHospitalPDFEnable.equals("1")) {
                if(hospital.strHospitalPDFImageTitle.length() > 5)
                    array.add(hospital.strHospitalPDFImageTitle);

                if(hospital.strHospitalPDFImageHeader.length() > 5)
                    array.add(hospital.strHospitalPDFImageHeader);

                if(hospital.strHospitalPDFImageFooter.length() > 5)
                    array.add(hospital.strHospitalPDFImageFooter);
            }
        }

        // Passing the URLs through a HashSet drops repeats from hospitals that share images, but
        // loses their order.
        Set<String> set = new HashSet<String>(array);
        ArrayList arr = new ArrayList<String>(set);

        // ImageAccessAdapter is given the handler so the chain continues when it is done.
        if(arr.size() > 0) {
            ImageAccessAdapter imageAccessAdapter = new ImageAccessAdapter(context, arr, handler);
        }
        else
            handler.sendEmptyMessage(0);
    }

    /**
     * Drives stage changes from the progress listeners. A fill that reaches 100 is reset to -1,
     * and an update ending at -1 starts the next stage for that view.
     */
    private void onProgressEnd(CircularProgressView circularProgressView, float currentProgress) {
        // 100 is the end value of a fill. Setting -1 here is the signal the -1 branch waits for.
        if(currentProgress == 100) {
            circularProgressView.setProgress(-1);
            circularProgressView.setBackgroundResource(R.drawable.image_download_finish);
        }
        else if(currentProgress == -1) {
            circularProgressView.setColor(Color.parseColor("#3e90e6"));

            // Report items start here. The report view spins until downloadReportImage fills it.
            if(circularProgressView == circularProgressViewSelect) {
                circularProgressViewReport.startAnimation();
                downloadReportItem();
            }
            else if(circularProgressView == circularProgressViewReport) {
                selectHospital();
            }
            else if(circularProgressView == circularProgressViewHospital) {
                insertData();
            }
            else if(circularProgressView == circularProgressViewInsert) {
                // The app state is reloaded from the database so the next screen sees the newly
                // inserted reports and cards.
                application.aReport = databaseAdapter.selectReportList();
                application.aCard = databaseAdapter.getCardList(application.aReport);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        moveActivity(DrawerNavigationActivity.class, true);
                        Log.i("TestPush", "DownloadActivity - 758");
                    }
                };

                handler = new Handler();
                // Navigation is delayed by 500 ms after the last view finishes.
                handler.postDelayed(runnable, 500);
            }
        }
    }

    /**
     * Fills a determinate progress view in steps of 10 every 250 ms. For example, with a maximum
     * of 100 the fill takes about 2.5 seconds. Indeterminate views only restart their spin
     * animation.
     */
    private void startAnimationThreadStuff(final CircularProgressView _circularProgressView, long delay) {
        // Stops any previous fill thread so two threads never step views at once.
        if(thread != null && thread.isAlive()) {
            thread.interrupt();
        }

        // Created on the main thread, so its posted setProgress calls run on the UI thread, where
        // view changes must happen.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fill thread runs only for determinate views. Callers set determinate first
                // so the stage can reach 100.
                if(!_circularProgressView.isIndeterminate()) {
                    _circularProgressView.setProgress(0);
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop stops at the view's maximum or when interrupted by a newer
                            // fill.
                            while(_circularProgressView.getProgress() < _circularProgressView.getMaxProgress()) {
                                if(Thread.interrupted())
                                    break;

                                // The step is posted rather than applied directly because the loop
                                // runs off the main thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        _circularProgressView.setProgress(_circularProgressView.getProgress() + 10);
                                    }
                                });
                                SystemClock.sleep(250);
                            }
                        }
                    });
                    thread.start();
                }
                // Runs for both determinate and indeterminate views.
                _circularProgressView.startAnimation();
            }
        }, delay);
    }

    /* Private Thread And Asnyc Class  */

    class SelectReportListAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Reads stored reports on a background thread. onPostExecute then signals the handler
         * field on the main thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            aReportSelect = databaseAdapter.selectReportList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Looks up a stored hospital for each local report. The list stays parallel to aReportSelect.
     */
    class SelectHospitalAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            for(Report report : aReportSelect) {
                Hospital hospital = databaseAdapter.selectHospital(report);
                aHospitalSelect.add(hospital);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Writes every downloaded report to the database and publishes the list as
     * application.aReport.
     */
    class InsertReportListAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            for(Report report : aReportDownload)
                databaseAdapter.insertReport(report);

            application.aReport = aReportDownload;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Stores each non-null item list under the report with the same index. Reports whose insert
     * and completion update both return true are queued for confirmation.
     */
    class InsertReportItemAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            int nArrayReportItemSize = aArrayReportItemDownload.size();
            for(int i = 0; i < nArrayReportItemSize; i++)
                if(aArrayReportItemDownload.get(i) != null && databaseAdapter.insertReportItem(aReportDownload.get(i).strRegistIdentifier, aArrayReportItemDownload.get(i), aArrayReportItemDownload.get(i).size()))
                    if(databaseAdapter.updateReportDownloadComplete(aReportDownload.get(i).strRegistIdentifier)) {
                        aStrReportConfirm.add(aReportDownload.get(i).strRegistIdentifier);
                        aStrReportConfirmUrl.add(aReportDownload.get(i).strReportURL);
                    }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Removes duplicate hospitals, as judged by Hospital's equals and hashCode, before inserting.
     * Reports that share a hospital each downloaded it.
     */
    class InsertHospitalAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            Set<Hospital> set = new HashSet<>(aHospitalDownload);
            // The field is replaced by the de-duplicated list, so downloadHospitalImage reads it
            // afterwards.
            aHospitalDownload = new ArrayList<>(set);

            for(Hospital hospital : aHospitalDownload)
                application.databaseAdapter.insertHospital(hospital);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Downloads one report image to a path derived from its URL and reports the outcome to the
     * handler field.
     */
    class DownloadReportImage extends AsyncTask<Void, Void, Void> {
        String strReportImageUrl = "";
        String strReportImageSavePath = "";
        Message message;

        /**
         * FILE_EXIST and FILE_SAVE_SUCCESS count as success in downloadReportImage. The negative
         * codes lead to a retry or a skip.
         */
        public static final int FILE_EXIST = 0;
        public static final int FILE_SAVE_SUCCESS = 1;
        public static final int FILE_SAVE_FAIL = -1;
        public static final int FILE_DOWNLOAD_FAIL = -2;

        public DownloadReportImage(String _strReportImageUrl) {
            strReportImageUrl = _strReportImageUrl;
            // The save path is computed once per URL by utilAdapter.getReportImageFilePath.
            strReportImageSavePath = utilAdapter.getReportImageFilePath(strReportImageUrl);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The message is obtained from the handler that is current when the task runs.
            message = handler.obtainMessage();

            // The parent folder is created first so FileOutputStream can open the file.
            File file = new File(utilAdapter.getFolderPath(strReportImageSavePath));
            if(!file.exists())
                file.mkdirs();

            // An existing file is not downloaded again.
            if(!utilAdapter.fileExistsAtPath(strReportImageSavePath)) {

                try {
                    UserDefine.LOG("DownloadReportImage", "Start");
                    UserDefine.LOG("Path", strReportImageSavePath);

                    // The stored item URL is appended to UserDefine.SERVER_REPORT_IMAGE_URL.
                    URL url = new URL(UserDefine.SERVER_REPORT_IMAGE_URL + strReportImageUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    UserDefine.LOG("URL", url.toString());

                    int nFileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(strReportImageSavePath);

                    byte data[] = new byte[1024];
                    long nTotal = 0;
                    int count;

                    // Copies in 1 KB chunks until end of stream, logging progress as a percentage
                    // of the reported content length.
                    while((count = input.read(data)) != -1) {
                        nTotal += count;
                        UserDefine.LOG("DownloadReportImage", "progress " + (int)(nTotal * 100 / nFileLength) + "%");

                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();

                    aReportImageSavePath.add(strReportImageSavePath);

                    return null;
                }
                catch(Exception e) {
                    UserDefine.LOG("DownloadReportImage", "Download Error");
                    UserDefine.LOG("Exception", e.toString());

                    // Any failure during download is caught here.
                    message.what = FILE_DOWNLOAD_FAIL;
                }
            }
            else {
                UserDefine.LOG("DownloadReportImage", "Already Exist");

                message.what = FILE_EXIST;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The final what depends only on whether the file exists now. This overrides what
            // doInBackground set, so the handler receives 1 or -1.
            if(utilAdapter.fileExistsAtPath(strReportImageSavePath)) {
                aReportImageSavePath.add(strReportImageSavePath);
                message.what = FILE_SAVE_SUCCESS;
            }
            else {
                message.what = FILE_SAVE_FAIL;
            }

            handler.sendMessage(message);
            super.onPostExecute(aVoid);
        }
    }


    /**
     * Converts one multi-page TIFF into an A4 PDF, one image per page, and reports the result to
     * the handler field.
     */
    class TiffToPdf extends AsyncTask<Void, Void, Void> {
        public static final int FILE_ALREADY_CONVERT = 0;
        public static final int FILE_CONVERT_SUCCESS = 1;
        public static final int FILE_CONVERT_FAIL = -1;
        String strTiffPath = "";
        String strPdfPath = "";
        Message message;

        public TiffToPdf(String _strTiffPath) {
            strTiffPath = _strTiffPath;

            // The PDF path is the path returned by getFilePathWithoutExtension with "pdf"
            // appended.
            strPdfPath = utilAdapter.getFilePathWithoutExtension(strTiffPath) + "pdf";

            // The message is obtained on the main thread from the handler current at construction.
            message = handler.obtainMessage();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            UserDefine.LOG("ConvertReportImage", "Start");
            UserDefine.LOG("ConvertReportImage", strTiffPath);
            UserDefine.LOG("ConvertReportImage", strPdfPath);


            File file = new File(strPdfPath);
            File file2 = new File(strPdfPath);
            // Deletes any existing PDF at the target path. The exists check below then takes the
            // already-converted branch only if the delete left a file in place.
            file2.delete();

            if(!file.exists()) {
                try {
                    File src = new File(strTiffPath);

                    TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
                    // A bounds-only decode reads the page count without loading pixels.
                    options.inJustDecodeBounds = true;
                    TiffBitmapFactory.decodeFile(src, options);

                    Document document = new Document(PageSize.A4);
                    PdfWriter.getInstance(document, new FileOutputStream(strPdfPath));
                    document.open();
                    UserDefine.LOG("ConvertReportImage", "Document Open Success");

                    int nDirCnt = options.outDirectoryCount;
                    for(int i = 0; i < nDirCnt; i++) {
                        UserDefine.LOG("ConvertReportImage", "Start Tiff Page " + i);

                        // Selects the TIFF directory, that is the page, to decode next.
                        options.inDirectoryNumber = i;
                        TiffBitmapFactory.decodeFile(src, options);
                        int imgWidth = options.outWidth;
                        int imgHeight = options.outHeight;
                        int targetWidth = (int)PageSize.A4.getWidth();
                        int nSampleSize = 1;

                        if(imgWidth > targetWidth) {
                            int nHalfWidth = imgWidth / 2;
                            while((nHalfWidth / nSampleSize > nHalfWidth))
                                nSampleSize *= 2;
                        }

                        options.inSampleSize = nSampleSize;
                        options.inJustDecodeBounds = false;


                        Bitmap pageBitmapSource = TiffBitmapFactory.decodeFile(src, options);

                        int nPdfSizeWidth = (int)PageSize.A4.getWidth();
                        // Scales each page to A4 width and keeps its aspect ratio. For example, a
                        // 1700 by 2200 page becomes 595 by 770 points.
                        int nPdfSizeHeight = (int)((float)nPdfSizeWidth / imgWidth * imgHeight);
                        Bitmap bitmapCopy = Bitmap.createScaledBitmap(pageBitmapSource, nPdfSizeWidth, nPdfSizeHeight, true);

                        UserDefine.LOG("ConvertReportImage", "Start Resize Page " + nDirCnt);

                        // createScaledBitmap can return the source itself when no resize is
                        // needed, so the source is recycled only when a new bitmap was made.
                        if (bitmapCopy != pageBitmapSource) pageBitmapSource.recycle();

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG at quality 100 gives iText encoded bytes it can build an Image from.
                        bitmapCopy.compress(Bitmap.CompressFormat.PNG, 100, stream);

                        Image image = Image.getInstance(stream.toByteArray());
                        document.add(image);

                        UserDefine.LOG("ConvertReportImage", "Success Tiff Page " + nDirCnt);

                        bitmapCopy.recycle();
                    }

                    // Closing the document writes the finished PDF to the output file.
                    document.close();
                    UserDefine.LOG("ConvertReportImage", "Document Close Success");


                } catch(Exception e) {
                    e.printStackTrace();
                    UserDefine.LOG("Exception", e.toString());

                    // Any failure while decoding or writing marks the conversion as failed.
                    message.what = -1;
                }
            }
            else {
                UserDefine.LOG("ConvertReportImage", "File Already Convert");
                message.what = FILE_ALREADY_CONVERT;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // As in DownloadReportImage, the final what depends only on whether the PDF exists, so
            // the handler sees 1 or -1.
            if(utilAdapter.fileExistsAtPath(strPdfPath)) {
                message.what = FILE_CONVERT_SUCCESS;
            }
            else
                message.what = FILE_CONVERT_FAIL;

            handler.sendMessage(message);
            super.onPostExecute(aVoid);
        }
    }
}
