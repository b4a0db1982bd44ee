/*
 * Lets the user switch eight organization filter categories on or off and sends the result back to
 * the map fragment. onCreate loads a 0/1 flag for each category from the "CHECK" int-array extra,
 * or all zeros when it is absent. It keeps a copy in aCheckTemp as the starting state and paints
 * the selected buttons blue. Each button toggles its own flag in aCheck by its position in the
 * button list, so that list order must match the flag order. Any of the three bound views leads to
 * updateMap, which writes the flags into application.findOrganizationMapFragment and reloads its
 * list only when they differ from the starting state.
 */
package com.zaldetia.mycheckup.ui.service.find_organization;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.ui.core.MCActivity;

import java.util.ArrayList;

public class FindOrganizationMapFilterDialog extends MCActivity {
    // COLOR
    @BindColor(R.color.colorText) int nTextColorBlack;
    @BindColor(R.color.colorWhite) int nTextColorWhite;
    @BindDrawable(R.drawable.button_white_less_round) Drawable drawableWhite;
    @BindDrawable(R.drawable.button_blue_less_round_margin) Drawable drawableBlue;
    @BindDrawable(R.drawable.button_light_gray_shadow) Drawable drawableLightGray;
    @BindDrawable(R.drawable.button_deep_gray_shadow) Drawable drawableDeepGray;

    /**
     * Flags in the order general, stomach, colorectal, liver, breast, cervical, infant, oral,
     * matching aButton and the fields updateMap writes; 1 means selected, 0 not.
     */
    private ArrayList<Integer> aCheck = new ArrayList<>();      // 필터링 목록
    private ArrayList<Integer> aCheckTemp = new ArrayList<>();      // 임시 저장 목록 (변경 시, Map 재탐색)

    // VIEW
    @BindView(R.id.buttonGeneralForFindOrganizationFilterDialog) Button buttonGeneral;
    @BindView(R.id.buttonStomachCancerForFindOrganizationFilterDialog) Button buttonStomachCancer;
    @BindView(R.id.buttonColorectalCancerForFindOrganizationFilterDialog) Button buttonColorectalCancer;
    @BindView(R.id.buttonLiverCancerForFindOrganizationFilterDialog) Button buttonLiverCancer;
    @BindView(R.id.buttonBreastCancerForFindOrganizationFilterDialog) Button buttonBreastCancer;
    @BindView(R.id.buttonCervicalCancerForFindOrganizationFilterDialog) Button buttonCervicalCancer;
    @BindView(R.id.buttonInfantForFindOrganizationFilterDialog) Button buttonInfant;
    @BindView(R.id.buttonOralForFindOrganizationFilterDialog) Button buttonOral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_organization_map_filter);
        ButterKnife.bind(this);

        //////////
        if (getIntent().getIntArrayExtra("CHECK") != null) {
            // The extra must hold exactly eight entries: with fewer, updateMap cannot read index
            // 7, and with more, aButton.get below runs past its eight buttons.
            for (int nData: getIntent().getIntArrayExtra("CHECK"))
                aCheck.add(nData);
        } else {
            for (int i=0; i<8; i++)
                aCheck.add(0);
        }
        // A separate copy, so toggling aCheck leaves this baseline untouched for isChanged.
        aCheckTemp = new ArrayList<>(aCheck);
        //////////

        // ARRAYLIST : BUTTON
        final ArrayList<Button> aButton = new ArrayList<>();
        aButton.add(buttonGeneral);
        aButton.add(buttonStomachCancer);
        aButton.add(buttonColorectalCancer);
        aButton.add(buttonLiverCancer);
        aButton.add(buttonBreastCancer);
        aButton.add(buttonCervicalCancer);
        aButton.add(buttonInfant);
        aButton.add(buttonOral);

        // Only selected buttons are repainted; unselected ones keep the look set in the layout.
        for (int i=0; i<aCheck.size(); i++) {
            if (aCheck.get(i) == 1) {
                aButton.get(i).setTextColor(nTextColorWhite);
                aButton.get(i).setBackground(drawableBlue);
            }
        }

        for (int i=0; i<aButton.size(); i++) {
            aButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's position in aButton is its flag index, e.g. buttonLiverCancer
                    // gives 3.
                    onButtonClick((Button)view, aButton.indexOf((Button)view));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Passing 0, 0 removes the closing transition animation.
        overridePendingTransition(0, 0);
    }

    // ======================================================================================= ACTION

    // 설정 값 업데이트 (뒤로가기 아닐 때)
    public void updateMap() {
        UserDefine.LOG(aCheckTemp + "/" + aCheck);
        // All eight flags are copied only when something changed; otherwise the dialog just closes
        // and no reload is started.
        if (isChanged()) {
            application.findOrganizationMapFragment.nGeneral = aCheck.get(0);
            application.findOrganizationMapFragment.nStomachCancer = aCheck.get(1);
            application.findOrganizationMapFragment.nColorectalCancer = aCheck.get(2);
            application.findOrganizationMapFragment.nLiverCancer = aCheck.get(3);
            application.findOrganizationMapFragment.nBreastCancer = aCheck.get(4);
            application.findOrganizationMapFragment.nCervicalCancer = aCheck.get(5);
            application.findOrganizationMapFragment.nInfant = aCheck.get(6);
            application.findOrganizationMapFragment.nOral = aCheck.get(7);
            // The dialog is finished first, then selectOrganizationList is called on the fragment
            // within the same click.
            onBackPressed();
            application.findOrganizationMapFragment.selectOrganizationList();
        } else {
            onBackPressed();
        }
    }

    // VIEW : ACTION
    @OnClick({
            R.id.buttonFilterForFindOrganizationFilterDialog,
            R.id.buttonSearchForFindOrganizationFilterDialog,
            R.id.relativeLayoutForFindOrganizationFilterDialog
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSearchForFindOrganizationFilterDialog:
            // Search shares the default branch, so the filter button and the background layout
            // also apply the selection.
            default:
                updateMap();
                break;
        }
    }

    // 버튼 클릭
    private void onButtonClick(Button button, int nIndex) {
        // Flips the flag and swaps the text colour and background to match the new state.
        if (aCheck.get(nIndex) == 1) {
            aCheck.set(nIndex, 0);
            button.setTextColor(nTextColorBlack);
            button.setBackground(drawableWhite);
        } else {
            aCheck.set(nIndex, 1);
            button.setTextColor(nTextColorWhite);
            button.setBackground(drawableBlue);
        }
    }

    // 버튼 변경 여부
    private boolean isChanged() {
        boolean bRet = false;
        // Returns true if any position differs, e.g. baseline [0,1,0,…] against current [0,0,0,…];
        // a flag toggled twice matches again and counts as unchanged.
        for (int i=0; i<aCheckTemp.size(); i++) {
            if (aCheckTemp.get(i) - aCheck.get(i) != 0)
                bRet = true;
        }
        return bRet;
    }
}
