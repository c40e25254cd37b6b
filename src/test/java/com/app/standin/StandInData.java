/*
 * Lets a test load the server's JSON data, change it, and restart the server with that changed
 * data written to a new temporary file.
 */
package com.app.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The stand-in server's own data, for a test to change and then serve. */
public final class StandInData {

    private StandInData() {
    }

    /** A fresh copy of the data file beside the server. */
    public static JsonObject read() {
        // The resource is resolved next to StandInServer's class and parsed anew on every call, so
        // changing one returned object reaches neither other callers nor the resource.
        return JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("standin-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the server anew on this port (0 = a free one) with this data; returns its base URL. */
    public static String serve(int port, JsonObject data) throws IOException {
        Path file = Files.createTempFile("standin", ".json");
        // Gson's toString gives compact JSON, written as UTF-8 to match how read() decodes the
        // resource.
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return StandInServer.start(port, file);
    }
}
