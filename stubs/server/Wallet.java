// Stand-in for the app's server: the Zenrilor Pay wallet. Identity checks and funding sources on the enrollment
// host, each user's wallet balance and its movements (deposits, withdrawals, payments), monthly statements as PDFs,
// wallet invites, pay by bank account checks, and the plain pages that stand in for the bank's and the provider's
// link pages (they return to the app's callback).
package server;

import server.StubServer.Req;
import server.StubServer.Res;
import server.Store.User;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static server.StubServer.m;
import static server.StubServer.ok;

final class Wallet {
  /** A person's identity check: the answers kept so far and where the check stands. */
  static final class Identity {
    String first, last, dob, line1, line2, city, state, zip, ssn, phone, job;
    String status = "not_started"; // in_progress while answers are missing or a job runs, then passed
    boolean terms, invitedByFriend, paidOnce;
    int invitesLeft = INVITES;
    final Set<Long> invited = new HashSet<>();
  }
  /** A funding source: the user's wallet, or a bank account linked through the bank's page. */
  static final class Source {
    String uuid, type, name, lastFour, currency = "USD"; long owner, createdAt, updatedAt; Long discardedAt;
    BigDecimal balance = Store.ZERO;
  }
  /** A movement of money: deposit, withdrawal, payment or bonus, from one user's side. */
  static final class Flow {
    String id, type, title, subtitle, direction, currency, sourceUuid; long owner, createdAt; Long otherUser, expenseId;
    BigDecimal amount, walletDelta;
  }
  /** A started link on the bank's or provider's page, until the app returns with its token. */
  static final class Link { long owner; String kind, sourceId, name, lastFour; }
  /** A bank account connected for pay by bank. */
  static final class AccountCheck { String id, name, identifier, currency; long createdAt; }

  static final int INVITES = 5;
  static final BigDecimal BONUS = new BigDecimal("5.00");
  static final String[] US_STATES = ("AL AK AZ AR CA CO CT DE DC FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS MO MT NE NV NH "
      + "NJ NM NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY").split(" ");

  private final StubServer s;
  private final Store st;
  final Map<Long, Identity> identities = new HashMap<>();
  final Map<String, Source> sources = new LinkedHashMap<>();
  final List<Flow> flows = new ArrayList<>();
  final Map<String, Link> links = new HashMap<>();
  final Map<Long, List<AccountCheck>> checks = new HashMap<>();
  final Map<Long, List<Map<String, Object>>> payByBankInvites = new HashMap<>();
  final Set<String> forms = new HashSet<>();

  Wallet(StubServer s) { this.s = s; this.st = s.store; }

  static Res err(int status, String title, String detail) { return V4.err(status, title, detail); }
  Identity identity(long uid) { return identities.computeIfAbsent(uid, k -> new Identity()); }
  /** Whether this person has passed the identity check (the one place the wallet and the cards read it). */
  boolean identityPassed(long uid) { return "passed".equals(identity(uid).status); }
  Source wallet(long uid) {
    for (Source x : sources.values()) if (x.owner == uid && x.type.equals("wallet_account")) return x;
    return null;
  }
  List<Source> banks(long uid) {
    List<Source> r = new ArrayList<>();
    for (Source x : sources.values()) if (x.owner == uid && x.type.equals("external_bank_account") && x.discardedAt == null) r.add(x);
    return r;
  }
  static String money(BigDecimal v, String cur) { return ("USD".equals(cur) ? "$" : cur + " ") + Store.str(v); }

  // ---- JSON shapes ----
  Map<String, Object> source(Source x) {
    Map<String, Object> data = x.type.equals("wallet_account")
        ? m("currency_code", x.currency, "available_balance", Store.str(x.balance), "pending_balance", "0.00")
        : m("name", x.name, "last_four", x.lastFour, "status", 0);
    return m("uuid", x.uuid, "primary_type", x.type, "created_at", Store.fmt(x.createdAt), "updated_at", Store.fmt(x.updatedAt),
        "discarded_at", Store.fmt(x.discardedAt), "data", data);
  }
  Map<String, Object> flow(Flow f) {
    return m("id", f.id, "type", f.type, "title", f.title, "subtitle", f.subtitle, "status", "completed",
        "amount", f.amount.doubleValue(), "currency_code", f.currency, "created_at", Store.fmt(f.createdAt),
        "completed_at", Store.fmt(f.createdAt), "direction", f.direction,
        "image_data", f.otherUser == null ? m() : m("user_id", f.otherUser),
        "related_resources", f.expenseId == null ? m() : m("expense_id", f.expenseId));
  }
  /** The user's funding sources and movements, as the main data carries them. */
  List<Object> sourcesOf(User u) {
    List<Object> r = new ArrayList<>();
    for (Source x : sources.values()) if (x.owner == u.id && x.discardedAt == null) r.add(source(x));
    return r;
  }
  List<Object> flowsOf(User u) {
    List<Object> r = new ArrayList<>();
    for (int i = flows.size() - 1; i >= 0; i--) if (flows.get(i).owner == u.id) r.add(flow(flows.get(i)));
    return r;
  }
  Flow record(long owner, String type, String title, String subtitle, BigDecimal amount, boolean inbound, BigDecimal walletDelta, Long other) {
    Flow f = new Flow(); f.id = String.valueOf(st.id()); f.owner = owner; f.type = type; f.title = title; f.subtitle = subtitle;
    f.amount = amount; f.currency = "USD"; f.direction = inbound ? "inbound" : "outbound"; f.walletDelta = walletDelta;
    f.otherUser = other; f.createdAt = st.now(); flows.add(f);
    Source w = wallet(owner);
    if (w != null && walletDelta.signum() != 0) { w.balance = w.balance.add(walletDelta); w.updatedAt = f.createdAt; }
    return f;
  }

  /** What the wallet adds to the user's metadata features that are turned on: Zenrilor Pay as a payment service,
   *  invites, terms, promotion and the wallet screen's modules (Payments adds the onboarding status and pay by bank's accounts, both read from here). */
  @SuppressWarnings("unchecked")
  void behaviours(User u, Map<String, Object> features) {
    Identity id = identity(u.id);
    Map<String, Object> p2p = behaviour(features, FEATURE_P2P);
    if (p2p != null) {
      // Zenrilor Pay is offered when settling up, in USD, to friends whose wallet is open
      ((Map<String, Object>) features.get(FEATURE_P2P)).put("feature_type", "payment_service");
      p2p.put("name", "Zenrilor Pay"); p2p.put("order", 0L);
      p2p.put("requirements", m("enabled", m("supported_currencies", List.of("USD"))));
      p2p.put("invites_remaining", (long) id.invitesLeft);
      p2p.put("require_wallet_terms", identityPassed(u.id) && !id.terms);
      if (id.invitedByFriend && !id.paidOnce) {
        p2p.put("promotion", "first_payment_bonus");
        p2p.put("payment_options_onboarding_promotion_text", "Get " + money(BONUS, "USD") + " when you send your first payment with Zenrilor Pay.");
        p2p.put("payment_options_onboarding_promotion_terms_html", "The bonus goes to your wallet when your first Zenrilor Pay payment completes.");
      }
    }
    Map<String, Object> wallet = behaviour(features, "wallet");
    if (wallet != null) {
      List<Object> modules = new ArrayList<>();
      Source w = wallet(u.id);
      if (w == null) modules.add(m("type", "zenrilor_pay_intro", "body", "Send money to friends and get paid back, right from Zenrilor.", "button_text", "Get started"));
      else modules.add(m("type", "wallet_balance", "funding_source_uuid", w.uuid));
      modules.add(m("type", "feature_status"));
      if (w != null) modules.add(m("type", "invites"));
      modules.add(m("type", "transaction_history"));
      wallet.put("modules", modules);
    }
  }
  /** The accounts connected for pay by bank, as pay_by_bank's behaviour lists them. */
  List<Object> connectedAccounts(User u) {
    List<Object> accounts = new ArrayList<>();
    for (AccountCheck c : checks.getOrDefault(u.id, List.of()))
      accounts.add(m("source", "tink", "name", c.name, "currency_code", c.currency, "account_identifier", c.identifier,
          "logo", null, "market", u.country, "account_verification_report_id", c.id));
    return accounts;
  }
  static final String FEATURE_P2P = "zenrilor_p2p";
  /** The behavior map of a feature that is on, made writable (a test's feature entries are immutable). */
  @SuppressWarnings("unchecked")
  static Map<String, Object> behaviour(Map<String, Object> features, String name) {
    Object f = features.get(name);
    if (!(f instanceof Map)) return null;
    Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) f);
    Map<String, Object> b = copy.get("behavior") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) copy.get("behavior")) : new LinkedHashMap<>();
    copy.put("behavior", b); features.put(name, copy);
    return b;
  }
  boolean invited(User viewer, User friend) { return identity(viewer.id).invited.contains(friend.id); }
  /** A test's shortcut to an identity check's result (Payments.setAccepts); a passed check opens the wallet. */
  void setStatus(long uid, String status) {
    identity(uid).status = status;
    if (status.equals("passed")) openWallet(uid);
  }
  /** A test's shortcut to a connected (or disconnected) pay by bank account. */
  void setBankConnected(long uid, boolean on) {
    if (!on) { checks.remove(uid); return; }
    if (checks.getOrDefault(uid, List.of()).isEmpty()) connect(st.users.get(uid), "Example Bank Current Account", String.format("%04d", uid % 10000));
  }

  // ---- the enrollment host ----
  /** Calls on the enrollment host with the user from its bearer token; null when the call is not the wallet's. */
  Res enrollment(User u, Req r) {
    String a = r.seg(0), b = r.seg(1);
    if (a.equals("onboarding")) {
      if (r.method.equals("POST")) return submit(u, r);
      if ("job_status".equals(b)) return job(u, r.seg(2));
      return ok("onboarding", onboarding(u, identity(u.id).status.equals("passed") ? List.of() : screens(u)));
    }
    if (a.equals("terms") && r.method.equals("POST")) {
      if (!identityPassed(u.id)) return err(422, "Unprocessable", "Verify your identity before accepting the wallet terms.");
      identity(u.id).terms = true;
      return ok("terms", m("version", r.s("terms__version") == null ? 1 : Integer.parseInt(r.s("terms__version")), "accepted_at", Store.fmt(st.now())));
    }
    if (a.equals("documents") && r.method.equals("POST")) {
      String key = "document_" + st.id() + "_" + Store.randomToken(8);
      return ok("document", m("id", key, "url", r.base + "/uploads/" + key));
    }
    if (a.equals("funding_sources")) return fundingSources(u, r);
    return null;
  }
  Map<String, Object> onboarding(User u, List<Object> screens) { return m("status", identity(u.id).status, "screens", screens); }
  static Map<String, Object> screen(String type, String title, Object data) {
    Map<String, Object> x = m("type", type, "title", title, "button_title", "Next");
    if (data != null) x.put("data", data);
    return x;
  }
  /** The screens for what is still missing: name, date of birth, address, SSN, phone (the app adds its code). */
  List<Object> screens(User u) {
    Identity id = identity(u.id);
    if (id.job != null) return List.of(processing(id));
    List<Object> r = new ArrayList<>();
    if (id.first == null) r.add(screen("legal_name", "What's your legal name?", m("first_name", u.first, "last_name", u.last == null ? "" : u.last)));
    if (id.dob == null) r.add(screen("date_of_birth", "What's your date of birth?", null));
    if (id.line1 == null) r.add(screen("mailing_address", "What's your home address?", null));
    if (id.ssn == null) r.add(screen("ssn_last_four", "What are the last 4 digits of your Social Security number?", null));
    if (id.phone == null) r.add(screen("phone", "What's your mobile number?", u.phone == null ? null : m("number", u.phone, "confirmed", true)));
    return r;
  }
  static Map<String, Object> processing(Identity id) {
    Map<String, Object> x = m("type", "server_job_processing", "title", "Verifying your identity", "data", m("job_id", id.job));
    x.put("check_after_seconds", 1.0);
    return x;
  }
  /** Keeps each valid answer; the first wrong one is refused with what to fix. All answered: a verification job starts. */
  Res submit(User u, Req r) {
    Identity id = identity(u.id);
    if (id.status.equals("passed")) return ok("onboarding", onboarding(u, List.of()));
    String error = null;
    if (r.has("first_name") || r.has("last_name")) {
      if (r.s("first_name") == null || r.s("last_name") == null) error = "Enter your legal first and last name.";
      else { id.first = r.s("first_name").trim(); id.last = r.s("last_name").trim(); }
    }
    if (r.has("date_of_birth")) {
      String why = dobProblem(r.s("date_of_birth"));
      if (why == null) id.dob = r.s("date_of_birth"); else if (error == null) error = why;
    }
    if (r.has("address_line_1")) {
      String zip = r.s("address_zipcode"), state = r.s("address_state") == null ? "" : r.s("address_state").trim().toUpperCase();
      if (r.s("address_line_1") == null || r.s("address_city") == null) { if (error == null) error = "Enter your street address and city."; }
      else if (!Arrays.asList(US_STATES).contains(state)) { if (error == null) error = "Enter your state as its two-letter code, like NY."; }
      else if (zip == null || !zip.trim().matches("\\d{5}(-\\d{4})?")) { if (error == null) error = "Enter a 5-digit ZIP code."; }
      else { id.line1 = r.s("address_line_1"); id.line2 = r.s("address_line_2"); id.city = r.s("address_city"); id.state = state; id.zip = zip.trim(); }
    }
    String ssn = r.s("ssn_full_nine") != null ? r.s("ssn_full_nine").replace("-", "") : r.s("ssn_last_four");
    if (ssn != null) {
      boolean full = r.s("ssn_full_nine") != null;
      boolean valid = full ? ssn.matches("(?!000|666|9\\d\\d)\\d{3}(?!00)\\d{2}(?!0000)\\d{4}") : ssn.matches("(?!0000)\\d{4}");
      if (valid) id.ssn = ssn.substring(ssn.length() - 4); else if (error == null) error = "That Social Security number isn't valid. Check it and try again.";
    }
    if (r.has("phone")) {
      if (r.s("phone") == null || !r.s("phone").equals(u.phone)) { if (error == null) error = "Confirm your mobile number with the code we sent."; }
      else id.phone = r.s("phone");
    }
    id.status = "in_progress";
    if (error != null) return new Res(422, m("errors", List.of(m("status", "422", "title", "Check your information", "detail", error))));
    if (id.first == null || id.dob == null || id.line1 == null || id.ssn == null || id.phone == null)
      return ok("onboarding", onboarding(u, screens(u)));
    id.job = Store.randomToken(16);
    return ok("onboarding", onboarding(u, List.of(processing(id))));
  }
  static String dobProblem(String dob) {
    LocalDate d;
    try { d = LocalDate.parse(dob == null ? "" : dob.trim()); } catch (Exception e) { return "Enter your date of birth as month, day and year."; }
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    if (d.isAfter(today) || d.getYear() < 1900) return "Enter your real date of birth.";
    if (d.plusYears(18).isAfter(today)) return "You must be at least 18 years old to use Zenrilor Pay.";
    return null;
  }
  /** The verification job: every answer was checked when given, so it passes and the wallet opens. */
  Res job(User u, String job) {
    Identity id = identity(u.id);
    if (job == null || !job.equals(id.job)) {
      if (id.status.equals("passed")) return ok("onboarding", onboarding(u, List.of()));
      return err(404, "Not Found", "No such verification");
    }
    id.job = null; id.status = "passed";
    openWallet(u.id);
    Map<String, Object> done = m("type", "static_text", "title", "You're verified",
        "content", "Your Zenrilor Pay wallet is ready. Add a bank account to add money and withdraw.", "button_title", "Done");
    return ok("onboarding", onboarding(u, List.of(done)));
  }

  void openWallet(long uid) {
    if (wallet(uid) != null) return;
    Source w = new Source(); w.uuid = UUID.randomUUID().toString(); w.type = "wallet_account"; w.owner = uid;
    w.createdAt = w.updatedAt = st.now(); sources.put(w.uuid, w);
  }

  // ---- funding sources (enrollment host) ----
  Res fundingSources(User u, Req r) {
    String b = r.seg(1), c = r.seg(2);
    if ("options".equals(b)) {
      if (!identityPassed(u.id)) return err(422, "Unprocessable", "Verify your identity before adding a bank account.");
      return ok("options", List.of(m("title", "Bank account", "subtitle", "Sign in to your bank to link a checking account",
          "type", "external_bank_account", "provider", "bank_link")));
    }
    if (b != null && "new".equals(c) && r.method.equals("GET")) {
      if (!identityPassed(u.id)) return err(422, "Unprocessable", "Verify your identity before adding a bank account.");
      return ok("webview", m("url", newLink(u, "bank", null, r)), "expiration", Store.fmt(st.now() + 30 * 60 * 1000));
    }
    if (b == null || b.equals("add_event") || "add_event".equals(c)) return ok(); // the link page's exit events: nothing to keep
    Source x = sources.get(b);
    if (x == null && r.method.equals("POST")) return linkBank(u, r.s("token"), null);
    if (x == null || x.owner != u.id || x.discardedAt != null) return err(404, "Not Found", "No such bank account");
    if ("edit".equals(c)) return ok("data", m("webview", m("url", newLink(u, "bank", x.uuid, r))), "type", "bank_link");
    if ("job_status".equals(c)) return ok("screens", List.of());
    if (r.method.equals("PUT")) return r.s("plaid__token") != null ? linkBank(u, r.s("plaid__token"), x) : ok("funding_source", source(x), "screens", List.of());
    if (r.method.equals("DELETE")) { x.discardedAt = x.updatedAt = st.now(); return ok("funding_source", source(x)); }
    return err(404, "Not Found", "No such call");
  }
  String newLink(User u, String kind, String sourceId, Req r) {
    Link l = new Link(); l.owner = u.id; l.kind = kind; l.sourceId = sourceId;
    Source old = sourceId == null ? null : sources.get(sourceId);
    l.name = old != null ? old.name : kind.equals("bank") ? "Example Bank Checking" : "Example Bank Current Account";
    l.lastFour = old != null ? old.lastFour : String.format("%04d", 1000 + new Random().nextInt(9000));
    String token = Store.randomToken(24); links.put(token, l);
    return r.base + "/link/" + token;
  }
  Res linkBank(User u, String token, Source existing) {
    Link l = token == null ? null : links.get(token);
    if (l == null || l.owner != u.id || !l.kind.equals("bank")) return err(400, "Bad Request", "This bank link has expired. Start again.");
    links.remove(token);
    Source x = existing;
    if (x == null) {
      x = new Source(); x.uuid = UUID.randomUUID().toString(); x.type = "external_bank_account"; x.owner = u.id;
      x.name = l.name; x.lastFour = l.lastFour; x.createdAt = st.now(); sources.put(x.uuid, x);
    }
    x.updatedAt = st.now();
    return ok("funding_source", source(x));
  }
  /** The bank's or the provider's page (outside, in a web view): it names the account and returns to the app's callback. */
  Res linkPage(Req r) {
    String token = r.seg(1);
    Link l = token == null ? null : links.get(token);
    String body = l == null ? "<h1>Example Bank</h1><p>This link has expired.</p>"
        : "<h1>Example Bank</h1><p>Share your account with Zenrilor?</p><p><a href=\"https://www.billshare.example/applinks/callback/account_setup?token="
          + token + "\">Connect " + l.name + " ending in " + l.lastFour + "</a></p>";
    return StubServer.raw("text/html; charset=utf-8", ("<html><head><title>Example Bank</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }

  // ---- v4: wallets, movements, statements, invites, pay by bank ----
  /** v4 calls that are the wallet's (funds_flows, wallets, tink), the statement host's too. */
  Res route(User u, Req r) {
    String a = r.seg(0), b = r.seg(1);
    switch (a) {
      case "funds_flows": {
        if (b == null) return ok("funds_flows", flowsOf(u));
        for (Flow f : flows) if (f.owner == u.id && f.id.equals(b)) return ok("funds_flow", flow(f), "funds_flow_details", details(f));
        return err(404, "Not Found", "No such transfer");
      }
      case "wallets": return wallets(u, r);
      case "tink": return tink(u, r);
      default: return err(404, "Not Found", "No such call");
    }
  }
  Map<String, Object> details(Flow f) {
    Source x = f.sourceUuid == null ? null : sources.get(f.sourceUuid);
    String bank = x == null ? null : x.name + " ••" + x.lastFour, other = f.otherUser == null ? null : st.users.get(f.otherUser).name();
    List<Object> entries = new ArrayList<>();
    entries.add(m("label", "Amount", "value", money(f.amount, f.currency)));
    boolean in = f.direction.equals("inbound");
    String from = f.type.equals("swp_payment") ? (in ? other : bank != null ? bank : "Wallet") : in ? (bank != null ? bank : "Zenrilor Pay") : "Wallet";
    String to = f.type.equals("swp_payment") ? (in ? "Wallet" : other) : in ? "Wallet" : bank;
    if (from != null) entries.add(m("label", "From", "value", from));
    if (to != null) entries.add(m("label", "To", "value", to));
    return m("status_details", "Completed on " + DateTimeFormatter.ofPattern("MMM d, yyyy").withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(f.createdAt)),
        "funds_flow_details_entries", entries);
  }
  Res wallets(User u, Req r) {
    Source w = wallet(u.id);
    if (w == null || !w.uuid.equals(r.seg(1))) return err(404, "Not Found", "No such wallet");
    String c = r.seg(2);
    if ("statements".equals(c)) return r.seg(3) == null ? ok("statements", months(w)) : statement(u, w, r.seg(3));
    boolean deposit = "deposits".equals(c);
    if (!deposit && !"withdrawals".equals(c)) return err(404, "Not Found", "No such call");
    if ("new".equals(r.seg(3))) {
      BigDecimal amt = Store.money(r.s("amount"));
      List<Object> options = new ArrayList<>();
      for (Source x : banks(u.id)) {
        boolean enabled = deposit || amt == null || amt.compareTo(w.balance) <= 0;
        options.add(m("funding_source", source(x), "enabled", enabled, "default", options.isEmpty(), "needs_action", false,
            "transfer_cost", "Free", "transfer_time", deposit ? "Available right away" : "Arrives today",
            "transfer_button", m("title", deposit ? "Add money" : "Withdraw")));
      }
      if (deposit) return ok("funding_source_options", options);
      return ok("funding_source_options", options, "speed_options", List.of(m("option", "standard", "enabled", !options.isEmpty(),
          "title", "Standard", "subtitle", "Free, arrives today", "funding_source_options", options)), "data", m("wallet_id", w.uuid));
    }
    if (!r.method.equals("POST")) return err(404, "Not Found", "No such call");
    BigDecimal amt = Store.money(r.s("amount"));
    Source bank = r.s("external_account_uuid") == null ? null : sources.get(r.s("external_account_uuid"));
    if (amt == null || amt.signum() <= 0) return err(422, "Unprocessable", "Enter an amount greater than 0.");
    if (!w.currency.equals(r.s("currency_code"))) return err(422, "Unprocessable", "Your wallet holds " + w.currency + ".");
    if (bank == null || bank.owner != u.id || bank.discardedAt != null || !bank.type.equals("external_bank_account"))
      return err(422, "Unprocessable", "Choose one of your bank accounts.");
    if (!deposit && amt.compareTo(w.balance) > 0) return err(422, "Unprocessable", "You can withdraw up to " + money(w.balance, w.currency) + ".");
    String form = r.s("form_request_uuid");
    if (form == null || forms.add(form)) { // the same form sent again moves nothing twice
      String bankName = bank.name + " ••" + bank.lastFour;
      Flow f = deposit ? record(u.id, "ach_deposit", "Added money", "From " + bankName, amt, true, amt, null)
          : record(u.id, "ach_withdrawal", "Withdrawal", "To " + bankName, amt, false, amt.negate(), null);
      f.sourceUuid = bank.uuid;
    }
    return ok("wallet_funding_source", source(w));
  }
  List<Object> months(Source w) {
    List<Object> r = new ArrayList<>();
    YearMonth first = YearMonth.from(Instant.ofEpochMilli(w.createdAt).atZone(ZoneOffset.UTC)), now = YearMonth.now(ZoneOffset.UTC);
    for (YearMonth ym = now; !ym.isBefore(first); ym = ym.minusMonths(1)) r.add(m("month", ym.toString()));
    return r;
  }
  /** The statement host: the app fetches a month's statement there without its login (the API host alone gets it),
   *  so the wallet is the one the address names. */
  Res statementHost(Req r) {
    Source w = r.version == 4 && "wallets".equals(r.seg(0)) && "statements".equals(r.seg(2)) ? sources.get(r.seg(1)) : null;
    if (w == null || !w.type.equals("wallet_account") || r.seg(3) == null) return err(404, "Not Found", "No such statement");
    return statement(st.users.get(w.owner), w, r.seg(3));
  }
  /** A month's statement: opening balance, each movement, closing balance, as a one-page PDF written here. */
  Res statement(User u, Source w, String month) {
    YearMonth ym;
    try { ym = YearMonth.parse(month); } catch (Exception e) { return err(404, "Not Found", "No statement for " + month); }
    long from = ym.atDay(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), to = ym.plusMonths(1).atDay(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    if (to <= w.createdAt || from > st.now()) return err(404, "Not Found", "No statement for " + month);
    BigDecimal opening = Store.ZERO;
    List<String> lines = new ArrayList<>();
    lines.add("Zenrilor Pay wallet statement - " + ym.getMonth().getDisplayName(java.time.format.TextStyle.FULL, Locale.US) + " " + ym.getYear());
    lines.add(u.name() + " <" + u.email + ">");
    lines.add("");
    DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);
    List<String> rows = new ArrayList<>();
    BigDecimal closing;
    for (Flow f : flows) {
      if (f.owner != u.id || f.walletDelta.signum() == 0 || f.createdAt >= to) continue;
      if (f.createdAt < from) { opening = opening.add(f.walletDelta); continue; }
      rows.add(day.format(Instant.ofEpochMilli(f.createdAt)) + "  " + f.title + (f.subtitle == null ? "" : " (" + f.subtitle + ")")
          + "  " + (f.walletDelta.signum() > 0 ? "+" : "-") + money(f.walletDelta.abs(), f.currency));
    }
    closing = opening;
    for (Flow f : flows) if (f.owner == u.id && f.createdAt >= from && f.createdAt < to) closing = closing.add(f.walletDelta);
    lines.add("Opening balance: " + money(opening, w.currency));
    lines.addAll(rows.isEmpty() ? List.of("No movements this month.") : rows);
    lines.add("Closing balance: " + money(closing, w.currency));
    return StubServer.raw("application/pdf", pdf(lines));
  }
  /** A minimal PDF 1.4 file: one page, Helvetica, one line of text per entry (non-ASCII letters become '?'). */
  static byte[] pdf(List<String> lines) {
    StringBuilder text = new StringBuilder("BT /F1 11 Tf 14 TL 56 760 Td\n");
    for (String l : lines) {
      StringBuilder e = new StringBuilder();
      for (char ch : l.replace("••", "**").toCharArray()) {
        if (ch == '(' || ch == ')' || ch == '\\') e.append('\\').append(ch); else e.append(ch < 32 || ch > 126 ? '?' : ch);
      }
      text.append('(').append(e).append(") Tj T*\n");
    }
    text.append("ET");
    String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StringBuilder b = new StringBuilder("%PDF-1.4\n");
    int[] at = new int[objs.length];
    for (int i = 0; i < objs.length; i++) { at[i] = b.length(); b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n"); }
    int xref = b.length();
    b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
    for (int p : at) b.append(String.format("%010d 00000 n \n", p));
    b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    out.writeBytes(b.toString().getBytes(StandardCharsets.ISO_8859_1));
    return out.toByteArray();
  }

  /** Zenrilor Pay invites: each friend who has no wallet yet can be invited once, while invites remain. */
  Res invites(User u, Req r) {
    Identity me = identity(u.id);
    List<Map<String, String>> ids = r.list("user_ids");
    if (ids.isEmpty()) return err(422, "Unprocessable", "Choose someone to invite.");
    if (ids.size() > me.invitesLeft) return err(422, "Unprocessable", "You have " + me.invitesLeft + " invites left.");
    List<User> who = new ArrayList<>();
    for (Map<String, String> x : ids) {
      User f = st.users.get(Long.parseLong(x.get("")));
      if (f == null || !st.areFriends(u.id, f.id)) return err(422, "Unprocessable", "You can only invite your friends.");
      if (!identityPassed(u.id) || identityPassed(f.id) || invited(u, f)) return err(422, "Unprocessable", f.name() + " can't be invited to Zenrilor Pay.");
      who.add(f);
    }
    List<Object> out = new ArrayList<>();
    for (User f : who) { me.invited.add(f.id); me.invitesLeft--; identity(f.id).invitedByFriend = true; out.add(s.v3.friend(u, f)); }
    return ok("friends", out);
  }

  /** Why a Zenrilor Pay payment can't be made from this source (the payer's wallet, or a bank account through it), or null. */
  String payProblem(User payer, User payee, BigDecimal amount, String currency, String sourceUuid) {
    Source from = wallet(payer.id), into = wallet(payee.id), bank = sourceUuid == null ? null : sources.get(sourceUuid);
    if (from == null) return "Verify your identity to pay with Zenrilor Pay.";
    if (into == null) return payee.name() + " can't receive Zenrilor Pay payments yet.";
    if (amount == null || amount.signum() <= 0) return "Enter an amount greater than 0.";
    if (!from.currency.equals(currency)) return "Zenrilor Pay payments are in " + from.currency + ".";
    if (bank == null || bank.owner != payer.id || bank.discardedAt != null) return "Choose your wallet or one of your bank accounts.";
    if (bank == from && amount.compareTo(from.balance) > 0) return "Your wallet balance is " + money(from.balance, from.currency) + ".";
    return null;
  }
  /** A Zenrilor Pay payment (checked with payProblem) into the payee's wallet, recorded on both sides; an invited payer's
   *  first payment brings the bonus. */
  void pay(User payer, User payee, BigDecimal amount, String sourceUuid, Long expenseId) {
    Source from = wallet(payer.id), bank = sources.get(sourceUuid);
    boolean fromBank = bank != from;
    Flow out = record(payer.id, "swp_payment", "Payment to " + payee.name(), fromBank ? "From " + bank.name + " ••" + bank.lastFour : null,
        amount, false, fromBank ? Store.ZERO : amount.negate(), payee.id);
    out.expenseId = expenseId; out.sourceUuid = fromBank ? bank.uuid : null;
    Flow in = record(payee.id, "swp_payment", "Payment from " + payer.name(), null, amount, true, amount, payer.id);
    in.expenseId = expenseId;
    Identity pid = identity(payer.id);
    if (pid.invitedByFriend && !pid.paidOnce) record(payer.id, "promotion", "First payment bonus", "Zenrilor Pay", BONUS, true, BONUS, null);
    pid.paidOnce = true;
  }
  /** The option a payment starts on: the first one that can pay. */
  static String defaultOption(List<Object> options) {
    for (Object o : options) if (Boolean.TRUE.equals(((Map<?, ?>) o).get("default"))) return (String) ((Map<?, ?>) ((Map<?, ?>) o).get("funding_source")).get("uuid");
    return null;
  }
  /** The payer's funding options for a Zenrilor Pay payment, in the form the payment screens read. */
  List<Object> paymentOptions(User payer, BigDecimal amount) {
    List<Object> r = new ArrayList<>();
    Source w = wallet(payer.id);
    if (w == null) return r;
    boolean covers = amount == null || amount.compareTo(w.balance) <= 0;
    r.add(m("funding_source", source(w), "enabled", covers, "default", covers, "needs_action", false, "transfer_cost", "Free", "transfer_time", "Instant"));
    for (Source x : banks(payer.id))
      r.add(m("funding_source", source(x), "enabled", true, "default", !covers && r.size() == 1, "needs_action", false, "transfer_cost", "Free", "transfer_time", "Instant"));
    return r;
  }

  /** Pay by bank: an account check runs on the provider's page; the account connected is kept until disconnected. */
  Res tink(User u, Req r) {
    String b = r.seg(1), c = r.seg(2);
    if ("invites".equals(b) && r.method.equals("POST")) {
      String rid = r.s("recipient_id");
      User f = rid == null ? null : st.users.get(Long.parseLong(rid));
      BigDecimal amt = Store.money(r.s("amount"));
      if (f == null || !st.areFriends(u.id, f.id)) return err(422, "Unprocessable", "You can only invite your friends.");
      if (amt == null || amt.signum() <= 0) return err(422, "Unprocessable", "Enter an amount greater than 0.");
      payByBankInvites.computeIfAbsent(f.id, k -> new ArrayList<>()).add(m("from", u.id, "amount", Store.str(amt), "currency_code", r.s("currency_code")));
      return ok("success", true);
    }
    if (!"account_checks".equals(b)) return err(404, "Not Found", "No such call");
    if ("new".equals(c) && r.method.equals("GET")) return ok("webview", m("url", newLink(u, "tink", null, r)));
    if (c == null && r.method.equals("POST")) {
      Link l = r.s("token") == null ? null : links.get(r.s("token"));
      if (l == null || l.owner != u.id || !l.kind.equals("tink")) return ok("outcome", "account_not_connected");
      links.remove(r.s("token"));
      connect(u, l.name, l.lastFour);
      return ok("metadata", s.v3.metadata(u));
    }
    if (c != null && r.method.equals("DELETE")) {
      if (!checks.getOrDefault(u.id, new ArrayList<>()).removeIf(a -> a.id.equals(c))) return err(404, "Not Found", "No such account");
      return ok("metadata", s.v3.metadata(u));
    }
    return err(404, "Not Found", "No such call");
  }
  void connect(User u, String name, String lastFour) {
    AccountCheck a = new AccountCheck(); a.id = Store.randomToken(12); a.name = name; a.identifier = "•••• " + lastFour;
    a.currency = Payments.currencies("pay_by_bank").contains(u.currency) ? u.currency : "GBP"; a.createdAt = st.now();
    checks.computeIfAbsent(u.id, k -> new ArrayList<>()).add(a);
  }
}
