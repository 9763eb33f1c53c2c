package com.lanrivik.model.net.bean;

import java.util.List;

/**
 * The carrier recognised for a tracking number (no code: the carrier's own answer).
 */
public class BillNoRecognitionBean {
    private String logisticCode;
    private List<ShippersBean> shippers;

    public String getLogisticCode() {
        return logisticCode;
    }

    public List<ShippersBean> getShippers() {
        return shippers;
    }

    public static class ShippersBean {
        private String shipperCode;
        private String shipperName;

        public String getShipperCode() {
            return shipperCode;
        }

        public String getShipperName() {
            return shipperName;
        }
    }
}
