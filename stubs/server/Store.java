// Stand-in for the app's server: the in-memory state and the balance rules it computes.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Store {
  static final BigDecimal ZERO = new BigDecimal("0.00");
  static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

  static final class User {
    long id; String first, last, email, phone, password, currency = "USD", country = "US", status = "confirmed";
    boolean pro, locked, challenge; Long notificationsRead, forceRefreshAt; String avatar, addFriendToken, inviteCode;
    final Set<Long> blocked = new HashSet<>(); final Map<String, Object> features = new LinkedHashMap<>();
    final Map<String, String> splitTests = new LinkedHashMap<>(); Map<String, Object> fullscreenAd;
    final Set<String> emailsOff = new HashSet<>(); // the kinds of email he turned off (V3.EMAIL_KINDS)
    String name() { return last == null || last.isEmpty() ? first : first + " " + last; }
  }
  static final class Group {
    long id, createdBy, updatedAt; String name, type = "other", whiteboard = "", inviteCode, avatar;
    boolean simplify = true, deleted; final List<Long> members = new ArrayList<>(); int lockVersion;
    Long wbUpdatedAt, wbUpdatedBy; Object defaultSplit; Map<String, Object> reminders = new LinkedHashMap<>();
    final List<Long> deletedWithGroup = new ArrayList<>();
  }
  static final class Share { long userId; BigDecimal paid, owed; BigDecimal net() { return paid.subtract(owed); } }
  static final class Comment { long id, expenseId, userId, createdAt; String content, type; }
  static final class Expense {
    long id, createdBy, createdAt, updatedAt, date, categoryId = 18; Long groupId, deletedAt, deletedBy, updatedBy, emailReminder, nextRepeat;
    String description, details, currency, repeatInterval = "never", creationMethod = "split", transactionMethod = "offline", transactionId, transactionStatus, guid, receipt;
    boolean payment; BigDecimal cost; List<Share> shares = new ArrayList<>(); final List<Comment> comments = new ArrayList<>();
    Share share(long uid) { for (Share s : shares) if (s.userId == uid) return s; return null; }
  }
  static final class Note { long id, createdAt; Long actor; int type; String srcType, text, image; Long srcId; final Set<Long> to = new HashSet<>(); }
  record Debt(long from, long to, BigDecimal amount, String currency) {}
  /** A Pro pass (ISO duration, e.g. P30D) its owner redeems for one group; it runs from redemption. */
  static final class ProPass { String id, duration; long owner, createdAt; Long groupId, redeemedAt, expiresAt; }

  long nextId = 1, lastTime;
  final Map<Long, User> users = new LinkedHashMap<>();
  final Map<Long, Group> groups = new LinkedHashMap<>();
  final Map<Long, Expense> expenses = new LinkedHashMap<>();
  final Map<Long, Map<Long, Long>> friends = new HashMap<>(); // user -> friend -> updated_at
  final List<Note> notes = new ArrayList<>();
  final Map<String, Long> tokens = new HashMap<>();
  final Map<String, Long> guids = new HashMap<>();
  final Map<String, byte[]> files = new HashMap<>();
  final Map<String, Long> magicLinks = new HashMap<>(), resets = new HashMap<>();
  final Map<String, ProPass> proPasses = new LinkedHashMap<>();

  long id() { return nextId++; }
  /** Strictly increasing millisecond clock, so sync watermarks never miss a same-millisecond change. */
  long now() { lastTime = Math.max(System.currentTimeMillis(), lastTime + 1); return lastTime; }
  static String fmt(Long t) { return t == null ? null : TIME.format(Instant.ofEpochMilli(t)); }
  static Long parseTime(String s) {
    if (s == null || s.isBlank()) return null;
    try { return Instant.parse(s).toEpochMilli(); } catch (Exception e) { /* next */ }
    try { return OffsetDateTime.parse(s).toInstant().toEpochMilli(); } catch (Exception e) { /* next */ }
    try { return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(); }
    catch (Exception e) { return null; }
  }
  static BigDecimal money(String s) {
    if (s == null || s.isBlank()) return null;
    try { return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP); } catch (NumberFormatException e) { return null; }
  }
  static String str(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
  static String randomToken(int n) {
    String abc = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    StringBuilder b = new StringBuilder(); Random r = new java.security.SecureRandom();
    for (int i = 0; i < n; i++) b.append(abc.charAt(r.nextInt(abc.length())));
    return b.toString();
  }

  // ---- people ----
  User userByEmail(String email) {
    if (email == null || email.isBlank()) return null;
    for (User u : users.values()) if (email.trim().equalsIgnoreCase(address(u)) || email.trim().equals(u.phone)) return u;
    return null;
  }
  /** A person's email, or for a placeholder without one the address it goes by (a domain the app tells apart, Person.isValidEmail). */
  static String address(User u) { return u.email != null ? u.email : "placeholder" + u.id + "@example.com"; }
  User newUser(String first, String last, String email, String status) {
    User u = new User(); u.id = id(); u.first = first == null || first.isBlank() ? (email == null ? "Someone" : email.split("@")[0]) : first;
    u.last = last; u.email = email == null || email.isBlank() ? null : email.trim(); u.status = u.email == null ? "dummy" : status;
    u.addFriendToken = randomToken(12); u.inviteCode = randomToken(11);
    users.put(u.id, u); return u;
  }
  /** Finds or makes the person a share or member entry names: user_id, or email and name. */
  User resolve(Map<String, String> e) {
    String uid = e.get("user_id");
    if (uid != null && !uid.isEmpty()) return users.get(Long.parseLong(uid));
    User u = userByEmail(e.get("email"));
    return u != null ? u : newUser(e.get("first_name"), e.get("last_name"), e.get("email"), "invited");
  }
  String issueToken(User u) { String t = randomToken(40); tokens.put(t, u.id); return t; }

  boolean areFriends(long a, long b) { return friends.getOrDefault(a, Map.of()).containsKey(b); }
  void befriend(long a, long b) {
    if (a == b || areFriends(a, b) || users.get(a).blocked.contains(b) || users.get(b).blocked.contains(a)) return;
    long t = now(); friends.computeIfAbsent(a, k -> new HashMap<>()).put(b, t); friends.computeIfAbsent(b, k -> new HashMap<>()).put(a, t);
  }
  void unfriend(long a, long b) { friends.getOrDefault(a, new HashMap<>()).remove(b); friends.getOrDefault(b, new HashMap<>()).remove(a); }

  // ---- visibility ----
  boolean member(Group g, long uid) { return g.members.contains(uid); }
  boolean visible(Expense e, long uid) {
    if (e.share(uid) != null) return true;
    Group g = e.groupId == null ? null : groups.get(e.groupId);
    return g != null && member(g, uid);
  }
  List<Group> groupsOf(long uid) {
    List<Group> r = new ArrayList<>();
    for (Group g : groups.values()) if (!g.deleted && member(g, uid)) r.add(g);
    return r;
  }
  List<Expense> live(Long groupId, Long viewer) {
    List<Expense> r = new ArrayList<>();
    for (Expense e : expenses.values())
      if (e.deletedAt == null && Objects.equals(e.groupId, groupId) && (viewer == null || e.share(viewer) != null)) r.add(e);
    return r;
  }

  // ---- balances ----
  /** Per person and currency: sum of paid - owed over the expenses. */
  static Map<Long, Map<String, BigDecimal>> nets(Collection<Expense> list) {
    Map<Long, Map<String, BigDecimal>> r = new TreeMap<>();
    for (Expense e : list) for (Share s : e.shares)
      r.computeIfAbsent(s.userId, k -> new TreeMap<>()).merge(e.currency, s.net(), BigDecimal::add);
    return r;
  }
  /** The app's own per-expense repayment rule (Expense.getSuggestedRepayments). */
  static List<Debt> repayments(Expense e) {
    List<Share> sorted = new ArrayList<>(e.shares); sorted.sort(Comparator.comparingLong(s -> s.userId));
    List<long[]> recv = new ArrayList<>(), send = new ArrayList<>(); List<BigDecimal> rv = new ArrayList<>(), sv = new ArrayList<>();
    for (Share s : sorted) {
      int c = s.net().signum();
      if (c > 0) { recv.add(new long[]{s.userId}); rv.add(s.net()); } else if (c < 0) { send.add(new long[]{s.userId}); sv.add(s.net().negate()); }
    }
    List<Debt> out = new ArrayList<>();
    if (recv.size() == 1) {
      for (int i = 0; i < send.size(); i++) out.add(new Debt(send.get(i)[0], recv.get(0)[0], sv.get(i), e.currency));
    } else if (recv.size() > 1) {
      int r = 0;
      for (int i = 0; i < send.size(); i++) {
        BigDecimal left = sv.get(i);
        while (left.signum() > 0 && r < recv.size()) {
          BigDecimal amt = rv.get(r).compareTo(left) > 0 ? left : rv.get(r);
          out.add(new Debt(send.get(i)[0], recv.get(r)[0], amt, e.currency));
          left = left.subtract(amt); rv.set(r, rv.get(r).subtract(amt));
          if (rv.get(r).signum() == 0) r++;
        }
      }
    }
    return out;
  }
  /** Pairwise netting of all expenses' repayments: one entry per pair and currency. */
  static List<Debt> originalDebts(Collection<Expense> list) {
    Map<String, BigDecimal> pair = new TreeMap<>();
    for (Expense e : list) for (Debt d : repayments(e)) {
      long a = Math.min(d.from, d.to), b = Math.max(d.from, d.to);
      pair.merge(d.currency + " " + a + " " + b, d.from == a ? d.amount : d.amount.negate(), BigDecimal::add);
    }
    List<Debt> out = new ArrayList<>();
    pair.forEach((k, v) -> {
      String[] p = k.split(" "); long a = Long.parseLong(p[1]), b = Long.parseLong(p[2]);
      if (v.signum() > 0) out.add(new Debt(a, b, v, p[0])); else if (v.signum() < 0) out.add(new Debt(b, a, v.negate(), p[0]));
    });
    return out;
  }
  /** Greedy rebuild from member balances, as the app's simplify branch does. */
  static List<Debt> simplifiedDebts(Map<Long, Map<String, BigDecimal>> bal) {
    Set<String> curs = new TreeSet<>(); bal.values().forEach(m -> curs.addAll(m.keySet()));
    List<Debt> out = new ArrayList<>();
    for (String c : curs) {
      List<Long> owedId = new ArrayList<>(); List<BigDecimal> owed = new ArrayList<>();
      for (var en : bal.entrySet()) { BigDecimal v = en.getValue().getOrDefault(c, ZERO); if (v.signum() > 0) { owedId.add(en.getKey()); owed.add(v); } }
      int o = 0;
      for (var en : bal.entrySet()) {
        BigDecimal left = en.getValue().getOrDefault(c, ZERO).negate();
        while (left.signum() > 0 && o < owed.size()) {
          BigDecimal amt = left.compareTo(owed.get(o)) < 0 ? left : owed.get(o);
          out.add(new Debt(en.getKey(), owedId.get(o), amt, c));
          left = left.subtract(amt); owed.set(o, owed.get(o).subtract(amt));
          if (owed.get(o).signum() == 0) o++;
        }
      }
    }
    return out;
  }
  /** Members of group 0 for a viewer: the viewer plus everyone sharing a non-group expense with them. */
  List<Long> nonGroupMembers(long viewer) {
    TreeSet<Long> m = new TreeSet<>(); m.add(viewer);
    for (Expense e : live(null, viewer)) for (Share s : e.shares) m.add(s.userId);
    return new ArrayList<>(m);
  }
  Map<Long, Map<String, BigDecimal>> memberBalances(List<Long> members, List<Expense> list) {
    Map<Long, Map<String, BigDecimal>> n = nets(list), r = new TreeMap<>();
    for (long m : members) r.put(m, n.getOrDefault(m, new TreeMap<>()));
    return r;
  }
  List<Debt> storedDebts(Group g, long viewer) {
    List<Expense> list = g == null ? live(null, viewer) : live(g.id, null);
    if (g == null || !g.simplify) return originalDebts(list);
    return simplifiedDebts(memberBalances(g.members, list));
  }
  /** Friend balance from the viewer's side over all shared groups and the non-group expenses: + means the friend owes. */
  Map<String, BigDecimal> friendBalance(long viewer, long friend) {
    Map<String, BigDecimal> r = new TreeMap<>();
    List<Group> gs = new ArrayList<>(); gs.add(null);
    for (Group g : groupsOf(viewer)) if (member(g, friend)) gs.add(g);
    for (Group g : gs) for (Debt d : storedDebts(g, viewer)) {
      if (d.from == friend && d.to == viewer) r.merge(d.currency, d.amount, BigDecimal::add);
      else if (d.from == viewer && d.to == friend) r.merge(d.currency, d.amount.negate(), BigDecimal::add);
    }
    r.values().removeIf(v -> v.signum() == 0);
    return r;
  }
  BigDecimal groupBalance(Group g, long uid, String cur) {
    BigDecimal b = ZERO;
    for (Expense e : live(g.id, null)) { Share s = e.share(uid); if (s != null && e.currency.equals(cur)) b = b.add(s.net()); }
    return b;
  }
  boolean hasBalance(Group g, long uid) {
    for (BigDecimal v : memberBalances(List.of(uid), live(g.id, null)).get(uid).values()) if (v.signum() != 0) return true;
    return false;
  }

  // ---- activity ----
  Note notify(int type, Long actor, Collection<Long> to, String srcType, Long srcId, String text, String image) {
    Note n = new Note(); n.id = id(); n.createdAt = now(); n.type = type; n.actor = actor; n.to.addAll(to);
    n.srcType = srcType; n.srcId = srcId; n.text = text; n.image = image; notes.add(n); return n;
  }
  Set<Long> audience(Expense e) {
    Set<Long> s = new TreeSet<>(); for (Share sh : e.shares) s.add(sh.userId);
    Group g = e.groupId == null ? null : groups.get(e.groupId); if (g != null) s.addAll(g.members);
    return s;
  }
}
