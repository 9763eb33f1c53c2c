/*
 * Stand-in server: balances, withdrawals, coin accounts, virtual bank, invitations, coin trades
 * (see StubServer).
 * The balances are keys of the user rows (users.json): "cash", "sumShop" (shop coins, 易购币) and
 * "sumStudy" (study coins, 易学币), the coins held in total. Tables of wallet.json:
 * - "walletRecords": one row per movement {userId, moneyType 1 shop|2 study|3 cash, type 1 income|2
 *   expenditure, order_price, create_time, order_content}; every change of a balance adds one.
 * - "withdrawals", "virtualBank" (deposits: operType 1 with rolledOut, their term ending at
 *   expireTime or at the move out; operType 2 rows record a move out), "invitationCodes",
 *   "invitations" (kind user|campus), "rebates".
 * - "currencyTradings": the coin trades, shared with the market (OrgRoutes): {currencyTradingId,
 *   currencyTradingNo, userId (publisher), relevancyUserId ("" or the joiner's userId), type (coin:
 *   1 shop, 2 study), buyType (1 the publisher gives the coins, 2 the publisher takes them), money,
 *   content, status (0 open, 1 linked, 2 completed, 3 closed), createTime, updateTime}.
 *   A publisher's coins in its open or linked buyType-1 trades are frozen: available() leaves them
 *   out. updateCurrencyType's status is the action: 1 link (join an open trade), 0 unlink, 2 confirm
 *   (the publisher completes a linked trade and the coins move), 3 close (the publisher ends it).
 * - "currencyComplaints": complaints about a trade.
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    private WalletRoutes() {
    }

    static void register(StubServer s) {
        s.route("integral/getUserBalance.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            JsonObject d = new JsonObject();
            d.addProperty("cash", money(u, "cash"));
            d.addProperty("sumShop", available(srv, u, 1));
            d.addProperty("sumStudy", available(srv, u, 2));
            return StubServer.ok(d);
        });
        s.route("integral/fineBalance.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            int moneyType = req.num("moneyType", 0);
            if (moneyType < 1 || moneyType > 3) return StubServer.fail("账户类型不正确");
            Map<String, JsonObject> months = new LinkedHashMap<>();
            Map<String, JsonArray> entries = new LinkedHashMap<>();
            List<JsonObject> rows = rows(srv, "walletRecords", u, "moneyType", moneyType);
            rows.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
            for (JsonObject r : rows) {
                String month = r.get("create_time").getAsString().substring(0, 7);
                JsonObject m = months.computeIfAbsent(month, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("datatime", k);
                    o.addProperty("income", 0.0);
                    o.addProperty("expenditure", 0.0);
                    return o;
                });
                String key = r.get("type").getAsInt() == 1 ? "income" : "expenditure";
                m.addProperty(key, round(m.get(key).getAsDouble() + r.get("order_price").getAsDouble()));
                entries.computeIfAbsent(month, k -> new JsonArray()).add(r);
            }
            JsonArray monthList = new JsonArray();
            JsonArray lists = new JsonArray();
            for (String month : months.keySet()) {
                monthList.add(months.get(month));
                lists.add(entries.get(month));
            }
            int pageNum = req.num("pageNum", 1), pageSize = req.num("pageSize", 10);
            JsonObject d = new JsonObject();
            d.addProperty("balance", moneyType == 3 ? money(u, "cash") : available(srv, u, moneyType));
            d.addProperty("frozenMoney", moneyType == 3 ? 0 : frozen(srv, u, moneyType));
            d.add("monthlyDonsumptionList", StubServer.page(monthList, pageNum, pageSize));
            d.add("walletCheckinoutLists", StubServer.page(lists, pageNum, pageSize));
            return StubServer.ok(d);
        });
        s.route("integral/applyWithdrawals.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            String name = req.str("userWithdrawalsName"), account = req.str("userWithdrawalsAccount");
            if (blank(name)) return StubServer.fail("请输入姓名");
            if (blank(account)) return StubServer.fail("请输入账号");
            double amount = amount(req.str("amountMoney"));
            if (amount <= 0) return StubServer.fail("请输入正确的提现金额");
            if (amount > money(u, "cash")) return StubServer.fail("余额不足");
            String mobile = u.get("mobile").getAsString();
            JsonObject sms = UserRoutes.codes(srv).getAsJsonObject(mobile);
            if (sms == null || !sms.get("verified").getAsBoolean()) return StubServer.fail("请先完成短信验证");
            UserRoutes.codes(srv).remove(mobile);
            change(srv, u, 3, -amount, "提现");
            JsonObject w = new JsonObject();
            w.addProperty("id", srv.nextId("withdrawals", "id"));
            w.addProperty("userId", u.get("userId").getAsInt());
            w.addProperty("userWithdrawalsName", name);
            w.addProperty("userWithdrawalsAccount", account);
            w.addProperty("amountMoney", amount);
            w.addProperty("status", "审核中");
            w.addProperty("createTime", now());
            srv.table("withdrawals").add(w);
            return StubServer.ok(null);
        });

        s.route("VirtualBank/virtualBankList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            int oper = req.num("operType", 0), currency = req.num("currencyType", 0);
            JsonArray list = new JsonArray();
            List<JsonObject> rows = rows(srv, "virtualBank", u, null, 0);
            rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            for (JsonObject r : rows) {
                if ((oper == 0 || r.get("operType").getAsInt() == oper)
                        && (currency == 0 || r.get("currenayType").getAsInt() == currency)) list.add(r);
            }
            JsonObject d = new JsonObject();
            d.addProperty("buyBlance", String.valueOf(inBank(srv, u, 1)));
            d.addProperty("studyBlance", String.valueOf(inBank(srv, u, 2)));
            d.add("virtualBankList", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
            return StubServer.ok(d);
        });
        s.route("VirtualBank/insertVirtualBank.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            if (u.get("seriousStatus").getAsInt() != 1) return StubServer.fail("请先完成实名认证");
            int currency = req.num("currencyType", 0);
            if (currency != 1 && currency != 2) return StubServer.fail("请选择币种");
            double amount = amount(req.str("money"));
            if (amount <= 30) return StubServer.fail("转入金额必须大于30");
            if (amount > available(srv, u, currency)) return StubServer.fail("余额不足");
            String bad = smsCode(srv, u, req);
            if (bad != null) return StubServer.fail(bad);
            JsonObject r = new JsonObject();
            r.addProperty("id", srv.nextId("virtualBank", "id"));
            r.addProperty("userId", u.get("userId").getAsInt());
            r.addProperty("currenayType", currency);
            r.addProperty("operType", 1);
            r.addProperty("money", amount);
            r.addProperty("createTime", System.currentTimeMillis());
            r.addProperty("expireTime", System.currentTimeMillis() + 90 * DAY);
            r.addProperty("rolledOut", false);
            srv.table("virtualBank").add(r);
            change(srv, u, currency, -amount, "转入虚拟银行");
            return said("转入成功");
        });
        // The list of deposits and the move out share one address: a request with virtualBankId moves out.
        s.route("VirtualBank/RollOutList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            String ids = req.str("virtualBankId");
            if (ids == null) {
                int currency = req.num("currenayType", 1);
                JsonArray list = new JsonArray();
                for (JsonObject r : rows(srv, "virtualBank", u, "currenayType", currency)) {
                    if (r.get("operType").getAsInt() != 1 || r.get("rolledOut").getAsBoolean()) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", r.get("id").getAsInt());
                    o.addProperty("money", r.get("money").getAsString());
                    o.addProperty("createTime", time(r.get("createTime").getAsLong()));
                    list.add(o);
                }
                JsonObject d = new JsonObject();
                d.add("list", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
                return StubServer.ok(d);
            }
            List<JsonObject> picked = new ArrayList<>();
            for (String id : ids.split(",")) {
                JsonObject r = srv.find("virtualBank", "id", id.trim());
                if (r == null || r.get("userId").getAsInt() != u.get("userId").getAsInt()
                        || r.get("operType").getAsInt() != 1 || r.get("rolledOut").getAsBoolean())
                    return StubServer.fail("存款不存在或已转出");
                picked.add(r);
            }
            String bad = smsCode(srv, u, req);
            if (bad != null) return StubServer.fail(bad);
            for (JsonObject r : picked) {
                r.addProperty("rolledOut", true);
                r.addProperty("expireTime", System.currentTimeMillis()); // its term ends with the move out
                JsonObject o = new JsonObject();
                o.addProperty("id", srv.nextId("virtualBank", "id"));
                o.addProperty("userId", u.get("userId").getAsInt());
                o.addProperty("currenayType", r.get("currenayType").getAsInt());
                o.addProperty("operType", 2);
                o.addProperty("money", r.get("money").getAsDouble());
                o.addProperty("createTime", System.currentTimeMillis());
                o.addProperty("expireTime", 0);
                o.addProperty("depositId", r.get("id").getAsInt());
                srv.table("virtualBank").add(o);
                change(srv, u, r.get("currenayType").getAsInt(), r.get("money").getAsDouble(), "虚拟银行转出");
            }
            return said("转出成功");
        });

        s.route("userInfo/getInvitationCode.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            JsonObject c = srv.find("invitationCodes", "userId", u.get("userId").getAsInt());
            if (c == null) {
                c = new JsonObject();
                c.addProperty("userId", u.get("userId").getAsInt());
                c.addProperty("invitationCode", String.format("LRK%03X", 0x8A0 + u.get("userId").getAsInt()));
                srv.table("invitationCodes").add(c);
            }
            JsonObject d = new JsonObject();
            d.addProperty("invitationCode", c.get("invitationCode").getAsString());
            d.addProperty("name", u.get("name").getAsString());
            return StubServer.ok(d);
        });
        s.route("classOrder/invitingUsersCampus.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            int users = 0, campuses = 0;
            for (JsonObject r : rows(srv, "invitations", u, null, 0)) {
                if ("campus".equals(r.get("kind").getAsString())) campuses++;
                else users++;
            }
            double total = 0, returned = 0, pending = 0;
            for (JsonObject r : rows(srv, "rebates", u, null, 0)) {
                total += r.get("totalAll").getAsDouble();
                returned += r.get("hasBeenUsedNum").getAsDouble();
                pending += r.get("notReturnedNum").getAsDouble();
            }
            JsonObject d = new JsonObject();
            d.addProperty("cumulativeTotal", round(total));
            d.addProperty("userCount", users);
            d.addProperty("hasBeenUsedAllNum", round(returned));
            d.addProperty("campusCount", campuses);
            d.addProperty("notReturnedAllNum", round(pending));
            return StubServer.ok(d);
        });
        // The app writes these two with "webappapi//classOrder", so they come with a leading '/' too.
        for (String prefix : new String[]{"", "/"}) {
            s.route(prefix + "classOrder/invitingUsersList.do", (srv, req) -> {
                JsonObject u = srv.user(req);
                if (u == null) return StubServer.fail("请先登录");
                JsonArray list = new JsonArray();
                List<JsonObject> rows = rows(srv, "invitations", u, "kind", "user");
                rows.sort((a, b) -> Long.compare(b.get("inviteDate").getAsLong(), a.get("inviteDate").getAsLong()));
                for (JsonObject r : rows) list.add(r);
                JsonObject d = new JsonObject();
                d.add("list", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
                return StubServer.ok(d);
            });
            s.route(prefix + "classOrder/getFineDetail.do", (srv, req) -> {
                JsonObject u = srv.user(req);
                if (u == null) return StubServer.fail("请先登录");
                JsonArray list = new JsonArray();
                List<JsonObject> rows = rows(srv, "rebates", u, null, 0);
                rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
                for (JsonObject r : rows) list.add(r);
                JsonObject d = new JsonObject();
                d.add("rebirthList", StubServer.page(list, req.num("pageNum", 1), req.num("pageSize", 10)));
                return StubServer.ok(d);
            });
        }

        s.route("CurrencyTrading/selectCurrencyHistory.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            int num = req.num("num", 0), status = req.num("status", 0), type = req.num("type", 0);
            String me = u.get("userId").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : srv.table("currencyTradings")) {
                JsonObject t = e.getAsJsonObject();
                int st = t.get("status").getAsInt();
                boolean mine = num == 1 ? t.get("userId").getAsString().equals(me)
                        : num == 2 ? t.get("relevancyUserId").getAsString().equals(me) : st == 0;
                boolean done = st == 2 || st == 3;
                boolean inTab = num == 0 || (status == 2 ? done : !done);
                if (mine && inTab && (type == 0 || t.get("type").getAsInt() == type)) rows.add(t);
            }
            rows.sort((a, b) -> Long.compare(b.get("updateTime").getAsLong(), a.get("updateTime").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject t : rows) {
                JsonObject o = t.deepCopy();
                JsonObject publisher = srv.find("users", "userId", t.get("userId").getAsInt());
                o.addProperty("userName", publisher == null ? "" : publisher.get("name").getAsString());
                String partyId = t.get("userId").getAsString().equals(me) ? t.get("relevancyUserId").getAsString() : t.get("userId").getAsString();
                JsonObject party = partyId.isEmpty() ? null : srv.find("users", "userId", partyId);
                o.addProperty("partyUserId", partyId);
                o.addProperty("partyName", party == null ? "" : party.get("name").getAsString());
                o.addProperty("partyMobile", party == null ? "" : party.get("mobile").getAsString());
                list.add(o);
            }
            JsonObject plist = new JsonObject();
            plist.add("list", StubServer.page(list, req.num("currPage", 1), req.num("pageSize", 10)));
            JsonObject d = new JsonObject();
            d.add("plist", plist);
            return StubServer.ok(d);
        });
        s.route("CurrencyTrading/updateCurrencyType.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            JsonObject t = srv.find("currencyTradings", "currencyTradingId", req.str("id"));
            if (t == null || (req.str("orderId") != null && !req.str("orderId").equals(t.get("currencyTradingNo").getAsString())))
                return StubServer.fail("交易不存在");
            String me = u.get("userId").getAsString();
            boolean publisher = t.get("userId").getAsString().equals(me);
            boolean joiner = t.get("relevancyUserId").getAsString().equals(me);
            int st = t.get("status").getAsInt(), coin = t.get("type").getAsInt();
            double money = t.get("money").getAsDouble();
            switch (req.num("status", -1)) {
                case 1:
                    if (st != 0) return StubServer.fail("该交易已被关联");
                    if (publisher) return StubServer.fail("不能关联自己发布的交易");
                    if (t.get("buyType").getAsInt() == 2 && available(srv, u, coin) < money) return StubServer.fail("余额不足");
                    t.addProperty("relevancyUserId", me);
                    t.addProperty("status", 1);
                    break;
                case 0:
                    if (st != 1 || !(publisher || joiner)) return StubServer.fail("该交易未关联");
                    t.addProperty("relevancyUserId", "");
                    t.addProperty("status", 0);
                    break;
                case 2:
                    if (st != 1 || !publisher) return StubServer.fail("只有发布者可以确认已关联的交易");
                    JsonObject other = srv.find("users", "userId", t.get("relevancyUserId").getAsString());
                    boolean gives = t.get("buyType").getAsInt() == 1;
                    JsonObject seller = gives ? u : other, buyer = gives ? other : u;
                    double can = available(srv, seller, coin) + (gives ? money : 0);
                    if (can < money) return StubServer.fail("余额不足");
                    change(srv, seller, coin, -money, "共享币交易" + t.get("currencyTradingNo").getAsString());
                    change(srv, buyer, coin, money, "共享币交易" + t.get("currencyTradingNo").getAsString());
                    t.addProperty("status", 2);
                    break;
                case 3:
                    if (!publisher || st > 1) return StubServer.fail("只有发布者可以关闭未完成的交易");
                    t.addProperty("status", 3);
                    break;
                default:
                    return StubServer.fail("操作无效");
            }
            t.addProperty("updateTime", System.currentTimeMillis());
            return StubServer.ok(null);
        });
        s.route("CurrencyTrading/addComplaints.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            JsonObject t = srv.find("currencyTradings", "currencyTradingNo", req.str("orderNo"));
            String me = u.get("userId").getAsString();
            if (t == null || !(t.get("userId").getAsString().equals(me) || t.get("relevancyUserId").getAsString().equals(me)))
                return StubServer.fail("交易不存在");
            String party = t.get("userId").getAsString().equals(me) ? t.get("relevancyUserId").getAsString() : t.get("userId").getAsString();
            if (party.isEmpty() || !party.equals(req.str("complaintsPartyUserId"))) return StubServer.fail("被投诉人不正确");
            if (blank(req.str("complaintContent"))) return StubServer.fail("请输入投诉内容");
            if (blank(req.str("imgList"))) return StubServer.fail("请上传图片后进行投诉");
            JsonObject c = new JsonObject();
            c.addProperty("id", srv.nextId("currencyComplaints", "id"));
            c.addProperty("userId", u.get("userId").getAsInt());
            c.addProperty("orderNo", req.str("orderNo"));
            c.addProperty("complaintsPartyUserId", party);
            c.addProperty("complaintContent", req.str("complaintContent"));
            JsonArray imgs = new JsonArray();
            for (String img : req.str("imgList").split(",")) imgs.add(img);
            c.add("imgList", imgs);
            c.addProperty("createTime", now());
            srv.table("currencyComplaints").add(c);
            return StubServer.ok(null);
        });
    }

    /** Coins (1 shop, 2 study) the user can spend: those held, less those frozen in trades. */
    static double available(StubServer srv, JsonObject u, int coin) {
        return round(money(u, coin == 1 ? "sumShop" : "sumStudy") - frozen(srv, u, coin));
    }

    /** Coins the user offered in open or linked trades where the user gives them. */
    static double frozen(StubServer srv, JsonObject u, int coin) {
        double sum = 0;
        for (JsonElement e : srv.table("currencyTradings")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsInt() == u.get("userId").getAsInt() && t.get("type").getAsInt() == coin
                    && t.get("buyType").getAsInt() == 1 && t.get("status").getAsInt() <= 1) sum += t.get("money").getAsDouble();
        }
        return round(sum);
    }

    /** Changes a balance (1 shop, 2 study, 3 cash) by delta and records the movement. */
    static void change(StubServer srv, JsonObject u, int moneyType, double delta, String content) {
        String key = moneyType == 1 ? "sumShop" : moneyType == 2 ? "sumStudy" : "cash";
        u.addProperty(key, round(money(u, key) + delta));
        JsonObject r = new JsonObject();
        r.addProperty("userId", u.get("userId").getAsInt());
        r.addProperty("moneyType", moneyType);
        r.addProperty("type", delta >= 0 ? 1 : 2);
        r.addProperty("order_price", round(Math.abs(delta)));
        r.addProperty("create_time", now());
        r.addProperty("order_content", content);
        srv.table("walletRecords").add(r);
    }

    private static double inBank(StubServer srv, JsonObject u, int coin) {
        double sum = 0;
        for (JsonObject r : rows(srv, "virtualBank", u, "currenayType", coin)) {
            if (r.get("operType").getAsInt() == 1 && !r.get("rolledOut").getAsBoolean()) sum += r.get("money").getAsDouble();
        }
        return round(sum);
    }

    /** Checks the request's smsCode against the one issued for the user's own phone, and uses it up. */
    private static String smsCode(StubServer srv, JsonObject u, StubServer.Request req) {
        String mobile = u.get("mobile").getAsString();
        if (!mobile.equals(req.str("mobile"))) return "手机号不正确";
        String issued = UserRoutes.issuedCode(srv, mobile);
        if (issued == null) return "请先获取验证码";
        if (!issued.equals(req.str("smsCode"))) return "验证码错误";
        UserRoutes.codes(srv).remove(mobile);
        return null;
    }

    /** The user's rows of a table, optionally only those whose key equals the value. */
    private static List<JsonObject> rows(StubServer srv, String table, JsonObject u, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : srv.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsInt() == u.get("userId").getAsInt()
                    && (key == null || r.get(key).getAsString().equals(String.valueOf(value)))) out.add(r);
        }
        return out;
    }

    private static JsonObject said(String message) {
        JsonObject o = StubServer.ok(null);
        o.addProperty("message", message);
        return o;
    }

    private static double money(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsDouble() : 0;
    }

    private static double amount(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
