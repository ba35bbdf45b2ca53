/*
 * Butter Knife binding: the constructor finds followUpsLV in the inflated view and fails if it is
 * missing or not a ListView, and unbind clears the field after the base class unbinds.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class MyFollowUpsFragment_ViewBinding<T extends MyFollowUpsFragment> extends BaseFragment_ViewBinding<T> {
  public MyFollowUpsFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.followUpsLV = Utils.findRequiredViewAsType(source, R.id.followUpsLV, "field 'followUpsLV'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.followUpsLV = null;
  }
}
