/*
 * Shows eight toggle buttons as a checkup-type filter, starting from the int array extra "CHECK",
 * and writes the result to the local search inner fragment held by the application. Each tap flips
 * one 0/1 flag in aCheck and restyles its button, while aCheckTemp keeps the flags as they were at
 * the start. The filter button, the search button and the relative layout all call updateMap.
 * updateMap copies the eight flags to the inner fragment and reruns its organization query only
 * when some flag changed, then closes the dialog. The system back button closes the dialog without
 * applying anything.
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

public class FindOrganizationSearchFilterDialog extends MCActivity {
    @BindView(R.id.buttonGeneralForFindOrganizationSearchFilterDialog) Button buttonGeneral;
    @BindView(R.id.buttonStomachCancerForFindOrganizationSearchFilterDialog) Button buttonStomachCancer;
    @BindView(R.id.buttonColorectalCancerForFindOrganizationSearchFilterDialog) Button buttonColorectalCancer;
    @BindView(R.id.buttonLiverCancerForFindOrganizationSearchFilterDialog) Button buttonLiverCancer;
    @BindView(R.id.buttonBreastCancerForFindOrganizationSearchFilterDialog) Button buttonBreastCancer;
    @BindView(R.id.buttonCervicalCancerForFindOrganizationSearchFilterDialog) Button buttonCervicalCancer;
    @BindView(R.id.buttonInfantForFindOrganizationSearchFilterDialog) Button buttonInfant;
    @BindView(R.id.buttonOralForFindOrganizationSearchFilterDialog) Button buttonOral;
    
    @BindColor(R.color.colorText) int nTextColorBlack;
    @BindColor(R.color.colorWhite) int nTextColorWhite;
    @BindDrawable(R.drawable.button_white_less_round) Drawable drawableWhite;
    @BindDrawable(R.drawable.button_blue_less_round_margin) Drawable drawableBlue;
    @BindDrawable(R.drawable.button_light_gray_shadow) Drawable drawableLightGray;
    @BindDrawable(R.drawable.button_deep_gray_shadow) Drawable drawableDeepGray;
    
    /**
     * Holds one 0/1 flag per button. Index i matches index i of aButton in onCreate (0 is general,
     * 7 is oral), and updateMap copies the flags out in the same order.
     */
    private ArrayList<Integer> aCheck = new ArrayList<>();
    /**
     * Holds the flags as they were when the dialog opened; isChanged compares aCheck against it.
     */
    private ArrayList<Integer> aCheckTemp = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_find_organization_search_filter);
        ButterKnife.bind(this);
    
        int[] aInt = getIntent().getIntArrayExtra("CHECK");
    
        // Without the extra, every filter starts off as one of eight zeros.
        if(aInt != null) {
            for(int nCheck : getIntent().getIntArrayExtra("CHECK")) aCheck.add(nCheck);
        } else for(int i = 0; i < 8; ++i) aCheck.add(0);
        
        // Makes a copy rather than a second reference, so later toggles on aCheck leave the
        // starting flags untouched.
        aCheckTemp = new ArrayList<>(aCheck);
    
        final ArrayList<Button> aButton = new ArrayList<>();
        aButton.add(buttonGeneral);
        aButton.add(buttonStomachCancer);
        aButton.add(buttonColorectalCancer);
        aButton.add(buttonLiverCancer);
        aButton.add(buttonBreastCancer);
        aButton.add(buttonCervicalCancer);
        aButton.add(buttonInfant);
        aButton.add(buttonOral);
    
        // Restyles only the set flags here; unset buttons keep whatever look the layout gives
        // them.
        for(int i = 0; i < aCheck.size(); ++i) {
            if(aCheck.get(i) == 1) {
                aButton.get(i).setTextColor(nTextColorWhite);
                aButton.get(i).setBackground(drawableBlue);
            }
        }
        
        // Attaches listeners in code so each one can find its button's index with indexOf. That
        // index ties the click to the matching aCheck entry.
        for(int i = 0; i < aButton.size(); ++i) {
            aButton.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClick((Button)view, aButton.indexOf((Button)view));
                }
            });
        }
    }
    
    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition(0, 0) right after finish drops the closing animation.
        finish();
        overridePendingTransition(0, 0);
    }
    
    @OnClick({R.id.buttonFilterForFindOrganizationSearchFilterDialog,
            R.id.buttonSearchForFindOrganizationSearchFilterDialog, R.id.relativeLayoutForFindOrganizationSearchFilterDialog})
    public void onClick(View view) {
        updateMap();
    }
    
    /**
     * Applies the selection. With flags [0,1,0,0,0,0,0,0] at open and only button 1 tapped,
     * isChanged sees index 1 differ, so the eight fields are set, the dialog finishes and
     * selectOrganization runs. Tapping button 1 twice restores the starting flags, so the dialog
     * just closes.
     */
    public void updateMap() {
        UserDefine.LOG(aCheckTemp + "/" + aCheck);
        
        if(isChanged()) {
            application.findOrganizationSearchLocalInnerFragment.nGeneral = aCheck.get(0);
            application.findOrganizationSearchLocalInnerFragment.nStomachCancer = aCheck.get(1);
            application.findOrganizationSearchLocalInnerFragment.nColorectalCancer = aCheck.get(2);
            application.findOrganizationSearchLocalInnerFragment.nLiverCancer = aCheck.get(3);
            application.findOrganizationSearchLocalInnerFragment.nBreastCancer = aCheck.get(4);
            application.findOrganizationSearchLocalInnerFragment.nCervicalCancer = aCheck.get(5);
            application.findOrganizationSearchLocalInnerFragment.nInfant = aCheck.get(6);
            application.findOrganizationSearchLocalInnerFragment.nOral = aCheck.get(7);
    
            // finish only schedules the close, so selectOrganization below still runs within this
            // same call.
            onBackPressed();
    
            application.findOrganizationSearchLocalInnerFragment.selectOrganization();
        } else onBackPressed();
    }
    
    /**
     * Flips the flag at nIndex between 1 and 0 and swaps the text color and background to match:
     * blue with white text for on, white with dark text for off.
     */
    private void onButtonClick(Button button, int nIndex) {
        if(aCheck.get(nIndex) == 1) {
            aCheck.set(nIndex, 0);
            button.setTextColor(nTextColorBlack);
            button.setBackground(drawableWhite);
        } else {
            aCheck.set(nIndex, 1);
            button.setTextColor(nTextColorWhite);
            button.setBackground(drawableBlue);
        }
    }
    
    /**
     * Compares every index and returns true if any flag differs from its opening value. A toggle
     * that is made and then undone counts as no change.
     */
    private boolean isChanged() {
        boolean isChanged = false;
        
        for(int i = 0; i < aCheckTemp.size(); ++i) {
            if(aCheckTemp.get(i)-aCheck.get(i) != 0) isChanged = true;
        }
    
        return isChanged;
    }
}
