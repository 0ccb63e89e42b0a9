package com.renrerex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        PrintStream old = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            post("createVcode", "tel", tel);
        } finally {
            System.setOut(old);
        }
        Matcher m = Pattern.compile("SMS to " + tel + ": verification code (\\d+)").matcher(seen.toString("UTF-8"));
        assertTrue(seen.toString("UTF-8"), m.find());
        return m.group(1);
    }

    /** Registers a user on the server and returns its id. */
    public static String register(String tel, String password) throws Exception {
        String reply = post("register", "tel", tel, "vcode", smsCode(tel), "password", password,
                "dtype", "1", "dtoken", "t");
        Matcher m = Pattern.compile("\"id\":(\\d+)").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }
}
