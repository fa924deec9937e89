// Stand-in backend, account part: login, register with SMS code, passwords, profile, child info, addresses, wallet,
// messages, feedback and the app version (see StubServer).
package com.pellevia.server;

import com.pellevia.server.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.pellevia.server.StubServer.*;

final class AccountApi {

    interface UserHandler { Object handle(Req r, Map<String, Object> u); }

    /** Registers a handler that needs the token's user (status -2 without one). */
    static void auth(final StubServer s, String endpoint, final UserHandler h) {
        s.on(endpoint, r -> { Map<String, Object> u = s.user(r); return u == null ? needLogin() : h.handle(r, u); });
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of rows as data {key: rows}, or status 2 when the page is empty. */
    static Object paged(List<?> rows, Req r, String key) {
        List<?> p = page(rows, r.page());
        return p == null ? fail(2, r.page() == 1 ? "暂无数据" : "没有更多数据") : ok("", m(key, p));
    }

    static String fmt(Object epoch, String pattern) {
        return str(epoch).isEmpty() ? "" : new SimpleDateFormat(pattern).format(new Date(Long.parseLong(str(epoch)) * 1000));
    }

    static String money(double d) { return String.format("%.2f", d); }

    static <T> List<T> reversed(List<T> rows) { List<T> l = new ArrayList<>(rows); Collections.reverse(l); return l; }

    private static Map<String, Object> loginReply(Map<String, Object> u, String msg) {
        u.put("token", md5(u.get("user_id") + ":" + System.nanoTime()));
        return ok(msg, m("token", u.get("token"), "location", u.get("location")));
    }

    /** The code "sent" to the phone must match; it is used up. */
    private static boolean codeOk(StubServer s, String phone, String code) {
        return !code.isEmpty() && code.equals(s.smsCodes.get(phone)) && s.smsCodes.remove(phone) != null;
    }

    private static Map<String, Object> address(StubServer s, Map<String, Object> a, Req r) {
        for (String k : new String[]{"consignee", "region_id", "address", "phone_mob", "is_default"}) a.put(k, r.get(k));
        Map<String, Object> city = s.find("regions", "region_id", r.get("region_id"));
        Map<String, Object> prov = city == null ? null : s.find("regions", "region_id", city.get("parent_id"));
        a.put("region_name", (prov == null ? "" : str(prov.get("region_name")) + " ") + (city == null ? "" : str(city.get("region_name"))));
        if ("1".equals(r.get("is_default"))) setDefault(s, a);
        return a;
    }

    private static void setDefault(StubServer s, Map<String, Object> a) {
        for (Map<String, Object> o : s.where("addresses", "user_id", a.get("user_id"))) o.put("is_default", o == a ? "1" : "0");
    }

    private static Map<String, Object> myAddress(StubServer s, Req r, Map<String, Object> u) {
        Map<String, Object> a = s.find("addresses", "addr_id", r.get("addr_id"));
        return a != null && str(a.get("user_id")).equals(str(u.get("user_id"))) ? a : null;
    }

    /** Messages the user can see (to everyone or to them), newest first. */
    private static List<Map<String, Object>> messages(StubServer s, Map<String, Object> u, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : reversed(s.table("messages"))) {
            String to = str(msg.get("user_id"));
            if ((to.isEmpty() || to.equals(str(u.get("user_id")))) && (type == null || type.equals(str(msg.get("type"))))) out.add(msg);
        }
        return out;
    }

    private static Map<String, Object> msgRow(Map<String, Object> msg) {
        return msg == null ? m("title", "", "content", "", "add_time", "")
                : m("msg_id", str(msg.get("msg_id")), "title", msg.get("title"), "content", msg.get("content"), "add_time", fmt(msg.get("add_time"), "yyyy-MM-dd HH:mm"));
    }

    static void register(final StubServer s) {
        s.on("apimember&act=applogin", r -> {
            Map<String, Object> u = s.find("users", "user_name", r.get("user_name"));
            return u == null || !r.get("password").equals(u.get("password")) ? fail(1, "用户名或密码错误") : loginReply(u, "登录成功");
        });
        s.on("apimember&act=send_code", r -> {
            if (!r.get("user_name").matches("1\\d{10}")) return fail(1, "手机号格式不正确");
            s.smsCodes.put(r.get("user_name"), String.format("%06d", new Random().nextInt(1000000)));
            return ok("验证码已发送", null);
        });
        s.on("apimember&act=register", r -> {
            String phone = r.get("user_name");
            if (s.find("users", "user_name", phone) != null) return fail(1, "该手机号已注册");
            if (!codeOk(s, phone, r.get("confirm_code"))) return fail(1, "验证码错误");
            String id = s.newId(), store = s.newId(), logo = "data/files/portrait/default.jpg";
            Map<String, Object> u = m("user_id", id, "user_name", phone, "password", r.get("password"), "pay_password", "",
                    "nickname", phone, "description", "", "portrait", logo, "epay", "0.00", "store_id", store,
                    "location", m("lat", "0", "lng", "0"), "store_name", "", "birthday", "", "gender", "2", "hobbies", new ArrayList<String>());
            s.table("users").add(u);
            s.table("stores").add(m("store_id", store, "store_name", phone, "store_logo", logo, "region_id", "", "region_name", "",
                    "gender", false, "user_id", id, "add_time", now()));
            return loginReply(u, "注册成功");
        });
        s.on("apimember&act=find_password", r -> {
            Map<String, Object> u = s.find("users", "user_name", r.get("user_name"));
            if (u == null) return fail(1, "该手机号未注册");
            if (!codeOk(s, r.get("user_name"), r.get("code"))) return fail(1, "验证码错误");
            if (!r.get("new_password").equals(r.get("confirm_password"))) return fail(1, "两次输入的密码不一致");
            u.put("password", r.get("new_password"));
            return ok("密码已重置，请登录", null);
        });
        auth(s, "apimember&act=password", (r, u) -> {
            if (!r.get("orig_password").equals(u.get("password"))) return fail(1, "原密码错误");
            if (!r.get("new_password").equals(r.get("confirm_password"))) return fail(1, "两次输入的密码不一致");
            u.put("password", r.get("new_password"));
            return ok("密码修改成功", null);
        });
        auth(s, "apimember&act=profile", (r, u) -> {
            for (String k : new String[]{"nickname", "description"}) if (r.p.containsKey(k)) u.put(k, r.get(k));
            for (List<byte[]> files : r.files.values()) {
                String path = "data/files/portrait/" + u.get("user_id") + "_" + s.newId() + ".jpg";
                s.putFile(path, files.get(0));
                u.put("portrait", path);
                s.find("stores", "store_id", u.get("store_id")).put("store_logo", path);
            }
            return ok("修改成功", null);
        });
        auth(s, "apimember&act=user_info", (r, u) -> {
            String uid = str(u.get("user_id"));
            int onSale = 0, sold = 0, bought = 0, collect = 0, attention = 0;
            for (Map<String, Object> g : s.where("goods", "store_id", u.get("store_id"))) if ("on".equals(g.get("status"))) onSale++;
            for (Map<String, Object> o : s.table("orders")) {
                if (uid.equals(o.get("seller_user_id")) && !"11".equals(o.get("status"))) sold++;
                if (uid.equals(o.get("buyer_id"))) bought++;
            }
            for (Map<String, Object> f : s.where("favorites", "user_id", uid)) {
                if (Arrays.asList("goods", "paimai").contains(str(f.get("type")))) collect++; else attention++;
            }
            return ok("", m("nickname", u.get("nickname"), "description", u.get("description"),
                    "portrait", u.get("portrait"), "sell_goods", "" + onSale, "out_goods", "" + sold, "buy_goods", "" + bought,
                    "my_collect", "" + collect, "my_attention", "" + attention));
        });
        auth(s, "apimember&act=my_address", (r, u) -> {
            List<Map<String, Object>> rows = s.where("addresses", "user_id", u.get("user_id"));
            return rows.isEmpty() ? fail(2, "暂无收货地址") : ok("", m("address", rows));
        });
        auth(s, "apimember&act=add_address", (r, u) -> {
            Map<String, Object> a = m("addr_id", s.newId(), "user_id", u.get("user_id"));
            s.table("addresses").add(a);
            address(s, a, r);
            return ok("添加成功", null);
        });
        auth(s, "apimember&act=edit_address", (r, u) -> {
            Map<String, Object> a = myAddress(s, r, u);
            if (a == null) return fail(1, "地址不存在");
            address(s, a, r);
            return ok("修改成功", null);
        });
        auth(s, "apimember&act=drop_address", (r, u) -> {
            Map<String, Object> a = myAddress(s, r, u);
            return a != null && s.table("addresses").remove(a) ? ok("删除成功", null) : fail(1, "地址不存在");
        });
        auth(s, "apimember&act=set_default", (r, u) -> {
            Map<String, Object> a = myAddress(s, r, u);
            if (a == null) return fail(1, "地址不存在");
            setDefault(s, a);
            return ok("设置成功", null);
        });
        auth(s, "apimy_store&act=store_info", (r, u) -> {
            List<Map<String, Object>> hobbies = new ArrayList<>();
            for (Map<String, Object> h : s.table("hobbies")) {
                hobbies.add(m("hobby_id", h.get("hobby_id"), "hobby_name", h.get("hobby_name"),
                        "status", ((List<?>) u.get("hobbies")).contains(str(h.get("hobby_id"))) ? "1" : "0"));
            }
            String birthday = str(u.get("birthday")), age = null;
            try {
                Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
                b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
                int y = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
                age = "" + (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? y - 1 : y);
            } catch (ParseException e) {
                birthday = null;
            }
            return ok("", m("store_name", u.get("store_name"), "age", age, "birthday", birthday,
                    "gender", new String[]{"女", "男", "保密"}[Integer.parseInt(str(u.get("gender")))], "hobbies", hobbies));
        });
        auth(s, "apimy_store&act=edit", (r, u) -> {
            List<String> hobbies = new ArrayList<>();
            for (String h : r.get("hobbies").split(",")) if (!h.isEmpty()) hobbies.add(h);
            u.put("hobbies", hobbies);
            u.put("birthday", r.get("birthday"));
            u.put("gender", r.get("gender").matches("[012]") ? r.get("gender") : "2");
            u.put("store_name", r.get("store_name"));
            Map<String, Object> store = s.find("stores", "store_id", u.get("store_id"));
            store.put("store_name", r.get("store_name"));
            store.put("gender", "1".equals(u.get("gender")));
            return ok("保存成功", null);
        });
        auth(s, "apimy_store&act=location", (r, u) -> {
            u.put("location", m("lat", r.get("lat"), "lng", r.get("lng")));
            return ok("保存成功", null);
        });
        auth(s, "apiepay&act=epay_money", (r, u) -> ok("", m("epay", u.get("epay"))));
        auth(s, "apiepay&act=editpassword", (r, u) -> {
            String old = str(u.get("pay_password"));
            if (!old.isEmpty() && !old.equals(r.get("y_pass"))) return fail(1, "原支付密码错误");
            if (r.get("zf_pass").isEmpty()) return fail(1, "请输入新支付密码");
            u.put("pay_password", r.get("zf_pass"));
            return ok("支付密码设置成功", null);
        });
        auth(s, "apimessage&act=message_index", (r, u) -> {
            List<Map<String, Object>> sys = messages(s, u, "systempm"), ann = messages(s, u, "announcepm");
            return ok("", m("systempm", msgRow(sys.isEmpty() ? null : sys.get(0)), "announcepm", msgRow(ann.isEmpty() ? null : ann.get(0))));
        });
        auth(s, "apimessage&act=new_msg", (r, u) -> {
            int n = 0;
            for (Map<String, Object> msg : messages(s, u, null)) if (!readBy(msg).contains(str(u.get("user_id")))) n++;
            return ok("", m("new_msg", "" + n));
        });
        auth(s, "apimessage&act=systempm", (r, u) -> {
            List<Map<String, Object>> rows = page(messages(s, u, r.get("type")), r.page()), out = new ArrayList<>();
            if (rows == null) return fail(2, r.page() == 1 ? "暂无消息" : "没有更多消息");
            for (Map<String, Object> msg : rows) {
                if (!readBy(msg).contains(str(u.get("user_id")))) readBy(msg).add(str(u.get("user_id")));
                out.add(msgRow(msg));
            }
            return ok("", m("messages", out));
        });
        s.on("apicustomer_message&act=index", r -> {
            s.table("feedback").add(m("id", s.newId(), "title", r.get("title"), "message", r.get("message"), "mobile", r.get("mobile"), "add_time", now()));
            return ok("感谢您的反馈", null);
        });
        final Map<String, Object> version = s.table("app_version").get(0);
        s.putFile(str(version.get("app_version_url")), ("ertong " + version.get("app_version")).getBytes(StandardCharsets.UTF_8));
        s.on("apiandroid&act=get_app_version", r -> ok("", version));
    }

    @SuppressWarnings("unchecked")
    private static List<String> readBy(Map<String, Object> msg) {
        if (!(msg.get("read_by") instanceof List)) msg.put("read_by", new ArrayList<String>());
        return (List<String>) msg.get("read_by");
    }
}
