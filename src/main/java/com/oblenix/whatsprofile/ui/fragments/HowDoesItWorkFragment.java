package com.oblenix.whatsprofile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.view.ProfileView;

public class HowDoesItWorkFragment extends BaseFragment {
    /**
     * Set only in onAttach(Context) for an Activity context; the cast throws if that activity is not a
     * ProfileView.
     */
    ProfileView premiumListener;

    public static HowDoesItWorkFragment newInstance() {
        Bundle args = new Bundle();

        HowDoesItWorkFragment fragment = new HowDoesItWorkFragment();
        fragment.setArguments(args);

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
        // premiumListener is null here unless onAttach(Context) received an Activity.
        premiumListener.showPage(2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.premiumListener = (ProfileView) context;
        }
    }
}
