/*
 * Models the search page response: a DataBean with two lists, hostSearch and searchHistoryList,
 * whose entries each hold one searchContent string.
 */
package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * 热门搜索和搜索历史
 */
public class SearchBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HostSearchBean> hostSearch;
        private List<SearchHistoryListBean> searchHistoryList;

        public List<HostSearchBean> getHostSearch() {
            return hostSearch;
        }

        public List<SearchHistoryListBean> getSearchHistoryList() {
            return searchHistoryList;
        }

        /**
         * HostSearchBean and SearchHistoryListBean have the same single field but are separate
         * types, so code that shows both lists reads each type on its own or converts entries to
         * String first.
         */
        public static class HostSearchBean {
            private String searchContent;

            public String getSearchContent() {
                return searchContent;
            }
        }

        public static class SearchHistoryListBean {
            private String searchContent;

            public String getSearchContent() {
                return searchContent;
            }
        }
    }
}
