// Stand-in for the app's backend: an in-process HTTP server over the seed data in stubs/server/seed.json.
package com.melsanor.stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson G = new Gson();
    static final int PAGE = 10;

    static class No extends RuntimeException {
        No(String m) { super(m); }
    }

    // One user's viewing of one course: reports, last position and the furthest position per day (seconds).
    static class Log {
        int n, last;
        Map<String, Integer> days = new HashMap<>();
    }

    final JsonObject seed;
    final HttpServer http;
    final String base;
    final LocalDate today = LocalDate.now();
    final Random rnd = new Random();
    /**
     * All state lives in these in-memory maps, filled from the seed file at start, so nothing
     * persists after stop, unlike a backend with storage.
     */
    final Map<String, JsonObject> users = new HashMap<>(), tokens = new HashMap<>(), items = new HashMap<>(), orders = new LinkedHashMap<>();
    final Map<Integer, JsonObject> courses = new HashMap<>(), owner = new HashMap<>(), papers = new HashMap<>(), subs = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, Log> logs = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    int seq = 9000;

    StubServer() throws IOException {
        seed = j(new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8)));
        for (JsonElement e : a(seed, "series")) {
            JsonArray all = new JsonArray(), chs = a(e, "chapters");
            for (int k = 0; k < chs.size(); k++)
                for (JsonElement c : a(chs.get(k), "courses")) {
                    j(c).addProperty("unit", k + 1);
                    j(c).addProperty("date", today.plusDays(i(c, "day")).toString());
                    all.add(c);
                }
            j(e).add("courses", all);
            group("S", j(e));
        }
        for (JsonElement e : a(seed, "terms")) {
            JsonArray cs = a(e, "courses");
            for (int k = 0; k < cs.size(); k++) j(cs.get(k)).addProperty("date", today.plusDays(i(e, "first") + k).toString());
            group("T", j(e));
        }
        for (JsonElement e : a(seed, "goods")) items.put("U" + i(e, "id"), j(e));
        for (JsonElement e : a(seed, "users")) {
            addUser(j(e));
            if (j(e).has("orders")) for (JsonElement o : a(e, "orders")) {
                j(o).addProperty("tel", s(e, "tel"));
                if (!j(o).has("price")) j(o).addProperty("price", s(items.get(s(o, "ref")), "price"));
                orders.put(s(o, "orderId"), j(o));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", h -> {
            try {
                handle(h);
            } catch (Exception e) {
                e.printStackTrace();
                h.close();
            }
        });
    }

    void group(String kind, JsonObject g) {
        items.put(kind + i(g, "id"), g);
        JsonArray cs = a(g, "courses");
        for (int k = 0; k < cs.size(); k++) {
            j(cs.get(k)).addProperty("idx", k + 1);
            courses.put(i(cs.get(k), "id"), j(cs.get(k)));
            owner.put(i(cs.get(k), "id"), g);
        }
        for (JsonElement p : a(g, "papers")) {
            j(p).addProperty("fam", kind);
            papers.put(i(p, "paperId"), j(p));
        }
    }

    JsonObject addUser(JsonObject u) {
        JsonArray cs = new JsonArray();
        for (JsonElement e : a(seed, "coupons")) {
            JsonObject c = j(e).deepCopy();
            c.addProperty("number", s(c, "number") + "-" + i(u, "id"));
            cs.add(c);
        }
        u.add("coupons", cs);
        u.add("read", new JsonArray());
        users.put(s(u, "tel"), u);
        return u;
    }

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        System.setProperty("kandian.baseUrl", s.base);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    public synchronized String smsCode(String tel) { return sms.get(tel); }

    public synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId), u = users.get(s(o, "tel"));
        o.addProperty("status", 2);
        if (!own(u, s(o, "ref"))) a(u, "own").add(s(o, "ref"));
    }

    public synchronized int logCount(int courseId) {
        int n = 0;
        for (Map.Entry<String, Log> e : logs.entrySet()) if (e.getKey().endsWith(":" + courseId)) n += e.getValue().n;
        return n;
    }

    public synchronized String userName(String tel) { return s(users.get(tel), "name"); }

    public synchronized String userAvatar(String tel) { return s(users.get(tel), "avatar"); }

    /** A test's own call: replaces the banner list, and returns the one before. */
    public synchronized JsonElement setBanners(JsonElement banners) {
        JsonElement old = seed.get("banners");
        seed.add("banners", banners);
        return old;
    }

    synchronized void handle(HttpExchange h) throws IOException {
        String path = h.getRequestURI().getPath(), type = h.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> q = new HashMap<>();
        form(h.getRequestURI().getRawQuery(), q);
        byte[] body = read(h.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8), q);
        if (path.endsWith("/index.php")) {
            JsonObject res = o("code", 0, "msg", "", "data", null);
            try {
                body = type != null && type.startsWith("multipart/") ? part(body, "--" + type.substring(type.indexOf("boundary=") + 9)) : null;
                res.add("data", o(api(q.get("r"), q, h.getRequestHeaders().getFirst("token"), body)));
            } catch (No e) {
                res = o("code", 1, "msg", e.getMessage(), "data", null);
            } catch (RuntimeException e) {
                res = o("code", 1, "msg", "参数错误: " + e, "data", null);
            }
            send(h, 200, "application/json; charset=utf-8", res.toString().getBytes(UTF_8));
        } else if (path.startsWith("/avatar/") && files.containsKey(path.substring(8))) {
            send(h, 200, "image/png", files.get(path.substring(8)));
        } else if (path.equals("/pay")) {
            JsonObject o = orders.get(q.get("orderId"));
            // The page only shows the amount and a fixed unpaid status and takes no payment; an
            // order turns paid only through markPaid.
            page(h, "收银台", o == null ? "订单不存在" : "订单 " + s(o, "orderId") + " 应付 ¥" + s(o, "price") + "<br>支付状态：未支付");
        } else if (path.equals("/agreement")) {
            page(h, "示例教育网络培训协议", "课程：" + s(items.get("U" + q.get("goodsId")), "title") + "<br>地区：" + q.get("province") + "<br>学员应按时参加课程，学费支付后服务期内有效。");
        } else if (path.equals("/download")) {
            page(h, "看点 " + s(seed.get("version"), "name"), "新版本安装包下载页。");
        } else {
            send(h, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    Object api(String r, Map<String, String> q, String token, byte[] file) {
        JsonObject u = tokens.get(token);
        if (u == null && !r.matches("login/.*|app-version/info|banner/index")) throw new No("请先登录");
        if (r.contains("paper/")) return paper(u, r.startsWith("series") ? "S" : "T", r.substring(r.indexOf('/') + 1), q);
        switch (r) {
            case "login/sms": {
                String tel = p(q, "tel").replace(" ", ""), code = String.format("%04d", rnd.nextInt(10000));
                if (!tel.matches("1\\d{10}")) throw new No("手机号格式不正确");
                sms.put(tel, code);
                // The code is printed to standard output and read back through smsCode, where a
                // real backend would send it as a text message.
                System.out.println("SMS to " + tel + ": " + code);
                return "验证码已发送";
            }
            case "login/login": {
                String tel = p(q, "tel").replace(" ", ""), t = UUID.randomUUID().toString();
                if (!"sms".equals(q.get("type"))) throw new No("不支持的登录方式");
                if (!p(q, "authCode").equals(sms.get(tel))) throw new No("验证码错误");
                sms.remove(tel);
                u = users.get(tel);
                if (u == null) u = addUser(o("id", 100 + users.size(), "tel", tel, "name", "学员" + tel.substring(7), "own", new JsonArray()));
                tokens.put(t, u);
                return o("id", i(u, "id"), "tel", tel, "name", s(u, "name"), "avatar", s(u, "avatar"), "token", t);
            }
            case "login/out":
                tokens.remove(token);
                return new JsonObject();
            case "user/modify":
                if (q.getOrDefault("name", "").trim().isEmpty()) throw new No("昵称不能为空");
                u.addProperty("name", q.get("name").trim());
                if (!q.getOrDefault("avatar", "").isEmpty()) u.addProperty("avatar", q.get("avatar"));
                return "修改成功";
            case "user/avatar": {
                if (file == null) throw new No("缺少头像文件");
                String name = i(u, "id") + "-" + (++seq) + ".png";
                files.put(name, file);
                u.addProperty("avatar", base + "avatar/" + name);
                return o("url", s(u, "avatar"));
            }
            case "app-version/info":
                return o("hasNew", 1, "msg", s(seed.get("version"), "msg"), "url", base + "download");
            case "banner/index": {
                JsonArray b = new JsonArray();
                for (JsonElement e : a(seed, "banners")) b.add(o("imgUrl", e));
                return o("bannerList", b);
            }
            case "home/multiple-course": {
                JsonArray cards = new JsonArray(), week = new JsonArray();
                JsonObject live = null;
                for (JsonObject g : owned(u)) {
                    boolean s = g.has("chapters");
                    int id = i(g, "id");
                    cards.add(o("type", s ? 2 : 1, "seriesBatchId", s ? id : 0, "trainingCampId", i(g, "campId"), "trainingCampTermId", s ? 0 : id,
                            "name", s(g, "title"), "poster", s(g, "poster"), "expireAt", s(g, "expireAt")));
                    for (JsonElement c : a(g, "courses"))
                        if (live == null && st(j(c)) == 1) live = o("type", s ? 2 : 1, "id", i(c, "id"));
                }
                LocalDate mon = today.with(DayOfWeek.MONDAY);
                for (LocalDate d = mon; d.isBefore(mon.plusDays(7)); d = d.plusDays(1)) {
                    JsonArray cs = dayCourses(u, d);
                    week.add(o("date", d.toString(), "today", d.equals(today) ? 1 : 0, "num", cs.size(), "courses", cs));
                }
                int unread = 0;
                for (JsonObject m : messages(u)) if (!a(u, "read").contains(m.get("id"))) unread++;
                return o("courseList", cards, "liveCourse", live, "calendarList", week, "messageNum", unread);
            }
            case "courses/courses": {
                JsonArray list = new JsonArray();
                for (LocalDate d = day(q.get("startTime"), false); !d.isAfter(day(q.get("endTime"), true)) && list.size() < 62; d = d.plusDays(1))
                    list.add(o("day", "" + d.getDayOfMonth(), "today", d.equals(today) ? 1 : 0, "courses", dayCourses(u, d)));
                return o("list", list);
            }
            case "series/home": {
                JsonObject g = item("S", p(q, "batchId"));
                Set<String> days = new HashSet<>();
                int learnt = 0, sec = 0;
                JsonArray todayList = new JsonArray(), list = new JsonArray();
                for (JsonElement c : a(g, "courses")) {
                    Log l = logs.get(s(u, "tel") + ":" + i(c, "id"));
                    if (l != null) {
                        learnt++;
                        sec += l.last;
                        days.addAll(l.days.keySet());
                    }
                    if (s(c, "date").equals(today.toString())) todayList.add(row(j(c)));
                }
                for (JsonElement ch : a(g, "chapters")) {
                    JsonArray cs = new JsonArray();
                    for (JsonElement c : a(ch, "courses")) cs.add(row(j(c)));
                    list.add(o("title", s(ch, "title"), "courses", cs));
                }
                return o("title", s(g, "title"), "name", s(g, "name"), "poster", s(g, "poster"), "expireAt", s(g, "expireAt"),
                        "updateTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "hasAssignments", a(g, "papers").size() > 0,
                        "stat", o("studyDays", days.size(), "studyCourseNum", learnt, "len", sec / 60),
                        "batch", o("num", a(g, "courses").size(), "todayList", todayList, "list", list));
            }
            case "training-term/detail": {
                JsonObject g = item("T", p(q, "termId"));
                if (q.get("campId") != null && !q.get("campId").equals(s(g, "campId"))) throw new No("训练营不存在");
                JsonArray cs = a(g, "courses"), list = new JsonArray();
                for (JsonElement c : cs)
                    list.add(o("id", i(c, "id"), "index", i(c, "idx"), "course_name", s(c, "name"), "teacher_name", teacher(j(c)), "day", s(c, "date").substring(5),
                            "start_time", s(c, "start"), "end_time", s(c, "end"), "course_status", st(j(c)), "poster", s(g, "poster")));
                return o("day", Math.max(1, Math.min(cs.size(), 1 - i(g, "first"))), "title", s(g, "title"), "name", s(g, "name"),
                        "poster", s(g, "poster"), "expireAt", s(g, "expireAt"), "list", list);
            }
            case "training-term/top10": {
                JsonObject g = item("T", p(q, "termId"));
                boolean term = "1".equals(q.get("total"));
                List<JsonObject> all = new ArrayList<>();
                // The board is the seeded rank rows plus the caller when the caller owns the term;
                // other users' viewing logs never enter it.
                for (JsonElement e : a(g, "rank")) {
                    JsonArray x = e.getAsJsonArray();
                    all.add(o("nickname", x.get(0), "avatar", "https://images.example/kd/avatar" + all.size() + ".png", "min", x.get(term ? 2 : 1)));
                }
                if (own(u, "T" + i(g, "id"))) {
                    int sec = 0;
                    for (JsonElement c : a(g, "courses")) {
                        Log l = logs.get(s(u, "tel") + ":" + i(c, "id"));
                        if (l != null) for (Map.Entry<String, Integer> d : l.days.entrySet())
                            if (term || d.getKey().equals(today.toString())) sec += d.getValue();
                    }
                    all.add(o("nickname", s(u, "name"), "avatar", s(u, "avatar"), "min", sec / 60));
                }
                all.sort((x, y) -> i(y, "min") - i(x, "min"));
                for (int k = 0; k < all.size(); k++) {
                    all.get(k).addProperty("rank", k + 1);
                    all.get(k).addProperty("time_length", i(all.get(k), "min") + "分钟");
                }
                List<JsonObject> rest = all.subList(Math.min(3, all.size()), all.size());
                return o("top", all.subList(0, all.size() - rest.size()), "list", slice(rest, pg(q)), "hasMore", pg(q) * PAGE < rest.size() ? 1 : 0);
            }
            case "training-term/consultant":
                return item("T", p(q, "termId")).get("consultant");
            case "courses/enter":
            case "training-course/enter": {
                int id = Integer.parseInt(p(q, "courseId"));
                JsonObject c = courses.get(id);
                if (c == null || owner.get(id).has("chapters") != r.startsWith("courses")) throw new No("课程不存在");
                Log l = logs.get(s(u, "tel") + ":" + id);
                String ts = "" + System.currentTimeMillis();
                return o("shuidiId", id, "title", s(c, "name"), "courseType", 1, "status", new int[]{1, 2, 4, 5}[st(c)], "lassProgress", l == null ? 0 : l.last,
                        "liveData", o("sign", Integer.toHexString((id + ts).hashCode()), "partnerId", "kandian", "roomId", "room-" + id, "userId", s(u, "id"),
                                "userName", "" + s(u, "name"), "userRole", "1", "userAvatar", u.has("avatar") ? s(u, "avatar") : "", "ts", ts));
            }
            case "course-log/log": {
                int id = Integer.parseInt(p(q, "courseId")), sec = Integer.parseInt(p(q, "currentTime"));
                if (!courses.containsKey(id)) throw new No("课程不存在");
                Log l = logs.computeIfAbsent(s(u, "tel") + ":" + id, k -> new Log());
                l.n++;
                l.last = sec;
                l.days.merge(today.toString(), sec, Math::max);
                return "ok";
            }
            case "message/list": {
                List<JsonObject> ms = messages(u), list = new ArrayList<>();
                for (JsonObject m : slice(ms, pg(q))) {
                    if (!a(u, "read").contains(m.get("id"))) a(u, "read").add(m.get("id"));
                    list.add(o("title", s(m, "title"), "content", s(m, "content"), "created_at", s(m, "at"), "message_type", i(m, "type"),
                            "params", o("url", s(m, "url"), "params", o("ctype", i(m, "ctype"), "cid", i(m, "cid")))));
                }
                return o("list", list, "isHasMore", pg(q) * PAGE < ms.size());
            }
            case "message/clear":
                u.addProperty("cleared", true);
                return "ok";
            case "apply-order/university-info":
                return goods(u, "U" + p(q, "universityId"));
            case "training-term/info":
                return goods(u, "T" + p(q, "termId"));
            case "apply-order/pay-info": {
                JsonObject g = goods(u, "U" + p(q, "universityId"));
                JsonArray cs = new JsonArray();
                for (JsonElement c : a(u, "coupons")) if ("ACTIVE".equals(s(c, "status"))) cs.add(c);
                g.addProperty("account", s(u, "tel"));
                g.add("couponList", cs);
                g.add("regionList", seed.get("regions"));
                return g;
            }
            case "training-order/agreement":
                item("U", p(q, "goodsId"));
                return o("agreement", base + "agreement?goodsId=" + enc(q.get("goodsId")) + "&province=" + enc(q.getOrDefault("province", "")));
            case "apply-order/submit": {
                String key = "U" + p(q, "universityId"), number = q.getOrDefault("couponNumber", "");
                double price = Double.parseDouble(s(item("U", key.substring(1)), "price"));
                region(q.get("regionId"));
                if (own(u, key)) throw new No("您已购买过该课程");
                if (!number.isEmpty()) {
                    JsonObject cp = null;
                    for (JsonElement c : a(u, "coupons")) if (number.equals(s(c, "number")) && "ACTIVE".equals(s(c, "status"))) cp = j(c);
                    if (cp == null) throw new No("优惠券不可用");
                    if (!s(cp, "amount").equals(q.get("couponAmount"))) throw new No("优惠金额不符");
                    cp.addProperty("status", "USED");
                    price -= i(cp, "amount");
                }
                return order(u, key, price);
            }
            case "training-order/create-deposit": {
                String id = p(q, "courseId");
                double amount = Double.parseDouble(p(q, "amount"));
                if (!courses.containsKey(Integer.parseInt(id))) throw new No("课程不存在");
                if (amount <= 0) throw new No("金额不正确");
                return order(u, "C" + id, amount);
            }
            case "series-order/order": {
                String key = null;
                for (JsonElement e : a(seed, "series")) if (p(q, "seriesId").equals(s(e, "seriesId"))) key = "S" + i(e, "id");
                if (key == null) throw new No("课程不存在");
                region(q.get("provinceId"));
                if (own(u, key)) throw new No("您已购买过该课程");
                return order(u, key, Double.parseDouble(s(items.get(key), "price")));
            }
            case "user-center/order-list": {
                int status = Integer.parseInt(q.getOrDefault("status", "0"));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject o : orders.values())
                    if (s(o, "tel").equals(s(u, "tel")) && (status == 0 || i(o, "status") == status)) mine.add(0, orderRow(o));
                return o("paginationList", slice(mine, pg(q)), "hasMore", pg(q) * PAGE < mine.size() ? 1 : 0);
            }
            case "user-center/coupon-list": {
                JsonArray list = new JsonArray();
                for (JsonElement c : a(u, "coupons"))
                    if (q.getOrDefault("status", "").isEmpty() || q.get("status").equals(s(c, "status"))) list.add(c);
                return o("list", list);
            }
            default:
                throw new No("未知接口 " + r);
        }
    }

    Object paper(JsonObject u, String fam, String action, Map<String, String> q) {
        if (action.equals("list")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : a(item(fam, p(q, "trimId")), "papers")) {
                JsonObject done = finished(u, i(e, "paperId"));
                list.add(o("paperId", i(e, "paperId"), "courseId", i(e, "courseId"), "name", s(e, "name"), "submissionId", done == null ? 0 : i(done, "id")));
            }
            return o("list", list);
        }
        if (action.equals("enter")) {
            JsonObject p = papers.get(Integer.parseInt(p(q, "paperId")));
            if (p == null || !fam.equals(s(p, "fam")) || !s(p, "courseId").equals(q.get("courseId"))) throw new No("作业不存在");
            JsonObject sub = finished(u, i(p, "paperId"));
            if (sub != null) return graded(sub);
            sub = o("id", ++seq, "tel", s(u, "tel"), "paperId", i(p, "paperId"), "fam", fam, "finished", 0);
            subs.put(seq, sub);
            return graded(sub);
        }
        JsonObject sub = subs.get(Integer.parseInt(p(q, "submissionId")));
        if (sub == null || !s(sub, "tel").equals(s(u, "tel")) || !fam.equals(s(sub, "fam"))) throw new No("提交记录不存在");
        JsonArray qs = a(papers.get(i(sub, "paperId")), "questions");
        if (action.equals("submit")) {
            if (finished(u, i(sub, "paperId")) != null) throw new No("作业已提交");
            Map<String, String> chosen = new HashMap<>();
            for (JsonElement x : new JsonParser().parse(p(q, "answer")).getAsJsonArray()) chosen.put(s(x, "id"), s(x, "content"));
            JsonArray answers = new JsonArray();
            for (int k = 0; k < qs.size(); k++) {
                JsonArray opts = a(qs.get(k), "options");
                String c = chosen.get(i(sub, "paperId") + "-" + (k + 1));
                int n = 0;
                for (int m = 0; m < opts.size(); m++) if (opts.get(m).getAsString().equals(c)) n = m + 1;
                answers.add(n);
            }
            sub.add("answers", answers);
            sub.addProperty("finished", 1);
            return graded(sub);
        }
        if (i(sub, "finished") != 1) throw new No("作业尚未提交");
        int right = 0;
        for (int k = 0; k < qs.size(); k++) if (a(sub, "answers").get(k).getAsInt() == i(qs.get(k), "right")) right++;
        return o("name", s(u, "name"), "score", Math.round(100f * right / qs.size()), "rightNum", right, "total", qs.size());
    }

    JsonObject graded(JsonObject sub) {
        JsonArray qs = a(papers.get(i(sub, "paperId")), "questions"), list = new JsonArray();
        boolean done = i(sub, "finished") == 1;
        for (int k = 0; k < qs.size(); k++) {
            JsonElement x = qs.get(k);
            JsonObject v = o("id", i(sub, "paperId") + "-" + (k + 1), "type", i(x, "type"), "title", s(x, "title"), "options", j(x).get("options"),
                    "subject_id", s(sub, "paperId"), "answer", 0, "is_right", 0);
            if (done) {
                int n = a(sub, "answers").get(k).getAsInt();
                v.addProperty("answer", n);
                v.addProperty("is_right", n == i(x, "right") ? 1 : 0);
                v.addProperty("right", s(x, "right"));
                v.addProperty("analyzed", s(x, "analyzed"));
            }
            list.add(v);
        }
        return o("finished", done ? 1 : 0, "submission_id", i(sub, "id"), "question_list", list);
    }

    JsonObject finished(JsonObject u, int paperId) {
        for (JsonObject s : subs.values()) if (s(s, "tel").equals(s(u, "tel")) && i(s, "paperId") == paperId && i(s, "finished") == 1) return s;
        return null;
    }

    JsonObject goods(JsonObject u, String key) {
        JsonObject g = item(key.substring(0, 1), key.substring(1));
        return o("goodsName", s(g, "title"), "price", s(g, "price"), "goodsImg", s(g, "poster"),
                "costIntro", g.has("intro") ? s(g, "intro") : "<p>" + s(g, "title") + "</p>", "isBuy", own(u, key) ? 1 : 0);
    }

    JsonObject order(JsonObject u, String ref, double price) {
        String id = "KD" + (++seq);
        orders.put(id, o("orderId", id, "tel", s(u, "tel"), "ref", ref, "status", 1, "price", String.format(Locale.ROOT, "%.2f", price)));
        return o("orderId", id, "payment", o("paymentUrl", base + "pay?orderId=" + id));
    }

    JsonObject orderRow(JsonObject o) {
        String ref = s(o, "ref");
        char k = ref.charAt(0);
        int id = Integer.parseInt(ref.substring(1));
        JsonObject g = k == 'C' ? owner.get(id) : items.get(ref);
        return o("orderId", s(o, "orderId"), "name", k == 'C' ? "定金·" + s(courses.get(id), "name") : s(g, "title"), "price", s(o, "price"),
                "poster", s(g, "poster"), "serviceEndAt", i(o, "status") == 2 ? s(g, "expireAt") : "", "status", i(o, "status"),
                "paymentUrl", base + "pay?orderId=" + s(o, "orderId"), "type", "UTCS".indexOf(k) + 1,
                "trainingCampId", k == 'T' ? i(g, "campId") : 0, "trainingCampTermId", k == 'T' ? id : 0, "seriesBatchId", k == 'S' ? id : 0);
    }

    JsonObject row(JsonObject c) {
        return o("id", i(c, "id"), "idx", i(c, "idx"), "course_name", s(c, "name"), "teacher_name", teacher(c),
                "time", s(c, "date") + " " + s(c, "start") + "-" + s(c, "end"), "course_status", st(c));
    }

    JsonArray dayCourses(JsonObject u, LocalDate d) {
        JsonArray cs = new JsonArray();
        for (JsonObject g : owned(u))
            for (JsonElement c : a(g, "courses"))
                if (s(c, "date").equals(d.toString()))
                    cs.add(o("id", i(c, "id"), "type", g.has("chapters") ? 2 : 1, "title", s(c, "name"), "startTime", s(c, "start"), "endTime", s(c, "end"),
                            "unitIndex", i(c, "unit"), "days", i(c, "idx"), "courseStatus", st(j(c))));
        return cs;
    }

    // 0 not started, 1 live now, 2 replay, 3 ended without replay
    int st(JsonObject c) {
        LocalDate d = LocalDate.parse(s(c, "date"));
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(d.atTime(LocalTime.parse(s(c, "start"))))) return 0;
        if (!now.isAfter(d.atTime(LocalTime.parse(s(c, "end"))))) return 1;
        return c.has("over") ? 3 : 2;
    }

    String teacher(JsonObject c) { return c.has("teacher") ? s(c, "teacher") : s(owner.get(i(c, "id")), "name"); }

    List<JsonObject> owned(JsonObject u) {
        List<JsonObject> gs = new ArrayList<>();
        for (JsonElement k : a(u, "own")) if (k.getAsString().matches("[ST].*")) gs.add(items.get(k.getAsString()));
        return gs;
    }

    boolean own(JsonObject u, String key) { return a(u, "own").contains(new JsonPrimitive(key)); }

    List<JsonObject> messages(JsonObject u) {
        List<JsonObject> ms = new ArrayList<>();
        if (!u.has("cleared")) for (JsonElement m : a(seed, "messages")) ms.add(j(m));
        return ms;
    }

    JsonObject item(String kind, String id) {
        JsonObject g = items.get(kind + id);
        if (g == null) throw new No("课程不存在");
        return g;
    }

    void region(String r) {
        for (JsonElement e : a(seed, "regions")) if (s(e, "name").equals(r) || s(e, "id").equals(r)) return;
        throw new No("请选择地区");
    }

    // "" means this month's first (or last) day; a day past the month's end (e.g. 02-31) means its last day.
    LocalDate day(String s, boolean end) {
        if (s == null || s.isEmpty()) return end ? YearMonth.from(today).atEndOfMonth() : today.withDayOfMonth(1);
        String[] p = s.split("-");
        YearMonth m = YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        return m.atDay(Math.min(Integer.parseInt(p[2]), m.lengthOfMonth()));
    }

    static String p(Map<String, String> q, String k) {
        String v = q.get(k);
        if (v == null || v.isEmpty()) throw new No("缺少参数 " + k);
        return v;
    }

    static JsonObject j(JsonElement e) { return e.getAsJsonObject(); }

    static JsonArray a(JsonElement o, String k) { return j(o).getAsJsonArray(k); }

    static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : j(o).get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonElement o, String k) { return j(o).has(k) ? j(o).get(k).getAsInt() : 0; }

    static int pg(Map<String, String> q) { return Integer.parseInt(q.getOrDefault("page", "1")); }

    static <T> List<T> slice(List<T> l, int pg) { return l.subList(Math.min((pg - 1) * PAGE, l.size()), Math.min(pg * PAGE, l.size())); }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], o(kv[k + 1]));
        return o;
    }

    static JsonElement o(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v);
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void form(String s, Map<String, String> q) throws IOException {
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) q.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    static byte[] part(byte[] body, String boundary) {
        String s = new String(body, ISO_8859_1);
        int at = s.indexOf("name=\"file\"");
        if (at < 0) return null;
        int from = s.indexOf("\r\n\r\n", at) + 4;
        return s.substring(from, s.indexOf("\r\n" + boundary, from)).getBytes(ISO_8859_1);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static void page(HttpExchange h, String title, String text) throws IOException {
        send(h, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(UTF_8));
    }

    static void send(HttpExchange h, int code, String type, byte[] b) throws IOException {
        h.getResponseHeaders().set("Content-Type", type);
        h.sendResponseHeaders(code, b.length);
        h.getResponseBody().write(b);
        h.close();
    }
}
