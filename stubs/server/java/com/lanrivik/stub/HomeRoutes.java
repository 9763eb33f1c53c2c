/*
 * Stand-in server: the Home tab, the Organizations tab's list, Mall home, information articles and
 * share links (see StubServer).
 * State (stubs/server/data/home.json):
 * - "campuses": the organizations, also read by OrgRoutes. "classificationIds" are the interest
 *   label ids (users.json "courseClassifications") that the category filter matches; "ranking" is
 *   the rank order (1 first). "distance" is never stored: it is computed from the request's
 *   campusLatitude/campusLongitude, in metres.
 * - "banners": imageId by position: homeTop, homeMiddle (Home), mall (Mall home).
 * - "homeDynamics": the lines of the Home ticker.
 * - "informations": articles; "recommend" puts one in the Information banner, "content" is the HTML
 *   that the article page's WebView loads. "informationBests": who likes which article.
 * Read too: "users" (count), "goods" (mall.json),
 * "classes" (courses: campusId, className) and "invitationCodes" (wallet.json).
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.lanrivik.stub.StubServer.fail;
import static com.lanrivik.stub.StubServer.ok;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.route("home/getHome.do", (srv, req) -> {
            JsonObject data = new JsonObject();
            data.add("bannerInfoList", banners(srv, "homeTop"));
            data.add("bannerMiddleList", banners(srv, "homeMiddle"));
            data.add("dynamicList", srv.table("homeDynamics"));
            JsonObject counts = new JsonObject();
            counts.addProperty("campusNum", srv.table("campuses").size());
            counts.addProperty("userNum", srv.table("users").size());
            counts.addProperty("coursesNum", srv.table("classes").size());
            counts.addProperty("goodsNum", srv.table("goods").size());
            data.add("homeCounts", counts);
            JsonArray near = new JsonArray();
            for (JsonObject c : campuses(srv, req, 4, null)) {
                if (near.size() == 5) break;
                c.add("campusAProfile", c.get("campusProfile"));
                JsonArray names = new JsonArray();
                for (JsonElement e : srv.table("classes")) {
                    JsonObject cl = e.getAsJsonObject();
                    if (cl.get("campusId").getAsInt() == c.get("campusId").getAsInt()) names.add(cl.get("className"));
                }
                c.add("classesNameList", names);
                near.add(c);
            }
            data.add("campusList", near);
            JsonArray goods = new JsonArray();
            for (JsonObject g : goods(srv, "salesVolume", 4)) {
                g.add("goodsPrice", g.get("price"));
                goods.add(g);
            }
            data.add("tbGoodsList", goods);
            return ok(data);
        });
        s.route("home/getCampusHome.do", (srv, req) -> {
            int type = req.num("type", 0);
            if (type < 1 || type > 4) return fail("排序方式不正确");
            String ids = req.str("classificationId");
            Set<String> wanted = ids == null || ids.isEmpty() ? null : new HashSet<>(Arrays.asList(ids.split(",")));
            JsonArray all = new JsonArray();
            for (JsonObject c : campuses(srv, req, type, wanted)) all.add(c);
            JsonObject data = new JsonObject();
            data.addProperty("sumCount", all.size());
            data.add("campusList", StubServer.page(all, req.num("pageNum", 1), req.num("pageSize", 10)));
            return ok(data);
        });
        s.route("shop/getIndex.do", (srv, req) -> {
            JsonObject data = new JsonObject();
            data.add("tupian", banners(srv, "mall"));
            JsonArray hot = new JsonArray();
            for (JsonObject g : goods(srv, "salesVolume", 6)) hot.add(g);
            data.add("rexiao", hot);
            JsonArray latest = new JsonArray();
            for (JsonObject g : goods(srv, "addTime", 5)) latest.add(g);
            data.add("zuixin", latest);
            return ok(data);
        });
        s.route("information/recommendInfor.do", (srv, req) -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : informations(srv)) {
                if (!i.get("recommend").getAsBoolean()) continue;
                JsonObject o = new JsonObject();
                o.add("informationId", i.get("informationId"));
                o.add("coverImg", i.get("coverImg"));
                out.add(o);
            }
            return ok(out);
        });
        s.route("information/informationList.do", (srv, req) -> {
            JsonArray all = new JsonArray();
            for (JsonObject i : informations(srv)) {
                JsonObject o = i.deepCopy();
                o.remove("content");
                all.add(o);
            }
            return ok(StubServer.page(all, req.num("curr_page", 1), req.num("page_size", 10)));
        });
        s.route("information/informationDetail.do", (srv, req) -> {
            JsonObject i = srv.find("informations", "informationId", req.num("informationId", 0));
            if (i == null) return fail("资讯不存在");
            i.addProperty("readCount", i.get("readCount").getAsInt() + 1);
            JsonObject o = i.deepCopy();
            o.remove("content");
            JsonObject u = srv.user(req);
            o.addProperty("best", u != null && best(srv, i, u) != null ? "是" : "否");
            return ok(o);
        });
        s.route("information/getInformationContent.do", (srv, req) -> {
            JsonObject i = srv.find("informations", "informationId", req.num("informationId", 0));
            String html = i == null ? "<html><body>资讯不存在</body></html>" : i.get("content").getAsString();
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.route("information/bestOrCancel.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return fail("请先登录");
            JsonObject i = srv.find("informations", "informationId", req.num("informationId", 0));
            if (i == null) return fail("资讯不存在");
            JsonObject mine = best(srv, i, u);
            int status = req.num("status", -1);
            if (status == 1) {
                if (mine != null) return fail("已点赞");
                mine = new JsonObject();
                mine.add("informationId", i.get("informationId"));
                mine.add("userId", u.get("userId"));
                srv.table("informationBests").add(mine);
                i.addProperty("bestCount", i.get("bestCount").getAsInt() + 1);
            } else if (status == 0) {
                if (mine == null) return fail("尚未点赞");
                srv.table("informationBests").remove(mine);
                i.addProperty("bestCount", i.get("bestCount").getAsInt() - 1);
            } else {
                return fail("参数错误");
            }
            return ok(null);
        });
        s.route("userInfo/getShareUrl.do", (srv, req) -> {
            String type = req.str("type");
            int id = req.num("id", 0);
            JsonObject data = new JsonObject();
            if ("109".equals(type)) {
                JsonObject i = srv.find("informations", "informationId", id);
                if (i == null) return fail("资讯不存在");
                share(data, "information?informationId=" + id, i.get("title").getAsString(), i.get("coverImg").getAsString(), i.get("source").getAsString());
            } else if ("108".equals(type)) {
                JsonObject c = srv.find("campuses", "campusId", id);
                if (c == null) return fail("机构不存在");
                share(data, "campus?campusId=" + id, c.get("campusName").getAsString(), c.get("campusCover").getAsString(), c.get("campusProfile").getAsString());
            } else if ("107".equals(type)) {
                JsonObject u = srv.user(req);
                if (u == null) return fail("请先登录");
                JsonObject code = srv.find("invitationCodes", "userId", u.get("userId").getAsInt());
                String c = code == null ? String.valueOf(u.get("userId").getAsInt()) : code.get("invitationCode").getAsString();
                share(data, "invite?code=" + c, "邀请你一起学习", "http://server.example/img/share_invite.png", "注册时填写邀请码 " + c);
            } else {
                return fail("分享类型不正确");
            }
            return ok(data);
        });
    }

    private static void share(JsonObject data, String path, String title, String img, String content) {
        data.addProperty("url", "http://server.example/share/" + path);
        data.addProperty("shareTitle", title);
        data.addProperty("shareImg", img);
        data.addProperty("shareContent", content);
    }

    private static JsonArray banners(StubServer srv, String position) {
        JsonArray out = new JsonArray();
        for (JsonElement e : srv.table("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("position").getAsString().equals(position)) out.add(b);
        }
        return out;
    }

    /**
     * Copies of the campus rows with their distance from the request's position, filtered to those
     * with one of the wanted labels (null: all), in the order of the type: 1 rank, 2 score, 3
     * popularity, 4 distance.
     */
    private static List<JsonObject> campuses(StubServer srv, StubServer.Request req, int type, Set<String> wanted) {
        double lat = Double.parseDouble(req.str("campusLatitude") == null ? "0" : req.str("campusLatitude"));
        double lng = Double.parseDouble(req.str("campusLongitude") == null ? "0" : req.str("campusLongitude"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : srv.table("campuses")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (wanted != null) {
                boolean match = false;
                for (JsonElement id : c.getAsJsonArray("classificationIds")) match |= wanted.contains(id.getAsString());
                if (!match) continue;
            }
            c.addProperty("distance", metres(lat, lng, c.get("campusLatitude").getAsDouble(), c.get("campusLongitude").getAsDouble()));
            out.add(c);
        }
        Comparator<JsonObject> order = type == 1 ? Comparator.comparingInt(c -> c.get("ranking").getAsInt())
                : type == 2 ? Comparator.comparingDouble(c -> -c.get("averageScore").getAsDouble())
                : type == 3 ? Comparator.comparingInt(c -> -c.get("popularity").getAsInt())
                : Comparator.comparingInt(c -> c.get("distance").getAsInt());
        out.sort(order);
        return out;
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** The first goods by the key, highest first, as the list rows read them. */
    private static List<JsonObject> goods(StubServer srv, String key, int count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : srv.table("goods")) {
            JsonObject g = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"goodsId", "goodsName", "goodsImg", "price", "salesVolume", "addTime"}) o.add(k, g.get(k));
            all.add(o);
        }
        Comparator<JsonObject> order = key.equals("salesVolume") ? Comparator.comparingDouble(g -> g.get(key).getAsDouble())
                : Comparator.comparing(g -> g.get(key).getAsString());
        all.sort(order.reversed());
        return all.subList(0, Math.min(count, all.size()));
    }

    /** The articles, newest first. */
    private static List<JsonObject> informations(StubServer srv) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : srv.table("informations")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingLong((JsonObject i) -> i.get("createTime").getAsLong()).reversed());
        return all;
    }

    /** The user's like of the article, or null. */
    private static JsonObject best(StubServer srv, JsonObject info, JsonObject user) {
        for (JsonElement e : srv.table("informationBests")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("informationId").getAsInt() == info.get("informationId").getAsInt()
                    && b.get("userId").getAsInt() == user.get("userId").getAsInt()) return b;
        }
        return null;
    }
}
