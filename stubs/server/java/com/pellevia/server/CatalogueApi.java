// Stand-in backend, catalogue part: home feed, goods lists and search, stores, goods and auction detail with comments
// and bids, favourites, courses and bookings, teachers, regions and pick lists, ads and articles (see StubServer).
package com.pellevia.server;

import com.pellevia.server.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import static com.pellevia.server.AccountApi.*;
import static com.pellevia.server.StubServer.*;

final class CatalogueApi {

    static void register(final StubServer s) {
        seed(s);
        s.on("apidefault", r -> {
            List<?> p = page(rowsOf(s, goods(s, g -> inCate(s, g.get("cate_id"), r.get("cate_id")))), r.page());
            if (p == null) return none(r);
            List<Object> strip = new ArrayList<>();
            for (String[] t : new String[][]{{"0", "正在拍卖", "精彩作品火热竞拍中"}, {"1", "1元起拍", "超值好物一元起拍"}, {"2", "最后30分钟", "即将落槌，抓紧出价"}}) {
                List<Map<String, Object>> as = auctions(s, t[0], "", "");
                List<Object> imgs = new ArrayList<>();
                for (Map<String, Object> a : as.subList(0, Math.min(3, as.size()))) imgs.add(m("paimai_image", first(a.get("images"))));
                strip.add(m("item_name", t[1], "item_count", "" + as.size(), "item_desc", t[2], "item_type", t[0], "paimai_list", imgs));
            }
            List<Map<String, Object>> ad = ads(s, "home_ad");
            return ok("", m("header", m("ads", ad.isEmpty() ? null : ad.get(0), "slides", ads(s, "home_slide")), "paimai", strip,
                    "body", m("goods_list", p)));
        });
        s.on("apidefault&act=order_unused", r -> ok("", m("order", s.table("sort_orders"))));
        s.on("apisearch&act=index", r -> {
            List<Object> rows = rowsOf(s, goods(s, g -> (str(g.get("goods_name")) + str(g.get("description"))).contains(r.get("keyword"))));
            return rows.isEmpty() ? fail(2, "没有找到相关宝贝") : ok("", m("goods_list", rows));
        });
        s.on("apisearch&act=get_categories", r -> ok("", m("categories", s.where("categories", "type", r.get("type")))));
        s.on("apisearch&act=production_goods", r -> list(r, rowsOf(s, goods(s, g -> "production".equals(g.get("kind")))), "goods_list"));
        s.on("apisearch&act=production_list", r -> list(r, rowsOf(s, goods(s, g -> inCate(s, g.get("cate_id"), r.get("cate_id")))), "goods_list"));
        s.on("apisearch&act=store", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> st : s.table("stores")) {
                Map<String, Object> row = storeRow(s, st);
                if (num(row.get("goods_count")) > 0) rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(st -> -num(st.get("goods_count"))));
            return list(r, rows, "store");
        });
        s.on("apisearch&act=unused", r -> {
            List<Map<String, Object>> gs = goods(s, g -> "unused".equals(g.get("kind")) && (!r.has("cate_id") || inCate(s, g.get("cate_id"), r.get("cate_id")))
                    && (!r.has("region_id") || inRegion(s, g.get("region_id"), r.get("region_id"))));
            if (r.has("lat") && r.has("lng")) gs.sort(Comparator.comparingDouble(g -> str(g.get("lat")).isEmpty() ? Double.MAX_VALUE
                    : Math.hypot(num(g.get("lat")) - num(r.get("lat")), (num(g.get("lng")) - num(r.get("lng"))) * Math.cos(Math.toRadians(num(r.get("lat")))))));
            final String o = r.get("order");
            if (o.startsWith("price_")) gs.sort(Comparator.comparingDouble(g -> num(g.get("price")) * (o.equals("price_desc") ? -1 : 1)));
            if (o.equals("add_time")) gs = newest(gs);
            return list(r, rowsOf(s, gs), "goods_list", "slides", ads(s, "idle_slide"));
        });

        s.on("apicommon&act=getregion", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : s.where("regions", "parent_id", "0")) {
                Map<String, Object> row = new LinkedHashMap<>(p);
                row.put("children", s.where("regions", "parent_id", p.get("region_id")));
                out.add(row);
            }
            return ok("", out);
        });
        s.on("apicommon&act=getCourses", r -> ok("", m("courses", s.table("course_subjects"))));
        s.on("apicommon&act=getAgeGroup", r -> ok("", s.table("ages")));
        s.on("apicommon&act=ad_view", r -> {
            if (s.find("ads", "ad_id", r.get("ad_id")) == null) return fail(1, "广告不存在");
            s.table("ad_views").add(m("ad_id", r.get("ad_id"), "add_time", now()));
            return ok("", null);
        });
        s.on("apiarticle&act=view", r -> {
            Map<String, Object> a = s.find("articles", "article_id", r.get("article_id"));
            return a == null ? fail(1, "文章不存在")
                    : ok("", m("article", m("article_id", a.get("article_id"), "title", a.get("title"), "h5url", s.baseUrl() + a.get("h5url"))));
        });

        s.on("apistore", r -> {
            Map<String, Object> st = s.find("stores", "store_id", r.get("id"));
            if (st == null) return fail(1, "店铺不存在");
            String want = "sold".equals(r.get("type")) ? "sold" : "on";
            List<Object> rows = new ArrayList<>();
            int sales = 0;
            for (Map<String, Object> g : newest(s.where("goods", "store_id", st.get("store_id")))) {
                if ("sold".equals(g.get("status"))) sales++;
                if (want.equals(g.get("status"))) rows.add(m("goods_id", g.get("goods_id"), "default_image", g.get("default_image"),
                        "goods_name", g.get("goods_name"), "price", g.get("price"), "add_time", fmt(g.get("add_time"), "yyyy-MM-dd")));
            }
            return list(r, rows, "goods", "store", m("store_id", st.get("store_id"), "store_logo", st.get("store_logo"), "store_name", st.get("store_name"),
                    "gender", "1".equals(str(st.get("gender"))), "collects", "" + all(s, "favorites", "type", "store", "item_id", st.get("store_id")).size(),
                    "sales", "" + sales, "is_collected", collected(s, s.user(r), "store", st.get("store_id"))));
        });
        s.on("apigoods", r -> {
            Map<String, Object> g = s.find("goods", "goods_id", r.get("id"));
            if (g == null) return fail(1, "宝贝不存在");
            List<?> cs = page(talk(s, "goods", g.get("goods_id"), "question_content", "time_post"), r.page());
            if (cs == null && r.page() > 1) return none(r);
            Map<String, Object> st = store(s, g.get("store_id")), row = goodsRow(s, g);
            row.put("is_collected", collected(s, s.user(r), "goods", g.get("goods_id")));
            return ok("", m("goods", row, "store_data", m("store_id", g.get("store_id"), "store_logo", st.get("store_logo"), "store_name", st.get("store_name"),
                    "add_time", row.get("add_time"), "price", g.get("price")), "comments", cs == null ? new ArrayList<>() : cs));
        });
        auth(s, "apigoods&act=qa", (r, u) -> comment(s, u, "goods", r.get("id"), r.get("content")));

        s.on("apipaimai", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : auctions(s, r.get("tab_type"), r.get("cate_id"), r.get("keyword"))) rows.add(paimaiRow(s, a));
            return list(r, rows, "paimai_list", "slides", ads(s, "paimai_slide"), "article", s.where("articles", "place", "paimai"));
        });
        s.on("apipaimai&act=paimaicate", r -> ok("", s.table("paimai_categories")));
        s.on("apipaimai&act=detail", r -> {
            Map<String, Object> a = s.find("paimai", "act_id", r.get("id")), u = s.user(r);
            if (a == null) return fail(1, "拍卖不存在");
            boolean open = num(a.get("end_time")) > clock();
            Map<String, Object> top = null;
            for (Map<String, Object> b : s.where("bids", "act_id", a.get("act_id"))) if (top == null || num(b.get("price")) > num(top.get("price"))) top = b;
            if (r.has("content") || r.has("price")) {
                if (u == null) return needLogin();
                if (r.has("content")) return comment(s, u, "paimai", a.get("act_id"), r.get("content"));
                if (!open) return fail(1, "拍卖已结束");
                if (num(a.get("start_time")) > clock()) return fail(1, "拍卖尚未开始");
                double min = top == null ? num(a.get("start_price")) : num(top.get("price")) + num(a.get("amplitude"));
                if (num(r.get("price")) < min) return fail(1, "出价不能低于" + money(min) + "元");
                s.table("bids").add(m("act_id", a.get("act_id"), "user_id", u.get("user_id"), "price", money(num(r.get("price"))), "add_time", now()));
                return ok("出价成功", null);
            }
            List<Object> joins = new ArrayList<>();
            for (Map<String, Object> b : reversed(s.where("bids", "act_id", a.get("act_id")))) {
                Map<String, Object> bu = user(s, b.get("user_id"));
                joins.add(m("portrait", bu.get("portrait"), "nickname", bu.get("nickname"), "price", b.get("price")));
            }
            Map<String, Object> st = store(s, a.get("store_id"));
            return ok("", m("paimai", m("act_id", a.get("act_id"), "act_title", a.get("act_title"), "act_desc", a.get("act_desc"),
                    "store_logo", st.get("store_logo"), "store_name", st.get("store_name"), "add_time", fmt(a.get("add_time"), "yyyy-MM-dd HH:mm"),
                    "start_price", whole(a.get("start_price")), "amplitude", whole(a.get("amplitude")), "end_time", str(a.get("end_time")), "nowtime", (int) clock(),
                    "is_collected", collected(s, u, "paimai", a.get("act_id")), "_images", images(a),
                    "member_name", open || top == null ? null : user(s, top.get("user_id")).get("nickname")),
                    "join_list", joins, "qa_info", talk(s, "paimai", a.get("act_id"), "question_content", "time_post")));
        });

        auth(s, "apifavorite&act=add", (r, u) -> collect(s, u, r.get("type"), r.get("item_id"), true));
        auth(s, "apifavorite&act=drop", (r, u) -> collect(s, u, r.get("type"), r.get("item_id"), false));
        auth(s, "apifavorite&act=index", (r, u) -> {
            String type = r.get("type"), kind = type.equals("course") ? "job" : type;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> f : reversed(all(s, "favorites", "user_id", u.get("user_id"), "type", kind))) {
                Map<String, Object> it = item(s, kind, f.get("item_id"));
                if (it == null) continue;
                if (kind.equals("paimai")) {
                    it = row(s, it, "paimai", it.get("act_id"));
                    it.put("price", whole(it.get("start_price")));
                    it.put("description", it.get("act_title"));
                }
                rows.add(kind.equals("goods") ? goodsRow(s, it) : kind.equals("store") ? storeRow(s, it) : kind.equals("job") ? jobRow(s, it, false) : it);
            }
            return list(r, rows, type.equals("store") ? "collect_store" : type.equals("course") ? "collect_courses" : "collect_goods");
        });

        s.on("apidate&act=index", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> d : s.table("dates")) rows.add(m("date_id", d.get("date_id"), "date_logo", d.get("date_logo"),
                    "date_name", d.get("date_name"), "date_price", d.get("date_price")));
            return list(r, rows, "date_list");
        });
        s.on("apidate&act=detail", r -> {
            Map<String, Object> d = s.find("dates", "date_id", r.get("date_id"));
            if (d == null) return fail(1, "课程不存在");
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> p : rows(d.get("projects"))) for (Map<String, Object> t : rows(p.get("project_time"))) days.add(str(t.get("timestamp")));
            List<Object> slides = new ArrayList<>();
            for (Object url : (List<?>) d.get("slides")) slides.add(m("url", url));
            return ok("", m("top", m("date_slides", slides, "date_name", d.get("date_name"), "date_price", d.get("date_price"), "age", d.get("age"),
                    "start_time", days.first(), "end_time", days.last(), "address", d.get("address")),
                    "collected", collected(s, s.user(r), "date", d.get("date_id")),
                    "medium", m("comments", talk(s, "date", d.get("date_id"), "comment", "add_time"), "date_detail", d.get("date_detail")),
                    "bottom", m("projects", d.get("projects"))));
        });
        auth(s, "apidate&act=add_collect", (r, u) -> collect(s, u, "date", r.get("date_id"), true));
        auth(s, "apidate&act=cancel_collect", (r, u) -> collect(s, u, "date", r.get("date_id"), false));
        auth(s, "apidate&act=course_qa", (r, u) -> comment(s, u, "date", r.get("date_id"), r.get("comment")));
        auth(s, "apidate&act=date_add", (r, u) -> {
            for (Map<String, Object> d : s.table("dates")) for (Map<String, Object> p : rows(d.get("projects"))) {
                Map<String, Object> t = in(p.get("project_time"), "time_id", r.get("time_id")), h = in(p.get("hour_time"), "value", r.get("hour_id"));
                if (t == null) continue;
                if (h == null) return fail(1, "所选时段不属于该日期的课程");
                if (!all(s, "bookings", "user_id", u.get("user_id"), "time_id", r.get("time_id"), "hour_id", r.get("hour_id")).isEmpty()) return fail(1, "您已预约过该时段");
                String hours = str(h.get("hours"));
                long start = (long) num(t.get("day")) + Integer.parseInt(hours.substring(0, 2)) * 3600 + Integer.parseInt(hours.substring(3, 5)) * 60;
                s.table("bookings").add(m("apply_id", s.newId(), "user_id", u.get("user_id"), "date_id", d.get("date_id"), "project", p.get("project_name"),
                        "project_name", d.get("date_name") + " " + p.get("project_name"), "time_id", r.get("time_id"), "hour_id", r.get("hour_id"),
                        "time_str", t.get("timestamp") + " " + hours, "start", "" + start, "status", "1", "add_time", now()));
                return ok("预约成功", null);
            }
            return fail(1, "预约时间不存在");
        });
        auth(s, "apimember&act=my_dates", (r, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : reversed(s.where("bookings", "user_id", u.get("user_id")))) rows.add(m("apply_id", b.get("apply_id"),
                    "project_name", b.get("project_name"), "nickname", u.get("nickname"), "tel", u.get("user_name"), "time_str", b.get("time_str"),
                    "is_overtime", num(b.get("start")) < clock()));
            return list(r, rows, "my_dates");
        });
        auth(s, "apimember&act=cancel_date", (r, u) -> {
            List<Map<String, Object>> b = all(s, "bookings", "apply_id", r.get("apply_id"), "user_id", u.get("user_id"));
            if (b.isEmpty()) return fail(1, "预约不存在");
            if (num(b.get(0).get("start")) < clock()) return fail(1, "预约已过期，不能取消");
            s.table("bookings").removeAll(b);
            return ok("取消成功", null);
        });

        s.on("apijob", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> j : s.table("jobs")) {
                if (r.has("region_id") && !inRegion(s, j.get("region_id"), r.get("region_id"))
                        || r.has("course_id") && !((List<?>) j.get("courses")).contains(r.get("course_id"))
                        || r.has("age_begin") && num(j.get("age_end")) < num(r.get("age_begin"))
                        || r.has("age_end") && num(j.get("age_begin")) > num(r.get("age_end"))) continue;
                rows.add(j);
            }
            final String key = r.get("order_type").equals("hot") ? "students" : "add_time";
            rows.sort(Comparator.comparingDouble(j -> -num(j.get(key))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> j : rows) out.add(jobRow(s, j, false));
            return list(r, out, "jobs");
        });
        s.on("apijob&act=view", r -> {
            Map<String, Object> j = s.find("jobs", "job_id", r.get("id"));
            if (j == null) return fail(1, "老师不存在");
            List<?> cs = page(talk(s, "job", j.get("job_id"), "comment", "add_time"), r.page());
            if (cs == null && r.page() > 1) return none(r);
            Map<String, Object> row = jobRow(s, j, true);
            row.put("collected", collected(s, s.user(r), "job", j.get("job_id")));
            return ok("", m("job", row, "comments", cs == null ? new ArrayList<>() : cs));
        });
        auth(s, "apijob&act=add_collect", (r, u) -> collect(s, u, "job", r.get("id"), true));
        auth(s, "apijob&act=cancel_collect", (r, u) -> collect(s, u, "job", r.get("id"), false));
        auth(s, "apijob&act=course_qa", (r, u) -> comment(s, u, "job", r.get("id"), r.get("comment")));
    }

    /** Turns the seed's relative times into epoch seconds, adds the generated works and serves the articles. */
    private static void seed(StubServer s) {
        long now = clock();
        String[] zones = {"214", "215", "216", "217"}, stores = {"1", "3", "1", "2"};
        String[] names = {"毛笔字《福》", "陶土小兔", "水彩画《彩虹》", "纸艺灯笼", "硬笔书法《静夜思》", "陶艺花瓶", "蜡笔画《我的家》", "乐高小车"};
        for (Map<String, Object> g : s.table("goods")) {
            g.put("add_time", "" + (now - (long) num(g.remove("ago"))));
            g.put("default_image", first(g.get("images")));
        }
        for (int i = 0; i < 24; i++) {
            String id = "" + (101 + i), img = "data/files/goods/p" + id;
            Map<String, Object> st = s.find("stores", "store_id", stores[i % 4]);
            s.table("goods").add(m("goods_id", id, "spec_id", id, "store_id", stores[i % 4], "goods_name", names[i % 8] + " " + (i / 8 + 1) + "号",
                    "description", st.get("store_name") + "的小作者亲手完成的作品", "price", money(20 + 5 * i), "cate_id", zones[i % 4], "kind", "production",
                    "region_id", st.get("region_id"), "add_time", "" + (now - 3600 * (i + 1)), "images", Arrays.asList(img + "a.jpg", img + "b.jpg"),
                    "default_image", img + "a.jpg", "status", i % 6 == 5 ? "sold" : "on"));
        }
        for (Map<String, Object> a : s.table("paimai")) {
            a.put("end_time", "" + (now + (long) num(a.remove("ends_in"))));
            a.put("start_time", "" + (now - 172800));
            a.put("add_time", a.get("start_time"));
        }
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        for (Map<String, Object> d : s.table("dates")) for (Map<String, Object> p : rows(d.get("projects"))) for (Map<String, Object> t : rows(p.get("project_time"))) {
            long day = today.getTimeInMillis() / 1000 + 86400 * (long) num(t.remove("days"));
            t.put("day", "" + day);
            t.put("timestamp", fmt(day, "yyyy-MM-dd"));
        }
        for (Map<String, Object> a : s.table("articles")) s.putFile(str(a.get("h5url")), ("<html><head><meta charset=\"utf-8\"><title>" + a.get("title")
                + "</title></head><body>" + a.get("content") + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static long clock() { return Long.parseLong(now()); }

    private static Object none(Req r) { return fail(2, r.page() == 1 ? "暂无数据" : "没有更多数据"); }

    /** One page of rows as data {key: rows, extra pairs...}, or status 2 when the page is empty. */
    private static Object list(Req r, List<?> rows, String key, Object... extra) {
        List<?> p = page(rows, r.page());
        if (p == null) return none(r);
        Map<String, Object> data = m(extra);
        data.put(key, p);
        return ok("", data);
    }

    /** Rows of a table whose keys equal the given values (key, value, key, value...). */
    private static List<Map<String, Object>> all(StubServer s, String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        rows:
        for (Map<String, Object> row : s.table(table)) {
            for (int i = 0; i < kv.length; i += 2) if (!str(kv[i + 1]).equals(str(row.get((String) kv[i])))) continue rows;
            out.add(row);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Object list) {
        return list == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) list;
    }

    private static Map<String, Object> in(Object list, String key, String value) {
        for (Map<String, Object> row : rows(list)) if (value.equals(str(row.get(key)))) return row;
        return null;
    }

    private static Object first(Object images) {
        List<?> l = (List<?>) images;
        return l == null || l.isEmpty() ? "" : l.get(0);
    }

    private static List<Object> images(Map<String, Object> it) {
        List<Object> out = new ArrayList<>();
        if (it.get("images") != null) for (Object p : (List<?>) it.get("images")) out.add(m("image_url", p));
        return out;
    }

    private static String whole(Object price) { return "" + (long) num(price); }

    /** The ads of a place; a link to a page this server serves becomes a full URL. */
    private static List<Map<String, Object>> ads(StubServer s, String place) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.where("ads", "place", place)) {
            Map<String, Object> row = new LinkedHashMap<>(a);
            String link = str(a.get("ad_link"));
            if (!link.isEmpty() && !link.startsWith("http")) row.put("ad_link", s.baseUrl() + link);
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> store(StubServer s, Object id) {
        Map<String, Object> st = s.find("stores", "store_id", id);
        return st == null ? m() : st;
    }

    private static Map<String, Object> user(StubServer s, Object id) {
        Map<String, Object> u = s.find("users", "user_id", id);
        return u == null ? m() : u;
    }

    private static Object regionName(StubServer s, Object id, Map<String, Object> st) {
        Map<String, Object> reg = s.find("regions", "region_id", id);
        return reg != null ? reg.get("region_name") : st.get("region_name");
    }

    /** True when the category or one of its parents is the wanted one. */
    private static boolean inCate(StubServer s, Object cate, String want) {
        for (String id = str(cate); !id.isEmpty() && !id.equals("0"); ) {
            if (id.equals(want)) return true;
            Map<String, Object> c = s.find("categories", "cate_id", id);
            id = c == null ? "" : str(c.get("parent_id"));
        }
        return false;
    }

    /** A city matches itself and its province. */
    private static boolean inRegion(StubServer s, Object region, String want) {
        Map<String, Object> reg = s.find("regions", "region_id", region);
        return want.equals(str(region)) || reg != null && want.equals(str(reg.get("parent_id")));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingDouble(g -> -num(g.get("add_time"))));
        return out;
    }

    /** Goods on sale that pass the filter, newest first. */
    private static List<Map<String, Object>> goods(StubServer s, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : s.table("goods")) if ("on".equals(g.get("status")) && filter.test(g)) out.add(g);
        return newest(out);
    }

    /** A goods or auction row as the lists show it: its fields plus store, region, comment count and images. */
    private static Map<String, Object> row(StubServer s, Map<String, Object> it, String type, Object id) {
        Map<String, Object> st = store(s, it.get("store_id")), row = new LinkedHashMap<>(it);
        row.putAll(m("goods_id", id, "store_logo", st.get("store_logo"), "store_name", st.get("store_name"), "region_name", regionName(s, it.get("region_id"), st),
                "comments", "" + all(s, "comments", "type", type, "item_id", id).size(), "_images", images(it), "add_time", fmt(it.get("add_time"), "yyyy-MM-dd HH:mm")));
        return row;
    }

    private static Map<String, Object> goodsRow(StubServer s, Map<String, Object> g) { return row(s, g, "goods", g.get("goods_id")); }

    private static List<Object> rowsOf(StubServer s, List<Map<String, Object>> goods) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : goods) out.add(goodsRow(s, g));
        return out;
    }

    private static Map<String, Object> storeRow(StubServer s, Map<String, Object> st) {
        List<Map<String, Object>> gs = goods(s, g -> str(g.get("store_id")).equals(str(st.get("store_id"))));
        List<Object> imgs = new ArrayList<>();
        for (Map<String, Object> g : gs.subList(0, Math.min(3, gs.size()))) imgs.add(m("default_image", g.get("default_image")));
        Map<String, Object> row = new LinkedHashMap<>(st);
        row.putAll(m("region_name", regionName(s, st.get("region_id"), st), "goods_list", imgs, "goods_count", "" + gs.size()));
        return row;
    }

    /** A teacher with region and course tags; add_time as epoch seconds (detail) or a date (lists). */
    private static Map<String, Object> jobRow(StubServer s, Map<String, Object> j, boolean epoch) {
        List<Object> tags = new ArrayList<>();
        for (Object cid : (List<?>) j.get("courses")) {
            Map<String, Object> c = s.find("course_subjects", "cid", cid);
            if (c != null) tags.add(c);
        }
        Map<String, Object> row = new LinkedHashMap<>(j);
        row.putAll(m("region_name", regionName(s, j.get("region_id"), m()), "course_data", tags,
                "add_time", epoch ? str(j.get("add_time")) : fmt(j.get("add_time"), "yyyy-MM-dd")));
        return row;
    }

    /** Auctions by tab: "0" or none running, "1" running from 1 yuan, "2" running with at most 30 minutes left, "3" ended; running ones have started. */
    private static List<Map<String, Object>> auctions(StubServer s, final String tab, String cate, String keyword) {
        long now = clock();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.table("paimai")) {
            long end = (long) num(a.get("end_time"));
            if (tab.equals("3") ? end > now : end <= now || num(a.get("start_time")) > now || tab.equals("1") && num(a.get("start_price")) > 1 || tab.equals("2") && end - now > 1800) continue;
            if (!cate.isEmpty() && !cate.equals(str(a.get("cate_id")))) continue;
            if ((str(a.get("act_title")) + str(a.get("act_desc"))).contains(keyword)) out.add(a);
        }
        out.sort(Comparator.comparingDouble(a -> num(a.get("end_time")) * (tab.equals("3") ? -1 : 1)));
        return out;
    }

    private static Map<String, Object> paimaiRow(StubServer s, Map<String, Object> a) {
        long now = clock(), left = (long) num(a.get("end_time")) - now;
        return m("act_id", a.get("act_id"), "act_title", a.get("act_title"), "start_price", whole(a.get("start_price")), "paimai_image", first(a.get("images")),
                "end_time", str(a.get("end_time")), "nowtime", (int) now, "pm_count", "" + s.where("bids", "act_id", a.get("act_id")).size(),
                "time", left > 0 ? left / 86400 + "天" + left % 86400 / 3600 + "小时" + left % 3600 / 60 + "分" : "");
    }

    /** Favourite types and their tables: goods, paimai, store, date (courses) and job (teachers). */
    private static Map<String, Object> item(StubServer s, String type, Object id) {
        String[] t = {"goods", "goods", "goods_id", "paimai", "paimai", "act_id", "store", "stores", "store_id", "date", "dates", "date_id", "job", "jobs", "job_id"};
        for (int i = 0; i < t.length; i += 3) if (t[i].equals(type)) return s.find(t[i + 1], t[i + 2], id);
        return null;
    }

    private static boolean collected(StubServer s, Map<String, Object> u, String type, Object id) {
        return u != null && !all(s, "favorites", "user_id", u.get("user_id"), "type", type, "item_id", id).isEmpty();
    }

    private static Object collect(StubServer s, Map<String, Object> u, String type, String id, boolean add) {
        List<Map<String, Object>> f = all(s, "favorites", "user_id", u.get("user_id"), "type", type, "item_id", id);
        if (!add) {
            s.table("favorites").removeAll(f);
            return ok("已取消收藏", null);
        }
        if (item(s, type, id) == null) return fail(1, "收藏的内容不存在");
        if (f.isEmpty()) s.table("favorites").add(m("user_id", u.get("user_id"), "type", type, "item_id", id, "add_time", now()));
        return ok("收藏成功", null);
    }

    private static Object comment(StubServer s, Map<String, Object> u, String type, Object id, String text) {
        if (item(s, type, id) == null) return fail(1, "留言的内容不存在");
        s.table("comments").add(m("type", type, "item_id", str(id), "user_id", u.get("user_id"), "nickname", u.get("nickname"),
                "portrait", u.get("portrait"), "content", text, "add_time", now()));
        return ok("留言成功", null);
    }

    /** Comments on an item, newest first, under the text and time keys each screen reads. */
    private static List<Object> talk(StubServer s, String type, Object id, String textKey, String timeKey) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : reversed(all(s, "comments", "type", type, "item_id", id))) out.add(m("nickname", c.get("nickname"),
                "portrait", c.get("portrait"), textKey, c.get("content"), timeKey, fmt(c.get("add_time"), "yyyy-MM-dd HH:mm")));
        return out;
    }
}
