// Stand-in for the app's HTTP API server (/api.php/provide/...), which cannot be had here: serves standin-data.json.
package com.app.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A small working stand-in for the app's API: every call the app makes, answered from the data file by this code
 * (search, paging, filters, ranking, detail, parse, counters, feedback). Start it with {@link #start(int)} (0 = a free
 * port) or from the command line: {@code StandInServer <port> [data.json]}. Media, images and parse URLs it hands out
 * point back at the address the request was sent to (its Host header).
 */
public final class StandInServer {
    private static final String API = "/api.php/provide/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern PAGE = Pattern.compile("/+arthtml/(\\d+)/?");
    private static final Pattern IMG = Pattern.compile("/img/([\\w-]+)\\.png");
    private static final Pattern PLAYLIST = Pattern.compile("/media/([\\w-]+)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/media/([\\w-]+)/(\\d+)\\.ts");
    private static final Pattern PACKAGE = Pattern.compile("/app/([\\w-]+)\\.apk");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern MEDIA = Pattern.compile("v(\\d+)-(\\w+)-(\\d+)|s(\\d+)");
    private static final int SEGMENTS = 3;
    private static final Comparator<Video> HOT = Comparator.comparingLong((Video v) -> v.hits).reversed();
    private static final Comparator<Video> NEW = Comparator.comparing((Video v) -> v.year).thenComparingInt(v -> v.id).reversed();
    private static StandInServer running;

    static class Cls { int id, displayStyle; String name; }
    static class Source { int id, type, playKernel; String from, show; }
    static class Video { int id, tid, episodes; String name, type, area, year, actor, score, blurb; long hits, hits_month, hits_week, hits_day; }
    static class Topic { int id; String name, blurb, content; List<Integer> vods; }
    static class Clip { int id, type; long hits; String name, blurb, rel; }
    static class FeedbackType { int type_id; String type_name; }
    static class Data {
        JsonObject config, notice, user, adverts, pages;
        List<Cls> classes; List<Source> sources; List<Video> videos; List<Topic> topics; List<Clip> shorts;
        List<String> orders, hot_words; List<FeedbackType> feedback_types; int shorts_page_size;
    }

    private final HttpServer http;
    private final Data data;
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Device (imei) to the short videos it likes, and to its user number. */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<String, Integer> users = new HashMap<>();

    private StandInServer(int port, Path dataFile) throws IOException {
        try (InputStream in = dataFile != null ? Files.newInputStream(dataFile) : StandInServer.class.getResourceAsStream("standin-data.json");
             Reader reader = new InputStreamReader(in, UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one), fresh from the data file; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized String start(int port, Path dataFile) throws IOException {
        stop();
        running = new StandInServer(port, dataFile);
        return "http://127.0.0.1:" + running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The feedback save_book stored, oldest first: type, content, phone. */
    public static synchronized List<Map<String, String>> feedback() {
        return running == null ? Collections.emptyList() : new ArrayList<>(running.feedback);
    }

    /** Path and query of every request received, oldest first. */
    public static synchronized List<String> requests() {
        return running == null ? Collections.emptyList() : new ArrayList<>(running.requests);
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("Stand-in API server (not the real one) at " + url);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            requests.add(raw == null ? path : path + "?" + raw);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            Matcher m;
            if (path.startsWith(API)) {
                Object body = api(path.substring(API.length()).replaceAll("/+$", ""), query(raw), base);
                send(ex, body == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(body == null ? fail("no such call") : body).getBytes(UTF_8));
            } else if ((m = PAGE.matcher(path)).matches() && data.pages.has(m.group(1))) {
                send(ex, 200, "text/html; charset=utf-8", data.pages.get(m.group(1)).getAsString().getBytes(UTF_8));
            } else if ((m = IMG.matcher(path)).matches()) {
                send(ex, 200, "image/png", png(m.group(1)));
            } else if ((m = PLAYLIST.matcher(path)).matches() && media(m.group(1))) {
                StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
                // Absolute segment URLs: the app's downloader drops the port when it resolves relative ones.
                for (int i = 0; i < SEGMENTS; i++) list.append("#EXTINF:2.0,\n").append(base).append("/media/").append(m.group(1)).append('/').append(i).append(".ts\n");
                send(ex, 200, "application/vnd.apple.mpegurl", list.append("#EXT-X-ENDLIST\n").toString().getBytes(UTF_8));
            } else if ((m = SEGMENT.matcher(path)).matches() && media(m.group(1)) && Integer.parseInt(m.group(2)) < SEGMENTS) {
                send(ex, 200, "video/mp2t", segment(m.group(1) + "/" + m.group(2)));
            } else if ((m = PACKAGE.matcher(path)).matches()) {
                sendFile(ex, "application/vnd.android.package-archive", updatePackage(m.group(1)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String call, Map<String, String> q, String base) {
        int id = num(q, "id", 0), page = Math.max(1, num(q, "page", 1));
        switch (call) {
            case "report_device":
                return ok(map("url", base));
            case "advert": {
                JsonElement ad = data.adverts.get(q.getOrDefault("flag", ""));
                return ad != null ? ad : map("type", 9001, "code", "", "data", null);
            }
            case "notice":
                return ok(data.notice);
            case "system_config":
                return map("code", "1", "msg", "", "data", map("android", data.config));
            case "user_info": {
                int no = users.computeIfAbsent(q.getOrDefault("imei", ""), k -> data.user.get("first_no").getAsInt() + users.size());
                return ok(map("user_name", data.user.get("user_name").getAsString(), "user_no", no));
            }
            case "home_nav": {
                List<Object> nav = new ArrayList<>();
                nav.add(map("id", 0, "name", "推荐", "msg", list()));
                for (Cls c : data.classes) {
                    List<Video> vs = sorted(inClass(c.id), NEW);
                    nav.add(map("id", c.id, "name", c.name, "msg", list(
                            row("type", "类型", vs, v -> Arrays.asList(v.type.split(","))),
                            row("area", "地区", vs, v -> Collections.singletonList(v.area)),
                            row("year", "年份", vs, v -> Collections.singletonList(v.year)),
                            map("name", "order", "data", data.orders))));
                }
                return nav;
            }
            case "home_data": {
                List<Video> hot = sorted(inClass(id), HOT);
                List<Object> slides = hot.stream().limit(4)
                        .map(v -> map("id", v.id, "name", v.name, "img", img(base, "slide" + v.id), "type", 1, "jumpUrl", "")).collect(Collectors.toList());
                List<Object> sections = new ArrayList<>();
                if (id == 0) {
                    for (Cls c : data.classes) sections.add(section(c.id, c.name, 3, 6, map("type", 1, "name", "更多", "url", c.id), cards(sorted(inClass(c.id), NEW), base)));
                    sections.add(section(100, "专题", 5, data.topics.size(), noMore(), data.topics.stream()
                            .map(t -> map("id", t.id, "name", t.name, "img", img(base, "topic" + t.id), "msg", t.blurb, "qingxidu", "", "type", 2)).collect(Collectors.toList())));
                } else {
                    sections.add(section(1, "热播", 3, 6, noMore(), cards(hot, base)));
                    sections.add(section(2, "最新", 2, 4, noMore(), cards(sorted(hot, NEW), base)));
                }
                return map("slide", map("data", slides, "ads", null), "video", sections);
            }
            case "vod_more_list": {
                int size = size(q, 21);
                return section(-1, "", 3, size, noMore(), cards(page(sorted(inClass(id), NEW), page, size), base));
            }
            case "hot_search": {
                List<Object> tabs = new ArrayList<>(), words = new ArrayList<>();
                for (int i = 0; i < data.hot_words.size(); i++) words.add(map("id", i + 1, "name", data.hot_words.get(i)));
                tabs.add(map("name", "热搜", "data", words));
                for (Cls c : data.classes)
                    tabs.add(map("name", c.name, "data", sorted(inClass(c.id), HOT).stream().limit(10).map(v -> map("id", v.id, "name", v.name)).collect(Collectors.toList())));
                return ok(tabs);
            }
            case "search_word": {
                String word = q.getOrDefault("word", "").trim();
                Set<String> found = new LinkedHashSet<>();
                for (String h : data.hot_words) if (matches(h, word)) found.add(h);
                for (Video v : search(word, 0)) found.add(v.name);
                return ok(found.stream().limit(10).collect(Collectors.toList()));
            }
            case "search_result": {
                List<Video> found = search(q.get("video_name"), 0);
                if (found.isEmpty()) return map("code", 1, "msg", "没有找到相关影片", "data", null);
                List<Object> tabs = new ArrayList<>();
                tabs.add(map("id", 0, "name", "全部", "data", results(page(found, 1, 20), base)));
                for (Cls c : data.classes)
                    if (found.stream().anyMatch(v -> v.tid == c.id)) tabs.add(map("id", c.id, "name", c.name, "data", list()));
                return ok(tabs);
            }
            case "search_result_more":
                return ok(results(page(search(q.get("video_name"), num(q, "tid", 0)), page, size(q, 20)), base));
            case "topic_list":
                return map("list", page(data.topics, page, size(q, 20)).stream()
                        .map(t -> map("id", t.id, "name", t.name, "pic", img(base, "topic" + t.id))).collect(Collectors.toList()));
            case "topic_detail": {
                Topic t = data.topics.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (t == null) return fail("专题不存在");
                return ok(map("pic", img(base, "topic" + t.id), "content", t.content, "blurb", t.blurb, "vod_list", t.vods.stream().map(this::video)
                        .filter(v -> v != null).map(v -> map("vod_id", v.id, "vod_pic", img(base, "v" + v.id), "vod_name", v.name,
                                "vod_class", v.type, "vod_actor", v.actor, "vod_score", v.score)).collect(Collectors.toList())));
            }
            case "vod_rank": {
                String sort = q.getOrDefault("sort_type", "total");
                Comparator<Video> by = Comparator.comparingLong(v -> "day".equals(sort) ? v.hits_day : "week".equals(sort) ? v.hits_week : "month".equals(sort) ? v.hits_month : v.hits);
                return page(sorted(inClass(id), by.reversed()), page, 10).stream().map(v -> map("id", v.id, "img", img(base, "v" + v.id), "name", v.name,
                        "class", v.area + "|" + v.type + "|" + v.year, "actor", v.actor)).collect(Collectors.toList());
            }
            case "vod_list": {
                String type = q.get("type"), area = q.get("area"), year = q.get("year"), order = q.getOrDefault("order", "");
                List<Video> vs = new ArrayList<>();
                for (Video v : inClass(id))
                    if ((any(type, "类型") || Arrays.asList(v.type.split(",")).contains(type)) && (any(area, "地区") || area.equals(v.area)) && (any(year, "年份") || year.equals(v.year))) vs.add(v);
                vs.sort("最热".equals(order) ? HOT : "好评".equals(order) ? Comparator.comparingDouble((Video v) -> Double.parseDouble(v.score)).reversed() : NEW);
                return map("list", page(vs, page, size(q, 12)).stream()
                        .map(v -> map("id", v.id, "img", img(base, "v" + v.id), "name", v.name, "score", v.score, "msg", remark(v))).collect(Collectors.toList()));
            }
            case "vod_detail": {
                Video v = video(id);
                if (v == null) return fail("影片不存在");
                int style = cls(v.tid).displayStyle;
                List<Object> players = new ArrayList<>();
                for (Source s : data.sources) {
                    List<Object> episodes = new ArrayList<>();
                    for (int n = 1; n <= v.episodes; n++) {
                        String url = s.type == 2 ? base + API + "vod_parse?id=" + v.id + "&from=" + s.from + "&ep=" + n : base + "/media/v" + v.id + "-" + s.from + "-" + n + ".m3u8";
                        episodes.add(map("id", n, "name", "第" + n + (style == 3 ? "期" : "集"), "pic", img(base, "v" + v.id), "url", list(url)));
                    }
                    players.add(map("id", s.id, "from", s.from, "show", s.show, "type", s.type, "playKernel", s.playKernel, "urlCount", v.episodes, "videoInfo", episodes));
                }
                List<String> actors = Arrays.asList(v.actor.split(","));
                return ok(map("name", v.name, "img", img(base, "v" + v.id), "info", "<p>" + v.blurb + "</p>", "displayStyle", style, "totalCount", v.episodes,
                        "playerInfo", players,
                        "likes", brief(data.videos.stream().filter(o -> o.tid == v.tid && o != v).sorted(HOT), base),
                        "sameActor", brief(data.videos.stream().filter(o -> o != v && Arrays.stream(o.actor.split(",")).anyMatch(actors::contains)), base)));
            }
            case "vod_parse": {
                String from = q.getOrDefault("from", "");
                String key = "short".equals(from) ? "s" + id : "v" + id + "-" + from + "-" + num(q, "ep", 0);
                if (!media(key)) return fail("解析失败");
                return ok(map("url", base + "/media/" + key + ".m3u8", "header", map("Referer", base + "/")));
            }
            case "hits_update": {
                Video v = video(id);
                if (v == null) return fail("影片不存在");
                v.hits++; v.hits_month++; v.hits_week++; v.hits_day++;
                return ok(map("hits", v.hits));
            }
            case "svod_list": {
                int size = data.shorts_page_size;
                return map("code", 1, "msg", "", "page_count", Math.max(1, (data.shorts.size() + size - 1) / size), "list", page(data.shorts, page, size).stream()
                        .map(c -> map("id", c.id, "name", c.name, "blurb", c.blurb, "hits", c.hits, "rel", c.rel, "img", img(base, "short" + c.id), "type", c.type,
                                "player_info", list(c.type == 2 ? base + API + "vod_parse?id=" + c.id + "&from=short" : base + "/media/s" + c.id + ".m3u8")))
                        .collect(Collectors.toList()));
            }
            case "svod_like":
                return map("is_like", liked(q).contains(id));
            case "s_hits_update": {
                Clip c = data.shorts.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (c == null) return fail("视频不存在");
                boolean like = "1".equals(q.get("type"));
                Set<Integer> mine = liked(q);
                // A device counts once: a second like (or unlike) of the same video changes nothing.
                if (like ? mine.add(id) : mine.remove(id)) c.hits += like ? 1 : -1;
                return ok(map("hits", c.hits, "is_like", mine.contains(id)));
            }
            case "book_type":
                return ok(data.feedback_types);
            case "save_book": {
                String content = q.getOrDefault("gbook_content", "").trim();
                int type = num(q, "gbook_type", 0);
                if (content.isEmpty()) return fail("请填写反馈内容");
                if (data.feedback_types.stream().noneMatch(t -> t.type_id == type)) return fail("反馈类型不存在");
                Map<String, String> saved = new LinkedHashMap<>();
                saved.put("type", String.valueOf(type));
                saved.put("content", content);
                saved.put("phone", q.getOrDefault("gbook_phone", ""));
                feedback.add(saved);
                return map("code", 1, "msg", "提交成功", "data", null);
            }
            default:
                return null;
        }
    }

    // ---- data helpers

    private Video video(int id) {
        return data.videos.stream().filter(v -> v.id == id).findFirst().orElse(null);
    }

    private Cls cls(int id) {
        return data.classes.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** Videos of a class; id 0 or below = all classes. */
    private List<Video> inClass(int id) {
        return data.videos.stream().filter(v -> id <= 0 || v.tid == id).collect(Collectors.toList());
    }

    /** Videos whose title holds the keyword (case-insensitive), most watched first; tid 0 or below = all classes. */
    private List<Video> search(String word, int tid) {
        return sorted(inClass(tid), HOT).stream().filter(v -> matches(v.name, word)).collect(Collectors.toList());
    }

    private static boolean matches(String text, String word) {
        return word != null && !word.trim().isEmpty() && text.toLowerCase().contains(word.trim().toLowerCase());
    }

    /** A filter value that is missing or is the row's first title ("类型", "地区", "年份") means "no filter". */
    private static boolean any(String value, String all) {
        return value == null || value.isEmpty() || value.equals(all);
    }

    private boolean media(String key) {
        Matcher m = MEDIA.matcher(key);
        if (!m.matches()) return false;
        if (m.group(4) != null) return data.shorts.stream().anyMatch(c -> c.id == Integer.parseInt(m.group(4)));
        Video v = video(Integer.parseInt(m.group(1)));
        int ep = Integer.parseInt(m.group(3));
        return v != null && ep >= 1 && ep <= v.episodes && data.sources.stream().anyMatch(s -> s.from.equals(m.group(2)));
    }

    private Set<Integer> liked(Map<String, String> q) {
        return likes.computeIfAbsent(q.getOrDefault("imei", ""), k -> new HashSet<>());
    }

    private String remark(Video v) {
        return cls(v.tid).displayStyle == 3 ? "更新至第" + v.episodes + "期" : "全" + v.episodes + "集";
    }

    private List<Object> cards(List<Video> vs, String base) {
        return vs.stream().map(v -> map("id", v.id, "name", v.name, "img", img(base, "v" + v.id), "msg", remark(v), "qingxidu", "HD", "type", 1))
                .collect(Collectors.toList());
    }

    private List<Object> results(List<Video> vs, String base) {
        return vs.stream().map(v -> map("id", v.id, "img", img(base, "v" + v.id), "video_name", v.name, "category", v.year + " / " + v.area + " / " + v.type,
                "main_actor", v.actor, "blurb", v.blurb)).collect(Collectors.toList());
    }

    private static List<Object> brief(java.util.stream.Stream<Video> vs, String base) {
        return vs.limit(6).map(v -> map("id", v.id, "name", v.name, "img", img(base, "v" + v.id), "year", v.year)).collect(Collectors.toList());
    }

    private static Map<String, Object> section(int id, String name, int styleType, int styleNum, Object more, List<Object> items) {
        return map("id", id, "name", name, "styleType", styleType, "styleNum", styleNum, "vodMoreBean", more, "data", items, "ads", null);
    }

    private static Map<String, Object> noMore() {
        return map("type", 0, "name", "", "url", 0);
    }

    /** A filter row: its first title means "all", then each value the class's videos have, newest first. */
    private static Map<String, Object> row(String name, String all, List<Video> vs, Function<Video, List<String>> values) {
        Set<String> titles = new LinkedHashSet<>(Collections.singletonList(all));
        for (Video v : vs) titles.addAll(values.apply(v));
        return map("name", name, "data", new ArrayList<>(titles));
    }

    private static <T> List<T> sorted(List<T> list, Comparator<? super T> by) {
        List<T> copy = new ArrayList<>(list);
        copy.sort(by);
        return copy;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = (page - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** Page size as the callers send it: pagesize, pageSize or limit. */
    private static int size(Map<String, String> q, int fallback) {
        for (String key : new String[]{"pagesize", "pageSize", "limit"}) {
            int n = num(q, key, 0);
            if (n > 0) return n;
        }
        return fallback;
    }

    private static int num(Map<String, String> q, String key, int fallback) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- wire helpers

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A plain ArrayList: Gson 2.8 cannot write the JDK's immutable lists on Java 17. */
    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 1, "msg", "", "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg, "data", null);
    }

    private static String img(String base, String name) {
        return base + "/img/" + name + ".png";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return q;
    }

    /** A small solid picture, its colour taken from the name, so each picture tells itself apart. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A tiny MPEG-TS segment: a few null packets (sync byte 0x47, PID 0x1FFF) that carry the segment's name. */
    private static byte[] segment(String name) {
        byte[] ts = new byte[188 * 4];
        Arrays.fill(ts, (byte) 0xFF);
        byte[] label = name.getBytes(UTF_8);
        for (int p = 0; p < 4; p++) {
            int o = p * 188;
            ts[o] = 0x47; ts[o + 1] = 0x1F; ts[o + 2] = (byte) 0xFF; ts[o + 3] = (byte) (0x10 | p);
            System.arraycopy(label, 0, ts, o + 4, Math.min(label.length, 184));
        }
        return ts;
    }

    /** An update package for system_config's downUrl: 32 KB carrying its name, not a real APK (none signed as the app can be made). */
    private static byte[] updatePackage(String name) {
        byte[] label = name.getBytes(UTF_8), bytes = new byte[32 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = label[i % label.length];
        return bytes;
    }

    /**
     * Answers "Range: bytes=a-[b]" with that part (206 and Content-Range), as a file server does, else the whole file.
     * The app's downloader (Aria) then keeps the file in a part file until it is whole; without ranges it checks a file
     * it has not yet flushed, and the download fails now and then.
     */
    private static void sendFile(HttpExchange ex, String type, byte[] body) throws IOException {
        Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!range.matches()) {
            send(ex, 200, type, body);
            return;
        }
        int from = Integer.parseInt(range.group(1));
        int to = range.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(range.group(2)), body.length - 1);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        send(ex, 206, type, Arrays.copyOfRange(body, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
