package stubs;

import com.cyrezo.weather.api.HttpRequestBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the two web services that the app reaches and that can't be reached here: the
 * forecast service ("forecast" by city id or by coordinates) and the IP-location service. It
 * answers in their JSON shapes, computed from the cities in stubs/cities.csv and the clock, on
 * 127.0.0.1 with the JDK's HTTP server.
 */
public class WeatherServer implements HttpHandler {

    private static final long THREE_HOURS = 3 * 3600;
    private static final int FORECAST_ENTRIES = 40;
    private final List<String[]> cities = new ArrayList<>();
    private final HttpServer server;

    /**
     * Unlike the real services, this server listens only on 127.0.0.1.
     */
    public WeatherServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/cities.csv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) cities.add(line.split(","));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * Points the app's requests in this JVM at this server.
     */
    public WeatherServer forApp() {
        System.setProperty(HttpRequestBuilder.FORECAST_URL_PROPERTY, forecastUrl());
        System.setProperty(HttpRequestBuilder.IP_LOCATION_URL_PROPERTY, ipLocationUrl());
        return this;
    }

    public static void main(String[] args) throws IOException {
        WeatherServer weatherServer = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-D" + HttpRequestBuilder.FORECAST_URL_PROPERTY + "=" + weatherServer.forecastUrl());
        System.out.println("-D" + HttpRequestBuilder.IP_LOCATION_URL_PROPERTY + "=" + weatherServer.ipLocationUrl());
    }

    public String forecastUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/";
    }

    public String ipLocationUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }

        if (path.equals("/json/")) {
            // A real IP-location service locates the caller's address, but this stub answers every
            // request with the first city in the CSV.
            String[] city = cities.get(0);
            send(exchange, 200, String.format(Locale.US,
                    "{\"city\":{\"id\":%s,\"lat\":%s,\"lon\":%s,\"name_en\":\"%s\"},"
                            + "\"region\":{\"name_en\":\"%s\"},\"country\":{\"name_en\":\"%s\"}}",
                    city[0], city[2], city[3], city[1], city[4], city[5]));
            return;
        }

        String[] city = null;
        // Of the query parameters, only id, lat and lon are read. Any API key or units parameter
        // is ignored, whereas the real forecast service rejects requests without a valid key.
        if (path.equals("/data/2.5/forecast") && query.containsKey("id")) {
            for (String[] c : cities) {
                if (c[0].equals(query.get("id"))) city = c;
            }
        } else if (path.equals("/data/2.5/forecast") && query.containsKey("lat") && query.containsKey("lon")) {
            city = nearestCity(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
        }

        if (city == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        } else {
            send(exchange, 200, forecast(city, System.currentTimeMillis() / 1000));
        }
    }

    private String[] nearestCity(double lat, double lon) {
        String[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (String[] c : cities) {
            double dLat = Double.parseDouble(c[2]) - lat;
            double dLon = Double.parseDouble(c[3]) - lon;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = c;
            }
        }
        return nearest;
    }

    /**
     * 40 entries three hours apart from the current three-hour boundary. The temperature follows a
     * day curve around the city's base, warmest at 15:00 local solar time; the wind turns from
     * entry to entry; the icon ends in d from 6:00 to 18:00 local solar time, else in n.
     */
    private String forecast(String[] city, long nowSeconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        double lon = Double.parseDouble(city[3]);
        // Every entry uses the city's single weather code, so the weather never changes across the
        // forecast. No rain or snow blocks are ever sent.
        int weatherCode = Integer.parseInt(city[11]);

        StringBuilder list = new StringBuilder();
        long start = nowSeconds - nowSeconds % THREE_HOURS;
        for (int i = 0; i < FORECAST_ENTRIES; i++) {
            long dt = start + i * THREE_HOURS;
            double localHour = ((dt % 86400) / 3600.0 + lon / 15 + 24) % 24;
            double temp = Double.parseDouble(city[6]) + 5 * Math.sin(2 * Math.PI * (localHour - 9) / 24);
            // Min, max and current temperature are always the same value.
            list.append(i == 0 ? "" : ",").append(String.format(Locale.US,
                    "{\"dt\":%d,\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,"
                            + "\"pressure\":%s,\"humidity\":%s},"
                            + "\"weather\":[{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s%s\"}],"
                            + "\"clouds\":{\"all\":%d},\"wind\":{\"speed\":%s,\"deg\":%d},\"dt_txt\":\"%s\"}",
                    dt, temp, temp, temp, city[7], city[8],
                    weatherCode, city[12], city[13], city[14], localHour >= 6 && localHour < 18 ? "d" : "n",
                    weatherCode >= 800 ? (weatherCode - 800) * 22 : 90,
                    city[9], (Integer.parseInt(city[10]) + 30 * i) % 360,
                    dateFormat.format(new Date(dt * 1000))));
        }
        return String.format(Locale.US,
                "{\"cod\":\"200\",\"cnt\":%d,\"list\":[%s],\"city\":{\"id\":%s,\"name\":\"%s\","
                        + "\"coord\":{\"lat\":%s,\"lon\":%s},\"country\":\"%s\"}}",
                FORECAST_ENTRIES, list, city[0], city[1], city[2], city[3], city[5]);
    }

    private void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
