package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  private View tryAgainButtonView;

  public BaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required, so every layout used with BaseFragment must contain R.id.errorLayout.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    // The try-again button is optional in the layout
    view = source.findViewById(R.id.tryAgainButton);
    // Null when the layout has no tryAgainButton; unbind() checks the same field before clearing it.
    if (view != null) {
      tryAgainButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onTryAgainButtonClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorLayout = null;

    if (tryAgainButtonView != null) {
      tryAgainButtonView.setOnClickListener(null);
      tryAgainButtonView = null;
    }

    this.target = null;
  }
}
