package com.renrerex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test support: talks to the stand-in server that ServerRunListener started, and waits for the app. */
public class Trip {

    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive on it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A phone number no earlier test used. */
    public static String newPhone() {
        return String.format("139%08d", phones.incrementAndGet());
    }

    /** Posts one action to the server, as the app does, and returns the reply's body. */
    public static String post(String action, String... namesAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://www.tripserver.example/index.php?m=Home&c=Index&a=" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Asks the server for an SMS code and returns the code that it prints as "sent". */
    public static String smsCode(String tel) throws Exception {
        return smsCodeSentBy(tel, () -> {
            try {
                post("createVcode", "tel", tel);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Registers a user on the server and returns its id. */
    public static String register(String tel, String password) throws Exception {
        String reply = post("register", "tel", tel, "vcode", smsCode(tel), "password", password,
                "dtype", "1", "dtoken", "t");
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    /** Sends the messages over one WebSocket to the stand-in server and returns its first reply of the given type. */
    public static String ws(int replyType, String... messages) {
        java.util.concurrent.BlockingQueue<String> replies = new java.util.concurrent.LinkedBlockingQueue<>();
        org.java_websocket.client.WebSocketClient c;
        try {
            c = new org.java_websocket.client.WebSocketClient(new java.net.URI("ws://travel-server.example:7272")) {
                public void onOpen(org.java_websocket.handshake.ServerHandshake h) {
                }

                public void onMessage(String text) {
                    replies.add(text);
                }

                public void onClose(int code, String reason, boolean remote) {
                }

                public void onError(Exception e) {
                }
            };
            assertTrue(c.connectBlocking(10, java.util.concurrent.TimeUnit.SECONDS));
            for (String message : messages) {
                c.send(message);
            }
            try {
                while (true) {
                    String reply = replies.poll(10, java.util.concurrent.TimeUnit.SECONDS);
                    assertTrue("no reply of type " + replyType, reply != null);
                    if (reply.matches("\\{\"type\":" + replyType + "[,}].*")) {
                        return reply;
                    }
                }
            } finally {
                c.closeBlocking();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates a group led by the user with this id, with these phones as members who accepted; returns its aid. */
    public static int group(String leaderId, String... memberTels) throws Exception {
        String reply = post("addActivity", "leader", leaderId, "aname", "团" + leaderId);
        Matcher m = Pattern.compile("\"aid\":(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        for (String tel : memberTels) {
            post("addMembers", "aid", m.group(1), "tels", tel, "leadername", "");
            post("agreeJoin", "aid", m.group(1), "tel", tel);
        }
        return Integer.parseInt(m.group(1));
    }

    /** A small JPEG photo, as a camera or the album hands one to the app. */
    public static byte[] jpeg() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Posts one action to the upload host as a multipart form with one photo (jpeg()) under the field. */
    public static String postPhoto(String action, String field, String... namesAndValues) throws Exception {
        String b = "----trip" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + namesAndValues[i] + "\"\r\n\r\n"
                    + namesAndValues[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + field
                + "\"; filename=\"p.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        body.write(jpeg());
        body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://upload.tripserver.example/index.php?m=Home&c=Index&a=" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Runs a tap of the app that asks for an SMS code for tel, and returns the code the server printed as sent. */
    public static String smsCodeSentBy(String tel, Runnable tap) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        Pattern code = Pattern.compile("SMS to " + tel + ": verification code (\\d+)");
        try {
            tap.run();
            await(() -> code.matcher(seen.toString()).find());
        } finally {
            System.setOut(old);
        }
        Matcher m = code.matcher(seen.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    /** Runs the step while the stand-in server is down, so that the app's requests fail. */
    public static void offline(Runnable step) throws Exception {
        server().getMethod("stop").invoke(null);
        try {
            step.run();
        } finally {
            server().getMethod("start").invoke(null);
        }
    }

    /** The server that ServerRunListener started; it lives outside Robolectric's class loader. */
    private static Class<?> server() throws ClassNotFoundException {
        return ClassLoader.getSystemClassLoader().loadClass("tripserver.TripServer");
    }

    /** How many certificate photos the server keeps for the user with this phone. */
    public static int certificates(String tel) throws Exception {
        java.lang.reflect.Field users = server().getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((java.util.Map<?, ?>) users.get(null)).get(tel);
        java.lang.reflect.Field photos = user.getClass().getDeclaredField("certificates");
        photos.setAccessible(true);
        return ((java.util.List<?>) photos.get(user)).size();
    }

    /** Pulls the list past its end (up) or its start (down), as a finger does, so that its listener loads. */
    public static void pull(PullToRefreshBase<?> list, boolean up) {
        OnRefreshListener2 listener;
        try {
            java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            listener = (OnRefreshListener2) f.get(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (up) {
            listener.onPullUpToRefresh(list);
        } else {
            listener.onPullDownToRefresh(list);
        }
    }
}
