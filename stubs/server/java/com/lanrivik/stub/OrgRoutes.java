/*
 * Stand-in server: organizations, courses, search, location, live, system messages, course orders,
 * coin-trade publishing (see StubServer).
 * Reads "campuses" (home.json; its averageScore and commentNum are the organization's totals),
 * "users" (balances "cash", "sumShop", "sumStudy") and "currencyTradings" (wallet.json, whose
 * WalletRoutes also answer the trade lists and trade actions). State (stubs/server/data/org.json):
 * - "classes": courses {classId, campusId, className, classImgs, classPrice, classAddress, classSpe,
 *   teacherName, classTypeId (the class type's name), refund "1"|"0", classPlaces, starttime}.
 * - "teachers", "campusBanners" (detail page images; none: the cover), "campusReviews" (the stored
 *   reviews, four scores each), "campusFollows" {userId, campusId}.
 * - "searchHistories" {userId, type 1 course | 2 organization, searchContent}: a search by a user
 *   adds one; the hot searches are the most searched contents of that type.
 * - "regions": named places with a position, for the search near a typed place (within 5 km).
 * - "liveItems" (type 1 live, 2 recorded), "systemMessages" (userId 0: everybody).
 * - "classOrders": {classOrderId, orderNo, userId, classId, campusId, className, campusName,
 *   classAddress, classImg, userName, orderPrice, status (99 unpaid, 101 paid, 104 to review, 105
 *   done, 11 cancelled), payType, createTime}. Creating one takes a place of the course. Paying with
 *   study coins (type 2) or the balance (3) charges the price at once; Alipay (4) and balance plus
 *   Alipay (5) only answer an order string: nothing is paid until Alipay confirms, never here.
 * - "mallIndexLinks": the web pages' addresses by type (102 course intro, 103 organization intro,
 *   105 invitation).
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static com.lanrivik.stub.StubServer.fail;
import static com.lanrivik.stub.StubServer.ok;

final class OrgRoutes {
    private OrgRoutes() {
    }

    static void register(StubServer s) {
        s.route("home/searchHistoryOrhost.do", (srv, req) -> {
            int type = req.num("type", 0);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject h : rows(srv, "searchHistories", h -> h.get("type").getAsInt() == type, "createTime"))
                counts.merge(h.get("searchContent").getAsString(), 1, Integer::sum);
            List<String> hot = new ArrayList<>(counts.keySet());
            hot.sort(Comparator.comparingInt(k -> -counts.get(k)));
            JsonObject u = srv.user(req);
            JsonArray history = new JsonArray();
            if (u != null)
                for (JsonObject h : rows(srv, "searchHistories", h -> h.get("type").getAsInt() == type && same(h, u, "userId"), "createTime"))
                    history.add(h);
            JsonArray hosts = new JsonArray();
            for (String k : hot.subList(0, Math.min(6, hot.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("searchContent", k);
                hosts.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("hostSearch", hosts);
            d.add("searchHistoryList", StubServer.page(history, 1, 10));
            return ok(d);
        });
        s.route("home/emptySearchHistory.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            int type = req.num("type", 0);
            remove(srv, "searchHistories", h -> h.get("type").getAsInt() == type && same(h, u, "userId"));
            JsonObject r = ok(null);
            r.addProperty("message", "已清空搜索历史");
            return r;
        });
        // The result lists of the search page (type 0 home box, 1 course, 2 organization) and of a
        // typed place (3).
        s.route("campus/searchCampusClassList.do", (srv, req) -> search(srv, req, 1, c -> has(c, "campusName", req.str("searchName")) || teaches(srv, c, req.str("searchName"))));
        s.route("shophome/searchClassList.do", (srv, req) -> search(srv, req, 1, c -> teaches(srv, c, req.str("searchName"))));
        s.route("campus/getCampusList.do", (srv, req) -> search(srv, req, 2, c -> has(c, "campusName", req.str("searchName"))));
        s.route("campus/locationNear.do", (srv, req) -> {
            String place = req.str("regionalName") == null ? "" : req.str("regionalName");
            JsonObject r = null;
            for (JsonElement e : srv.table("regions")) {
                String name = e.getAsJsonObject().get("regionalName").getAsString();
                if (!place.isEmpty() && (place.contains(name) || name.contains(place))) r = e.getAsJsonObject();
            }
            List<JsonObject> near = new ArrayList<>();
            if (r != null)
                for (JsonObject c : withDistance(srv, r.get("latitude").getAsString(), r.get("longitude").getAsString(), c -> true))
                    if (c.get("distance").getAsInt() <= 5000) near.add(c);
            return campusList(near, req);
        });
        s.route("home/campusNameList.do", (srv, req) -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : withDistance(srv, req.str("campusLatitude"), req.str("campusLongitude"), c -> has(c, "campusName", req.str("campusName")))) {
                int m = c.get("distance").getAsInt();
                c.addProperty("distance", m < 1000 ? m + "m" : String.format(Locale.US, "%.1fkm", m / 1000.0));
                c.addProperty("averageScore", Math.round(c.get("averageScore").getAsDouble()));
                out.add(c);
            }
            return ok(StubServer.page(out, req.num("pageNum", 1), req.num("pageSize", 10)));
        });

        s.route("campus/getCampusInfo.do", (srv, req) -> {
            JsonObject c = srv.find("campuses", "campusId", req.str("campusId"));
            if (c == null) return fail("机构不存在");
            JsonArray banners = new JsonArray();
            for (JsonObject b : rows(srv, "campusBanners", b -> same(b, c, "campusId"), null)) banners.add(b);
            if (banners.size() == 0) {
                JsonObject b = new JsonObject();
                b.add("campusImage", c.get("campusCover"));
                banners.add(b);
            }
            JsonObject d = new JsonObject();
            d.add("campusDto", c);
            d.addProperty("isNotFollow", follow(srv, srv.user(req), c) == null ? 0 : 1);
            d.add("bannerInfoList", banners);
            return ok(d);
        });
        s.route("campus/campusFollow.do", (srv, req) -> {
            JsonObject u = srv.user(req), c = srv.find("campuses", "campusId", req.str("campusId"));
            if (u == null) return fail("请先登录");
            if (c == null) return fail("机构不存在");
            if (follow(srv, u, c) != null) return fail("已关注该机构");
            JsonObject f = new JsonObject();
            f.add("userId", u.get("userId"));
            f.add("campusId", c.get("campusId"));
            f.addProperty("createTime", System.currentTimeMillis());
            srv.table("campusFollows").add(f);
            return ok(null);
        });
        s.route("campus/shutCampusFollow.do", (srv, req) -> {
            JsonObject u = srv.user(req), c = srv.find("campuses", "campusId", req.str("campusId"));
            if (u == null) return fail("请先登录");
            JsonObject f = c == null ? null : follow(srv, u, c);
            if (f == null) return fail("未关注该机构");
            srv.table("campusFollows").remove(f);
            return ok(null);
        });
        s.route("classes/getCampusClassesList.do", (srv, req) -> {
            JsonObject c = srv.find("campuses", "campusId", req.str("campusId"));
            if (c == null) return fail("机构不存在");
            JsonArray list = new JsonArray();
            for (JsonObject cl : rows(srv, "classes", cl -> same(cl, c, "campusId"), null)) list.add(course(srv, cl));
            JsonObject d = new JsonObject();
            d.add("classInfoList", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(d);
        });
        s.route("campus/campusTeacherList.do", (srv, req) -> {
            JsonObject c = srv.find("campuses", "campusId", req.str("campusId"));
            if (c == null) return fail("机构不存在");
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(srv, "teachers", t -> same(t, c, "campusId"), null)) list.add(t);
            JsonObject d = new JsonObject();
            d.add("teacherInfoDtos", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(d);
        });
        s.route("campus/campusReviewList.do", (srv, req) -> {
            JsonObject c = srv.find("campuses", "campusId", req.str("campusId"));
            if (c == null) return fail("机构不存在");
            String[] keys = {"environmentalScore", "teacherScore", "serviceScore", "effectScore"};
            double[] sums = new double[4];
            JsonArray list = new JsonArray();
            for (JsonObject r : rows(srv, "campusReviews", r -> same(r, c, "campusId"), "createTime")) {
                double all = 0;
                for (int i = 0; i < 4; i++) {
                    sums[i] += r.get(keys[i]).getAsDouble();
                    all += r.get(keys[i]).getAsDouble();
                }
                JsonObject u = srv.find("users", "userId", r.get("userId").getAsString()), o = new JsonObject();
                o.addProperty("userName", u == null ? "匿名" : u.get("name").getAsString());
                o.add("className", r.get("className"));
                o.add("content", r.get("content"));
                o.addProperty("score", score(all / 4));
                o.add("createTime", r.get("createTime"));
                list.add(o);
            }
            JsonObject appraise = new JsonObject();
            for (int i = 0; i < 4; i++)
                appraise.addProperty(keys[i], list.size() == 0 ? c.get("averageScore").getAsString() : score(sums[i] / list.size()));
            JsonObject page = new JsonObject(), d = new JsonObject();
            page.add("list", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
            d.add("campusAppraiseList", page);
            d.addProperty("totalScore", c.get("averageScore").getAsDouble());
            d.add("appraiseCount", c.get("commentNum"));
            d.add("campusAppraise", appraise);
            return ok(d);
        });
        s.route("classes/getCampusClass.do", (srv, req) -> {
            JsonObject cl = srv.find("classes", "classId", req.str("classId"));
            if (cl == null) return fail("课程不存在");
            JsonArray imgs = new JsonArray();
            for (JsonElement e : cl.getAsJsonArray("classImgs")) {
                JsonObject o = new JsonObject();
                o.add("imgUrl", e);
                imgs.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("classInfo", course(srv, cl));
            d.add("tbClassImgList", imgs);
            return ok(d);
        });
        s.route("userInfo/getMallIndexList.do", (srv, req) -> {
            JsonObject link = srv.find("mallIndexLinks", "type", req.str("type"));
            return link == null ? fail("链接类型不正确") : ok(link);
        });

        s.route("classOrder2/createClassOrder.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject cl = srv.find("classes", "classId", req.str("classId"));
            if (cl == null) return fail("课程不存在");
            String name = req.str("userName");
            if (name == null || name.trim().isEmpty()) return fail("请输入报名学员的姓名");
            for (JsonObject o : rows(srv, "classOrders", o -> same(o, u, "userId") && same(o, cl, "classId"), null))
                if (o.get("status").getAsInt() == 99) return fail("您已经报名，请进行付款");
            if (cl.get("classPlaces").getAsInt() <= 0) return fail("该课程名额已满");
            cl.addProperty("classPlaces", cl.get("classPlaces").getAsInt() - 1);
            JsonObject c = srv.find("campuses", "campusId", cl.get("campusId").getAsString()), o = new JsonObject();
            int id = srv.nextId("classOrders", "classOrderId");
            long now = System.currentTimeMillis();
            o.addProperty("classOrderId", id);
            o.addProperty("orderNo", "CO" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now)) + String.format(Locale.US, "%04d", id));
            o.add("userId", u.get("userId"));
            for (String k : new String[]{"classId", "campusId", "className", "classAddress"}) o.add(k, cl.get(k));
            o.add("campusName", c.get("campusName"));
            o.add("classImg", cl.getAsJsonArray("classImgs").get(0));
            o.addProperty("userName", name.trim());
            o.add("orderPrice", cl.get("classPrice"));
            o.addProperty("status", 99);
            o.addProperty("payType", 0);
            o.addProperty("createTime", now);
            srv.table("classOrders").add(o);
            return order(o, u);
        });
        s.route("classOrder2/orderPay.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject o = srv.find("classOrders", "classOrderId", req.str("classOrderId"));
            if (o == null || !same(o, u, "userId") || o.get("status").getAsInt() != 99) return fail("订单不存在或已支付");
            return order(o, u);
        });
        s.route("classOrder2/coursePayment.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject o = srv.find("classOrders", "orderNo", req.str("orderOn"));
            if (o == null || !same(o, u, "userId")) return fail("订单不存在");
            if (o.get("status").getAsInt() != 99) return fail("订单已支付或已取消");
            int type = req.num("type", 0);
            double price = o.get("orderPrice").getAsDouble(), cash = money(u, "cash");
            double due = type == 5 ? price - cash : price, paid = number(req.str("payTheMoney"));
            if (type < 2 || type > 5) return fail("请选择支付方式");
            if (type == 5 && cash >= price) return fail("余额充足，请使用余额支付");
            if (Math.abs(paid - due) > 0.005) return fail("支付金额不正确");
            JsonObject d = new JsonObject();
            if (type >= 4) {
                // The order string carries out_trade_no and total_amount as plain top-level
                // parameters and has no signature, unlike an order string for Alipay's app
                // payment, which puts those two inside biz_content and adds sign and sign_type.
                d.addProperty("orderString", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.get("orderNo").getAsString() + "&total_amount=" + Math.round(due * 100) / 100.0);
                return ok(d);
            }
            if (money(u, type == 2 ? "sumStudy" : "cash") < price) return fail(type == 2 ? "易学币不足" : "余额不足");
            WalletRoutes.change(srv, u, type == 2 ? 2 : 3, -price, "课程报名" + o.get("orderNo").getAsString());
            o.addProperty("status", 101);
            o.addProperty("payType", type);
            return ok(d);
        });

        s.route("liveBroadcast/getTranscribeInfoList.do", (srv, req) -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : rows(srv, "liveItems", l -> true, "startTime")) list.add(l);
            JsonObject d = new JsonObject();
            d.add("list", StubServer.page(list, req.num("currPage", 1), 10));
            return ok(d);
        });
        s.route("systemmessage/systemMessageList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            JsonArray list = new JsonArray();
            for (JsonObject m : rows(srv, "systemMessages", m -> m.get("userId").getAsInt() == 0 || (u != null && same(m, u, "userId")), "createTime"))
                list.add(m);
            JsonObject d = new JsonObject();
            d.add("list", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(d);
        });
        s.route("CurrencyTrading/selectBindingAvailable.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            int coin = req.num("currency", 0);
            if (u == null) return fail("请先登录");
            if (coin != 1 && coin != 2) return fail("币种不正确");
            return ok(WalletRoutes.available(srv, u, coin));
        });
        s.route("CurrencyTrading/addCurrencyTrading.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            int coin = req.num("currency", 0), type = req.num("type", 0);
            double money;
            try {
                money = Double.parseDouble(req.str("money"));
            } catch (RuntimeException e) {
                return fail("请输入数量");
            }
            String content = req.str("content");
            if (coin != 1 && coin != 2 || type != 1 && type != 2) return fail("请选择交易类型和币种");
            if (money <= 0) return fail("数量须大于0");
            if (content == null || content.trim().isEmpty()) return fail("请输入内容");
            // Coins given away (1 transfer out) must be free; they stay frozen while the trade is open.
            if (type == 1 && money > WalletRoutes.available(srv, u, coin)) return fail("本次最多可发布" + WalletRoutes.available(srv, u, coin) + "个");
            int id = srv.nextId("currencyTradings", "currencyTradingId");
            long now = System.currentTimeMillis();
            JsonObject t = new JsonObject();
            t.addProperty("currencyTradingId", id);
            t.addProperty("currencyTradingNo", "CT" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now)) + String.format(Locale.US, "%03d", id));
            t.add("userId", u.get("userId"));
            t.addProperty("relevancyUserId", "");
            t.addProperty("type", coin);
            t.addProperty("buyType", type);
            t.addProperty("money", money);
            t.addProperty("content", content.trim());
            t.addProperty("status", 0);
            t.addProperty("createTime", now);
            t.addProperty("updateTime", now);
            srv.table("currencyTradings").add(t);
            return ok(null);
        });
    }

    /** One results page of organizations; a logged-in user's first page adds the search to the history. */
    private static JsonObject search(StubServer srv, StubServer.Request req, int historyType, Predicate<JsonObject> match) {
        JsonObject u = srv.user(req);
        String word = req.str("searchName");
        if (u != null && word != null && !word.isEmpty() && req.num("pageNum", 1) == 1) {
            remove(srv, "searchHistories", h -> same(h, u, "userId") && h.get("type").getAsInt() == historyType && h.get("searchContent").getAsString().equals(word));
            JsonObject h = new JsonObject();
            h.add("userId", u.get("userId"));
            h.addProperty("type", historyType);
            h.addProperty("searchContent", word);
            h.addProperty("createTime", System.currentTimeMillis());
            srv.table("searchHistories").add(h);
        }
        return campusList(withDistance(srv, req.str("campusLatitude"), req.str("campusLongitude"), match), req);
    }

    private static JsonObject campusList(List<JsonObject> campuses, StubServer.Request req) {
        JsonArray all = new JsonArray();
        for (JsonObject c : campuses) all.add(c);
        JsonObject d = new JsonObject();
        d.addProperty("sumCount", all.size());
        d.add("campusList", StubServer.page(all, req.num("pageNum", 1), req.num("pageSize", 10)));
        return ok(d);
    }

    /** Copies of the matching organizations with their distance in metres from the position, nearest first. */
    private static List<JsonObject> withDistance(StubServer srv, String lat, String lng, Predicate<JsonObject> match) {
        double la = number(lat), ln = number(lng);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : srv.table("campuses")) {
            JsonObject c = e.getAsJsonObject();
            if (!match.test(c)) continue;
            c = c.deepCopy();
            double dLat = Math.toRadians(c.get("campusLatitude").getAsDouble() - la), dLng = Math.toRadians(c.get("campusLongitude").getAsDouble() - ln);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(c.get("campusLatitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
            c.addProperty("distance", Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))));
            out.add(c);
        }
        out.sort(Comparator.comparingLong(c -> c.get("distance").getAsLong()));
        return out;
    }

    /** The rows of a table that match, newest first by the key (null: as stored). */
    private static List<JsonObject> rows(StubServer srv, String table, Predicate<JsonObject> match, String newest) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : srv.table(table)) if (match.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        if (newest != null) out.sort(Comparator.comparing((JsonObject o) -> o.get(newest).getAsString()).reversed());
        return out;
    }

    /** The course as the lists and the course page read it, with the organization's service number. */
    private static JsonObject course(StubServer srv, JsonObject cl) {
        JsonObject o = cl.deepCopy();
        o.add("serviceMobile", srv.find("campuses", "campusId", cl.get("campusId").getAsString()).get("campusServiceMobile"));
        return o;
    }

    private static JsonObject order(JsonObject o, JsonObject u) {
        JsonObject line = new JsonObject(), wallet = new JsonObject(), d = new JsonObject();
        for (String k : new String[]{"orderNo", "classImg", "className", "campusName", "userName", "orderPrice", "classAddress"}) line.add(k, o.get(k));
        wallet.addProperty("sumStudy", money(u, "sumStudy"));
        wallet.addProperty("cash", money(u, "cash"));
        d.add("classOrderList1", line);
        d.add("userWalletDto", wallet);
        return ok(d);
    }

    private static JsonObject follow(StubServer srv, JsonObject u, JsonObject c) {
        if (u == null) return null;
        for (JsonObject f : rows(srv, "campusFollows", f -> same(f, u, "userId") && same(f, c, "campusId"), null)) return f;
        return null;
    }

    /** Whether the row names the same user, organization or course (the id key) as the other row. */
    private static boolean same(JsonObject row, JsonObject other, String key) {
        return row.get(key).getAsString().equals(other.get(key).getAsString());
    }

    private static void remove(StubServer srv, String table, Predicate<JsonObject> match) {
        for (Iterator<JsonElement> it = srv.table(table).iterator(); it.hasNext(); ) if (match.test(it.next().getAsJsonObject())) it.remove();
    }

    private static boolean teaches(StubServer srv, JsonObject c, String word) {
        return !rows(srv, "classes", cl -> same(cl, c, "campusId") && has(cl, "className", word), null).isEmpty();
    }

    private static boolean has(JsonObject o, String key, String word) {
        return word != null && o.get(key).getAsString().contains(word.trim());
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double money(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsDouble() : 0;
    }

    private static String score(double d) {
        return String.format(Locale.US, "%.1f", d);
    }
}
