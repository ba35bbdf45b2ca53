package com.oblenix.whatsprofile.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

/**
 * Binds errorLayout and refreshLayout as required views and tryAgainButton as optional. unbind
 * clears them all.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  private View viewTryAgainButton;

  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Looked up without the required check, so a layout may omit the try-again button.
    view = source.findViewById(R.id.tryAgainButton);
    if (view != null) {
      viewTryAgainButton = view;
      // The debouncing listener ignores rapid repeated clicks.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onTryAgainButtonClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorLayout = null;
    target.refreshLayout = null;

    if (viewTryAgainButton != null) {
      viewTryAgainButton.setOnClickListener(null);
      viewTryAgainButton = null;
    }

    this.target = null;
  }
}
