/*
 * Shows the country list from CountryData in a resizable dialog with a search box above it. Typing
 * two or more characters narrows the list to entries whose description starts with the text, in
 * any letter case. Tapping a row looks up its country by dial code and passes that country and its
 * index to the registered listener, then closes the dialog. The listener is set through
 * setOnCountrySelectedListener(...); without one, taps do nothing. onStart() sizes and dims the
 * window, and onDestroyView() releases the bindings.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.country.CountryData;
import com.oblenix.whatsprofile.ui.adapters.CountryListAdapter;
import com.oblenix.whatsprofile.vo.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class CountriesDialogFragment extends DialogFragment {
    /**
     * Null until setOnCountrySelectedListener(...) is called.
     */
    OnCountrySelectedListener listener;
    Unbinder unbinder;

    @BindView(R.id.countriesLV)
    ListView countriesLV;
    @BindView(R.id.searchedCountryED)
    EditText searchedCountryED;

    public static CountriesDialogFragment newInstance() {
        Bundle args = new Bundle();
        CountriesDialogFragment fragment = new CountriesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.DialogOpeningAnimation);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_countries_dialog, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);

        // Must run before the text watcher is added, because the watcher casts the list's adapter,
        // which this call sets.
        setupCountriesList();

        searchedCountryED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search = s.toString();

                // Filter by name prefix once more than one character is typed
                if (search.length() > 1) {
                    List<ProductInfo> searchedCountries = new ArrayList<ProductInfo>();
                    // Scans the whole country list on each keystroke, so the filter always starts
                    // from every country and not from the last result.
                    for (int i = 0; i < CountryData.getCountries().size(); i++) {
                        ProductInfo country = CountryData.getCountries().get(i);

                        // Both sides are lower-cased, so typing "IN" matches a description that
                        // starts with "in" or "In".
                        if (country.getDescription().toLowerCase().startsWith(search.toLowerCase())) {
                            searchedCountries.add(country);
                        }
                    }

                    // This cast holds because setupCountriesList() set a CountryListAdapter.
                    CountryListAdapter adapter = (CountryListAdapter) countriesLV.getAdapter();
                    adapter.setCountries(searchedCountries);
                } else {
                    // Text of zero or one character restores the full list, so deleting back to
                    // one character removes the filter.
                    CountryListAdapter adapter = (CountryListAdapter) countriesLV.getAdapter();
                    adapter.setCountries(CountryData.getCountries());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return fragmentView;
    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    private void setupCountriesList() {
        CountryListAdapter adapter = new CountryListAdapter(getActivity(), CountryData.getCountries());
        countriesLV.setAdapter(adapter);

        countriesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no listener set, a tap neither reports anything nor closes the dialog.
                if (listener != null) {
                    ProductInfo item = (ProductInfo) adapterView.getItemAtPosition(i);
                    // The row's getQuantity() value is used as the dial code to look up the
                    // country and its index.
                    CountryData.CountryMatch match = CountryData.findByDialCode(item.getQuantity());
                    listener.onCountrySelected(match.getCountry(), match.getIndex());
                    // Dismisses only after the listener has been told.
                    getDialog().dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().getWindow().setAttributes(params);

        // On a 1080x1920 screen the dialog window is 880x1520.
        getDialog().getWindow().setLayout((width - 200), (height - 400));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound after the view is destroyed, so they must not be used after this.
        unbinder.unbind();
    }

    /**
     * Implemented by the caller to receive the chosen country and the index that
     * CountryData.findByDialCode(...) returned.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(ProductInfo country, int index);
    }
}
