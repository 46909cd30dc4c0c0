package com.daltaria.shoppingguide.core.stats;

import com.daltaria.shoppingguide.util.common.LogUtil;

/**
 * Records the page the analytics count as current ("-1": none).
 */
public class StatisticsManager {

    /**
     * Only logs the page. Nothing is stored or sent from here.
     */
    public static void setCurrentPage(String page) {
        LogUtil.debug("StatisticsManager-current page-->" + page);
    }
}
