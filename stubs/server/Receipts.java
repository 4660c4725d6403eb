// Stand-in for the app's server: reads an uploaded receipt image's text with Debian's tesseract-ocr (a served tool,
// run as a process) and finds in it what a receipt scan returns: the merchant, date, currency, items and total.
package server;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.m;

final class Receipts {
  private static final Pattern AMOUNT = Pattern.compile("([$€£]?)\\s*(\\d{1,6}[.,]\\d{2})\\s*$");
  private static final Pattern ISO_DATE = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
  private static final Pattern US_DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");
  private static final Pattern ADJUSTMENT = Pattern.compile("(?i)\\b(tax|tip|service|discount)\\b");

  /** The scan behaviour of a user's receipt features that are on: scans run on this server, styled for Pro or not. */
  @SuppressWarnings("unchecked")
  static void metadata(Store.User u, Map<String, Object> features) {
    for (String k : List.of("receipt_scanning", "itemization")) {
      if (!(features.get(k) instanceof Map)) continue;
      Map<String, Object> f = new LinkedHashMap<>((Map<String, Object>) features.get(k));
      Map<String, Object> b = f.get("behavior") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) f.get("behavior")) : new LinkedHashMap<>();
      b.put("theme", u.pro ? "pro" : "plain");
      if (k.equals("receipt_scanning")) { b.put("post_upload_scan_techniques", List.of(m("process", "server", "service_level", 1L))); b.put("scan_fab_visible", true); }
      f.put("behavior", b); features.put(k, f);
    }
  }

  /** The image's text lines as tesseract reads them; empty when it reads nothing (or can't run). */
  static List<String> text(byte[] image) {
    File in = null;
    try {
      in = File.createTempFile("receipt", ".img");
      Files.write(in.toPath(), image);
      Process p = new ProcessBuilder("tesseract", in.getPath(), "stdout", "--psm", "6").redirectError(ProcessBuilder.Redirect.DISCARD).start();
      String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) return List.of();
      List<String> lines = new ArrayList<>();
      for (String l : out.split("\\R")) if (!l.isBlank()) lines.add(l.trim());
      return lines;
    } catch (Exception e) {
      return List.of();
    } finally {
      if (in != null) in.delete();
    }
  }

  /**
   * The scan's attributes read from the text: the first line with letters and no amount is the merchant, a line
   * saying total (not subtotal) gives the total, tax/tip/service/discount lines are adjustments, and the other lines
   * ending in an amount are the items. Null unless both a merchant and a total were found.
   */
  static Map<String, Object> read(List<String> lines, String fallbackCurrency) {
    String merchant = null, currency = null, total = null, subtotal = null, date = null;
    List<Object> items = new ArrayList<>(), adjustments = new ArrayList<>();
    for (String line : lines) {
      Matcher d = ISO_DATE.matcher(line), us = US_DATE.matcher(line);
      boolean dated = d.find() || us.find();
      if (date == null && d.find(0)) date = d.group(1) + "-" + d.group(2) + "-" + d.group(3);
      else if (date == null && us.find(0)) date = String.format("%s-%02d-%02d", us.group(3), Integer.parseInt(us.group(1)), Integer.parseInt(us.group(2)));
      if (currency == null) currency = line.contains("€") || line.matches(".*\\bEUR\\b.*") ? "EUR" : line.contains("£") || line.matches(".*\\bGBP\\b.*") ? "GBP"
          : line.contains("$") || line.matches(".*\\bUSD\\b.*") ? "USD" : null;
      Matcher a = AMOUNT.matcher(line);
      if (!a.find()) {
        if (merchant == null && line.matches(".*[A-Za-z]{2,}.*") && !dated) merchant = line;
        continue;
      }
      String amount = new BigDecimal(a.group(2).replace(',', '.')).toPlainString();
      String label = line.substring(0, a.start()).replaceAll("[.:]+$", "").trim();
      String lower = label.toLowerCase(Locale.ROOT);
      if (lower.contains("subtotal") || lower.contains("sub total")) subtotal = amount;
      else if (lower.contains("total") || lower.contains("amount due") || lower.contains("balance")) total = amount;
      else if (ADJUSTMENT.matcher(label).find()) adjustments.add(m("description", label, "amount", lower.contains("discount") ? "-" + amount : amount));
      else if (!label.isEmpty()) items.add(m("description", label, "total_price", amount));
    }
    if (merchant == null || total == null) return null;
    Map<String, Object> r = m("description", merchant, "currency_code", currency == null ? fallbackCurrency : currency,
        "total", Double.parseDouble(total), "line_items", items, "adjustments", adjustments);
    BigDecimal sum = BigDecimal.ZERO; // without a subtotal line, the items' sum
    for (Object i : items) sum = sum.add(new BigDecimal((String) ((Map<?, ?>) i).get("total_price")));
    r.put("subtotal", subtotal != null ? subtotal : sum.toPlainString());
    if (date != null) r.put("order_date", Store.fmt(LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()));
    return r;
  }
}
