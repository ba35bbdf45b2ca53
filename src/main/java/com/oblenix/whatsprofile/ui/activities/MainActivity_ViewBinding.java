/*
 * Butter Knife binding for the main screen. The constructor finds each required view by id, puts
 * them in the activity's fields and gives the three tab layouts debounced click listeners that
 * call the activity's tab handlers. unbind reverses this by clearing the fields and taking the
 * listeners off.
 */
package com.oblenix.whatsprofile.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblenix.whatsprofile.R;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that unbind can take the click listeners off the same views.
     */
    private View queryButtonView;
    private View myFollowUpsButtonView;
    private View settingsButtonView;

    public MainActivity_ViewBinding(T target, View source) {
        super(target, source);

        View view;
        target.mainPager = Utils.findRequiredViewAsType(source, R.id.mainPager, "field 'mainPager'", ViewPager.class);
        target.tabIndicatorsLayout = Utils.findRequiredViewAsType(source, R.id.tabIndicatorsLayout, "field 'tabIndicatorsLayout'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
        target.infoTV = Utils.findRequiredViewAsType(source, R.id.infoTV, "field 'infoTV'", TextView.class);
        // A required lookup fails with the given description when the layout has no view with that
        // id.
        view = Utils.findRequiredView(source, R.id.queryButtonLayout, "method 'onQueryButtonLayoutClick'");
        queryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQueryButtonLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.myFollowUpsButtonLayout, "method 'onMyFollowUpsButtonLayoutClick'");
        myFollowUpsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onMyFollowUpsButtonLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settingsButtonLayout, "method 'onSettingsButtonLayoutClick'");
        settingsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsButtonLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        super.unbind();

        target.mainPager = null;
        target.tabIndicatorsLayout = null;
        target.contentLayout = null;
        target.infoTV = null;

        queryButtonView.setOnClickListener(null);
        queryButtonView = null;
        myFollowUpsButtonView.setOnClickListener(null);
        myFollowUpsButtonView = null;
        settingsButtonView.setOnClickListener(null);
        settingsButtonView = null;
    }
}
