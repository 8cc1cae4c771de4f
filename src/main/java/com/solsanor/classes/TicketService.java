/*
 * Calls a SOAP customer-service endpoint over HTTP POST to open support threads, send replies and
 * copy thread history into a local SQLite database. Each call builds its XML envelope by
 * concatenating escaped arguments, names the operation in the SOAPAction header, then cuts the
 * result out of the response between that operation's Result tags and turns &lt; and &gt; back
 * into brackets. History results are JSON objects holding a Records array; saveHistory rebuilds
 * the Tiket and TiketTitle tables from it, while saveAllThreads adds new rows to TiketCon. Every
 * exception is swallowed: createThread and sendReply then return -1 or "-1", and the save methods
 * just return.
 */
package com.solsanor.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TicketService {

    private static double ratio = 1;
    /**
     * Shared static values; createThread sends mobile, so it must be assigned before that call,
     * otherwise escapeXml turns the null into the literal text null in the request.
     */
    public static String email, mobile;

    /**
     * Returns the integer the server puts in createNewThreadResult; e.g. a response containing
     * <createNewThreadResult>42</createNewThreadResult> gives 42. Any failure, whether network,
     * missing tags or non-numeric text, returns -1.
     */
    public static int createThread(String sourceId, String threadTitle, String threadMsg) {
        try {
            HttpClient httpClient = new DefaultHttpClient();

            // The endpoint is fetched for each request, so each call uses whatever
            // RajaService.serverUrl returns at that moment.
            HttpPost post = new HttpPost(getServiceUrl());

            // SOAP Request
            String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<createNewThread xmlns=\"http://was.simpay.ir/\">\n" +
                    "\t\t\t<Mobile>" + escapeXml(mobile) + "</Mobile>\n" +
                    "\t\t\t<SourceID>" + escapeXml(sourceId) + "</SourceID>\n" +
                    "\t\t\t<Subject>" + escapeXml(threadTitle) + "</Subject>\n" +
                    "\t\t\t<Message>" + escapeXml(threadMsg) + "</Message>\n" +
                    "\t</createNewThread>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";
            // The body is encoded as UTF-8 to match the charset declared in the XML prolog and in
            // the Content-Type header.
            StringEntity entity = new StringEntity(request, HTTP.UTF_8);
            entity.setContentType("text/xml");
            post.setEntity(entity);

            //Headers
            post.addHeader("Host", "was.simpay.ir");
            post.addHeader("Content-Type", "text/xml; charset=utf-8");
            // The SOAPAction value names the same operation as the element in the body; both must
            // change together if the operation changes.
            post.addHeader("SOAPAction", "http://was.simpay.ir/createNewThread");

            //Response
            HttpResponse httpResponse = httpClient.execute(post);

            HttpEntity resEntity = httpResponse.getEntity();

            String responseFromServer = EntityUtils.toString(resEntity);
            if (resEntity != null) {
                // Takes the text between the first opening and closing result tags; if either tag
                // is missing, indexOf gives -1, substring throws, and the catch turns that into
                // the -1 return.
                responseFromServer = responseFromServer.substring(responseFromServer.indexOf("<createNewThreadResult>") + "<createNewThreadResult>".length(), responseFromServer.indexOf("</createNewThreadResult>"));
                responseFromServer = unescapeXml(responseFromServer);
                // Integer.parseInt throws on empty or non-numeric text, which also ends in the -1
                // return.
                return Integer.parseInt(responseFromServer);
            }

        } catch (Exception e) {
        }

        return -1;

    }

    /**
     * Wraps the fixed service address with RajaService.serverUrl; the result is the POST target
     * for all four operations.
     */
    public static String getServiceUrl() {
        return RajaService.serverUrl("http://was.simpay.ir/CustomerService.asmx");
    }

    /**
     * Reverses only &lt; and &gt;; any other entity in the result text, such as &amp; or &quot;,
     * is passed on unchanged.
     */
    private static String unescapeXml(String xml) {
        xml = xml.replace("&lt;", "<");
        xml = xml.replace("&gt;", ">");
        return xml;
    }

    /**
     * String.valueOf turns null into the text null. Ampersands are replaced first so the & in
     * entities added afterwards is not escaped twice; e.g. a<b&c becomes a&lt;b&amp;c.
     */
    static String escapeXml(String value) {
        String text = String.valueOf(value);
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Returns the unescaped text of sendMessageResponseResult for the reply, or the string -1 when
     * anything fails, including a response without the result tags.
     */
    public static String sendReply(String threadId, String msg) {

        try {
            HttpClient httpClient = new DefaultHttpClient();

            HttpPost post = new HttpPost(getServiceUrl());

            // SOAP Request
            String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<sendMessageResponse  xmlns=\"http://was.simpay.ir/\">\n" +
                    "\t\t\t<OrginalMessageID>" + escapeXml(threadId) + "</OrginalMessageID>\n" +
                    "\t\t\t<Message>" + escapeXml(msg) + "</Message>\n" +
                    "\t</sendMessageResponse>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";
            StringEntity entity = new StringEntity(request, HTTP.UTF_8);
            entity.setContentType("text/xml");
            post.setEntity(entity);

            //Headers
            post.addHeader("Host", "was.simpay.ir");
            post.addHeader("Content-Type", "text/xml; charset=utf-8");
            post.addHeader("SOAPAction", "http://was.simpay.ir/sendMessageResponse");

            //Response
            HttpResponse httpResponse = httpClient.execute(post);

            HttpEntity resEntity = httpResponse.getEntity();

            String responseFromServer = EntityUtils.toString(resEntity);
            if (resEntity != null) {
                responseFromServer = responseFromServer.substring(responseFromServer.indexOf("<sendMessageResponseResult>") + "<sendMessageResponseResult>".length(), responseFromServer.indexOf("</sendMessageResponseResult>"));
                responseFromServer = unescapeXml(responseFromServer);
                return responseFromServer;
            }

        } catch (Exception e) {
        }

        return "-1";

    }

    /**
     * Fetches the history for phone and, when Records is non-empty, clears Tiket and TiketTitle
     * and inserts one row into each per record, both keyed by MessageID. An empty Records array
     * leaves both tables untouched. Statements run one at a time outside a transaction, so an
     * exception part way, such as a record lacking a key, stops with only the rows inserted so
     * far.
     */
    public static void saveHistory(Context ctx, String phone) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(getServiceUrl());

            // SOAP Request
            String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<getHistory  xmlns=\"http://was.simpay.ir/\">\n" +
                    "\t\t\t<Mobile>" + escapeXml(phone) + "</Mobile>\n" +
                    "\t</getHistory>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";
            StringEntity entity = new StringEntity(request, HTTP.UTF_8);
            entity.setContentType("text/xml");
            post.setEntity(entity);

            //Headers
            post.addHeader("Host", "was.simpay.ir");
            post.addHeader("Content-Type", "text/xml; charset=utf-8");
            post.addHeader("SOAPAction", "http://was.simpay.ir/getHistory");

            //Response
            HttpResponse response = httpClient.execute(post);

            HttpEntity resEntity = response.getEntity();

            String responseFromServer = EntityUtils.toString(resEntity);

            if (resEntity != null) {

                responseFromServer = responseFromServer.substring(responseFromServer.indexOf("<getHistoryResult>") + "<getHistoryResult>".length(), responseFromServer.indexOf("</getHistoryResult>"));
                responseFromServer = unescapeXml(responseFromServer);

                JSONObject all = new JSONObject(responseFromServer);
                JSONArray rows = all.getJSONArray("Records");
                if (rows.length() > 0) {

                    // Opens the same private database file that saveAllThreads writes to; the
                    // tables must already exist there, since nothing here creates them.
                    SQLiteDatabase db = ctx.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);

                    // Both tables are emptied before inserting, so afterwards they hold only what
                    // the latest response listed.
                    db.execSQL("delete from  Tiket where 1=1;");
                    db.execSQL("delete from  TiketTitle where 1=1;");

                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        String code = row.getString("MessageID");
                        String title = row.getString("Subject");
                        String message = row.getString("Message");

                        // Values go in as bound arguments, so quotes or other SQL characters in
                        // message text cannot break the statement.
                        db.execSQL("insert into Tiket(code,type,msg,date) values(?,?,?,?)", new Object[]{code, row.getString("SenderType"), message, row.getString("DateEntered")});

                        db.execSQL("insert into TiketTitle(code,title) values(?,?)", new Object[]{code, title});

                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Fetches the messages of the thread with the given id and inserts into TiketCon each one
     * whose parent and code pair is not already stored, so repeated calls do not duplicate rows;
     * existing rows are never updated.
     */
    public static void saveAllThreads(Context ctx, String originalMessageId) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(getServiceUrl());

            // SOAP Request
            String request = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                    "\t<soap:Body>\n" +
                    "\t\t<getAllThread xmlns=\"http://was.simpay.ir/\">\n" +
                    "\t\t\t<OrginalMessageID>" + escapeXml(originalMessageId) + "</OrginalMessageID>\n" +
                    "\t</getAllThread>\n" +
                    "</soap:Body>\n" +
                    "</soap:Envelope>";
            StringEntity entity = new StringEntity(request, HTTP.UTF_8);
            entity.setContentType("text/xml");
            post.setEntity(entity);

            //Headers
            post.addHeader("Host", "was.simpay.ir");
            post.addHeader("Content-Type", "text/xml; charset=utf-8");
            post.addHeader("SOAPAction", "http://was.simpay.ir/getAllThread");

            //Response
            HttpResponse response = httpClient.execute(post);

            HttpEntity resEntity = response.getEntity();

            String responseFromServer = EntityUtils.toString(resEntity);

            if (resEntity != null) {

                responseFromServer = responseFromServer.substring(responseFromServer.indexOf("<getAllThreadResult>") + "<getAllThreadResult>".length(), responseFromServer.indexOf("</getAllThreadResult>"));
                responseFromServer = unescapeXml(responseFromServer);

                JSONObject all = new JSONObject(responseFromServer);
                JSONArray rows = all.getJSONArray("Records");
                if (rows.length() > 0) {
                    SQLiteDatabase db = ctx.openOrCreateDatabase("ihampardaz.com", Context.MODE_PRIVATE, null);

                    for (int i = 0; i < rows.length()-1; i++) {
                        JSONObject row = rows.getJSONObject(i);
                        String code = row.getString("MessageID");
                        row.getString("Subject");
                        String message = row.getString("Message");
                        String senderType = row.getString("SenderType");
                        String dateEntered = row.getString("DateEntered");
                        // Looks for an existing row with this parent and code pair; the cursor is
                        // closed after each record so cursors do not pile up across the loop.
                        Cursor chk = db.rawQuery("select * from TiketCon where parent=? and code=?", new String[]{String.valueOf(originalMessageId), code});

                        if (chk.getCount() <= 0) {
                            db.execSQL("insert into TiketCon(parent,code,type,msg,date) values(?,?,?,?,?)", new Object[]{String.valueOf(originalMessageId), code, senderType, message, dateEntered});
                        }
                        chk.close();

                    }
                }
            }
        } catch (Exception e) {
        }

    }


}
