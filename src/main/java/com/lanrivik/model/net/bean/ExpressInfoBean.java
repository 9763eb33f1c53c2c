package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * A shipment's traces and state ("2" in transit, "3" signed; no code: the carrier's own answer).
 */
public class ExpressInfoBean {
    private String state;
    private List<TracesBean> traces;

    public String getState() {
        return state;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    public static class TracesBean {
        private String acceptTime;
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }
    }
}
