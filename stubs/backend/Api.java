/*
 * Stand-in for the app's servers (not the real service): the answer of each request type, computed
 * from its params, the data file and the state kept in memory (accounts, SMS codes, tokens, coins,
 * handed-out gift codes, prizes, lottery draws, read marks). Used by Backend's dispatcher.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

final class Api {

    /** SMS codes by phone, kept in the system properties so every class loader of the JVM sees one map. */
    @SuppressWarnings("unchecked")
    static final Map<String, String> SMS = (Map<String, String>) System.getProperties()
            .computeIfAbsent("backend.sms", k -> new ConcurrentHashMap<String, String>());

    /** Login status codes the app checks (MobileLoginRequest). */
    static final int WRONG_PASSWORD = 20206;
    static final int NO_ACCOUNT = 20230;
    static final int BAD_PHONE = 20231;
    static final int BAD_PASSWORD = 20232;
    /** Register status codes (the stand-in's own). */
    static final int PHONE_TAKEN = 20225;
    static final int WRONG_CAPTCHA = 20226;
    static final int BAD_TOKEN = -1;

    private static final String[] APP_KEYS = {"docid", "package_name", "name", "classid", "versioncode", "versionname", "ksize",
            "star", "totaldowns", "author", "app_updatetime", "description"};

    private final JSONObject data;
    private final List<JSONObject> games = new ArrayList<>();
    private final Map<String, String> classNames = new HashMap<>();
    private final List<JSONObject> gifts = new ArrayList<>();
    private final List<JSONObject> prizes = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Accounts made by a Weibo/QQ login, by "type:uid". */
    private final Map<String, Account> thirdAccounts = new LinkedHashMap<>();
    private final Map<JSONObject, List<String>> givenCodes = new HashMap<>();
    private final Map<String, Set<Integer>> readSysMsgs = new HashMap<>();
    private final Map<String, Integer> changeTurns = new HashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final Map<String, String> pushUids = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<JSONObject> winners = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Random random = new Random();
    private int nextUser = 10001;

    static final class Account {
        String userid;
        String phone;
        String passwd;
        String nickname;
        String qq = "";
        String avatarurl = "";
        int gender;
        int gold;
        String token;
        final Map<JSONObject, String[]> codes = new LinkedHashMap<>(); // gift -> {code, date}
        final List<JSONObject> prizes = new ArrayList<>();
        final Set<String> collected = new HashSet<>(); // day|event|package already paid
        String day = "";
        int goldToday;
        int drawsToday;
        int draws;
    }

    Api(JSONObject data) throws Exception {
        this.data = data;
        JSONArray list = data.getJSONArray("games");
        for (int i = 0; i < list.length(); i++) {
            games.add(list.getJSONObject(i));
        }
        JSONArray cats = data.getJSONArray("categories");
        for (int i = 0; i < cats.length(); i++) {
            classNames.put(String.valueOf(cats.getJSONObject(i).getInt("classid")), cats.getJSONObject(i).getString("name"));
        }
        for (int i = 0; i < data.getJSONArray("gifts").length(); i++) {
            gifts.add(data.getJSONArray("gifts").getJSONObject(i));
        }
        for (int i = 0; i < data.getJSONArray("prizes").length(); i++) {
            prizes.add(data.getJSONArray("prizes").getJSONObject(i));
        }
        JSONArray seeded = data.getJSONArray("accounts");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject a = seeded.getJSONObject(i);
            Account account = newAccount(a.getString("phone"), a.getString("passwd"));
            account.nickname = a.getString("nickname");
            account.gender = a.optInt("gender");
            account.gold = a.optInt("gold");
            account.qq = a.optString("qq");
        }
    }

    // ---------------------------------------------------------------- game.jsp

    synchronized JSONObject game(Backend.Req r) throws Exception {
        String type = r.get("type");
        switch (type) {
        case "hot":
            return page(sorted("totaldowns"), r, 20);
        case "ranking": {
            // rankging_type 1..4 are the app's rank tabs 热门, 飙升, 新品, 高分 (R.array.recommend_rank_tabs)
            String[] orders = {"totaldowns", "ksize_asc", "app_updatetime", "star"};
            return page(sorted(orders[Math.max(0, Math.min(3, r.getInt("rankging_type", 1) - 1))]), r, 20);
        }
        case "cat": {
            List<JSONObject> inCat = new ArrayList<>();
            for (JSONObject g : sorted("totaldowns")) {
                if (String.valueOf(g.getInt("classid")).equals(r.get("cid"))) {
                    inCat.add(g);
                }
            }
            return page(inCat, r, 20).put("cid", r.getInt("cid", 0));
        }
        case "query":
            return search(r);
        case "bibeigame":
        case "highgame":
        case "launch_recom":
        case "tjsoft": {
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject g : sorted(type.equals("launch_recom") ? "totaldowns" : "star")) {
                if (type.equals("bibeigame") ? g.optBoolean("bibei") : !type.equals("highgame") || g.getDouble("star") >= 4.5) {
                    chosen.add(g);
                }
            }
            if (type.equals("tjsoft")) {
                // ApkInfo's fields (RecommendAppActivity)
                JSONArray list = new JSONArray();
                for (JSONObject g : chosen) {
                    JSONObject a = app(g);
                    list.put(Backend.pick(a, "name", "package_name", "icon_url").put("desc", a.getString("description"))
                            .put("size", String.format("%.1fMB", g.getInt("ksize") / 1024.0)).put("apk_url", a.getString("download_url1"))
                            .put("version", a.getString("versionname")));
                }
                return state(1).put("apklist", list);
            }
            return state(1).put("description", "装机必备的好游戏").put("apklist", apps(chosen));
        }
        case "detail":
            return detail(r);
        case "guess":
            return guess(r);
        case "guess_namesV3_launch":
        case "guess_namesV3_change":
            return guessNames(r, type.endsWith("change"));
        case "roll":
            return roll();
        case "catlist": {
            JSONArray cats = new JSONArray();
            for (int i = 0; i < data.getJSONArray("categories").length(); i++) {
                JSONObject c = data.getJSONArray("categories").getJSONObject(i);
                cats.put(Backend.pick(c, "classid", "name", "order").put("icon_url", Backend.FILES + "img/cat/" + c.getInt("classid") + ".png"));
            }
            return state(1).put("msg", "").put("catlist", cats);
        }
        case "subject": {
            List<JSONObject> subs = new ArrayList<>();
            for (int i = 0; i < data.getJSONArray("subjects").length(); i++) {
                subs.add(subject(data.getJSONArray("subjects").getJSONObject(i)));
            }
            JSONObject page = page(subs, r, 20);
            page.put("sublist", page.remove("apklist"));
            return page.put("msg", "");
        }
        case "subject_detail": {
            JSONObject s = find(data.getJSONArray("subjects"), "sid", r.get("sid"));
            if (s == null) {
                return state(0).put("msg", "专题不存在");
            }
            List<JSONObject> members = new ArrayList<>();
            for (int i = 0; i < s.getJSONArray("games").length(); i++) {
                members.add(byPackage(s.getJSONArray("games").getString(i)));
            }
            return state(1).put("msg", "").put("icon_url", subject(s).getString("icon_url"))
                    .put("detail_size", members.size()).put("detail", apps(members));
        }
        case "hotwords":
            return state(1).put("msg", "").put("list", String.join(",", strings(data.getJSONArray("hotwords"))));
        case "namesEx":
            return namesEx(r);
        case "all":
            return allGames(r);
        case "add_uid":
            pushUids.put(r.get("uid"), r.get("other_uid"));
            return state(1).put("uid", r.get("uid")).put("other_uid", r.get("other_uid"));
        default:
            return state(0).put("msg", "unknown type: " + type);
        }
    }

    private JSONObject search(Backend.Req r) throws Exception {
        String key = r.get("key");
        if (key.contains("%")) {
            key = java.net.URLDecoder.decode(key, "UTF-8"); // getSearchText sends it URL-encoded already
        }
        List<JSONObject> found = matching(key);
        JSONObject page = page(found, r, 20);
        return page.put("totalsize", found.size()).put("isgame", found.isEmpty() ? 0 : 1)
                .put("msg", found.isEmpty() ? "没有找到相关游戏" : "").put("wap_url", Backend.WAP + "search.jsp?key=" + Backend.enc(key));
    }

    List<JSONObject> matching(String key) throws Exception {
        String k = key.trim().toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : sorted("totaldowns")) {
            String text = (g.getString("name") + " " + g.getString("package_name") + " " + className(g) + " " + g.getString("author")).toLowerCase();
            if (!k.isEmpty() && text.contains(k)) {
                found.add(g);
            }
        }
        return found;
    }

    synchronized JSONObject suggestion(Backend.Req r) throws Exception {
        String query = r.get("query");
        List<String> words = new ArrayList<>();
        for (JSONObject g : matching(query)) {
            words.add(g.getString("name"));
        }
        for (String w : strings(data.getJSONArray("hotwords"))) {
            if (!query.isEmpty() && w.contains(query.trim()) && !words.contains(w)) {
                words.add(w);
            }
        }
        return new JSONObject().put(query, Backend.array(words));
    }

    private JSONObject detail(Backend.Req r) throws Exception {
        JSONObject g = r.get("docid").isEmpty() ? byPackage(r.get("pack_name")) : find(data.getJSONArray("games"), "docid", r.get("docid"));
        if (g == null) {
            return state(0).put("msg", "游戏不存在");
        }
        JSONObject d = app(g).put("state", 1).put("msg", "");
        String pkg = g.getString("package_name");
        JSONArray bd = new JSONArray();
        JSONArray raiders = g.getJSONArray("raiders");
        for (int i = 0; i < raiders.length(); i++) {
            bd.put(Backend.pick(raiders.getJSONObject(i), "title", "content", "type", "type_cn").put("source", g.getString("author"))
                    .put("update_time", String.valueOf(LocalDateTime.parse(g.getString("app_updatetime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            .atZone(java.time.ZoneId.systemDefault()).toEpochSecond())).put("package_name", pkg).put("game_name", g.getString("name"))
                    .put("thumb", Backend.FILES + "img/raider/" + pkg + "_" + i + ".png").put("url", Backend.WAP + "raider.jsp?pack_name=" + pkg + "&i=" + i));
        }
        d.put("bdlist", bd).put("bdsize", bd.length());
        d.put("editor_url", Backend.enc(Backend.WAP + "raiders.jsp?pack_name=" + pkg));
        d.put("search_url", Backend.enc(Backend.WAP + "search.jsp?key=" + Backend.enc(g.getString("name"))));
        JSONArray libao = new JSONArray();
        for (JSONObject gift : gifts) {
            if (gift.getString("game_package").equals(pkg)) {
                libao.put(Backend.pick(gift, "name", "price", "category").put("libao_sum", codes(gift).size()).put("libao_remain", remain(gift)));
            }
        }
        d.put("libao_list", libao);
        return d.put("tjlist", new JSONObject().put("apklist", apps(related(g, r.getInt("tjsize", 6)))));
    }

    private List<JSONObject> related(JSONObject g, int size) throws Exception {
        List<JSONObject> same = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject o : sorted("totaldowns")) {
            if (o != g) {
                (o.getInt("classid") == g.getInt("classid") ? same : others).add(o);
            }
        }
        same.addAll(others);
        return same.subList(0, Math.min(size, same.size()));
    }

    private JSONObject guess(Backend.Req r) throws Exception {
        JSONObject g = byPackage(r.get("pack_name"));
        if (g == null) {
            return state(0).put("msg", "游戏不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : related(g, r.getInt("psize", 3))) {
            list.put(recommendInfo(o));
        }
        return state(1).put("apklist", list);
    }

    private JSONObject recommendInfo(JSONObject g) throws Exception {
        return Backend.pick(g, "name", "docid", "package_name", "description").put("icon_url", icon(g)).put("classname", className(g))
                .put("star", String.valueOf(g.getDouble("star"))).put("type", 1);
    }

    /** Games not installed (pack_names), games of the installed ones' categories first; "change" rotates. */
    private JSONObject guessNames(Backend.Req r, boolean change) throws Exception {
        Set<String> installed = new HashSet<>(List.of(r.get("pack_names").trim().split("\\s+")));
        Set<Integer> liked = new HashSet<>();
        for (JSONObject g : games) {
            if (installed.contains(g.getString("package_name"))) {
                liked.add(g.getInt("classid"));
            }
        }
        List<JSONObject> candidates = new ArrayList<>();
        for (JSONObject g : sorted("totaldowns")) {
            if (!installed.contains(g.getString("package_name"))) {
                candidates.add(g);
            }
        }
        candidates.sort(Comparator.comparing(g -> liked.contains(g.optInt("classid")) ? 0 : 1));
        String uid = r.json("binfo").optString("uid");
        int turn = change ? changeTurns.merge(uid, 1, Integer::sum) : 0;
        int psize = Math.max(1, r.getInt("psize", 6));
        int pno = Math.max(0, r.getInt("pno", 0));
        int from = pno <= 1 ? 0 : (pno - 1) * psize;
        JSONArray list = new JSONArray();
        for (int i = 0; i < psize && i < candidates.size() && (change || from + i < candidates.size()); i++) {
            JSONObject g = candidates.get((from + i + turn) % candidates.size());
            JSONArray rel = new JSONArray();
            for (JSONObject o : related(g, 3)) {
                rel.put(recommendInfo(o));
            }
            list.put(app(g).put("img_guess", Backend.FILES + "img/guess/" + g.getString("package_name") + ".png")
                    .put("people_count", String.valueOf(g.getInt("totaldowns") / 10)).put("resc_score", String.valueOf(g.getDouble("star") / 5))
                    .put("loadingFail", false).put("relativeItems", rel));
        }
        return state(1).put("psize", psize).put("pno", pno).put("msg", "").put("apklist", list);
    }

    private JSONObject roll() throws Exception {
        JSONArray list = new JSONArray();
        JSONArray roll = data.getJSONArray("roll");
        for (int i = 0; i < roll.length(); i++) {
            JSONObject item = roll.getJSONObject(i);
            JSONObject out;
            int type = item.getInt("type");
            if (type == 1) {
                out = app(byPackage(item.getString("package_name")));
            } else if (type == 2) {
                out = subject(find(data.getJSONArray("subjects"), "sid", item.getString("sid")));
            } else {
                out = present(find(prizes, "category", item.getString("prize_category")));
                out.put("prize_category", out.getInt("category")).put("content", out.getString("detail"));
            }
            list.put(out.put("type", type).put("img_roll", Backend.FILES + "img/roll/" + i + ".png").put("wap_url", ""));
        }
        return state(1).put("psize", list.length()).put("msg", "").put("apklist", list);
    }

    private JSONObject namesEx(Backend.Req r) throws Exception {
        Account account = account(r.get("userId"), r.get("token"));
        JSONArray list = new JSONArray();
        for (String pkg : r.get("pack_names").trim().split("\\s+")) {
            JSONObject g = byPackage(pkg);
            if (g == null) {
                continue;
            }
            JSONObject item = new JSONObject().put("package", pkg).put("docid", g.getString("docid")).put("isgamecenter", true)
                    .put("isbd", g.getJSONArray("raiders").length() > 0);
            JSONObject app = app(g);
            item.put("data", Backend.pick(app, "name", "icon_url", "download_url1", "versionname")
                    .put("versioncode", String.valueOf(g.getInt("versioncode"))).put("ksize", String.valueOf(g.getInt("ksize"))));
            for (JSONObject gift : gifts) {
                if (gift.getString("game_package").equals(pkg)) {
                    String[] code = account == null ? null : account.codes.get(gift);
                    item.put("libao", Backend.pick(gift, "name", "useway").put("category", String.valueOf(gift.getInt("category")))
                            .put("duihuanma", code == null ? "" : code[0]));
                    break;
                }
            }
            list.put(item);
        }
        return state(list.length()).put("apk_list", list);
    }

    /** The whole catalogue by crc: state 1 with the list when the client's crc is stale, 0 when current. */
    private JSONObject allGames(Backend.Req r) throws Exception {
        CRC32 crc = new CRC32();
        JSONArray list = new JSONArray();
        for (JSONObject g : games) {
            crc.update((g.getString("docid") + ":" + g.getString("package_name") + ":" + g.getInt("versioncode") + "\n").getBytes("UTF-8"));
            list.put(Backend.pick(g, "docid", "package_name"));
        }
        String current = Long.toHexString(crc.getValue());
        if (current.equals(r.get("crc"))) {
            return state(0).put("crc", current);
        }
        return state(1).put("crc", current).put("apklist", list);
    }

    // ---------------------------------------------------------------- yeyou, messages

    synchronized JSONObject yeyou(Backend.Req r) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray web = data.getJSONArray("webgames");
        for (int i = 0; i < web.length(); i++) {
            JSONObject w = web.getJSONObject(i);
            if (r.getInt("flag", 2) != 1 || w.optBoolean("header")) {
                int id = w.getInt("id");
                list.put(Backend.pick(w, "name", "type").put("people_count", String.valueOf(w.getInt("people_count")))
                        .put("small_icon", Backend.FILES + "img/yeyou/" + id + "_s.png").put("big_icon", Backend.FILES + "img/yeyou/" + id + "_b.png")
                        .put("url", Backend.WAP + "yeyou/play.jsp?id=" + id));
            }
        }
        return state(1).put("apklist", list);
    }

    /** user.jsp: feedV2. Broadcasts page by bdid (older than it); system messages are marked read per uid. */
    synchronized JSONObject user(Backend.Req r) throws Exception {
        if (!"feedV2".equals(r.get("type"))) {
            return state(0).put("msg", "unknown type");
        }
        String uid = r.get("userid");
        Set<Integer> read = readSysMsgs.computeIfAbsent(uid, k -> new HashSet<>());
        JSONObject out = state(1);
        JSONArray sys = new JSONArray();
        JSONArray all = data.getJSONObject("messages").getJSONArray("sys_msg");
        boolean push = r.params.containsKey("sysid");
        int after = push ? r.getInt("sysid", 0) : 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            int id = m.getInt("msgid");
            if (id > after && !(push && read.contains(id))) {
                sys.put(sysMessage(m));
                read.add(id);
            }
        }
        out.put("sys_msg", sys).put("sys_msg_size", sys.length());
        JSONArray user = new JSONArray();
        if (!push) {
            List<JSONObject> msgs = new ArrayList<>();
            JSONArray um = data.getJSONObject("messages").getJSONArray("user_msg");
            for (int i = 0; i < um.length(); i++) {
                msgs.add(um.getJSONObject(i));
            }
            msgs.sort(Comparator.comparing(m -> -m.optInt("msg_id")));
            int before = r.getInt("bdid", 0);
            for (JSONObject m : msgs) {
                if ((before <= 0 || m.getInt("msg_id") < before) && user.length() < r.getInt("psize", 5)) {
                    JSONObject g = byPackage(m.getString("package_name"));
                    long seconds = LocalDateTime.parse(m.getString("update_time"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
                    user.put(new JSONObject(m.toString()).put("update_time", String.valueOf(seconds)).put("id", m.getInt("msg_id")).put("icon_url", g == null ? "" : icon(g))
                            .put("thumb", Backend.FILES + "img/msg/" + m.getInt("msg_id") + ".png")
                            .put("url", Backend.WAP + "share_wap.jsp?pack_name=" + m.getString("package_name")).put("youku_id", ""));
                }
            }
        }
        return out.put("user_msg", user).put("user_msg_size", user.length());
    }

    private JSONObject sysMessage(JSONObject m) throws Exception {
        int id = m.getInt("msgid");
        JSONObject out = Backend.pick(m, "title", "content", "msg_type", "s_time", "e_time").put("msgid", String.valueOf(id))
                .put("type", m.getString("msg_type")).put("icon_url", Backend.FILES + "img/sys/" + id + ".png").put("images", "")
                .put("pkgname", m.optString("pkgname")).put("url", Backend.WAP + "help.jsp").put("star", 0.0);
        JSONObject g = byPackage(m.optString("pkgname"));
        if (g != null) {
            out.put("star", g.getDouble("star")).put("icon_url", icon(g)).put("url", Backend.WAP + "share_wap.jsp?pack_name=" + g.getString("package_name"));
        }
        if (m.has("sid")) {
            out.put("subject", subject(find(data.getJSONArray("subjects"), "sid", m.getString("sid"))).toString());
        }
        return out;
    }

    // ---------------------------------------------------------------- accounts

    private Account newAccount(String phone, String passwd) {
        Account a = new Account();
        a.userid = String.valueOf(nextUser++);
        a.phone = phone;
        a.passwd = passwd;
        a.nickname = "玩家" + phone.substring(Math.max(0, phone.length() - 4));
        a.gold = data.optJSONObject("coins").optInt("new_account");
        accounts.put(a.userid, a);
        return a;
    }

    /** The app's phone rule: 11 digits, with an optional leading 0 (dropped); null when it does not hold. */
    private static String phone(String phone) {
        phone = phone.trim();
        return phone.matches("0?\\d{11}") ? phone.substring(phone.length() - 11) : null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The account a request's userid + token belong to, or null. */
    private Account account(String userid, String token) {
        Account a = accounts.get(userid);
        return a != null && a.token != null && a.token.equals(token) ? a : null;
    }

    private JSONObject userJson(Account a, String msg) throws Exception {
        return new JSONObject().put("status", 0).put("msg", msg).put("userid", a.userid).put("token", a.token).put("gold", a.gold)
                .put("nickname", a.nickname).put("gender", a.gender).put("avatarurl", a.avatarurl).put("phone", a.phone).put("qq", a.qq);
    }

    private static JSONObject status(int status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    synchronized JSONObject login(Backend.Req r) throws Exception {
        JSONObject info = r.json("logininfo");
        String phone = phone(info.optString("username"));
        if (phone == null) {
            return status(BAD_PHONE, "手机号格式不正确");
        }
        if (info.optString("passwd").isEmpty()) {
            return status(BAD_PASSWORD, "请输入密码");
        }
        Account a = byPhone(phone);
        if (a == null) {
            return status(NO_ACCOUNT, "该手机号尚未注册");
        }
        if (!a.passwd.equals(info.optString("passwd"))) {
            return status(WRONG_PASSWORD, "账号和密码不匹配");
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        return userJson(a, "登录成功");
    }

    synchronized JSONObject sendSms(Backend.Req r) throws Exception {
        String phone = phone(r.json("messageinfo").optString("username"));
        if (phone == null) {
            return status(BAD_PHONE, "手机号格式不正确");
        }
        if (byPhone(phone) != null) {
            return status(PHONE_TAKEN, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        SMS.put(phone, code);
        System.out.println("backend stand-in: SMS code for " + phone + " is " + code);
        return status(0, "验证码已发送");
    }

    synchronized JSONObject register(Backend.Req r) throws Exception {
        JSONObject info = r.json("reginfo");
        String phone = phone(info.optString("username"));
        String passwd = info.optString("passwd");
        if (phone == null) {
            return status(BAD_PHONE, "手机号格式不正确");
        }
        if (!passwd.matches("[0-9A-Za-z]{6,16}")) {
            return status(BAD_PASSWORD, "密码为6-16位字母或数字");
        }
        if (byPhone(phone) != null) {
            return status(PHONE_TAKEN, "该手机号已注册");
        }
        if (!info.optString("captcha").equals(SMS.get(phone))) {
            return status(WRONG_CAPTCHA, "验证码错误");
        }
        SMS.remove(phone);
        Account a = newAccount(phone, passwd);
        a.token = UUID.randomUUID().toString().replace("-", "");
        return userJson(a, "注册成功");
    }

    /** Profile fields from updateinfo, or the multipart avatar (part Filedata) with updateinfo in the query. */
    synchronized JSONObject updateUser(Backend.Req r) throws Exception {
        JSONObject info = r.json("updateinfo");
        Account a = account(info.optString("username"), info.optString("token"));
        if (a == null) {
            return status(BAD_TOKEN, "登录已失效，请重新登录");
        }
        byte[] avatar = r.files.get("Filedata");
        if (avatar != null) {
            avatars.put(a.userid, avatar);
            a.avatarurl = Backend.FILES + "avatar/" + a.userid + ".png?v=" + avatar.length + "_" + Integer.toHexString(java.util.Arrays.hashCode(avatar));
        }
        if (info.has("gender")) {
            a.gender = info.optInt("gender", a.gender);
        }
        a.nickname = info.optString("nickname", a.nickname);
        a.qq = info.optString("qq", a.qq);
        a.phone = info.optString("phone", a.phone);
        return userJson(a, "修改成功");
    }

    synchronized byte[] avatar(String userid) {
        return avatars.get(userid);
    }

    private void newDay(Account a) {
        String today = LocalDate.now().toString();
        if (!today.equals(a.day)) {
            a.day = today;
            a.goldToday = 0;
            a.drawsToday = 0;
        }
    }

    /**
     * Coins: "B" the daily launch bonus, "X" just the balance, other events (a game's coin code,
     * "F" sharing) pay push_gold plus coins.events for each letter of the code ("A" installed, "C"/"D"/"E"
     * played 10/30/60 minutes) once a day per event and package; all within the daily cap.
     */
    synchronized JSONObject collectGold(Backend.Req r) throws Exception {
        JSONObject info = r.json("goldinfo");
        Account a = account(info.optString("username"), info.optString("token"));
        if (a == null) {
            return status(BAD_TOKEN, "登录已失效，请重新登录");
        }
        newDay(a);
        String event = info.optString("event");
        JSONObject coins = data.getJSONObject("coins");
        int want = event.equals("X") ? 0 : event.equals("B") ? coins.getInt("launch") : Math.max(0, info.optInt("push_gold"));
        if (!event.equals("X") && !event.equals("B")) {
            for (char c : event.toCharArray()) {
                want += coins.getJSONObject("events").optInt(String.valueOf(c));
            }
        }
        boolean again = want > 0 && !a.collected.add(a.day + "|" + event + "|" + info.optString("package"));
        int diff = again ? 0 : Math.max(0, Math.min(want, coins.getInt("daily_cap") - a.goldToday));
        a.goldToday += diff;
        a.gold += diff;
        return status(1, again ? "今天已经领过了" : diff < want ? "今天钱包已经装满啦" : "ok").put("diff", diff).put("gold", a.gold);
    }

    // ---------------------------------------------------------------- gifts

    private List<String> codes(JSONObject gift) throws Exception {
        return strings(gift.getJSONArray("codes"));
    }

    private int remain(JSONObject gift) throws Exception {
        return codes(gift).size() - givenCodes.getOrDefault(gift, List.of()).size();
    }

    private JSONObject giftPack(JSONObject gift, Account a) throws Exception {
        JSONObject g = byPackage(gift.getString("game_package"));
        String[] code = a == null ? null : a.codes.get(gift);
        boolean expired = LocalDate.parse(gift.getString("validtime")).isBefore(LocalDate.now());
        return Backend.pick(gift, "name", "price", "category", "detail", "useway", "validtime", "game_package")
                .put("libao_sum", codes(gift).size()).put("libao_remain", remain(gift)).put("game_name", g.getString("name"))
                .put("game_icon", icon(g)).put("download_url1", app(g).getString("download_url1")).put("docid", g.getString("docid"))
                .put("duihuanma", code == null ? "" : code[0]).put("buy_time", code == null ? "" : code[1])
                .put("default_libao", gift.getInt("price") == 0).put("isrecomend", gift.optInt("recommend") == 1)
                .put("isexpire", expired).put("libao_source", gift.optString("source"))
                .put("libao_url", Backend.WAP + "share_wap.jsp?pack_name=" + gift.getString("game_package"));
    }

    private JSONObject findGift(Backend.Req r) throws Exception {
        for (JSONObject gift : gifts) {
            if (String.valueOf(gift.getInt("category")).equals(r.get("category").trim())
                    && (r.get("gamePackage").isEmpty() || gift.getString("game_package").equals(r.get("gamePackage")))) {
                return gift;
            }
        }
        return null;
    }

    synchronized JSONObject libao(Backend.Req r) throws Exception {
        String type = r.get("type");
        Account a = account(r.get("userId"), r.get("token"));
        if (type.startsWith("user_") || type.equals("buy_libao")) {
            if (a == null) {
                return new JSONObject().put("status", type.equals("buy_libao") ? "fail" : String.valueOf(BAD_TOKEN)).put("msg", "登录已失效，请重新登录");
            }
        }
        switch (type) {
        case "libao_list": {
            JSONArray list = new JSONArray();
            for (JSONObject gift : gifts) {
                if (r.get("gamePackage").isEmpty() || gift.getString("game_package").equals(r.get("gamePackage"))) {
                    list.put(giftPack(gift, null));
                }
            }
            return state(1).put("libao_list", list);
        }
        case "libao_detail":
        case "user_libao_detail": {
            JSONObject gift = findGift(r);
            return gift == null ? state(0).put("msg", "礼包不存在") : giftPack(gift, a).put("state", 1);
        }
        case "buy_libao":
            return buyGift(a, findGift(r));
        case "user_libao_list": {
            JSONArray mine = new JSONArray();
            for (JSONObject gift : a.codes.keySet()) {
                mine.put(giftPack(gift, a));
            }
            return state(1).put("libao_list", mine).put("prize_list", Backend.array(a.prizes));
        }
        default:
            return state(0).put("msg", "unknown type: " + type);
        }
    }

    /** A code is handed out once per account: asking again returns the same code. */
    private JSONObject buyGift(Account a, JSONObject gift) throws Exception {
        if (gift == null) {
            return new JSONObject().put("status", "fail").put("msg", "礼包不存在");
        }
        String[] have = a.codes.get(gift);
        if (have != null) {
            return new JSONObject().put("status", "success").put("duihuanma", have[0]).put("msg", "您已领取过该礼包").put("gold", a.gold);
        }
        if (remain(gift) <= 0) {
            return new JSONObject().put("status", "fail").put("msg", "礼包已领完");
        }
        if (a.gold < gift.getInt("price")) {
            return new JSONObject().put("status", "fail").put("msg", "金币不足");
        }
        List<String> given = givenCodes.computeIfAbsent(gift, k -> new ArrayList<>());
        String code = codes(gift).get(given.size());
        given.add(code);
        a.gold -= gift.getInt("price");
        a.codes.put(gift, new String[] {code, LocalDate.now().toString()});
        return new JSONObject().put("status", "success").put("duihuanma", code).put("msg", "领取成功").put("gold", a.gold);
    }

    // ---------------------------------------------------------------- lottery

    private JSONObject present(JSONObject prize) throws Exception {
        JSONObject g = byPackage(prize.getString("game_package"));
        return Backend.pick(prize, "name", "detail", "show_day", "reinfo", "price", "category", "description", "game_package")
                .put("prize_source", prize.getString("source")).put("number", prize.getInt("number"))
                .put("game_name", g == null ? "" : g.getString("name")).put("game_icon", g == null ? "" : icon(g))
                .put("prize_url", Backend.FILES + "img/prize/" + prize.getInt("category") + ".png");
    }

    private JSONObject myPrize(JSONObject prize, int getType) throws Exception {
        return new JSONObject().put("prize_name", prize.getString("name")).put("prize_category", prize.getInt("category"))
                .put("prize_url", Backend.FILES + "img/prize/" + prize.getInt("category") + ".png")
                .put("lottery_time", LocalDate.now().toString()).put("get_type", getType);
    }

    synchronized JSONObject lottery(Backend.Req r) throws Exception {
        String type = r.get("type");
        JSONObject prize = find(prizes, "category", r.get("category").trim());
        switch (type) {
        case "prize_list": {
            JSONArray list = new JSONArray();
            for (JSONObject p : prizes) {
                list.put(present(p));
            }
            return state(1).put("prize_list", list);
        }
        case "prize_detail":
            return prize == null ? state(0).put("msg", "奖品不存在") : present(prize).put("state", 1);
        case "lottery_winner":
            return state(1).put("winner_list", Backend.array(winners));
        default:
            break;
        }
        Account a = account(r.get("userId"), r.get("token"));
        if (a == null) {
            return new JSONObject().put("status", "fail").put("msg", "登录已失效，请重新登录").put("lottery_state", 0).put("lotteryNum", 0);
        }
        newDay(a);
        JSONObject coins = data.getJSONObject("coins");
        switch (type) {
        case "lottery_num":
            return state(1).put("lotteryNum", a.drawsToday);
        case "lottery": {
            if (prize == null) {
                return new JSONObject().put("status", "fail").put("msg", "奖品不存在").put("lottery_state", 0);
            }
            int cost = a.drawsToday >= coins.getInt("free_draws") ? coins.getInt("lottery_cost") : 0;
            if (a.gold < cost) {
                return new JSONObject().put("status", "fail").put("msg", "金币不足").put("lottery_state", 0).put("gold", a.gold);
            }
            a.gold -= cost;
            a.drawsToday++;
            a.draws++;
            boolean win = prize.getInt("number") > 0 && a.draws % Math.max(1, prize.optInt("odds", 1)) == 0;
            if (win) {
                prize.put("number", prize.getInt("number") - 1);
                a.prizes.add(myPrize(prize, 1));
                winners.add(0, new JSONObject().put("prize_name", prize.getString("name")).put("nickname", a.nickname)
                        .put("update_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            }
            return new JSONObject().put("status", "success").put("lottery_state", win ? 1 : 0).put("prize_name", win ? prize.getString("name") : "")
                    .put("prize_price", win ? prize.getInt("price") : 0).put("cost", cost).put("gold", a.gold).put("lotteryNum", a.drawsToday);
        }
        case "buy_prize":
            if (prize == null || prize.getInt("number") <= 0) {
                return new JSONObject().put("status", "fail").put("msg", "奖品已兑换完");
            }
            if (a.gold < prize.getInt("price")) {
                return new JSONObject().put("status", "fail").put("msg", "金币不足");
            }
            a.gold -= prize.getInt("price");
            prize.put("number", prize.getInt("number") - 1);
            a.prizes.add(myPrize(prize, 2));
            return new JSONObject().put("status", "success").put("msg", "兑换成功").put("gold", a.gold);
        default:
            return state(0).put("msg", "unknown type: " + type);
        }
    }

    // ---------------------------------------------------------------- wallpapers

    synchronized JSONObject wallpaper(int which, Backend.Req r) throws Exception {
        JSONObject wp = data.getJSONObject("wallpapers");
        long updateTime = wp.getLong("update_time");
        JSONArray all = wp.getJSONArray("list");
        if (which == 0) {
            return state(1).put("update_time", updateTime);
        }
        if (which == 2) {
            JSONObject w = find(all, "id", r.get("id"));
            return w == null ? state(0).put("msg", "图片不存在") : state(1).put("id", w.getString("id")).put("title", w.getString("title"))
                    .put("description", w.getString("description"));
        }
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            String id = w.getString("id");
            items.add(new JSONObject().put("id", id).put("title", w.getString("title")).put("path", "wallpaper/" + id + ".jpg")
                    .put("thumb_url", "http://dl.images.example/wallpaper/thumb/" + id + ".jpg"));
        }
        JSONObject page = page(items, r, wp.getInt("page_size"));
        int pno = page.getInt("pno");
        int psize = page.getInt("psize");
        page.put("list", page.remove("apklist")).put("total", items.size()).put("isend", pno * psize >= items.size() ? 1 : 0);
        return page.put("update_time", updateTime);
    }

    // ---------------------------------------------------------------- files, pages, uploads

    synchronized byte[] apk(String name) throws Exception {
        for (JSONObject g : games) {
            if (name.equals(g.getString("package_name") + "_" + g.getInt("versioncode"))) {
                return Backend.apk(g.getString("package_name"), String.valueOf(g.getInt("versioncode")));
            }
        }
        JSONObject u = data.getJSONObject("update");
        return name.equals("gamecenter_" + u.getInt("versioncode")) ? Backend.apk("com.evrovan.gamecenter", String.valueOf(u.getInt("versioncode"))) : null;
    }

    synchronized String updateXml() throws Exception {
        JSONObject u = data.getJSONObject("update");
        String code = String.valueOf(u.getInt("versioncode"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<version>\n");
        String[][] fields = {{"versioncode", code}, {"versionname", u.getString("versionname")}, {"content", u.getString("content")},
                {"updateurl", Backend.FILES + "apk/gamecenter_" + code + ".apk"}, {"control", u.getString("control")},
                {"md5", Backend.md5(Backend.apk("com.evrovan.gamecenter", code))}, {"launch_img_starttime", u.getString("launch_img_starttime")},
                {"launch_img_endtime", u.getString("launch_img_endtime")}, {"launch_img_url", Backend.FILES + "img/launch/" + u.getInt("launch_img_version") + ".jpg"},
                {"launch_img_version", String.valueOf(u.getInt("launch_img_version"))}, {"help_flag", u.getString("help_flag")},
                {"web_useragent_config", u.getJSONObject("web_useragent_config").toString()}, {"gamecenter_switcher", u.getString("gamecenter_switcher")}};
        for (String[] f : fields) {
            xml.append("  <").append(f[0]).append(">").append(Backend.esc(f[1])).append("</").append(f[0]).append(">\n");
        }
        return xml.append("</version>\n").toString();
    }

    synchronized JSONObject downloadStat(Backend.Req r) throws Exception {
        int count = downloads.merge(r.get("packname"), 1, Integer::sum);
        return status(0, "ok").put("packname", r.get("packname")).put("count", count);
    }

    synchronized JSONObject feedback(Backend.Req r) throws Exception {
        JSONObject entry = new JSONObject(r.params);
        feedbacks.add(entry);
        return status(0, "感谢您的反馈").put("id", feedbacks.size()).put("fields", entry.length());
    }

    synchronized JSONObject statsUpload(Backend.Req r) throws Exception {
        byte[] body = r.files.getOrDefault("", new byte[0]);
        String head = new String(body, 0, Math.min(body.length, 512), "ISO-8859-1");
        int at = head.indexOf("&data=");
        int got = at < 0 ? 0 : body.length - at - 6;
        int declared = r.getInt("datalen", -1);
        return status(declared == got ? 0 : 1, declared == got ? "ok" : "datalen mismatch").put("uid", r.get("uid")).put("received", got);
    }

    /** The wap pages (coin centre, help, share, search, raiders, web games, third-party login ends). */
    synchronized String page(String name, Backend.Req r) throws Exception {
        StringBuilder body = new StringBuilder();
        String title;
        switch (name) {
        case "exchange.jsp": {
            title = "金币中心";
            Account a = account(r.get("userid"), r.get("token"));
            body.append(a == null ? "<p>请先登录</p>" : "<p>" + Backend.esc(a.nickname) + "，您有 <b id=\"gold\">" + a.gold + "</b> 金币</p>");
            for (JSONObject p : prizes) {
                body.append("<p>").append(Backend.esc(p.getString("name"))).append("：").append(p.getInt("price")).append(" 金币，剩余 ")
                        .append(p.getInt("number")).append("</p>");
            }
            body.append("<p><a href=\"javascript:coin.goto_help()\">金币说明</a></p>");
            break;
        }
        case "help.jsp":
            title = "帮助";
            JSONObject coins = data.getJSONObject("coins");
            body.append("<p>每天启动游戏中心送 ").append(coins.getInt("launch")).append(" 金币，每天最多获得 ").append(coins.getInt("daily_cap"))
                    .append(" 金币。</p><p>每天 ").append(coins.getInt("free_draws")).append(" 次免费抽奖，之后每次 ")
                    .append(coins.getInt("lottery_cost")).append(" 金币。</p>");
            break;
        case "share_wap.jsp":
        case "raiders.jsp": {
            JSONObject g = byPackage(r.get("pack_name"));
            if (g == null) {
                return null;
            }
            title = g.getString("name");
            body.append("<p>").append(Backend.esc(g.getString("description"))).append("</p><p><a href=\"")
                    .append(app(g).getString("download_url1")).append("\">下载</a></p>");
            JSONArray raiders = g.getJSONArray("raiders");
            for (int i = 0; i < raiders.length(); i++) {
                body.append("<p><a href=\"raider.jsp?pack_name=").append(g.getString("package_name")).append("&i=").append(i).append("\">")
                        .append(Backend.esc(raiders.getJSONObject(i).getString("title"))).append("</a></p>");
            }
            break;
        }
        case "raider.jsp": {
            JSONObject g = byPackage(r.get("pack_name"));
            if (g == null || r.getInt("i", -1) < 0 || r.getInt("i", -1) >= g.getJSONArray("raiders").length()) {
                return null;
            }
            JSONObject raider = g.getJSONArray("raiders").getJSONObject(r.getInt("i", 0));
            title = raider.getString("title");
            body.append("<p>").append(Backend.esc(raider.getString("content"))).append("</p>");
            break;
        }
        case "search.jsp":
            title = "搜索：" + r.get("key");
            for (JSONObject g : matching(r.get("key"))) {
                body.append("<p><a href=\"share_wap.jsp?pack_name=").append(g.getString("package_name")).append("\">")
                        .append(Backend.esc(g.getString("name"))).append("</a></p>");
            }
            break;
        case "yeyou/play.jsp": {
            JSONObject w = find(data.getJSONArray("webgames"), "id", r.get("id"));
            if (w == null) {
                return null;
            }
            title = w.getString("name");
            body.append("<p>").append(w.getInt("people_count")).append(" 人在玩</p>");
            break;
        }
        case "download.jsp":
            title = "游戏中心下载";
            body.append("<p><a href=\"").append(Backend.FILES).append("apk/gamecenter_").append(data.getJSONObject("update").getInt("versioncode"))
                    .append(".apk\">下载最新版</a></p>");
            break;
        case "index.jsp":
            title = "游戏中心";
            for (JSONObject g : sorted("totaldowns")) {
                body.append("<p>").append(Backend.esc(g.getString("name"))).append("</p>");
            }
            break;
        case "user/app_third_login.jsp": {
            // The Weibo/QQ sign-in page: a form for the account name there, then the end page the app reads.
            String type = r.get("type") == null ? "" : r.get("type");
            title = type.equals("qq") ? "QQ登录" : "微博登录";
            String uid = r.get("uid") == null ? "" : r.get("uid").trim();
            if (!type.equals("weibo") && !type.equals("qq")) {
                body.append("<p><a id=\"next\" href=\"app_third_fail.jsp\">登录失败</a></p>");
            } else if (uid.isEmpty()) {
                body.append("<form action=\"app_third_login.jsp\" method=\"get\"><input type=\"hidden\" name=\"type\" value=\"")
                        .append(type).append("\"><p>账号 <input name=\"uid\"></p><p><input type=\"submit\" value=\"授权并登录\"></p></form>");
            } else {
                Account a = thirdAccounts.get(type + ":" + uid);
                if (a == null) {
                    a = newAccount("", "");
                    a.nickname = uid;
                    a.avatarurl = Backend.WAP + "images/" + type + "_avatar.png";
                    thirdAccounts.put(type + ":" + uid, a);
                }
                a.token = UUID.randomUUID().toString().replace("-", "");
                String next = "app_third_succ.jsp?userid=" + a.userid + "&token=" + a.token + "&gold=" + a.gold + "&nickname="
                        + java.net.URLEncoder.encode(a.nickname, "UTF-8") + "&gender=" + a.gender + "&avatarurl=" + java.net.URLEncoder.encode(a.avatarurl, "UTF-8");
                body.append("<p><a id=\"next\" href=\"").append(Backend.esc(next)).append("\">继续</a></p><script>location.replace(\"")
                        .append(next).append("\");</script>");
            }
            break;
        }
        case "user/app_third_succ.jsp":
        case "user/app_third_fail.jsp":
            title = name.contains("succ") ? "登录成功" : "登录失败";
            break;
        default:
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + Backend.esc(title) + "</title></head><body><h3>"
                + Backend.esc(title) + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject state(int state) throws Exception {
        return new JSONObject().put("state", state);
    }

    private JSONObject byPackage(String pkg) {
        for (JSONObject g : games) {
            if (g.optString("package_name").equals(pkg == null ? "" : pkg.trim())) {
                return g;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).get(key)).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) throws Exception {
        for (JSONObject item : list) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static List<String> strings(JSONArray array) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getString(i));
        }
        return out;
    }

    private String className(JSONObject g) {
        return classNames.getOrDefault(String.valueOf(g.optInt("classid")), "");
    }

    private static String icon(JSONObject g) throws Exception {
        return Backend.FILES + "img/icon/" + g.getString("package_name") + ".png";
    }

    /** Games in an order: by a numeric/text field descending, or "ksize_asc". */
    private List<JSONObject> sorted(String order) {
        List<JSONObject> list = new ArrayList<>(games);
        if (order.equals("ksize_asc")) {
            list.sort(Comparator.comparingInt(g -> g.optInt("ksize")));
        } else if (order.equals("app_updatetime")) {
            list.sort(Comparator.comparing((JSONObject g) -> g.optString(order)).reversed());
        } else {
            list.sort(Comparator.comparingDouble((JSONObject g) -> g.optDouble(order)).reversed());
        }
        return list;
    }

    /** The app as the AppInfo / AppInfoDetailBean readers expect it. */
    private JSONObject app(JSONObject g) throws Exception {
        String pkg = g.getString("package_name");
        JSONObject a = Backend.pick(g, APP_KEYS);
        StringBuilder shots = new StringBuilder();
        for (int i = 1; i <= g.optInt("shots"); i++) {
            shots.append(i > 1 ? "," : "").append(Backend.FILES).append("img/shot/").append(pkg).append("_").append(i).append(".jpg");
        }
        String apk = Backend.FILES + "apk/" + pkg + "_" + g.getInt("versioncode") + ".apk";
        int downs = g.getInt("totaldowns") + downloads.getOrDefault(pkg, 0);
        return a.put("classid", String.valueOf(g.getInt("classid"))).put("classname", className(g)).put("category", className(g))
                .put("versioncode", String.valueOf(g.getInt("versioncode"))).put("ksize", String.valueOf(g.getInt("ksize")))
                .put("star", String.valueOf(g.getDouble("star"))).put("totaldowns", String.valueOf(downs)).put("icon_url", icon(g))
                .put("screenshot_urls", shots.toString()).put("download_url1", apk).put("download_url2", apk)
                .put("detail_url", Backend.WAP + "share_wap.jsp?pack_name=" + pkg).put("docid_url", Backend.WAP + "share_wap.jsp?pack_name=" + pkg)
                .put("baodian_url", Backend.WAP + "raiders.jsp?pack_name=" + pkg).put("db_updatetime", g.getString("app_updatetime"))
                .put("isblack", "0").put("isofficial", "1").put("isguide", "0").put("status", "1").put("os_version", "2.2")
                .put("source", g.getString("author")).put("language", "中文");
    }

    private JSONArray apps(List<JSONObject> list) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject g : list) {
            out.put(app(g));
        }
        return out;
    }

    private static JSONObject subject(JSONObject s) throws Exception {
        return Backend.pick(s, "sid", "pos", "name", "content").put("icon_url", Backend.FILES + "img/subject/" + s.getInt("sid") + ".png");
    }

    /** One page (pno from 1, psize) of a list: state 1, pno, psize, listsize (items on the page), apklist. */
    private JSONObject page(List<JSONObject> list, Backend.Req r, int defaultSize) throws Exception {
        int psize = Math.max(1, r.getInt("psize", defaultSize));
        int pno = Math.max(1, r.getInt("pno", 1));
        int from = Math.min(list.size(), (pno - 1) * psize);
        List<JSONObject> items = list.subList(from, Math.min(list.size(), from + psize));
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            out.put(games.contains(item) ? app(item) : item);
        }
        return state(1).put("pno", pno).put("psize", psize).put("listsize", items.size()).put("apklist", out);
    }
}
