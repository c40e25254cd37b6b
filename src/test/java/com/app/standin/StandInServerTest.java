package com.app.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StandInServerTest {
    private String base;

    @Before public void start() throws Exception { base = StandInServer.start(0); }

    @After public void stop() { StandInServer.stop(); }

    private JsonElement get(String call) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(base + "/api.php/provide/" + call).openStream(), UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    @Test public void searchMatchesTheKeywordAndPagesDiffer() throws Exception {
        String word = URLEncoder.encode("星", "UTF-8");
        JsonArray all = get("search_result?video_name=" + word).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("data");
        assertEquals(3, all.size());
        for (JsonElement e : all) assertTrue(e.getAsJsonObject().get("video_name").getAsString().contains("星"));
        JsonArray page1 = get("search_result_more?tid=0&pageSize=2&page=1&video_name=" + word).getAsJsonObject().getAsJsonArray("data");
        JsonArray page2 = get("search_result_more?tid=0&pageSize=2&page=2&video_name=" + word).getAsJsonObject().getAsJsonArray("data");
        assertEquals(2, page1.size());
        assertEquals(1, page2.size());
        assertNotEquals(page1.get(0), page2.get(0));
        assertNotEquals(page1.get(1), page2.get(0));
    }

    @Test public void aLikeCountsOnceAndUnlikeTogglesBack() throws Exception {
        long hits = get("svod_list?page=1").getAsJsonObject().getAsJsonArray("list").get(1).getAsJsonObject().get("hits").getAsLong();
        get("s_hits_update?id=2&type=1&imei=d");
        JsonObject twice = get("s_hits_update?id=2&type=1&imei=d").getAsJsonObject().getAsJsonObject("data");
        assertEquals(hits + 1, twice.get("hits").getAsLong());
        assertTrue(get("svod_like?id=2&imei=d").getAsJsonObject().get("is_like").getAsBoolean());
        get("s_hits_update?id=2&type=2&imei=d");
        assertFalse(get("svod_like?id=2&imei=d").getAsJsonObject().get("is_like").getAsBoolean());
        assertEquals(hits, get("svod_list?page=1").getAsJsonObject().getAsJsonArray("list").get(1).getAsJsonObject().get("hits").getAsLong());
    }
}
