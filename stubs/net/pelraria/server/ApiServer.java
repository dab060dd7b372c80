/*
 * Stand-in for the EveryChat API server: a small HTTP server on 127.0.0.1 that keeps its state in
 * memory and serves the calls of ApiClient. Users are found by the Device-Id header.
 */
package net.pelraria.server;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.pelraria.common.model.PointInfo;
import net.pelraria.common.model.PointValidationResponse;
import net.pelraria.common.model.Product;
import net.pelraria.common.model.SavePointResponse;
import net.pelraria.common.model.SignOutReason;
import net.pelraria.common.model.SignOutResponse;
import net.pelraria.common.model.User;

import okhttp3.HttpUrl;
import okio.Okio;

public class ApiServer {
    /** Days before a user who signed out may join again. */
    public static final int BLOCK_DAYS = 7;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private final Set<String> creditedOrders = new HashSet<>();
    public final List<SignOutReason> signOuts = new ArrayList<>();
    private long nextId = 1;

    /** Starts on the port, or on a free one for 0. */
    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized User getUser(String deviceId) {
        return users.get(deviceId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object response;
        try {
            response = answer(HttpUrl.get(url()).resolve(exchange.getRequestURI().toString()),
                    exchange.getRequestHeaders().getFirst("Device-Id"), exchange.getRequestHeaders().getFirst("Locale"),
                    Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8());
        } catch (RuntimeException e) {
            status = e instanceof IllegalArgumentException ? 404 : 403;
            response = e.getMessage();
        }
        byte[] body = gson.toJson(response).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(HttpUrl url, String deviceId, String locale, String body) {
        String path = url.encodedPath();
        if (path.equals("/sign-out")) {
            if (users.remove(deviceId) == null) {
                throw new IllegalArgumentException("No such user");
            }
            signOuts.add(gson.fromJson(body, SignOutReason.class));
            SignOutResponse response = new SignOutResponse();
            response.success = true;
            return response;
        }
        User user = users.get(deviceId);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.blockCount = BLOCK_DAYS;
            user.locale = locale;
            users.put(deviceId, user);
        }
        switch (path) {
            case "/user":
                return user;
            case "/products":
                List<Product> products = new ArrayList<>();
                for (SkuDetails sku : BillingProcessor.catalog()) {
                    products.add(new Product(sku.a, points(sku)));
                }
                return products;
            case "/points":
                user.point += gson.fromJson(body, PointInfo.class).point;
                SavePointResponse saved = new SavePointResponse();
                saved.point = user.point;
                return saved;
            case "/points/validation":
                return validate(user, url);
        }
        throw new IllegalArgumentException("No such call: " + path);
    }

    /** Credits a product's points once per order, for a purchase that billing recorded as paid. */
    private PointValidationResponse validate(User user, HttpUrl url) {
        String orderId = url.queryParameter("orderId");
        PurchaseData paid = BillingProcessor.getPaidOrder(orderId);
        if (paid == null || !paid.c.equals(url.queryParameter("productId"))
                || !paid.g.equals(url.queryParameter("purchaseToken"))
                || !paid.b.equals(url.queryParameter("packageName"))) {
            throw new IllegalStateException("Unknown purchase");
        }
        if (!creditedOrders.add(orderId)) {
            throw new IllegalStateException("Order already credited");
        }
        for (SkuDetails sku : BillingProcessor.catalog()) {
            if (sku.a.equals(paid.c)) {
                user.point += points(sku);
            }
        }
        PointValidationResponse response = new PointValidationResponse();
        response.point = user.point;
        return response;
    }

    /** The points of a product: the number that starts its title. */
    private static int points(SkuDetails sku) {
        return Integer.parseInt(sku.b.substring(0, sku.b.indexOf(' ')).replace(",", ""));
    }
}
