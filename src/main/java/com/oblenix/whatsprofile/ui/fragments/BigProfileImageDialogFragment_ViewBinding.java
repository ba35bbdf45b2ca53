package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BigProfileImageDialogFragment_ViewBinding<T extends BigProfileImageDialogFragment> implements Unbinder {
  protected T target;

  private View saveImageButtonView;

  public BigProfileImageDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.profileImageIV = Utils.findRequiredViewAsType(source, R.id.profileImageIV, "field 'profileImageIV'", CircleImageView.class);
    // The same looked-up view is cast into the field and kept in saveImageButtonView so unbind() can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.saveImageButton, "field 'saveImageButton' and method 'onSaveImageButtonClick'");
    target.saveImageButton = Utils.castView(view, R.id.saveImageButton, "field 'saveImageButton'", Button.class);
    saveImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveImageButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImageIV = null;
    target.saveImageButton = null;

    // No null check is needed: the constructor always stores a view here and calls
    // setOnClickListener on it, and the check above rejects a second unbind() call.
    saveImageButtonView.setOnClickListener(null);
    saveImageButtonView = null;

    this.target = null;
  }
}
