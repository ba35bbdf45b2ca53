/*
 * Adds a click binding on updateToPremiumButtonLayout, which calls onUpdateToPremiumButtonClick(),
 * on top of the base errorLayout binding.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class HowDoesItWorkFragment_ViewBinding<T extends HowDoesItWorkFragment> extends BaseFragment_ViewBinding<T> {
  private View updateToPremiumButtonView;

  public HowDoesItWorkFragment_ViewBinding(final T target, View source) {
    // The base constructor binds errorLayout and any try-again button before this one.
    super(target, source);

    View view;
    // The bound id is the button's layout, so taps anywhere inside that layout trigger the
    // handler.
    view = Utils.findRequiredView(source, R.id.updateToPremiumButtonLayout, "method 'onUpdateToPremiumButtonClick'");
    updateToPremiumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateToPremiumButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The base unbind() runs first and throws on a repeated call before the view below is touched.
    super.unbind();

    // The listener is detached so the view no longer calls back into the fragment.
    updateToPremiumButtonView.setOnClickListener(null);
    updateToPremiumButtonView = null;
  }
}
