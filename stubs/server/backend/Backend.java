// Stand-in for the app's backend server: users, sessions, SMS codes, relations, uploads and orders kept in memory, served under /api.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.rong.imlib.RongCloudServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** Server-side settings; tests may change them before or while the app runs. */
    public static class Settings {
        public String version = "1", content = "", hashCode = "1", downloadUrl = "";
        public String authFee = "19.90";
        public List<Plan> plans = new ArrayList<>(Arrays.asList(
                new Plan("1个月", "", "36.00", "1", 1),
                new Plan("3个月", "热销", "79.90", "3", 3),
                new Plan("12个月", "超值", "327.00", "12", 12)));
        public List<String> payTypes = new ArrayList<>(Arrays.asList("alipay", "wepay"));
        public String alipayAppId = "2021000000000000", wepayAppId = "wx00000000000000aa";
        public String wepayPartnerId = "1900000000", wepayKey = "backend-wepay-key";
    }

    public static class Plan {
        public String name, title, cash, level;
        public int months;

        public Plan(String name, String title, String cash, String level, int months) {
            this.name = name; this.title = title; this.cash = cash; this.level = level; this.months = months;
        }
    }

    static class User {
        String uid, mobile, pass;
        boolean complete;
        long memberUntil;
        Double lat, lng;
        Map<String, String> f = new HashMap<>();
        List<String> open = new ArrayList<>(), secret = new ArrayList<>();
    }

    static class Order {
        String id, uid, source, payType, cash;
        int months;
        boolean paid, applied;
    }

    static class Req {
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        User me;
    }

    static final String FIELDS = "uid mobile nickname sex avatar auth level member_time sex_show birth age nation address"
            + " address_id sign introduce friends_goal sex_goal height weight education profession wedlock life_style children"
            + " smoke drink capital annual_income hair_color request_time per_tag atte_count scan_count etta_count atte lat lng"
            + " is_online is_scan is_atte notice_new_msg notice_atte notice_scan is_promoter time current_time";
    static final Set<String> PROTECTED = new HashSet<>(Arrays.asList(("uid mobile password cpassword auth level member_time"
            + " current_time age atte atte_count etta_count scan_count black is_auth token type lat lng time").split(" ")));
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("comm/config", "comm/android", "auth/register",
            "auth/loginUser", "auth/forget", "auth/out", "captcha/code", "check/check_nickname", "pay/notify"));

    public final Settings settings = new Settings();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, Map<String, Long>> follows = new HashMap<>(), visits = new HashMap<>(), blocks = new HashMap<>();
    final Map<String, Integer> chatCounts = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, String>> reports = new ArrayList<>(), feedback = new ArrayList<>();
    HttpServer server;
    int nextUid = 10001, nextOrder = 1;

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        b.server.createContext("/api/", ex -> {
            try {
                b.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                b.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        b.server.start();
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code the SMS gateway last sent to this phone for this kind, while still unused; null if none. */
    public synchronized String lastSmsCode(String phone, String kind) {
        String[] c = sms.get(phone + "|" + kind);
        return c == null ? null : c[0];
    }

    /** Test helper: a registered user with the given profile fields (key, value, ...; "lat"/"lng" set the position). */
    public synchronized String createUser(String phone, String md5pass, String... kv) {
        User u = newUser(phone, md5pass);
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        if (p.containsKey("lat")) u.lat = Double.valueOf(p.get("lat"));
        if (p.containsKey("lng")) u.lng = Double.valueOf(p.get("lng"));
        update(u, p);
        return u.uid;
    }

    /** The user object as the user sees it in user/userInfo; null if unknown. */
    public synchronized JsonObject user(String uid) {
        User u = users.get(uid);
        return u == null ? null : userJson(u, u);
    }

    /** The feedback sent so far, each with question, describe, type and the sender's uid. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring("/api/".length());
        if (path.startsWith("uploads/")) {
            byte[] data = uploads.get(path.substring(8));
            if (data == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
            return;
        }
        Req r = read(ex);
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null) token = r.p.get("token");
        r.me = token == null ? null : users.get(sessions.get(token));
        if (r.me == null && !PUBLIC.contains(path)) {
            json(ex, res("801", "登录已失效，请重新登录", null));
            return;
        }
        if (path.equals("auth/out")) sessions.remove(token);
        if (path.equals("pay/notify")) {
            Order o = orders.get(r.p.get("out_trade_no"));
            boolean ok = o != null && "TRADE_SUCCESS".equals(r.p.get("trade_status"));
            if (ok) o.paid = true;
            send(ex, 200, "text/plain", (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(ex, route(path, r, ex));
    }

    JsonObject route(String path, Req r, HttpExchange ex) {
        Map<String, String> p = r.p;
        User me = r.me;
        JsonObject d = new JsonObject();
        switch (path) {
            case "comm/config":
                d.addProperty("wepay_appid", settings.wepayAppId);
                return res("200", "ok", d);
            case "comm/android":
                d.addProperty("version", settings.version);
                d.addProperty("content", settings.content);
                d.addProperty("hash_code", settings.hashCode);
                d.addProperty("url", settings.downloadUrl);
                return res("200", "ok", d);
            case "captcha/code": {
                String mobile = str(p, "mobile"), type = str(p, "type");
                User owner = byMobile(mobile);
                if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (type.equals("mobile_update") && me == null) return res("801", "登录已失效，请重新登录", null);
                if (!Arrays.asList("mobile_register", "forget_passwd", "mobile_update").contains(type)) return fail("验证码类型错误");
                if (type.equals("forget_passwd") ? owner == null : owner != null) return fail(owner == null ? "该手机号未注册" : "该手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                sms.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
                // The code is only printed to standard output and kept for lastSmsCode; no SMS is
                // sent.
                System.out.println("[SMS] to " + mobile + " (" + type + "): 您的验证码是 " + code);
                return res("200", "验证码已发送", null);
            }
            case "auth/register": {
                String mobile = str(p, "mobile"), pass = str(p, "password");
                if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (byMobile(mobile) != null) return fail("该手机号已注册");
                if (pass.isEmpty() || !pass.equalsIgnoreCase(str(p, "cpassword"))) return fail("两次密码不一致");
                if (!useCode(mobile, "mobile_register", str(p, "mobile_code"))) return fail("验证码错误");
                User u = newUser(mobile, pass);
                d.addProperty("token", session(u));
                d.addProperty("uid", u.uid);
                return res("200", "注册成功", d);
            }
            case "auth/loginUser": {
                User u = byMobile(str(p, "mobile"));
                if (u == null || !u.pass.equalsIgnoreCase(str(p, "password"))) return fail("手机号或密码错误");
                d = userJson(u, u);
                d.addProperty("token", session(u));
                d.addProperty("is_auth", u.complete ? "1" : "0");
                return res("200", "登录成功", d);
            }
            case "auth/forget": {
                User u = byMobile(str(p, "mobile"));
                if (u == null) return fail("该手机号未注册");
                if (str(p, "password").isEmpty()) return fail("请输入密码");
                if (!useCode(u.mobile, "forget_passwd", str(p, "mobile_code"))) return fail("验证码错误");
                u.pass = str(p, "password");
                sessions.values().removeIf(u.uid::equals);
                return res("200", "密码修改成功", null);
            }
            case "auth/out":
                return res("200", "退出成功", null);
            case "check/check_nickname": {
                String nick = str(p, "nickname").trim();
                if (nick.isEmpty() || nickTaken(nick, me)) return fail("昵称已存在");
                return res("200", "昵称可用", null);
            }
            case "user/position": {
                double lat = num(p, "lat"), lng = num(p, "lng");
                if (lat != 0 || lng != 0) { me.lat = lat; me.lng = lng; }
                String prov = str(p, "prov"), city = str(p, "city");
                if (!city.isEmpty() && !(city.equals("中国") && !str(me.f, "address").isEmpty())) {
                    String address = (prov.isEmpty() || prov.equals(city) ? "" : prov + " ") + city;
                    me.f.put("address", address);
                    me.f.put("address_id", address);
                }
                return res("200", "ok", null);
            }
            case "user/nearby": {
                final User self = me;
                String sex = str(p, "sex");
                List<User> list = candidates(me);
                if (!sex.isEmpty()) list.removeIf(u -> !sex.equals(u.f.get("sex")));
                list.sort(Comparator.comparingDouble(u -> distance(self, u)));
                return res("200", "ok", page(p, list, null, me));
            }
            case "user/matchingUser": {
                List<User> list = candidates(me);
                String goal = str(me.f, "sex_goal");
                String want = goal.equals("女性") ? "女" : goal.equals("男性") ? "男" : null;
                List<User> wanted = new ArrayList<>();
                for (User u : list) if (want == null || want.equals(u.f.get("sex"))) wanted.add(u);
                if (!wanted.isEmpty()) list = wanted;
                if (list.isEmpty()) return fail("暂时没有匹配到合适的人");
                return res("200", "ok", userJson(list.get(random.nextInt(list.size())), me));
            }
            case "user/lookUser": {
                List<User> list = candidates(me);
                Collections.reverse(list);
                return res("200", "ok", page(p, list, null, me));
            }
            case "user/follow":
            case "user/black": {
                User a = users.get(str(p, "a_uid"));
                if (a == null || a == me) return fail("用户不存在");
                boolean on = str(p, "status").equals("1"), follow = path.equals("user/follow");
                if (follow && on && blockedEither(me, a)) return fail("对方已屏蔽，无法关注");
                Map<String, Long> m = rel(follow ? follows : blocks, me.uid);
                if (!on) m.remove(a.uid);
                else if (m.put(a.uid, System.currentTimeMillis()) == null && follow)
                    RongCloudServer.send("system_offical", a.uid, str(me.f, "nickname") + "关注了你",
                            "{\"uid\":\"" + me.uid + "\"}");
                return res("200", follow ? (on ? "关注成功" : "取消关注") : (on ? "屏蔽成功" : "已取消屏蔽"), null);
            }
            case "user/followList":
                return res("200", "ok", relList(p, me, rel(follows, me.uid)));
            case "user/attionList": {
                Map<String, Long> fans = new HashMap<>();
                for (Map.Entry<String, Map<String, Long>> e : follows.entrySet())
                    if (e.getValue().containsKey(me.uid)) fans.put(e.getKey(), e.getValue().get(me.uid));
                return res("200", "ok", relList(p, me, fans));
            }
            case "user/scanList":
                return res("200", "ok", relList(p, me, rel(visits, me.uid)));
            case "user/blackList": {
                Map<String, Long> m = rel(blocks, me.uid);
                List<User> list = new ArrayList<>();
                for (String uid : m.keySet()) list.add(users.get(uid));
                list.sort((x, y) -> Long.compare(m.get(y.uid), m.get(x.uid)));
                return res("200", "ok", page(p, list, m, me));
            }
            case "user/userInfo": {
                String uid = str(p, "uid");
                User u = uid.isEmpty() ? me : users.get(uid);
                if (u == null) return res("404", "用户不存在", null);
                if (u != me && p.containsKey("round") && !blockedEither(me, u))
                    rel(visits, u.uid).put(me.uid, System.currentTimeMillis());
                return res("200", "ok", userJson(u, me));
            }
            case "user/chatCount": {
                String key = me.uid + "|" + str(p, "object_id");
                int stored = chatCounts.containsKey(key) ? chatCounts.get(key) : 0;
                if (str(p, "isset").equals("1")) chatCounts.put(key, stored = Math.max(stored, (int) num(p, "count")));
                d.addProperty("count", stored);
                return res("200", "ok", d);
            }
            case "user/report": {
                if (users.get(str(p, "a_uid")) == null) return fail("举报对象不存在");
                if (str(p, "describe").isEmpty()) return fail("请填写举报内容");
                p.put("reporter", me.uid);
                reports.add(p);
                return res("200", "举报成功", null);
            }
            case "service/feedback":
                if (str(p, "describe").isEmpty()) return fail("请填写反馈内容");
                p.put("uid", me.uid);
                feedback.add(p);
                return res("200", "提交成功", null);
            case "info/userUpdate":
                if (p.containsKey("nickname") && (str(p, "nickname").trim().isEmpty() || nickTaken(str(p, "nickname").trim(), me)))
                    return fail("昵称已存在");
                update(me, p);
                return res("200", "保存成功", null);
            case "info/setting":
                for (String k : new String[]{"notice_new_msg", "notice_atte", "notice_scan", "notice_system_msg"})
                    if (p.containsKey(k)) me.f.put(k, p.get(k));
                return res("200", "设置成功", null);
            case "info/mobileUpdate": {
                String mobile = str(p, "mobile");
                if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (byMobile(mobile) != null) return fail("该手机号已注册");
                if (!useCode(mobile, "mobile_update", str(p, "mobile_code"))) return fail("验证码错误");
                me.mobile = mobile;
                sessions.values().removeIf(me.uid::equals);
                return res("200", "手机号修改成功", null);
            }
            case "upload/upload": {
                byte[] file = r.files.get("file");
                if (file == null || file.length == 0) return fail("请选择图片");
                String fn = r.fileNames.get("file").toLowerCase(Locale.ROOT);
                String name = hex(8) + (fn.endsWith(".png") ? ".png" : ".jpg");
                uploads.put(name, file);
                d.addProperty("image_url", baseUrl() + "/uploads/" + name);
                return res("200", "上传成功", d);
            }
            case "pay/payInfo": {
                JsonArray usable = new JsonArray();
                for (String t : settings.payTypes) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pay_type", t);
                    usable.add(o);
                }
                d.add("pay_usable", usable);
                if (str(p, "pay_source").equals("user_auth")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pay_amount", settings.authFee);
                    d.add("info", o);
                } else if (str(p, "pay_source").equals("member_recharge")) {
                    JsonArray info = new JsonArray();
                    for (Plan pl : settings.plans) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", pl.name);
                        o.addProperty("title", pl.title);
                        o.addProperty("pay_amount", pl.cash);
                        o.addProperty("pay_cash", pl.cash);
                        o.addProperty("desc", pl.name + "会员价格");
                        o.addProperty("level", pl.level);
                        info.add(o);
                    }
                    d.add("info", info);
                } else return fail("支付类型错误");
                return res("200", "ok", d);
            }
            case "pay/createOrder":
                return createOrder(p, me);
            case "pay/query": {
                Order o = orders.get(str(p, "order_id"));
                if (o == null || !o.uid.equals(me.uid)) return res("404", "订单不存在", null);
                if (!o.paid) return fail("订单未支付");
                if (!o.applied) {
                    o.applied = true;
                    if (o.source.equals("user_auth")) me.f.put("auth", "1");
                    else {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(Math.max(System.currentTimeMillis(), me.memberUntil));
                        c.add(Calendar.MONTH, o.months);
                        me.memberUntil = c.getTimeInMillis();
                    }
                }
                return res("200", "支付成功", null);
            }
            default:
                return res("404", "接口不存在", null);
        }
    }

    JsonObject createOrder(Map<String, String> p, User me) {
        String type = str(p, "pay_type"), source = str(p, "pay_source"), cash = str(p, "pay_cash");
        if (!settings.payTypes.contains(type)) return fail("该支付方式暂不可用");
        Order o = new Order();
        String price = null;
        if (source.equals("user_auth")) price = settings.authFee;
        else if (source.equals("member_recharge"))
            for (Plan pl : settings.plans) if (pl.level.equals(str(p, "level"))) { price = pl.cash; o.months = pl.months; }
        if (price == null) return fail("套餐不存在");
        try {
            if (new BigDecimal(cash).compareTo(new BigDecimal(price)) != 0) return fail("金额不正确");
        } catch (NumberFormatException e) {
            return fail("金额不正确");
        }
        o.id = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrder++);
        o.uid = me.uid; o.source = source; o.payType = type; o.cash = price;
        orders.put(o.id, o);
        String vendor;
        if (type.equals("wepay")) {
            Map<String, String> w = new TreeMap<>();
            w.put("appid", settings.wepayAppId);
            w.put("partnerid", settings.wepayPartnerId);
            w.put("prepayid", o.id);
            w.put("package", "Sign=WXPay");
            w.put("noncestr", hex(16));
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder s = new StringBuilder();
            for (Map.Entry<String, String> e : w.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            w.put("sign", md5(s + "key=" + settings.wepayKey).toUpperCase(Locale.ROOT));
            vendor = gson.toJson(w);
        } else {
            vendor = "app_id=" + settings.alipayAppId + "&method=alipay.trade.app.pay&charset=utf-8&notify_url="
                    + enc(baseUrl() + "/pay/notify") + "&out_trade_no=" + o.id + "&total_amount=" + price
                    + "&subject=" + enc(source.equals("user_auth") ? "认证费用" : "会员充值")
                    + "&timestamp=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        JsonObject d = new JsonObject();
        d.addProperty("order_id", o.id);
        d.addProperty("vendor", vendor);
        return res("200", "ok", d);
    }

    User newUser(String mobile, String pass) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.pass = pass;
        u.memberUntil = System.currentTimeMillis() - 1000;
        u.f.put("auth", "0");
        for (String k : new String[]{"notice_new_msg", "notice_atte", "notice_scan", "notice_system_msg"}) u.f.put(k, "1");
        users.put(u.uid, u);
        return u;
    }

    void update(User u, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey(), v = e.getValue() == null ? "" : e.getValue();
            if (k.equals("open_photo")) u.open = photos(v);
            else if (k.equals("secret_photo")) u.secret = photos(v);
            else if (k.equals("address")) { if (!blank(v)) u.f.put("address_id", v); }
            else if (!PROTECTED.contains(k)) u.f.put(k, v);
        }
        if (!blank(u.f.get("nickname")) && !blank(u.f.get("avatar")) && !blank(u.f.get("sex"))) u.complete = true;
    }

    List<String> photos(String v) {
        List<String> out = new ArrayList<>();
        String[] items;
        try {
            items = gson.fromJson(v, String[].class);
        } catch (RuntimeException e) {
            items = v.split(",");
        }
        if (items != null) for (String s : items) if (!blank(s)) out.add(s.trim());
        return out;
    }

    JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        for (String k : FIELDS.split(" ")) o.addProperty(k, "");
        for (Map.Entry<String, String> e : u.f.entrySet()) o.addProperty(e.getKey(), e.getValue());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        int fans = 0;
        for (Map<String, Long> m : follows.values()) if (m.containsKey(u.uid)) fans++;
        o.addProperty("uid", u.uid);
        o.addProperty("mobile", u == viewer ? u.mobile : "");
        o.addProperty("age", age(str(u.f, "birth")));
        o.addProperty("level", u.memberUntil > now ? "1" : "0");
        o.addProperty("member_time", fmt.format(new Date(u.memberUntil)));
        o.addProperty("current_time", fmt.format(new Date(now)));
        o.addProperty("atte", rel(follows, viewer.uid).containsKey(u.uid) ? "1" : "0");
        o.addProperty("atte_count", String.valueOf(rel(follows, u.uid).size()));
        o.addProperty("etta_count", String.valueOf(fans));
        o.addProperty("scan_count", String.valueOf(rel(visits, u.uid).size()));
        o.addProperty("black", rel(blocks, viewer.uid).containsKey(u.uid));
        o.addProperty("lat", u.lat == null ? "" : String.valueOf(u.lat));
        o.addProperty("lng", u.lng == null ? "" : String.valueOf(u.lng));
        o.add("open_photo", gson.toJsonTree(u.open));
        o.add("secret_photo", gson.toJsonTree(u.secret));
        return o;
    }

    /** Completed profiles other than me, not blocked either way, in registration order. */
    List<User> candidates(User me) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) if (u != me && u.complete && !blockedEither(me, u)) list.add(u);
        return list;
    }

    JsonObject relList(Map<String, String> p, User me, Map<String, Long> times) {
        List<User> list = new ArrayList<>();
        for (String uid : times.keySet()) if (!blockedEither(me, users.get(uid))) list.add(users.get(uid));
        list.sort((x, y) -> Long.compare(times.get(y.uid), times.get(x.uid)));
        return page(p, list, times, me);
    }

    JsonObject page(Map<String, String> p, List<User> list, Map<String, Long> times, User me) {
        int page = Math.max(1, (int) num(p, "page")), limit = (int) num(p, "limit");
        limit = limit <= 0 ? 20 : Math.min(limit, 50);
        JsonArray items = new JsonArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            JsonObject o = userJson(list.get(i), me);
            if (times != null) o.addProperty("time", fmt.format(new Date(times.get(list.get(i).uid))));
            items.add(o);
        }
        JsonObject pg = new JsonObject();
        pg.addProperty("total", String.valueOf(list.size()));
        pg.addProperty("limit", limit);
        pg.addProperty("current_page", page);
        JsonObject d = new JsonObject();
        d.add("list", items);
        d.add("page", pg);
        return d;
    }

    boolean blockedEither(User a, User b) {
        return rel(blocks, a.uid).containsKey(b.uid) || rel(blocks, b.uid).containsKey(a.uid);
    }

    Map<String, Long> rel(Map<String, Map<String, Long>> m, String uid) {
        return m.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    static double distance(User a, User b) {
        if (a.lat == null || b.lat == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static String age(String birth) {
        try {
            Calendar b = Calendar.getInstance(), now = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
            return String.valueOf(Math.max(age, 0));
        } catch (Exception e) {
            return "";
        }
    }

    boolean useCode(String mobile, String kind, String code) {
        String[] c = sms.get(mobile + "|" + kind);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000) return false;
        sms.remove(mobile + "|" + kind);
        return true;
    }

    String session(User u) {
        String t = hex(16);
        sessions.put(t, u.uid);
        return t;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    boolean nickTaken(String nick, User me) {
        for (User u : users.values()) if (u != me && nick.equals(str(u.f, "nickname").trim())) return true;
        return false;
    }

    static JsonObject res(String code, String desc, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject fail(String desc) {
        return res("400", desc, null);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.trim().equals("null");
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return blank(v) ? "" : v;
    }

    static double num(Map<String, String> p, String k) {
        try {
            return Double.parseDouble(str(p, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", x));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r.p, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) multipart(r, body, m.group(1));
        else if (body.length > 0) form(r.p, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Map<String, String> p, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length, end = indexOf(b, sep, start);
            if (b.length < start + 2 || b[start] == '-' || end < 0) break;
            int next = indexOf(b, delim, end + 4);
            if (next < 0) break;
            String headers = new String(b, start, end - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] content = Arrays.copyOfRange(b, end + 4, next);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), content);
                    r.fileNames.put(name.group(1), file.group(1));
                } else r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
