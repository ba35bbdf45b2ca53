/*
 * Assigns the list view and the search field of CountriesDialogFragment from the inflated view,
 * and sets both to null again on unbind.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class CountriesDialogFragment_ViewBinding<T extends CountriesDialogFragment> implements Unbinder {
  protected T target;

  /**
   * No click handlers are bound here, so unbind() only has to null the two fields.
   */
  public CountriesDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes binding throw.
    target.countriesLV = Utils.findRequiredViewAsType(source, R.id.countriesLV, "field 'countriesLV'", ListView.class);
    target.searchedCountryED = Utils.findRequiredViewAsType(source, R.id.searchedCountryED, "field 'searchedCountryED'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countriesLV = null;
    target.searchedCountryED = null;

    this.target = null;
  }
}
