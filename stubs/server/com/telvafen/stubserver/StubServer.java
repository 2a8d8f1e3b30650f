/*
 * Backend stand-in for the app's server (test source root; it also runs on its own through main).
 * A JDK HTTP server on the loopback address: every request is routed on the part of its path after
 * "v35/" (hosts and prefixes before it vary in the app and are ignored), its parameters are read
 * from the query and the url-encoded form body, and the answer is JSON built from the in-memory
 * StubState (or a file's bytes, when a call answers with a byte[]). The calls come from the Route
 * classes of this package (named ...Routes), found on start.
 *
 * Run:   java -cp <test classes, classes, gson> com.telvafen.stubserver.StubServer [port]
 *        (port 8446 when none is given), then start the app with -Dstub.server=http://127.0.0.1:8446
 * Tests: StubServer.startOnFreePort(), then set stub.server to url(); stop() at the end.
 */
package com.telvafen.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StubServer {
    public static final int DEFAULT_PORT = 8446;
    private static final String MARK = "/v35/";

    private final StubState state = new StubState();
    private final Routes routes = new Routes();
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        for (Route route : findRoutes()) {
            routes.setOwner(route.getClass().getSimpleName());
            route.register(routes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer stubServer = new StubServer();
        stubServer.start(port);
        System.out.println("backend stand-in on " + stubServer.url()
                + " (start the app with -Dstub.server=" + stubServer.url() + ")");
        Thread.currentThread().join();
    }

    /**
     * Starts a stand-in on a free loopback port.
     */
    public static StubServer startOnFreePort() throws IOException {
        StubServer stubServer = new StubServer();
        stubServer.start(0);
        return stubServer;
    }

    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        state.address(url());
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address to put in stub.server, e.g. http://127.0.0.1:8446.
     */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
    }

    public StubState state() {
        return state;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        byte[] file = null;
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
            int mark = path.indexOf(MARK);
            String call = mark < 0 ? null : trimSlashes(path.substring(mark + MARK.length()));
            Routes.Handler handler = call == null ? null : routes.find(call);
            if (handler == null) {
                status = 404;
                body = Json.write(Json.fail("no such call: " + path));
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                }
                StubRequest request = new StubRequest(exchange.getRequestMethod(), call, params, state);
                Object answer;
                synchronized (state) {
                    answer = handler.handle(request);
                }
                status = 200;
                file = answer instanceof byte[] ? (byte[]) answer : null;
                body = answer instanceof String ? (String) answer : file != null ? "" : Json.write(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.write(Json.fail("stand-in error: " + e));
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String trimSlashes(String call) {
        int start = 0;
        int end = call.length();
        while (start < end && call.charAt(start) == '/') {
            start++;
        }
        while (end > start && call.charAt(end - 1) == '/') {
            end--;
        }
        return call.substring(start, end);
    }

    /**
     * Adds the name=value pairs of a query or url-encoded form to params (a later value of the
     * same name replaces an earlier one).
     */
    static void parseForm(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Every public, concrete Route class of this package whose name ends in "Routes", in name
     * order.
     */
    static List<Route> findRoutes() {
        String pkg = StubServer.class.getPackage().getName();
        String dir = pkg.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            ClassLoader loader = StubServer.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClassName(pkg, file.getName(), names);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String name = entry.getName();
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            addClassName(pkg, name.substring(dir.length() + 1), names);
                        }
                    }
                }
            }
            List<Route> found = new ArrayList<>();
            for (String name : names) {
                Class<?> type = Class.forName(name, true, loader);
                if (Route.class.isAssignableFrom(type) && !type.isInterface()
                        && !Modifier.isAbstract(type.getModifiers()) && Modifier.isPublic(type.getModifiers())) {
                    found.add((Route) type.getDeclaredConstructor().newInstance());
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException("cannot find the stand-in's routes", e);
        }
    }

    private static void addClassName(String pkg, String fileName, TreeSet<String> names) {
        if (fileName.endsWith("Routes.class") && !fileName.equals("Routes.class") && fileName.indexOf('$') < 0) {
            names.add(pkg + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
