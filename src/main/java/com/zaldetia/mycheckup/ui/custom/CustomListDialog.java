/*
 * Shows a dialog with an optional title, an optional message, a scrollable list and one or two
 * buttons at the bottom. The chained setters only store their settings in fields, and onCreate
 * applies them all at once, so every setter except setCancelableCustom must run before the dialog
 * is first shown. The list shows either plain strings through ListViewAdapter or country/code
 * pairs through ListViewCountryCodeAdapter, depending on which list setter ran last.
 * ButtonInformation objects carry each button's text, background and click listener into onCreate.
 */
package com.zaldetia.mycheckup.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldetia.mycheckup.R;

import java.util.ArrayList;
import java.util.List;

public class CustomListDialog extends Dialog {
    @BindView(R.id.imageButtonCancelForCustomListDialog)            ImageButton imageButtonCancel;
    @BindView(R.id.textViewTitleForCustomListDialog)                TextView textViewTitle;
    @BindView(R.id.textViewMessageForCustomListDialog)              TextView textViewMessage;
    @BindView(R.id.viewDividerForCustomListDialog)                  View viewDivider;
    @BindView(R.id.listViewForCustomListDialog)                     ListView listView;
    @BindView(R.id.linearLayoutTwoButtonForCustomListDialog)        LinearLayout linearLayoutTwoButton;
    @BindView(R.id.buttonLeftForCustomListDialog)                   Button buttonLeft;
    @BindView(R.id.buttonRightForCustomListDialog)                  Button buttonRight;
    @BindView(R.id.linearLayoutOneButtonForCustomListDialog)        LinearLayout linearLayoutOneButton;
    @BindView(R.id.buttonOneForCustomListDialog)                    Button buttonOne;

    /**
     * Kept for the adapters and for ButtonInformation, which loads its drawables through this
     * context.
     */
    private Context context;
    private boolean bImageButtonCancelGone = false;
    private String strTitle = null;
    private String strMessage = null;
    /**
     * Holds one entry per button, in the order the button setters were called; onCreate only uses
     * the list when it has exactly one or two entries.
     */
    private ArrayList<ButtonInformation> aButtonInformation;
    private View.OnClickListener onClickListenerImageButtonCancel;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ArrayList<String> aItem;
    private List<List<String>> aCountryCode = null;
    private ListViewAdapter listViewAdapter = null;
    private ListViewCountryCodeAdapter listViewCountryCodeAdapter = null;
    /**
     * Chooses which adapter onCreate builds; the last call of setListItem or setCountryCodeList
     * decides it.
     */
    private boolean bCountryCode = false;

    public CustomListDialog(Context context) {
        super(context);
        this.context = context;

        aButtonInformation                          = new ArrayList<>();
        onClickListenerImageButtonCancel            = null;
        onItemClickListener                         = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.item_custom_list_dialog);

        // Binding looks up the annotated views in the window's decor view, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        // The cancel icon is hidden outright, or given the caller's listener, or else just
        // dismisses the dialog.
        if(bImageButtonCancelGone) {
            imageButtonCancel.setVisibility(View.GONE);
        }
        else {
            if(onClickListenerImageButtonCancel != null) {
                imageButtonCancel.setOnClickListener(onClickListenerImageButtonCancel);
            }
            else {
                imageButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        // The divider is shown when either a title or a message is present.
        if(strTitle != null) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(strTitle);
            viewDivider.setVisibility(View.VISIBLE);
        }

        if(strMessage != null) {
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(strMessage);
            viewDivider.setVisibility(View.VISIBLE);
        }

        // With one entry, the single-button row replaces the two-button row. With two entries, the
        // first becomes the left button and the second the right. Any other count, such as none or
        // three from calling both button setters, matches neither branch, and both rows keep their
        // layout visibility.
        if(aButtonInformation.size() == 1) {
            linearLayoutTwoButton.setVisibility(View.GONE);
            linearLayoutOneButton.setVisibility(View.VISIBLE);

            buttonOne.setText(aButtonInformation.get(0).strText);
            buttonOne.setBackground(aButtonInformation.get(0).drawable);
            buttonOne.setOnClickListener(aButtonInformation.get(0).onClickListener);
        }
        else if(aButtonInformation.size() == 2) {
            linearLayoutOneButton.setVisibility(View.GONE);
            linearLayoutTwoButton.setVisibility(View.VISIBLE);

            buttonLeft.setText(aButtonInformation.get(0).strText);
            buttonLeft.setBackground(aButtonInformation.get(0).drawable);
            buttonLeft.setOnClickListener(aButtonInformation.get(0).onClickListener);
            buttonRight.setText(aButtonInformation.get(1).strText);
            buttonRight.setBackground(aButtonInformation.get(1).drawable);
            buttonRight.setOnClickListener(aButtonInformation.get(1).onClickListener);
        }

        // Only the adapter picked by bCountryCode is built, even if data for the other kind was
        // also given. If that data is null, the list gets no adapter.
        if(!bCountryCode) {
            if(aItem != null) {
                listViewAdapter = new ListViewAdapter(context, aItem);
                listView.setAdapter(listViewAdapter);
            }
        }
        else {
            if(aCountryCode != null) {
                listViewCountryCodeAdapter = new ListViewCountryCodeAdapter(context, aCountryCode);
                listView.setAdapter(listViewCountryCodeAdapter);
            }
        }
        if(onItemClickListener != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    public CustomListDialog setOnClickListenerImageButtonCancel(View.OnClickListener value){
        onClickListenerImageButtonCancel = value;
        return this;
    }

    /**
     * Unlike the other setters, this takes effect at once, because it calls the Dialog method
     * directly.
     */
    public CustomListDialog setCancelableCustom(boolean value) {
        setCancelable(value);
        return this;
    }

    public CustomListDialog setImageButtonCancelGone() {
        bImageButtonCancelGone = true;
        return this;
    }

    public CustomListDialog setTitle(String strTitle) {
        this.strTitle = strTitle;
        return this;
    }

    public CustomListDialog setMessage(String strMessage) {
        this.strMessage = strMessage;
        return this;
    }

    /**
     * Each call appends to the same list, so calling setButtonOne twice also produces the
     * two-button layout.
     */
    public CustomListDialog setButtonTwo(ButtonInformation buttonLeft, ButtonInformation buttonRight) {
        aButtonInformation.add(buttonLeft);
        aButtonInformation.add(buttonRight);
        return this;
    }

    public CustomListDialog setButtonOne(ButtonInformation button) {
        aButtonInformation.add(button);
        return this;
    }

    public CustomListDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Copies each item as a String. A null array or a null element throws a NullPointerException
     * here.
     */
    public CustomListDialog setListItem(CharSequence[] items) {
        bCountryCode = false;
        aItem = new ArrayList<>();
        for(CharSequence str : items) {
            aItem.add(str.toString());
        }
        return this;
    }

    /**
     * Each inner list should hold the country at index 0 and the code at index 1, which is the
     * order ListViewCountryCodeAdapter reads them in.
     */
    public CustomListDialog setCountryCodeList(List<List<String>> items) {
        bCountryCode = true;
        aCountryCode = items;
        return this;
    }

    /**
     * ButtonInformation is a non-static inner class that needs this dialog's context, so callers
     * get instances through this factory.
     */
    public ButtonInformation getButtonInformation() {
        return new ButtonInformation();
    }

    /**
     * Binds each string to a text row inflated from item_list_text.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<String> aItem;
        /**
         * Shared across calls and reassigned on every getView, so it always points at the row
         * currently being bound.
         */
        private TextView textView;

        public ListViewAdapter(Context context, ArrayList<String> data) {
            this.context = context;
            aItem = data;
        }

        @Override
        public int getCount() {
            return aItem.size() ;
        }

        @Override
        public Object getItem(int position) {
            return aItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A newly inflated row stores its TextView in the view tag. A recycled row gets it
            // back from the tag, which avoids another findViewById.
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_list_text, null);

                textView = (TextView) convertView.findViewById(R.id.textViewForListTextItem);

                convertView.setTag(textView);
            }
            else {
                textView = (TextView) convertView.getTag();
            }

            textView.setText(aItem.get(position));

            return convertView;
        }
    }

    /**
     * Binds each two-element string list to a row with a country text and a code text.
     */
    private class ListViewCountryCodeAdapter extends BaseAdapter {
        private ItemHolderCountryCode itemHolderCountryCode = null;
        private Context context;
        private List<List<String>> aCountryCode;

        public ListViewCountryCodeAdapter(Context context, List<List<String>> data) {
            this.context = context;
            aCountryCode = data;
        }

        private class ItemHolderCountryCode {
            TextView textViewCountry;
            TextView textViewCode;
        }

        @Override
        public int getCount() {
            return aCountryCode.size() ;
        }

        @Override
        public Object getItem(int position) {
            return aCountryCode.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Throws IndexOutOfBoundsException during binding if the inner list has fewer than two
            // entries.
            List<String> country = aCountryCode.get(position);

            // Uses the same tag-based holder pattern as ListViewAdapter, but with a holder object
            // for the two TextViews.
            if(convertView == null){
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_country_code, null);

                itemHolderCountryCode = new ItemHolderCountryCode();
                itemHolderCountryCode.textViewCountry = (TextView) convertView.findViewById(R.id.textViewCountryForCountryCodeItem);
                itemHolderCountryCode.textViewCode = (TextView) convertView.findViewById(R.id.textViewCodeForCountryCodeItem);

                convertView.setTag(itemHolderCountryCode);
            }
            else {
                itemHolderCountryCode = (ItemHolderCountryCode) convertView.getTag();
            }

            itemHolderCountryCode.textViewCountry.setText(country.get(0));
            itemHolderCountryCode.textViewCode.setText(country.get(1));

            return convertView;
        }
    }

    /**
     * Describes one bottom button. Without any setter calls it shows the text "Button" on the
     * light gray rounded background and has no click listener.
     */
    public class ButtonInformation{
        public View.OnClickListener onClickListener = null;
        public String strText = "Button";
        public Drawable drawable;

        public ButtonInformation() {
            // Context.getDrawable exists only from API 21, so older devices use the Resources
            // method instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getDrawable(R.drawable.button_light_gray_less_round);
            }
            else {
                drawable = context.getResources().getDrawable(R.drawable.button_light_gray_less_round);
            }
        }

        public ButtonInformation setText(String value){
            strText = value;
            return this;
        }

        /**
         * Takes a drawable resource id and resolves it right away, using the same API-level split
         * as the constructor.
         */
        public ButtonInformation setDrawable(int id){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getDrawable(id);
            }
            else {
                drawable = context.getResources().getDrawable(id);
            }
            return this;
        }

        public ButtonInformation setOnClickListener(View.OnClickListener value){
            onClickListener = value;
            return this;
        }
    }
}
