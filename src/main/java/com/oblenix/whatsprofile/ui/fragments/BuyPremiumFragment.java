package com.oblenix.whatsprofile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.view.ProfileView;
import com.oblenix.whatsprofile.vo.PlanType;

public class BuyPremiumFragment extends BaseFragment {
    /**
     * Set only in onAttach(Context) when the context is an Activity; the cast throws if that activity is
     * not a ProfileView.
     */
    ProfileView premiumListener;

    public static BuyPremiumFragment newInstance() {
        Bundle args = new Bundle();

        BuyPremiumFragment fragment = new BuyPremiumFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_premium;
    }

    @Override
    protected void initViews() {
    }

    @OnClick
    public void onBuyMonthlyPremiumButtonClick() {
        // Assumes onAttach(Context) received an Activity; otherwise premiumListener is null here.
        premiumListener.launchPurchase(PlanType.MONTHLY);
    }

    @OnClick
    public void onBuyWeeklyPremiumButtonClick() {
        premiumListener.launchPurchase(PlanType.WEEKLY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.premiumListener = (ProfileView) context;
        }
    }
}
