package com.oblenix.whatsprofile.ui.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.oblenix.whatsprofile.R;

/**
 * The premium settings page: its switches are the preferences MyFcmListenerService reads.
 */
public class SettingsFragment extends BaseFragment {
    @BindView(R.id.changesNotificationsSwitch)
    Switch changesNotificationsSwitch;
    @BindView(R.id.notificationSoundsSwitch)
    Switch notificationSoundsSwitch;

    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews() {
        changesNotificationsSwitch.setChecked(getAppHelper().isChangesNotifications());
        changesNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getAppHelper().setChangesNotifications(isChecked);
            }
        });
        notificationSoundsSwitch.setChecked(getAppHelper().isNotificationSounds());
        notificationSoundsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getAppHelper().setNotificationSounds(isChecked);
            }
        });
    }
}
