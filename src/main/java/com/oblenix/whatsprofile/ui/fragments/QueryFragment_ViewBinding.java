package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class QueryFragment_ViewBinding<T extends QueryFragment> extends BaseFragment_ViewBinding<T> {
  private View countryButtonView;

  private View contactsButtonView;

  private View queryButtonView;

  public QueryFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.nameED = Utils.findRequiredViewAsType(source, R.id.nameED, "field 'nameED'", EditText.class);
    view = Utils.findRequiredView(source, R.id.countryButton, "field 'countryButton' and method 'onCountryButtonClick'");
    target.countryButton = Utils.castView(view, R.id.countryButton, "field 'countryButton'", Button.class);
    countryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCountryButtonClick();
      }
    });
    target.numberED = Utils.findRequiredViewAsType(source, R.id.numberED, "field 'numberED'", EditText.class);
    target.additionBenefitTV = Utils.findRequiredViewAsType(source, R.id.additionBenefitTV, "field 'additionBenefitTV'", TextView.class);
    target.logsLV = Utils.findRequiredViewAsType(source, R.id.logsLV, "field 'logsLV'", ListView.class);
    view = Utils.findRequiredView(source, R.id.contactsButton, "method 'onContactsButtonClick'");
    contactsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContactsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.queryNumberButton, "method 'onQueryButtonClick'");
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQueryButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.nameED = null;
    target.countryButton = null;
    target.numberED = null;
    target.additionBenefitTV = null;
    target.logsLV = null;

    countryButtonView.setOnClickListener(null);
    countryButtonView = null;
    contactsButtonView.setOnClickListener(null);
    contactsButtonView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
  }
}
