/*
 * Stand-in server: followed organizations, feedback, customer-service lookups (see StubServer).
 * - campus/campusFollowList.do: the user's rows of "campusFollows" (org.json) joined with
 *   "campuses" (home.json), each with its distance in metres from the request's position, nearest
 *   first, paged.
 * - feedback/getFeedback.do: adds a row to "feedbacks" (chat.json).
 * - Customer/getConsultation.do: the IM user name (userId) of the customer service for role 1
 *   goods or 3 platform ("customerServices", chat.json), or 2 an organization (its adminId, if its
 *   identification is not 0), with the app key of the IM service ("imAppKey", chat.json).
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubServer s) {
        s.route("campus/campusFollowList.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            double lat = Double.parseDouble(req.str("campusLatitude") == null ? "0" : req.str("campusLatitude"));
            double lng = Double.parseDouble(req.str("campusLongitude") == null ? "0" : req.str("campusLongitude"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : srv.table("campusFollows")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject c = srv.find("campuses", "campusId", f.get("campusId").getAsInt());
                if (f.get("userId").getAsInt() != u.get("userId").getAsInt() || c == null) continue;
                c = c.deepCopy();
                c.addProperty("distance", metres(lat, lng, c.get("campusLatitude").getAsDouble(), c.get("campusLongitude").getAsDouble()));
                rows.add(c);
            }
            rows.sort(Comparator.comparingInt(c -> c.get("distance").getAsInt()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            JsonObject d = new JsonObject();
            d.addProperty("sumCount", all.size());
            d.add("campusDtoList", StubServer.page(all, req.num("pageNum", 1), req.num("pageSize", 10)));
            return StubServer.ok(d);
        });
        s.route("feedback/getFeedback.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            String content = req.str("feedbackContent");
            String contact = req.str("feedbackContact");
            if (content == null || content.trim().isEmpty()) return StubServer.fail("请输入反馈内容");
            if (contact == null || contact.trim().isEmpty()) return StubServer.fail("请输入联系方式");
            if (content.length() > 500) return StubServer.fail("反馈内容不能超过500字");
            JsonObject f = new JsonObject();
            f.addProperty("feedbackId", srv.nextId("feedbacks", "feedbackId"));
            f.add("userId", u.get("userId"));
            f.addProperty("feedbackContent", content);
            f.addProperty("feedbackContact", contact);
            f.addProperty("createTime", System.currentTimeMillis());
            srv.table("feedbacks").add(f);
            return StubServer.ok(null);
        });
        s.route("Customer/getConsultation.do", (srv, req) -> {
            int role = req.num("role", 0);
            int userId;
            if (role == 2) {
                JsonObject c = srv.find("campuses", "campusId", req.num("campusId", 0));
                if (c == null) return StubServer.fail("机构不存在");
                if (c.get("identification").getAsInt() == 0) return StubServer.fail("该机构暂无客服");
                userId = c.get("adminId").getAsInt();
            } else {
                JsonObject cs = srv.find("customerServices", "role", role);
                if (cs == null) return StubServer.fail("暂无客服");
                userId = cs.get("userId").getAsInt();
            }
            JsonObject rel = new JsonObject();
            rel.addProperty("userId", userId);
            JsonObject d = new JsonObject();
            d.addProperty("appKey", srv.state.get("imAppKey").getAsString());
            d.add("customerServiceRelationship", rel);
            return StubServer.ok(d);
        });
    }

    private static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
