// Stand-in for the app's server: the wallet card (a card account with its virtual and physical cards, the enrollment
// host's card calls), imported purchases (a bank connected through a stand-in link page, its purchases, splitting them),
// kept in memory beside the store.
package server;

import server.StubServer.Req;
import server.StubServer.Res;
import server.Store.*;

import javax.crypto.Cipher;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.*;

import static server.StubServer.m;
import static server.StubServer.ok;
import static server.V4.err;

final class Cards {
  static final class Account {
    String id; long userId; String virtualId, physicalId, topUpId, pinHash; Long pausedAt, pinSetAt; long createdAt, updatedAt;
  }
  static final class Card {
    String id, accountId, type, status, pan, cvv, expMonth, expYear, provisionNonce, issuerTokenId; Long activatedAt; long createdAt, updatedAt;
    String lastFour() { return pan.substring(pan.length() - 4); }
  }
  /** A source of imported purchases: a connected bank (provider plaid) or the user's wallet card (provider wallet_card). */
  static final class Source {
    String id, uuid, provider, institution, name, accountType, accountSubtype, lastFour, relType, logo; long userId; Long relId, discardedAt, lastImportedAt;
    long createdAt, updatedAt;
  }
  static final class Txn { String id, sourceId, name, currency, status = "posted"; BigDecimal amount; long userId, time, categoryId = 18; Long expenseId; }

  private final StubServer s;
  private final Store st;
  private final Random random = new SecureRandom();
  /** The key pair the app encrypts PIN blocks with; the public half goes out in the metadata. */
  private final KeyPair pinKey;
  final Map<String, Account> accounts = new LinkedHashMap<>();
  final Map<String, Card> cards = new LinkedHashMap<>();
  final Map<String, Source> sources = new LinkedHashMap<>();
  final Map<String, Txn> txns = new LinkedHashMap<>();
  /** Bank-link tokens: link token -> user, then public token -> user once the stand-in page is passed. */
  final Map<String, Long> linkTokens = new HashMap<>(), publicTokens = new HashMap<>();
  /** Physical card requests: request id -> card account id. */
  final Map<String, String> physicalRequests = new HashMap<>();

  Cards(StubServer s) {
    this.s = s; this.st = s.store;
    try { KeyPairGenerator g = KeyPairGenerator.getInstance("RSA"); g.initialize(2048); pinKey = g.generateKeyPair(); }
    catch (Exception e) { throw new IllegalStateException(e); }
  }

  // ---- JSON shapes ----
  Map<String, Object> account(Account a) {
    Source src = sourceOf(a);
    return m("id", a.id, "top_up_funding_source_id", a.topUpId, "pin_set_at", Store.fmt(a.pinSetAt), "active", a.pausedAt == null,
        "primary_physical_wallet_card_id", a.physicalId, "primary_virtual_wallet_card_id", a.virtualId,
        "user_paused_at", Store.fmt(a.pausedAt), "created_at", Store.fmt(a.createdAt), "updated_at", Store.fmt(a.updatedAt),
        "expense_relationship", relationship(src));
  }
  static Map<String, Object> relationship(Source src) { return src.relId == null ? null : m("type", src.relType, "id", src.relId); }
  Map<String, Object> card(Card c) {
    Account a = accounts.get(c.accountId);
    return m("id", c.id, "wallet_card_account_id", c.accountId, "activated_at", Store.fmt(c.activatedAt), "closed_at", null,
        "last_four", c.lastFour(), "status", c.status, "card_type", c.type, "user_paused_at", Store.fmt(a.pausedAt),
        "created_at", Store.fmt(c.createdAt), "updated_at", Store.fmt(c.updatedAt));
  }
  List<Object> cardsOf(Account a) {
    List<Object> r = new ArrayList<>();
    for (Card c : cards.values()) if (c.accountId.equals(a.id)) r.add(card(c));
    return r;
  }
  Map<String, Object> source(Source x) {
    return m("id", x.id, "uuid", x.uuid, "provider", x.provider, "status", "ok", "created_at", Store.fmt(x.createdAt),
        "updated_at", Store.fmt(x.updatedAt), "last_imported_at", Store.fmt(x.lastImportedAt), "discarded_at", Store.fmt(x.discardedAt),
        "data", m("logo_asset", x.logo, "logo_asset_dark", x.logo, "name", x.name, "account_type", x.accountType,
            "account_subtype", x.accountSubtype, "institution_name", x.institution, "expense_relationship", relationship(x), "last_four", x.lastFour));
  }
  Map<String, Object> txn(Txn t) {
    Expense e = t.expenseId == null ? null : st.expenses.get(t.expenseId);
    Map<String, Object> rel = m("source", m("id", t.sourceId));
    if (e != null && e.deletedAt == null) rel.put("expense", m("id", e.id));
    return m("id", t.id, "amount", Store.str(t.amount), "category_id", t.categoryId, "currency_code", t.currency, "status", t.status,
        "name", t.name, "raw_name", t.name.toUpperCase(Locale.ROOT), "date", Store.fmt(t.time).substring(0, 10), "datetime", Store.fmt(t.time),
        "transaction_id", t.id, "related_resources", rel);
  }
  Map<String, Object> enrollError(int status, String title, String detail) {
    return m("errors", List.of(m("status", String.valueOf(status), "title", title, "detail", detail)));
  }

  /**
   * The metadata's wallet_cards feature as the user's account has it: enabled (the app then reads the account) only once
   * the card is offered and the account exists; the key PINs are encrypted with.
   */
  @SuppressWarnings("unchecked")
  void metadata(User u, Map<String, Object> features) {
    Object f = features.get("wallet_cards");
    if (!(f instanceof Map)) return;
    Map<String, Object> feature = new LinkedHashMap<>((Map<String, Object>) f);
    feature.put("enabled", Boolean.TRUE.equals(feature.get("visible")) && accountOf(u) != null);
    Map<String, Object> behavior = new LinkedHashMap<>(feature.get("behavior") instanceof Map ? (Map<String, Object>) feature.get("behavior") : Map.of());
    behavior.put("lithic_public_key", Base64.getEncoder().encodeToString(pinKey.getPublic().getEncoded()));
    // the tour a person sees before the identity check that gets him the card
    if (!identityPassed(u)) behavior.putIfAbsent("explainer_screen", m("type", "account_tour", "screen_version", "1", "button_title", "Get started",
        "secondary_button_title", "Not now", "disclosure", "The card is issued once your identity is checked.",
        "content_items", List.of(m("type", "header", "attributes", m("content", "Your Zenrilor card")),
            m("type", "bullet", "attributes", m("text", "Pay with a virtual card right away")),
            m("type", "bullet", "attributes", m("text", "Split each purchase with friends as you make it")))));
    feature.put("behavior", behavior);
    features.put("wallet_cards", feature);
  }

  // ---- lookups ----
  Account accountOf(User u) { for (Account a : accounts.values()) if (a.userId == u.id) return a; return null; }
  Account account(User u, String id) { Account a = accounts.get(id); return a != null && a.userId == u.id ? a : null; }
  Card card(User u, String id) { Card c = id == null ? null : cards.get(id); return c != null && accounts.get(c.accountId).userId == u.id ? c : null; }
  /** A source by its id or its uuid: the app names connected banks by either. */
  Source source(User u, String key) {
    for (Source x : sources.values()) if (x.userId == u.id && x.discardedAt == null && (x.id.equals(key) || x.uuid.equals(key))) return x;
    return null;
  }
  /** The purchases source a card account feeds: it carries the account's auto-split. */
  Source sourceOf(Account a) { for (Source x : sources.values()) if (x.uuid.equals(a.id)) return x; return null; }
  Res withAccount(Account a) { return ok("data", account(a), "included", cardsOf(a)); }

  // ---- v4 API ----
  Res route(User u, Req r) {
    String a = r.seg(0), id = r.seg(1), sub = r.seg(2);
    switch (a) {
      case "wallet_card_accounts": return walletCardAccounts(u, r, id, sub);
      case "wallet_cards":
        if ("activate".equals(sub) && r.method.equals("PUT")) return activate(u, card(u, id), r.s("last_four"));
        return err(404, "Not Found", "No such card");
      case "imported_transaction_sources": {
        if (id == null) {
          List<Object> d = new ArrayList<>();
          for (Source x : sources.values()) if (x.userId == u.id && x.discardedAt == null) d.add(source(x));
          return ok("data", d);
        }
        Source x = source(u, id);
        // a removed source is still read back by its id, with its discarded_at, and its purchases page (empty: they went with it)
        if (x == null && (sub == null || "imported_transactions".equals(sub)) && r.method.equals("GET"))
          for (Source d : sources.values()) if (d.userId == u.id && (d.id.equals(id) || d.uuid.equals(id))) return sub == null ? ok("data", source(d)) : page(u, r, d);
        if (x == null) return err(404, "Not Found", "No such account");
        if ("imported_transactions".equals(sub)) return page(u, r, x);
        if (r.method.equals("PATCH")) {
          String why = setRelationship(u, x, r.s("expense_relationship_id"), r.s("expense_relationship_type"));
          if (why != null) return err(422, "Unprocessable", why);
        }
        return ok("data", source(x));
      }
      case "imported_transactions": {
        if ("expenses".equals(id) && r.method.equals("POST")) return splitPurchases(u, r);
        if (id == null) return page(u, r, null);
        if (id.equals("recent")) {
          List<Txn> list = purchases(u, null);
          return ok("data", render(list.subList(0, Math.min(5, list.size()))), "included", included(list));
        }
        Txn t = txns.get(id);
        if (t == null || t.userId != u.id) return err(404, "Not Found", "No such purchase");
        return ok("data", txn(t), "included", included(List.of(t)));
      }
      default: return err(404, "Not Found", "No such call");
    }
  }

  Res walletCardAccounts(User u, Req r, String id, String sub) {
    if (id == null && r.method.equals("GET")) {
      Account a = accountOf(u);
      return ok("data", a == null ? List.of() : List.of(account(a)), "included", a == null ? List.of() : cardsOf(a));
    }
    if (id == null && r.method.equals("POST")) {
      if (accountOf(u) != null) return err(422, "Unprocessable", "You already have a card");
      if (!identityPassed(u)) return err(422, "Unprocessable", "Verify your identity before getting a card");
      Account a = new Account(); a.id = String.valueOf(st.id()); a.userId = u.id; a.createdAt = a.updatedAt = st.now();
      accounts.put(a.id, a);
      a.virtualId = newCard(a, "virtual", "active").id;
      Source x = newSource(u, "wallet_card", a.id, "Card", "Card", r.base);
      x.lastFour = cards.get(a.virtualId).lastFour(); x.accountType = "credit";
      return ok("data", List.of(account(a)), "included", cardsOf(a));
    }
    Account a = account(u, id);
    if (a == null) return err(404, "Not Found", "No such card account");
    if (sub == null && r.method.equals("GET")) return withAccount(a);
    if ("edit".equals(sub) || (sub == null && r.method.equals("PATCH"))) {
      if (r.method.equals("PATCH")) {
        String fs = r.s("top_up_funding_source_id");
        if (fs != null && topUpSource(u, fs) == null) return err(422, "Unprocessable", "This account can't top up your card");
        a.topUpId = fs; a.updatedAt = st.now();
      }
      List<Object> options = new ArrayList<>();
      for (Map<String, Object> fs : topUpSources(u))
        options.add(m("funding_source", fs, "enabled", true, "pre_selected", fs.get("uuid").equals(a.topUpId), "alert", null));
      return ok("data", m("top_up_funding_sources", options, "wallet_card_account", account(a)));
    }
    if (("pause".equals(sub) || "unpause".equals(sub)) && r.method.equals("PUT")) {
      a.pausedAt = sub.equals("pause") ? (a.pausedAt == null ? st.now() : a.pausedAt) : null; a.updatedAt = st.now();
      return withAccount(a);
    }
    if ("expense_relationship".equals(sub) && r.method.equals("POST")) {
      String why = setRelationship(u, sourceOf(a), r.s("expense_relationship_id"), r.s("expense_relationship_type"));
      if (why != null) return err(422, "Unprocessable", why);
      a.updatedAt = st.now();
      return ok("data", account(a));
    }
    return err(404, "Not Found", "No such call");
  }

  Card newCard(Account a, String type, String status) {
    Card c = new Card(); c.id = String.valueOf(st.id()); c.accountId = a.id; c.type = type; c.status = status;
    StringBuilder pan = new StringBuilder("53");
    while (pan.length() < 15) pan.append(random.nextInt(10));
    int sum = 0; // Luhn check digit
    for (int i = 0; i < 15; i++) { int d = pan.charAt(14 - i) - '0'; if (i % 2 == 0) { d *= 2; if (d > 9) d -= 9; } sum += d; }
    c.pan = pan.append((10 - sum % 10) % 10).toString();
    c.cvv = String.format("%03d", random.nextInt(1000));
    java.time.LocalDate exp = Instant.ofEpochMilli(st.now()).atZone(ZoneOffset.UTC).toLocalDate().plusYears(4);
    c.expMonth = String.format("%02d", exp.getMonthValue()); c.expYear = String.valueOf(exp.getYear());
    c.createdAt = c.updatedAt = st.now();
    cards.put(c.id, c);
    return c;
  }
  /** A new purchases source; its logo is a plain picture the stand-in serves. */
  Source newSource(User u, String provider, String uuid, String institution, String name, String base) {
    Source x = new Source(); x.id = String.valueOf(st.id()); x.uuid = uuid; x.userId = u.id; x.provider = provider;
    x.logo = base + "/files/logo_" + provider + ".png";
    x.institution = institution; x.name = name; x.createdAt = x.updatedAt = st.now();
    sources.put(x.id, x);
    return x;
  }

  Res activate(User u, Card c, String lastFour) {
    if (c == null) return err(404, "Not Found", "No such card");
    if (!c.type.equals("physical") || c.status.equals("active")) return err(409, "Already active", "This card is already active.");
    if (!c.lastFour().equals(lastFour))
      return err(422, "Wrong card number", "Those aren't the last four digits of the card we mailed you. Check the card and try again.");
    c.status = "active"; c.activatedAt = c.updatedAt = st.now();
    return ok("data", card(c));
  }

  /** Sets or clears a source's auto-split: purchases then become expenses with that friend ("User") or group. */
  String setRelationship(User u, Source x, String relId, String relType) {
    if (relId == null) { x.relId = null; x.relType = null; x.updatedAt = st.now(); return null; }
    long id = Long.parseLong(relId);
    if ("group".equalsIgnoreCase(relType)) {
      Group g = st.groups.get(id);
      if (g == null || g.deleted || !st.member(g, u.id)) return "You're not in this group";
    } else if (!st.areFriends(u.id, id)) return "You can only split with a friend";
    x.relId = id; x.relType = "group".equalsIgnoreCase(relType) ? "Group" : "User"; x.updatedAt = st.now();
    return null;
  }

  // ---- imported purchases ----
  /** The user's purchases, newest first, optionally from one source. */
  List<Txn> purchases(User u, Source only) {
    List<Txn> r = new ArrayList<>();
    for (Txn t : txns.values()) {
      Source x = sources.get(t.sourceId);
      if (t.userId == u.id && x.discardedAt == null && (only == null || only == x)) r.add(t);
    }
    r.sort(Comparator.comparingLong((Txn t) -> t.time).reversed());
    return r;
  }
  List<Object> render(List<Txn> list) { List<Object> r = new ArrayList<>(); for (Txn t : list) r.add(txn(t)); return r; }
  Map<String, Object> included(List<Txn> list) {
    Set<String> ids = new LinkedHashSet<>(); for (Txn t : list) ids.add(t.sourceId);
    List<Object> r = new ArrayList<>(); for (String id : ids) r.add(source(sources.get(id)));
    return m("sources", r);
  }
  /** A page of purchases after the cursor page[after] (a purchase id); meta.page.next names the next cursor. */
  Res page(User u, Req r, Source only) {
    List<Txn> list = purchases(u, only);
    int size = r.s("size") == null ? 25 : Math.max(1, Integer.parseInt(r.s("size"))), from = 0;
    String after = r.s("page[after]");
    if (after != null) for (int i = 0; i < list.size(); i++) if (list.get(i).id.equals(after)) from = i + 1;
    List<Txn> pg = list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
    String next = from + size < list.size() ? pg.get(pg.size() - 1).id : null;
    return ok("data", render(pg), "included", included(pg), "meta", m("page", m("next", next)));
  }

  /** A purchase arriving from a source; with auto-split on it becomes an expense at once. */
  Txn addPurchase(Source x, String name, BigDecimal amount) {
    Txn t = new Txn(); t.id = String.valueOf(st.id()); t.sourceId = x.id; t.userId = x.userId; t.name = name; t.amount = amount;
    t.currency = st.users.get(x.userId).currency; t.time = st.now();
    txns.put(t.id, t);
    x.lastImportedAt = t.time;
    // The auto-split still needs the friend or group it names (a group may be gone since).
    if (x.relId != null && setRelationship(st.users.get(x.userId), new Source(), String.valueOf(x.relId), x.relType) == null)
      split(t, x.relId, x.relType);
    return t;
  }

  Res splitPurchases(User u, Req r) {
    List<Object> out = new ArrayList<>();
    for (Map<String, String> e : r.list("data")) {
      Txn t = txns.get(e.get("imported_transaction_id"));
      if (t == null || t.userId != u.id) return err(404, "Not Found", "No such purchase");
      Expense old = t.expenseId == null ? null : st.expenses.get(t.expenseId);
      if (old != null && old.deletedAt == null) return err(422, "Unprocessable", "This purchase is already split");
      String relId = e.get("attributes__expense_relationship_id"), relType = e.get("attributes__expense_relationship_type");
      if (relId == null || relId.isEmpty()) return err(422, "Unprocessable", "Choose a friend or group to split with");
      Source probe = new Source();
      String why = setRelationship(u, probe, relId, relType);
      if (why != null) return err(422, "Unprocessable", why);
      out.add(s.v3.expense(split(t, probe.relId, probe.relType), false));
    }
    return ok("data", out, "modules", m(), "metadata", m());
  }

  /** Makes the expense for a purchase: the owner paid it all, shared equally with the friend or the group's members. */
  Expense split(Txn t, long relId, String relType) {
    List<Long> people = new ArrayList<>();
    Long gid = null;
    if (relType.equals("Group")) { gid = relId; people.addAll(st.groups.get(relId).members); }
    else { people.add(t.userId); people.add(relId); }
    Expense e = new Expense(); long now = st.now();
    e.id = st.id(); e.createdBy = t.userId; e.createdAt = e.updatedAt = now; e.date = t.time; e.groupId = gid;
    e.description = t.name; e.cost = t.amount; e.currency = t.currency; e.categoryId = t.categoryId;
    e.transactionMethod = "wallet_card".equals(sources.get(t.sourceId).provider) ? "wallet_card" : "imported_transaction";
    e.transactionId = t.id;
    BigDecimal each = t.amount.divide(BigDecimal.valueOf(people.size()), 2, RoundingMode.DOWN), rest = t.amount;
    for (long p : people) {
      Share sh = new Share(); sh.userId = p; sh.owed = each; sh.paid = p == t.userId ? t.amount : Store.ZERO; rest = rest.subtract(each);
      e.shares.add(sh);
    }
    e.share(t.userId).owed = e.share(t.userId).owed.add(rest); // the odd cents stay with the payer
    st.expenses.put(e.id, e);
    for (long a : people) for (long b : people) st.befriend(a, b);
    t.expenseId = e.id;
    st.notify(0, t.userId, st.audience(e), "Expense", e.id, "{actor} added \"" + e.description + "\".", "category_" + e.categoryId + ".png");
    return e;
  }

  // ---- the enrollment host (and the stand-in pages it serves) ----
  /** Answers the enrollment host's card and purchase-import calls, or null for calls that are not these. */
  Res enrollment(Req r) {
    String a = r.seg(0) == null ? "" : r.seg(0), id = r.seg(1), sub = r.seg(2);
    if (a.equals("bank_link") && r.method.equals("GET")) return bankLinkPage(id);
    if (!List.of("imported_transaction_sources", "wallet_cards", "wallet_card_accounts", "physical_wallet_card_requests").contains(a)) return null;
    User u = r.user != null ? r.user : s.v4.bearer(r);
    if (u == null) return new Res(401, m("errors", List.of(m("code", "unauthorized", "message", "Invalid token"))));
    switch (a) {
      case "imported_transaction_sources": return sourceSetup(u, r, id, sub);
      case "wallet_cards": {
        Card c = card(u, id);
        if (c == null) return new Res(404, enrollError(404, "Not Found", "No such card"));
        if ("pan".equals(sub)) return ok("pan", c.pan, "cvv", c.cvv, "exp_month", c.expMonth, "exp_year", c.expYear);
        if ("provision".equals(sub)) {
          c.provisionNonce = Store.randomToken(16);
          String opc = "{\"card\":\"" + c.id + "\",\"last_four\":\"" + c.lastFour() + "\",\"nonce\":\"" + c.provisionNonce + "\"}";
          return ok("provisioning_payload", Base64.getEncoder().encodeToString(opc.getBytes(StandardCharsets.UTF_8)));
        }
        if ("provision_success".equals(sub)) {
          if (c.provisionNonce == null) return new Res(422, enrollError(422, "Not provisioned", "Add the card to your wallet first"));
          c.issuerTokenId = r.s("issuer_token_id"); c.provisionNonce = null;
          return ok();
        }
        return new Res(404, enrollError(404, "Not Found", "No such call"));
      }
      case "wallet_card_accounts": {
        Account acc = account(u, id);
        if (acc == null) return new Res(404, enrollError(404, "Not Found", "No such card account"));
        if ("pin".equals(sub)) return setPin(acc, r.list("encrypted_pin_blocks"));
        if ("physical_wallet_card_requests".equals(sub)) {
          if (acc.physicalId != null) return new Res(422, enrollError(422, "Already ordered", "Your card is already on its way"));
          String req = String.valueOf(st.id()); physicalRequests.put(req, acc.id);
          return physicalRequest(req);
        }
        return new Res(404, enrollError(404, "Not Found", "No such call"));
      }
      default: { // physical_wallet_card_requests/{id}[/job_status/{job}]
        Account acc = physicalRequests.containsKey(id) ? account(u, physicalRequests.get(id)) : null;
        if (acc == null) return new Res(404, enrollError(404, "Not Found", "No such card request"));
        if (r.method.equals("PUT") && acc.physicalId == null) {
          for (String k : List.of("address_line_1", "address_city", "address_state", "address_zipcode"))
            if (r.s(k) == null) return new Res(422, enrollError(422, "Address incomplete", "Enter the full address to mail your card to"));
          acc.physicalId = newCard(acc, "physical", "pending_activation").id; acc.updatedAt = st.now();
        }
        return physicalRequest(id);
      }
    }
  }
  /** While no card is ordered the request asks for the mailing address; afterwards it has no more screens. */
  Res physicalRequest(String id) {
    Account acc = accounts.get(physicalRequests.get(id));
    List<Object> screens = acc.physicalId != null ? List.of()
        : List.of(m("type", "mailing_address", "title", "Where should we mail your card?", "button_title", "Order card"));
    return ok("physical_wallet_card_request", m("id", id, "screens", screens));
  }

  Res setPin(Account acc, List<Map<String, String>> blocks) {
    if (blocks.isEmpty()) return new Res(422, enrollError(422, "PIN not set", "Enter a PIN"));
    String pin = null; Set<String> nonces = new HashSet<>();
    try {
      Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
      for (Map<String, String> b : blocks) {
        c.init(Cipher.DECRYPT_MODE, pinKey.getPrivate());
        String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(b.get(""))), StandardCharsets.UTF_8);
        var json = com.google.gson.JsonParser.parseString(plain).getAsJsonObject();
        String p = json.get("pin").getAsString();
        if (!nonces.add(json.get("nonce").getAsString()) || (pin != null && !pin.equals(p))) throw new IllegalArgumentException("blocks differ");
        pin = p;
      }
    } catch (Exception e) { return new Res(422, enrollError(422, "PIN not set", "We couldn't read this PIN. Try again.")); }
    if (!pin.matches("\\d{4}")) return new Res(422, enrollError(422, "PIN not set", "A PIN has four digits"));
    try { acc.pinHash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest((acc.id + ":" + pin).getBytes(StandardCharsets.UTF_8))); }
    catch (Exception e) { throw new IllegalStateException(e); }
    acc.pinSetAt = acc.updatedAt = st.now();
    return ok();
  }

  /** Connecting a bank: GET {provider}/new gives the link page, POST {provider} trades the page's public token for a source. */
  Res sourceSetup(User u, Req r, String id, String sub) {
    if ("new".equals(sub) && r.method.equals("GET")) {
      String token = Store.randomToken(24); linkTokens.put(token, u.id);
      return ok("webview", m("url", r.base + "/bank_link/" + token, "user_agent", null), "expiration", Store.fmt(st.now() + 30 * 60_000L));
    }
    if (r.method.equals("POST") && ("event".equals(sub) || "event".equals(id))) return ok(); // the link page's exit events
    if (r.method.equals("POST") && sub == null) {
      Long who = publicTokens.remove(r.s("plaid__public_token"));
      if (who == null || who != u.id) return new Res(400, enrollError(400, "Connection failed", "This bank connection has expired. Try again."));
      Source x = newSource(u, id, UUID.randomUUID().toString(), r.s("plaid__institution_name"), r.s("plaid__account_name"), r.base);
      x.accountType = "depository"; x.accountSubtype = "checking"; x.lastFour = r.s("plaid__account_mask");
      return ok("data", source(x));
    }
    Source x = source(u, id);
    if (x == null || "wallet_card".equals(x.provider)) return new Res(404, enrollError(404, "Not Found", "No such account"));
    if (r.method.equals("DELETE")) { x.discardedAt = x.updatedAt = st.now(); return ok("data", source(x)); }
    return new Res(404, enrollError(404, "Not Found", "No such call"));
  }

  /** The bank-link stand-in: the user picks the bank account; the link returns to the app with a public token. */
  Res bankLinkPage(String token) {
    Long uid = linkTokens.remove(token);
    if (uid == null) return V3.page("Link expired", "This link has expired. Close it and try again.");
    String pub = "public-" + Store.randomToken(24); publicTokens.put(pub, uid);
    String mask = String.format("%04d", random.nextInt(10000));
    // Always offers the same bank and account, with a random mask; the real Plaid Link has the
    // user search for a bank and sign in to it before it returns a public token.
    String back = "plaidlink://connected?public_token=" + pub + "&institution_name=Example%20Bank&account_name=Everyday%20Checking&account_mask=" + mask;
    return V3.page("Connect your bank", "Example Bank</p><p><a href=\"" + back + "\">Everyday Checking ••" + mask + "</a>");
  }

  // ---- the wallet's part: the identity check, and the linked bank accounts that top the card's wallet up ----
  boolean identityPassed(User u) { return s.wallet.identityPassed(u.id); }
  List<Map<String, Object>> topUpSources(User u) {
    List<Map<String, Object>> r = new ArrayList<>();
    for (Wallet.Source x : s.wallet.banks(u.id)) r.add(s.wallet.source(x));
    return r;
  }
  Map<String, Object> topUpSource(User u, String uuid) {
    for (Map<String, Object> fs : topUpSources(u)) if (uuid.equals(fs.get("uuid"))) return fs;
    return null;
  }
}
