// Replacement for RajaService's booking SOAP service (payment.example/service.asmx): sessions, activation codes sent by the SMS stand-in, trains of timetable.txt, seat locks, passengers, amounts, history and tickets.
package com.solsanor.stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

class Booking {
	static final String SMS_SENDER = "5000139";
	// texts the client looks for: Broadcastreceiver (the code between them), RajaService.registerInfo, HistoryItemClickListener
	static final String SMS_BEFORE = "رمز عبور ", SMS_AFTER = " میباشد";
	static final String REGISTERED = "ثبت انجام شد", PAID = "قطعی", UNPAID = "در انتظار پرداخت";
	static final String BAD_LOGIN = "شماره همراه یا رمز عبور اشتباه است", NO_BOOKING = "شناسه رزرو نامعتبر است";

	final Map<String, String> stations = new HashMap<>();
	final List<String[]> trains = new ArrayList<>();
	final Set<String> sessions = new HashSet<>();
	final Map<String, String> codes = new HashMap<>();
	final Map<String, List<String>> sms = new HashMap<>();
	final Map<String, Integer> taken = new HashMap<>(), nextSeat = new HashMap<>();
	final Map<String, Search> searches = new LinkedHashMap<>();
	final Random random = new Random();
	int lastId = 700000;

	/** One train of a search: timetable row t, run on date (Persian), back = the did->sid run. */
	static class Offer {
		String[] t;
		boolean back;
		String date;
		int firstSeat;
		String number() { return back ? String.valueOf(Integer.parseInt(t[3]) + 1) : t[3]; }
		String time() { return back ? t[7] : t[6]; }
		String key() { return number() + "|" + date; }
	}

	static class Search {
		String id, mobile, type, quota;
		int sid, did, seats;
		LocalDate[] dates = new LocalDate[3];
		List<Offer>[] ways = new List[3];
		Offer[] locks = new Offer[3];
		List<Map<String, String>>[] passengers = new List[3];
		LocalDateTime entered;
		boolean paid;
	}

	Booking() {
		for (String line : timetable()) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("S"))
				stations.put(f[1], f[2]);
			else if (f[0].equals("T"))
				trains.add(f);
		}
	}

	static List<String> timetable() {
		try {
			Path p = Paths.get(System.getProperty("iraja.timetable", "stubs/server/com/solsanor/stubs/timetable.txt"));
			if (Files.exists(p))
				return Files.readAllLines(p, StandardCharsets.UTF_8);
			try (InputStream in = Booking.class.getResourceAsStream("timetable.txt")) {
				return Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"));
			}
		} catch (Exception e) {
			throw new IllegalStateException("timetable.txt not found (run from the project root or set -Diraja.timetable)", e);
		}
	}

	String handle(String op, String request) throws Exception {
		// a malformed envelope is refused (an error reply, no result), as a SOAP server does
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request)));
		String body = request.contains("</soap:Header>") ? request.substring(request.indexOf("</soap:Header>")) : request;
		String session = tag(body, "SessionID");
		switch (op) {
		case "CreateSession":
			String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			sessions.add(id);
			return id;
		case "IsSessionAlive":
			return sessions.contains(session) ? "1" : "0";
		case "checkCridential":
			return auth(request) != null ? "ok" : BAD_LOGIN;
		}
		if (!sessions.contains(session))
			return "نشست معتبر نیست";
		if (op.equals("setCustomerInfo"))
			return sendCode(tag(body, "Mobile"));
		if (op.equals("getAvailableTrains"))
			return search(tag(body, "CriteriaParams"), tag(body, "Mobile"));
		String mobile = auth(request);
		if (op.equals("getHistory"))
			return mobile == null || !mobile.equals(tag(body, "Mobile")) ? BAD_LOGIN : history(mobile);
		Search s = searches.get(tag(body, "RajaID"));
		if (s == null)
			return NO_BOOKING;
		if (op.equals("getTicketTotalAmount"))
			return total(s);
		if (op.equals("getDetail"))
			return s.paid ? detail(s) : "بلیت قطعی نشده است";
		int way = tag(body, "Way") != null ? number(tag(body, "Way")) : number(tag(body, "way"));
		if (way != 1 && way != 2)
			return "مسیر نامعتبر است";
		if (op.equals("getTicketOneWayPrices"))
			return prices(s, way);
		if (mobile == null || !mobile.equals(s.mobile))
			return BAD_LOGIN;
		if (op.equals("LockSeat"))
			return lock(s, way, number(tag(body, "Idx")));
		if (op.equals("Registerinfo"))
			return register(s, way, tag(body, "jsonTicketInfo"));
		// An operation this stub does not know gets an ordinary reply holding this text, where an
		// .asmx web service answers an unrecognised SOAPAction with a SOAP fault.
		return "unknown operation " + op;
	}

	String sendCode(String mobile) {
		if (mobile == null || !mobile.matches("\\d{10,11}"))
			return "شماره همراه نامعتبر است";
		String code = String.valueOf(10000 + random.nextInt(90000));
		codes.put(mobile, code);
		sms.computeIfAbsent(mobile, k -> new ArrayList<>()).add(SMS_BEFORE + code + SMS_AFTER);
		return "1";
	}

	/** The mobile of a valid AuthHeader (that mobile's last code), or null. */
	String auth(String request) {
		int start = request.indexOf("<AuthHeader"), end = request.indexOf("</AuthHeader>");
		if (start < 0 || end < start)
			return null;
		String header = request.substring(start, end), mobile = tag(header, "Mobile"), password = tag(header, "Password");
		return mobile != null && password != null && password.equals(codes.get(mobile)) ? mobile : null;
	}

	/** Criteria: sid 4, did 4, departure yyMMdd, return yyMMdd or 000000, ticket type 2, quota 1, compartment 1, adults 2, seniors (the rest), children 2, infants 2. */
	String search(String c, String mobile) {
		int n = c == null ? 0 : c.trim().length() - 30;
		if (n < 1 || !c.trim().matches("\\d+"))
			return "کد جستجو نامعتبر است";
		c = c.trim();
		Search s = new Search();
		s.sid = number(c.substring(0, 4));
		s.did = number(c.substring(4, 8));
		s.dates[1] = date(c.substring(8, 14));
		s.dates[2] = c.substring(14, 20).equals("000000") ? null : date(c.substring(14, 20));
		s.type = String.valueOf(number(c.substring(20, 22)));
		s.quota = c.substring(22, 23);
		boolean compartment = c.charAt(23) == '1';
		s.seats = number(c.substring(24, 26)) + number(c.substring(26, 26 + n)) + number(c.substring(26 + n, 28 + n)) + number(c.substring(28 + n, 30 + n));
		if (s.dates[1] == null || (s.dates[2] == null && !c.substring(14, 20).equals("000000")))
			return "تاریخ نامعتبر است";
		if (s.seats < 1)
			return "تعداد مسافران نامعتبر است";
		s.id = String.valueOf(++lastId);
		s.mobile = mobile;
		StringBuilder json = new StringBuilder();
		for (int way = 1; way <= 2 && s.dates[way] != null; way++) {
			s.ways[way] = new ArrayList<>();
			int from = way == 1 ? s.sid : s.did, to = way == 1 ? s.did : s.sid;
			List<String> items = new ArrayList<>();
			for (String[] t : trains) {
				boolean back = t[1].equals(String.valueOf(to)) && t[2].equals(String.valueOf(from));
				if (!back && !(t[1].equals(String.valueOf(from)) && t[2].equals(String.valueOf(to))) || compartment && !t[11].equals("1"))
					continue;
				Offer o = new Offer();
				o.t = t;
				o.back = back;
				o.date = persian(s.dates[way]);
				s.ways[way].add(o);
				int left = left(o), sold = Integer.parseInt(t[10]) - left;
				items.add(obj("AirConditioning", t[12], "AvaliableSellCount", left, "CircularNumberSerial", s.id + "-" + way + "-" + s.ways[way].size(),
						"CircularPeriod", o.date.substring(0, 4), "CompartmentCapicity", t[4].equals("3") || t[4].equals("2") ? 6 : 4, "Cost", t[9],
						"Counting", left, "CountingAll", t[10], "degree", t[8], "ExitDate", o.date + " " + o.time() + ":00", "Media", t[13],
						"MoveDate", o.date, "PathCode", from + "" + to, "RateCode", s.type, "Remain", left, "RetStatus", 1, "SoldCount", sold,
						"TrainNumber", o.number(), "WagonName", t[5], "WagonType", t[4], "Idx", s.ways[way].size(), "Way", way, "IsCompartment", t[11]));
			}
			json.append(way == 1 ? "{\"GOING\":[" : ",{\"RETURN\":[").append(String.join(",", items)).append("]}");
		}
		searches.put(s.id, s);
		return s.id + ";" + json;
	}

	int left(Offer o) {
		return Integer.parseInt(o.t[10]) - taken.getOrDefault(o.key(), 0);
	}

	String lock(Search s, int way, int idx) {
		if (s.ways[way] == null || idx < 1 || idx > s.ways[way].size())
			return "قطار انتخاب شده یافت نشد";
		if (s.passengers[way] != null)
			return "این مسیر قبلا ثبت شده است";
		if (s.locks[way] != null)
			taken.merge(s.locks[way].key(), -s.seats, Integer::sum);
		s.locks[way] = null;
		Offer o = s.ways[way].get(idx - 1);
		if (left(o) < s.seats)
			return "ظرفیت قطار کافی نیست، " + left(o) + " صندلی خالی مانده است";
		taken.merge(o.key(), s.seats, Integer::sum);
		o.firstSeat = nextSeat.merge(o.key(), s.seats, Integer::sum) - s.seats + 1;
		s.locks[way] = o;
		return obj("RajaID", s.id, "Way", way, "Idx", idx, "TrainNumber", o.number(), "SeatCount", s.seats) + "," + obj("Remain", left(o), "LockMinutes", 15);
	}

	String prices(Search s, int way) {
		Offer o = s.locks[way];
		if (o == null)
			return "ابتدا صندلی قطار را رزرو کنید";
		List<String> services = new ArrayList<>();
		for (String sv : o.t[14].split(";"))
			if (sv.length() > 0)
				services.add(obj("ServiceCode", sv.split(":")[0], "ServiceName", sv.split(":")[1], "Amount", sv.split(":")[2]));
		return obj("RajaID", s.id, "Way", way, "TrainNumber", o.number(), "Cost", o.t[9]) + ",{\"Service\":[" + String.join(",", services) + "]}";
	}

	String register(Search s, int way, String info) {
		Offer o = s.locks[way];
		if (o == null)
			return "صندلی این مسیر رزرو نشده است";
		List<Map<String, String>> list = new ArrayList<>();
		Matcher m = Pattern.compile("\\{([^{}]*)\\}").matcher(info == null ? "" : info);
		while (m.find()) {
			Map<String, String> p = new HashMap<>();
			Matcher f = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(m.group(1));
			while (f.find())
				p.put(f.group(1), f.group(2).replaceAll("\\\\(.)", "$1"));
			if (!nationalCode(p.getOrDefault("NationalCd", "")))
				return "کد ملی " + p.get("NationalCd") + " نامعتبر است";
			if (p.getOrDefault("FirstName", "").isEmpty() || p.getOrDefault("LastName", "").isEmpty() || !p.getOrDefault("BirthDate", "").matches("\\d{8}"))
				return "مشخصات مسافر کامل نیست";
			if (!Arrays.asList("1", "2", "6").contains(p.get("Tariff")))
				return "تعرفه نامعتبر است";
			if (!p.getOrDefault("Service", "0").equals("0") && service(o, p.get("Service")) == null)
				return "سرویس انتخاب شده نامعتبر است";
			list.add(p);
		}
		if (list.isEmpty() || list.size() > s.seats)
			return "تعداد مسافران با صندلی های رزرو شده نمی خواند";
		s.passengers[way] = list;
		s.entered = LocalDateTime.now();
		return REGISTERED;
	}

	static String[] service(Offer o, String code) {
		for (String sv : o.t[14].split(";"))
			if (sv.split(":")[0].equals(code))
				return sv.split(":");
		return null;
	}

	/** Ticket price: cost by tariff (1 adult full, 2 child half, 6 infant a tenth) plus the chosen service. */
	static int price(Offer o, Map<String, String> p) {
		int cost = Integer.parseInt(o.t[9]), tariff = Integer.parseInt(p.get("Tariff"));
		String[] sv = service(o, p.getOrDefault("Service", "0"));
		return (tariff == 2 ? cost / 2 : tariff == 6 ? cost / 10 : cost) + (sv == null ? 0 : Integer.parseInt(sv[2]));
	}

	int amount(Search s) {
		int total = 0;
		for (int way = 1; way <= 2; way++)
			if (s.passengers[way] != null)
				for (Map<String, String> p : s.passengers[way])
					total += price(s.locks[way], p);
		return total;
	}

	String total(Search s) {
		return s.passengers[1] == null && s.passengers[2] == null ? "اطلاعات مسافران ثبت نشده است" : String.valueOf(amount(s));
	}

	String history(String mobile) {
		List<String> records = new ArrayList<>();
		for (Search s : searches.values()) {
			int count = (s.passengers[1] == null ? 0 : s.passengers[1].size()) + (s.passengers[2] == null ? 0 : s.passengers[2].size());
			if (!s.mobile.equals(mobile) || count == 0)
				continue;
			records.add(obj("Amount", amount(s), "DateEntered", stamp(s.entered, true),
					"GoDate", gregorian(s.dates[1]) + time(s, 1), "Mobile", s.mobile,
					"PathName", stations.get(s.sid + "") + " - " + stations.get(s.did + ""), "RajaID", s.id,
					"ReturnDate", s.dates[2] == null ? "" : gregorian(s.dates[2]) + time(s, 2), "Status", s.paid ? PAID : UNPAID,
					"TicketCount", count, "WayDes", s.dates[2] == null ? "یک طرفه" : "رفت و برگشت"));
		}
		return "{\"records\":[" + String.join(",", records) + "]}";
	}

	static String time(Search s, int way) {
		return " " + (s.locks[way] == null ? "00:00" : s.locks[way].time()) + ":00";
	}

	String detail(Search s) {
		List<String> tickets = new ArrayList<>();
		for (int way = 1; way <= 2; way++) {
			Offer o = s.locks[way];
			for (int i = 0; s.passengers[way] != null && i < s.passengers[way].size(); i++) {
				Map<String, String> p = s.passengers[way].get(i);
				int seat = o.firstSeat + i - 1, perWagon = o.t[11].equals("1") ? 40 : 80;
				String number = s.id + way + (i + 1), tariff = p.get("Tariff");
				String[] sv = service(o, p.getOrDefault("Service", "0"));
				String from = stations.get((way == 1 ? s.sid : s.did) + ""), to = stations.get((way == 1 ? s.did : s.sid) + "");
				tickets.add(obj("BarcodeImage", barcode(number), "CircularPeriod", o.date.substring(0, 4), "CompartmentNumber", seat % perWagon / 4 + 1,
						"Degree", o.t[8], "EndStationName", to, "Fk_SaleCenterCode", 1, "Fk_sellerCode", 1,
						"SecurityNumber", Math.abs((number + p.get("NationalCd")).hashCode()) % 900000 + 100000, "fk_TicketType", s.type,
						"ID", number, "MoveDate", gregorian(s.dates[way]), "Movetime", o.time(), "NationalCode", p.get("NationalCd"),
						"RationCode", sv == null ? "0" : sv[0], "RattionName", sv == null ? "بدون پذیرایی" : sv[1],
						"Register", stamp(s.entered, false),
						"saleCenterName", "فروش اینترنتی", "SeatNumber", seat % perWagon + 1, "SexCode", s.quota, "startstationName", from,
						"TariffName", tariff.equals("2") ? "کودک" : tariff.equals("6") ? "نوزاد" : "بزرگسال", "TicketNumber", number,
						"TicketSeries", o.date.substring(2, 4) + "/" + way, "TrainNumber", o.number(), "WagonNumber", seat / perWagon + 1,
						"WagonType", o.t[4], "WagonTypeName", o.t[5], "Name", p.get("FirstName"), "Family", p.get("LastName"), "Formula10", price(o, p)));
			}
		}
		return "[" + String.join(",", tickets) + "]";
	}

	/** A small PNG of bars drawn from the ticket number, Base64. */
	static String barcode(String number) {
		BufferedImage image = new BufferedImage(number.length() * 8 + 8, 24, BufferedImage.TYPE_BYTE_BINARY);
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < 24; y++)
				image.setRGB(x, y, x < 4 || x >= image.getWidth() - 4 || (number.charAt((x - 4) / 8) - '0' >> (x - 4) % 8 / 2 & 1) == 0 ? 0xffffff : 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	/** Weighted check digit of a 10-digit national code, as RajaService.isValidNationalCode. */
	static boolean nationalCode(String code) {
		if (!code.matches("\\d{10}") || code.chars().distinct().count() == 1)
			return false;
		int sum = 0;
		for (int i = 0; i < 9; i++)
			sum += (code.charAt(i) - '0') * (10 - i);
		int r = sum % 11, check = code.charAt(9) - '0';
		return r < 2 ? check == r : check == 11 - r;
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	/** Persian yyMMdd (yy < 50 is 14yy, else 13yy) to a Gregorian date, or null. */
	static LocalDate date(String yyMMdd) {
		int yy = number(yyMMdd.substring(0, 2));
		return toGregorian((yy < 50 ? 1400 : 1300) + yy, number(yyMMdd.substring(2, 4)), number(yyMMdd.substring(4, 6)));
	}

	static LocalDate toGregorian(int y, int m, int d) {
		LocalDate g = LocalDate.of(y + 621, 3, 1);
		for (int i = 0; i < 400; i++, g = g.plusDays(1))
			if (Arrays.equals(toPersian(g), new int[] { y, m, d }))
				return g;
		return null;
	}

	static int[] toPersian(LocalDate g) {
		int gy = g.getYear(), gy2 = g.getMonthValue() > 2 ? gy + 1 : gy;
		int[] before = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334 };
		int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + g.getDayOfMonth() + before[g.getMonthValue() - 1];
		int jy = -1595 + 33 * (days / 12053);
		days %= 12053;
		jy += 4 * (days / 1461);
		days %= 1461;
		if (days > 365) {
			jy += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		return days < 186 ? new int[] { jy, 1 + days / 31, 1 + days % 31 } : new int[] { jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30 };
	}

	static String persian(LocalDate g) {
		int[] p = toPersian(g);
		return String.format("%04d/%02d/%02d", p[0], p[1], p[2]);
	}

	static String stamp(LocalDateTime t, boolean seconds) {
		return gregorian(t.toLocalDate()) + String.format(seconds ? " %02d:%02d:%02d" : " %02d:%02d", t.getHour(), t.getMinute(), t.getSecond());
	}

	/** "M/D/YYYY" as the client's history screens split it. */
	static String gregorian(LocalDate g) {
		return g.getMonthValue() + "/" + g.getDayOfMonth() + "/" + g.getYear();
	}

	/** The text of the first <name> element, its XML entities decoded. */
	static String tag(String xml, String name) {
		int start = xml.indexOf("<" + name + ">"), end = xml.indexOf("</" + name + ">");
		return start < 0 || end < start ? null
				: xml.substring(start + name.length() + 2, end).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}

	/** A flat JSON object of the given key/value pairs, values as strings. */
	static String obj(Object... pairs) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2)
			sb.append(i == 0 ? "" : ",").append(q(pairs[i])).append(':').append(q(pairs[i + 1]));
		return sb.append('}').toString();
	}

	static String q(Object value) {
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "\"";
	}
}
