// Stand-in for the app's server: the v3 API (/api/v3.0/...) and the JSON shapes the app's parsers read.
package server;

import com.google.gson.JsonParser;
import server.StubServer.Req;
import server.StubServer.Res;
import server.Store.*;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.StubServer.m;
import static server.StubServer.ok;

/**
 * Answers the v3 API calls by reading and changing the in-memory Store, and builds the JSON maps
 * the app's parsers read. route first sets base from the request, because picture, expense, note
 * and category URLs are built from it, then dispatches on the path. A few calls (currencies,
 * categories, invite info, direct access, tracking) are answered without a user. Otherwise, when
 * no user is present, it answers with reauth or a 401. Changes to expenses, friends and groups go
 * through Store methods such as befriend, unfriend and notify, so balances and notifications come
 * out of the same shared maps. The account and email pages are HTML forms whose one-time tokens
 * are kept in accountForms and removed when the form is posted.
 */
final class V3 {
  /** Currency code, symbol, units per US dollar. */
  static final String[][] CURRENCIES = {{"USD", "$", "1"}, {"EUR", "€", "0.92"}, {"GBP", "£", "0.79"}, {"CAD", "CA$", "1.36"},
      {"AUD", "A$", "1.52"}, {"JPY", "¥", "151"}, {"INR", "₹", "83.3"}, {"CHF", "CHF", "0.90"}, {"MXN", "MX$", "17.0"},
      {"BRL", "R$", "5.0"}, {"SEK", "kr", "10.6"}, {"NZD", "NZ$", "1.66"}};
  /** Category id, name, parent id (0 = top level): the app's own (res/raw/initial_categories.json, Category.ID_*); 18 "General" is its default. */
  static final Object[][] CATEGORIES = {{1, "Utilities", 0}, {5, "Electricity", 1}, {6, "Heat/gas", 1}, {7, "Water", 1},
      {8, "TV/Phone/Internet", 1}, {11, "Cleaning", 1}, {37, "Trash", 1}, {48, "Other", 1}, {2, "Uncategorized", 0},
      {18, "General", 2}, {19, "Entertainment", 0}, {20, "Games", 19}, {21, "Movies", 19}, {22, "Music", 19},
      {23, "Sports", 19}, {24, "Other", 19}, {25, "Food and drink", 0}, {12, "Groceries", 25}, {13, "Dining out", 25},
      {26, "Other", 25}, {38, "Liquor", 25}, {27, "Home", 0}, {3, "Rent", 27}, {4, "Mortgage", 27}, {9, "Services", 27},
      {10, "Other", 27}, {14, "Pets", 27}, {28, "Household supplies", 27}, {29, "Furniture", 27}, {30, "Maintenance", 27},
      {39, "Electronics", 27}, {31, "Transportation", 0}, {15, "Gas/fuel", 31}, {16, "Parking", 31}, {17, "Plane", 31},
      {32, "Bus/train", 31}, {33, "Car", 31}, {34, "Bicycle", 31}, {35, "Hotel", 31}, {36, "Taxi", 31}, {47, "Other", 31},
      {40, "Life", 0}, {41, "Clothing", 40}, {42, "Gifts", 40}, {43, "Medical expenses", 40}, {44, "Education", 40},
      {45, "Insurance", 40}, {46, "Taxes", 40}};

  private final StubServer s;
  private final Store st;
  String base = "https://127.0.0.1";

  V3(StubServer s) { this.s = s; this.st = s.store; }

  static Res err(int status, String field, String msg) { return new Res(status, m("errors", m(field, List.of(msg)))); }
  static BigDecimal rate(String cur) { for (String[] c : CURRENCIES) if (c[0].equals(cur)) return new BigDecimal(c[2]); return null; }

  Res route(Req r) {
    base = r.base;
    String a = r.seg(0), path = r.path;
    User u = r.user;
    switch (path) { // calls that need no login
      case "get_direct_access_token": return directAccess(r);
      case "get_currencies": return currencies();
      case "get_categories": return categories();
      case "get_invite_info": return inviteInfo(r);
      case "get_group_invite_info": return groupInviteInfo(r);
      case "launches": case "tracking": return ok("success", true);
      default:
    }
    if (a.equals("magic_links")) return magicLink(r);
    if (a.equals("password_resets")) return passwordReset(r);
    if (a.equals("edit_user") && r.method.equals("POST")) return saveAccountForm(r); // the web view's own post, unsigned
    if (a.equals("edit_notifications") && r.method.equals("POST")) return saveEmailForm(r); // as above
    if (u == null) {
      if (a.equals("get_main_data") || a.equals("get_expenses")) return ok("reauth", true, "expenses", List.of());
      return err(401, "base", "Please log in again.");
    }
    switch (a) {
      case "get_main_data": return mainData(u, r, true);
      case "get_expenses": return ok("expenses", expensesSince(u, r.s("updated_after")));
      case "get_notifications": return ok("notifications", notifications(u, r.s("limit")));
      case "get_expense": return getExpense(u, r.seg(1) != null ? r.id(1) : Long.parseLong(r.s("id")));
      case "create_expense": return saveExpense(r, null);
      case "update_expense": return saveExpense(r, st.expenses.get(r.id(1)));
      case "delete_expense": case "undelete_expense": return deleteExpense(u, r.id(1), a.equals("delete_expense"));
      case "parse_sentence": return parseSentence(r);
      case "create_comment": return createComment(u, r);
      case "get_friend": return getFriend(u, r.id(1));
      case "create_friend": return createFriend(u, r);
      case "create_friends": return createFriends(u, r);
      case "delete_friend": return deleteFriend(u, r.id(1));
      case "resend_invite": return resendInvite(r.id(1));
      case "friends": return "block".equals(r.seg(2)) ? blockFriend(u, r.id(1)) : notFound();
      case "links": return r.seg(1).equals("add_friend") ? addFriendLink(u, r) : notFound();
      case "update_user": return r.seg(1) == null ? updateFriendUser(u, r) : updateUser(u, r);
      case "get_direct_access_admin_as_user": return adminAsUser(u, r);
      case "create_group": return createGroup(u, r);
      case "get_group": return getGroup(u, r.id(1));
      case "update_group_settings": return updateGroup(u, r, r.id(1));
      case "add_users_to_group": return addUsersToGroup(u, r);
      case "remove_user_from_group": return removeFromGroup(u, r);
      case "delete_group": case "undelete_group": return deleteGroup(u, r.id(1), a.equals("delete_group"));
      case "rotate_group_invite_link": return rotateInvite(u, Long.parseLong(r.s("id")));
      case "join_group": return joinGroup(u, r);
      case "merge_invite": return mergeInvite(u, r);
      case "convert_friend_to_currency": return convertFriend(u, Long.parseLong(r.s("friend_id")), r.s("currency_code"));
      case "convert_group_to_currency": return convertGroup(u, Long.parseLong(r.s("group_id")), r.s("currency_code"));
      case "export_friend": return exportFriend(u, r.id(1));
      case "export_group": return exportGroup(u, r.id(1));
      case "reminders": return reminders(u, r);
      case "subscriptions": return r.method.equals("GET") ? s.payments.proPage(u)
          : ok("metadata", metadata(u)); // a purchase is never confirmed here: the state stays unpaid
      case "edit_user": return accountForm(u, null);
      case "edit_notifications": return emailForm(u, "");
      case "charts": return charts(u, r);
      case "push_notifications": return ok("success", true);
      case "cards": return ok("token", s.v4.cardToken(u));
      case "prepayments": return s.payments.prepayments(u, r);
      case "identities": return s.v4.phoneIdentity(u, r);
      default: return notFound();
    }
  }
  static Res notFound() { return err(404, "base", "Not found"); }
  static Res page(String title, String body) {
    return StubServer.raw("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>" + title
        + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
  }

  // ---- JSON shapes ----
  Map<String, Object> picture(String key) {
    String url = base + "/files/" + (key == null ? "placeholder.png" : key);
    return m("small", url, "medium", url, "large", url);
  }
  Map<String, Object> person(User u) {
    return m("id", u.id, "first_name", u.first, "last_name", u.last, "email", Store.address(u), "phone", u.phone,
        "registration_status", u.status, "picture", picture(u.avatar), "default_currency", u.currency,
        "currency_code", u.currency, "country_code", u.country);
  }
  Map<String, Object> me(User u) {
    Map<String, Object> p = person(u);
    p.put("notifications_read", Store.fmt(u.notificationsRead)); p.put("force_refresh_at", Store.fmt(u.forceRefreshAt));
    p.put("pro", u.pro); p.put("is_pro", u.pro);
    return p;
  }
  static List<Object> balances(Map<String, BigDecimal> b) {
    List<Object> r = new ArrayList<>();
    b.forEach((c, v) -> { if (v.signum() != 0) r.add(m("currency_code", c, "amount", Store.str(v))); });
    return r;
  }
  Map<String, Object> friend(User viewer, User f) {
    Map<String, Object> p = person(f);
    p.put("balance", balances(st.friendBalance(viewer.id, f.id)));
    p.put("updated_at", Store.fmt(st.friends.getOrDefault(viewer.id, Map.of()).getOrDefault(f.id, st.lastTime)));
    s.payments.friend(viewer, f, p);
    return p;
  }
  List<Object> debts(List<Debt> d) {
    List<Object> r = new ArrayList<>();
    for (Debt x : d) r.add(m("from", x.from(), "to", x.to(), "amount", Store.str(x.amount()), "currency_code", x.currency()));
    return r;
  }
  Map<String, Object> group(User viewer, Group g) {
    List<Long> members = g == null ? st.nonGroupMembers(viewer.id) : g.members;
    List<Expense> list = g == null ? st.live(null, viewer.id) : st.live(g.id, null);
    Map<Long, Map<String, BigDecimal>> bal = st.memberBalances(members, list);
    List<Object> ms = new ArrayList<>();
    for (long id : g == null ? List.of(viewer.id) : members) { // the app adds group 0 to a friend's groups itself (Friendship)
      Map<String, Object> p = person(st.users.get(id));
      p.put("balance", balances(bal.get(id)));
      if (g != null && g.defaultSplit != null) p.put("default_split", g.defaultSplit);
      ms.add(p);
    }
    Map<String, Object> avatar = g != null && g.avatar != null ? picture(g.avatar) : m();
    if (g == null) {
      return m("id", 0, "name", "Non-group expenses", "simplify_by_default", false, "updated_at", Store.fmt(st.lastTime),
          "members", ms, "original_debts", debts(Store.originalDebts(list)), "simplified_debts", debts(Store.simplifiedDebts(bal)),
          "avatar", avatar, "cover_photo", m(), "tall_avatar", m(), "whiteboard_lock_version", 0);
    }
    Map<String, Object> r = m("id", g.id, "name", g.name, "group_type", g.type, "simplify_by_default", g.simplify, "updated_at", Store.fmt(g.updatedAt),
        "whiteboard", g.whiteboard, "whiteboard_lock_version", g.lockVersion, "whiteboard_updated_at", Store.fmt(g.wbUpdatedAt),
        "whiteboard_updated_by", g.wbUpdatedBy, "invite_link", "https://billshare.example/join/" + g.inviteCode,
        "members", ms, "original_debts", debts(Store.originalDebts(list)), "simplified_debts", debts(Store.simplifiedDebts(bal)),
        "avatar", avatar, "cover_photo", m(), "tall_avatar", avatar, "custom_avatar", g.avatar != null,
        "group_reminders", g.reminders, "show_root_settle_up", false);
    if (activePass(g) != null) r.put("active_pro_pass", proPass(activePass(g)));
    return r;
  }
  Map<String, Object> expense(Expense e, boolean withComments) {
    List<Object> shares = new ArrayList<>();
    for (Share sh : e.shares)
      shares.add(m("user", person(st.users.get(sh.userId)), "user_id", sh.userId, "paid_share", Store.str(sh.paid),
          "owed_share", Store.str(sh.owed), "net_balance", Store.str(sh.net())));
    String receipt = e.receipt == null ? null : base + "/files/" + e.receipt;
    Map<String, Object> r = m("id", e.id, "group_id", e.groupId, "description", e.description, "details", e.details,
        "payment", e.payment, "cost", Store.str(e.cost), "currency_code", e.currency, "date", Store.fmt(e.date),
        "created_at", Store.fmt(e.createdAt), "updated_at", Store.fmt(e.updatedAt), "deleted_at", Store.fmt(e.deletedAt),
        "created_by", person(st.users.get(e.createdBy)), "updated_by", e.updatedBy == null ? null : person(st.users.get(e.updatedBy)),
        "deleted_by", e.deletedBy == null ? null : person(st.users.get(e.deletedBy)),
        "category", m("id", e.categoryId, "name", categoryName(e.categoryId)), "receipt", m("large", receipt, "original", receipt),
        "repeat_interval", e.repeatInterval, "email_reminder_in_advance", e.emailReminder, "next_repeat", Store.fmt(e.nextRepeat),
        "comments_count", e.comments.size(), "creation_method", e.creationMethod, "transaction_method", e.transactionMethod,
        "transaction_id", e.transactionId, "transaction_status", e.transactionStatus, "users", shares);
    s.payments.expense(e, r);
    if (withComments) { List<Object> cs = new ArrayList<>(); for (Comment c : e.comments) cs.add(comment(c)); r.put("comments", cs); }
    return r;
  }
  Map<String, Object> comment(Comment c) {
    return m("id", c.id, "content", c.content, "comment_type", c.type, "relation_type", "ExpenseComment", "relation_id", c.expenseId,
        "created_at", Store.fmt(c.createdAt), "deleted_at", null, "user", person(st.users.get(c.userId)));
  }
  Map<String, Object> note(User viewer, Note n) {
    String who = n.actor == null ? "" : n.actor == viewer.id ? "You" : st.users.get(n.actor).name();
    return m("id", n.id, "type", n.type, "created_at", Store.fmt(n.createdAt), "created_by", n.actor,
        "source", m("type", n.srcType, "id", n.srcId, "url", null), "image_url", base + "/files/" + n.image,
        "image_shape", n.srcType.equals("Expense") ? "square" : "circle", "content", n.text.replace("{actor}", "<strong>" + who + "</strong>"));
  }
  static String categoryName(long id) { for (Object[] c : CATEGORIES) if (((Integer) c[0]) == id) return (String) c[1]; return null; }
  Map<String, Object> metadata(User u) {
    Map<String, Object> features = new LinkedHashMap<>(u.features);
    s.wallet.behaviours(u, features);
    s.cards.metadata(u, features);
    List<Object> passes = new ArrayList<>();
    for (ProPass p : st.proPasses.values()) if (p.owner == u.id) passes.add(proPass(p));
    Map<String, Object> md = m("features", features, "split_tests", new LinkedHashMap<>(u.splitTests), "pro_passes", passes);
    if (u.fullscreenAd != null) md.put("fullscreen_ad", u.fullscreenAd);
    return s.payments.metadata(u, md);
  }
  Map<String, Object> proPass(ProPass p) {
    Map<String, Object> rel = m("owner", m("data", m("id", "" + p.owner, "type", "user")),
        "group", p.groupId == null ? null : m("data", m("id", "" + p.groupId, "type", "group")));
    return m("type", "pro_passes", "id", p.id, "attributes", m("duration", p.duration, "redeemed_at", Store.fmt(p.redeemedAt),
        "expires_at", Store.fmt(p.expiresAt), "created_at", Store.fmt(p.createdAt)), "relationships", rel);
  }
  /** The group's redeemed Pro pass while it runs, or null. */
  ProPass activePass(Group g) {
    for (ProPass p : st.proPasses.values()) if (Objects.equals(p.groupId, g.id) && p.expiresAt > System.currentTimeMillis()) return p;
    return null;
  }

  List<Object> expensesSince(User u, String after) {
    Long t = Store.parseTime(after); List<Object> r = new ArrayList<>();
    for (Expense e : st.expenses.values()) if ((t == null || e.updatedAt >= t) && st.visible(e, u.id)) r.add(expense(e, false));
    return r;
  }
  List<Object> notifications(User u, String limit) {
    int max = limit == null || limit.equals("0") ? Integer.MAX_VALUE : Integer.parseInt(limit);
    List<Object> r = new ArrayList<>();
    for (int i = st.notes.size() - 1; i >= 0 && r.size() < max; i--) if (st.notes.get(i).to.contains(u.id)) r.add(note(u, st.notes.get(i)));
    return r;
  }
  List<Object> friendsOf(User u) {
    List<Object> r = new ArrayList<>();
    for (long f : new TreeSet<>(st.friends.getOrDefault(u.id, Map.of()).keySet())) r.add(friend(u, st.users.get(f)));
    return r;
  }
  List<Object> groupsOf(User u) {
    List<Object> r = new ArrayList<>(); r.add(group(u, null));
    for (Group g : st.groupsOf(u.id)) r.add(group(u, g));
    return r;
  }
  /** The legacy main-data object: get_main_data, and login/sign-up answers (without expenses). */
  Res mainData(User u, Req r, boolean withExpenses) {
    Map<String, Object> d = m("user", me(u), "friends", friendsOf(u), "groups", groupsOf(u), "notifications", notifications(u, null),
        "ab_tests", m(), "metadata", metadata(u), "funding_sources", s.wallet.sourcesOf(u), "funds_flows", s.wallet.flowsOf(u));
    if (withExpenses) d.put("expenses", expensesSince(u, r.s("updated_after")));
    return new Res(200, d);
  }
  Res login(User u) {
    Res res = mainData(u, null, false);
    @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) res.body;
    d.put("oauth_token", st.issueToken(u)); d.put("oauth_secret", Store.randomToken(40));
    Map<String, Object> tour = s.v4.appTour(u);
    if (tour != null) d.put("app_tour", tour);
    return res;
  }

  // ---- sign up and access ----
  Res directAccess(Req r) {
    if (r.s("perishable_token") != null) {
      Long id = st.magicLinks.remove(r.s("perishable_token"));
      return id == null ? err(401, "base", "This link has expired. Please request a new one.") : login(st.users.get(id));
    }
    String email = r.s("email"), pw = r.s("password");
    if (email == null || !email.contains("@")) return err(400, "email", "is invalid");
    if (pw == null || pw.length() < 8) return err(400, "password", "is too short (minimum is 8 characters)");
    User u = st.userByEmail(email);
    if (u != null && u.password != null) {
      return pw.equals(u.password) ? login(u) : err(401, "base", "Email has already been taken");
    }
    if (r.s("invite_code") != null && u == null) for (User x : st.users.values()) if (r.s("invite_code").equals(x.inviteCode) && x.password == null) u = x;
    if (u == null) u = st.newUser(null, null, email, "confirmed");
    s.v4.startTour(u);
    String name = r.s("name");
    if (name != null) { String[] n = name.trim().split(" ", 2); u.first = n[0]; u.last = n.length > 1 ? n[1] : null; }
    if (u.email == null || !u.email.equalsIgnoreCase(email)) u.email = email;
    u.status = "confirmed"; u.password = pw;
    if (r.s("phone") != null && r.s("phone").length() > 1) u.phone = r.s("phone");
    if (r.s("default_currency") != null) u.currency = r.s("default_currency");
    saveAvatar(u, r);
    return login(u);
  }
  Res adminAsUser(User u, Req r) {
    if (!Boolean.TRUE.equals(((Map<?, ?>) u.features.getOrDefault("admin", Map.of())).get("enabled"))) return err(403, "base", "Not allowed");
    User t = r.s("user_id") != null ? st.users.get(Long.parseLong(r.s("user_id"))) : st.userByEmail(r.s("email"));
    return t == null ? notFound() : login(t);
  }
  Res magicLink(Req r) {
    Long id = st.magicLinks.get(r.seg(1));
    return id == null ? err(404, "base", "This link has expired.") : ok("magic_link", m("email", st.users.get(id).email));
  }
  Res passwordReset(Req r) {
    Long id = st.resets.get(r.seg(1));
    if (id == null) return err(404, "base", "This password reset link has expired.");
    User u = st.users.get(id);
    if (r.method.equals("GET"))
      return ok("user", m("id", u.id, "name", u.name(), "email", u.email, "phone", u.phone, "avatar", picture(u.avatar).get("medium")));
    String pw = r.s("new_password");
    if (pw == null || pw.length() < 8) return err(400, "password", "is too short (minimum is 8 characters)");
    u.password = pw; u.status = "confirmed"; st.resets.remove(r.seg(1));
    return login(u);
  }
  void saveAvatar(User u, Req r) {
    StubServer.Upload f = r.files.get("avatar");
    if (f != null) { u.avatar = "avatar_" + u.id + "_" + st.id() + ".jpg"; st.files.put(u.avatar, f.data); }
  }
  Res updateUser(User u, Req r) {
    if (r.id(1) != u.id) return err(403, "base", "You can only edit your own account");
    saveAvatar(u, r);
    if (r.bool("remove_avatar")) u.avatar = null;
    if (r.has("phone")) u.phone = r.s("phone");
    if (r.s("notifications_read") != null) u.notificationsRead = Store.parseTime(r.s("notifications_read"));
    if (r.s("first_name") != null) u.first = r.s("first_name");
    if (r.has("last_name")) u.last = r.s("last_name");
    if (r.s("email") != null) {
      User o = st.userByEmail(r.s("email"));
      if (o != null && o != u) return err(400, "email", "has already been taken");
      u.email = r.s("email");
    }
    if (r.s("default_currency") != null) u.currency = r.s("default_currency");
    if (r.s("password") != null) u.password = r.s("password");
    return ok("user", me(u));
  }
  /** Edits a friend who has not claimed an account yet (name, email). */
  Res updateFriendUser(User u, Req r) {
    User f = st.users.get(Long.parseLong(r.s("id")));
    if (f == null || !st.areFriends(u.id, f.id)) return new Res(404, m("error", "Friend not found"));
    if (f.status.equals("confirmed")) return new Res(403, m("error", "This person manages their own account details."));
    if (r.s("name") != null) { String[] n = r.s("name").trim().split(" ", 2); f.first = n[0]; f.last = n.length > 1 ? n[1] : null; }
    if (r.s("email") != null) { f.email = r.s("email"); f.status = "invited"; }
    st.friends.get(u.id).put(f.id, st.now());
    return ok("user", person(f));
  }

  /** The account page's form: posted by the web view without the app's signature, so it carries its own token. */
  final Map<String, Long> accountForms = new HashMap<>();
  Res accountForm(User u, String problem) {
    String token = Store.randomToken(16); accountForms.put(token, u.id);
    StringBuilder b = new StringBuilder(problem == null ? "" : "<strong>" + esc(problem) + "</strong></p><p>");
    b.append("<form method=\"post\" action=\"/api/v3.0/edit_user/").append(u.id).append("\">")
        .append("<input type=\"hidden\" name=\"form_token\" value=\"").append(token).append("\">");
    for (String[] f : new String[][] {{"first_name", "First name", u.first}, {"last_name", "Last name", u.last}, {"email", "Email", u.email}})
      b.append("<label>").append(f[1]).append(" <input name=\"").append(f[0]).append("\" value=\"").append(esc(f[2])).append("\"></label><br>");
    return page("Account", b.append("<input type=\"submit\" value=\"Save\"></form>").toString());
  }
  Res saveAccountForm(Req r) {
    Long uid = accountForms.remove(r.s("form_token"));
    User u = uid == null ? null : st.users.get(uid);
    if (u == null) return page("Account", "This page has expired. Close it and open it again.");
    Res res = updateUser(u, r);
    if (res.status == 200) return page("Account", "Saved: " + esc(u.name()) + " &lt;" + esc(u.email) + "&gt;");
    Object why = ((Map<?, ?>) res.body).get("errors");
    return accountForm(u, why instanceof Map<?, ?> e && !e.isEmpty() ? e.keySet().iterator().next() + " " + ((List<?>) e.values().iterator().next()).get(0) : "Not saved");
  }
  /** What a person is emailed about: the kinds the app's notification channels name, each on until he turns it off. */
  static final String[][] EMAIL_KINDS = {{"added_to_group", "Added to group"}, {"removed_from_group", "Removed from group"},
      {"group_updated_deleted", "Group updated or deleted"}, {"added_as_friend", "Added as friend"}, {"friend_updated_deleted", "Friend updated or deleted"},
      {"expense_added", "Expense added"}, {"expense_updated_deleted", "Expense updated or deleted"}, {"comment_added", "Comment added"}};
  /** The email settings page: a plain form of checkboxes, posted like the account page's with its own token. */
  Res emailForm(User u, String said) {
    String token = Store.randomToken(16); accountForms.put(token, u.id);
    StringBuilder b = new StringBuilder(said).append("Email me when:</p><form method=\"post\" action=\"/api/v3.0/edit_notifications/").append(u.id).append("\">")
        .append("<input type=\"hidden\" name=\"form_token\" value=\"").append(token).append("\">");
    for (String[] k : EMAIL_KINDS) b.append("<label><input type=\"checkbox\" name=\"").append(k[0]).append("\" value=\"1\"")
        .append(u.emailsOff.contains(k[0]) ? "" : " checked").append("> ").append(k[1]).append("</label><br>");
    return page("Email settings", b.append("<input type=\"submit\" value=\"Save\"></form><p>").toString());
  }
  Res saveEmailForm(Req r) {
    Long uid = accountForms.remove(r.s("form_token"));
    User u = uid == null ? null : st.users.get(uid);
    if (u == null) return page("Email settings", "This page has expired. Close it and open it again.");
    for (String[] k : EMAIL_KINDS) if (r.has(k[0])) u.emailsOff.remove(k[0]); else u.emailsOff.add(k[0]);
    return emailForm(u, "Saved.</p><p>");
  }
  static String esc(String x) { return x == null ? "" : x.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }

  // ---- categories and currencies ----
  Res currencies() {
    List<Object> r = new ArrayList<>();
    for (String[] c : CURRENCIES) r.add(m("currency_code", c[0], "unit", c[1]));
    return ok("currencies", r);
  }
  Map<String, Object> category(Object[] c) {
    String icon = base + "/files/category_" + c[0] + ".png";
    Map<String, Object> size = m("small", icon, "large", icon, "xlarge", icon);
    return m("id", c[0], "name", c[1], "icon", icon, "icon_types", m("slim", size, "square", size, "transparent", size),
        "colors", m("light", "#1CC29F", "dark", "#0B8F72"));
  }
  Res categories() {
    List<Object> r = new ArrayList<>();
    for (Object[] top : CATEGORIES) {
      if ((Integer) top[2] != 0) continue;
      Map<String, Object> c = category(top); List<Object> subs = new ArrayList<>();
      for (Object[] sub : CATEGORIES) if (sub[2].equals(top[0])) subs.add(category(sub));
      c.put("subcategories", subs); r.add(c);
    }
    return ok("categories", r);
  }

  // ---- expenses ----
  Res getExpense(User u, long id) {
    Expense e = st.expenses.get(id);
    if (e == null || !st.visible(e, u.id)) return notFound();
    Res res = ok("expense", expense(e, true));
    @SuppressWarnings("unchecked") Map<String, Object> body = (Map<String, Object>) res.body;
    s.payments.bundleDetails(e, body);
    return res;
  }
  Res saveExpense(Req r, Expense old) {
    User u = r.user;
    if (old == null && r.s("guid") != null && st.guids.containsKey(r.s("guid")))
      return new Res(409, m("expenses", List.of(expense(st.expenses.get(st.guids.get(r.s("guid"))), false)), "errors", m()));
    if (old != null && !st.visible(old, u.id)) return notFound();
    BigDecimal cost = r.has("cost") ? Store.money(r.s("cost")) : old == null ? null : old.cost;
    boolean payment = r.has("payment") ? r.bool("payment") : old != null && old.payment;
    String desc = r.has("description") ? r.s("description") : old == null ? null : old.description;
    String cur = r.s("currency_code") != null ? r.s("currency_code") : old == null ? u.currency : old.currency;
    Long gid = r.has("group_id") ? (r.s("group_id") == null || r.s("group_id").equals("0") ? null : Long.valueOf(r.s("group_id")))
        : old == null ? null : old.groupId;
    if (cost == null || cost.signum() <= 0) return err(400, "cost", "must be greater than 0");
    if ((desc == null || desc.isBlank()) && !payment) return err(400, "description", "can't be blank");
    if (rate(cur) == null) return err(400, "currency_code", "is not a supported currency");
    Group g = gid == null ? null : st.groups.get(gid);
    if (gid != null && (g == null || g.deleted || !st.member(g, u.id))) return err(404, "group_id", "is not a group you belong to");
    List<Map<String, String>> entries = r.list("users");
    if (old == null && entries.isEmpty()) return err(400, "base", "An expense needs at least one person");
    if (!entries.isEmpty()) {
      BigDecimal paid = Store.ZERO, owed = Store.ZERO;
      for (Map<String, String> x : entries) {
        String uid = x.get("user_id");
        if (uid != null && !uid.isEmpty() && !st.users.containsKey(Long.parseLong(uid))) return err(400, "base", "Unknown person " + uid);
        if ((uid == null || uid.isEmpty()) && blank(x.get("email")) && blank(x.get("first_name"))) return err(400, "base", "Each person needs a name or email");
        paid = paid.add(nz(Store.money(x.get("paid_share")))); owed = owed.add(nz(Store.money(x.get("owed_share"))));
      }
      if (paid.compareTo(cost) != 0) return err(400, "base", "The total of everyone's paid shares (" + Store.str(paid) + ") is different than the total cost (" + Store.str(cost) + ")");
      if (owed.compareTo(cost) != 0) return err(400, "base", "The total of everyone's owed shares (" + Store.str(owed) + ") is different than the total cost (" + Store.str(cost) + ")");
    } else if (cost.compareTo(old.cost) != 0) return err(400, "base", "Changing the cost needs the new shares");
    Expense e = old == null ? new Expense() : old;
    long now = st.now();
    if (old == null) { e.id = st.id(); e.createdBy = u.id; e.createdAt = now; e.guid = r.s("guid"); e.date = now; }
    else e.updatedBy = u.id;
    e.cost = cost; e.payment = payment; e.description = desc; e.currency = cur; e.groupId = gid; e.updatedAt = now;
    if (r.has("details")) e.details = r.s("details");
    if (r.s("date") != null) e.date = Store.parseTime(r.s("date"));
    if (r.s("category_id") != null) e.categoryId = Long.parseLong(r.s("category_id"));
    if (r.s("repeat_interval") != null) e.repeatInterval = r.s("repeat_interval");
    if (r.has("email_reminder_in_advance")) e.emailReminder = r.s("email_reminder_in_advance") == null ? null : Long.valueOf(r.s("email_reminder_in_advance"));
    if (r.s("creation_method") != null) e.creationMethod = r.s("creation_method"); else if (old == null && payment) e.creationMethod = "payment";
    if (r.s("transaction_method") != null) e.transactionMethod = r.s("transaction_method");
    if (r.has("transaction_id")) e.transactionId = r.s("transaction_id");
    StubServer.Upload f = r.files.get("receipt");
    if (f != null) { e.receipt = "receipt_" + e.id + "_" + st.id() + (f.fileName != null && f.fileName.endsWith(".pdf") ? ".pdf" : ".jpg"); st.files.put(e.receipt, f.data); }
    else if (r.has("receipt") && r.s("receipt") == null) e.receipt = null;
    if (!entries.isEmpty()) {
      List<Share> shares = new ArrayList<>();
      for (Map<String, String> x : entries) {
        Share sh = new Share(); sh.userId = st.resolve(x).id; sh.paid = nz(Store.money(x.get("paid_share"))); sh.owed = nz(Store.money(x.get("owed_share")));
        Share same = null; for (Share o : shares) if (o.userId == sh.userId) same = o;
        if (same != null) { same.paid = same.paid.add(sh.paid); same.owed = same.owed.add(sh.owed); } else shares.add(sh);
      }
      e.shares = shares;
    }
    e.nextRepeat = nextRepeat(e);
    if (old == null) { st.expenses.put(e.id, e); if (e.guid != null) st.guids.put(e.guid, e.id); }
    for (Share a : e.shares) {
      if (g != null && !g.members.contains(a.userId)) { g.members.add(a.userId); g.updatedAt = now; }
      for (Share b : e.shares) st.befriend(a.userId, b.userId);
    }
    if (old == null && payment && r.bool("settle_all")) s.payments.settleAll(u, e);
    st.notify(old == null ? 0 : 1, u.id, st.audience(e), "Expense", e.id,
        "{actor} " + (old == null ? "added" : "updated") + " \"" + label(e) + "\".", "category_" + e.categoryId + ".png");
    return ok("expenses", List.of(expense(e, false)));
  }
  static boolean blank(String s) { return s == null || s.isBlank(); }
  static BigDecimal nz(BigDecimal b) { return b == null ? Store.ZERO : b; }
  String label(Expense e) { return e.payment ? "payment of " + Store.str(e.cost) + " " + e.currency : e.description; }
  static Long nextRepeat(Expense e) {
    java.time.ZonedDateTime d = java.time.Instant.ofEpochMilli(e.date).atZone(java.time.ZoneOffset.UTC);
    switch (e.repeatInterval == null ? "never" : e.repeatInterval) {
      case "weekly": return d.plusWeeks(1).toInstant().toEpochMilli();
      case "fortnightly": return d.plusWeeks(2).toInstant().toEpochMilli();
      case "monthly": return d.plusMonths(1).toInstant().toEpochMilli();
      case "yearly": return d.plusYears(1).toInstant().toEpochMilli();
      default: return null;
    }
  }
  Res deleteExpense(User u, long id, boolean delete) {
    Expense e = st.expenses.get(id);
    if (e == null || !st.visible(e, u.id)) return notFound();
    if (delete == (e.deletedAt != null)) return err(400, "base", delete ? "This expense was already deleted" : "This expense is not deleted");
    long now = st.now();
    for (long id2 : s.payments.bundled(e.id)) { // a settle-all payment goes (and comes back) with its whole bundle
      Expense x = st.expenses.get(id2);
      x.deletedAt = delete ? now : null; x.deletedBy = delete ? u.id : null; x.updatedAt = now; x.updatedBy = u.id;
    }
    st.notify(delete ? 2 : 13, u.id, st.audience(e), "Expense", e.id, "{actor} " + (delete ? "deleted" : "restored") + " \"" + label(e) + "\".",
        "category_" + e.categoryId + ".png");
    return ok("success", true);
  }
  /** Quick add from text such as "dinner 30": an equal split with the friend or the group's members. */
  @SuppressWarnings("unchecked")
  Res parseSentence(Req r) {
    User u = r.user; String in = r.s("input") == null ? "" : r.s("input").trim();
    java.util.regex.Matcher mt = java.util.regex.Pattern.compile("(\\d+(?:[.,]\\d{1,2})?)").matcher(in);
    String num = null; int at = -1;
    while (mt.find()) { num = mt.group(1); at = mt.start(); }
    if (num == null) return ok("valid", false, "errors", m("base", List.of("Include an amount, e.g. \"dinner 30\"")));
    String desc = (in.substring(0, at) + in.substring(at + num.length())).replaceAll("[$€£]", "").replaceAll("\\s+", " ").trim();
    BigDecimal cost = new BigDecimal(num.replace(',', '.')).setScale(2, RoundingMode.HALF_UP);
    List<Long> people = new ArrayList<>(); people.add(u.id);
    Req save = new Req(); save.method = "POST"; save.user = u; save.base = r.base;
    if (r.s("group_id") != null) {
      Group g = st.groups.get(Long.parseLong(r.s("group_id")));
      if (g == null || !st.member(g, u.id)) return notFound();
      people = new ArrayList<>(g.members); save.p.put("group_id", r.s("group_id"));
    } else if (r.s("friend_id") != null) people.add(Long.parseLong(r.s("friend_id")));
    BigDecimal each = cost.divide(BigDecimal.valueOf(people.size()), 2, RoundingMode.DOWN), rest = cost.subtract(each.multiply(BigDecimal.valueOf(people.size())));
    for (int i = 0; i < people.size(); i++) {
      save.p.put("users__" + i + "__user_id", "" + people.get(i));
      save.p.put("users__" + i + "__paid_share", people.get(i) == u.id ? Store.str(cost) : "0.00");
      save.p.put("users__" + i + "__owed_share", Store.str(i == 0 ? each.add(rest) : each));
    }
    save.p.put("cost", Store.str(cost)); save.p.put("description", desc.isEmpty() ? in : desc);
    if (!r.has("autosave") || r.bool("autosave")) {
      Res res = saveExpense(save, null);
      if (res.status != 200) { ((Map<String, Object>) res.body).put("valid", false); return res; }
      return ok("valid", true, "expense", ((List<?>) ((Map<?, ?>) res.body).get("expenses")).get(0));
    }
    return ok("valid", true);
  }
  Res createComment(User u, Req r) {
    Expense e = st.expenses.get(Long.parseLong(r.s("expense_id")));
    if (e == null || !st.visible(e, u.id)) return notFound();
    if (blank(r.s("content"))) return err(400, "content", "can't be blank");
    Comment c = new Comment(); c.id = st.id(); c.expenseId = e.id; c.userId = u.id; c.createdAt = st.now(); c.content = r.s("content"); c.type = "User";
    e.comments.add(c); e.updatedAt = st.now();
    st.notify(3, u.id, st.audience(e), "Expense", e.id, "{actor} commented on \"" + label(e) + "\".", "category_" + e.categoryId + ".png");
    return ok("comment", comment(c));
  }

  // ---- friends ----
  Res getFriend(User u, long id) {
    User f = st.users.get(id);
    return f == null || !st.areFriends(u.id, id) ? notFound() : ok("friend", friend(u, f));
  }
  User addFriend(User u, Map<String, String> x) {
    User f = st.resolve(x);
    if (f == null || f.id == u.id) return null;
    u.blocked.remove(f.id);
    if (!st.areFriends(u.id, f.id)) {
      st.befriend(u.id, f.id);
      st.notify(8, u.id, List.of(u.id, f.id), "Friendship", u.id, "{actor} added " + f.name() + " as a friend.", "placeholder.png");
    }
    return f;
  }
  Res createFriend(User u, Req r) {
    String email = r.s("user_email"), first = r.s("user_first_name");
    Map<String, Object> errors = null;
    if (email != null && !email.contains("@") && !email.matches("[+\\d ()-]{5,}")) errors = m("email", List.of("is invalid"));
    else if (email == null && first == null) errors = m("base", List.of("Please enter a name or email address"));
    else if (email != null && email.equalsIgnoreCase(u.email)) errors = m("base", List.of("You can't add yourself as a friend"));
    if (errors != null) return new Res(400, m("friend", m("errors", errors, "balance", List.of()), "errors", errors));
    User f = addFriend(u, m2("email", email, "first_name", first, "last_name", r.s("user_last_name")));
    return ok("friend", friend(u, f));
  }
  static Map<String, String> m2(String... kv) { Map<String, String> r = new HashMap<>(); for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]); return r; }
  Res createFriends(User u, Req r) {
    List<Object> out = new ArrayList<>();
    for (Map<String, String> x : r.list("users")) { User f = addFriend(u, x); if (f != null) out.add(friend(u, f)); }
    return ok("users", out);
  }
  Res deleteFriend(User u, long id) {
    if (!st.areFriends(u.id, id)) return new Res(404, m("success", false, "error", "Friend not found"));
    if (!st.friendBalance(u.id, id).isEmpty()) return new Res(400, m("success", false, "error", "You can't remove a friend while you have a non-zero balance with them."));
    st.unfriend(u.id, id);
    st.notify(9, u.id, List.of(u.id, id), "Friendship", u.id, "{actor} removed " + st.users.get(id).name() + " as a friend.", "placeholder.png");
    return ok("success", true);
  }
  Res resendInvite(long id) {
    User f = st.users.get(id);
    if (f == null || !"invited".equals(f.status)) return new Res(400, m("success", false, "error", "This person has already joined."));
    return ok("success", true);
  }
  Res blockFriend(User u, long id) {
    if (!st.users.containsKey(id) || id == u.id) return notFound();
    st.unfriend(u.id, id); u.blocked.add(id);
    return ok("metadata", metadata(u));
  }
  Res addFriendLink(User u, Req r) {
    if (r.seg(2) == null) { u.addFriendToken = Store.randomToken(12); return ok("link", m("url", "https://billshare.example/l/add_friend/" + u.addFriendToken)); }
    User owner = null;
    for (User x : st.users.values()) if (r.seg(2).equals(x.addFriendToken)) owner = x;
    if (owner == null) return notFound();
    if (r.method.equals("GET")) return ok("user", person(owner), "already_friends", st.areFriends(u.id, owner.id));
    if (owner.id == u.id) return err(400, "base", "You can't add yourself as a friend");
    addFriend(u, m2("user_id", "" + owner.id));
    return ok("friend", friend(u, owner));
  }
  /** A user's add-friend link as a picture (the link + ".png"): the link's QR code. */
  Res addFriendLinkImage(Req r) {
    String token = r.path.substring("l/add_friend/".length(), r.path.length() - ".png".length());
    for (User x : st.users.values()) if (token.equals(x.addFriendToken)) return StubServer.qr("https://billshare.example/l/add_friend/" + token);
    return notFound();
  }
  /** A group's invite link as a picture (the link + "/qr"): the link's QR code. */
  Res groupInviteImage(Req r) { Group g = groupByCode(r.seg(1)); return g == null ? notFound() : StubServer.qr("https://billshare.example/join/" + g.inviteCode); }
  Res reminders(User u, Req r) {
    if (r.seg(1) != null) return ok("url", "https://billshare.example/r/" + Store.randomToken(10));
    List<Map<String, String>> to = r.list("to");
    if (to.isEmpty()) return err(400, "base", "Choose someone to remind");
    for (Map<String, String> x : to) if (!st.users.containsKey(Long.parseLong(x.get("")))) return err(400, "base", "Unknown person");
    return ok("success", true);
  }

  // ---- groups ----
  Group visibleGroup(User u, long id) { Group g = st.groups.get(id); return g != null && st.member(g, u.id) ? g : null; }
  Res getGroup(User u, long id) {
    if (id == 0) return ok("group", group(u, null));
    Group g = visibleGroup(u, id);
    return g == null || g.deleted ? notFound() : ok("group", group(u, g));
  }
  void applySettings(Group g, Req r) {
    if (r.s("name") != null) g.name = r.s("name");
    if (r.s("group_type") != null) g.type = r.s("group_type");
    if (r.s("simplify_by_default") != null) g.simplify = r.bool("simplify_by_default");
    if (r.has("default_split")) g.defaultSplit = r.s("default_split") == null ? null : StubServer.GSON.fromJson(JsonParser.parseString(r.s("default_split")), Object.class);
    if (r.has("whiteboard")) g.whiteboard = r.s("whiteboard") == null ? "" : r.s("whiteboard");
    r.p.forEach((k, v) -> { if (k.startsWith("group_reminders__")) put(g.reminders, k.substring(17).split("__"), v); });
    if (r.bool("remove_avatar")) g.avatar = null;
    if (r.s("gallery_image_id") != null) g.avatar = "gallery_" + r.s("gallery_image_id") + ".png";
    StubServer.Upload f = r.files.get("avatar");
    if (f != null) { g.avatar = "group_" + g.id + "_" + st.id() + ".jpg"; st.files.put(g.avatar, f.data); }
    g.updatedAt = st.now();
  }
  @SuppressWarnings("unchecked")
  static void put(Map<String, Object> map, String[] keys, String v) {
    for (int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
    // The form posts every setting as text: unset is null, booleans and whole numbers are kept as such (amounts stay text).
    boolean amount = keys.length > 1 && keys[keys.length - 2].equals("thresholds");
    map.put(keys[keys.length - 1], amount ? v : v.isEmpty() ? null : v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v)
        : v.matches("-?\\d{1,18}") ? (Object) Long.valueOf(v) : v);
  }
  Res createGroup(User u, Req r) {
    if (blank(r.s("name"))) {
      Map<String, Object> e = m("name", List.of("can't be blank"));
      return new Res(400, m("group", m("errors", e, "simplify_by_default", false, "members", List.of()), "errors", e));
    }
    Group g = new Group(); g.id = st.id(); g.createdBy = u.id; g.members.add(u.id);
    g.inviteCode = r.s("invite_code") != null ? r.s("invite_code") : Store.randomToken(11);
    st.groups.put(g.id, g); applySettings(g, r);
    for (Map<String, String> x : r.list("users")) { User m = st.resolve(x); if (!g.members.contains(m.id)) g.members.add(m.id); }
    joinFriends(g);
    st.notify(4, u.id, g.members, "Group", g.id, "{actor} created the group \"" + g.name + "\".", "placeholder.png");
    return ok("group", group(u, g));
  }
  void joinFriends(Group g) { for (long a : g.members) for (long b : g.members) st.befriend(a, b); }
  Res updateGroup(User u, Req r, long id) {
    Group g = visibleGroup(u, id);
    if (g == null || g.deleted) return notFound();
    if (r.has("name") && blank(r.s("name"))) return err(400, "name", "can't be blank");
    applySettings(g, r);
    st.notify(7, u.id, g.members, "Group", g.id, "{actor} updated the settings of \"" + g.name + "\".", "placeholder.png");
    return ok("group", group(u, g));
  }
  Res addUsersToGroup(User u, Req r) {
    Group g = visibleGroup(u, Long.parseLong(r.s("group_id")));
    if (g == null || g.deleted) return notFound();
    List<Object> out = new ArrayList<>(); List<Long> added = new ArrayList<>();
    for (Map<String, String> x : r.list("users")) {
      User m = st.resolve(x); out.add(person(m));
      if (!g.members.contains(m.id)) { g.members.add(m.id); added.add(m.id); }
    }
    joinFriends(g); g.updatedAt = st.now();
    for (long id : added) st.notify(4, u.id, g.members, "Group", g.id, "{actor} added " + st.users.get(id).name() + " to \"" + g.name + "\".", "placeholder.png");
    return ok("users", out);
  }
  Res removeFromGroup(User u, Req r) {
    Group g = visibleGroup(u, Long.parseLong(r.s("group_id")));
    if (g == null || g.deleted) return notFound();
    User m = r.s("user_id") != null ? st.users.get(Long.parseLong(r.s("user_id"))) : st.userByEmail(r.s("email"));
    if (m == null || !g.members.contains(m.id)) return new Res(404, m("success", false, "errors", m("base", List.of("This person is not in the group"))));
    if (st.hasBalance(g, m.id))
      return new Res(400, m("success", false, "errors", m("base", List.of(m.name() + " can't be removed while they have a non-zero balance in this group."))));
    Set<Long> told = new HashSet<>(g.members);
    g.members.remove(m.id); g.updatedAt = st.now();
    st.notify(5, u.id, told, "Group", g.id, "{actor} removed " + (m.id == u.id ? "themselves" : m.name()) + " from \"" + g.name + "\".", "placeholder.png");
    return ok("success", true);
  }
  Res deleteGroup(User u, long id, boolean delete) {
    Group g = visibleGroup(u, id);
    if (g == null || g.deleted == delete) return new Res(404, m("success", false, "errors", m("base", List.of("Group not found"))));
    long now = st.now();
    if (delete) {
      g.deletedWithGroup.clear();
      for (Expense e : st.live(g.id, null)) { e.deletedAt = now; e.deletedBy = u.id; e.updatedAt = now; g.deletedWithGroup.add(e.id); }
    } else for (long eid : g.deletedWithGroup) { Expense e = st.expenses.get(eid); e.deletedAt = null; e.deletedBy = null; e.updatedAt = now; }
    g.deleted = delete; g.updatedAt = now;
    st.notify(delete ? 6 : 12, u.id, g.members, "Group", g.id, "{actor} " + (delete ? "deleted" : "restored") + " the group \"" + g.name + "\".", "placeholder.png");
    return ok("success", true);
  }
  Res rotateInvite(User u, long id) {
    Group g = visibleGroup(u, id);
    if (g == null || g.deleted) return notFound();
    g.inviteCode = Store.randomToken(11); g.updatedAt = st.now();
    return ok("group", group(u, g));
  }
  Group groupByCode(String code) { for (Group g : st.groups.values()) if (!g.deleted && g.inviteCode.equals(code)) return g; return null; }
  Res groupInviteInfo(Req r) {
    Group g = groupByCode(r.s("invite_code"));
    if (g == null) return err(404, "base", "This invite link is no longer valid.");
    List<Object> us = new ArrayList<>();
    for (long id : g.members) { // only a member who has not claimed an account yet carries his invite code
      User x = st.users.get(id); String code = x.password == null ? x.inviteCode : null;
      us.add(m("id", id, "name", x.name(), "email", x.email, "phone", x.phone, "picture", picture(x.avatar), "invite_code", code, "code", code, "group", group(r.user, g)));
    }
    User c = st.users.get(g.createdBy);
    Map<String, Object> who = m("name", c.name(), "avatar", picture(c.avatar).get("medium"));
    return ok("group_invite", m("id", g.id, "name", g.name, "avatar", base + "/files/" + (g.avatar == null ? "placeholder.png" : g.avatar),
        "current_user_already_belongs_to_group", r.user != null && g.members.contains(r.user.id), "code", g.inviteCode,
        "users", us, "creator", who, "inviter", who));
  }
  Res joinGroup(User u, Req r) {
    Group g = groupByCode(r.s("invite_code"));
    if (g == null) return err(404, "base", "This invite link is no longer valid.");
    if (!g.members.contains(u.id)) {
      g.members.add(u.id); joinFriends(g); g.updatedAt = st.now();
      st.notify(4, u.id, g.members, "Group", g.id, "{actor} joined \"" + g.name + "\".", "placeholder.png");
    }
    return ok("group", group(u, g));
  }
  User userByInvite(String code) { for (User x : st.users.values()) if (code != null && code.equals(x.inviteCode)) return x; return null; }
  Res inviteInfo(Req r) {
    User x = userByInvite(r.s("invite_code"));
    if (x == null) return err(404, "base", "This invite is no longer valid.");
    return ok("invite", m("code", x.inviteCode, "name", x.name(), "email", x.email, "phone", x.phone, "picture", picture(x.avatar),
        "group", null, "redirect_uri", null));
  }
  /** Moves an invited placeholder's shares, memberships and friendships into the logged-in account. */
  Res mergeInvite(User u, Req r) {
    User x = userByInvite(r.s("invite_code"));
    if (x == null || x.id == u.id) return err(404, "base", "This invite is no longer valid.");
    if (x.password != null) return err(400, "base", "This invite belongs to another account.");
    long now = st.now();
    for (Expense e : st.expenses.values()) {
      Share sx = e.share(x.id); if (sx == null) continue;
      Share su = e.share(u.id);
      if (su != null) { su.paid = su.paid.add(sx.paid); su.owed = su.owed.add(sx.owed); e.shares.remove(sx); } else sx.userId = u.id;
      e.updatedAt = now;
    }
    for (Group g : st.groups.values()) if (g.members.remove(x.id) && !g.members.contains(u.id)) { g.members.add(u.id); g.updatedAt = now; }
    for (long f : new ArrayList<>(st.friends.getOrDefault(x.id, Map.of()).keySet())) { st.unfriend(x.id, f); st.befriend(u.id, f); }
    st.users.remove(x.id);
    Group g = r.s("group_invite_code") == null ? null : groupByCode(r.s("group_invite_code"));
    if (g != null && !g.members.contains(u.id)) { g.members.add(u.id); joinFriends(g); }
    return ok("success", true);
  }

  // ---- currency conversion ----
  /** Adds two expenses per foreign currency: one cancelling the balances, one restating them in the target currency. */
  void convert(User u, Long gid, Map<Long, Map<String, BigDecimal>> bal, String target, String why) {
    Set<String> curs = new TreeSet<>(); bal.values().forEach(b -> curs.addAll(b.keySet())); curs.remove(target);
    for (String c : curs) {
      Map<Long, BigDecimal> from = new TreeMap<>(), to = new TreeMap<>();
      bal.forEach((id, b) -> { BigDecimal v = b.getOrDefault(c, Store.ZERO); if (v.signum() != 0) from.put(id, v.negate()); });
      if (from.isEmpty()) continue;
      BigDecimal f = rate(target).divide(rate(c), 10, RoundingMode.HALF_UP), sum = Store.ZERO; long biggest = 0;
      for (var en : from.entrySet()) {
        BigDecimal v = en.getValue().negate().multiply(f).setScale(2, RoundingMode.HALF_UP); to.put(en.getKey(), v); sum = sum.add(v);
        if (biggest == 0 || v.abs().compareTo(to.get(biggest).abs()) > 0) biggest = en.getKey();
      }
      to.put(biggest, to.get(biggest).subtract(sum));
      addAdjustment(u, gid, c, from, why); addAdjustment(u, gid, target, to, why);
    }
  }
  void addAdjustment(User u, Long gid, String cur, Map<Long, BigDecimal> nets, String why) {
    Expense e = new Expense(); e.id = st.id(); e.createdBy = u.id; e.createdAt = e.updatedAt = e.date = st.now(); e.groupId = gid;
    e.currency = cur; e.description = why; e.creationMethod = "conversion"; e.cost = Store.ZERO;
    nets.forEach((id, v) -> {
      Share s = new Share(); s.userId = id; s.paid = v.signum() > 0 ? v : Store.ZERO; s.owed = v.signum() < 0 ? v.negate() : Store.ZERO;
      e.shares.add(s); e.cost = e.cost.add(s.paid);
    });
    if (e.cost.signum() > 0) st.expenses.put(e.id, e);
  }
  Res convertFriend(User u, long fid, String target) {
    if (!st.areFriends(u.id, fid)) return err(404, "base", "Friend not found");
    if (rate(target) == null) return err(400, "currency_code", "is not a supported currency");
    // friendBalance is "+ = the friend owes", which is the viewer's net; the friend's net is its negation.
    Map<String, BigDecimal> b = st.friendBalance(u.id, fid), mine = new TreeMap<>();
    b.forEach((c, v) -> mine.put(c, v.negate()));
    Map<Long, Map<String, BigDecimal>> nets = new TreeMap<>(); nets.put(u.id, b); nets.put(fid, mine);
    convert(u, null, nets, target, "Currency conversion to " + target);
    st.notify(15, u.id, List.of(u.id, fid), "Friendship", u.id, "{actor} converted all balances with " + st.users.get(fid).name() + " to " + target + ".", "placeholder.png");
    return ok("success", true);
  }
  Res convertGroup(User u, long gid, String target) {
    Group g = visibleGroup(u, gid);
    if (g == null || g.deleted) return notFound();
    if (rate(target) == null) return err(400, "currency_code", "is not a supported currency");
    convert(u, g.id, st.memberBalances(g.members, st.live(g.id, null)), target, "Currency conversion to " + target);
    g.updatedAt = st.now();
    st.notify(14, u.id, g.members, "Group", g.id, "{actor} converted all balances in \"" + g.name + "\" to " + target + ".", "placeholder.png");
    return ok("success", true);
  }

  // ---- charts ----
  /** The charts page for a group or a friendship (else all the person's expenses): spending totals by category and by month. */
  Res charts(User u, Req r) {
    List<Expense> list = new ArrayList<>(); String title = "All expenses";
    if (r.s("group_id") != null) {
      long gid = Long.parseLong(r.s("group_id")); Group g = gid == 0 ? null : visibleGroup(u, gid);
      if (gid != 0 && (g == null || g.deleted)) return notFound();
      list = gid == 0 ? st.live(null, u.id) : st.live(gid, null); title = g == null ? "Non-group expenses" : g.name;
    } else if (r.s("friend_id") != null) {
      User f = st.users.get(Long.parseLong(r.s("friend_id")));
      if (f == null || !st.areFriends(u.id, f.id)) return notFound();
      for (Expense e : st.expenses.values()) if (e.deletedAt == null && e.share(u.id) != null && e.share(f.id) != null) list.add(e);
      title = "You and " + f.name();
    } else for (Expense e : st.expenses.values()) if (e.deletedAt == null && st.visible(e, u.id)) list.add(e);
    Map<String, BigDecimal> byCategory = new TreeMap<>(), byMonth = new TreeMap<>();
    for (Expense e : list) {
      if (e.payment || "debt_consolidation".equals(e.creationMethod) || "conversion".equals(e.creationMethod)) continue;
      byCategory.merge(categoryName(e.categoryId) + " (" + e.currency + ")", e.cost, BigDecimal::add);
      byMonth.merge(Store.fmt(e.date).substring(0, 7) + " (" + e.currency + ")", e.cost, BigDecimal::add);
    }
    StringBuilder b = new StringBuilder();
    for (var t : List.of(Map.entry("By category", byCategory), Map.entry("By month", byMonth))) {
      b.append("<b>").append(t.getKey()).append("</b><br>").append(t.getValue().isEmpty() ? "No expenses yet<br>" : "");
      t.getValue().forEach((k, v) -> b.append(k).append(": ").append(Store.str(v)).append("<br>"));
    }
    return page("Charts: " + title.replace("&", "&amp;").replace("<", "&lt;"), b.toString());
  }

  // ---- exports ----
  static String csv(Object... cells) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < cells.length; i++) { Object c = cells[i]; if (i > 0) b.append(','); String v = c == null ? "" : c.toString(); b.append(v.matches(".*[,\"\n].*") ? "\"" + v.replace("\"", "\"\"") + "\"" : v); }
    return b.append('\n').toString();
  }
  Res export(List<Expense> list, List<Long> people, Map<Long, Map<String, BigDecimal>> totals) {
    List<Object> head = new ArrayList<>(List.of("Date", "Description", "Category", "Cost", "Currency"));
    for (long id : people) head.add(st.users.get(id).name());
    StringBuilder out = new StringBuilder(csv(head.toArray()));
    list.sort(Comparator.comparingLong(e -> e.date));
    for (Expense e : list) {
      List<Object> row = new ArrayList<>(List.of(Store.fmt(e.date).substring(0, 10), e.payment ? "Payment" : e.description, e.payment ? "Payment" : categoryName(e.categoryId), Store.str(e.cost), e.currency));
      for (long id : people) { Share s = e.share(id); row.add(s == null ? "0.00" : Store.str(s.net())); }
      out.append(csv(row.toArray()));
    }
    Map<Long, Map<String, BigDecimal>> bal = totals != null ? totals : st.memberBalances(people, list);
    Set<String> curs = new TreeSet<>(); for (Expense e : list) curs.add(e.currency);
    for (String c : curs) {
      List<Object> row = new ArrayList<>(List.of("", "Total balance", "", "", c));
      for (long id : people) row.add(Store.str(bal.get(id).getOrDefault(c, Store.ZERO)));
      out.append(csv(row.toArray()));
    }
    return StubServer.raw("text/csv; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
  }
  Res exportFriend(User u, long fid) {
    if (!st.users.containsKey(fid)) return notFound();
    List<Expense> list = new ArrayList<>();
    for (Expense e : st.expenses.values()) if (e.deletedAt == null && e.share(u.id) != null && e.share(fid) != null) list.add(e);
    // The totals are what each owes the other across groups, as the friend balance shows.
    Map<String, BigDecimal> b = st.friendBalance(u.id, fid), neg = new TreeMap<>();
    b.forEach((c, v) -> neg.put(c, v.negate()));
    return export(list, List.of(u.id, fid), Map.of(u.id, b, fid, neg));
  }
  Res exportGroup(User u, long gid) {
    if (gid == 0) return export(st.live(null, u.id), st.nonGroupMembers(u.id), null);
    Group g = visibleGroup(u, gid);
    return g == null ? notFound() : export(st.live(g.id, null), g.members, null);
  }
}
