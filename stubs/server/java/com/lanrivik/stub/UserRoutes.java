/*
 * Stand-in server: users, login, SMS codes, profile (see StubServer).
 * State: "users" (one row per user, the keys AppUser.DataBean reads), "smsCodes" (the stand-in for
 * the SMS service: mobile -> {code, verified}; nothing is sent, a run reads the code from here),
 * "appVersion" (what the start-up version check echoes) and "courseClassifications" (the
 * three-level interest label tree).
 */
package com.lanrivik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

final class UserRoutes {
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(StubServer s) {
        s.route("userInfo/getSmsCode.do", (srv, req) -> {
            String mobile = req.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return StubServer.fail("请输入正确的手机号");
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("verified", false);
            codes(srv).add(mobile, sms);
            return StubServer.ok(null);
        });
        s.route("userInfo/login.do", (srv, req) -> {
            JsonObject u = srv.find("users", "mobile", req.str("mobile"));
            if (u == null) return StubServer.fail("该手机号未注册");
            if (!u.get("password").getAsString().equals(req.str("password"))) return StubServer.fail("密码错误");
            return StubServer.ok(signIn(u));
        });
        s.route("userInfo/jSmscodeLogin.do", (srv, req) -> {
            JsonObject u = srv.find("users", "mobile", req.str("mobile"));
            if (u == null) return StubServer.fail("该手机号未注册");
            String bad = check(srv, req);
            if (bad != null) return StubServer.fail(bad);
            codes(srv).remove(req.str("mobile"));
            return StubServer.ok(signIn(u));
        });
        s.route("userInfo/jSmscodeRegist.do", (srv, req) -> {
            if (srv.find("users", "mobile", req.str("mobile")) != null) return StubServer.fail("该手机号已注册");
            String bad = check(srv, req);
            return bad != null ? StubServer.fail(bad) : StubServer.ok(null);
        });
        s.route("userInfo/jSmscodeRealName.do", (srv, req) -> {
            String bad = check(srv, req);
            return bad != null ? StubServer.fail(bad) : StubServer.ok(null);
        });
        s.route("userInfo/regist.do", (srv, req) -> {
            String mobile = req.str("mobile");
            String bad = newPassword(req.str("password"), req.str("twoPassword"));
            if (bad != null) return StubServer.fail(bad);
            if (srv.find("users", "mobile", mobile) != null) return StubServer.fail("该手机号已注册");
            if (!useVerified(srv, mobile)) return StubServer.fail("请先验证手机号");
            JsonObject u = new JsonObject();
            u.addProperty("userId", srv.nextId("users", "userId"));
            u.addProperty("mobile", mobile);
            u.addProperty("password", req.str("password"));
            u.addProperty("token", "");
            u.addProperty("name", "用户" + mobile.substring(mobile.length() - 4));
            u.addProperty("headImage", "");
            u.addProperty("gender", "");
            u.addProperty("personalizedSignature", "");
            u.addProperty("birthday", "");
            u.addProperty("seriousStatus", -1);
            u.addProperty("interest", "");
            srv.table("users").add(u);
            return StubServer.ok(null);
        });
        s.route("userInfo/forGotPassword.do", (srv, req) -> {
            JsonObject u = srv.find("users", "mobile", req.str("mobile"));
            if (u == null) return StubServer.fail("该手机号未注册");
            String bad = newPassword(req.str("newPassword"), req.str("twoPassword"));
            if (bad != null) return StubServer.fail(bad);
            if (!useVerified(srv, req.str("mobile"))) return StubServer.fail("请先验证手机号");
            u.addProperty("password", req.str("newPassword"));
            return StubServer.ok(null);
        });
        s.route("userInfo/getUserInfo.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            return u == null ? StubServer.fail("请先登录") : StubServer.ok(u);
        });
        s.route("userInfo/modifyGender.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            String name = req.str("name");
            if (name == null || name.trim().isEmpty()) return StubServer.fail("昵称不能为空");
            u.addProperty("name", name);
            if (req.str("gender") != null) u.addProperty("gender", req.str("gender"));
            if (req.str("headImage") != null) u.addProperty("headImage", req.str("headImage"));
            return StubServer.ok(u);
        });
        s.route("userInfo/updatePassword.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            if (!u.get("password").getAsString().equals(req.str("password"))) return StubServer.fail("原密码错误");
            String bad = newPassword(req.str("newPassword"), req.str("twoPassword"));
            if (bad != null) return StubServer.fail(bad);
            u.addProperty("password", req.str("newPassword"));
            return StubServer.ok(null);
        });
        s.route("userInfo/judgeSmscode.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            JsonObject other = srv.find("users", "mobile", req.str("mobile"));
            if (other != null) return StubServer.fail("该手机号已被使用");
            String bad = check(srv, req);
            if (bad != null) return StubServer.fail(bad);
            codes(srv).remove(req.str("mobile"));
            u.addProperty("mobile", req.str("mobile"));
            return StubServer.ok(null);
        });
        s.route("userInfo/certification.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            String name = req.str("name"), id = req.str("iDNumber"), photo = req.str("photo");
            if (name == null || name.trim().isEmpty()) return StubServer.fail("请输入真实姓名");
            if (id == null || !id.matches("\\d{17}[\\dXx]|\\d{15}")) return StubServer.fail("身份证号格式不正确");
            if (photo == null || photo.isEmpty()) return StubServer.fail("请上传身份证照片");
            if (!useVerified(srv, u.get("mobile").getAsString())) return StubServer.fail("请先验证手机号");
            u.addProperty("realName", name);
            u.addProperty("iDNumber", id);
            u.addProperty("photo", photo);
            u.addProperty("seriousStatus", 0);
            return StubServer.ok(null);
        });
        s.route("classes/getInterestLabel.do", (srv, req) -> StubServer.ok(
                StubServer.page(srv.table("courseClassifications"), req.num("pageNum", 1), req.num("pageSize", 10))));
        s.route("userInfo/userInterest.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u == null) return StubServer.fail("请先登录");
            String ids = req.str("classificationId") == null ? "" : req.str("classificationId");
            for (String id : ids.split(",")) {
                if (!id.isEmpty() && !labelExists(srv.table("courseClassifications"), id)) return StubServer.fail("标签不存在: " + id);
            }
            u.addProperty("interest", ids);
            return StubServer.ok(null);
        });
        s.route("userInfo/logout.do", (srv, req) -> {
            JsonObject u = srv.user(req);
            if (u != null) u.addProperty("token", "");
            return StubServer.ok(null);
        });
        s.route("userInfo/getUserVersionUpdate.do", (srv, req) -> {
            JsonObject v = srv.state.getAsJsonObject("appVersion");
            if (v.has("versionPlatform") && !v.get("versionPlatform").getAsString().equals(req.str("versionPlatform")))
                return StubServer.fail("不支持的平台");
            return StubServer.ok(v);
        });
    }

    static JsonObject codes(StubServer srv) {
        if (!srv.state.has("smsCodes")) srv.state.add("smsCodes", new JsonObject());
        return srv.state.getAsJsonObject("smsCodes");
    }

    /** The code last issued for this phone (what a person would read from the SMS), or null. */
    static String issuedCode(StubServer srv, String mobile) {
        JsonObject sms = codes(srv).getAsJsonObject(mobile);
        return sms == null ? null : sms.get("code").getAsString();
    }

    /** Checks the request's smscode against the one issued for its mobile; null when right. */
    private static String check(StubServer srv, StubServer.Request req) {
        JsonObject sms = codes(srv).getAsJsonObject(String.valueOf(req.str("mobile")));
        if (sms == null) return "请先获取验证码";
        if (!sms.get("code").getAsString().equals(req.str("smscode"))) return "验证码错误";
        sms.addProperty("verified", true);
        return null;
    }

    /** True once if the phone passed its SMS check; the code is used up. */
    private static boolean useVerified(StubServer srv, String mobile) {
        JsonObject sms = mobile == null ? null : codes(srv).getAsJsonObject(mobile);
        if (sms == null || !sms.get("verified").getAsBoolean()) return false;
        codes(srv).remove(mobile);
        return true;
    }

    private static String newPassword(String password, String again) {
        if (password == null || password.length() < 6) return "密码至少6位";
        return password.equals(again) ? null : "两次输入的密码不一致";
    }

    private static JsonObject signIn(JsonObject u) {
        if (u.get("token").getAsString().isEmpty()) u.addProperty("token", UUID.randomUUID().toString());
        return u;
    }

    private static boolean labelExists(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("classificationId").getAsString().equals(id)) return true;
            if (o.has("classificationList") && labelExists(o.getAsJsonArray("classificationList"), id)) return true;
        }
        return false;
    }
}
