// Stand-in for the app's server: paying through a service (the services each person takes payments through, the
// payment methods a payer can use, prepayments and their completion), payment requests, settle-all bundles, and the
// payment behaviours of the metadata (wallet onboarding, pay by bank, promotion modules, ads), all from stored state.
package server;

import server.StubServer.Req;
import server.StubServer.Res;
import server.Store.*;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.StubServer.m;
import static server.StubServer.ok;

final class Payments {
  /** A service a payment can be handed to: its key, name, the package of its app (null: none needed), currencies. */
  record Service(String key, String name, String pkg, List<String> currencies) {}
  static final List<Service> SERVICES = List.of(
      new Service("venmo", "Venmo", "com.venmo", List.of("USD")),
      new Service("pay_by_bank", "Pay by Bank", null, List.of("GBP", "EUR")));
  static final String WALLET = "zenrilor_p2p";
  static final long REQUEST_DAYS = 14, RECENT_REQUESTS = 3;

  static final class Prepayment { long id, payer, recipient; String service, status = "pending"; Map<String, String> params; Long expenseId; }
  static final class PaymentRequest { long id, requester, requestee, createdAt; boolean canceled; String amount, currency, method, relType; Long relId; }

  private final StubServer s;
  private final Store st;
  /** The services each person takes payments through (besides the wallet, whose state is its onboarding). */
  final Map<Long, Set<String>> accepts = new HashMap<>();
  final Map<Long, Prepayment> prepayments = new LinkedHashMap<>();
  final Map<Long, PaymentRequest> requests = new LinkedHashMap<>();
  /** Expense id -> settle-all bundle id, and bundle id -> its expenses (the payment first). */
  final Map<Long, Long> bundleOf = new HashMap<>();
  final Map<Long, List<Long>> bundles = new HashMap<>();
  /** Promotion campaigns each person dismissed. */
  final Map<Long, Set<String>> dismissed = new HashMap<>();

  Payments(StubServer s) { this.s = s; this.st = s.store; }

  // ---- what each person can be paid through ----
  /** The single place the wallet's onboarding status comes from (the wallet's identity check sets it). */
  String walletStatus(User u) { return s.wallet.identity(u.id).status; }
  void setWalletStatus(long uid, String status) { s.wallet.setStatus(uid, status); }
  boolean takes(User u, String service) {
    if ("pay_by_bank".equals(service)) return !bankAccounts(u).isEmpty();
    return WALLET.equals(service) ? "passed".equals(walletStatus(u)) : accepts.getOrDefault(u.id, Set.of()).contains(service);
  }
  void setAccepts(long uid, String service, boolean on) {
    // taking payments through the wallet is a passed identity check (the terms are accepted through POST /terms)
    if (WALLET.equals(service)) { setWalletStatus(uid, on ? "passed" : "not_started"); return; }
    if ("pay_by_bank".equals(service)) { s.wallet.setBankConnected(uid, on); return; }
    Set<String> set = accepts.computeIfAbsent(uid, k -> new TreeSet<>());
    if (on) set.add(service); else set.remove(service);
  }
  static Service service(String key) { for (Service x : SERVICES) if (x.key.equals(key)) return x; return WALLET.equals(key) ? WALLET_SERVICE : null; }
  /** The wallet as a service: paid from the payer's wallet (Wallet), no other app; its link goes straight back to the app. */
  static final Service WALLET_SERVICE = new Service(WALLET, "Zenrilor Pay", null, List.of("USD"));
  static List<String> currencies(String key) {
    Service x = service(key);
    return x != null ? x.currencies : WALLET.equals(key) ? List.of("USD") : List.of();
  }
  /** Pay by bank's connected accounts: one per person who takes payments by bank. */
  List<Object> bankAccounts(User u) { return s.wallet.connectedAccounts(u); }

  /** The payment settings a friend carries for the viewer (FriendDeserializer: zenrilor_p2p, venmo, pay_by_bank, payment_requests). */
  void friend(User viewer, User f, Map<String, Object> json) {
    List<String> keys = new ArrayList<>(); keys.add(WALLET); for (Service x : SERVICES) keys.add(x.key);
    for (String k : keys) {
      boolean takes = takes(f, k), invitable = !takes && takes(viewer, k) && !(k.equals(WALLET) && s.wallet.invited(viewer, f));
      List<String> cur = currencies(k);
      // eligible: the service is offered where the friend is (he can take it, or be invited to it); indicator: he takes it
      json.put(k, m("eligible", takes || cur.contains(f.currency), "invitable", invitable, "indicator", takes, "currency_support",
          m("eligible", takes ? cur : List.of(), "invitable", invitable ? cur : List.of(), "default_service_for", takes ? cur : List.of())));
    }
    List<Object> rs = new ArrayList<>();
    for (PaymentRequest q : requests.values())
      if (q.requester == viewer.id && q.requestee == f.id || q.requester == f.id && q.requestee == viewer.id) rs.add(request(q));
    json.put("payment_requests", rs);
  }

  // ---- metadata behaviours ----
  /** Adds to the user's metadata the behaviours the app reads beside enabled/visible, computed from the user's state. */
  @SuppressWarnings("unchecked")
  Map<String, Object> metadata(User u, Map<String, Object> md) {
    Map<String, Object> features = (Map<String, Object>) md.get("features");
    for (int i = 0; i < SERVICES.size(); i++) {
      Service x = SERVICES.get(i);
      boolean offered = x.currencies.contains(u.currency) || takes(u, x.key);
      Map<String, Object> f = feature(features, x.key, offered);
      f.put("feature_type", "payment_service");
      Map<String, Object> b = behavior(f);
      b.put("name", x.name); b.put("order", (long) i + 1); if (x.pkg != null) b.put("package", x.pkg);
      b.put("requirements", m("enabled", m("app_required", x.pkg != null, "supported_currencies", x.currencies)));
      if (x.key.equals("pay_by_bank")) {
        b.put("connected_accounts", bankAccounts(u));
        b.put("connect_your_bank_screens", m(
            "connect_account_screen", screen("Get paid straight to your bank", "Pay by Bank", "Friends pay you from their bank app, no card needed.", "Connect your bank"),
            "learn_more_screen", screen("How Pay by Bank works", null, "Your bank confirms each payment; we never see your login.", "Got it"),
            "success_screen", screen("Your bank is connected", null, "Friends can now pay you by bank.", "Done"),
            "having_trouble_screen", screen("We couldn't connect your bank", null, "Try again, or choose another bank.", "Try again")));
      }
    }
    // The banking products share the wallet's identity check and run against the production enrollment host.
    for (String k : List.of(WALLET, "transaction_import", "wallet_cards", "zenrilor_cards")) {
      if (!features.containsKey(k)) continue;
      Map<String, Object> b = behavior(feature(features, k, false));
      b.put("env", "production"); b.put("onboarding", m("status", walletStatus(u)));
    }
    // The full-screen ads sell Pro, so they are for people the server has no Pro record of.
    for (String k : List.of("pro_settings_ad", "pro_root_screen_ad", "post_add_bill_ad", "recent_activity_ad")) {
      if (!features.containsKey(k)) continue;
      Map<String, Object> f = feature(features, k, false);
      if (u.pro) { f.put("visible", false); f.put("enabled", false); continue; }
      Map<String, Object> b = behavior(f);
      b.put("webview", m("url", s.v3.base + "/api/v3.0/subscriptions", "dismiss_button_delay", 3.0));
      b.put("campaign_id", "pro_" + k); b.put("frequency", 1L);
    }
    Receipts.metadata(u, features);
    Map<String, Object> module = rootModule(u);
    if (module != null) md.put("modules", m("root_screen", module));
    return md;
  }
  @SuppressWarnings("unchecked")
  private static Map<String, Object> feature(Map<String, Object> features, String k, boolean on) {
    Object f = features.get(k);
    Map<String, Object> copy = f == null ? m("enabled", on, "visible", on) : new LinkedHashMap<>((Map<String, Object>) f);
    features.put(k, copy); return copy;
  }
  @SuppressWarnings("unchecked")
  private static Map<String, Object> behavior(Map<String, Object> f) {
    Object b = f.get("behavior");
    Map<String, Object> copy = b == null ? new LinkedHashMap<>() : new LinkedHashMap<>((Map<String, Object>) b);
    f.put("behavior", copy); return copy;
  }
  private Map<String, Object> screen(String title, String chip, String body, String button) {
    return m("title", title, "chip", chip, "subtitle", body, "body", List.of(m("asset", m("source", s.v3.base + "/files/bank.png", "type", "image"), "title", body)),
        "primary_button_title", button, "secondary_button_title", null);
  }
  /** The Groups tab's module: the newest open request someone sent this person, until they dismiss it. */
  Map<String, Object> rootModule(User u) {
    PaymentRequest open = null;
    for (PaymentRequest q : requests.values()) if (q.requestee == u.id && status(q).equals("active")) open = q;
    if (open == null) return null;
    String campaign = "payment_request_" + open.id;
    if (dismissed.getOrDefault(u.id, Set.of()).contains(campaign)) return null;
    User from = st.users.get(open.requester);
    return m("theme", "info", "template", "color_bar", "header", "Payment request", "content",
        from.name() + " requested " + open.amount + " " + open.currency + " from you.", "dismiss", true, "campaign_id", campaign, "cache_key", null,
        "primary_button", m("title", "View request", "action", "https://billshare.example/applinks/payment_requests/" + open.id, "dismiss_on_action", false),
        "secondary_button", null, "asset", null);
  }
  /** v4 POST modules/{type}/events: a dismissal stops that campaign for the person. */
  Res moduleEvent(User u, Req r) {
    if ("dismiss".equals(r.s("type")) && r.s("campaign_id") != null) dismissed.computeIfAbsent(u.id, k -> new HashSet<>()).add(r.s("campaign_id"));
    return ok("success", true);
  }

  // ---- paying through a service ----
  /** v4 GET payment_methods: the first service the recipient takes that the payer can use here and now, else cash. */
  Res paymentMethods(User u, Req r) {
    User to = r.s("recipient_id") == null || r.s("recipient_id").equals("null") ? null : st.users.get(Long.parseLong(r.s("recipient_id")));
    String cur = r.s("currency_code"), use = "cash";
    BigDecimal amount = Store.money(r.s("amount"));
    List<Object> wallet = List.of();
    if (to != null && to.id != u.id && st.areFriends(u.id, to.id) && r.s("date") == null && amount != null && amount.signum() > 0) {
      if (takes(to, WALLET) && takes(u, WALLET) && WALLET_SERVICE.currencies.contains(cur)) wallet = s.wallet.paymentOptions(u, amount);
      if (s.wallet.defaultOption(wallet) != null) use = WALLET; // the wallet when one of the payer's options can pay now
      else for (Service x : SERVICES) {
        if (!takes(to, x.key) || !x.currencies.contains(cur)) continue;
        if (x.pkg != null && !r.bool(x.key + "_app_present")) continue; // a service with an app needs it on the payer's device
        use = x.key; break;
      }
    }
    return ok("default", m("payment_service", use, "payment_option_identifier", s.wallet.defaultOption(wallet)), "zenrilor_p2p_options", wallet);
  }
  Map<String, Object> prepayment(Prepayment p) {
    Service x = service(p.service);
    User to = st.users.get(p.recipient);
    String callback = "zenrilor://callback/payment/complete/" + p.id;
    if (x.pkg == null && x.key.equals(WALLET)) return m("id", p.id, "supported_flows", List.of("native"), "funding_source_options", s.wallet.paymentOptions(st.users.get(p.payer), Store.money(p.params.get("cost"))),
        "flow_data", m("native", m("url", callback + "?transaction_id=ZP-" + p.id, "success_parameters", List.of("transaction_id"))));
    String note = p.params.getOrDefault("description", "");
    String url = x.key + "://paycharge?txn=pay&recipients=" + enc(to.email) + "&amount=" + p.params.get("cost") + "&note=" + enc(note)
        + "&callback_url=" + enc(callback);
    return m("id", p.id, "supported_flows", List.of("native"),
        "flow_data", m("native", m("url", url, "success_parameters", List.of("transaction_id"))));
  }
  static String enc(String v) { return URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8).replace("+", "%20"); }
  /** v3 prepayments: POST (create from the payment's expense params), PUT {id} (the service's result), GET {id}/refresh. */
  Res prepayments(User u, Req r) {
    if (r.seg(1) == null && r.method.equals("POST")) return createPrepayment(u, r);
    Prepayment p = prepayments.get(r.id(1));
    if (p == null || p.payer != u.id) return V3.err(404, "base", "This payment was not found.");
    if ("refresh".equals(r.seg(2))) return ok("prepayment", prepayment(p));
    if (!r.method.equals("PUT")) return V3.notFound();
    if (p.expenseId != null) return ok("result", "success", "expenses", List.of(s.v3.expense(st.expenses.get(p.expenseId), false)));
    String txn = r.s("service_data__transaction_id");
    if (!"success".equals(r.s("response__result")) || txn == null) return ok("result", "canceled");
    String why = WALLET.equals(p.service) ? s.wallet.payProblem(u, st.users.get(p.recipient), Store.money(p.params.get("cost")), p.params.get("currency_code"), p.params.get("client_data__payment_option_identifier")) : null;
    if (why != null) return V3.err(400, "base", why);
    Req save = new Req(); save.method = "POST"; save.user = u; save.base = r.base;
    p.params.forEach((k, v) -> { if (!k.startsWith("client_data__") && !k.equals("replace_prepayment_id")) save.p.put(k, v); });
    save.p.put("transaction_method", p.service); save.p.put("transaction_id", txn); save.p.put("payment", "true");
    Res res = s.v3.saveExpense(save, null);
    if (res.status != 200) return res;
    Expense e = st.expenses.get(((Number) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) res.body).get("expenses")).get(0)).get("id")).longValue());
    e.transactionStatus = "completed"; p.expenseId = e.id; p.status = "completed";
    if (WALLET.equals(p.service)) s.wallet.pay(u, st.users.get(p.recipient), e.cost, p.params.get("client_data__payment_option_identifier"), e.id);
    return ok("result", "success", "expenses", List.of(s.v3.expense(e, false)));
  }
  private Res createPrepayment(User u, Req r) {
    Service x = service(r.s("transaction_method"));
    if (x == null) return V3.err(400, "transaction_method", "is not a payment service");
    Long payer = null, to = null;
    for (Map<String, String> e : r.list("users")) {
      User p = st.resolve(e); BigDecimal paid = Store.money(e.get("paid_share")), owed = Store.money(e.get("owed_share"));
      if (paid != null && paid.signum() > 0) payer = p.id;
      if (owed != null && owed.signum() > 0) to = p.id;
    }
    BigDecimal cost = Store.money(r.s("cost"));
    if (payer == null || to == null || cost == null || cost.signum() <= 0) return V3.err(400, "base", "A payment needs an amount, a payer and a recipient");
    if (payer != u.id) return V3.err(400, "base", "Only the person paying can pay through " + x.name);
    User recipient = st.users.get(to);
    if (!takes(recipient, x.key)) return V3.err(400, "base", recipient.name() + " doesn't take payments through " + x.name);
    if (!x.currencies.contains(r.s("currency_code"))) return V3.err(400, "currency_code", "is not supported by " + x.name);
    String why = WALLET.equals(x.key) ? s.wallet.payProblem(u, recipient, cost, r.s("currency_code"), r.s("client_data__payment_option_identifier")) : null;
    if (why != null) return V3.err(400, "base", why);
    if (r.s("replace_prepayment_id") != null) prepayments.remove(Long.parseLong(r.s("replace_prepayment_id")));
    Prepayment p = new Prepayment(); p.id = st.id(); p.payer = u.id; p.recipient = to; p.service = x.key; p.params = new LinkedHashMap<>(r.p);
    prepayments.put(p.id, p);
    return ok("prepayment", prepayment(p));
  }

  // ---- payment requests ----
  /** A request's status from the state: canceled, completed (paid since by payments from the requestee), expired, active. */
  String status(PaymentRequest q) {
    if (q.canceled) return "canceled";
    BigDecimal paid = Store.ZERO;
    for (Expense e : st.expenses.values()) {
      if (e.deletedAt != null || !e.payment || e.createdAt < q.createdAt || !e.currency.equals(q.currency)) continue;
      if ("group".equals(q.relType) && !Objects.equals(e.groupId, q.relId) && !movedFrom(e, q.relId)) continue;
      Share from = e.share(q.requestee), to = e.share(q.requester);
      if (from != null && to != null && from.paid.signum() > 0 && to.owed.signum() > 0) paid = paid.add(from.paid);
    }
    if (paid.compareTo(new BigDecimal(q.amount)) >= 0) return "completed";
    if (System.currentTimeMillis() > expires(q)) return "expired";
    return "active";
  }
  /** Whether a settle-all payment moved a debt out of this group (its bundle holds that group's consolidation). */
  boolean movedFrom(Expense pay, Long gid) {
    Long b = bundleOf.get(pay.id);
    if (b == null) return false;
    for (long id : bundles.get(b)) if (Objects.equals(st.expenses.get(id).groupId, gid)) return true;
    return false;
  }
  static long expires(PaymentRequest q) { return q.createdAt + REQUEST_DAYS * 24 * 3600 * 1000; }
  Map<String, Object> request(PaymentRequest q) {
    Map<String, Object> rel = m("requester", m("data", m("id", "" + q.requester, "type", "user")),
        "requestee", m("data", m("id", "" + q.requestee, "type", "user")));
    if ("group".equals(q.relType) && q.relId != null) rel.put("group", m("data", m("id", "" + q.relId, "type", "group")));
    Map<String, Object> d = V4.res("payment_requests", q.id, m("status", status(q), "requested_payment_method", q.method,
        "created_at", Store.fmt(q.createdAt), "expires_at", Store.fmt(expires(q)),
        "requested_amount", q.amount, "currency_code", q.currency, "relationship_type", q.relType));
    d.put("meta", m()); d.put("relationships", rel);
    return d;
  }
  Res paymentRequests(User u, Req r) {
    String id = r.seg(1);
    if (id == null && r.method.equals("POST")) {
      PaymentRequest q = new PaymentRequest(); q.requester = u.id;
      q.requestee = Long.parseLong(r.s("requestee_id"));
      BigDecimal amt = Store.money(r.s("requested_amount"));
      if (amt == null || amt.signum() <= 0) return V4.err(422, "Unprocessable", "Enter an amount greater than 0");
      if (!st.areFriends(u.id, q.requestee)) return V4.err(422, "Unprocessable", "You can only request money from friends");
      q.amount = Store.str(amt); q.currency = r.s("currency_code"); q.method = r.s("requested_payment_method");
      q.relType = r.s("relationship_type"); q.relId = r.s("relationship_id") == null ? null : Long.valueOf(r.s("relationship_id"));
      for (PaymentRequest o : requests.values())
        if (o.requester == u.id && o.requestee == q.requestee && o.currency.equals(q.currency) && Objects.equals(o.relType, q.relType)
            && Objects.equals(o.relId, q.relId) && status(o).equals("active"))
          return V4.err(422, "Unprocessable", "You already have an open request with " + st.users.get(q.requestee).name());
      q.id = st.id(); q.createdAt = st.now();
      requests.put(q.id, q);
      st.notify(91, u.id, List.of(u.id, q.requestee), "Friendship", u.id, "{actor} requested " + q.amount + " " + q.currency + ".", "placeholder.png");
      return ok("data", request(q), "included", List.of(s.v3.friend(u, st.users.get(q.requestee))));
    }
    if ("recent".equals(id)) {
      List<PaymentRequest> open = new ArrayList<>();
      for (PaymentRequest q : requests.values()) if ((q.requester == u.id || q.requestee == u.id) && status(q).equals("active")) open.add(0, q);
      List<Object> d = new ArrayList<>();
      for (PaymentRequest q : open) if (d.size() < RECENT_REQUESTS) d.add(request(q));
      return ok("data", d, "meta", m("has_more", open.size() > RECENT_REQUESTS));
    }
    PaymentRequest q = id == null ? null : requests.get(Long.parseLong(id));
    if (q == null || (q.requester != u.id && q.requestee != u.id)) return V4.err(404, "Not Found", "No such request");
    if (r.method.equals("PATCH")) {
      if (!"canceled".equals(r.s("status")) || q.requester != u.id) return V4.err(422, "Unprocessable", "Only the person who asked can cancel a request");
      if (!status(q).equals("active")) return V4.err(422, "Unprocessable", "This request is no longer open");
      q.canceled = true;
      st.notify(91, u.id, List.of(u.id, q.requestee), "Friendship", u.id, "{actor} canceled a request for " + q.amount + " " + q.currency + ".", "placeholder.png");
    }
    long other = q.requester == u.id ? q.requestee : q.requester;
    return ok("data", request(q), "included", st.areFriends(u.id, other) ? List.of(s.v3.friend(u, st.users.get(other))) : List.of());
  }

  // ---- settle-all bundles ----
  /**
   * A new non-group payment with settle_all moves the pair's group debts (up to the payment, after their non-group
   * debt) into the non-group balance with "debt_consolidation" expenses, so the groups read settled too; the payment
   * and those expenses make one bundle.
   */
  void settleAll(User u, Expense pay) {
    if (pay.groupId != null) return;
    long from = -1, to = -1;
    for (Share x : pay.shares) { if (x.paid.signum() > 0) from = x.userId; if (x.owed.signum() > 0) to = x.userId; }
    if (from < 0 || to < 0 || from == to) return;
    BigDecimal left = pay.cost;
    List<Expense> before = new ArrayList<>(st.live(null, from)); before.remove(pay);
    for (Debt d : Store.originalDebts(before)) if (d.from() == from && d.to() == to && d.currency().equals(pay.currency)) left = left.subtract(d.amount());
    List<Long> bundle = new ArrayList<>(), all = new ArrayList<>(); bundle.add(pay.id); all.add(pay.id);
    for (Group g : st.groupsOf(from)) {
      if (left.signum() <= 0 || !st.member(g, to)) continue;
      for (Debt d : st.storedDebts(g, from)) {
        if (d.from() != from || d.to() != to || !d.currency().equals(pay.currency) || left.signum() <= 0) continue;
        BigDecimal amt = d.amount().min(left); left = left.subtract(amt);
        bundle.add(consolidation(u, g.id, pay, from, to, amt).id); all.add(bundle.get(bundle.size() - 1));
        all.add(consolidation(u, null, pay, to, from, amt).id);
      }
    }
    if (bundle.size() == 1) return;
    long id = st.id(); bundles.put(id, bundle);
    for (long e : all) bundleOf.put(e, id);
  }
  private Expense consolidation(User u, Long gid, Expense pay, long paidBy, long owedBy, BigDecimal amt) {
    Expense e = new Expense(); e.id = st.id(); e.createdBy = u.id; e.createdAt = e.updatedAt = st.now(); e.date = pay.date; e.groupId = gid;
    e.currency = pay.currency; e.cost = amt; e.description = "Settle all balances"; e.creationMethod = "debt_consolidation";
    Share a = new Share(); a.userId = paidBy; a.paid = amt; a.owed = Store.ZERO;
    Share b = new Share(); b.userId = owedBy; b.paid = Store.ZERO; b.owed = amt;
    e.shares.add(a); e.shares.add(b); st.expenses.put(e.id, e);
    if (gid != null) st.groups.get(gid).updatedAt = e.updatedAt;
    return e;
  }
  /** The expenses of this expense's settle-all bundle (the non-group moves too), or just this one. */
  List<Long> bundled(long eid) {
    Long b = bundleOf.get(eid); List<Long> r = new ArrayList<>();
    if (b == null) return List.of(eid);
    bundleOf.forEach((e, x) -> { if (x.equals(b)) r.add(e); });
    return r;
  }
  /** The expense's bundle id, for expense JSON. */
  void expense(Expense e, Map<String, Object> json) { json.put("expense_bundle_id", bundleOf.get(e.id)); }
  /** get_expense carries the details of the bundle the expense belongs to: the payment, then each group's move. */
  void bundleDetails(Expense e, Map<String, Object> body) {
    Long id = bundleOf.get(e.id);
    if (id == null) return;
    List<Object> out = new ArrayList<>();
    for (long eid : bundles.get(id)) {
      Expense x = st.expenses.get(eid);
      // each reads as a repayment: from the one who paid (in a group: who owed there) to the one paid
      Share p = null, o = null;
      for (Share sh : x.shares) { if (sh.paid.signum() > 0) p = sh; if (sh.owed.signum() > 0) o = sh; }
      List<Object> rep = List.of(m("amount", x.cost.doubleValue(), "from", p.userId, "to", o.userId));
      out.add(m("id", x.id, "expense_id", x.id, "group_id", x.groupId, "description", x.description, "payment", x.payment,
          "cost", x.cost.doubleValue(), "created_at", Store.fmt(x.createdAt), "date", Store.fmt(x.date), "currency_code", x.currency,
          "creation_method", x.creationMethod, "transaction_method", x.transactionMethod, "repayments", rep));
    }
    body.put("expense_bundle_details", m("id", "" + id, "expenses", out));
  }

  // ---- the Pro page ----
  /** The subscriptions page: Pro as the server records it, else the plans, each with the app links the page hands to billing. */
  Res proPage(User u) {
    String links = "https://billshare.example/applinks/";
    StringBuilder b = new StringBuilder();
    if (u.pro) b.append("<p>Pro is active.</p>");
    else {
      b.append("<p>No active subscription.</p><ul>");
      for (String[] plan : new String[][]{{"pro_monthly", "pro_monthly_trial", "Monthly, $4.99"}, {"pro_yearly", "pro_yearly_trial", "Yearly, $39.99"}})
        b.append("<li><a href=\"").append(links).append("subscriptions/new?google_id=").append(plan[0]).append("&amp;google_offer_id=").append(plan[1])
            .append("\">Subscribe: ").append(plan[2]).append("</a></li>");
      b.append("</ul>");
    }
    b.append("<p><a href=\"").append(links).append("restore_purchases\">Restore purchases</a></p>");
    return V3.page("Zenrilor Pro", b.toString());
  }
}
