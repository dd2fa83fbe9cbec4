package com.evrovan.gamecenter.slideexpandablelistview;

/**
 * Asked for the next page when the list scrolls near its load-more footer.
 */
public interface FooterClickListener {
    void onFooterClick();
}
