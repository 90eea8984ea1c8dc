/*
 * Reads two string arrays of pipe-separated rows into parallel lists and drives two NumberPickers
 * from them. The province picker's value indexes provinces. fillCities rebuilds shownCities from
 * the cities whose province id matches, so the city picker's value indexes shownCities, not
 * cities. A change in either picker writes the names into tvDisplay, and the id getters read the
 * same two indexes.
 */
package com.brasaro.yufuhui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brasaro.yufuhui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province and one of its cities from the table in arrays_trade.xml, and writes the
 * choice ("province city") into the field given by setTvDisplay.
 */
public class CityPicker extends LinearLayout {

    /**
     * Parallel to provinceNames: index i of one list belongs to index i of the other.
     */
    private final List<int[]> provinces = new ArrayList<>();     // {id}
    private final List<String> provinceNames = new ArrayList<>();
    /**
     * Parallel to cityNames; element 1 of each entry is the id of the owning province, which
     * fillCities matches on.
     */
    private final List<int[]> cities = new ArrayList<>();        // {id, provinceId}
    private final List<String> cityNames = new ArrayList<>();
    /**
     * Position n of the city picker maps to cities index shownCities.get(n); fillCities rebuilds
     * this list.
     */
    private final List<Integer> shownCities = new ArrayList<>(); // indexes into cities
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private TextView btn;
    private TextView tvDisplay;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_city_picker, this);
        for (String s : getResources().getStringArray(R.array.city_picker_provinces)) {
            // A province row is "id|name", and split takes a regex, so the pipe must be escaped.
            String[] p = s.split("\\|");
            provinces.add(new int[]{Integer.parseInt(p[0])});
            provinceNames.add(p[1]);
        }
        for (String s : getResources().getStringArray(R.array.city_picker_cities)) {
            String[] c = s.split("\\|");
            // A city row is "id|provinceId|name", with both ids parsed as ints.
            cities.add(new int[]{Integer.parseInt(c[0]), Integer.parseInt(c[1])});
            cityNames.add(c[2]);
        }
        btn = (TextView) findViewById(R.id.city_picker_btn);
        provincePicker = (NumberPicker) findViewById(R.id.city_picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.city_picker_city);
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.size() - 1);
        provincePicker.setDisplayedValues(provinceNames.toArray(new String[0]));
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillCities();
            show();
        });
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> show());
        // Fills the city picker for the province at index 0; tvDisplay is not written until a
        // picker moves.
        fillCities();
    }

    private void fillCities() {
        int provinceId = provinces.get(provincePicker.getValue())[0];
        shownCities.clear();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i)[1] == provinceId) {
                shownCities.add(i);
                names.add(cityNames.get(i));
            }
        }
        // The old names are cleared before the range changes, so the picker never holds an array
        // that does not fit its range.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(names.size() - 1);
        cityPicker.setDisplayedValues(names.toArray(new String[0]));
        // Every rebuild lands on the first city of the province.
        cityPicker.setValue(0);
    }

    private void show() {
        if (tvDisplay != null) {
            tvDisplay.setText(provinceNames.get(provincePicker.getValue()) + " "
                    + cityNames.get(shownCities.get(cityPicker.getValue())));
        }
    }

    public TextView getBtn() {
        return btn;
    }

    public void setTvDisplay(TextView tvDisplay) {
        this.tvDisplay = tvDisplay;
    }

    public int getProvinceId() {
        return provinces.get(provincePicker.getValue())[0];
    }

    /** Shows the province with this id (the first one if none has it). */
    public void setProvinceId(int provinceId) {
        // Linear search; an id that is not in the list leaves the province picker at its current
        // value.
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i)[0] == provinceId) {
                provincePicker.setValue(i);
                break;
            }
        }
        // The city list is rebuilt even when nothing matched, which resets the city picker to
        // index 0; tvDisplay is not updated here.
        fillCities();
    }

    public int getCityId() {
        return cities.get(shownCities.get(cityPicker.getValue()))[0];
    }

    /** Shows the city with this id if it is in the shown province. */
    public void setCityId(int cityId) {
        // Searches only shownCities, so setProvinceId must be called first; an id from another
        // province leaves the city picker unchanged.
        for (int i = 0; i < shownCities.size(); i++) {
            if (cities.get(shownCities.get(i))[0] == cityId) {
                cityPicker.setValue(i);
                break;
            }
        }
    }
}
