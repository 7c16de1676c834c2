package com.evlalor.mytidetimes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tide server of the tests: a primary and a backup host in process on loopback, which the
 * app's "tidetimes.api" and "tidetimes.backup" settings point at. They answer the app's four
 * endpoints in its formats with the days set per station; the primary can be made to fail.
 */
public class TestServer extends Dispatcher {

    public final MockWebServer primary = new MockWebServer();
    public final MockWebServer backup = new MockWebServer();
    /** Days served per station id. */
    public final Map<Integer, JSONArray> days = new HashMap<>();
    /** The reply of last-updated-v2.php. */
    public String lastUpdated = "{\"lastUpdated\":0}";
    public boolean primaryFails;
    /** "primary " or "backup " followed by the path of each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public TestServer() throws IOException {
        primary.setDispatcher(this);
        backup.setDispatcher(this);
        primary.start();
        backup.start();
        System.setProperty("tidetimes.api", "http://127.0.0.1:" + primary.getPort());
        System.setProperty("tidetimes.backup", "http://127.0.0.1:" + backup.getPort());
    }

    public void stop() throws IOException {
        primary.shutdown();
        backup.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        boolean isPrimary = request.getRequestUrl().port() == primary.getPort();
        String path = request.getRequestUrl().encodedPath();
        requests.add((isPrimary ? "primary " : "backup ") + request.getPath());
        if (isPrimary && primaryFails) {
            return new MockResponse().setResponseCode(500).setBody("down");
        }
        try {
            if (path.endsWith("last-updated-v2.php")) {
                return new MockResponse().setBody(lastUpdated);
            }
            JSONArray list = new JSONArray();
            for (String id : request.getRequestUrl().queryParameter("id").split(",")) {
                JSONArray stationDays = id.isEmpty() ? null : days.get(Integer.parseInt(id));
                if (stationDays == null) {
                    continue;
                }
                if (path.endsWith("get-data.php")) {
                    return marked(stationDays.toString());
                }
                boolean v3 = path.endsWith("get-data-v3.php");
                list.put(new JSONObject().put("id", v3 ? (Object) Integer.parseInt(id) : id).put(v3 ? "tides" : "data", stationDays));
            }
            return path.endsWith("get-data.php") ? new MockResponse().setResponseCode(404)
                    : marked(new JSONObject().put("tides", list).toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static MockResponse marked(String json) {
        return new MockResponse().setBody("<--STARTOFCONTENT-->" + json + "<--ENDOFCONTENT-->");
    }

    /**
     * A day as the server sends it, dated offset days from today, with sun times and tides given as
     * "HH:mm level type", e.g. "04:10 2.31 high".
     */
    public static JSONObject day(int offset, String... tides) throws JSONException {
        LocalDate date = LocalDate.now().plusDays(offset);
        JSONArray list = new JSONArray();
        for (String tide : tides) {
            String[] parts = tide.split(" ");
            list.put(new JSONObject().put("time", parts[0]).put("level", parts[1]).put("type", parts[2]));
        }
        return new JSONObject().put("date", date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth())
                .put("tides", list).put("sunrise", "07:1" + Math.abs(offset % 10)).put("sunset", "16:4" + Math.abs(offset % 10))
                .put("moonrise", "12:03").put("moonset", "00:49");
    }

    /** Serves the station from yesterday to two days ahead, each day with two highs and two lows. */
    public void serve(int id) throws JSONException {
        JSONArray list = new JSONArray();
        for (int offset = -1; offset <= 2; offset++) {
            list.put(day(offset, "03:1" + (offset + 1) + " 4.2" + (offset + 1) + " high", "09:2" + (offset + 1) + " 0.8" + (offset + 1) + " low",
                    "15:3" + (offset + 1) + " 4.0" + (offset + 1) + " high", "21:4" + (offset + 1) + " 0.6" + (offset + 1) + " low"));
        }
        days.put(id, list);
    }
}
