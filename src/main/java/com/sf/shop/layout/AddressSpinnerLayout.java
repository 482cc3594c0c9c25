/*
 * Builds a three-level province, city and district picker from inflated spinners added to a
 * caller-supplied parent, and keeps the levels in step. The constructor inflates the views, binds
 * each spinner to an adapter over its own list, then asks PubDataFactory for provinces, passing a
 * Handler that receives the replies. Selecting a province or a city requests the next level,
 * tagged with that level's spinner id, and the Handler matches msg.what against the spinner ids to
 * refill the right list. Index 0 of every list holds a placeholder entry, which clears the levels
 * below it and reads back as null from the getters.
 */
package com.sf.shop.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.sf.shop.R;
import com.sf.shop.common.PubDataFactory;

import java.util.ArrayList;
import java.util.List;

/***
 * Custom
 * Address Spinner Layout
 */
public class AddressSpinnerLayout {
    private Context uContext;
    private LinearLayout uLayout;
    private int uOrientation;
    private ViewGroup uParentLayout;
    private Spinner spinner_province, spinner_city, spinner_district;
    private ArrayAdapter<PubDataFactory.Province> adapter_province;
    private ArrayAdapter<PubDataFactory.City> adapter_city;
    private ArrayAdapter<PubDataFactory.District> adapter_district;
    /**
     * The adapters are built over these lists as they are, so the lists are changed in place and
     * each change needs notifyDataSetChanged on the matching adapter.
     */
    private List<PubDataFactory.Province> list_province;
    private List<PubDataFactory.City> list_city;
    private List<PubDataFactory.District> list_district;

    /***
     * Constructor
     *
     * @param parent Parent Context
     * @param view   Parent Layout,such as LinearLayout etc.
     */
    public AddressSpinnerLayout(Context parent, ViewGroup view) {
        // Defaults to a horizontal row of spinners.
        init(parent, view, LinearLayout.HORIZONTAL);
    }

    /***
     * Constructor
     *
     * @param parent      Parent Context
     * @param view        Parent Layout,such as LinearLayout etc.
     * @param orientation Orientation of Layout
     */
    public AddressSpinnerLayout(Context parent, ViewGroup view, int orientation) {
        init(parent, view, orientation);
    }


    /**
     * Order matters: the views must exist before adapters are attached, and adapters and listeners
     * must be in place before the province request, so a reply finds its list and adapter ready.
     */
    private void init(Context parent, ViewGroup view, int orientation) {
        this.uContext = parent;
        this.uParentLayout = view;
        this.uOrientation = orientation;

        initLayout();
        initData();
        initAdapter();

        // The no-argument Handler binds to the Looper of the constructing thread, so replies are
        // handled there; that must be the UI thread, because the handler touches adapters.
        final Handler uHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Routes by msg.what, which is the spinner id passed with each request; msg.obj is
                // expected to hold that level's list, and a null or empty list leaves only the
                // placeholder.
                if (msg.what == spinner_province.getId()) {
                    // The province list is rebuilt as placeholder plus results, so 30 provinces
                    // give 31 entries with the placeholder at index 0.
                    list_province.clear();
                    list_province.add(PubDataFactory.getInstance().getProvinceInstance());
                    List<PubDataFactory.Province> tmpList = (List<PubDataFactory.Province>) msg.obj;
                    if (tmpList != null && tmpList.size() > 0) {
                        list_province.addAll(tmpList);
                    }
                    adapter_province.notifyDataSetChanged();
                } else if (msg.what == spinner_city.getId()) {
                    // Passing false defers the adapter refresh to the single notify below, which
                    // runs after the new cities are added.
                    clearCity(false);
                    List<PubDataFactory.City> tmpList = (List<PubDataFactory.City>) msg.obj;
                    if (tmpList != null && tmpList.size() > 0) {
                        list_city.addAll(tmpList);
                    }
                    adapter_city.notifyDataSetChanged();
                    // Returns the city spinner to the placeholder; if that changes the selection,
                    // the listener clears the district list.
                    spinner_city.setSelection(0);
                } else if (msg.what == spinner_district.getId()) {
                    clearDistrict(false);
                    List<PubDataFactory.District> tmpList = (List<PubDataFactory.District>) msg.obj;
                    if (tmpList != null && tmpList.size() > 0) {
                        list_district.addAll(tmpList);
                    }
                    adapter_district.notifyDataSetChanged();
                }
            }
        };

        initListener(uHandler);

        // First request; until its reply arrives, the province list is empty and nothing is
        // selected.
        PubDataFactory.getInstance().getProvinceList(uContext, uHandler, spinner_province.getId());
    }


    private void initLayout() {
        // Inflated with no root, so the layout's own root layout params are dropped and addView
        // gives it the parent's defaults.
        uLayout = (LinearLayout) LayoutInflater.from(uContext).inflate(R.layout.view_spinner_address, null);
        uLayout.setOrientation(uOrientation);
        uParentLayout.addView(uLayout);

        spinner_province = (Spinner) uLayout.findViewById(R.id.spinner_province);
        spinner_city = (Spinner) uLayout.findViewById(R.id.spinner_city);
        spinner_district = (Spinner) uLayout.findViewById(R.id.spinner_district);

    }

    private void initData() {
        list_province = new ArrayList<>();
        list_city = new ArrayList<>();
        list_district = new ArrayList<>();

    }

    private void initAdapter() {
        adapter_province = new ArrayAdapter<>(uContext, R.layout.view_spinner_item, list_province);
        // Items and drop-down rows show each entity through its toString, as ArrayAdapter does.
        adapter_province.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_province.setAdapter(adapter_province);
        adapter_city = new ArrayAdapter<>(uContext, R.layout.view_spinner_item, list_city);
        adapter_city.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_city.setAdapter(adapter_city);
        adapter_district = new ArrayAdapter<>(uContext, R.layout.view_spinner_item, list_district);
        adapter_district.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_district.setAdapter(adapter_district);
    }

    private void initListener(final Handler uHandler) {
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One listener serves all three spinners and branches on the parent's id; district
                // selections match no branch and do nothing.
                if (parent.getId() == spinner_province.getId()) {
                    // Position 0 is the placeholder, so both lower levels drop back to
                    // placeholder-only lists instead of fetching.
                    if (position == 0) {
                        clearCity(true);
                        clearDistrict(true);
                    } else {
                        Spinner spinner = (Spinner) parent;
                        PubDataFactory.Province entity = (PubDataFactory.Province) spinner.getItemAtPosition(position);
                        // The reply comes to the Handler under the city spinner's id, where it
                        // replaces the city list.
                        PubDataFactory.getInstance().getCityList(uContext, uHandler, spinner_city.getId(), entity.getCode());
                    }
                } else if (parent.getId() == spinner_city.getId()) {
                    if (position == 0) {
                        clearDistrict(true);
                    } else {
                        Spinner spinner = (Spinner) parent;
                        PubDataFactory.City entity = (PubDataFactory.City) spinner.getItemAtPosition(position);
                        PubDataFactory.getInstance().getDistrictList(uContext, uHandler, spinner_district.getId(), entity.getCode());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        spinner_province.setOnItemSelectedListener(listener);
        spinner_city.setOnItemSelectedListener(listener);
        spinner_district.setOnItemSelectedListener(listener);
    }

    /**
     * Resets the list to the placeholder alone; callers pass false when they will refresh the
     * adapter themselves after adding more items.
     */
    private void clearCity(boolean notifyDataSet) {
        list_city.clear();
        list_city.add(PubDataFactory.getInstance().getCityInstance());
        if (notifyDataSet) {
            adapter_city.notifyDataSetChanged();
        }
    }

    private void clearDistrict(boolean notifyDataSet) {
        list_district.clear();
        list_district.add(PubDataFactory.getInstance().getDistrictInstance());
        if (notifyDataSet) {
            adapter_district.notifyDataSetChanged();
        }
    }

    /***
     * Get Selected Province
     *
     * @return Province Entity
     */
    public PubDataFactory.Province getSelectedProvince() {
        PubDataFactory.Province retProvince = null;
        int pos = spinner_province.getSelectedItemPosition();
        // Position 0 is the placeholder and -1 means nothing is selected, so both return null.
        if (pos > 0) {
            retProvince = (PubDataFactory.Province) spinner_province.getSelectedItem();
        }
        return retProvince;
    }

    /***
     * Get Selected City
     * @return  City Entity
     */
    public PubDataFactory.City getSelectedCity() {
        PubDataFactory.City retCity = null;
        int pos = spinner_city.getSelectedItemPosition();
        if (pos > 0) {
            retCity = (PubDataFactory.City) spinner_city.getSelectedItem();
        }
        return retCity;

    }

    /***
     *  Get Selected District
     * @return  District Entity
     */
    public PubDataFactory.District getSelectedDistrict() {
        PubDataFactory.District retDistrict = null;
        int pos = spinner_district.getSelectedItemPosition();
        if (pos > 0) {
            retDistrict = (PubDataFactory.District) spinner_district.getSelectedItem();
        }
        return retDistrict;
    }
}
