/*
 * Tracks which page number to request next; a refresh always starts again from page 1.
 */
package com.valronex.android.tools.page;

/**
 * describe: 分页帮助类
 */

public class SimplePageHlep {
    private int page = 1;

    public int getPage(boolean isRefresh) {
        if (isRefresh) {
            return 1;
        } else {
            return page;
        }
    }

    public void loadOk(int responsePage, boolean isRefresh) {
        if (isRefresh) {
            page = 2;
        } else {
            // For example, a response for page 3 makes the next non-refresh load ask for page 4.
            page = responsePage + 1;
        }
    }
}
