/*
 * Lets the user record a checkup result as photos: they pick a hospital through a search dialog,
 * type an eight-digit exam date, and gather up to LIMIT_SELECT_PHOTO images from the camera or an
 * album picker, which are shown as pages of a ViewPager. Saving checks the hospital, the date and
 * the photo list, then runs a chain of AsyncTasks: the image paths are re-encoded to byte arrays,
 * the report, hospital and image rows are inserted, and the report and card lists on application
 * are reloaded. Each step puts a new Handler in the shared handler field before it executes its
 * task, and the task's onPostExecute posts to that handler, which starts the next step. With a
 * REPORT_MODIFY argument, the existing report is loaded and its images are written to temporary
 * files so they join the same path list, and saving replaces the old rows.
 */
package com.zaldetia.mycheckup.ui.service.report.direct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.PermissionAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Card;
import com.zaldetia.mycheckup.objects.Hospital;
import com.zaldetia.mycheckup.objects.Report;
import com.zaldetia.mycheckup.objects.ReportItem;
import com.zaldetia.mycheckup.objects.ReportItemGroup;
import com.zaldetia.mycheckup.objects.ReportResult;
import com.zaldetia.mycheckup.ui.DrawerNavigationActivity;
import com.zaldetia.mycheckup.ui.core.MCFragment;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.custom.CustomListDialog;
import com.zaldetia.mycheckup.ui.main.MainFragment;
import com.zaldetia.mycheckup.ui.service.report.ReportManageFragment;
import com.github.airk.tool.sobitmap.Callback;
import com.github.airk.tool.sobitmap.HuntException;
import com.github.airk.tool.sobitmap.Options;
import com.github.airk.tool.sobitmap.SoBitmap;
import com.gun0912.tedpermission.PermissionListener;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.define.Define;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ReportDirectInsertPhotoFragment extends MCFragment {

    /**
     * Set only in edit mode, from the REPORT_MODIFY argument; its registration identifier names
     * the rows to delete on save and prefixes the temporary image files.
     */
    private Card card;
    @BindView(R.id.editTextHospitalForReportDirectInsertPhotoFragment)
    CustomHideHintEditText editTextHospital;
    @BindView(R.id.editTextDateForReportDirectInsertPhotoFragment)
    CustomHideHintEditText editTextDate;
    @BindView(R.id.viewPagerForReportDirectInsertPhotoFragment)
    ViewPager viewPager;
    @BindView(R.id.scrollViewForReportDirectInsertPhotoFragment)
    ScrollView scrollView;
    @BindView(R.id.linearLayoutPhotoForReportDirectInsertPhotoFragment)
    LinearLayout linearLayoutPhoto;
    @BindColor(R.color.colorBackground)
    int colorBackground;

    /**
     * Target of the next camera capture: fileImage is the file and uriImageFile its FileProvider
     * Uri handed to the camera app, both set right before the camera is launched.
     */
    private Uri uriImageFile;
    private File fileImage;
    /**
     * Caps both the album picker count and the pager; once this many photos are chosen, the
     * trailing add tile disappears.
     */
    private final int LIMIT_SELECT_PHOTO = 30;
    /**
     * Paths of the chosen images in page order; this list drives the pager and is the only source
     * the saved bytes are built from.
     */
    private ArrayList<String> aStrImagePath;
    /**
     * Encoded image bytes; setViewPager empties it and BitmapToByteAsync refills it from
     * aStrImagePath just before insertion, so its size matching aStrImagePath means the conversion
     * finished.
     */
    private ArrayList<byte[]> aByteBitmap;

    private MyPagerAdapter myPagerAdapter;

    /**
     * Filled only from the search dialog result, or from the loaded report in edit mode;
     * checkHospital compares the typed text with its name and identifier.
     */
    private Hospital hospitalInsert = new Hospital();
    private Report reportInsert = new Report();
    /**
     * reportResult is written by SelectReportResultAsync; bResult is set true only when the
     * report, hospital and image inserts all succeed.
     */
    private ReportResult reportResult;
    private boolean bResult = false;
    /**
     * Sizes of application.aReport and aCard taken right after a successful insert; the reload
     * loop compares the reloaded lists against them.
     */
    private int nReportCount, nCardCount;

    /**
     * When true, saving deletes the card's existing report rows and reuses its identifier.
     */
    private boolean bModify = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setOnBackPressed();
        View v = inflater.inflate(R.layout.fragment_service_report_direct_insert_photo, container, false);
        ButterKnife.bind(this, v);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // Both lists must exist before setViewPager runs, because the adapter reads the size of
        // aStrImagePath.
        aStrImagePath = new ArrayList<>();
        aByteBitmap = new ArrayList<>();

        editTextHospital.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter triggers the search, so one press opens one dialog;
                // returning false lets the key event continue to its default handling.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    onSearchClick();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextHospital.getWindowToken(), 0);
                    return false;
                }
                return false;
            }
        });
        editTextHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so editing the text after picking a hospital marks it
                // invalid again until the search is used.
                checkHospital(s);
            }
            @Override
            public void afterTextChanged(Editable s) {}


        });
        editTextDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is 0 when characters were only added, which is what enables the partial
                // checks at four and six digits.
                checkReportDate(s, before);
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Tapping the photo area closes the keyboard that either edit text may have opened.
        linearLayoutPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextHospital.getWindowToken(), 0);
            }
        });

        // With no paths yet, the pager shows a single add tile.
        setViewPager();

        if (!application.bIntroDirectInsertPhoto)   { showIntro(4);   }

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Edit mode starts here, after onCreateView has bound the views, because setModify fills
        // the edit texts and rebuilds the pager.
        if (getStringArgument("REPORT_MODIFY") != null) {   setModify();    }
    }

    @Override
    public void onBackPressed() {
        // Tag 210 returns to ReportManageFragment and passes this fragment's tags for its own back
        // navigation; any other tag returns to MainFragment.
        if (getFragmentTag() == 210)   {
            fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new ReportManageFragment()).setBackwardTag(getFragmentTag()).setBackwardBaseTag(getFragmentTagBase());
        }   else    { fragmentAdapter = new DrawerNavigationActivity.FragmentAdapter().setFragment(new MainFragment());   }
        moveFragment(fragmentAdapter.getFragment(), false);
    }

    @OnClick(R.id.buttonBackForReportDirectInsertPhotoFragment)
    public void onBackClick() { onBackPressed();  }

    @OnClick(R.id.imageButtonSearchForReportDirectInsertPhotoFragment)
    public void onSearchClick() {
        // Spaces are stripped from the query; the dialog answers through onActivityResult with
        // request code 124.
        if (editTextHospital.getText().length() >= 2) {
            showPopupDialog(SearchHospitalDialog.class, 124, "name", editTextHospital.getText().toString().replaceAll(" ", ""));
        }   else    { application.showToast("최소 두글자 이상 입력해 주세요.", false);   }
    }

    @OnClick(R.id.buttonInsertForReportDirectInsertPhotoFragment)
    public void onInsertClick() {
        UserDefine.LOG_TEST(aByteBitmap.size() + "/" + aStrImagePath.size());
        // checkHospital is rerun here so a hospital field that was never edited still gets
        // checked.
        checkHospital(editTextHospital.getText());
        if (editTextHospital.getError() != null) {
            application.showToast("병원 검색을 이용하여 선택하여 주세요.", true);
            editTextHospital.setError("병원 검색을 이용하여 선택하여 주세요.");
            editTextHospital.requestFocus();
            return;
        }
        // An eight-digit text is passed before 0 to run the full check; any other length is passed
        // 1 and lands in the error branch, e.g. "198501" has length 6, is not eight, and so sets
        // the error.
        checkReportDate(editTextDate.getText(), editTextDate.getText().length() == 8 ? 0 : 1);
        if (editTextDate.getError() != null) {
            application.showToast("검진 일자를 정확히 입력해 주시기 바랍니다.", true);
            editTextDate.requestFocus();
            return;
        }
        // At least one photo is required; the add tile does not count.
        if (aStrImagePath.size() == 0)  { application.showToast("선택된 사진이 존재하지 않습니다.", true);    return; }

        // The dialog cannot be dismissed by tapping outside, so the user must choose; only the
        // positive button starts the save chain.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("검진결과 직접입력").setMessage("직접 입력한 검진결과를 저장합니다.").setCancelable(false)
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {}
                })
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {   getBitmapByteArray();    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On result code 1000 the chosen hospital is stored, and setText fires the text watcher,
        // which now sees a matching name and clears the error when org_cd is not empty.
        if (requestCode == 124)   {
            if (resultCode == 1000) {
                hospitalInsert.strHospitalIdentifier    = data.getStringExtra("org_cd");
                hospitalInsert.strHospitalName          = data.getStringExtra("name");
                hospitalInsert.strHospitalAddress       = data.getStringExtra("address");
                editTextHospital.setText(hospitalInsert.strHospitalName);
            }
        }   else if (requestCode == 285) {
            if (resultCode == Activity.RESULT_OK)    {
                application.showCustomProgressDialog(context);
                // The picker returns the whole selection, which replaces the list instead of
                // adding to it; startAlbum handed it the current paths. setViewPager closes the
                // progress dialog opened just above.
                aStrImagePath = data.getStringArrayListExtra(Define.INTENT_PATH);
                setViewPager();
            }
        }   else if (requestCode == 284)  {
            if (resultCode == Activity.RESULT_OK)    {
                // A capture adds one path to the end of the list, after any photos already chosen.
                application.showCustomProgressDialog(context);
                // fileImage was set just before the camera was launched and is where the capture
                // was written (uriImageFile is its content Uri, whose path is no file path).
                aStrImagePath.add(fileImage.getPath());
                setViewPager();
            }
        }
    }

    private void setModify() {
        // The progress dialog stays up until the loaded report has been written out and the pager
        // rebuilt in handleMessage.
        application.showCustomProgressDialog(context);
        bModify = true;
        card = Card.getCardForRegistIdentifier(application.aCard, getStringArgument("REPORT_MODIFY"));
        handler = new Handler()   {
            @Override
            public void handleMessage(Message msg) {
                // hospitalInsert is set before the text so that the watcher's checkHospital finds
                // a matching name and accepts it.
                hospitalInsert = reportResult.hospital;
                editTextHospital.setText(reportResult.hospital.strHospitalName);
                editTextDate.setText(reportResult.strReportDate);
                // Image bytes are collected in group order and then item order, which becomes the
                // page order.
                for (ReportItemGroup itemGroup : reportResult.aReportItemGroup)    {
                    for (ReportItem item : itemGroup.aReportItem)   { aByteBitmap.add(item.aByteImageData); }
                }
                // Each image is written to the temp folder as registId_reportId_index.jpeg so that
                // it can be shown and re-read by path like a picked photo; selectReportAndCard
                // later deletes these files by the same folder prefix.
                String fileDirectory = utilAdapter.getImageTempFolderPath(context);
                File fileDirectoryFile = new File(fileDirectory + "/");
                if (!fileDirectoryFile.exists())    { fileDirectoryFile.mkdirs(); }
                for (int i = 0; i < aByteBitmap.size(); i = i + 1)    {
                    String fileName = card.strRegistIdentifier + "_" + reportResult.strReportIdentifier + "_" + i + ".jpeg";
                    File _file = new File(fileDirectory + "/" + fileName);
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(_file));
                        bos.write(aByteBitmap.get(i));
                        bos.flush();
                        bos.close();
                        // The path is recorded only after the bytes are written; a failed write is
                        // just logged and that image is left out.
                        aStrImagePath.add(_file.getAbsolutePath());
                    }   catch (Exception e) { UserDefine.LOG_TEST(e.toString());    }
                }
                // setViewPager empties aByteBitmap again, and the bytes are rebuilt from these
                // files when saving.
                setViewPager();
                application.dismissCustomProgressDialog();
            }
        };
        new SelectReportResultAsync(context, card).execute();
    }

    private void checkHospital(CharSequence s)  {
        String errorMessage = null;
        String hospitalText = s.toString();
        // Invalid when shorter than three characters, when the text differs from the selected
        // hospital's name, or when no identifier has been selected; e.g. picking a hospital and
        // then adding one character makes the names differ.
        if (hospitalText.length() < 3) {    errorMessage = "최소 두글자 이상 입력후 검색해 주세요.";  }
        else if (!hospitalText.equals(hospitalInsert.strHospitalName) || hospitalInsert.strHospitalIdentifier.equals("")) { errorMessage = "병원 검색 후 선택하여 주세요."; }
        editTextHospital.setError(errorMessage);
    }
    private void checkReportDate(CharSequence s, int before)  {
        boolean bDateCheck = true;
        // Four digits: the year must lie between 1900 and utilAdapter.getCurrentDate(1) read as an
        // integer.
        if (s.toString().length() == 4 && before == 0) {
            if (formatAdapter.stringToInteger(s.toString()) < 1900 ||
                    formatAdapter.stringToInteger(s.toString()) > formatAdapter.stringToInteger(utilAdapter.getCurrentDate(1))) { bDateCheck = false; }
        }   else if (s.toString().length() == 6 && before == 0) {
            // Six digits: only the month is checked, e.g. "198513" has month 13 and fails.
            int rMonth = Integer.parseInt(s.toString().substring(4, 6));
            if (rMonth == 0 || rMonth > 12) { bDateCheck = false; }
        }   else if (s.toString().length() == 8 && before == 0) {
            // The Calendar is set to day 1 of the typed month so getActualMaximum gives that
            // month's length, with one subtracted because the text's month starts at 1 and
            // Calendar's at 0; e.g. "19850231" sets February 1985, whose maximum is 28, so day 31
            // fails.
            Calendar myCal = Calendar.getInstance();
            myCal.set(Integer.parseInt(s.toString().substring(0, 4)), Integer.parseInt(s.toString().substring(4, 6)) - 1, 1);
            int rDay = Integer.parseInt(s.toString().substring(6, 8));
            int rMonth = Integer.parseInt(s.toString().substring(4, 6));
            if (rMonth == 0 || rMonth > 12 || rDay == 0 || rDay > myCal.getActualMaximum(Calendar.DAY_OF_MONTH)) { bDateCheck = false; }

            // The whole date, read as an integer, must also not be after
            // utilAdapter.getCurrentDate(0).
            if (formatAdapter.stringToInteger(s.toString()) <= formatAdapter.stringToInteger(utilAdapter.getCurrentDate(0))) {
                // 날짜 입력이 끝나면 키보드를 내림
                InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextDate.getWindowToken(),0);
            }   else    { bDateCheck = false; }
        }   else if (s.toString().length() != 8) { UserDefine.LOG_TEST(s.toString().length() + "/" + s.toString()); bDateCheck = false;    }
        // Any other length, including four or six digits reached by deleting, is an error; an
        // eight-digit text with before other than 0 skips every branch and is accepted.
        if (bDateCheck == false)    {
            editTextDate.setError("형식이 올바르지 않습니다.\n(ex. 19800101)");
        }   else    { editTextDate.setError(null);  }
    }

    private void setViewPager() {
        // A new adapter is set each time instead of notifying the old one, so every page is
        // rebuilt from the current aStrImagePath.
        OverScrollDecoratorHelper.setUpOverScroll(viewPager);
        aByteBitmap = new ArrayList<>();

        myPagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        // The offscreen limit equals the page count, so every page and its loaded image stay alive
        // while swiping instead of being decoded again.
        viewPager.setOffscreenPageLimit(myPagerAdapter.getCount());
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(utilAdapter.dpToPx(10));
        viewPager.setClipToPadding(false);

        // Closes the progress dialog opened by onActivityResult or setModify before this call.
        application.dismissCustomProgressDialog();
    }

    /**
     * One ImageView page per image path, plus a trailing add tile while the count is below
     * LIMIT_SELECT_PHOTO; each page view is also its own key.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundDrawable(null);
            // No photos: the single page is the plain add tile.
            if (aStrImagePath.size() == 0)  {
                imageView.setImageResource(R.drawable.background_service_report_direct_insert_photo_image_null);
                imageView.setOnClickListener(onClickListenerAdd);
            }   else if (aStrImagePath.size() < LIMIT_SELECT_PHOTO)   {
                // Below the limit, the extra last page at position equal to the path count is the
                // grey add tile; e.g. with 3 paths, positions 0 to 2 show images and 3 adds. At
                // the limit every page is an image.
                if (position == aStrImagePath.size()) {
                    imageView.setImageResource(R.drawable.background_service_report_direct_insert_photo_image_null);
                    imageView.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    imageView.setOnClickListener(onClickListenerAdd);
                }   else    { SetImageViewBackgroundFromFilePath(aStrImagePath.get(position), imageView); }
            }   else    { SetImageViewBackgroundFromFilePath(aStrImagePath.get(position), imageView);   }
            container.addView(imageView);
            return imageView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object);  }
        @Override
        public int getCount()   {
            // Example: 0 paths give 1 page, 29 give 30, and 30 give 30 with no add tile.
            if (aStrImagePath.size() == LIMIT_SELECT_PHOTO) {   return aStrImagePath.size(); }
            else    { return aStrImagePath.size() + 1; }   }
        /**
         * instantiateItem returns the ImageView itself, so a page matches its key by identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object object)   {   return view == object;  }
    }

    /**
     * Offers camera or album; each choice is behind runtime permission checks, and a denial does
     * nothing.
     */
    View.OnClickListener onClickListenerAdd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTextHospital.getWindowToken(), 0);

            CharSequence[] items = {"촬영하기", "앨범에서 가져오기"};
            final CustomListDialog customListDialog = new CustomListDialog(context);
            customListDialog.setTitle("사진가져오기...").setCancelableCustom(true).setListItem(items)
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            customListDialog.dismiss();
                            switch (position)   {
                                case 0: {
                                    // The camera needs camera permission and then storage
                                    // permission, each checked inside the other's grant callback.
                                    new PermissionAdapter().checkCameraPermission(context, new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            new PermissionAdapter().checkStoragePermission(context, new PermissionListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                    // The file is created before launch and kept in
                                                    // fileImage, because the result for request code 284
                                                    // reads its path rather than any data from the
                                                    // returned Intent.
                                                    fileImage = utilAdapter.getOutputImageFile(1);
                                                    // The authority string must match the FileProvider
                                                    // declared for the app, or getUriForFile throws.
                                                    uriImageFile = FileProvider.getUriForFile(context, "com.zaldetia.mycheckup.fileprovider", fileImage);
                                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriImageFile);
                                                    startActivityForResult(intent, 284);
                                                }
                                                @Override
                                                public void onPermissionDenied(ArrayList<String> deniedPermissions) {  }
                                            });
                                        }
                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {  }
                                    });
                                    break;
                                }
                                case 1:  {
                                    new PermissionAdapter().checkStoragePermission(context, new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            startAlbum();
                                        }
                                        @Override
                                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {  }
                                    });
                                    break;
                                }
                                default: { break; }
                            }
                        }
                    }).show();
        }
    };

    private void startAlbum() {
        // The current paths are passed so the picker starts from them; its result under request
        // code 285 replaces aStrImagePath.
        FishBun.with(this)
                .setActionBarColor(Color.BLACK)
                .setPickerCount(LIMIT_SELECT_PHOTO)
                .setArrayPaths(aStrImagePath)
                .setRequestCode(285)
                .setCamera(true)
                .textOnImagesSelectionLimitReached("최대 30장 까지 선택 가능합니다.")
                .textOnNothingSelected("사진을 선택하여 주세요.")
                .setButtonInAlbumActiviy(true)
                .setReachLimitAutomaticClose(false)
                .startAlbum();
    }
    /**
     * Dims the view, scans the file with MediaScannerConnection to get a content Uri, then decodes
     * that Uri through SoBitmap and shows the result at full opacity. If the decode fails, the
     * view stays dimmed and empty.
     */
    public void SetImageViewBackgroundFromFilePath(String _strFilePath, final ImageView _imageView) {
        _imageView.setAlpha(0.5f);
        // The anonymous client connects in its own initializer; scanning begins only once
        // onMediaScannerConnected fires, and the connection is closed as soon as the scan reports
        // its Uri.
        new MediaScannerConnection.MediaScannerConnectionClient() {
            private MediaScannerConnection mediaScannerConnection = null;
            {    mediaScannerConnection = new MediaScannerConnection(context, this);
                mediaScannerConnection.connect();   }

            @Override public void onMediaScannerConnected() {  mediaScannerConnection.scanFile(_strFilePath, null);   }
            @Override public void onScanCompleted(String path, Uri uri) {
                mediaScannerConnection.disconnect();
                Options.FuzzyOptionsBuilder builder = new Options.FuzzyOptionsBuilder();
                builder.maxSize(1000).format(Bitmap.CompressFormat.JPEG).level(Options.QualityLevel.HIGH);
                Options options = builder.build();
                SoBitmap.getInstance(context)
                        .setDefaultOption(options)
                        .hunt(uri, new Callback()   {
                            @Override
                            public void onHunted(Bitmap bitmap, BitmapFactory.Options opts) {
                                // Landscape bitmaps are turned 90 degrees so every page is
                                // portrait; e.g. 1000 by 750 becomes 750 by 1000.
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    Matrix rotateMatrix = new Matrix();
                                    rotateMatrix.postRotate(90);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
                                }
                                UserDefine.LOG_TEST(bitmap.getWidth() + "/" + bitmap.getHeight());

                                _imageView.setImageBitmap(bitmap);
                                _imageView.setAlpha(1.0f);
                            }
                            @Override    public void onException(HuntException exc) {
                                UserDefine.LOG_TEST(exc.toString());
                            }
                        });
            }
        };
    }

    /**
     * Starts the save: every path is converted to bytes, and the handler calls insertData only
     * when aByteBitmap has one entry per path, otherwise it runs the conversion again.
     */
    public void getBitmapByteArray() {
        application.showCustomProgressDialog(context);
        handler = new Handler()  {
            @Override
            public void handleMessage(Message msg) {
                if (aByteBitmap.size() == aStrImagePath.size())  {  insertData();  }
                else    { getBitmapByteArray(); }
            }
        };
        new BitmapToByteAsync().execute();
    }
    class BitmapToByteAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset on the UI thread before the background run, so a rerun never adds to bytes
            // from an earlier pass.
            aByteBitmap = new ArrayList<>();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            for (String imageFileUri : aStrImagePath)    {
                // Each image is decoded by utilAdapter.getBitmap and stored as PNG bytes; recycle
                // frees the pixels right after, so the bitmap is not used again.
                Bitmap bitmap = utilAdapter.getBitmap(imageFileUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                aByteBitmap.add(stream.toByteArray());
                UserDefine.LOG_TEST("bitmap file size is " + utilAdapter.getBitmapByteSize(bitmap));
                bitmap.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Posts to whichever handler is current, which getBitmapByteArray installs just before
            // execute.
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * On failure the handler closes the progress dialog and leaves the form as it is; on success
     * it records the current list sizes and starts the reload loop.
     */
    private void insertData()   {
        handler = new Handler()   {
            @Override
            public void handleMessage(Message msg) {
                if (!bResult)   {
                    application.dismissCustomProgressDialog();
                    application.showToast("데이터 저장에 실패하였습니다.\n다시 시도해 주세요.", true);
                }   else {
                    application.bEventCardShow = true;
                    application.onCommit();
                    nReportCount = application.aReport.size();
                    nCardCount = application.aCard.size();
                    selectReportAndCard();
                }
            }
        };
        reportInsert = new Report();
        // The report id is the date with any dots removed followed by "03", e.g. "19850101" gives
        // "1985010103"; in edit mode InsertReportAsync swaps in the existing card's id.
        reportInsert.strRegistIdentifier = editTextDate.getText().toString().replaceAll("\\.", "") + "03";
        reportInsert.strReportDate = editTextDate.getText().toString().replaceAll("\\.", "");
        // These values are the same for every report saved from this screen.
        reportInsert.strReportKind = "3";
        reportInsert.strHospitalIdentifier = hospitalInsert.strHospitalIdentifier;
        reportInsert.strReportDownloadComplete = "1";
        reportInsert.strReportStatus = formatAdapter.intToString(1);
        new InsertReportAsync().execute();
    }
    /**
     * Reloads reports and cards until the change shows. In edit mode one reload is enough: the
     * temp files are deleted and the fragment goes back. Otherwise it repeats until both list
     * sizes differ from the counts taken after the insert.
     */
    private void selectReportAndCard() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (bModify)    {
                    application.dismissCustomProgressDialog();
                    for (String filePath : aStrImagePath)    {
                        // Only files under the temp folder are deleted, so photos that came from
                        // the camera or album stay.
                        if (filePath.startsWith(utilAdapter.getImageTempFolderPath(context)))   {
                            new File(filePath).delete(); }
                    }
                    onBackPressed();
                }   else if (nReportCount != application.aReport.size() && nCardCount != application.aCard.size())  {   application.dismissCustomProgressDialog();   onBackPressed();   }
                else    {   selectReportAndCard();    }
            }
        };
        new SelectReportAndCardAsync().execute();
    }
    class InsertReportAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() { super.onPreExecute(); }
        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ReportItem> aReportItem = new ArrayList<>();
            // Both deletes must succeed for the old id to be reused; otherwise the date-based id
            // from insertData stays.
            if (bModify)    {
                if (databaseAdapter.deleteReport(card.strRegistIdentifier) && databaseAdapter.deleteReportItem(card.strRegistIdentifier))    {
                    reportInsert.strRegistIdentifier = card.strRegistIdentifier;
                }
            }
            for (int i = 0; i < aByteBitmap.size(); i = i + 1)   {
                ReportItem reportItem = new ReportItem();
                // Items are numbered from "1" in page order, matching aByteBitmap's order.
                reportItem.strReportIdentifier = formatAdapter.intToString(i + 1);
                reportItem.aByteImageData = aByteBitmap.get(i);
                aReportItem.add(reportItem);
            }
            // && short-circuits, so a failed report insert skips the hospital and image inserts,
            // and bResult becomes true only if all three succeed.
            if (databaseAdapter.insertReport(reportInsert) && databaseAdapter.insertHospital(hospitalInsert) &&
                    databaseAdapter.insertReportItemImage(reportInsert.strRegistIdentifier, aReportItem, aReportItem.size())) { bResult = true;   }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
    class SelectReportAndCardAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() { super.onPreExecute(); }
        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces the application lists off the UI thread; the card list is derived from the
            // freshly read reports, so this order is needed.
            application.aReport = databaseAdapter.selectReportList();
            application.aCard = databaseAdapter.getCardList(application.aReport);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
    /**
     * Reads the existing result for card in the background and then hands off to the handler
     * installed by setModify.
     */
    class SelectReportResultAsync extends AsyncTask<Void, Void, Void> {
        Context context;
        Card card;
        public SelectReportResultAsync(Context _context, Card _card)  {    this.context = _context;   this.card = _card;    }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            reportResult = databaseAdapter.selectReportResult(card);
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            handler.sendEmptyMessage(0);
            super.onPostExecute(aVoid);
        }
    }
}
