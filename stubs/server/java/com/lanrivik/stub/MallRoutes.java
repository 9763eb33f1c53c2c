/*
 * Stand-in server: goods, cart, checkout, addresses, favourites (see StubServer).
 * State (stubs/server/data/mall.json):
 * - "goodsClassifies": categories; parentId 0 = first level.
 * - "goods": one row per good, with "properties" [{index, pro_name, values:[{pro_id, pro_value}]}],
 *   "skus" [{skuGroupId: the pro_ids joined by ",", price, scoke}] and "specs" (spec and packaging).
 * - "goodsEvaluates": reviews (star 4-5 good, 3 medium, 1-2 bad).
 * - "goodsCarts", "goodsFavorites", "addresses": per user (userId).
 * - "mallOrders": orders as checkout creates them (read by OrderRoutes): order_id, order_no, userId,
 *   order_status (100 unpaid, 102 awaiting delivery, 103 awaiting receipt, 113 to review, 120 done),
 *   add_time, addr_user, addr_tel, address_all, address_id, total_price, bill_no,
 *   goods [{goods_id, goods_name, goods_img, buy_num, goods_price, property, pro_value}].
 * Balances are the user rows' "cash", "sumShop" (shopping coins) and "sumStudy" (users.json).
 * Paying with coins (type 1) or balance (type 2) charges the order's total, takes the stock and
 * marks the order paid; a balance payment gives the same amount in the chosen coin (classify 1 shop,
 * 2 study). Alipay (3) and balance+Alipay (4) only answer an order string: nothing is paid until
 * Alipay confirms, which it never does here.
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lanrivik.stub.StubServer.fail;
import static com.lanrivik.stub.StubServer.ok;

final class MallRoutes {
    private MallRoutes() {
    }

    static void register(StubServer s) {
        s.route("shop/goodsClassifyList.do", (srv, req) -> ok(children(srv, 0)));
        s.route("shop/goodsClassifyPropertyList.do", (srv, req) -> {
            if (srv.find("goodsClassifies", "goodsClassifyId", req.str("goodsClassifyId")) == null) return fail("分类不存在");
            return ok(children(srv, req.num("goodsClassifyId", -1)));
        });
        s.route("shop/goodsList.do", (srv, req) -> {
            String id = req.str("id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : srv.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject c = srv.find("goodsClassifies", "goodsClassifyId", g.get("classifyId").getAsInt());
                if (id == null || g.get("classifyId").getAsString().equals(id) || c.get("parentId").getAsString().equals(id)) list.add(g);
            }
            // category: 1 favourable comment, 2 low to high, 3 high to low, 4 ranking (sales)
            return ok(pageOf(srv, list, new int[]{0, 2, 3, 4, 1}[Math.max(0, Math.min(4, req.num("category", 4)))], req.num("curr_page", 1), req.num("page_size", 10)));
        });
        s.route("classification/allClassification.do", (srv, req) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : srv.table("goods")) list.add(e.getAsJsonObject());
            // type: 1 ranking, 2 favourable comment, 3 low to high, 4 high to low
            return ok(pageOf(srv, list, new int[]{1, 1, 2, 3, 4}[Math.max(0, Math.min(4, req.num("type", 1)))], req.num("pageNum", 1), req.num("pageSize", 10)));
        });
        s.route("shop/search.do", (srv, req) -> {
            String name = req.str("goodsName");
            if (name == null || name.trim().isEmpty()) return fail("请输入商品名称");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : srv.table("goods")) {
                if (e.getAsJsonObject().get("goodsName").getAsString().toLowerCase().contains(name.trim().toLowerCase())) list.add(e.getAsJsonObject());
            }
            return ok(pageOf(srv, list, 1, req.num("curr_page", 1), req.num("page_size", 10)));
        });
        s.route("shop/goodsDetails.do", (srv, req) -> {
            JsonObject g = srv.find("goods", "goodsId", req.str("goods_id"));
            if (g == null) return fail("商品不存在");
            JsonObject d = summary(srv, g);
            d.add("goodsImgs", g.get("goodsImgs"));
            d.add("goodsIntroduce", g.get("goodsIntroduce"));
            JsonArray names = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("properties")) names.add(p.getAsJsonObject().get("pro_name"));
            d.add("propertyName", names);
            d.addProperty("scoke", stock(g));
            d.add("sales_volume", g.get("salesVolume"));
            JsonObject u = srv.user(req);
            d.addProperty("judge", u != null && favourite(srv, u, g) != null ? 0 : 1);
            JsonArray a = new JsonArray();
            a.add(d);
            return ok(a);
        });
        s.route("shop/selectProperty.do", (srv, req) -> {
            JsonObject g = srv.find("goods", "goodsId", req.str("goodsId"));
            if (g == null) return fail("商品不存在");
            JsonObject d = new JsonObject();
            double min = Double.MAX_VALUE, max = 0;
            for (JsonElement k : g.getAsJsonArray("skus")) {
                min = Math.min(min, k.getAsJsonObject().get("price").getAsDouble());
                max = Math.max(max, k.getAsJsonObject().get("price").getAsDouble());
            }
            d.addProperty("minPrice", min);
            d.addProperty("maxPrice", max);
            d.add("goodsImg", g.get("goodsImg"));
            d.addProperty("scokeSum", stock(g));
            JsonArray pros = new JsonArray(), values = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("properties")) {
                JsonObject p = e.getAsJsonObject(), pro = new JsonObject();
                pro.add("index", p.get("index"));
                pro.add("pro_name", p.get("pro_name"));
                pros.add(pro);
                JsonArray vs = new JsonArray();
                for (JsonElement v : p.getAsJsonArray("values")) {
                    JsonObject o = v.getAsJsonObject().deepCopy();
                    o.add("index", p.get("index"));
                    vs.add(o);
                }
                values.add(vs);
            }
            d.add("proList", pros);
            d.add("proValueList", values);
            return ok(d);
        });
        s.route("shop/selectSku.do", (srv, req) -> {
            JsonObject g = srv.find("goods", "goodsId", req.str("goodsId"));
            if (g == null) return fail("商品不存在");
            JsonObject k = sku(g, ids(req.str("skuGroupId")));
            if (k == null) return fail("请选择完整的商品规格");
            return ok(k);
        });
        s.route("shop/goodSpecifyList.do", (srv, req) -> {
            JsonObject g = srv.find("goods", "goodsId", req.str("goods_id"));
            return g == null ? fail("商品不存在") : ok(g.get("specs"));
        });
        s.route("shop/evaluateCountStar.do", (srv, req) -> {
            if (srv.find("goods", "goodsId", req.str("goods_id")) == null) return fail("商品不存在");
            int[] n = stars(srv, req.num("goods_id", 0));
            JsonObject d = new JsonObject();
            d.addProperty("haopingdu", goodRate(n) + "%");
            d.addProperty("haopin", n[0]);
            d.addProperty("zhongping", n[1]);
            d.addProperty("chaping", n[2]);
            return ok(d);
        });
        s.route("shop/goodEvaluateList.do", (srv, req) -> {
            if (srv.find("goods", "goodsId", req.str("goods_id")) == null) return fail("商品不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : srv.table("goodsEvaluates")) {
                JsonObject v = e.getAsJsonObject();
                if (!v.get("goodsId").getAsString().equals(req.str("goods_id"))) continue;
                JsonObject o = v.deepCopy(), u = srv.find("users", "userId", v.get("userId").getAsInt());
                boolean anonymous = v.get("anonymous").getAsInt() == 1 || u == null;
                o.addProperty("userName", anonymous ? "匿名用户" : u.get("name").getAsString());
                o.addProperty("headImage", anonymous ? "" : u.get("headImage").getAsString());
                out.add(o);
            }
            return ok(out);
        });

        // ---- cart ----
        s.route("shop/insertGoodsCart.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject g = srv.find("goods", "goodsId", req.str("goods_id"));
            if (g == null) return fail("商品不存在");
            JsonArray props = req.body.has("goodsCartProperty") ? req.body.getAsJsonArray("goodsCartProperty") : new JsonArray();
            JsonObject k = sku(g, idsOf(g, props));
            if (k == null) return fail("请选择商品属性");
            int num = req.num("num", 0);
            if (num < 1) return fail("数量不能小于1");
            JsonObject row = null;
            for (JsonObject c : rows(srv, "goodsCarts", u)) {
                if (c.get("goodsId").equals(g.get("goodsId")) && c.get("cartProperty").equals(props)) row = c;
            }
            int total = num + (row == null ? 0 : row.get("num").getAsInt());
            if (total > k.get("scoke").getAsInt()) return fail("库存不足");
            if (row == null) {
                row = new JsonObject();
                row.addProperty("goodsCartId", srv.nextId("goodsCarts", "goodsCartId"));
                row.add("userId", u.get("userId"));
                row.add("goodsId", g.get("goodsId"));
                row.add("cartProperty", props);
                srv.table("goodsCarts").add(row);
            }
            row.addProperty("num", total);
            return ok(null);
        });
        s.route("shop/selectGoodsCartList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject c : rows(srv, "goodsCarts", u)) {
                JsonObject g = srv.find("goods", "goodsId", c.get("goodsId").getAsInt()), o = c.deepCopy();
                o.add("goodsName", g.get("goodsName"));
                o.add("goodsImg", g.get("goodsImg"));
                o.add("price", sku(g, idsOf(g, c.getAsJsonArray("cartProperty"))).get("price"));
                StringBuilder text = new StringBuilder();
                for (JsonElement p : c.getAsJsonArray("cartProperty")) {
                    text.append(text.length() == 0 ? "" : "；").append(p.getAsJsonObject().get("cartProperty").getAsString())
                            .append("：").append(p.getAsJsonObject().get("cartPropertyValue").getAsString());
                }
                o.addProperty("cartPropertys", text.toString());
                o.addProperty("selected", false);
                out.add(o);
            }
            return ok(out);
        });
        s.route("shop/updateGoodsCart.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject c = own(srv, "goodsCarts", "goodsCartId", req.str("goodsCartId"), u);
            if (c == null) return fail("购物车中没有该商品");
            int num = req.num("num", 0);
            if (num < 1) return fail("数量不能小于1");
            JsonObject g = srv.find("goods", "goodsId", c.get("goodsId").getAsInt());
            if (num > sku(g, idsOf(g, c.getAsJsonArray("cartProperty"))).get("scoke").getAsInt()) return fail("库存不足");
            c.addProperty("num", num);
            return ok(null);
        });
        s.route("shop/deleteGoodsCartById.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            Set<String> ids = new HashSet<>();
            if (req.body.has("goodsCartId") && req.body.get("goodsCartId").isJsonArray()) {
                for (JsonElement e : req.body.getAsJsonArray("goodsCartId")) ids.add(e.getAsJsonObject().get("id").getAsString());
            }
            JsonArray carts = srv.table("goodsCarts");
            int before = carts.size();
            for (JsonObject c : rows(srv, "goodsCarts", u)) {
                if (ids.contains(c.get("goodsCartId").getAsString())) carts.remove(c);
            }
            return carts.size() == before ? fail("请选择要删除的商品") : ok(null);
        });

        // ---- favourites ----
        s.route("shop/insertCollection.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject g = srv.find("goods", "goodsId", req.str("goods_id"));
            if (g == null) return fail("商品不存在");
            if (favourite(srv, u, g) != null) return fail("已收藏该商品");
            JsonObject f = new JsonObject();
            f.add("userId", u.get("userId"));
            f.add("goodsId", g.get("goodsId"));
            f.addProperty("addTime", now());
            srv.table("goodsFavorites").add(f);
            return ok(null);
        });
        s.route("shop/delfavoritesByGoodsId.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject g = srv.find("goods", "goodsId", req.str("goods_id"));
            JsonObject f = g == null ? null : favourite(srv, u, g);
            if (f == null) return fail("未收藏该商品");
            srv.table("goodsFavorites").remove(f);
            return ok(null);
        });
        s.route("shop/favoritesList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            List<JsonObject> favs = rows(srv, "goodsFavorites", u);
            for (int i = favs.size() - 1; i >= 0; i--) {
                out.add(summary(srv, srv.find("goods", "goodsId", favs.get(i).get("goodsId").getAsInt())));
            }
            return ok(StubServer.page(out, req.num("pageNum", 1), req.num("pageSize", 10)));
        });

        // ---- addresses ----
        s.route("AddressInfo/selectAddressInfoList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject a : rows(srv, "addresses", u)) out.add(a);
            return ok(out);
        });
        s.route("AddressInfo/addAddressInfo.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject a = new JsonObject();
            a.addProperty("addressId", srv.nextId("addresses", "addressId"));
            a.add("userId", u.get("userId"));
            a.addProperty("isDefault", rows(srv, "addresses", u).isEmpty() ? 1 : 0);
            String bad = fill(a, req);
            if (bad != null) return fail(bad);
            srv.table("addresses").add(a);
            return okSaying("添加成功");
        });
        s.route("AddressInfo/updateAddressInfo.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject a = own(srv, "addresses", "addressId", req.str("addressId"), u);
            if (a == null) return fail("地址不存在");
            JsonObject b = a.deepCopy();
            String bad = fill(b, req);
            if (bad != null) return fail(bad);
            for (String k : b.keySet()) a.add(k, b.get(k));
            return okSaying("修改成功");
        });
        s.route("AddressInfo/updateAddressInfoDefault.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject a = own(srv, "addresses", "addressId", req.str("addressId"), u);
            if (a == null) return fail("地址不存在");
            for (JsonObject o : rows(srv, "addresses", u)) o.addProperty("isDefault", o == a ? 1 : 0);
            return okSaying("设置成功");
        });
        s.route("AddressInfo/delAddressInfo.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject a = own(srv, "addresses", "addressId", req.str("addressId"), u);
            if (a == null) return fail("地址不存在");
            srv.table("addresses").remove(a);
            List<JsonObject> left = rows(srv, "addresses", u);
            if (a.get("isDefault").getAsInt() == 1 && !left.isEmpty()) left.get(0).addProperty("isDefault", 1);
            return okSaying("删除成功");
        });

        // ---- checkout and payment ----
        s.route("order/confirmationOrder.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject d = new JsonObject();
            d.add("addressInfo", defaultAddress(srv, u));
            d.addProperty("userWalletShopping", String.valueOf(money(u, "sumShop")));
            d.addProperty("userWalletCash", String.valueOf(money(u, "cash")));
            return ok(d);
        });
        s.route("order/createOrder.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject a = own(srv, "addresses", "addressId", req.str("address_id"), u);
            if (a == null) return fail("请选择收货地址");
            JsonArray in = req.body.has("goods") ? req.body.getAsJsonArray("goods") : new JsonArray();
            if (in.size() == 0) return fail("请选择商品");
            JsonArray goods = new JsonArray();
            double total = 0;
            Set<String> carts = new HashSet<>();
            for (JsonElement e : in) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = srv.find("goods", "goodsId", line.get("goods_id").getAsString());
                if (g == null) return fail("商品不存在");
                JsonObject k = sku(g, idsOf(g, line.get("property").getAsString().split(","), line.get("pro_value").getAsString().split(",")));
                if (k == null) return fail(g.get("goodsName").getAsString() + "：商品规格不存在");
                int num = line.get("buy_num").getAsInt();
                if (num < 1) return fail("数量不能小于1");
                if (num > k.get("scoke").getAsInt()) return fail(g.get("goodsName").getAsString() + "库存不足");
                JsonObject o = new JsonObject();
                o.add("goods_id", g.get("goodsId"));
                o.add("goods_name", g.get("goodsName"));
                o.add("goods_img", g.get("goodsImg"));
                o.addProperty("buy_num", num);
                o.add("goods_price", k.get("price"));
                o.add("property", line.get("property"));
                o.add("pro_value", line.get("pro_value"));
                goods.add(o);
                total += num * k.get("price").getAsDouble();
                if (line.has("goodsCartId")) carts.add(line.get("goodsCartId").getAsString());
            }
            JsonObject order = new JsonObject();
            int id = srv.nextId("mallOrders", "order_id");
            order.addProperty("order_id", id);
            order.addProperty("order_no", String.format("M%d%04d", System.currentTimeMillis() / 1000, id));
            order.add("userId", u.get("userId"));
            order.addProperty("order_status", 100);
            order.addProperty("add_time", now());
            order.add("addr_user", a.get("contact"));
            order.add("addr_tel", a.get("mobile"));
            order.addProperty("address_all", a.get("province").getAsString() + a.get("city").getAsString() + a.get("district").getAsString() + a.get("address").getAsString());
            order.add("address_id", a.get("addressId"));
            order.addProperty("total_price", round(total));
            order.addProperty("bill_no", "");
            order.add("goods", goods);
            srv.table("mallOrders").add(order);
            for (JsonObject c : rows(srv, "goodsCarts", u)) {
                if (carts.contains(c.get("goodsCartId").getAsString())) srv.table("goodsCarts").remove(c);
            }
            JsonObject d = new JsonObject();
            d.add("order_no", order.get("order_no"));
            d.add("order_id", order.get("order_id"));
            return ok(d);
        });
        s.route("classOrder2/goodsPayment.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject o = own(srv, "mallOrders", "order_no", req.str("orderOn"), u);
            if (o == null) return fail("订单不存在");
            if (o.get("order_status").getAsInt() != 100) return fail("订单已支付或已取消");
            int type = req.num("type", 0), classify = req.num("classify", 0);
            double total = o.get("total_price").getAsDouble();
            if (type < 1 || type > 4) return fail("请选择支付方式");
            if (type > 1 && classify != 1 && classify != 2) return fail("请选择赠送币");
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject(), g = srv.find("goods", "goodsId", line.get("goods_id").getAsInt());
                JsonObject k = sku(g, idsOf(g, line.get("property").getAsString().split(","), line.get("pro_value").getAsString().split(",")));
                if (k.get("scoke").getAsInt() < line.get("buy_num").getAsInt()) return fail(g.get("goodsName").getAsString() + "库存不足");
            }
            JsonObject d = new JsonObject();
            if (type >= 3) {
                double due = type == 4 ? round(total - money(u, "cash")) : total;
                if (due <= 0) return fail("余额充足，请使用余额支付");
                d.addProperty("orderString", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.get("order_no").getAsString() + "&total_amount=" + due);
                return ok(d);
            }
            String purse = type == 1 ? "sumShop" : "cash";
            if (money(u, purse) < total) return fail(type == 1 ? "易购币不足" : "余额不足");
            u.addProperty(purse, round(money(u, purse) - total));
            if (type == 2) {
                String gift = classify == 1 ? "sumShop" : "sumStudy";
                u.addProperty(gift, round(money(u, gift) + total));
            }
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject(), g = srv.find("goods", "goodsId", line.get("goods_id").getAsInt());
                JsonObject k = sku(g, idsOf(g, line.get("property").getAsString().split(","), line.get("pro_value").getAsString().split(",")));
                k.addProperty("scoke", k.get("scoke").getAsInt() - line.get("buy_num").getAsInt());
                g.addProperty("salesVolume", g.get("salesVolume").getAsInt() + line.get("buy_num").getAsInt());
            }
            o.addProperty("order_status", 102);
            o.addProperty("pay_type", type);
            return ok(d);
        });
    }

    private static JsonObject okSaying(String message) {
        JsonObject o = StubServer.ok(null);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray children(StubServer srv, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : srv.table("goodsClassifies")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == parentId) out.add(e);
        }
        return out;
    }

    /** A good as the lists show it. */
    private static JsonObject summary(StubServer srv, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"goodsId", "goodsName", "goodsImg", "price", "salesVolume"}) o.add(k, g.get(k));
        o.addProperty("haopingdu", goodRate(stars(srv, g.get("goodsId").getAsInt())) + "%");
        return o;
    }

    /** Sorts (1 sales, 2 good-review rate, 3 price up, 4 price down) and pages the goods. */
    private static JsonArray pageOf(StubServer srv, List<JsonObject> list, int sort, int page, int size) {
        Comparator<JsonObject> by;
        if (sort == 2) by = Comparator.comparingInt(g -> -goodRate(stars(srv, g.get("goodsId").getAsInt())));
        else if (sort == 3) by = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
        else if (sort == 4) by = Comparator.comparingDouble(g -> -g.get("price").getAsDouble());
        else by = Comparator.comparingInt(g -> -g.get("salesVolume").getAsInt());
        list.sort(by.thenComparingInt(g -> g.get("goodsId").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject g : list) out.add(summary(srv, g));
        return StubServer.page(out, page, size);
    }

    /** Good, medium and bad review counts of a good. */
    private static int[] stars(StubServer srv, int goodsId) {
        int[] n = new int[3];
        for (JsonElement e : srv.table("goodsEvaluates")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("goodsId").getAsInt() != goodsId) continue;
            int star = v.get("star").getAsInt();
            n[star >= 4 ? 0 : star == 3 ? 1 : 2]++;
        }
        return n;
    }

    private static int goodRate(int[] n) {
        int all = n[0] + n[1] + n[2];
        return all == 0 ? 100 : Math.round(100f * n[0] / all);
    }

    private static int stock(JsonObject g) {
        int n = 0;
        for (JsonElement k : g.getAsJsonArray("skus")) n += k.getAsJsonObject().get("scoke").getAsInt();
        return n;
    }

    private static Set<String> ids(String joined) {
        Set<String> out = new HashSet<>();
        if (joined != null) {
            for (String p : joined.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    /** The SKU whose pro_ids are exactly these, or null. */
    private static JsonObject sku(JsonObject g, Set<String> ids) {
        for (JsonElement e : g.getAsJsonArray("skus")) {
            if (ids(e.getAsJsonObject().get("skuGroupId").getAsString()).equals(ids)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The pro_ids named by [{cartProperty, cartPropertyValue}]. */
    private static Set<String> idsOf(JsonObject g, JsonArray props) {
        String[] names = new String[props.size()], values = new String[props.size()];
        for (int i = 0; i < props.size(); i++) {
            JsonObject p = props.get(i).getAsJsonObject();
            names[i] = p.has("cartProperty") ? p.get("cartProperty").getAsString() : "";
            values[i] = p.has("cartPropertyValue") ? p.get("cartPropertyValue").getAsString() : "";
        }
        return idsOf(g, names, values);
    }

    /** The pro_ids named by property names and values, pairwise. */
    private static Set<String> idsOf(JsonObject g, String[] names, String[] values) {
        Set<String> out = new HashSet<>();
        for (int i = 0; i < Math.min(names.length, values.length); i++) {
            for (JsonElement e : g.getAsJsonArray("properties")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("pro_name").getAsString().equals(names[i])) continue;
                for (JsonElement v : p.getAsJsonArray("values")) {
                    if (v.getAsJsonObject().get("pro_value").getAsString().equals(values[i])) out.add(v.getAsJsonObject().get("pro_id").getAsString());
                }
            }
        }
        return out;
    }

    /** The user's rows of a table. */
    private static List<JsonObject> rows(StubServer srv, String table, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : srv.table(table)) {
            if (e.getAsJsonObject().get("userId").equals(u.get("userId"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The user's row of a table with this key, or null (also for another user's row). */
    private static JsonObject own(StubServer srv, String table, String key, String value, JsonObject u) {
        JsonObject o = value == null ? null : srv.find(table, key, value);
        return o != null && o.get("userId").equals(u.get("userId")) ? o : null;
    }

    private static JsonObject favourite(StubServer srv, JsonObject u, JsonObject g) {
        for (JsonObject f : rows(srv, "goodsFavorites", u)) {
            if (f.get("goodsId").equals(g.get("goodsId"))) return f;
        }
        return null;
    }

    private static JsonObject defaultAddress(StubServer srv, JsonObject u) {
        List<JsonObject> all = rows(srv, "addresses", u);
        for (JsonObject a : all) if (a.get("isDefault").getAsInt() == 1) return a;
        return all.isEmpty() ? null : all.get(0);
    }

    /** Copies the address fields of the request into the row; a message if one is empty or bad. */
    private static String fill(JsonObject a, StubServer.Request req) {
        for (String k : Arrays.asList("contact", "mobile", "province", "city", "district", "address")) {
            String v = req.str(k);
            if (v == null || v.trim().isEmpty()) return "请填写完整的收货信息";
            a.addProperty(k, v.trim());
        }
        return a.get("mobile").getAsString().matches("1\\d{10}") ? null : "请输入正确的手机号";
    }

    private static double money(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsDouble() : 0;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
