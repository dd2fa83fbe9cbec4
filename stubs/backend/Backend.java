/*
 * Stand-in for the app's servers (not the real service): a small HTTP server on JDK's
 * com.sun.net.httpserver that answers the app's requests by Host header and path, computing each
 * answer from the request and the data file stubs/backend/data.json. Host names reach it through
 * the hosts file stubs/hosts (-Djdk.net.hosts.file). Start: Backend.start(), or main.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Backend {

    /** Base of the JSON API (BaseApiRequest.buildUrl without AppConfig.DEBUG). */
    public static final String API = "http://api.example/app/game/";
    /** Base of the wap pages. */
    public static final String WAP = "http://wap.gamecenter.example/app/game/";
    /** Host of apk files, avatars and game images. */
    public static final String FILES = "http://files.example/";
    /**
     * The wallpaper requests (no URL is named in the app's code; these are the stand-in's choice,
     * all under API, POST or GET, the usual binfo/cver accepted):
     * WALLPAPER_PATHS[0] "wallpaper/update.jsp": no params, answers {state, update_time (long)};
     * WALLPAPER_PATHS[1] "wallpaper/list.jsp": pno (from 1), psize (optional), update_time;
     *   answers {state, pno, psize, total, isend (1 on the last page), update_time,
     *   list:[{id, title, thumb_url, path}]}, the full image being
     *   "http://download.images.example/" + path + "?id=" + id + "&w=" + w + "&h=" + h
     *   (Thumbnail.buildUrl(path, w, h));
     * WALLPAPER_PATHS[2] "wallpaper/desc.jsp": id; answers {state, id, title, description}.
     */
    public static final String[] WALLPAPER_PATHS = {"wallpaper/update.jsp", "wallpaper/list.jsp", "wallpaper/desc.jsp"};

    private static final String KEY = "backend.server";

    private Backend() {
    }

    /**
     * Starts the server once per JVM (also across class loaders, such as Robolectric's) on
     * 127.0.0.1 and the port of system property backend.port (default 80), and returns it.
     */
    public static synchronized HttpServer start() throws IOException {
        Object running = System.getProperties().get(KEY);
        if (running instanceof HttpServer) {
            return (HttpServer) running;
        }
        int port = Integer.parseInt(System.getProperty("backend.port", "80"));
        Api api;
        try {
            api = new Api(loadData());
        } catch (Exception e) {
            throw new IOException("backend data: " + e, e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), port), 0);
        server.createContext("/", exchange -> handle(api, exchange));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.getProperties().put(KEY, server);
        return server;
    }

    public static synchronized void stop() {
        Object running = System.getProperties().remove(KEY);
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
    }

    /** The SMS code last sent to a phone number (what the user would read on the phone), or null. */
    public static String smsCode(String phone) {
        return Api.SMS.get(phone);
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start();
        System.out.println("backend stand-in listening on " + server.getAddress());
        Thread.currentThread().join();
    }

    static JSONObject loadData() throws Exception {
        File file = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** One request: the parameters from query and body, plus uploaded files. */
    static final class Req {
        final String host;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(String host, String path) {
            this.host = host;
            this.path = path;
        }

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A JSON-valued param (logininfo, goldinfo ...), URL-decoded once more if it still is. */
        JSONObject json(String key) {
            String value = get(key).trim();
            try {
                if (value.startsWith("%")) {
                    value = URLDecoder.decode(value, "UTF-8");
                }
                return new JSONObject(value);
            } catch (Exception e) {
                return new JSONObject();
            }
        }
    }

    /** An answer: status code, content type and bytes. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(JSONObject json) {
            return new Res(200, "application/json;charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res text(int code, String type, String text) {
            return new Res(code, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(Api api, HttpExchange ex) throws IOException {
        Res res;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.replaceAll(":\\d+$", "").toLowerCase();
            Req req = new Req(host, ex.getRequestURI().getPath());
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            parseBody(ex, req);
            res = dispatch(api, req);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.text(500, "text/plain", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** The one dispatcher: host + path to the method answering that request type. */
    static Res dispatch(Api api, Req r) throws Exception {
        String p = r.path;
        switch (r.host) {
        case "api.example":
        case "localhost":
        case "127.0.0.1":
            if (p.startsWith("/app/game/")) {
                String sub = p.substring("/app/game/".length());
                switch (sub) {
                case "game.jsp":
                    return Res.json(api.game(r));
                case "user.jsp":
                    return Res.json(api.user(r));
                case "libao/libao.jsp":
                    return Res.json(api.libao(r));
                case "lottery/lottery.jsp":
                    return Res.json(api.lottery(r));
                case "yeyou/yeyou.jsp":
                    return Res.json(api.yeyou(r));
                case "user/update_user.jsp":
                    return Res.json(api.updateUser(r));
                case "user/app_mobile_login.jsp":
                    return Res.json(api.login(r));
                case "user/send_reg_sms.jsp":
                    return Res.json(api.sendSms(r));
                case "user/app_mobile_register.jsp":
                    return Res.json(api.register(r));
                case "user/collect_gold.jsp":
                    return Res.json(api.collectGold(r));
                default:
                    int w = java.util.Arrays.asList(WALLPAPER_PATHS).indexOf(sub);
                    if (w >= 0) {
                        return Res.json(api.wallpaper(w, r));
                    }
                }
            }
            break;
        case "files.example":
            if (p.startsWith("/apk/") && p.endsWith(".apk")) {
                byte[] apk = api.apk(p.substring(5, p.length() - 4));
                return apk == null ? notFound(r) : new Res(200, "application/vnd.android.package-archive", apk);
            }
            if (p.startsWith("/avatar/")) {
                byte[] avatar = api.avatar(p.substring(8).replace(".png", ""));
                return avatar == null ? notFound(r) : new Res(200, "image/png", avatar);
            }
            if (!isImage(p) && r.params.containsKey("type")) {
                return Res.json(api.game(r)); // url type 3: GET with the params in the query
            }
            break;
        case "wap.gamecenter.example":
        case "wap.example":
            if (p.equals("/app/game/game.jsp")) {
                return Res.json("suggestion".equals(r.get("type")) ? api.suggestion(r) : api.game(r));
            }
            if (p.equals("/app/tj.jsp")) {
                return Res.json(api.downloadStat(r));
            }
            if (p.startsWith("/app/game/") && p.endsWith(".jsp")) {
                String html = api.page(p.substring("/app/game/".length()), r);
                if (html != null) {
                    return Res.text(200, "text/html", html);
                }
            }
            break;
        case "wap.portal.example":
        case "help.gamebox.example":
            if (p.equals("/app/game/help.jsp") || p.equals("/app/game/introduction.jsp")) {
                return Res.text(200, "text/html", api.page("help.jsp", r));
            }
            break;
        case "www.gamecenter.example":
        case "play.gamebox.example":
            if (p.equals("/") || p.isEmpty()) {
                return Res.text(200, "text/html", api.page("index.jsp", r));
            }
            break;
        case "games.example":
            if (p.equals("/gamecentersupdate.xml")) {
                return Res.text(200, "text/xml", api.updateXml());
            }
            if (p.equals("/gamecenter/dofeed.jsp")) {
                return Res.json(api.feedback(r));
            }
            break;
        case "stats.gamebox.example":
            if (p.equals("/pv.gif")) {
                return Res.json(api.statsUpload(r));
            }
            break;
        default:
            break;
        }
        if (isImage(p)) {
            return new Res(200, "image/png", image(r));
        }
        return notFound(r);
    }

    private static Res notFound(Req r) {
        return Res.text(404, "text/plain", "no such resource: " + r.host + r.path);
    }

    static boolean isImage(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif");
    }

    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    /** A plain PNG of one colour derived from host and path, sized by w/h or by the kind of image. */
    static byte[] image(Req r) throws IOException {
        String p = r.path.toLowerCase();
        int w = 96;
        int h = 96;
        if (p.contains("/shot/") || p.contains("launch")) {
            w = 240;
            h = 400;
        } else if (p.contains("banner") || p.contains("/roll/")) {
            w = 480;
            h = 160;
        } else if (p.contains("/thumb/")) {
            w = h = 160;
        } else if (r.host.equals("download.images.example")) {
            w = 480;
            h = 800;
        }
        w = Math.max(1, Math.min(2048, r.getInt("w", w)));
        h = Math.max(1, Math.min(2048, r.getInt("h", h)));
        String key = r.host + r.path + "?" + r.get("id") + "&" + w + "x" + h;
        byte[] png = IMAGES.get(key);
        if (png == null) {
            int hash = (r.host + r.path + r.get("id")).hashCode();
            Color color = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f, 0.85f);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = color.getRGB();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            IMAGES.put(key, png);
        }
        return png;
    }

    /** A tiny apk: a zip holding a manifest text naming the package and version. */
    static byte[] apk(String pkg, String versionCode) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("AndroidManifest.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("package=" + pkg + "\nversionCode=" + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException e) {
                into.put(key, value);
            }
        }
    }

    /** Form fields, a JSON object, or multipart/form-data parts (text into params, files apart). */
    private static void parseBody(HttpExchange ex, Req req) throws Exception {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) {
            return;
        }
        req.files.put("", body);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            parseMultipart(text, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), ex, req);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext();) {
                String key = it.next();
                req.params.put(key, String.valueOf(json.get(key)));
            }
        } else if (type.contains("x-www-form-urlencoded") || text.matches("(?s)^[^\\s&=]+=.*")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void parseMultipart(String text, String lowerBoundary, HttpExchange ex, Req req) {
        // the boundary is case-sensitive: take it from the original header
        String header = ex.getRequestHeaders().getFirst("Content-Type");
        int at = header.toLowerCase().indexOf(lowerBoundary);
        String boundary = "--" + (at < 0 ? lowerBoundary : header.substring(at, at + lowerBoundary.length()));
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Copies the named keys of a data object into a new JSON object. */
    static JSONObject pick(JSONObject from, String... keys) throws Exception {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    static JSONArray array(Iterable<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }
}
