/*
 * Binds and unbinds the country row holder's single view field. The constructor looks up
 * countryCodeTV by id in the row view and stores the holder, and unbind nulls that field once.
 */
package com.oblenix.whatsprofile.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class CountryListAdapter$ViewHolder_ViewBinding<T extends CountryListAdapter.ViewHolder> implements Unbinder {
   protected T target;

   public CountryListAdapter$ViewHolder_ViewBinding(T target, View view) {
      this.target = target;
      target.countryCodeTV = Utils.findRequiredViewAsType(view, R.id.countryCodeTV, "field \'countryCodeTV\'", TextView.class);
   }

   @Override
   public void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.countryCodeTV = null;
         this.target = null;
      }
   }
}
