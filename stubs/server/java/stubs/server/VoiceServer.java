/*
 * Stand-in for the voice-changer app's backend server, used by the tests and the start command.
 * Plain Java 17, no third-party libraries. It serves the voice-pack catalogue, the voice files and
 * logos from a data folder, and answers the login / payment / licence-key API with stand-in logic.
 * Requests may arrive in proxy form (absolute URI) or origin form; routing uses the path only.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

public final class VoiceServer {

    private final ServerSocket serverSocket;
    private final Path dataDir;
    private final Thread acceptThread;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final AtomicLong orderSeq = new AtomicLong();
    private final SecureRandom random = new SecureRandom();
    private volatile boolean running = true;

    private VoiceServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile().toPath();
        this.serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        this.acceptThread = new Thread(this::acceptLoop, "VoiceServer-accept");
        acceptThread.setDaemon(true);
    }

    public static VoiceServer start(int port, File dataDir) throws IOException {
        if (!dataDir.isDirectory()) throw new IOException("data folder not found: " + dataDir);
        String jnu = System.getProperty("sun.jnu.encoding", "");
        if (!jnu.equalsIgnoreCase("UTF-8")) {
            System.out.println("VoiceServer warning: sun.jnu.encoding=" + jnu
                    + "; non-ASCII file names need a UTF-8 locale (e.g. LANG=C.UTF-8)");
        }
        VoiceServer s = new VoiceServer(port, dataDir);
        s.acceptThread.start();
        return s;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        running = false;
        try { serverSocket.close(); } catch (IOException ignored) { }
        for (Socket s : open) { try { s.close(); } catch (IOException ignored) { } }
        try { acceptThread.join(2000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        VoiceServer s = start(port, dir);
        System.out.println("VoiceServer listening on " + s.port());
        s.acceptThread.join();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket sock = serverSocket.accept();
                open.add(sock);
                Thread t = new Thread(() -> handle(sock), "VoiceServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) System.out.println("VoiceServer accept error: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Request {
        String method, path;
        final Map<String, String> headers = new HashMap<>(); // lower-case names
        final Map<String, String> params = new HashMap<>();
    }

    private static final class Response {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new TreeMap<>();
    }

    private void handle(Socket sock) {
        try (sock) {
            sock.setSoTimeout(30000);
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            Request req = new Request();
            Response resp;
            try {
                resp = readRequest(in, out, req) ? route(req) : error(400, "bad request");
            } catch (RuntimeException e) {
                resp = error(500, "server error: " + e);
            }
            StringBuilder h = new StringBuilder();
            h.append("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
            h.append("Content-Type: ").append(resp.contentType).append("\r\n");
            h.append("Content-Length: ").append(resp.body.length).append("\r\n");
            for (Map.Entry<String, String> e : resp.headers.entrySet()) {
                h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            h.append("Connection: close\r\n\r\n");
            out.write(h.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(req.method)) out.write(resp.body);
            out.flush();
            System.out.println(req.method + " " + req.path + " " + resp.status);
        } catch (IOException e) {
            // client went away; nothing to do
        } finally {
            open.remove(sock);
        }
    }

    /** Reads request line, headers and body; returns false on a malformed request. */
    private boolean readRequest(InputStream in, OutputStream out, Request req) throws IOException {
        String line = readLine(in);
        if (line == null) return false;
        String[] parts = line.split(" ");
        if (parts.length < 2) return false;
        req.method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts[1];
        for (String hl; (hl = readLine(in)) != null && !hl.isEmpty(); ) {
            int c = hl.indexOf(':');
            if (c > 0) req.headers.put(hl.substring(0, c).trim().toLowerCase(Locale.ROOT), hl.substring(c + 1).trim());
        }
        // proxy form: strip scheme and authority
        int schemeEnd = target.indexOf("://");
        if (!target.startsWith("/") && schemeEnd > 0) {
            int slash = target.indexOf('/', schemeEnd + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int hash = target.indexOf('#');
        if (hash >= 0) target = target.substring(0, hash);
        int q = target.indexOf('?');
        req.path = percentDecode(q < 0 ? target : target.substring(0, q), false);
        if (q >= 0) parseForm(target.substring(q + 1), req.params);

        if ("100-continue".equalsIgnoreCase(req.headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        byte[] body = readBody(in, req.headers);
        String ct = req.headers.getOrDefault("content-type", "");
        if (body.length > 0 && (ct.isEmpty() || ct.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return true;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) break;
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    for (String t; (t = readLine(in)) != null && !t.isEmpty(); ) { /* trailers */ }
                    break;
                }
                buf.write(in.readNBytes(size));
                readLine(in);
            }
            return buf.toByteArray();
        }
        String cl = headers.get("content-length");
        if (cl == null) return new byte[0];
        int n = Integer.parseInt(cl.trim());
        if (n < 0 || n > 1 << 20) throw new IOException("body too large");
        return in.readNBytes(n);
    }

    /** Reads one CRLF/LF-terminated line as raw bytes, decoded as UTF-8; null at EOF. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            buf.write(b);
            if (buf.size() > 65536) throw new IOException("line too long");
        }
        if (b == -1 && buf.size() == 0) return null;
        byte[] bytes = buf.toByteArray();
        int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
        return new String(bytes, 0, len, StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = percentDecode(eq < 0 ? pair : pair.substring(0, eq), true);
            String v = eq < 0 ? "" : percentDecode(pair.substring(eq + 1), true);
            into.put(k, v);
        }
    }

    /** Percent-decodes (UTF-8); raw non-ASCII characters pass through unchanged. */
    static String percentDecode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                buf.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 3;
            } else if (c == '+' && plusIsSpace) {
                buf.write(' ');
                i++;
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                buf.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    private Response route(Request r) {
        String p = r.path;
        boolean get = "GET".equals(r.method) || "HEAD".equals(r.method);
        if (get && p.equals("/voice/category")) return category(r.params.get("category"));
        if (get && p.startsWith("/yuyin/")) return file(p, "audio/mpeg", r.headers.get("range"));
        if (get && p.startsWith("/logo/") && p.endsWith(".png")) return file(p, "image/png", r.headers.get("range"));
        boolean post = "POST".equals(r.method);
        if (post && p.equals("/user/login")) return login(r.params);
        if (post && p.equals("/pay/wxPay/preOrder")) return preOrder(r.params);
        if (post && p.equals("/pay/order")) return orderState(r.params);
        if (post && p.equals("/user/activeKey")) return activeKey(r.params);
        return error(404, "not found");
    }

    private Response category(String cat) {
        if (cat == null || cat.isEmpty()) return json(200, envelope(400, "missing category", "null"));
        Path dir = safeResolve("yuyin/" + cat);
        List<String> out = new ArrayList<>();
        if (dir != null && Files.isDirectory(dir)) {
            int slash = cat.indexOf('/');
            List<String> names = new ArrayList<>();
            try (Stream<Path> list = Files.list(dir)) {
                list.forEach(f -> {
                    String n = f.getFileName().toString();
                    if (slash < 0 ? Files.isDirectory(f) : (Files.isRegularFile(f) && n.endsWith(".mp3"))) names.add(n);
                });
            } catch (IOException e) {
                return error(500, "cannot list category");
            }
            Collections.sort(names);
            for (String n : names) {
                out.add(slash < 0
                        ? "{\"name\":" + q(n) + ",\"logo\":" + q("/logo/" + cat + "/" + n + ".png")
                          + ",\"categoryName\":" + q(cat) + "}"
                        : q(n));
            }
        }
        return json(200, envelope(200, "ok", "[" + String.join(",", out) + "]"));
    }

    private Response file(String urlPath, String type, String range) {
        Path f = safeResolve(urlPath.substring(1));
        if (f == null || !Files.isRegularFile(f)) return error(404, "not found");
        Response resp = new Response();
        resp.contentType = type;
        resp.headers.put("Accept-Ranges", "bytes");
        try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "r")) {
            long len = raf.length();
            long start = 0, end = len - 1;
            boolean partial = false;
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String spec = range.substring(6).trim();
                int dash = spec.indexOf('-');
                try {
                    if (dash == 0) {                       // bytes=-N (last N bytes)
                        long n = Long.parseLong(spec.substring(1));
                        start = Math.max(0, len - n);
                    } else if (dash > 0) {
                        start = Long.parseLong(spec.substring(0, dash));
                        if (dash < spec.length() - 1) end = Math.min(len - 1, Long.parseLong(spec.substring(dash + 1)));
                    }
                    partial = dash >= 0;
                } catch (NumberFormatException ignored) { /* malformed: serve whole file */ }
                if (partial && (start >= len || start > end)) {
                    Response bad = new Response();
                    bad.status = 416;
                    bad.contentType = type;
                    bad.headers.put("Content-Range", "bytes */" + len);
                    bad.headers.put("Accept-Ranges", "bytes");
                    return bad;
                }
            }
            if (partial) {
                resp.status = 206;
                resp.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
            }
            byte[] body = new byte[(int) (end - start + 1)];
            raf.seek(start);
            raf.readFully(body);
            resp.body = body;
            return resp;
        } catch (IOException e) {
            return error(404, "not found");
        }
    }

    /** Resolves a relative path inside dataDir; null if it escapes dataDir. */
    private Path safeResolve(String rel) {
        for (String seg : rel.split("[/\\\\]")) if (seg.equals("..")) return null;
        if (rel.indexOf('\0') >= 0) return null;
        try {
            Path p = dataDir.resolve(rel).normalize();
            if (!p.startsWith(dataDir)) return null;
            if (Files.exists(p) && !p.toRealPath().startsWith(dataDir.toRealPath())) return null;
            return p;
        } catch (RuntimeException | IOException e) {
            return null;
        }
    }

    private Response login(Map<String, String> p) {
        String name = p.get("name");
        if (name == null || name.isEmpty()) return json(200, envelope(400, "missing name", "null"));
        byte[] d = digest("SHA-256", name);
        long id = 0;
        for (int i = 0; i < 6; i++) id = (id << 8) | (d[i] & 0xff);
        String userId = "u" + id;
        return json(200, envelope(200, "ok", "{\"state\":0,\"message\":" + q(userId) + "}"));
    }

    private Response preOrder(Map<String, String> p) {
        String user = p.get("user");
        if (user == null || user.isEmpty()) return json(200, envelope(400, "missing user", "null"));
        long seq = orderSeq.incrementAndGet();
        long now = System.currentTimeMillis();
        String orderId = "VO" + now + String.format("%04d", seq % 10000) + hex(randomBytes(2));
        Map<String, String> o = new TreeMap<>();
        o.put("appid", "wxvoicestub000001");
        o.put("partnerid", "1900000001");
        o.put("prepayid", "wx" + now + hex(randomBytes(8)));
        o.put("package", "Sign=WXPay");
        o.put("noncestr", hex(randomBytes(16)));
        o.put("timestamp", Long.toString(now / 1000));
        o.put("orderid", orderId);
        StringBuilder toSign = new StringBuilder();
        for (Map.Entry<String, String> e : o.entrySet()) {
            if (toSign.length() > 0) toSign.append('&');
            toSign.append(e.getKey()).append('=').append(e.getValue());
        }
        o.put("sign", hex(digest("MD5", toSign.toString())).toUpperCase(Locale.ROOT));
        StringBuilder order = new StringBuilder("{");
        for (String k : new String[] {"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign", "orderid"}) {
            if (order.length() > 1) order.append(',');
            order.append(q(k)).append(':').append(q(o.get(k)));
        }
        order.append('}');
        return json(200, envelope(200, "ok", "{\"code\":1,\"message\":" + q(order.toString()) + "}"));
    }

    private Response orderState(Map<String, String> p) {
        String user = p.get("userId"), order = p.get("orderId");
        if (user == null || user.isEmpty() || order == null || order.isEmpty()) {
            return json(200, envelope(400, "missing userId or orderId", "null"));
        }
        // Billing stand-in: orders can never be paid, so every order (known or not) is unpaid.
        return json(200, envelope(200, "ok", "{\"code\":3,\"message\":\"unpaid\"}"));
    }

    private Response activeKey(Map<String, String> p) {
        String key = p.get("key");
        if (key == null || key.isEmpty()) return json(200, envelope(400, "missing key", "null"));
        // Licence-check stand-in: every key is refused.
        return json(200, envelope(200, "ok", "{\"state\":0,\"message\":\"invalid key\"}"));
    }

    // ---------------------------------------------------------------- helpers

    private static String envelope(int code, String message, String dataJson) {
        return "{\"code\":" + code + ",\"message\":" + q(message) + ",\"data\":" + dataJson + "}";
    }

    private static Response json(int status, String body) {
        Response r = new Response();
        r.status = status;
        r.body = body.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private static Response error(int status, String message) {
        return json(status, envelope(status, message, "null"));
    }

    /** JSON string literal with escaping. */
    static String q(String s) {
        StringBuilder b = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                case '\b': b.append("\\b"); break;
                case '\f': b.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 416: return "Range Not Satisfiable";
            default: return "Internal Server Error";
        }
    }
}
