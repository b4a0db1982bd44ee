/*
 * Feeds a horizontal-style RecyclerView with organization cards showing name, address, telephone
 * number and checkup text. The rows live in a static list, so every instance of this adapter
 * shares one set of items. A change made through one instance notifies only that instance. Tapping
 * a card defers to the application-wide FindOrganizationMapFragment: a tap on the card already
 * selected there opens its detail, and a tap on any other card asks the fragment to select it.
 */
package com.zaldetia.mycheckup.ui.service.find_organization.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetia.mycheckup.R;
import com.zaldetia.mycheckup.components.UserDefine;
import com.zaldetia.mycheckup.objects.Organization;
import com.zaldetia.mycheckup.ui.service.find_organization.FindOrganizationMapFragment;

import java.util.ArrayList;

public class HorizontalCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so items added through any instance appear in all of them, and clearItem empties it
     * for every instance.
     */
    private static ArrayList<Organization> aOrganization = new ArrayList<>();

    public HorizontalCardListAdapter()
    {
        super();
    }

    public void addItem(Organization item) {
        aOrganization.add(item);
        // Reports only the new last position, so rows already shown are not rebound.
        notifyItemInserted(aOrganization.size() - 1);
    }

    /**
     * Adds one item at a time, giving one insert notification per item. An empty list changes
     * nothing.
     */
    public void addItems(ArrayList<Organization> items) {
        for (Organization item : items)
            addItem(item);
    }

    public void clearItem() {
        aOrganization.clear();
        // Every row is removed at once, so a full data-set refresh is signalled instead of
        // per-item removals.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return aOrganization.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new StringViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder stringViewHolder, int i) {
        ((StringViewHolder) stringViewHolder).setCard(aOrganization.get(i), i);
    }

    private final static class StringViewHolder extends RecyclerView.ViewHolder {
        public StringViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_organization_card, parent, false));
        }

        /**
         * _nPosition is the adapter position at bind time. The click handler captures it and
         * compares it with the fragment's selected position.
         */
        public void setCard(final Organization _organization, final int _nPosition) {
            LinearLayout linearLayout = itemView.findViewById(R.id.linearLayoutForFindOrganizationCardList);
            linearLayout.setLayoutParams(((RecyclerView.LayoutParams) linearLayout.getLayoutParams()));

            TextView textViewName = itemView.findViewById(R.id.textViewNameForFindOrganizationCardList);
            textViewName.setText(_organization.strName);
            TextView textViewAddress = itemView.findViewById(R.id.textViewAddressForFindOrganizationCardList);
            textViewAddress.setText(_organization.strAddress);
            TextView textViewTelephoneNumber = itemView.findViewById(R.id.textViewTelephoneNumberForFindOrganizationCardList);
            textViewTelephoneNumber.setText(_organization.strTelephoneNumber);
            TextView textViewCheckup = itemView.findViewById(R.id.textViewCheckupForFindOrganizationCardList);
            textViewCheckup.setText(_organization.getCheckupText());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UserDefine.application.findOrganizationMapFragment must already be set when
                    // a card is tapped, because it is dereferenced without a null check.
                    FindOrganizationMapFragment findOrganizationMapFragment = UserDefine.application.findOrganizationMapFragment;
                    if(findOrganizationMapFragment.nSelectedPosition == _nPosition) {
                        findOrganizationMapFragment.moveDetail(_organization.strIdentifier);
                    } else {
                        // Looks up the organization again in the shared list at the bound
                        // position, rather than using _organization. The two match as long as the
                        // list has not changed since the card was bound.
                        findOrganizationMapFragment.onItemPosition(aOrganization.get(_nPosition));
                    }
                }
            });
        }
    }
}
