// Stand-in for the app's server: the v4 API (/api/v4.0/...), uploads, and the enrollment and payments hosts.
package server;

import server.StubServer.Req;
import server.StubServer.Res;
import server.Store.*;

import java.math.BigDecimal;
import java.util.*;

import static server.StubServer.m;
import static server.StubServer.ok;

final class V4 {
  static final class Sequence { long userId; String state, challengeId; }

  private final StubServer s;
  private final Store st;
  final Map<String, Sequence> sequences = new HashMap<>();
  final Map<Long, String> codes = new HashMap<>();
  final Map<String, Long> cardTokens = new HashMap<>();
  final Map<Long, List<Object>> pushTokens = new HashMap<>();
  final Map<Long, String> phoneCodes = new HashMap<>();
  final Map<Long, String> pendingPhones = new HashMap<>();
  final Map<Long, String> tours = new HashMap<>(); // user -> the app tour he has not submitted yet
  final LiveSplits liveSplits;

  V4(StubServer s) { this.s = s; this.st = s.store; this.liveSplits = new LiveSplits(st); }

  static Res err(int status, String title, String detail) {
    return new Res(status, m("errors", List.of(m("status", String.valueOf(status), "title", title, "detail", detail))));
  }
  static Map<String, Object> res(String type, Object id, Map<String, Object> attrs) { return m("type", type, "id", String.valueOf(id), "attributes", attrs); }

  Res route(Req r) {
    s.v3.base = r.base;
    String a = r.seg(0) == null ? "" : r.seg(0), path = r.path;
    if (r.version == 0) {
      if (a.equals("uploads")) return upload(r);
      if (a.equals("link")) return s.wallet.linkPage(r);
      if (a.equals("live_splits")) return liveSplits.page(r);
      Res card = s.cards.enrollment(r);
      if (card != null) return card;
      User u = r.user != null ? r.user : bearer(r);
      if (u == null) return new Res(401, m("errors", List.of(m("code", "unauthorized", "message", "Invalid token"))));
      Res w = s.wallet.enrollment(u, r);
      if (w != null) return w;
      return new Res(404, m("errors", List.of(m("code", "not_found", "message", "Card and identity enrollment is not available here."))));
    }
    if (a.equals("auth") && r.method.equals("POST")) {
      if (path.equals("auth")) return auth(r);
      if (path.equals("auth/challenge")) return challenge(r);
      if (path.equals("auth/challenge/verify")) return verify(r);
    }
    User u = r.user;
    // The logged-out home screen asks for the heartbeat (its split tests) before sign-up, so it needs no login.
    if (a.equals("heartbeat")) return ok("data", m("type", "heartbeat", "id", u == null ? "0" : String.valueOf(u.id), "attributes", m(),
        "relationships", m("split_test", m("data", List.of()))), "included", List.of());
    if (u == null) return err(401, "Unauthorized", "Please log in again");
    switch (a) {
      case "auth": st.tokens.remove(StubServer.oauthToken(r.headers.get("authorization"))); return ok();
      case "metadata": return ok("metadata", s.v3.metadata(u));
      case "app_tours": return submitTour(u, r.seg(1));
      case "split_tests": return ok("split_test", r.seg(1), "cohort", r.s("cohort"));
      case "modules": return s.payments.moduleEvent(u, r);
      case "ad_impressions": return ok("success", true);
      case "push_tokens": pushTokens.computeIfAbsent(u.id, k -> new ArrayList<>()).add(r.body); return ok("success", true);
      case "groups": return "group_notes".equals(r.seg(2)) ? groupNotes(u, r) : err(404, "Not Found", "No such call");
      case "image_uploads": return imageUpload(r);
      case "receipts": return scanReceipt(r);
      case "gallery_images": {
        List<Object> d = new ArrayList<>();
        for (int i = 1; i <= 6; i++) d.add(res("gallery_image", i, m("url", r.base + "/files/gallery_" + i + ".png", "name", "Cover " + i)));
        return ok("data", d);
      }
      case "payment_methods": return s.payments.paymentMethods(u, r);
      case "payments": return r.seg(1).equals("invites") ? s.wallet.invites(u, r) : cancelPayment(u, r);
      case "payment_requests": return s.payments.paymentRequests(u, r);
      case "funds_flows": case "wallets": case "tink": return s.wallet.route(u, r);
      case "imported_transactions": case "imported_transaction_sources": case "wallet_card_accounts": case "wallet_cards":
        return s.cards.route(u, r);
      case "live_splits": return liveSplits.route(u, r);
      case "pro_passes": return r.method.equals("PATCH") && r.seg(1) != null ? redeemProPass(u, r) : err(404, "Not Found", "No such call");
      default:
        return err(422, "Unprocessable", "This feature is not available for this account");
    }
  }

  // ---- auth ----
  @SuppressWarnings("unchecked")
  Map<String, Object> loggedIn(User u, String seq) {
    Res d = s.v3.mainData(u, null, false);
    Map<String, Object> r = m("sequence", m("token", seq, "state", "SUCCESS", "expires_at", null),
        "auth", m("type", "oauth1", "oauth_token", st.issueToken(u), "oauth_secret", Store.randomToken(40)), "data_v3", d.body);
    Map<String, Object> tour = appTour(u);
    if (tour != null) { r.put("app_tour", tour); ((Map<String, Object>) d.body).put("app_tour", tour); }
    return r;
  }
  static Map<String, Object> seq(String token, String state) { return m("token", token, "state", state, "expires_at", null); }
  Map<String, Object> option(User u, Sequence q, Long sentAt) {
    String e = u.email, hint = e.charAt(0) + "***" + e.substring(e.indexOf('@'));
    return m("type", "email_otp", "id", q.challengeId, "hint", hint, "sent_at", Store.fmt(sentAt));
  }
  Res auth(Req r) {
    String token = r.s("sequence__token") == null ? Store.randomToken(20) : r.s("sequence__token");
    String google = r.s("credentials__google_id_token");
    User u = google != null ? st.userByEmail(googleEmail(google)) : st.userByEmail(r.s("credentials__identity"));
    if (u == null || u.password == null || google == null && !u.password.equals(r.s("credentials__password")))
      return ok("sequence", seq(token, "CREDENTIALS_INVALID"));
    if (u.locked) return ok("sequence", seq(token, "LOCKED"));
    if (u.challenge) {
      Sequence q = new Sequence(); q.userId = u.id; q.state = "CHALLENGE_REQUIRED"; q.challengeId = Store.randomToken(8);
      sequences.put(token, q);
      return ok("sequence", seq(token, q.state), "challenge_options", List.of(option(u, q, null)));
    }
    return new Res(200, loggedIn(u, token));
  }
  /** Google's sign-in stand-in: the ID token is a JWT whose payload names the account's email (no Google key to check it against here). */
  static String googleEmail(String idToken) {
    String[] part = idToken.split("\\.");
    if (part.length < 2) return null;
    try {
      String payload = new String(Base64.getUrlDecoder().decode(part[1]), java.nio.charset.StandardCharsets.UTF_8);
      var email = com.google.gson.JsonParser.parseString(payload).getAsJsonObject().get("email");
      return email == null ? null : email.getAsString();
    } catch (RuntimeException e) { return null; }
  }
  Res challenge(Req r) {
    Sequence q = sequences.get(r.s("sequence__token"));
    if (q == null || !Objects.equals(q.challengeId, r.s("challenge__id"))) return err(404, "Not Found", "This login attempt has expired");
    String code = String.format("%06d", new Random().nextInt(1_000_000));
    codes.put(q.userId, code);
    // In this stub the six-digit code is only printed to the server's console and is never
    // emailed, although the challenge option offered to the app is of type email_otp with a masked
    // email address as its hint.
    System.out.println("stub server: login code for " + st.users.get(q.userId).email + " is " + code);
    return ok("sequence", seq(r.s("sequence__token"), q.state), "challenge", option(st.users.get(q.userId), q, st.now()));
  }
  Res verify(Req r) {
    String token = r.s("sequence__token");
    Sequence q = sequences.get(token);
    if (q == null) return err(404, "Not Found", "This login attempt has expired");
    String code = codes.get(q.userId);
    if (code == null || !code.equals(r.s("challenge__value"))) return err(422, "Incorrect code", "That code is not the one we sent. Check it and try again.");
    sequences.remove(token); codes.remove(q.userId);
    return new Res(200, loggedIn(st.users.get(q.userId), token));
  }

  // ---- the app tour ----
  /** A new account's tour: the app shows it after sign-up, and logins carry it until the app submits it. */
  void startTour(User u) { tours.put(u.id, Store.randomToken(10)); }
  /** The user's open tour as the app's app_tour resource (a carousel of three steps), or null. */
  Map<String, Object> appTour(User u) {
    String id = tours.get(u.id);
    if (id == null) return null;
    Map<String, Object> steps = m("welcome", m("title", "Welcome, " + u.first, "body", "Keep track of shared bills with friends and groups."),
        "add_expenses", m("title", "Add expenses", "body", "Enter who paid and who shares each bill."),
        "settle_up", m("title", "Settle up", "body", "See who owes whom and record payments."));
    return res("app_tour", id, m("background_submit", false, "screens", List.of(m("type", "tour_carousel_2025_02",
        "screen_version", "tour_carousel_2025_02", "back_action_override", null, "steps", steps, "skip_button_title", "Skip",
        "primary_action", m("action", "continue", "applink", null)))));
  }
  /** Submitting ends the tour; a person in no group yet gets its group-creation page next. */
  Res submitTour(User u, String id) {
    if (id == null || !id.equals(tours.get(u.id))) return err(404, "Not Found", "No such tour");
    tours.remove(u.id);
    List<Object> next = !st.groupsOf(u.id).isEmpty() ? List.of() : List.of(m("type", "android_deprecated_group_creation",
        "screen_version", "android_deprecated_group_creation", "back_action_override", null, "from_screen", "onboarding_group_creation"));
    return ok("app_tour", res("app_tour", id, m("background_submit", false, "screens", next)));
  }

  /** Group notes with optimistic locking on lock_version. */
  Res groupNotes(User u, Req r) {
    Group g = st.groups.get(r.id(1));
    if (g == null || g.deleted || !st.member(g, u.id)) return err(404, "Not Found", "No such group");
    if (r.s("lock_version") == null || Integer.parseInt(r.s("lock_version")) != g.lockVersion)
      return err(409, "Conflict", "Someone else changed these notes. Reload them and try again.");
    g.whiteboard = r.s("content") == null ? "" : r.s("content"); g.lockVersion++;
    g.wbUpdatedAt = g.updatedAt = st.now(); g.wbUpdatedBy = u.id;
    return ok("group", s.v3.group(u, g));
  }

  /** Redeems the user's unredeemed pass for one of his groups: it runs from now for its duration. */
  Res redeemProPass(User u, Req r) {
    ProPass p = st.proPasses.get(r.seg(1));
    if (p == null || p.owner != u.id) return err(404, "Not Found", "No such Pro pass");
    if (p.redeemedAt != null) return err(422, "Unprocessable", "This Pro pass has already been redeemed");
    Group g = r.s("group_id") == null ? null : st.groups.get(Long.parseLong(r.s("group_id")));
    if (g == null || g.deleted || !st.member(g, u.id)) return err(404, "Not Found", "No such group");
    if (s.v3.activePass(g) != null) return err(422, "Unprocessable", "This group already has a Pro pass");
    p.redeemedAt = st.now(); p.expiresAt = p.redeemedAt + java.time.Duration.parse(p.duration).toMillis(); p.groupId = g.id;
    g.updatedAt = st.now();
    return ok("data", s.v3.proPass(p), "meta", m("metadata_v3", s.v3.metadata(u)));
  }

  // ---- cards token and phone identity (v3 paths) ----
  String cardToken(User u) { String t = Store.randomToken(32); cardTokens.put(t, u.id); return t; }
  User bearer(Req r) {
    String h = r.headers.get("authorization");
    Long id = h != null && h.startsWith("Bearer ") ? cardTokens.get(h.substring(7).trim()) : null;
    return id == null ? null : st.users.get(id);
  }
  Res phoneIdentity(User u, Req r) {
    String step = r.seg(2);
    if (step == null || step.equals("resend")) {
      String phone = r.s("phone_number") != null ? r.s("phone_number") : r.s("phone") != null ? r.s("phone") : r.s("identity__phone");
      if (phone != null) pendingPhones.put(u.id, phone);
      String code = String.format("%06d", new Random().nextInt(1_000_000)); phoneCodes.put(u.id, code);
      System.out.println("stub server: phone code for " + u.email + " is " + code);
      return ok("success", true, "user", s.v3.me(u));
    }
    String given = r.s("code") != null ? r.s("code") : r.s("identity__code");
    if (given == null || !given.equals(phoneCodes.get(u.id))) return V3.err(422, "code", "is incorrect");
    if (pendingPhones.containsKey(u.id)) u.phone = pendingPhones.remove(u.id); // the number is confirmed now
    return ok("success", true, "user", s.v3.me(u));
  }

  // ---- uploads and receipt scans ----
  Res imageUpload(Req r) {
    String key = "upload_" + st.id() + "_" + Store.randomToken(8);
    return ok("data", res("image_upload", key, m("key", key, "url", r.base + "/uploads/" + key, "fields", m("key", key))));
  }
  Res upload(Req r) {
    String key = r.seg(1);
    StubServer.Upload f = r.files.get("file");
    byte[] data = f != null ? f.data : r.method.equals("PUT") && r.raw.length > 0 ? r.raw : null;
    if (data == null || key == null) return new Res(403, m());
    st.files.put(key, data);
    Res done = new Res(204, null); done.raw = new byte[0]; return done;
  }
  /** Reads the uploaded receipt's text (Receipts); an image it can't read a merchant and a total from stays insufficient_data. */
  Res scanReceipt(Req r) {
    String key = r.s("key");
    if (key == null || !st.files.containsKey(key)) return err(422, "Unprocessable", "The receipt image was not uploaded");
    Map<String, Object> found = Receipts.read(Receipts.text(st.files.get(key)), r.user.currency);
    Map<String, Object> attrs = found == null ? m() : found;
    attrs.put("image_url", r.base + "/files/" + key);
    attrs.put("validation", found == null ? m("result", "insufficient_data", "message", m("title", "Couldn't read this receipt", "body", "Enter the items yourself."))
        : m("result", "passed", "message", null));
    long id = st.id();
    liveSplits.scans.put(String.valueOf(id), key);
    return ok("data", res("scanned_receipt", id, attrs));
  }

  // ---- payments ----
  Res cancelPayment(User u, Req r) {
    Expense e = st.expenses.get(r.id(1));
    if (e == null || !st.visible(e, u.id)) return err(404, "Not Found", "No such payment");
    if (!e.payment || !"zenrilor_p2p".equals(e.transactionMethod)) return err(422, "Unprocessable", "Only wallet payments can be canceled");
    long now = st.now(); e.deletedAt = now; e.deletedBy = u.id; e.updatedAt = now; e.transactionStatus = "canceled";
    return ok("expense", s.v3.expense(e, false), "payment_details", m("status", "canceled"));
  }
}
