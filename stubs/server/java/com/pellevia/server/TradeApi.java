// Stand-in backend, trade part: orders (ready, submit, pay, buyer and seller lists, ship, confirm), recharge requests
// (WeChat/Alipay answer unpaid), publishing and deleting goods and auctions, teacher sign-ups (see StubServer).
package com.pellevia.server;

import com.pellevia.server.StubServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.pellevia.server.AccountApi.*;
import static com.pellevia.server.StubServer.*;

/**
 * Orders move through the status codes in STATUS, from 11 to 20 to 30 to 40, across order_submit,
 * app_payment, shipped and confirm_order, and each step checks the previous code and that the
 * caller is the order's buyer or seller before changing it. Only the balance path of app_payment
 * moves an order from 11 to 20 and marks its goods sold; the wxpay path returns sign data and
 * leaves the order unpaid.
 */
final class TradeApi {

    private static final String[][] STATUS = {{"11", "pending", "待付款"}, {"20", "accepted", "待发货"}, {"30", "shipped", "已发货"}, {"40", "finished", "已完成"}};

    private static String status(Object code, int col) {
        for (String[] st : STATUS) if (st[0].equals(str(code)) || st[1].equals(str(code))) return st[col];
        return "";
    }

    /** The order if it exists and the user is its buyer (key "buyer_id") or seller ("seller_user_id"). */
    private static Map<String, Object> order(StubServer s, Req r, Map<String, Object> u, String side) {
        Map<String, Object> o = s.find("orders", "order_id", r.get("order_id"));
        return o != null && str(u.get("user_id")).equals(str(o.get(side))) ? o : null;
    }

    private static Object view(StubServer s, Map<String, Object> o, boolean seller) {
        if (o == null) return fail(1, "订单不存在");
        Map<String, Object> data = m("order_info", m("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "status", o.get("status"),
                "status_str", status(o.get("status"), 2), "add_time", fmt(o.get("add_time"), "yyyy-MM-dd HH:mm"),
                "pay_time", fmt(o.get("pay_time"), "yyyy-MM-dd HH:mm"), "express", o.get("express"), "invoice_no", o.get("invoice_no")),
                "order_goods", m("goods_id", o.get("goods_id"), "goods_name", o.get("goods_name"), "goods_image", o.get("goods_image"), "price", o.get("price")),
                "order_extm", o.get("address"));
        if (seller) {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> e : s.table("express")) names.add(e.get("name"));
            data.put("express", names);
        }
        return ok("", data);
    }

    private static Map<String, Object> wxpay(String tradeNo, String amount) {
        // The prepayid here is derived locally from an MD5 of the trade number and amount. With
        // real WeChat Pay, the prepay id is issued by WeChat's unified order call, so this one is
        // not known to WeChat.
        Map<String, Object> p = m("partnerid", "1900000109", "prepayid", "wx" + md5(tradeNo + amount).substring(0, 26),
                "noncestr", md5(tradeNo + System.nanoTime()).substring(0, 16), "timestamp", now(), "package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(p).entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        p.put("sign", md5(sb.append("key=ertong").toString()).toUpperCase());
        return ok("", m("resignData", p));
    }

    private static String alipay(String tradeNo, String amount, String subject) {
        String s = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + fmt(now(), "yyyy-MM-dd HH:mm:ss") + "&version=1.0";
        // The sign here is a plain MD5 hex of the unencoded string, although sign_type says RSA2.
        // Alipay verifies RSA2 as an RSA signature over SHA-256, so this string would not pass
        // Alipay's check.
        return s + "&sign=" + md5(s);
    }

    /** Uploaded files stored under new paths: the image list of a published item. */
    private static List<String> images(StubServer s, Req r, String dir) {
        List<String> paths = new ArrayList<>();
        for (List<byte[]> files : r.files.values()) {
            for (byte[] f : files) {
                String path = "data/files/" + dir + "/" + s.newId() + ".jpg";
                s.putFile(path, f);
                paths.add(path);
            }
        }
        return paths;
    }

    private static Object drop(StubServer s, String table, String key, Req r, Map<String, Object> u) {
        Map<String, Object> row = s.find(table, key, r.get("id"));
        return row != null && str(u.get("store_id")).equals(str(row.get("store_id"))) && s.table(table).remove(row)
                ? ok("删除成功", null) : fail(1, "删除失败");
    }

    private static long epoch(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static void register(final StubServer s) {
        auth(s, "apiorder&act=order_ready", (r, u) -> {
            Map<String, Object> spec;
            if (r.has("paimai_id")) {
                Map<String, Object> a = s.find("paimai", "act_id", r.get("paimai_id"));
                if (a == null) return fail(1, "拍品不存在");
                double price = num(a.get("start_price"));
                for (Map<String, Object> b : s.where("bids", "act_id", a.get("act_id"))) price = Math.max(price, num(b.get("price")));
                List<?> imgs = (List<?>) a.get("images");
                spec = m("store_id", a.get("store_id"), "goods_name", a.get("act_title"), "price", money(price),
                        "default_image", imgs == null || imgs.isEmpty() ? "" : imgs.get(0), "spec_id", "");
            } else {
                Map<String, Object> g = s.find("goods", "spec_id", r.get("spec_id"));
                if (g == null || !"on".equals(g.get("status"))) return fail(1, "商品不存在或已售出");
                spec = m("store_id", g.get("store_id"), "goods_name", g.get("goods_name"), "price", g.get("price"),
                        "default_image", g.get("default_image"), "spec_id", str(g.get("spec_id")));
            }
            Map<String, Object> store = s.find("stores", "store_id", spec.remove("store_id"));
            spec.put("store_name", store == null ? "" : store.get("store_name"));
            Map<String, Object> addr = null;
            for (Map<String, Object> a : s.where("addresses", "user_id", u.get("user_id"))) if ("1".equals(a.get("is_default"))) addr = a;
            return ok("", m("spec_info", spec, "default_address", addr, "money", u.get("epay")));
        });
        auth(s, "apiorder&act=order_submit", (r, u) -> {
            Map<String, Object> g = s.find("goods", "spec_id", r.get("spec_id"));
            if (g == null || !"on".equals(g.get("status"))) return fail(1, "商品不存在或已售出");
            Map<String, Object> a = s.find("addresses", "addr_id", r.get("address_options"));
            if (a == null || !str(u.get("user_id")).equals(str(a.get("user_id")))) return fail(1, "请选择收货地址");
            Map<String, Object> address = m("consignee", a.get("consignee"), "phone_mob", a.get("phone_mob"), "region_name", a.get("region_name"), "address", a.get("address"));
            // An unpaid order this buyer already holds for these goods is the one submitted again, with the address sent.
            for (Map<String, Object> o : s.where("orders", "buyer_id", u.get("user_id")))
                if ("11".equals(o.get("status")) && str(g.get("goods_id")).equals(o.get("goods_id"))) {
                    o.put("address", address);
                    return ok("下单成功", m("order_info", m("order_id", o.get("order_id"))));
                }
            Map<String, Object> store = s.find("stores", "store_id", g.get("store_id"));
            String id = s.newId();
            s.table("orders").add(m("order_id", id, "order_sn", fmt(now(), "yyyyMMdd") + id, "buyer_id", u.get("user_id"),
                    "seller_user_id", store == null ? "" : str(store.get("user_id")), "store_id", str(g.get("store_id")),
                    "goods_id", str(g.get("goods_id")), "spec_id", str(g.get("spec_id")), "goods_name", g.get("goods_name"),
                    "goods_image", g.get("default_image"), "price", g.get("price"), "status", "11",
                    "address", address, "express", "", "invoice_no", "", "add_time", now(), "pay_time", ""));
            return ok("下单成功", m("order_info", m("order_id", id)));
        });
        auth(s, "apiepay&act=app_payment", (r, u) -> {
            Map<String, Object> o = order(s, r, u, "buyer_id");
            if (o == null || !"11".equals(o.get("status"))) return fail(1, "订单不存在或已支付");
            String price = str(o.get("price"));
            Map<String, Object> g = s.find("goods", "goods_id", o.get("goods_id"));
            if (g == null || !"on".equals(g.get("status"))) return fail(1, "商品不存在或已售出");
            if ("wxpay".equals(r.get("payment_code"))) return wxpay(str(o.get("order_sn")), price);
            if (!"balance".equals(r.get("payment_code"))) return fail(1, "不支持的支付方式");
            if (num(u.get("epay")) < num(price)) return fail(1, "余额不足，请先充值");
            u.put("epay", money(num(u.get("epay")) - num(price)));
            o.put("status", "20");
            o.put("pay_time", now());
            g.put("status", "sold");
            return ok("支付成功", null);
        });
        auth(s, "apiepay&act=app_czfs", (r, u) -> {
            if (num(r.get("cz_money")) <= 0) return fail(1, "请输入正确的充值金额");
            String amount = money(num(r.get("cz_money"))), no = "CZ" + fmt(now(), "yyyyMMdd") + s.newId();
            if ("wxpay".equals(r.get("payment_code"))) return wxpay(no, amount);
            return "alipay".equals(r.get("payment_code")) ? ok("", m("resignData", alipay(no, amount, "钱包充值"))) : fail(1, "不支持的支付方式");
        });
        auth(s, "apibuyer_order&act=index", (r, u) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : reversed(s.where("orders", "buyer_id", u.get("user_id")))) {
                if (!r.has("type") || status(r.get("type"), 0).equals(o.get("status"))) {
                    rows.add(m("order_good", m("order_id", o.get("order_id"), "goods_id", o.get("goods_id"), "goods_name", o.get("goods_name"),
                            "goods_image", o.get("goods_image"), "price", o.get("price")), "status_str", status(o.get("status"), 2)));
                }
            }
            return paged(rows, r, "orders");
        });
        auth(s, "apibuyer_order&act=view", (r, u) -> view(s, order(s, r, u, "buyer_id"), false));
        auth(s, "apibuyer_order&act=confirm_order", (r, u) -> {
            Map<String, Object> o = order(s, r, u, "buyer_id");
            if (o == null || !"30".equals(o.get("status"))) return fail(1, "订单不存在或未发货");
            o.put("status", "40");
            o.put("finished_time", now());
            return ok("已确认收货", null);
        });
        auth(s, "apistore&act=my_goods", (r, u) -> {
            List<Map<String, Object>> goods = page(reversed(s.where("goods", "store_id", u.get("store_id"))), r.page());
            if (goods == null) return fail(2, r.page() == 1 ? "暂无数据" : "没有更多数据");
            Map<String, List<Object>> years = new LinkedHashMap<>();
            for (Map<String, Object> g : goods) {
                years.computeIfAbsent(fmt(g.get("add_time"), "yyyy"), y -> new ArrayList<>()).add(m("goods_id", str(g.get("goods_id")),
                        "goods_name", g.get("goods_name"), "price", g.get("price"), "default_image", g.get("default_image"), "add_time", fmt(g.get("add_time"), "MM-dd")));
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> y : years.entrySet()) groups.add(m("year", y.getKey(), "goods_list", y.getValue()));
            return ok("", m("my_goods", groups));
        });
        auth(s, "apistore&act=my_sold_goods", (r, u) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : reversed(s.where("orders", "seller_user_id", u.get("user_id")))) {
                if (!"11".equals(o.get("status"))) rows.add(m("order_id", o.get("order_id"), "goods_name", o.get("goods_name"),
                        "goods_image", o.get("goods_image"), "price", o.get("price"), "status", status(o.get("status"), 2)));
            }
            return paged(rows, r, "goods");
        });
        auth(s, "apiseller_order&act=view", (r, u) -> view(s, order(s, r, u, "seller_user_id"), true));
        auth(s, "apiseller_order&act=shipped", (r, u) -> {
            Map<String, Object> o = order(s, r, u, "seller_user_id");
            if (o == null || !"20".equals(o.get("status"))) return fail(1, "订单不存在或不可发货");
            if (!r.has("express") || !r.has("invoice_no")) return fail(1, "请填写物流公司和运单编号");
            o.put("express", r.get("express"));
            o.put("invoice_no", r.get("invoice_no"));
            o.put("status", "30");
            o.put("ship_time", now());
            return ok("发货成功", null);
        });
        auth(s, "apimy_goods&act=add", (r, u) -> {
            Map<String, Object> cate = s.find("categories", "cate_id", r.get("cate_id"));
            if (cate == null) return fail(1, "请选择分类");
            List<String> imgs = images(s, r, "goods");
            if (imgs.isEmpty()) return fail(1, "请上传相关照片");
            Map<String, Object> store = s.find("stores", "store_id", u.get("store_id")), loc = (Map<String, Object>) u.get("location");
            String id = s.newId();
            s.table("goods").add(m("goods_id", id, "spec_id", id, "store_id", u.get("store_id"), "goods_name", r.get("goods_name"),
                    "description", r.get("description"), "price", money(num(r.get("price"))), "cate_id", r.get("cate_id"), "kind", cate.get("type"),
                    "region_id", store.get("region_id"), "lat", loc.get("lat"), "lng", loc.get("lng"), "add_time", now(),
                    "images", imgs, "default_image", imgs.get(0), "status", "on"));
            return ok("发布成功", null);
        });
        auth(s, "apimy_goods&act=drop", (r, u) -> drop(s, "goods", "goods_id", r, u));
        auth(s, "apiseller_paimai", (r, u) -> {
            long t = Long.parseLong(now());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : reversed(s.where("paimai", "store_id", u.get("store_id")))) {
                long start = (long) num(a.get("start_time")), end = (long) num(a.get("end_time"));
                String tab = t < start ? "1" : t < end ? "2" : s.where("bids", "act_id", a.get("act_id")).isEmpty() ? "4" : "3";
                List<?> imgs = (List<?>) a.get("images");
                if (tab.equals(r.get("tab_type"))) rows.add(m("act_id", str(a.get("act_id")), "act_title", a.get("act_title"),
                        "start_price", a.get("start_price"), "paimai_image", imgs == null || imgs.isEmpty() ? "" : imgs.get(0),
                        "time", fmt(a.get("start_time"), "MM-dd HH:mm") + " 至 " + fmt(a.get("end_time"), "MM-dd HH:mm")));
            }
            return paged(rows, r, "paimai_list");
        });
        auth(s, "apiseller_paimai&act=add", (r, u) -> {
            long start = epoch(r.get("start_time")), end = epoch(r.get("end_time"));
            if (start == 0 || end <= start) return fail(1, "结束时间须晚于开拍时间");
            List<String> imgs = images(s, r, "paimai");
            if (imgs.isEmpty()) return fail(1, "请上传相关照片");
            s.table("paimai").add(m("act_id", s.newId(), "store_id", u.get("store_id"), "user_id", u.get("user_id"), "act_title", r.get("act_title"),
                    "act_desc", r.get("act_desc"), "images", imgs, "start_price", money(num(r.get("start_price"))), "amplitude", money(num(r.get("amplitude"))),
                    "deposit", money(num(r.get("deposit"))), "start_time", "" + start, "end_time", "" + end, "cate_id", r.get("act_type"),
                    "add_time", now()));
            return ok("发布成功", null);
        });
        auth(s, "apiseller_paimai&act=drop", (r, u) -> drop(s, "paimai", "act_id", r, u));
        auth(s, "apijob_apply&act=add", (r, u) -> {
            if (s.find("jobs", "job_id", r.get("job_id")) == null) return fail(1, "该老师不存在");
            Map<String, Object> row = m("apply_id", s.newId(), "user_id", u.get("user_id"), "add_time", now());
            for (String k : new String[]{"job_id", "children_name", "age", "telephone", "professional", "school", "course_time"}) row.put(k, r.get(k));
            s.table("signups").add(row);
            return ok("报名成功", null);
        });
    }
}
