package com.oblenix.whatsprofile.ui.fragments;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> extends BaseFragment_ViewBinding<T> {
  public SettingsFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.changesNotificationsSwitch = Utils.findRequiredViewAsType(source, R.id.changesNotificationsSwitch, "field 'changesNotificationsSwitch'", Switch.class);
    target.notificationSoundsSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSoundsSwitch, "field 'notificationSoundsSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.changesNotificationsSwitch = null;
    target.notificationSoundsSwitch = null;
  }
}
