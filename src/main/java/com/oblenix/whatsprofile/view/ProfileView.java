package com.oblenix.whatsprofile.view;

import com.oblenix.whatsprofile.vo.PlanType;

/**
 * Class : ProfileView
 */
public interface ProfileView {

    void setLoading(boolean value);

    void setRefreshing(boolean value);

    /**
     * Reports whether a refresh is already in progress, so callers can avoid starting another one.
     */
    boolean isRefreshing();

    boolean isEmpty();

    void showProfile(PlanType manageMainInfo);

    void showEmptyState();

    void hideKeyboard();

    void hideProgress();

    void showPage(int pageIndex);

    boolean hasNetwork();
}
