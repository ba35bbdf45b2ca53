package com.oblenix.whatsprofile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.view.ProfileView;

public class HowDoesItWorkFragment extends BaseFragment {
    /**
     * Set only in a(Context) for an Activity context; the cast throws if that activity is not a
     * ProfileView.
     */
    ProfileView premiumListener;

    public static HowDoesItWorkFragment newInstance() {
        Bundle args = new Bundle();

        HowDoesItWorkFragment fragment = new HowDoesItWorkFragment();
        fragment.g(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_how_does_it_work;
    }

    @Override
    protected void initViews() {
    }

    @OnClick
    public void onUpdateToPremiumButtonClick() {
        // premiumListener is null here unless a(Context) received an Activity.
        premiumListener.setProgress(2);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof Activity) {
            this.premiumListener = (ProfileView) context;
        }
    }
}
