/*
 * A labelled numeric input combines an edit text, an optional check box and a horizontally
 * scrolling ruler with a fixed triangular cursor. Its range, default value, title and unit come
 * either from XML attributes or, when an index attribute is set, from a DirectInsertDefault entry
 * chosen by customer gender. Scrolling the ruler converts the scroll offset into a value and
 * writes it into the edit text. Typing a value waits 1500 ms for input to settle and then
 * smooth-scrolls the ruler to it, clamped to the range. The default position is applied 500 ms
 * after construction, and getValue reads the edit text back.
 */
package com.zaldetia.mycheckup.ui.service.report.direct.object;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.FormatAdapter;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.components.UtilAdapter;
import com.zaldetia.mycheckup.objects.DirectInsertDefault;
import com.zaldetia.mycheckup.ui.custom.CustomHideHintEditText;
import com.zaldetia.mycheckup.ui.custom.CustomHorizontalScrollView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ReportDirectInsertWheelView extends RelativeLayout {

	/**
	 * Colour and dp sizes of the ruler ticks; the labelled tick is drawn twice as tall as
	 * nMarkHeightDP.
	 */
	private static final int nMarkColor = 0xff929292;
	private static final int nMarkWidthDP = 1;
	private static final int nMarkHeightDP = 3;

	/**
	 * Tick spacing in dp. Five ticks per item give 5 × 6 = 30 dp, which matches
	 * fDefaultOnePointWidthDP, so the drawn ticks, the wheel width and the scroll-to-value maths
	 * stay aligned only while the two agree.
	 */
	private float fDefaultIntervalMark = 6f;
	private float fDefaultOnePointWidthDP = 30f;
	private float fDefaultCursorWidthDP = 12f;
	private float fDefaultCursorHeightDP = 11f;

	private Context context;
	private UtilAdapter utilAdapter;
	private FormatAdapter formatAdapter;

	private CustomHideHintEditText editTextValue;
	private CustomHorizontalScrollView horizontalScrollView;
	private CheckBox checkBox;

	private TextPaint textPaintMark;
	private Paint paintMark;

	private float fDefaultValue = 50f;
	private float fMinValue = 0f;
	private float fMaxValue = 100f;

	private int nCursorColor = 0xff111111;
	private int nTextValueColor = 0xff111111;

	private String strTitle = "";
	private String strQuantity = "";
	private String strCheckBox = "";

	private boolean bCheckBoxShow = false;

	/**
	 * -1 means range and texts come from XML attributes; any other value selects a
	 * DirectInsertDefault entry.
	 */
	private int nDefaultIndex = -1;

	/**
	 * When true, each ruler item is a tenth of a unit, so one whole unit spans ten item widths.
	 */
	private boolean bFloat = false;

	/**
	 * One entry per ruler item, from min to max inclusive; in tenth mode the entries are tenths,
	 * e.g. 0..50 for a range of 0 to 5.
	 */
	private ArrayList<Integer> aItem = new ArrayList<Integer>();

	public ReportDirectInsertWheelView(Context context) {
		this(context, null);
	}

	public ReportDirectInsertWheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReportDirectInsertWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		this.utilAdapter = new UtilAdapter(context);
		this.formatAdapter = new FormatAdapter();

		initializeView(attrs);
	}

	private void initializeView(AttributeSet attrs) {

		TypedArray typedArray = null;

		if (attrs != null) {
			typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.direct_insert_wheel);
		}

		if (typedArray != null) {

			nDefaultIndex = typedArray.getInteger(0, nDefaultIndex);

			// 인덱스 기본값이 지정되기 않았을 경우
			if (nDefaultIndex == -1) {
				fMaxValue = typedArray.getFloat(2, fMaxValue);

				if (fMaxValue < fMinValue) {
					float fSwap = fMaxValue;
					fMaxValue = fMinValue;
					fMinValue = fSwap;
				}

				// Midpoint fallback used when attribute 3 is absent, e.g. 50 for the 0 to 100
				// defaults.
				fDefaultValue = (fMinValue + fMaxValue) / 2f;
				float fNewValue = typedArray.getFloat(3, fDefaultValue);
				if (fNewValue >= fMinValue && fNewValue <= fMaxValue) {
					fDefaultValue = fNewValue;
				}

				fDefaultValue = typedArray.getFloat(3, fDefaultValue);
				strTitle = typedArray.getString(6);
				strQuantity = typedArray.getString(7);
			}
			else {

				// The customer counts as a woman when the gender string equals
				// formatAdapter.intToString(2); every other gender, including an undefined one,
				// uses the man average.
				boolean bWoman = UserDefine.application.customer.strCustomerGender.equals(formatAdapter.intToString(2));
				DirectInsertDefault directInsertDefault = new DirectInsertDefault().getDefault(nDefaultIndex);

				strTitle = directInsertDefault.strCategorySmall;
				strQuantity = directInsertDefault.strQuantity;
				// On this path fMinValue keeps its initial 0, so only the maximum comes from the
				// default entry.
				fMaxValue = formatAdapter.stringToFloat(directInsertDefault.strValueMax);

				if (bWoman) {
					// 여성 평균값
					fDefaultValue = formatAdapter.stringToFloat(directInsertDefault.strAverageWoman);
				}
				else {
					// 남성 평균값, 성별 비정의 값
					fDefaultValue = formatAdapter.stringToFloat(directInsertDefault.strAverageMan);
				}
			}

			nCursorColor = typedArray.getColor(4, nCursorColor);
			nTextValueColor = typedArray.getColor(5, nTextValueColor);

			strCheckBox = typedArray.getString(8);
			bCheckBoxShow = typedArray.getBoolean(9, bCheckBoxShow);

			// The default is passed through formatFloatPosition with one decimal position,
			// matching the one-decimal text shown in the hint and the edit text.
			fDefaultValue = formatAdapter.formatFloatPosition(fDefaultValue, 1);
		}

		// Tenth mode is chosen for a nonzero minimum below 1 or a span under 10. Example: 0 to 5
		// gives 51 items labelled 0.0 to 5.0; 0 to 100 gives 101 integer items.
		if ((fMinValue < 1 && fMinValue != 0) || fMaxValue - fMinValue < 10) {
			bFloat = true;
			// The +1 makes the maximum itself an item.
			for (int nIndex = (int) (fMinValue * 10); nIndex < (int) (fMaxValue * 10) + 1; ++nIndex) {
				aItem.add(nIndex);
			}
		}
		else {
			bFloat = false;
			for (int nIndex = (int) (fMinValue); nIndex < (int) (fMaxValue) + 1; ++nIndex) {
				aItem.add(nIndex);
			}
		}

		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewMain = layoutInflater.inflate(R.layout.item_direct_insert_wheel, this, false);
		addView(viewMain);

		TextView textViewTitle = (TextView) viewMain.findViewById(R.id.textViewTitleForDirectInsertWheelItem);
		textViewTitle.setText(strTitle);

		TextView textViewQuantityTitle = (TextView) viewMain.findViewById(R.id.textViewQuantityTitleForDirectInsertWheelItem);
		textViewQuantityTitle.setText("(" + strQuantity + ")");

		TextView textViewQuantity = (TextView) findViewById(R.id.textViewQuantityForDirectInsertWheelItem);
		textViewQuantity.setText(strQuantity);
		textViewQuantity.setTextColor(nTextValueColor);

		editTextValue = (CustomHideHintEditText) findViewById(R.id.editTextValueForDirectInsertWheelItem);
		editTextValue.setTextColor(nTextValueColor);
		editTextValue.setHighlightColor(nTextValueColor);
		editTextValue.setHint(formatAdapter.floatToString(fDefaultValue, 1));
		// The hint uses the value colour at alpha 60 so it reads fainter than typed text.
		editTextValue.setHintTextColor(Color.argb(60, Color.red(nTextValueColor), Color.green(nTextValueColor), Color.blue(nTextValueColor)));

		Handler handlerEdit = new Handler();
		// A one-element array lets the anonymous listener record the latest text; it starts as the
		// formatted default.
		final String[] strEditValue = new String[] {formatAdapter.floatToString(fDefaultValue, 1)};

		editTextValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				strEditValue[0] = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				final String strPostedValue = s.toString();
				// Debounce: each edit posts a check 1500 ms later, and only the check whose text
				// still equals the latest text scrolls, so intermediate keystrokes are ignored.
				// Out-of-range input is clamped to min or max before scrolling.
				handlerEdit.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (strEditValue[0].equals(strPostedValue)) {
							float fValue = formatAdapter.stringToFloat(s.toString());
							if (fValue < fMinValue) {
								setScrollPositionFromValue(fMinValue);
							}
							else if (fValue > fMaxValue) {
								setScrollPositionFromValue(fMaxValue);
							}
							else {
								setScrollPositionFromValue(fValue);
							}
						}
					}
				}, 1500);
			}
		});

		checkBox = (CheckBox) findViewById(R.id.checkBoxForDirectInsertWheelItem);
		checkBox.setText(strCheckBox);
		if (bCheckBoxShow) {
			checkBox.setVisibility(VISIBLE);
		}
		else {
			checkBox.setVisibility(GONE);
		}

		horizontalScrollView = (CustomHorizontalScrollView) findViewById(R.id.horizontalScrollViewForDirectInsertWheelItem);
		OverScrollDecoratorHelper.setUpOverScroll(horizontalScrollView);
		horizontalScrollView.setOnScrollChangedCallback(new CustomHorizontalScrollView.OnScrollChangedCallback() {

			@Override
			public void onScroll(int x, int y) {

				float fOffSet = 0.0f;

				// Offset in value units is x divided by the pixel width of one unit. Example in
				// integer mode: x = 450 dp over 30 dp per item gives min + 15. In tenth mode one
				// unit is 300 dp, so the same x gives min + 1.5.
				if (bFloat) {
					fOffSet = (float) x / (utilAdapter.dpToPx(fDefaultOnePointWidthDP) * 10f);
				}
				else {
					fOffSet = (float) x / (utilAdapter.dpToPx(fDefaultOnePointWidthDP));
				}

				float fValue = fMinValue + fOffSet;

				// Clamps scroll positions that map outside the range before the value is shown.
				if (fValue < fMinValue) {
					fValue = fMinValue;
				}
				else if (fValue > fMaxValue) {
					fValue = fMaxValue;
				}

				if (editTextValue != null) {
					editTextValue.setText(formatAdapter.floatToString(fValue, 1));
				}
			}
		});

		paintMark = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintMark.setColor(nMarkColor);
		paintMark.setStrokeWidth(utilAdapter.dpToPx(nMarkWidthDP));

		textPaintMark = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaintMark.setTextAlign(Paint.Align.CENTER);
		textPaintMark.setColor(nMarkColor);
		textPaintMark.setTextSize(utilAdapter.dpToPx(10));

		CustomWheel customWheel = new CustomWheel(context);

		LinearLayout linearLayoutWheel = (LinearLayout) findViewById(R.id.linearLayoutWheelForDirectInsertWheelItem);
		linearLayoutWheel.addView(customWheel);

		LinearLayout.LayoutParams layoutParamsWheel = (LinearLayout.LayoutParams) linearLayoutWheel.getLayoutParams();
		// The wheel width is item count × 30 dp, matching the 30 dp each item occupies in
		// CustomWheel.onDraw.
		layoutParamsWheel.width = aItem.size() * utilAdapter.dpToPx(fDefaultOnePointWidthDP);
		linearLayoutWheel.setLayoutParams(layoutParamsWheel);

		View viewMarginLeft = (View) findViewById(R.id.viewMarginLeftForDirectInsertWheelItem);
		View viewMarginRight = (View) findViewById(R.id.viewMarginRightForDirectInsertWheelItem);

		// Side padding is 5 × 30 − 1 − 15 − 3 = 131 dp, with each term converted to pixels
		// separately. Both sides use the same width.
		int nMargin = (utilAdapter.dpToPx(fDefaultOnePointWidthDP) * 5) - utilAdapter.dpToPx(nMarkWidthDP) - utilAdapter.dpToPx(fDefaultOnePointWidthDP / 2f) - utilAdapter.dpToPx(fDefaultIntervalMark / 2f);

		ViewGroup.LayoutParams layoutParamsMarginLeft = viewMarginLeft.getLayoutParams();
		layoutParamsMarginLeft.width = nMargin;
		viewMarginLeft.setLayoutParams(layoutParamsMarginLeft);

		ViewGroup.LayoutParams layoutParamsMarginRight = viewMarginRight.getLayoutParams();
		layoutParamsMarginRight.width = nMargin;
		viewMarginRight.setLayoutParams(layoutParamsMarginRight);

		LinearLayout linearLayoutCursor = (LinearLayout) findViewById(R.id.linearLayoutCursorForDirectInsertWheelItem);

		ViewGroup.LayoutParams layoutParamsCursor = linearLayoutCursor.getLayoutParams();
		layoutParamsCursor.width = utilAdapter.dpToPx(fDefaultCursorWidthDP);
		layoutParamsCursor.height = utilAdapter.dpToPx(fDefaultCursorHeightDP);
		linearLayoutCursor.setLayoutParams(layoutParamsCursor);
		linearLayoutCursor.addView(new CustomCursor(context));

		Handler handler = new Handler();
		// Delayed rather than called directly, so the layout has time to size the wheel before the
		// initial jump to the default value.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setScrollPosition();
			}
		}, 500);
	}

	// 커서 위치를 값에 맞게 설정
	private void setScrollPosition() {
		// Same offset formula as setScrollPositionFromValue, applied to the default and jumping
		// instantly instead of animating.
		int nPosition = 0;

		if (bFloat) {
			nPosition = (int) ((fDefaultValue - fMinValue) * (utilAdapter.dpToPx(fDefaultOnePointWidthDP) * 10));
		}
		else {
			nPosition = (int) ((fDefaultValue - fMinValue) * (float) (utilAdapter.dpToPx(fDefaultOnePointWidthDP)));
		}

		horizontalScrollView.scrollTo(nPosition, 0);
	}

	// 파라메터로 넘어온 값에 따라 커서 위치 설정
	private boolean setScrollPositionFromValue(float fValue) {

		// Values outside the range are rejected with false and leave the position unchanged;
		// setValue ignores this result.
		if (fValue < fMinValue || fValue > fMaxValue) {
			return false;
		}

		int nPosition = 0;

		if (bFloat) {
			nPosition = (int) ((fValue - fMinValue) * (utilAdapter.dpToPx(fDefaultOnePointWidthDP)) * 10f);
		}
		else {
			nPosition = (int) ((fValue - fMinValue) * (float) (utilAdapter.dpToPx(fDefaultOnePointWidthDP)));
		}

		horizontalScrollView.smoothScrollTo(nPosition, 0);

		return true;
	}

	// 현재값 설정
	public void setValue(String strValue) {
		float fValue = formatAdapter.stringToFloat(strValue);
		setScrollPositionFromValue(fValue);
	}

	// 현재값 얻기
	public String getValue() {
		// Text is returned as typed or as written by scrolling, with a zero fraction removed:
		// "12.0" becomes "12", while "12.5" and "12" are unchanged.
		String strResult = editTextValue.getText().toString();

		if (strResult.contains(".")) {

			String[] aValue = strResult.split("\\.");

			// String.split drops trailing empty strings, so "12." yields one part and is returned
			// as is.
			if (aValue.length == 2) {
				int nValue = formatAdapter.stringToInteger(aValue[1]);
				if (nValue == 0) {
					strResult = aValue[0];
				}
			}
		}

		return strResult;
	}

	// 선택 버튼 체크 여부
	public boolean getChecked() {
		return checkBox.isChecked();
	}

	// 제목 얻기
	public String getTitle() {
		return strTitle;
	}

	// 수량 단위 얻기
	public String getQuantity() {
		return strQuantity;
	}

	/**
	 * Draws the ruler, which scrolls inside the horizontal scroll view under the fixed cursor.
	 */
	private class CustomWheel extends View {
		public CustomWheel(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {

			float fOffSet = 0;

			for (int nIndex : aItem) {
				// Each item draws five ticks 6 dp apart. The third tick, 12 dp in, is double
				// height and carries the item label at 26 dp down. In tenth mode the label is the
				// index divided by 10, shown with one decimal.
				for (int nCount = 0; nCount < 5; ++nCount) {
					float fStart = fOffSet + (utilAdapter.dpToPx(fDefaultIntervalMark) * nCount);
					if (nCount == 2) {
						canvas.drawLine(fStart, 0, fStart, utilAdapter.dpToPx(nMarkHeightDP) * 2, paintMark);
						String strValue = (bFloat) ? formatAdapter.doubleToString(nIndex / 10d, 1) : formatAdapter.intToString(nIndex);
						canvas.drawText(strValue, 0, strValue.length(), fStart, utilAdapter.dpToPx(26), textPaintMark);
					}
					else {
						canvas.drawLine(fStart, 0, fStart, utilAdapter.dpToPx(nMarkHeightDP), paintMark);
					}
				}
				// Advances one item width, 5 × 6 = 30 dp, keeping item n at n × 30 dp so scroll
				// offsets map linearly to values.
				fOffSet += (float) (utilAdapter.dpToPx(fDefaultIntervalMark) * 5);
			}
		}
	}

	private class CustomCursor extends View {
		public CustomCursor(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Builds a downward-pointing triangle: from the top-left corner to the bottom centre,
			// up to the top-right corner, then closed, filling the 12 × 11 dp cursor layout in the
			// cursor colour.
			Path pathCursor = new Path();
			Paint paintCursor = new Paint();

			pathCursor.reset();
			pathCursor.moveTo(0, 0);
			pathCursor.rLineTo((utilAdapter.dpToPx(fDefaultCursorWidthDP) / 2), utilAdapter.dpToPx(fDefaultCursorHeightDP));
			pathCursor.rLineTo((utilAdapter.dpToPx(fDefaultCursorWidthDP) / 2), -utilAdapter.dpToPx(fDefaultCursorHeightDP));
			pathCursor.close();

			paintCursor.setColor(nCursorColor);
			canvas.drawPath(pathCursor, paintCursor);
		}
	}
}
