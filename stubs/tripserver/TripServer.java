/*
 * Stand-in for the app's trip server, which can't be had. Written from the app's side of the
 * protocol alone (net/ServerApi, the model classes, TravelApplication's WebSocket handler). It
 * answers the HTTP API of www. and upload.tripserver.example on 127.0.0.1:80 and the WebSocket of
 * travel-server.example on 127.0.0.1:7272, and keeps users, SMS codes (printed, not sent), groups,
 * members, notices, letters, replies, itineraries and uploads in memory. The names reach it
 * through stubs/hosts (-Djdk.net.hosts.file). Start it alone with TripServer.main; the tests start
 * it through com.renrerex.ServerRunListener.
 */
package tripserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrerex.net.ServerApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TripServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long CODE_MILLIS = 5 * 60 * 1000;
    static final int PAGE_SIZE = 10;

    static class User {
        int id;
        String tel, password, name = "", dtype, dtoken, lng = "", lat = "";
        int certificate;
        List<String> certificates = new ArrayList<>();
    }

    static class Member {
        String tel;
        int isleader, isagree, group, color;
    }

    static class Group {
        int aid, leader;
        String aname, jdate;
        String lng, lat; // meeting point, null when none
        List<String> pics = new ArrayList<>();
        List<Member> members = new ArrayList<>();
    }

    static class Reply {
        int rid, uid, touid;
        String uname, touname, content;
    }

    static class Msg {
        int mid, aid, isnotice, fromuid, fromleader, touid, color;
        String fromname, toname = "", content, stel;
        long time; // creation, or when a scheduled notice is published
        List<String> pics = new ArrayList<>();
        Set<Integer> readers = new HashSet<>();
        List<Reply> replies = new ArrayList<>();
    }

    static class Upload {
        String filename;
        byte[] data;
    }

    static final Map<String, User> users = new LinkedHashMap<>(); // by tel
    static final Map<String, String> codes = new HashMap<>(); // tel -> code
    static final Map<String, Long> codeTimes = new HashMap<>(); // tel -> when the code was sent
    static final Map<Integer, Group> groups = new LinkedHashMap<>();
    static final Map<Integer, Msg> messages = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Random random = new Random();
    static int lastId;

    static HttpServer http;
    static Ws ws;
    static ScheduledExecutorService timer;

    public static void main(String[] args) throws Exception {
        start();
    }

    public static synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        http.createContext("/", TripServer::serve);
        http.start();
        ws = new Ws();
        ws.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "tripserver-timer");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(TripServer::askPositions, 30, 30, TimeUnit.SECONDS);
        System.out.println("[tripserver] HTTP on 127.0.0.1:80, WebSocket on 127.0.0.1:7272");
    }

    public static void stop() throws InterruptedException {
        timer.shutdownNow();
        http.stop(0);
        ws.stop();
    }

    // ===== HTTP =====

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/Uploads/")) {
            String name = path.substring("/Uploads/".length());
            synchronized (TripServer.class) {
                out = uploads.get(name);
                if (out == null && name.startsWith("s_")) {
                    out = uploads.get(name.substring(2)); // the thumbnail is the photo itself
                }
            }
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            type = name.endsWith(".png") ? "image/png" : "image/jpeg";
        } else if (path.equals("/img/appFunction.jpg") || path.equals("/weixinhao.png")) {
            // The app's two fixed web images (function intro on test.tripapp.example, WeChat QR code
            // on www.travelapp.example): a small picture in the file's format.
            java.io.ByteArrayOutputStream img = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), path.endsWith(".png") ? "png" : "jpg", img);
            out = img.toByteArray();
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        } else {
            Map<String, String> p = new HashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, ct, p, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            Object reply;
            try {
                reply = handle(p.get("a"), p, files);
            } catch (Exception e) {
                reply = fail(e.toString());
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static void parseMultipart(byte[] body, String ct, Map<String, String> p, Map<String, Upload> files) {
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int start = i + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                Upload f = new Upload();
                f.filename = filename;
                f.data = data;
                files.put(name, f);
            } else {
                p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Inverse of util.CryptoUtil.encrypt: AES/ECB/PKCS5Padding, Base64 text with spaces. */
    static String dec(String v) throws Exception {
        if (v == null || v.matches("\\d+")) {
            return v;
        }
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(ServerApi.encryptKey.getBytes("UTF-8"), "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(v.replaceAll("\\s", ""))), "UTF-8");
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return obj("status", 1, "msg", msg);
    }

    static Map<String, Object> fail(String msg) {
        return obj("status", 0, "msg", msg);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static User userById(String id) {
        for (User u : users.values()) {
            if (String.valueOf(u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    static Group group(String aid) {
        return aid == null ? null : groups.get(Integer.valueOf(aid));
    }

    static Member member(Group g, String tel) {
        if (g != null) {
            for (Member m : g.members) {
                if (m.tel.equals(tel)) {
                    return m;
                }
            }
        }
        return null;
    }

    static Member addMember(Group g, String tel, int isleader, int isagree) {
        Member m = new Member();
        m.tel = tel;
        m.isleader = isleader;
        m.isagree = isagree;
        m.color = g.members.size() % 6 + 1;
        g.members.add(m);
        return m;
    }

    static String leaderName(Group g) {
        User u = userById(String.valueOf(g.leader));
        return u == null ? "" : u.name;
    }

    static boolean codeOk(String tel, String vcode) {
        return !empty(vcode) && vcode.equals(codes.get(tel))
                && System.currentTimeMillis() - codeTimes.get(tel) < CODE_MILLIS;
    }

    static String save(Upload f) {
        int dot = f.filename.lastIndexOf('.');
        String name = ++lastId + (dot >= 0 ? f.filename.substring(dot) : ".jpg");
        uploads.put(name, f.data);
        return name;
    }

    static Map<String, Object> userData(User u) {
        return obj("status", 1, "id", u.id, "tel", u.tel, "name", u.name, "certificate", u.certificate);
    }

    /** Notices already published and the user's own letters in a group, newest first. */
    static List<Msg> visible(Group g, User u, int isnotice) {
        long now = System.currentTimeMillis();
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages.values()) {
            if (m.aid == g.aid && (isnotice < 0 || m.isnotice == isnotice)
                    && (m.isnotice == 1 ? m.time <= now : m.fromuid == u.id || m.touid == u.id)) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Msg m) -> m.time).thenComparingInt(m -> m.mid).reversed());
        return list;
    }

    /** One page (1-based) of the list; fetching it counts as reading it. */
    static List<Msg> page(List<Msg> list, String page, User u) {
        int from = Math.max(0, (Integer.parseInt(page) - 1) * PAGE_SIZE);
        List<Msg> part = list.subList(Math.min(from, list.size()), Math.min(from + PAGE_SIZE, list.size()));
        for (Msg m : part) {
            if (m.fromuid != u.id) {
                m.readers.add(u.id);
            }
        }
        return part;
    }

    static Map<String, Object> groupData(Group g, Member m, User u) {
        List<Msg> seen = visible(g, u, -1);
        Msg last = seen.isEmpty() ? null : seen.get(0);
        int unread = 0;
        for (Msg msg : seen) {
            if (msg.fromuid != u.id && !msg.readers.contains(u.id)) {
                unread++;
            }
        }
        return obj("aid", g.aid, "aname", g.aname, "jdate", g.jdate, "leadername", leaderName(g),
                "message", last == null ? "" : last.content, "messageNum", unread,
                "color", (g.aid - 1) % 4 + 1, "isleader", m.isleader, "isagree", m.isagree,
                "isnotice", last == null ? -1 : last.isnotice);
    }

    static List<Object> noticeData(List<Msg> list) {
        List<Object> out = new ArrayList<>();
        for (Msg m : list) {
            List<Object> replies = new ArrayList<>();
            for (Reply r : m.replies) {
                replies.add(obj("rid", String.valueOf(r.rid), "uid", String.valueOf(r.uid), "uname", r.uname,
                        "touid", r.touid, "touname", r.touname, "content", r.content));
            }
            out.add(obj("mid", String.valueOf(m.mid), "fromuid", String.valueOf(m.fromuid),
                    "fromname", m.fromname, "fromleader", m.fromleader, "toname", m.toname,
                    "ctime", time(m.time), "content", m.content, "readnum", m.readers.size(),
                    "color", m.color, "pics", m.pics, "reply", replies));
        }
        return out;
    }

    static Msg newMsg(Group g, User from, Member fromMember, int isnotice, String content) {
        Msg m = new Msg();
        m.mid = ++lastId;
        m.aid = g.aid;
        m.isnotice = isnotice;
        m.fromuid = from.id;
        m.fromname = from.name;
        m.fromleader = fromMember.isleader;
        m.color = fromMember.color;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.put(m.mid, m);
        return m;
    }

    static synchronized Object handle(String a, Map<String, String> p, Map<String, Upload> files)
            throws Exception {
        String a0 = a == null ? "" : a;
        switch (a0) {
        case "getNewestVersion":
            return obj("version", 1, "url", "");
        case "createVcode": {
            String tel = dec(p.get("tel"));
            if (empty(tel)) {
                return fail("手机号错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(tel, code);
            codeTimes.put(tel, System.currentTimeMillis());
            System.out.println("[tripserver] SMS to " + tel + ": verification code " + code);
            return ok("验证码已发送");
        }
        case "register": {
            String tel = p.get("tel");
            if (empty(tel) || empty(p.get("password"))) {
                return fail("手机号或密码为空");
            }
            if (users.containsKey(tel)) {
                return fail("该手机号已注册");
            }
            if (!codeOk(tel, p.get("vcode"))) {
                return fail("验证码错误");
            }
            codes.remove(tel);
            User u = new User();
            u.id = ++lastId;
            u.tel = tel;
            u.password = p.get("password");
            u.dtype = p.get("dtype");
            u.dtoken = p.get("dtoken");
            users.put(tel, u);
            return obj("status", 1, "msg", "注册成功", "data", userData(u));
        }
        case "login": {
            User u = users.get(p.get("tel"));
            if (u == null || !u.password.equals(p.get("password"))) {
                return fail("手机号或密码错误");
            }
            u.dtype = p.get("dtype");
            u.dtoken = p.get("dtoken");
            return userData(u);
        }
        case "canResetPwd": {
            String tel = p.get("tel");
            if (!users.containsKey(tel)) {
                return fail("该手机号未注册");
            }
            if (!codeOk(tel, p.get("vcode"))) {
                return fail("验证码错误");
            }
            codes.remove(tel);
            return ok("可以重设密码");
        }
        case "resetPwd": {
            User u = users.get(dec(p.get("tel")));
            if (u == null || empty(p.get("password"))) {
                return fail("重设密码失败");
            }
            u.password = p.get("password");
            return ok("密码已修改");
        }
        case "uploadUmClient": {
            User u = users.get(p.get("tel"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.dtype = p.get("dtype");
            u.dtoken = p.get("dtoken");
            return ok("");
        }
        case "getCallTime": {
            User u = userById(p.get("uid"));
            int num = 0;
            for (Group g : groups.values()) {
                Member m = u == null ? null : member(g, u.tel);
                if (m != null && m.isagree == 0) {
                    num++;
                }
            }
            // No request grants call minutes or a voice-call account, so both stay empty.
            return obj("time", 0, "num", num, "clientnumber", "", "clientpwd", "");
        }
        case "modifyName": {
            User u = userById(dec(p.get("uid")));
            if (u == null || empty(p.get("name"))) {
                return fail("修改姓名失败");
            }
            u.name = p.get("name");
            return ok("修改成功");
        }
        case "uploadCertification": {
            User u = userById(p.get("uid"));
            if (u == null || files.isEmpty()) {
                return fail("请上传证件照片");
            }
            for (Upload f : files.values()) {
                u.certificates.add(save(f));
            }
            u.certificate = -1;
            return ok("上传成功,等待审核");
        }
        case "getJoins":
        case "getHomedata": {
            User u = userById("getJoins".equals(a0) ? p.get("uid") : dec(p.get("userid")));
            List<Object> out = new ArrayList<>();
            for (Group g : groups.values()) {
                Member m = u == null ? null : member(g, u.tel);
                if (m != null && ("getHomedata".equals(a0) || m.isleader != 1)) {
                    out.add(groupData(g, m, u));
                }
            }
            return out;
        }
        case "agreeJoin": {
            Member m = member(group(p.get("aid")), p.get("tel"));
            if (m == null) {
                return fail("没有这个邀请");
            }
            m.isagree = 1;
            return ok("已接受");
        }
        case "closeShow": {
            Group g = group(p.get("aid"));
            User u = userById(p.get("userid"));
            Member m = u == null ? null : member(g, u.tel);
            if (m == null || m.isleader == 1) {
                return fail("没有这个邀请");
            }
            g.members.remove(m);
            return ok("已拒绝");
        }
        case "addActivity": {
            User u = userById(p.get("leader"));
            if (u == null || empty(p.get("aname"))) {
                return obj("status", 0, "aid", 0);
            }
            Group g = new Group();
            g.aid = ++lastId;
            g.aname = p.get("aname");
            g.leader = u.id;
            g.jdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            addMember(g, u.tel, 1, 1);
            groups.put(g.aid, g);
            return obj("status", 1, "aid", g.aid);
        }
        case "listMember": {
            Group g = group(dec(p.get("aid")));
            List<Object> out = new ArrayList<>();
            if (g == null) {
                return out;
            }
            // Leader, vice-leaders, then members by group, ungrouped (0) last.
            List<Member> sorted = new ArrayList<>(g.members);
            sorted.sort(Comparator.comparingInt((Member m) -> m.isleader == 1 ? 0 : m.isleader == 2 ? 1 : 2)
                    .thenComparingInt(m -> m.isleader > 0 ? 0 : m.group == 0 ? 8 : m.group));
            int lastGroup = -1;
            for (Member m : sorted) {
                User u = users.get(m.tel);
                boolean first = m.isleader == 0 && m.group > 0 && m.group != lastGroup;
                if (m.isleader == 0) {
                    lastGroup = m.group;
                }
                out.add(obj("id", u == null ? 0 : u.id, "name", u == null || m.isagree != 1 ? "" : u.name,
                        "remark", "", "tel", m.tel, "group", m.group, "color", m.color,
                        "isleader", m.isleader, "isagree", m.isagree, "isfirst", first ? 1 : 0));
            }
            return out;
        }
        case "leaveActivity": {
            Group g = group(dec(p.get("aid")));
            Member m = member(g, dec(p.get("tel")));
            if (m == null) {
                return fail("不是该团成员");
            }
            // type 1: a leader removes a member; type 2: a member or vice-leader leaves.
            String type = p.get("type");
            if ("1".equals(type) ? m.isleader != 0 : m.isleader == 1 || !"2".equals(type)) {
                return fail("领队不能退出或被移出");
            }
            g.members.remove(m);
            return ok("退出成功");
        }
        case "dismissActivity": {
            Group g = group(p.get("aid"));
            if (g == null || !String.valueOf(g.leader).equals(dec(p.get("userid")))) {
                return fail("只有领队可以解散");
            }
            groups.remove(g.aid);
            return ok("群删除成功");
        }
        case "addMembers": {
            Group g = group(p.get("aid"));
            if (g == null || empty(p.get("tels"))) {
                return fail("添加失败");
            }
            for (String tel : p.get("tels").split(",")) {
                tel = tel.trim();
                if (!tel.isEmpty() && member(g, tel) == null) {
                    addMember(g, tel, 0, 0);
                    System.out.println("[tripserver] SMS to " + tel + ": " + p.get("leadername")
                            + " invites you to " + g.aname);
                }
            }
            return ok("添加成功");
        }
        case "addViceleader": {
            Group g = group(dec(p.get("aid")));
            if (g == null) {
                return fail("没有这个团");
            }
            List<Member> vice = new ArrayList<>();
            for (String tel : p.get("tels").split(",")) {
                Member m = member(g, tel.trim());
                if (m != null && m.isleader != 1) {
                    vice.add(m);
                } else if (!tel.trim().isEmpty()) {
                    return fail("不是该团成员");
                }
            }
            if (vice.size() > 2) {
                return fail("副领队最多两名");
            }
            for (Member m : g.members) {
                if (m.isleader == 2) {
                    m.isleader = 0;
                }
            }
            for (Member m : vice) {
                m.isleader = 2;
            }
            return ok("任命成功");
        }
        case "groupMember": {
            Group g = group(dec(p.get("aid")));
            Member op = member(g, p.get("tel"));
            if (op == null || op.isleader == 0) {
                return fail("只有领队可以分组");
            }
            for (JsonElement e : JsonParser.parseString(p.get("groups")).getAsJsonArray()) {
                Member m = member(g, e.getAsJsonObject().get("tel").getAsString());
                if (m != null) {
                    m.group = e.getAsJsonObject().get("group").getAsInt();
                }
            }
            return ok("分组成功");
        }
        case "publishMessage": {
            Group g = group(p.get("aid"));
            User from = userById(p.get("suid"));
            User to = userById(p.get("ruid"));
            Member m = from == null ? null : member(g, from.tel);
            if (m == null || to == null || empty(p.get("content"))) {
                return fail("发送失败");
            }
            Msg msg = newMsg(g, from, m, 0, p.get("content"));
            msg.touid = to.id;
            msg.toname = to.name;
            return ok("发送成功");
        }
        case "listNotice":
        case "listLetter":
        case "getMessageList": {
            Group g = group(p.get("aid"));
            User u = userById(dec(p.get("userid")));
            List<Object> out = new ArrayList<>();
            if (u == null || member(g, u.tel) == null) {
                return out;
            }
            int kind = "listNotice".equals(a0) ? 1 : "listLetter".equals(a0) ? 0 : -1;
            List<Msg> part = page(visible(g, u, kind), p.get("page"), u);
            if (kind >= 0) {
                return noticeData(part);
            }
            // getMessageList shows a page oldest first.
            for (int i = part.size() - 1; i >= 0; i--) {
                Msg m = part.get(i);
                out.add(obj("ctime", time(m.time), "content", m.content, "fromuid", m.fromuid,
                        "fromleader", m.fromleader, "touid", m.touid, "fromName", m.fromname,
                        "isnotice", m.isnotice, "pics", m.pics.isEmpty() ? List.of("") : m.pics));
            }
            return out;
        }
        case "reply": {
            Msg msg = messages.get(Integer.valueOf(p.get("mid")));
            User u = userById(p.get("uid"));
            if (msg == null || u == null || empty(p.get("content"))) {
                return fail("评论失败");
            }
            Reply r = new Reply();
            r.rid = ++lastId;
            r.uid = u.id;
            r.uname = u.name;
            r.touid = Integer.parseInt(p.get("touid"));
            User to = userById(p.get("touid"));
            r.touname = to == null ? "" : to.name;
            r.content = p.get("content");
            msg.replies.add(r);
            return obj("status", 1, "rid", String.valueOf(r.rid));
        }
        case "delReply": {
            Msg msg = messages.get(Integer.valueOf(p.get("mid")));
            String uid = dec(p.get("userid"));
            if (msg != null) {
                for (Reply r : msg.replies) {
                    if (String.valueOf(r.rid).equals(p.get("rid")) && String.valueOf(r.uid).equals(uid)) {
                        msg.replies.remove(r);
                        return ok("");
                    }
                }
            }
            return fail("操作失败");
        }
        case "publishNotice": {
            Group g = group(p.get("aid"));
            User u = userById(p.get("suid"));
            Member m = u == null ? null : member(g, u.tel);
            if (m == null || m.isleader == 0 || empty(p.get("content"))) {
                return fail("只有领队可以发通知");
            }
            Msg msg = newMsg(g, u, m, 1, p.get("content"));
            msg.stel = p.get("stel");
            if (!"1".equals(p.get("isrealtime"))) {
                try {
                    msg.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(p.get("readtime")).getTime();
                } catch (Exception e) {
                    // an unreadable time publishes at once
                }
            }
            for (Upload f : files.values()) {
                msg.pics.add(save(f));
            }
            return ok("发送成功");
        }
        case "getRegularNotice": {
            Group g = group(p.get("aid"));
            List<Msg> list = new ArrayList<>();
            for (Msg m : messages.values()) {
                if (g != null && m.aid == g.aid && m.isnotice == 1 && m.time > System.currentTimeMillis()) {
                    list.add(m);
                }
            }
            return noticeData(list);
        }
        case "delRegularNotice": {
            Msg msg = messages.get(Integer.valueOf(p.get("id")));
            if (msg == null || msg.isnotice != 1 || msg.time <= System.currentTimeMillis()) {
                return fail("删除失败");
            }
            messages.remove(msg.mid);
            return ok("");
        }
        case "getItineraryByAid": {
            Group g = group(p.get("aid"));
            return obj("pics", g == null ? new ArrayList<>() : g.pics);
        }
        case "addItinerary": {
            Group g = group(p.get("aid"));
            User u = userById(dec(p.get("userid")));
            Member m = u == null ? null : member(g, u.tel);
            if (m == null || m.isleader == 0 || files.get("photos") == null) {
                return fail("只有领队可以上传行程");
            }
            g.pics.add(save(files.get("photos")));
            return ok("上传成功");
        }
        case "delphotoFromIti": {
            Group g = group(dec(p.get("aid")));
            if (g == null || !g.pics.remove(p.get("file"))) {
                return fail("删除失败");
            }
            return ok("删除成功");
        }
        case "publishMapTs": {
            Group g = group(p.get("aid"));
            User u = userById(p.get("uid"));
            if (g == null || u == null) {
                return fail("发送失败");
            }
            System.out.println("[tripserver] push to " + u.tel + ": " + p.get("leadername")
                    + " asks you to turn on map sharing in " + g.aname);
            return ok("发送成功");
        }
        case "getLeaderSendedMessage": {
            Group g = group(p.get("aid"));
            User u = userById(p.get("userid"));
            List<Object> out = new ArrayList<>();
            if (g != null && u != null) {
                for (Msg m : visible(g, u, 0)) {
                    if (m.fromuid == u.id) {
                        out.add(obj("ctime", time(m.time), "content", m.content, "name", m.toname));
                    }
                }
            }
            return out;
        }
        case "joinByQrcode": {
            Group g = group(dec(p.get("aid")));
            String tel = p.get("tel");
            if (g == null || userById(p.get("uid")) == null || empty(tel)) {
                return fail("加入失败");
            }
            Member m = member(g, tel);
            if (m == null) {
                m = addMember(g, tel, 0, 1);
            }
            m.isagree = 1;
            return ok("加入成功");
        }
        default:
            return fail("unknown action " + a);
        }
    }

    // ===== WebSocket =====

    static class Ws extends WebSocketServer {

        Ws() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 7272));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            synchronized (TripServer.class) {
                message(conn, text);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String status(int type, boolean ok) {
        return GSON.toJson(obj("type", type, "data", obj("status", ok ? 1 : 0)));
    }

    static String point(Group g) {
        return GSON.toJson(obj("type", 9, "data", obj("lng", g.lng, "lat", g.lat)));
    }

    /** The leader or a vice-leader of the group, as logged in on this connection. */
    static boolean leads(WebSocket conn, Group g) {
        User u = conn.getAttachment() == null ? null : userById(conn.getAttachment().toString());
        Member m = u == null ? null : member(g, u.tel);
        return m != null && m.isleader > 0;
    }

    static void message(WebSocket conn, String text) {
        JsonObject o;
        try {
            o = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return;
        }
        String type = String.valueOf(str(o, "type"));
        switch (type) {
        case "login2": {
            User u = userById(str(o, "uid"));
            conn.setAttachment(u == null ? null : u.id);
            conn.send(status(1, u != null));
            if (u != null) {
                conn.send("{\"type\":2}");
            }
            break;
        }
        case "uploadLngLat_c": {
            User u = userById(str(o, "uid"));
            if (u != null) {
                u.lng = str(o, "lng");
                u.lat = str(o, "lat");
            }
            conn.send(status(3, u != null));
            break;
        }
        case "getditu": {
            Group g = group(str(o, "aid"));
            User me = userById(str(o, "uid"));
            Member mine = me == null ? null : member(g, me.tel);
            List<Object> team = new ArrayList<>();
            if (mine != null) {
                // Leaders see every member; a member sees himself and the leaders.
                for (Member m : g.members) {
                    User u = users.get(m.tel);
                    if (u != null && m.isagree == 1 && (mine.isleader > 0 || m.isleader > 0 || u == me)) {
                        team.add(obj("isdian", false, "uid", u.id, "isleader", m.isleader, "tel", u.tel,
                                "name", u.name, "lng", u.lng, "lat", u.lat));
                    }
                }
            }
            conn.send(GSON.toJson(obj("type", 4, "data1", team)));
            if (mine != null && g.lng != null) {
                conn.send(point(g));
            }
            break;
        }
        case "uploadMeeting_c": {
            Group g = group(str(o, "aid"));
            boolean ok = g != null && leads(conn, g);
            try {
                Double.parseDouble(str(o, "lng"));
                Double.parseDouble(str(o, "lat"));
            } catch (Exception e) {
                ok = false;
            }
            conn.send(status(8, ok));
            if (ok) {
                g.lng = str(o, "lng");
                g.lat = str(o, "lat");
                for (WebSocket other : ws.getConnections()) {
                    User u = other.getAttachment() == null ? null : userById(other.getAttachment().toString());
                    if (other != conn && u != null && member(g, u.tel) != null) {
                        other.send(point(g));
                    }
                }
            }
            break;
        }
        case "delMeeting_c": {
            Group g = group(str(o, "aid"));
            boolean ok = g != null && leads(conn, g);
            if (ok) {
                g.lng = null;
                g.lat = null;
            }
            conn.send(status(10, ok));
            break;
        }
        case "logout": {
            User u = userById(str(o, "uid"));
            if (u != null) {
                u.lng = "";
                u.lat = "";
            }
            conn.setAttachment(null);
            conn.send("{\"type\":6}");
            break;
        }
        default:
            // the pong ({"type":"pong"}) and anything else needs no answer
        }
    }

    /** Asks every logged-in connection for its position (type 2) and pings it (type 5). */
    static void askPositions() {
        for (WebSocket conn : ws.getConnections()) {
            if (conn.getAttachment() != null && conn.isOpen()) {
                conn.send("{\"type\":2}");
                conn.send("{\"type\":5}");
            }
        }
    }
}
