/*
 * Adds the two purchase-button click bindings of BuyPremiumFragment on top of the base binding for
 * errorLayout and the optional try-again button.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class BuyPremiumFragment_ViewBinding<T extends BuyPremiumFragment> extends BaseFragment_ViewBinding<T> {
  private View buyMonthlyPremiumButtonView;

  private View buyWeeklyPremiumButtonView;

  public BuyPremiumFragment_ViewBinding(final T target, View source) {
    // The base constructor binds errorLayout and any try-again button first.
    super(target, source);

    View view;
    // Throws if the layout has no buyMonthlyPremiumButton, since this view is required.
    view = Utils.findRequiredView(source, R.id.buyMonthlyPremiumButton, "method 'onBuyMonthlyPremiumButtonClick'");
    buyMonthlyPremiumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyMonthlyPremiumButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyWeeklyPremiumButton, "method 'onBuyWeeklyPremiumButtonClick'");
    buyWeeklyPremiumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyWeeklyPremiumButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a repeated call before the button fields are touched, so neither can be null here.
    super.unbind();

    buyMonthlyPremiumButtonView.setOnClickListener(null);
    buyMonthlyPremiumButtonView = null;
    buyWeeklyPremiumButtonView.setOnClickListener(null);
    buyWeeklyPremiumButtonView = null;
  }
}
