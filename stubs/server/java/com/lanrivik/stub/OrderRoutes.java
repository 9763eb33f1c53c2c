/*
 * Stand-in server: mall and class orders as the user follows them, reviews, after-sales, invoices,
 * shipment tracking (see StubServer).
 * Reads "mallOrders" and "goodsEvaluates" (mall.json, written by checkout), "classOrders",
 * "classes" and "campusReviews" (org.json, written by course sign-up), "campuses" (home.json) and
 * "users" (the balances "cash" and "sumShop"). State (stubs/server/data/orders.json):
 * - "shipments": the carrier's side of a mall order's bill_no {billNo, shipperCode, shipperName,
 *   state "2" in transit | "3" signed, traces [{acceptTime, acceptStation}], oldest first}.
 * - "afterSales": a goods order's refund/return (afterType "1") or exchange ("2") {afterSaleId,
 *   orderId, orderNo, userId, afterType, afterStatus (1 under review, 2 approved: send the goods
 *   back, 3 processing, ...), afterSaleContent (the reason), afterSaleReason (the text),
 *   refundAmount, images, createTime, and once sent back expressNumber, expressType, returnImages}.
 * - "invoices": {invoiceId, orderNo, orderType 1 class | 2 goods, userId, invoiceType 1 VAT | 2
 *   ordinary, invoiceAreRaised (title), invoiceContent, contacts, mobile, address, orderTime,
 *   orderPrice, status "0" pending | "1" mailed}.
 * - "classServices": a class order's refund (kind "refund", state "1" pending ... "10" refunded) or
 *   complaint (kind "complaint", state "0" pending | "1" in hand) {serviceId, serviceCode, kind,
 *   orderNo, userId, content, images, state, createDate}.
 * Mall order statuses: 100 unpaid, 102 to ship, 103 to receive, 113 to review, 120 done, 110
 * cancelled. Class order statuses: 99 unpaid, 101 to class, 104 to review, 105 done, 11 cancelled.
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.lanrivik.stub.StubServer.fail;
import static com.lanrivik.stub.StubServer.ok;

final class OrderRoutes {
    private static final int CANCELLED = 110;

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        // ---- mall orders ----
        s.route("order/myOrder.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject o : mine(srv, "mallOrders", u)) {
                if (o.get("order_status").getAsInt() == req.num("status", -1)) list.add(o);
            }
            return ok(StubServer.page(newestFirst(list, "order_id"), req.num("curr_page", 1), req.num("page_size", 10)));
        });
        s.route("order/orderDetail.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            JsonObject o = own(srv, "mallOrders", "order_id", req.str("order_id"), u);
            if (o == null) return fail("订单不存在");
            JsonObject d = o.deepCopy();
            d.addProperty("cash", u.has("cash") ? u.get("cash").getAsDouble() : 0);
            d.addProperty("sumShop", u.has("sumShop") ? u.get("sumShop").getAsDouble() : 0);
            return ok(d);
        });
        s.route("order/cancelOrder.do", (srv, req) -> {
            JsonObject o = own(srv, "mallOrders", "order_id", req.str("order_id"), srv.user(req));
            if (o == null) return fail("订单不存在");
            if (o.get("order_status").getAsInt() != 100) return fail("只有待付款的订单可以取消");
            o.addProperty("order_status", CANCELLED);
            return ok(null);
        });
        // The carrier's service: which carrier a bill number belongs to, then its traces.
        s.route("order/billNoRecognition.do", (srv, req) -> {
            JsonObject d = new JsonObject(), ship = srv.find("shipments", "billNo", req.str("expNo"));
            JsonArray shippers = new JsonArray();
            if (ship != null) {
                JsonObject sh = new JsonObject();
                sh.add("shipperCode", ship.get("shipperCode"));
                sh.add("shipperName", ship.get("shipperName"));
                shippers.add(sh);
            }
            d.addProperty("logisticCode", req.str("expNo"));
            d.add("shippers", shippers);
            return d;
        });
        s.route("order/expressInfo.do", (srv, req) -> {
            JsonObject ship = srv.find("shipments", "billNo", req.str("expNo")), d = new JsonObject();
            boolean known = ship != null && ship.get("shipperCode").getAsString().equals(req.str("expCode"));
            d.addProperty("state", known ? ship.get("state").getAsString() : "0");
            d.add("traces", known ? ship.get("traces") : new JsonArray());
            return d;
        });
        s.route("shop/insertEvaluate.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonArray list = req.body.has("list") ? req.body.getAsJsonArray("list") : new JsonArray();
            if (list.size() == 0) return fail("请填写评价");
            for (JsonElement e : list) {
                JsonObject v = e.getAsJsonObject();
                JsonObject o = own(srv, "mallOrders", "order_id", v.get("orderId").getAsString(), u);
                if (o == null || o.get("order_status").getAsInt() != 113) return fail("该订单不能评价");
                if (line(o, v.get("goodsId").getAsInt()) == null) return fail("订单中没有该商品");
                if (evaluated(srv, o, v.get("goodsId").getAsInt())) return fail("该商品已评价");
                for (String k : new String[]{"star", "deliverySpeed", "serviceAttitude"}) {
                    int star = v.has(k) ? v.get(k).getAsInt() : 0;
                    if (star < 1 || star > 5) return fail("请为商品打分");
                }
                if (!v.has("evaluate") || v.get("evaluate").getAsString().trim().isEmpty()) return fail("请输入评论内容");
            }
            for (JsonElement e : list) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("evaluateId", srv.nextId("goodsEvaluates", "evaluateId"));
                v.add("userId", u.get("userId"));
                v.addProperty("anonymous", v.has("anonymous") && v.get("anonymous").getAsInt() == 1 ? 1 : 0);
                v.addProperty("addTime", time(System.currentTimeMillis()));
                srv.table("goodsEvaluates").add(v);
                // the app reviews one good of an order: that review finishes the order
                srv.find("mallOrders", "order_id", v.get("orderId").getAsString()).addProperty("order_status", 120);
            }
            return ok(null);
        });

        // ---- after-sales of a goods order ----
        s.route("Customer/getGoodsInfo.do", (srv, req) -> {
            JsonObject o = own(srv, "mallOrders", "order_no", req.str("orderNo"), srv.user(req));
            if (o == null) return fail("订单不存在");
            JsonObject a = srv.find("afterSales", "orderNo", req.str("orderNo")), d = new JsonObject();
            d.add("goodsAll", goodsAll(o));
            d.addProperty("invoiceStatus", invoiceStatus(srv, req.str("orderNo")));
            d.addProperty("afterType", a == null ? "-1" : a.get("afterType").getAsString());
            d.addProperty("afterStatue", a == null ? "-1" : a.get("afterStatus").getAsString());
            d.addProperty("afterSaleId", a == null ? "" : a.get("afterSaleId").getAsString());
            return ok(d);
        });
        s.route("Customer/goodsExchangeOrReturn.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            JsonObject o = own(srv, "mallOrders", "order_no", req.str("orderNo"), u);
            if (o == null || !o.get("order_id").getAsString().equals(req.str("orderId"))) return fail("订单不存在");
            int status = o.get("order_status").getAsInt(), category = req.num("afterSaleCategory", 0);
            if (status == 100 || status == CANCELLED) return fail("该订单未付款");
            if (srv.find("afterSales", "orderNo", req.str("orderNo")) != null) return fail("该订单已申请售后");
            if (!"-1".equals(invoiceStatus(srv, req.str("orderNo")))) return fail("已经开取发票，不能申请售后");
            if (category != 1 && category != 2) return fail("请选择售后类型");
            if (category == 2 && status == 102) return fail("商品未发货，不能换货");
            String amount = "";
            if (category == 1) {
                double price;
                try {
                    price = Double.parseDouble(req.str("orderPrice"));
                } catch (RuntimeException e) {
                    return fail("请输入退款金额");
                }
                if (price <= 0 || price > o.get("total_price").getAsDouble()) return fail("退款金额不能超过订单金额");
                amount = String.valueOf(price);
            }
            if (blank(req.str("afterSaleContent"))) return fail("请选择原因");
            if (blank(req.str("afterSaleReason"))) return fail("请输入说明");
            if (blank(req.str("afterSaleParameterContent"))) return fail("请上传图片");
            JsonObject a = new JsonObject();
            a.addProperty("afterSaleId", srv.nextId("afterSales", "afterSaleId"));
            a.add("orderId", o.get("order_id"));
            a.add("orderNo", o.get("order_no"));
            a.add("userId", u.get("userId"));
            a.addProperty("afterType", String.valueOf(category));
            a.addProperty("afterStatus", 1);
            a.addProperty("afterSaleContent", req.str("afterSaleContent"));
            a.addProperty("afterSaleReason", req.str("afterSaleReason"));
            a.addProperty("refundAmount", amount);
            a.addProperty("images", req.str("afterSaleParameterContent"));
            a.addProperty("createTime", System.currentTimeMillis());
            srv.table("afterSales").add(a);
            return ok(null);
        });
        s.route("Customer/getReturnDetails.do", (srv, req) -> afterSale(srv, req, "1"));
        s.route("Customer/getTransferDetails.do", (srv, req) -> afterSale(srv, req, "2"));
        s.route("Customer/goodsExchange.do", (srv, req) -> {
            JsonObject a = own(srv, "afterSales", "afterSaleId", req.str("afterSaleId"), srv.user(req));
            if (a == null || !a.get("orderId").getAsString().equals(req.str("orderId"))) return fail("售后记录不存在");
            if (a.get("afterStatus").getAsInt() != 2) return fail("商家尚未同意，不能寄回");
            if (blank(req.str("expressNumber"))) return fail("请输入物流单号");
            if (blank(req.str("expressType"))) return fail("请输入物流名称");
            if (blank(req.str("AfterSaleImg"))) return fail("请上传图片");
            a.addProperty("expressNumber", req.str("expressNumber"));
            a.addProperty("expressType", req.str("expressType"));
            a.addProperty("returnImages", req.str("AfterSaleImg"));
            a.addProperty("afterStatus", 3);
            return saying("提交成功，请等待商家处理");
        });

        // ---- invoices (goods order: orderType 2, class order: 1) ----
        s.route("Customer/getGoodsInvoiceList.do", (srv, req) -> {
            JsonObject o = own(srv, "mallOrders", "order_no", req.str("orderNo"), srv.user(req)), d = new JsonObject();
            if (o == null) return fail("订单不存在");
            d.add("orderNo", o.get("order_no"));
            d.add("addTime", o.get("add_time"));
            d.add("goodsTotal", o.get("total_price"));
            return ok(d);
        });
        s.route("Customer/getClassInvoiceList.do", (srv, req) -> {
            JsonObject o = own(srv, "classOrders", "orderNo", req.str("orderNo"), srv.user(req)), d = new JsonObject();
            if (o == null) return fail("订单不存在");
            for (String k : new String[]{"orderNo", "createTime", "orderPrice"}) d.add(k, o.get(k));
            return ok(d);
        });
        s.route("Customer/addInvoice.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            String no = req.str("orderNo");
            int type = req.num("orderType", 0);
            boolean paid;
            if (type == 2) {
                JsonObject o = own(srv, "mallOrders", "order_no", no, u);
                if (o == null) return fail("订单不存在");
                int st = o.get("order_status").getAsInt();
                paid = st != 100 && st != CANCELLED;
                // A return takes the purchase back; an exchange keeps it, and its invoice.
                JsonObject a = srv.find("afterSales", "orderNo", no);
                if (a != null && a.get("afterType").getAsString().equals("1")) return fail("该订单已申请退货，不能开发票");
            } else if (type == 1) {
                JsonObject o = own(srv, "classOrders", "orderNo", no, u);
                if (o == null) return fail("订单不存在");
                int st = o.get("status").getAsInt();
                paid = st == 101 || st == 104 || st == 105;
                if (srv.find("classServices", "orderNo", no) != null) return fail("已申请退款或投诉，不能开取发票");
            } else {
                return fail("订单类型不正确");
            }
            if (!paid) return fail("该订单未付款");
            if (!"-1".equals(invoiceStatus(srv, no))) return fail("该订单已申请发票");
            int invoiceType = req.num("invoiceType", 0);
            if (invoiceType != 1 && invoiceType != 2) return fail("请选择发票类型");
            if (blank(req.str("invoiceContent")) || blank(req.str("invoiceAreRaised"))) return fail("请输入发票内容和抬头");
            if (blank(req.str("contacts"))) return fail("请输入收货人姓名");
            if (req.str("mobile") == null || !req.str("mobile").matches("1\\d{10}")) return fail("请输入正确的手机号");
            if (blank(req.str("address"))) return fail("请输入收货地址");
            JsonObject i = new JsonObject();
            i.addProperty("invoiceId", srv.nextId("invoices", "invoiceId"));
            i.add("userId", u.get("userId"));
            for (String k : new String[]{"orderNo", "orderType", "invoiceType", "invoiceAreRaised", "invoiceContent", "contacts", "mobile", "address", "orderTime", "orderPrice"})
                i.addProperty(k, req.str(k));
            i.addProperty("status", "0");
            srv.table("invoices").add(i);
            return saying("申请成功，发票将邮寄到您填写的地址");
        });

        // ---- class orders ----
        s.route("classOrder2/getClassOrderList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonArray list = new JsonArray();
            for (JsonObject o : mine(srv, "classOrders", u)) {
                if (o.get("status").getAsInt() == req.num("status", -1)) list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("classOrderList", StubServer.page(newestFirst(list, "createTime"), req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(d);
        });
        s.route("classOrder2/deleteClassOrder.do", (srv, req) -> {
            JsonObject o = own(srv, "classOrders", "classOrderId", req.str("classOrderId"), srv.user(req));
            if (o == null || !o.get("orderNo").getAsString().equals(req.str("orderNo"))) return fail("订单不存在");
            if (o.get("status").getAsInt() != 99 || req.num("status", 0) != 11) return fail("只有待付款的订单可以取消");
            o.addProperty("status", 11);
            JsonObject cl = srv.find("classes", "classId", o.get("classId").getAsString());
            if (cl != null) cl.addProperty("classPlaces", cl.get("classPlaces").getAsInt() + 1);
            return ok(null);
        });
        s.route("campus/campusReview.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            JsonObject o = own(srv, "classOrders", "classOrderId", req.str("orderId"), u);
            if (o == null || !o.get("campusId").getAsString().equals(req.str("campusId"))) return fail("订单不存在");
            if (o.get("status").getAsInt() != 104) return fail("该订单不能评价");
            String[] keys = {"environmentalScore", "teacherScore", "serviceScore", "effectScore"};
            double sum = 0;
            for (String k : keys) {
                int score = req.num(k, 0);
                if (score < 1 || score > 5) return fail("请为环境、师资、服务和效果打分");
                sum += score;
            }
            if (blank(req.str("content"))) return fail("请输入评价内容");
            JsonObject r = new JsonObject();
            r.addProperty("reviewId", srv.nextId("campusReviews", "reviewId"));
            r.add("campusId", o.get("campusId"));
            r.add("userId", u.get("userId"));
            r.add("className", o.get("className"));
            r.addProperty("content", req.str("content"));
            for (String k : keys) r.addProperty(k, req.num(k, 0));
            r.add("orderId", o.get("classOrderId"));
            r.addProperty("createTime", System.currentTimeMillis());
            srv.table("campusReviews").add(r);
            o.addProperty("status", 105);
            JsonObject c = srv.find("campuses", "campusId", o.get("campusId").getAsString());
            int n = c.get("commentNum").getAsInt();
            double avg = (c.get("averageScore").getAsDouble() * n + sum / keys.length) / (n + 1);
            c.addProperty("commentNum", n + 1);
            c.addProperty("averageScore", String.format(Locale.US, "%.1f", avg));
            return saying("评价成功");
        });

        // ---- after-sales of a class order ----
        s.route("Customer/getclassCustomerService.do", (srv, req) -> {
            JsonObject o = own(srv, "classOrders", "orderNo", req.str("orderNo"), srv.user(req));
            if (o == null) return fail("订单不存在");
            JsonObject cl = srv.find("classes", "classId", o.get("classId").getAsString()), d = new JsonObject();
            JsonObject refund = service(srv, o, "refund"), complaint = service(srv, o, "complaint");
            for (String k : new String[]{"orderNo", "className", "campusName", "classAddress", "orderPrice"}) d.add(k, o.get(k));
            int status = o.get("status").getAsInt();
            // After the classes only a complaint is offered; before, a refund or an invoice.
            d.addProperty("type", status == 104 || status == 105 ? 2 : 1);
            d.addProperty("serviceState", refund == null ? "-1" : refund.get("state").getAsString());
            d.addProperty("serviceId", refund == null ? "" : refund.get("serviceId").getAsString());
            d.addProperty("complaintStatus", complaint == null ? "-1" : complaint.get("state").getAsString());
            d.addProperty("invoiceStatus", invoiceStatus(srv, o.get("orderNo").getAsString()));
            d.add("teacherName", cl.get("teacherName"));
            d.add("starttime", cl.getAsJsonArray("starttime").get(0));
            return ok(d);
        });
        s.route("Customer/addCustomerServiceInfo.do", (srv, req) -> {
            JsonObject o = own(srv, "classOrders", "orderNo", req.str("orderNo"), srv.user(req));
            if (o == null) return fail("订单不存在");
            if (o.get("status").getAsInt() != 101) return fail("该订单不能申请退款");
            JsonObject cl = srv.find("classes", "classId", o.get("classId").getAsString());
            if (!"1".equals(cl.get("refund").getAsString())) return fail("该课程不支持退款");
            if (service(srv, o, "refund") != null) return fail("该订单已申请退款");
            if (!"-1".equals(invoiceStatus(srv, req.str("orderNo")))) return fail("已开取发票，不能够申请退款");
            return addService(srv, o, "refund", req.str("customerContent"), req.str("customerImage"));
        });
        s.route("Customer/addComplaint.do", (srv, req) -> {
            JsonObject o = own(srv, "classOrders", "orderNo", req.str("orderNo"), srv.user(req));
            if (o == null) return fail("订单不存在");
            int status = o.get("status").getAsInt();
            if (status != 104 && status != 105) return fail("上课后才能投诉");
            if (service(srv, o, "complaint") != null) return fail("该订单已投诉");
            return addService(srv, o, "complaint", req.str("complaintContent"), req.str("complaintImage"));
        });
        s.route("Customer/getClassTransferDetails.do", (srv, req) -> {
            JsonObject o = own(srv, "classOrders", "orderNo", req.str("orderNo"), srv.user(req));
            if (o == null) return fail("订单不存在");
            JsonObject v = service(srv, o, "refund");
            if (v == null) v = service(srv, o, "complaint");
            if (v == null) return fail("没有售后记录");
            JsonObject d = new JsonObject();
            for (String k : new String[]{"orderNo", "className", "campusName", "classAddress"}) d.add(k, o.get(k));
            d.add("comments", v.get("content"));
            d.addProperty("createDate", v.get("createDate").getAsString());
            d.add("serviceCode", v.get("serviceCode"));
            d.add("state", v.get("state"));
            return ok(d);
        });
    }

    /** The rows of a table that belong to the user. */
    private static List<JsonObject> mine(StubServer srv, String table, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : srv.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (u != null && o.get("userId").getAsString().equals(u.get("userId").getAsString())) rows.add(o);
        }
        return rows;
    }

    /** The user's row of a table with this key, or null (also for a guest). */
    private static JsonObject own(StubServer srv, String table, String key, String value, JsonObject u) {
        for (JsonObject o : mine(srv, table, u)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static JsonArray newestFirst(JsonArray list, String key) {
        List<JsonElement> rows = new ArrayList<>();
        list.forEach(rows::add);
        rows.sort((a, b) -> Long.compare(b.getAsJsonObject().get(key).getAsLong(), a.getAsJsonObject().get(key).getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static JsonObject line(JsonObject order, int goodsId) {
        for (JsonElement g : order.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("goods_id").getAsInt() == goodsId) return g.getAsJsonObject();
        }
        return null;
    }

    private static boolean evaluated(StubServer srv, JsonObject order, int goodsId) {
        for (JsonElement e : srv.table("goodsEvaluates")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("orderId").getAsInt() == order.get("order_id").getAsInt() && v.get("goodsId").getAsInt() == goodsId
                    && v.get("userId").getAsInt() == order.get("userId").getAsInt()) return true;
        }
        return false;
    }

    /** An order's goods as the after-sales screens list them. */
    private static JsonArray goodsAll(JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject(), o = new JsonObject();
            o.add("goodsName", g.get("goods_name"));
            o.add("goodsImg", g.get("goods_img"));
            o.add("goodsPrice", g.get("goods_price"));
            o.add("goodsNum", g.get("buy_num"));
            out.add(o);
        }
        return out;
    }

    /** "-1" no invoice asked for, else the invoice's status ("0" pending, "1" mailed). */
    private static String invoiceStatus(StubServer srv, String orderNo) {
        JsonObject i = srv.find("invoices", "orderNo", orderNo);
        return i == null ? "-1" : i.get("status").getAsString();
    }

    /** A goods order's refund (afterType "1") or exchange ("2") with its progress. */
    private static JsonObject afterSale(StubServer srv, StubServer.Request req, String afterType) {
        JsonObject o = own(srv, "mallOrders", "order_id", req.str("orderId"), srv.user(req));
        JsonObject a = o == null ? null : srv.find("afterSales", "orderId", req.str("orderId"));
        if (a == null || !a.get("afterType").getAsString().equals(afterType)) return fail("没有售后记录");
        JsonObject d = new JsonObject();
        d.add("goodsAll", goodsAll(o));
        d.add("afterSaleContent", a.get("afterSaleContent"));
        if (afterType.equals("1")) d.add("refundAmount", a.get("refundAmount"));
        d.addProperty("createTime", a.get("createTime").getAsString());
        d.add("orderNo", a.get("orderNo"));
        d.add("afterStatus", a.get("afterStatus"));
        return ok(d);
    }

    private static JsonObject service(StubServer srv, JsonObject order, String kind) {
        for (JsonElement e : srv.table("classServices")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("orderNo").getAsString().equals(order.get("orderNo").getAsString()) && v.get("kind").getAsString().equals(kind)) return v;
        }
        return null;
    }

    private static JsonObject addService(StubServer srv, JsonObject order, String kind, String content, String images) {
        if (blank(content)) return fail("请输入内容");
        if (blank(images)) return fail("请上传图片");
        JsonObject v = new JsonObject();
        int id = srv.nextId("classServices", "serviceId");
        v.addProperty("serviceId", id);
        v.addProperty("serviceCode", (kind.equals("refund") ? "TK" : "TS") + order.get("orderNo").getAsString().substring(2) + id);
        v.addProperty("kind", kind);
        v.add("orderNo", order.get("orderNo"));
        v.add("userId", order.get("userId"));
        v.addProperty("content", content);
        v.addProperty("images", images);
        v.addProperty("state", kind.equals("refund") ? "1" : "0");
        v.addProperty("createDate", System.currentTimeMillis());
        srv.table("classServices").add(v);
        return ok(null);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject saying(String message) {
        JsonObject o = ok(null);
        o.addProperty("message", message);
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
