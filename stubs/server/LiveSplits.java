// Stand-in for the app's server: live splits. A person starts one from a scanned receipt (its items and adjustments as
// he edited them, how many people share it); it is kept here with its share link, and joining it answers the link of
// its web page, a plain page this stand-in serves (live.billshare.example/live_splits/ID) listing the items.
package server;

import server.StubServer.Req;
import server.StubServer.Res;
import server.Store.User;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static server.StubServer.m;
import static server.StubServer.ok;

final class LiveSplits {
  static final class Session {
    long id, createdAt; Integer participants; String description, currency, receipt;
    final List<String[]> items = new ArrayList<>(), adjustments = new ArrayList<>(); // {description, amount}
  }

  private final Store st;
  final Map<Long, Session> sessions = new LinkedHashMap<>();
  final Map<String, String> scans = new HashMap<>(); // scanned receipt id -> its uploaded image's key

  LiveSplits(Store st) { this.st = st; }

  /** v4 live_splits: POST makes a session from the scanned receipt; POST live_splits/{id}/join_link answers its page. */
  Res route(User u, Req r) {
    if (!r.method.equals("POST")) return V4.err(404, "Not Found", "No such call");
    if (r.seg(1) == null) return create(u, r);
    Session s = "join_link".equals(r.seg(2)) ? sessions.get(r.id(1)) : null;
    if (s == null) return V4.err(404, "Not Found", "This live split has ended");
    return ok("data", m("url", page(s)));
  }

  Res create(User u, Req r) {
    String receipt = scans.get(r.s("scanned_receipt_id"));
    if (receipt == null) return V4.err(422, "Unprocessable", "The receipt was not scanned");
    Session s = new Session();
    s.id = st.id(); s.createdAt = st.now(); s.receipt = receipt;
    s.description = r.s("description"); s.currency = r.s("currency_code") == null ? u.currency : r.s("currency_code");
    s.participants = r.s("participants") == null ? null : Integer.valueOf(r.s("participants"));
    for (String list : List.of("line_items", "adjustments"))
      for (int i = 0; r.p.containsKey(list + "__" + i + "__amount"); i++)
        (list.equals("line_items") ? s.items : s.adjustments).add(new String[]{r.s(list + "__" + i + "__description"), r.s(list + "__" + i + "__amount")});
    sessions.put(s.id, s);
    return ok("data", data(s, r.base));
  }

  /** The session as the app reads it (LiveSplitScanResultData): its amounts, the share link and its QR code image. */
  Map<String, Object> data(Session s, String base) {
    BigDecimal subtotal = BigDecimal.ZERO, total;
    List<Object> items = new ArrayList<>(), adjustments = new ArrayList<>();
    for (String[] i : s.items) { subtotal = subtotal.add(new BigDecimal(i[1])); items.add(m("description", i[0], "total_price", Double.parseDouble(i[1]))); }
    total = subtotal;
    for (String[] a : s.adjustments) { total = total.add(new BigDecimal(a[1])); adjustments.add(m("description", a[0], "amount", Double.parseDouble(a[1]))); }
    String link = "https://billshare.example/applinks/live_splits/" + s.id;
    return m("id", String.valueOf(s.id), "number_of_participants", s.participants == null ? 0 : s.participants, "description", s.description,
        "currency_code", s.currency, "total", total.doubleValue(), "subtotal", subtotal.doubleValue(), "image_url", base + "/files/" + s.receipt,
        "created_at", Store.fmt(s.createdAt), "line_items", items, "adjustments", adjustments, "share_link", link,
        "qr_code_url", base + "/files/live_split_" + s.id + "_qr.png");
  }

  static String amount(String a) { return new BigDecimal(a).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(); }
  static String page(Session s) { return "https://live.billshare.example/live_splits/" + s.id; }

  /** The session's web page (the outside part): a plain page listing what there is to share, and by how many. */
  Res page(Req r) {
    Session s = r.seg(1) == null ? null : sessions.get(r.id(1));
    StringBuilder b = new StringBuilder();
    if (s == null) b.append("<h1>Live split</h1><p>This live split has ended.</p>");
    else {
      Map<String, Object> d = data(s, r.base);
      b.append("<h1>").append(s.description).append("</h1><p>").append(s.participants == null ? "" : s.participants + " people").append("</p><ul>");
      for (String[] i : s.items) b.append("<li>").append(i[0]).append(" ").append(amount(i[1])).append("</li>");
      for (String[] a : s.adjustments) b.append("<li>").append(a[0]).append(" ").append(amount(a[1])).append("</li>");
      b.append("</ul><p>Total ").append(s.currency).append(" ").append(amount(String.valueOf(d.get("total")))).append("</p>");
    }
    return StubServer.raw("text/html; charset=utf-8", ("<html><head><title>Live split</title></head><body>" + b + "</body></html>").getBytes(StandardCharsets.UTF_8));
  }
}
