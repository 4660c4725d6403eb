// Stand-in for the app's server (and the receipt SDK's licence server, which always refuses): HTTPS on loopback, its own certificate, request parsing and routing.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
  /** Every host name the app uses; they go into the certificate, the hosts file and the proxy's tunnels. */
  public static final List<String> HOSTS = List.of("secure.zenrilor.com", "zenrilor.com", "www.zenrilor.com",
      "live.zenrilor.com", "assets.zenrilor.com", "enrollment.service.example", "enrollment.sandbox.service.example",
      "secure.payments.example", "billshare.example", "www.billshare.example", "secure.billshare.example",
      "live.billshare.example", "assets.example", "assets.app.example", "assets.ledgerly.example", "images.example",
      "licensing.blinkreceipt.com", "localhost");
  static final String PASS = "changeit";
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  final Store store = new Store();
  final V3 v3 = new V3(this);
  final V4 v4 = new V4(this);
  final Payments payments = new Payments(this);
  final Wallet wallet = new Wallet(this);
  final Cards cards = new Cards(this);
  private final HttpsServer http;
  private final ServerSocket proxy;
  private final ExecutorService pool;
  private final File trustStore, hostsFile;
  byte[] placeholderPng;

  private StubServer(int port, File dir) throws Exception {
    dir.mkdirs();
    File keyStore = new File(dir, "stub-server.p12");
    trustStore = new File(dir, "stub-truststore.p12");
    if (!keyStore.exists()) makeCertificate(keyStore);
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, PASS.toCharArray()); }
    if (!names((X509Certificate) ks.getCertificate("stub-server")).containsAll(HOSTS)) { // made for fewer names: made anew
      Files.delete(keyStore.toPath()); makeCertificate(keyStore);
      try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, PASS.toCharArray()); }
    }
    KeyStore ts = KeyStore.getInstance("PKCS12"); ts.load(null, null);
    ts.setCertificateEntry("stub-server", ks.getCertificate("stub-server"));
    try (OutputStream out = new FileOutputStream(trustStore)) { ts.store(out, PASS.toCharArray()); }
    hostsFile = new File(dir, "hosts");
    Files.writeString(hostsFile.toPath(), "127.0.0.1 " + String.join(" ", HOSTS) + "\n");
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, PASS.toCharArray());
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, new Color(0x1c, 0xc2, 0x9f).getRGB());
    ImageIO.write(img, "png", png);
    placeholderPng = png.toByteArray();
    http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.setHttpsConfigurator(new HttpsConfigurator(ssl));
    pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
    proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    Thread accept = new Thread(this::proxy, "stub-server-proxy");
    accept.setDaemon(true);
    accept.start();
  }

  private static List<String> names(X509Certificate cert) throws Exception {
    List<String> names = new ArrayList<>();
    if (cert.getSubjectAlternativeNames() != null) for (List<?> n : cert.getSubjectAlternativeNames()) names.add(String.valueOf(n.get(1)));
    return names;
  }

  /**
   * The app's URLs name its hosts on port 443, which a user can't listen on: an HTTP CONNECT proxy on its own
   * loopback port tunnels each of this server's host names to it (other names get 502). A JVM reaches it through
   * its proxy setting (a ProxySelector, or -Dhttps.proxyHost/-Dhttps.proxyPort).
   */
  private void proxy() {
    while (!proxy.isClosed()) {
      try {
        Socket client = proxy.accept();
        Thread t = new Thread(() -> tunnel(client), "stub-server-tunnel");
        t.setDaemon(true);
        t.start();
      } catch (IOException e) { /* closed by stop() */ }
    }
  }

  private void tunnel(Socket client) {
    try {
      InputStream in = client.getInputStream();
      StringBuilder head = new StringBuilder();
      for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) head.append((char) b);
      String[] line = head.toString().split("\r\n")[0].split(" ");
      String host = line.length == 3 && line[0].equals("CONNECT") ? line[1].replaceFirst(":\\d+$", "") : "";
      if (!HOSTS.contains(host)) {
        client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        client.close();
        return;
      }
      Socket server = new Socket(InetAddress.getLoopbackAddress(), port());
      client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      pipe(in, server.getOutputStream(), client, server);
      pipe(server.getInputStream(), client.getOutputStream(), client, server);
    } catch (IOException e) {
      try { client.close(); } catch (IOException ignored) { /* already closed */ }
    }
  }

  private static void pipe(InputStream in, OutputStream out, Socket a, Socket b) {
    Thread t = new Thread(() -> {
      try { in.transferTo(out); } catch (IOException ignored) { /* the other side closed */ }
      try { a.close(); b.close(); } catch (IOException ignored) { /* already closed */ }
    }, "stub-server-tunnel");
    t.setDaemon(true);
    t.start();
  }

  /** Makes a self-signed certificate with every host name as a SAN, using the JDK's keytool. */
  private static void makeCertificate(File keyStore) throws Exception {
    StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
    for (String h : HOSTS) san.append(",dns:").append(h);
    String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
    Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub-server", "-keyalg", "RSA", "-keysize", "2048",
        "-validity", "3650", "-dname", "CN=" + HOSTS.get(0), "-ext", san.toString(), "-keystore", keyStore.getPath(),
        "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
  }

  // ---- entry points ----
  /** Starts the server on 127.0.0.1:port (0 = any free port), keeping its certificate and hosts file in dir. */
  public static StubServer start(int port, File dir) throws Exception { return new StubServer(port, dir); }
  public int port() { return http.getAddress().getPort(); }
  /** The loopback port of the CONNECT proxy that reaches this server under its host names. */
  public int proxyPort() { return proxy.getLocalPort(); }
  /** The trust store (PKCS12, password "changeit") for -Djavax.net.ssl.trustStore. */
  public File trustStore() { return trustStore; }
  /** A hosts file mapping the app's host names to 127.0.0.1, for -Djdk.net.hosts.file. */
  public File hostsFile() { return hostsFile; }
  public void stop() {
    http.stop(0); pool.shutdownNow();
    try { proxy.close(); } catch (IOException ignored) { /* already closed */ }
  }

  /** Creates a confirmed user who can log in with this email and password; returns the user id. */
  public long createUser(String email, String password, String name) {
    synchronized (store) {
      String[] n = name == null ? new String[]{null} : name.trim().split(" ", 2);
      Store.User u = store.newUser(n[0], n.length > 1 ? n[1] : null, email, "confirmed");
      u.password = password; return u.id;
    }
  }
  /** The Pro purchase state answers unpaid until a test sets it here. */
  public void setPro(String email, boolean pro) { synchronized (store) { user(email).pro = pro; } }
  /** Sets whether this person takes payments through a service ("venmo", "pay_by_bank", or the wallet, "zenrilor_p2p"). */
  public void acceptPayments(String email, String service, boolean on) { synchronized (store) { payments.setAccepts(user(email).id, service, on); } }
  /** Turns a metadata feature ({enabled, visible}) on or off for a user, e.g. "admin". */
  public void setFeature(String email, String feature, boolean on) {
    synchronized (store) { user(email).features.put(feature, Map.of("enabled", on, "visible", on)); }
  }
  /**
   * The same with the feature's behavior data, e.g. receipt_scanning's {scan_fab_visible, theme}; it shows either way, and
   * off it is locked (its behavior the ad that sells it, e.g. charts' {webview}).
   */
  public void setFeature(String email, String feature, boolean on, Map<String, Object> behavior) {
    synchronized (store) { user(email).features.put(feature, Map.of("enabled", on, "visible", true, "behavior", behavior)); }
  }
  /** Makes the next logins of this user go through the challenge (one-time code) path. */
  public void requireChallenge(String email, boolean on) { synchronized (store) { user(email).challenge = on; } }
  public void setLocked(String email, boolean on) { synchronized (store) { user(email).locked = on; } }
  /** Ends this user's sessions, as the server does when it revokes them: their tokens are refused (a sync answers reauth). */
  public void expireSessions(String email) { synchronized (store) { long id = user(email).id; store.tokens.values().removeIf(v -> v == id); } }
  /** The last one-time code sent to this user in the challenge path, or null. */
  public String lastChallengeCode(String email) { synchronized (store) { return v4.codes.get(user(email).id); } }
  /** The last code sent to confirm this user's phone (identities/phones), or null. */
  public String lastPhoneCode(String email) { synchronized (store) { return v4.phoneCodes.get(user(email).id); } }
  public String createMagicLink(String email) { return link(store.magicLinks, email); }
  public String createPasswordReset(String email) { return link(store.resets, email); }
  /** The invite code in the links emailed to a person someone added (/i/{code}). */
  public String inviteCode(String email) { synchronized (store) { return user(email).inviteCode; } }
  /** The full-screen ad the user's metadata carries (campaign_id, and url or html), or none when null. */
  public void setFullScreenAd(String email, Map<String, Object> ad) { synchronized (store) { user(email).fullscreenAd = ad; } }
  /** Puts a user in a split test's cohort (the metadata's split_tests), as the server assigns cohorts. */
  public void setSplitTest(String email, String test, String cohort) { synchronized (store) { user(email).splitTests.put(test, cohort); } }
  /** Gives a user an unredeemed Pro pass of this ISO duration (e.g. "P30D"), as buying one would; returns its id. */
  public String grantProPass(String email, String duration) {
    synchronized (store) {
      Store.ProPass p = new Store.ProPass(); p.id = "pp_" + store.id(); p.owner = user(email).id; p.duration = duration; p.createdAt = store.now();
      store.proPasses.put(p.id, p); return p.id;
    }
  }
  private String link(Map<String, Long> map, String email) {
    synchronized (store) { String t = Store.randomToken(20); map.put(t, user(email).id); return t; }
  }
  /** A purchase the user's connected bank reports (as a bank feed would); returns its id. */
  public String addBankPurchase(String email, String name, String amount) {
    synchronized (store) {
      Store.User u = user(email);
      for (Cards.Source x : cards.sources.values())
        if (x.userId == u.id && x.discardedAt == null && !"wallet_card".equals(x.provider)) return cards.addPurchase(x, name, Store.money(amount)).id;
      throw new IllegalStateException(email + " has connected no bank");
    }
  }
  /** A purchase with the user's wallet card at a shop; a frozen card (or none) declines it and gives null. */
  public String addCardPurchase(String email, String merchant, String amount) {
    synchronized (store) {
      Cards.Account a = cards.accountOf(user(email));
      return a == null || a.pausedAt != null ? null : cards.addPurchase(cards.sourceOf(a), merchant, Store.money(amount)).id;
    }
  }
  /** The last four digits printed on the physical card mailed to the user, or null if none was ordered. */
  public String mailedCardLastFour(String email) {
    synchronized (store) {
      Cards.Account a = cards.accountOf(user(email));
      return a == null || a.physicalId == null ? null : cards.cards.get(a.physicalId).lastFour();
    }
  }
  private Store.User user(String email) {
    Store.User u = store.userByEmail(email);
    if (u == null) throw new IllegalArgumentException("no user " + email);
    return u;
  }

  /** Usage: StubServer [port] [dir] [--user email:password[:Full Name]]... Port and dir also come from
   *  -Dstub.server.port / -Dstub.server.dir; defaults 8443 and ./stub-server. */
  public static void main(String[] args) throws Exception {
    int port = Integer.getInteger("stub.server.port", 8443);
    File dir = new File(System.getProperty("stub.server.dir", "stub-server"));
    List<String> seed = new ArrayList<>();
    int pos = 0;
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("--user")) seed.add(args[++i]);
      else if (pos++ == 0) port = Integer.parseInt(args[i]);
      else dir = new File(args[i]);
    }
    StubServer s = start(port, dir);
    for (String u : seed) { String[] p = u.split(":", 3); s.createUser(p[0], p[1], p.length > 2 ? p[2] : null); }
    System.out.println("stub server listening on https://127.0.0.1:" + s.port());
    System.out.println("port=" + s.port());
    System.out.println("truststore=" + s.trustStore().getAbsolutePath() + " (password " + PASS + ")");
    System.out.println("hosts=" + s.hostsFile().getAbsolutePath());
    System.out.println("proxy=127.0.0.1:" + s.proxyPort() + " (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.proxyPort() + ")");
  }

  // ---- requests ----
  static final class Upload { String fileName, type; byte[] data; }
  static final class Req {
    String method, path, base; int version; JsonElement body; byte[] raw = new byte[0]; Store.User user;
    final Map<String, String> p = new LinkedHashMap<>(); final Map<String, Upload> files = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();
    String[] seg() { return path.split("/"); }
    String seg(int i) { String[] s = seg(); return i < s.length ? s[i] : null; }
    long id(int i) { String s = seg(i); return Long.parseLong(s.replaceAll("\\..*$", "")); }
    /** A parameter; an empty string means null. */
    String s(String k) { String v = p.get(k); return v == null || v.isEmpty() ? null : v; }
    boolean has(String k) { return p.containsKey(k); }
    boolean bool(String k) { return "true".equalsIgnoreCase(s(k)) || "1".equals(s(k)); }
    /** The entries of a flattened list, e.g. users__0__user_id, users__1__email -> [{user_id}, {email}]. */
    List<Map<String, String>> list(String prefix) {
      TreeMap<Integer, Map<String, String>> r = new TreeMap<>();
      for (var e : p.entrySet()) {
        if (!e.getKey().startsWith(prefix + "__")) continue;
        String[] k = e.getKey().substring(prefix.length() + 2).split("__", 2);
        try { r.computeIfAbsent(Integer.parseInt(k[0]), x -> new LinkedHashMap<>()).put(k.length > 1 ? k[1] : "", e.getValue()); }
        catch (NumberFormatException ignored) { /* not a list entry */ }
      }
      return new ArrayList<>(r.values());
    }
  }
  static final class Res {
    int status = 200; Object body; byte[] raw; String type = "application/json; charset=utf-8";
    Res(int status, Object body) { this.status = status; this.body = body; }
  }
  static Map<String, Object> m(Object... kv) {
    Map<String, Object> r = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
    return r;
  }
  static Res ok(Object... kv) { return new Res(200, m(kv)); }
  static Res raw(String type, byte[] data) { Res r = new Res(200, null); r.type = type; r.raw = data; return r; }
  /** A link as a QR code picture (zxing): black modules on white, with its quiet zone, as a phone's scanner reads it. */
  static Res qr(String link) {
    try {
      BitMatrix bits = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 400, 400);
      BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < bits.getWidth(); x++) for (int y = 0; y < bits.getHeight(); y++) img.setRGB(x, y, bits.get(x, y) ? 0 : 0xffffff);
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(img, "png", png);
      return raw("image/png", png.toByteArray());
    } catch (WriterException | IOException e) { throw new IllegalStateException(e); }
  }

  private void handle(HttpExchange ex) throws IOException {
    Res res;
    try {
      Req r = parse(ex);
      synchronized (store) {
        String tok = oauthToken(r.headers.get("authorization"));
        if (tok == null) tok = r.p.get("oauth_token");
        Long uid = tok == null ? null : store.tokens.get(tok);
        r.user = uid == null ? null : store.users.get(uid);
        if (r.headers.getOrDefault("host", "").startsWith("licensing.blinkreceipt.com")) res = licence(r);
        else if (r.headers.getOrDefault("host", "").startsWith("secure.payments.example")) res = wallet.statementHost(r);
        else if (r.path.startsWith("files/")) res = file(r);
        else if (r.path.startsWith("l/add_friend/") && r.path.endsWith(".png")) res = v3.addFriendLinkImage(r);
        else if (r.path.startsWith("join/") && r.path.endsWith("/qr")) res = v3.groupInviteImage(r);
        else if (r.version == 3) res = v3.route(r);
        else res = v4.route(r); // v4 API, payments host and the enrollment host
      }
    } catch (NumberFormatException | ArrayIndexOutOfBoundsException | NullPointerException e) {
      res = new Res(400, m("errors", List.of(m("status", "400", "title", "Bad Request", "detail", String.valueOf(e)))));
    } catch (Exception e) {
      e.printStackTrace();
      res = new Res(500, m("errors", List.of(m("status", "500", "title", "Internal Server Error"))));
    }
    byte[] out = res.raw != null ? res.raw : GSON.toJson(res.body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", res.type);
    ex.sendResponseHeaders(res.status, out.length == 0 ? -1 : out.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(out); }
  }

  /** The receipt SDK's licence server: it always refuses (success false, no api_token), whatever the key. */
  private Res licence(Req r) {
    if (!"POST".equals(r.method) || !"api/licensees".equals(r.path)) return new Res(404, m("success", false));
    return ok("success", false, "api_token", null);
  }

  private Res file(Req r) {
    byte[] data = store.files.get(r.path.substring(6));
    if (data == null) return raw("image/png", placeholderPng);
    boolean pdf = data.length > 4 && data[0] == '%' && data[1] == 'P';
    return raw(pdf ? "application/pdf" : "image/jpeg", data);
  }

  static String oauthToken(String auth) {
    if (auth == null || !auth.startsWith("OAuth")) return null;
    for (String part : auth.substring(5).split(",")) {
      String[] kv = part.trim().split("=", 2);
      if (kv.length == 2 && kv[0].equals("oauth_token"))
        return URLDecoder.decode(kv[1].replace("\"", ""), StandardCharsets.UTF_8);
    }
    return null;
  }

  private Req parse(HttpExchange ex) throws IOException {
    Req r = new Req();
    r.method = ex.getRequestMethod().toUpperCase();
    ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
    String host = r.headers.getOrDefault("host", "127.0.0.1:" + port());
    r.base = "https://" + host;
    String path = ex.getRequestURI().getRawPath();
    if (path.startsWith("/api/v3.0/")) { r.version = 3; path = path.substring(10); }
    else if (path.startsWith("/api/v4.0/")) { r.version = 4; path = path.substring(10); }
    else path = path.substring(1);
    while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
    r.path = URLDecoder.decode(path, StandardCharsets.UTF_8);
    String q = ex.getRequestURI().getRawQuery();
    if (q != null) form(q, r.p);
    byte[] body = ex.getRequestBody().readAllBytes();
    r.raw = body;
    String type = r.headers.getOrDefault("content-type", "");
    if (body.length == 0) return r;
    if (type.startsWith("multipart/")) multipart(body, type, r);
    else if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r.p);
    else {
      try { r.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); flatten(r.body, null, r.p); }
      catch (Exception e) { /* not JSON: ignored */ }
    }
    return r;
  }
  static void form(String q, Map<String, String> p) {
    for (String kv : q.split("&")) {
      if (kv.isEmpty()) continue;
      String[] a = kv.split("=", 2);
      p.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
    }
  }
  /** Nested JSON becomes the same a__0__b keys the app's flattened bodies use; null becomes "". */
  static void flatten(JsonElement e, String prefix, Map<String, String> p) {
    String k = prefix == null ? "" : prefix + "__";
    if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> flatten(en.getValue(), k + en.getKey(), p));
    else if (e.isJsonArray()) { int i = 0; for (JsonElement x : e.getAsJsonArray()) flatten(x, k + i++, p); }
    else if (prefix != null) p.put(prefix, e.isJsonNull() ? "" : e.getAsString());
  }
  private static void multipart(byte[] body, String type, Req r) {
    String boundary = "--" + type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
    String all = new String(body, StandardCharsets.ISO_8859_1);
    int at = all.indexOf(boundary);
    while (at >= 0) {
      int start = at + boundary.length();
      if (all.startsWith("--", start)) break;
      int next = all.indexOf(boundary, start);
      if (next < 0) break;
      String part = all.substring(start + 2, next - 2); // skip CRLF after boundary and before the next
      int sep = part.indexOf("\r\n\r\n");
      String head = part.substring(0, sep), content = part.substring(sep + 4);
      String name = head.replaceAll("(?s).*?[;\\s]name=\"([^\"]*)\".*", "$1");
      byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
      if (head.contains("filename=")) {
        Upload u = new Upload(); u.data = data;
        u.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
        u.type = head.matches("(?si).*content-type:.*") ? head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1") : null;
        r.files.put(name, u);
      } else r.p.put(name, new String(data, StandardCharsets.UTF_8));
      at = next;
    }
  }
}
