// Replacement for the servers the app calls, on a loopback port: RajaService's booking service (Booking), the app-version service and its download, TicketService's support service, the notification service, Google's Directions; stand-ins for the SMS of the activation code and the bank's payment gateway (bookings stay unpaid).
package com.solsanor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
	/** The sender number Broadcastreceiver accepts the activation SMS from. */
	public static final String SMS_SENDER = Booking.SMS_SENDER;
	final Booking booking = new Booking();
	final List<String[]> messages = new ArrayList<>(); // id, thread id, mobile, subject, text, sender type, date
	final Map<String, String> devices = new LinkedHashMap<>(), reported = new LinkedHashMap<>();
	int lastMessage = 1000, lastDevice = 0;
	String version = "1.0", base;
	File apk;
	HttpServer http;

	/** Runs the server: java com.solsanor.stubs.ReplacementServer [port]; prints its base URL. */
	public static void main(String[] args) {
		System.out.println(new ReplacementServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	/** Starts on 127.0.0.1 (port 0 = any free one) and returns the base URL for -Diraja.server. */
	public synchronized String start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		http.createContext("/", this::handle);
		http.start();
		return base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The texts the SMS stand-in sent to that mobile (from SMS_SENDER). */
	public synchronized List<String> sms(String mobile) {
		return new ArrayList<>(booking.sms.getOrDefault(mobile, new ArrayList<>()));
	}

	/** The payment a test makes: the booking turns paid (the gateway stand-in never does it). */
	public synchronized boolean markPaid(String rajaId) {
		Booking.Search s = booking.searches.get(rajaId);
		return s != null && (s.paid = true);
	}

	/** The version getVersion reports (default 1.0 = no update). */
	public synchronized void setVersion(String version) {
		this.version = version;
	}

	/** The file served as the update (getLink gives its URL); null = no link. */
	public synchronized void setApk(File apk) {
		this.apk = apk;
	}

	/** An operator's answer in a support thread; returns its message id, or -1. */
	public synchronized String reply(String threadId, String text) {
		return addMessage(threadId, text, "1");
	}

	/** Device codes given by RegisterDevice/RefreshDevice, with their push tokens. */
	public synchronized Map<String, String> devices() {
		return new LinkedHashMap<>(devices);
	}

	/** Tokens reported by ReportTokenIDRegistration, by MobileNumber. */
	public synchronized Map<String, String> reported() {
		return new LinkedHashMap<>(reported);
	}

	void handle(HttpExchange x) {
		int status = 200;
		String type = "text/xml; charset=utf-8";
		byte[] out;
		try {
			String path = x.getRequestURI().getPath(), query = x.getRequestURI().getRawQuery();
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String op = String.valueOf(x.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			op = op.substring(op.lastIndexOf('/') + 1);
			synchronized (this) {
				if (path.endsWith("/service.asmx"))
					out = soap(op, booking.handle(op, body), "http://ws.example/");
				else if (path.endsWith("/appversion.asmx"))
					out = soap(op, op.equals("getVersion") ? version : apk == null ? "" : base + "/download/iraja.apk", "http://appversion.example/");
				else if (path.endsWith("/CustomerService.asmx"))
					out = soap(op, support(op, body), "http://was.simpay.ir/");
				else if (path.equals("/download/iraja.apk") && apk != null) {
					type = "application/vnd.android.package-archive";
					out = Files.readAllBytes(apk.toPath());
				} else {
					type = "application/json; charset=utf-8";
					if (path.contains("/Core.svc/"))
						out = notification(path.substring(path.lastIndexOf('/') + 1), body).getBytes(StandardCharsets.UTF_8);
					else if (path.endsWith("/directions/json"))
						out = directions(param(query, "origin"), param(query, "destination")).getBytes(StandardCharsets.UTF_8);
					else if (path.endsWith("/ipg_call.aspx")) {
						type = "text/html; charset=utf-8";
						out = ("<html><body><p>Bank payment gateway stand-in: no payment is taken here.</p><p>Booking " + param(query, "ProductCode")
								+ " of " + param(query, "CustomerMobile") + " stays unpaid.</p></body></html>").getBytes(StandardCharsets.UTF_8);
					} else {
						status = 404;
						out = ("no service at " + path).getBytes(StandardCharsets.UTF_8);
					}
				}
			}
		} catch (Exception e) {
			// Any failure comes back as plain text with status 500, not in the soap:Fault envelope
			// that SOAP 1.1 puts in an error reply.
			status = 500;
			type = "text/plain; charset=utf-8";
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		try {
			x.getResponseHeaders().set("Content-Type", type);
			x.sendResponseHeaders(status, out.length);
			x.getResponseBody().write(out);
		} catch (Exception e) {
		}
		x.close();
	}

	/** The SOAP reply the clients cut: the text between literal <OpResult> tags, only < and > escaped. */
	static byte[] soap(String op, String result, String ns) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + op
				+ "Response xmlns=\"" + ns + "\"><" + op + "Result>" + result.replace("<", "&lt;").replace(">", "&gt;") + "</" + op + "Result></" + op
				+ "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}

	String support(String op, String body) {
		String mobile = Booking.tag(body, "Mobile"), thread = Booking.tag(body, "OrginalMessageID");
		List<String> records = new ArrayList<>();
		switch (op) {
		case "createNewThread":
			String subject = Booking.tag(body, "Subject"), message = Booking.tag(body, "Message");
			if (mobile == null || !mobile.matches("\\d{10,11}") || subject == null || message == null)
				return "-1";
			String id = String.valueOf(++lastMessage);
			messages.add(new String[] { id, id, mobile, subject, message, "0", Booking.persian(LocalDate.now()) });
			return id;
		case "sendMessageResponse":
			return addMessage(thread, Booking.tag(body, "Message"), "0");
		case "getHistory": // one row per thread of that mobile: its opening message
			for (String[] m : messages)
				if (m[0].equals(m[1]) && m[2].equals(mobile))
					records.add(record(m));
			break;
		case "getAllThread": // the answers in order, the opening message last (TicketService keeps all rows but the last)
			String[] opening = null;
			for (String[] m : messages)
				if (m[1].equals(thread) && m[0].equals(thread))
					opening = m;
				else if (m[1].equals(thread))
					records.add(record(m));
			if (opening != null)
				records.add(record(opening));
			break;
		default:
			return "-1";
		}
		return "{\"Records\":[" + String.join(",", records) + "]}";
	}

	String addMessage(String thread, String text, String senderType) {
		for (String[] m : new ArrayList<>(messages))
			if (m[0].equals(thread) && m[1].equals(thread) && text != null) {
				String id = String.valueOf(++lastMessage);
				messages.add(new String[] { id, thread, m[2], m[3], text, senderType, Booking.persian(LocalDate.now()) });
				return id;
			}
		return "-1";
	}

	static String record(String[] m) {
		return Booking.obj("MessageID", m[0], "Subject", m[3], "Message", m[4], "SenderType", m[5], "DateEntered", m[6]);
	}

	String notification(String op, String body) {
		String token = field(body, "TokenID"), code = field(body, "Code");
		if (token == null)
			return "{\"code\":\"-1\"}";
		if (op.equals("ReportTokenIDRegistration")) {
			reported.put(String.valueOf(field(body, "MobileNumber")), token);
			return "{\"result\":\"1\"}";
		}
		if (!op.equals("RegisterDevice") && !op.equals("RefreshDevice"))
			return "{\"code\":\"-1\"}";
		if (op.equals("RegisterDevice") || !devices.containsKey(code))
			code = String.valueOf(++lastDevice);
		devices.put(code, token);
		return "{\"code\":\"" + code + "\"}";
	}

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	static String param(String query, String name) {
		for (String pair : String.valueOf(query).split("&"))
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return null;
	}

	/** A gently bent route of 17 points from origin to destination ("lat,lng"), as an encoded polyline. */
	static String directions(String origin, String destination) {
		double[] a, b;
		try {
			a = new double[] { Double.parseDouble(origin.split(",")[0]), Double.parseDouble(origin.split(",")[1]) };
			b = new double[] { Double.parseDouble(destination.split(",")[0]), Double.parseDouble(destination.split(",")[1]) };
		} catch (Exception e) {
			// Only "lat,lng" text is read here, and anything else gives INVALID_REQUEST, while
			// Google's Directions API also takes addresses and place names.
			return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
		}
		StringBuilder points = new StringBuilder();
		int lastLat = 0, lastLng = 0;
		for (int i = 0; i <= 16; i++) {
			double t = i / 16.0, bend = 0.08 * Math.sin(Math.PI * t);
			int lat = (int) Math.round((a[0] + (b[0] - a[0]) * t - (b[1] - a[1]) * bend) * 1e5);
			int lng = (int) Math.round((a[1] + (b[1] - a[1]) * t + (b[0] - a[0]) * bend) * 1e5);
			encode(points, lat - lastLat);
			encode(points, lng - lastLng);
			lastLat = lat;
			lastLng = lng;
		}
		// The reply holds one step polyline and nothing else: no overview_polyline, distance,
		// duration or other route fields that Google's Directions API returns.
		return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":" + Booking.q(points) + "}}]}]}]}";
	}

	static void encode(StringBuilder sb, int value) {
		int v = value < 0 ? ~(value << 1) : value << 1;
		for (; v >= 0x20; v >>= 5)
			sb.append((char) ((0x20 | (v & 0x1f)) + 63));
		sb.append((char) (v + 63));
	}
}
