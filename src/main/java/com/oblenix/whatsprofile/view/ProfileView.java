package com.oblenix.whatsprofile.view;

import com.oblenix.whatsprofile.vo.PlanType;

/**
 * Class : ProfileView
 */
public interface ProfileView {

    void setVideoReady(boolean value);

    void setRewardRequested(boolean value);

    boolean isVideoReady();

    boolean isRewardRequested();

    void launchPurchase(PlanType planType);

    void requestContactsPermission();

    void pickContact();

    void loadRewardedVideo();

    void showPage(int pageIndex);

    boolean hasNetwork();
}
