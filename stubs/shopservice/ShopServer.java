// Local replacement of the shop's web service (ShopService.asmx) for development and tests. It is a plain JDK
// HTTP server that answers the endpoints com.mimevo.carmel.managers.BusinessManager calls, at
// /API/ShopService.asmx/<Endpoint> (GET: query string, POST: form body; HTTP 200 with plain JSON,
// errorCode "0" = success). It serves images at /images/<name> and stands in for the two Instagram calls the app
// makes (/oauth/authorize/ and /v1/users/self/media/recent). The catalogue is read from the class-path resource
// /shopservice/catalogue.json (images: /shopservice/images/). Users, addresses, carts, orders, uploads and devices
// are kept in memory.
package shopservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the app's shop calls from an in-memory catalogue and stands in for Instagram without
 * needing any Instagram account. Any caller that gives a redirect_uri is handed a token. Any token
 * this server issued then gets the same three sample photos.
 */
public class ShopServer {

    private static final String BASE = "/API/ShopService.asmx/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] SAMPLE_PHOTOS = {"photo1.png", "photo2.png", "photo3.png"};
    private static final String[] ADDRESS_KEYS = {"title", "address1", "address2", "country", "city", "postalCode",
            "area", "streetNumber", "addressDetails", "long", "lat"};
    // request parameter -> key in the user JSON (the LoginRegisterModel data)
    private static final String[][] USER_KEYS = {{"userName", "username"}, {"password", "password"}, {"email", "email"},
            {"firstName", "firstName"}, {"lastName", "lastName"}, {"mobileNumber", "phone"}};

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> colors = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> carts = new HashMap<>();
    private final Map<String, List<JsonObject>> orders = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> instagramTokens = new HashSet<>();
    private int lastId;
    private int lastOrderId = 1000;

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ShopService replacement running at " + shop.baseUrl());
    }

    private ShopServer(int port) throws IOException {
        catalogue = JsonParser.parseReader(new InputStreamReader(resource("/shopservice/catalogue.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : catalogue.getAsJsonArray("colors")) {
            colors.put(c.getAsJsonObject().get("itemColorId").getAsInt(), c.getAsJsonObject());
        }
        // each item names its itemType; its subcategory and category follow from the categories tree
        for (JsonElement i : catalogue.getAsJsonArray("items")) {
            items.put(i.getAsJsonObject().get("itemId").getAsString(), i.getAsJsonObject());
        }
        for (JsonElement c : catalogue.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            for (JsonElement s : category.getAsJsonArray("itemSubcategories")) {
                for (JsonElement t : s.getAsJsonObject().getAsJsonArray("itemTypes")) {
                    for (JsonObject item : items.values()) {
                        if (item.get("itemTypeId").getAsInt() == t.getAsJsonObject().get("id").getAsInt()) {
                            item.add("itemSubCategoryId", s.getAsJsonObject().get("id"));
                            item.add("itemCategoryId", category.get("id"));
                            item.add("item_category_name", category.get("name"));
                            item.add("item_category_name_ar", category.get("nameAr"));
                        }
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The shop service base, e.g. http://127.0.0.1:8765/API/ShopService.asmx/ (the app's "shop.url"). */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + BASE;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            String host = ex.getRequestHeaders().getFirst("Host");
            String img = "http://" + (host != null ? host : "localhost:" + getPort()) + "/images/";
            if (path.startsWith(BASE)) {
                JsonObject answer;
                try {
                    answer = shop(path.substring(BASE.length()), p, img);
                } catch (RuntimeException e) {
                    answer = error("3", "Bad request: " + e);
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", "Unknown endpoint");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
                }
            } else if (path.startsWith("/images/")) {
                String name = path.substring("/images/".length());
                byte[] bytes = uploads.get(name);
                if (bytes == null && name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
                    InputStream in = resource("/shopservice/images/" + name);
                    bytes = in == null ? null : readAll(in);
                }
                if (bytes == null) {
                    send(ex, 404, "text/plain", "No such image");
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type != null ? type : "application/octet-stream", bytes);
                }
            } else if (path.equals("/oauth/authorize/") || path.equals("/oauth/authorize")) {
                // Instagram implicit flow: redirect straight back with a new token in the URL fragment
                if (p.get("redirect_uri") == null) {
                    send(ex, 400, "application/json", "{\"code\":400,\"error_type\":\"OAuthException\","
                            + "\"error_message\":\"You must include a valid redirect_uri\"}");
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    instagramTokens.add(token);
                    ex.getResponseHeaders().set("Location", p.get("redirect_uri") + "#access_token=" + token);
                    ex.sendResponseHeaders(302, -1);
                }
            } else if (path.equals("/v1/users/self/media/recent")) {
                // Only tokens issued by this server's own authorize call since it started are
                // accepted. Instagram takes count, max_id and min_id for paging; they are ignored
                // here, so every call returns the same list.
                if (!instagramTokens.contains(p.get("access_token"))) {
                    send(ex, 400, "application/json", "{\"meta\":{\"code\":400,\"error_type\":\"OAuthAccessTokenException\","
                            + "\"error_message\":\"The access_token provided is invalid.\"}}");
                } else {
                    // Each medium carries only images.standard_resolution.url. Instagram's answer
                    // also holds thumbnail and low_resolution images with their sizes, other
                    // fields such as id and type, and meta and pagination objects. None of these
                    // are sent here.
                    JsonArray media = new JsonArray();
                    for (String photo : SAMPLE_PHOTOS) {
                        JsonObject url = new JsonObject();
                        url.addProperty("url", img + photo);
                        JsonObject images = new JsonObject();
                        images.add("standard_resolution", url);
                        JsonObject medium = new JsonObject();
                        medium.add("images", images);
                        media.add(medium);
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("data", media);
                    send(ex, 200, "application/json", GSON.toJson(answer));
                }
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } finally {
            ex.close();
        }
    }

    /** Answers one shop endpoint, or null if there is no such endpoint. */
    private JsonObject shop(String endpoint, Map<String, String> p, String img) {
        switch (endpoint) {
            case "RegisterUser":
                return register(p);
            case "Login": {
                JsonObject user = findUser(p.get("userName"));
                if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                    return error("1", "Wrong user name or password");
                }
                return data(user.deepCopy());
            }
            case "EditUser":
                return editUser(p);
            case "ForgetPassword":
                for (JsonObject user : users.values()) {
                    if (user.get("email").getAsString().equalsIgnoreCase(p.get("email"))) {
                        return ok("Password reset instructions were sent to " + p.get("email"));
                    }
                }
                return error("1", "This e-mail is not registered");
            case "RegisterDevice":
                devices.put(p.get("deviceId"), GSON.toJsonTree(p).getAsJsonObject());
                return ok("Device registered");
            case "GetSliderItems":
                return data(slides(img));
            case "GetProviderTypes":
                return data(page(withImages(catalogue.get("productTypes"), img).getAsJsonArray(), p));
            case "GetItemsByProductType":
                return data(page(items("productTypeId", p.get("productType"), img), p));
            case "GetAllLookups": {
                JsonObject lookups = new JsonObject();
                lookups.add("itemCategories", withImages(catalogue.get("categories"), img));
                return data(lookups);
            }
            case "GetCategories": {
                JsonArray categories = withImages(catalogue.get("categories"), img).getAsJsonArray();
                for (JsonElement c : categories) {
                    c.getAsJsonObject().remove("itemSubcategories");
                }
                return data(categories);
            }
            case "GetItemsByType":
                return data(page(items("itemTypeId", p.get("itemType"), img), p));
            case "GetItemsBySubCategory":
            case "AddWishlist": // the app calls it with the same parameters as GetItemsBySubCategory
                return data(page(items("itemSubCategoryId", p.get("itemSubCategory"), img), p));
            case "GetItemsByCategory":
                return data(page(items("itemCategoryId", p.get("itemCategory"), img), p));
            case "SearchItems": {
                String key = p.getOrDefault("searchKey", "").toLowerCase(Locale.ROOT);
                JsonArray found = new JsonArray();
                for (JsonObject item : items.values()) {
                    String text = item.get("name").getAsString() + " " + item.get("nameAr").getAsString() + " "
                            + item.get("desc").getAsString() + " " + item.get("itemKind").getAsString();
                    if (text.toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(item(item, img, "image_url"));
                    }
                }
                return data(page(found, p));
            }
            case "GetSearchIndices": {
                JsonArray indices = new JsonArray();
                for (JsonElement type : catalogue.getAsJsonArray("productTypes")) {
                    indices.add(type.getAsJsonObject().get("name"));
                }
                for (JsonObject item : items.values()) {
                    indices.add(item.get("name"));
                }
                return data(indices);
            }
            case "GetGroupedItems": {
                JsonArray groups = new JsonArray();
                for (JsonElement c : catalogue.getAsJsonArray("categories")) {
                    JsonObject group = new JsonObject();
                    group.add("category", c.getAsJsonObject().get("name"));
                    group.add("categoryAr", c.getAsJsonObject().get("nameAr"));
                    group.add("items", items("itemCategoryId", c.getAsJsonObject().get("id").getAsString(), img));
                    groups.add(group);
                }
                return data(groups);
            }
            case "UploadFile": {
                byte[] bytes = Base64.getMimeDecoder().decode(p.getOrDefault("base64", ""));
                if (bytes.length == 0) {
                    return error("3", "No file data");
                }
                String name = p.getOrDefault("name", "image.jpg").replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
                int fileId = ++lastId;
                JsonObject file = new JsonObject();
                file.addProperty("fileId", fileId);
                file.addProperty("fileName", fileId + "_" + name);
                uploads.put(fileId + "_" + name, bytes);
                return data(file);
            }
            case "AddUserCart": {
                JsonObject item = items.get(p.get("itemId"));
                int qty = (int) Double.parseDouble(p.getOrDefault("qty", "1"));
                if (!users.containsKey(p.get("userId")) || item == null || qty < 1) {
                    return error("1", "Unknown user or item, or a quantity below 1");
                }
                JsonObject line = new JsonObject();
                line.addProperty("itemCartId", ++lastId);
                line.addProperty("itemId", p.get("itemId"));
                line.addProperty("qty", qty);
                for (String key : new String[]{"pages", "pageSizeId", "title", "subtitle", "note", "coverPage", "colorId"}) {
                    line.addProperty(key, p.get(key));
                }
                list(carts, p.get("userId")).add(line);
                return ok("Added to cart");
            }
            case "GetUserCart": {
                JsonArray lines = new JsonArray();
                for (JsonObject line : list(carts, p.get("userId"))) {
                    JsonObject item = items.get(line.get("itemId").getAsString());
                    JsonObject summary = new JsonObject();
                    for (String key : new String[]{"itemId", "name", "nameAr", "price"}) {
                        summary.add(key, item.get(key));
                    }
                    summary.addProperty("coverImg", img + item.get("coverImg").getAsString());
                    summary.addProperty("img", img + item.get("img").getAsString());
                    JsonObject out = line.deepCopy();
                    out.add("item", summary);
                    lines.add(out);
                }
                JsonObject cart = new JsonObject();
                cart.add("carts", lines);
                cart.add("deliveryAmount", catalogue.get("deliveryAmount"));
                return data(cart);
            }
            case "RemoveCartItem": {
                JsonObject line = find(carts, "itemCartId", p.get("itemCartId"));
                carts.values().forEach(lines -> lines.remove(line));
                return line != null ? ok("Removed from cart") : error("1", "No such cart item");
            }
            case "GetUserAddresses":
                return data(GSON.toJsonTree(list(addresses, p.get("userId"))));
            case "AddUserAddress": {
                if (!users.containsKey(p.get("userId"))) {
                    return error("1", "Unknown user");
                }
                JsonObject address = new JsonObject();
                address.addProperty("userAddressId", ++lastId);
                list(addresses, p.get("userId")).add(fillAddress(address, p));
                return ok("Address added");
            }
            case "UpdateUserAddress": {
                JsonObject address = find(addresses, "userAddressId", p.get("userAddressId"));
                if (address == null) {
                    return error("1", "No such address");
                }
                fillAddress(address, p);
                return ok("Address updated");
            }
            case "RemoveUserAddress": {
                JsonObject address = find(addresses, "userAddressId", p.get("userAddressId"));
                addresses.values().forEach(list -> list.remove(address));
                return address != null ? ok("Address removed") : error("1", "No such address");
            }
            case "ConfirmUserCart": {
                List<JsonObject> cart = list(carts, p.get("userId"));
                boolean known = list(addresses, p.get("userId")).stream()
                        .anyMatch(a -> a.get("userAddressId").getAsString().equals(p.get("userAddressId")));
                if (cart.isEmpty() || !known) {
                    return error("1", cart.isEmpty() ? "The cart is empty" : "No such address");
                }
                JsonObject order = placeOrder(p.get("userId"), cart, p.get("userAddressId"), p.getOrDefault("note", ""));
                cart.clear();
                return withPaymentId(order);
            }
            case "ConfirmOrder": { // orderItemsJson: a JSON array of items with itemId and QTY (or qty)
                List<JsonObject> lines = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(p.getOrDefault("orderItemsJson", "[]")).getAsJsonArray()) {
                    JsonObject line = new JsonObject();
                    line.add("itemId", e.getAsJsonObject().get("itemId"));
                    line.add("qty", e.getAsJsonObject().has("QTY") ? e.getAsJsonObject().get("QTY") : e.getAsJsonObject().get("qty"));
                    if (!items.containsKey(line.get("itemId").getAsString()) || line.get("qty").getAsInt() < 1) {
                        return error("1", "Unknown item or a quantity below 1");
                    }
                    lines.add(line);
                }
                if (!users.containsKey(p.get("userId")) || lines.isEmpty()) {
                    return error("1", "Unknown user or no items");
                }
                return withPaymentId(placeOrder(p.get("userId"), lines, "", ""));
            }
            case "ConfirmPayment": {
                JsonObject order = find(orders, "payment_id", p.get("orderId"));
                if (order == null) {
                    return error("1", "No such order");
                }
                order.addProperty("statusId", "2");
                order.addProperty("status", "Paid");
                return withPaymentId(order);
            }
            case "GetUserRecentOrders":
                return data(GSON.toJsonTree(list(orders, p.get("userId"))));
            default:
                return null;
        }
    }

    private JsonObject register(Map<String, String> p) {
        String name = p.getOrDefault("userName", "");
        String email = p.getOrDefault("email", "");
        if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
            return error("3", "User name and password are required");
        }
        if (findUser(name) != null || (!email.isEmpty() && findUser(email) != null)) {
            return error("2", "This user name or e-mail is already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(++lastId));
        for (String[] key : USER_KEYS) {
            user.addProperty(key[1], p.getOrDefault(key[0], ""));
        }
        users.put(user.get("id").getAsString(), user);
        return data(user.deepCopy());
    }

    private JsonObject editUser(Map<String, String> p) {
        JsonObject user = users.get(p.get("userId"));
        if (user == null) {
            return error("1", "Unknown user");
        }
        for (String key : new String[]{p.get("userName"), p.get("email")}) {
            JsonObject other = key == null || key.isEmpty() ? null : findUser(key);
            if (other != null && other != user) {
                return error("2", "This user name or e-mail is already registered");
            }
        }
        for (String[] key : USER_KEYS) {
            if (p.containsKey(key[0])) {
                user.addProperty(key[1], p.get(key[0]));
            }
        }
        return data(user.deepCopy());
    }

    /** The user whose user name or e-mail is the given text (ignoring case). */
    private JsonObject findUser(String nameOrEmail) {
        for (JsonObject user : users.values()) {
            if (user.get("username").getAsString().equalsIgnoreCase(nameOrEmail)
                    || user.get("email").getAsString().equalsIgnoreCase(nameOrEmail)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject fillAddress(JsonObject address, Map<String, String> p) {
        for (String key : ADDRESS_KEYS) {
            if (p.containsKey(key)) {
                address.addProperty(key, p.get(key));
            }
        }
        return address;
    }

    /** Makes an order from lines with itemId and qty; amounts as the app charges: (items + delivery) plus tax. */
    private JsonObject placeOrder(String userId, List<JsonObject> lines, String userAddressId, String note) {
        double subtotal = 0;
        JsonArray orderItems = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject item = items.get(line.get("itemId").getAsString());
            int qty = line.get("qty").getAsInt();
            subtotal += item.get("price").getAsDouble() * qty;
            JsonObject orderItem = new JsonObject();
            orderItem.add("itemId", item.get("itemId"));
            orderItem.add("name", item.get("name"));
            orderItem.add("nameAr", item.get("nameAr"));
            orderItem.addProperty("quantity", String.valueOf(qty));
            orderItem.add("price", item.get("price"));
            orderItems.add(orderItem);
        }
        double delivery = catalogue.get("deliveryAmount").getAsDouble();
        int orderId = ++lastOrderId;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("payment_id", "ORD-" + orderId);
        order.addProperty("date", LocalDate.now().toString());
        order.addProperty("orderAmount", String.format(Locale.ROOT, "%.2f",
                (subtotal + delivery) * (1 + catalogue.get("taxRate").getAsDouble())));
        order.add("deliveryAmount", catalogue.get("deliveryAmount"));
        order.addProperty("statusId", "1");
        order.addProperty("status", "Awaiting payment");
        order.addProperty("userAddressId", userAddressId);
        order.addProperty("note", note);
        order.add("items", orderItems);
        list(orders, userId).add(0, order);
        return order;
    }

    private static JsonObject withPaymentId(JsonObject order) {
        JsonObject answer = ok("");
        answer.add("payment_id", order.get("payment_id"));
        return answer;
    }

    private JsonArray slides(String img) {
        JsonArray slides = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("slides")) {
            JsonObject slide = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("name", slide.get("name"));
            out.add("nameAr", slide.get("nameAr"));
            out.addProperty("img", img + slide.get("img").getAsString());
            if (slide.has("productType")) {
                for (JsonElement type : withImages(catalogue.get("productTypes"), img).getAsJsonArray()) {
                    if (type.getAsJsonObject().get("id").equals(slide.get("productType"))) {
                        out.add("productType", type);
                    }
                }
            } else {
                out.add("item", item(items.get(slide.get("itemId").getAsString()), img, "imageUrl"));
            }
            slides.add(out);
        }
        return slides;
    }

    /** The items whose field key has the given value, as answered by the item list endpoints. */
    private JsonArray items(String key, String value, String img) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items.values()) {
            if (item.get(key).getAsString().equals(value)) {
                list.add(item(item, img, "image_url"));
            }
        }
        return list;
    }

    /** One item as answered; the colour image key differs: "imageUrl" in slides, "image_url" elsewhere. */
    private JsonObject item(JsonObject item, String img, String colorImageKey) {
        JsonObject out = item.deepCopy();
        out.remove("colors");
        out.addProperty("img", img + item.get("img").getAsString());
        out.addProperty("coverImg", img + item.get("coverImg").getAsString());
        out.add("discountedPrice", item.get("price"));
        out.addProperty("is_preorder", false);
        JsonArray itemColors = new JsonArray();
        for (JsonElement id : item.getAsJsonArray("colors")) {
            JsonObject color = colors.get(id.getAsInt());
            JsonObject c = new JsonObject();
            c.add("itemColorId", color.get("itemColorId"));
            c.add("colorName", color.get("colorName"));
            c.addProperty(colorImageKey, img + color.get("img").getAsString());
            itemColors.add(c);
        }
        out.add("itemColors", itemColors);
        return out;
    }

    /** A copy of the tree with every "img" file name turned into a URL. */
    private static JsonElement withImages(JsonElement tree, String img) {
        JsonElement copy = tree.deepCopy();
        if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withImages(array.get(i), img));
            }
        } else if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject().entrySet()) {
                e.setValue(e.getKey().equals("img") ? new JsonPrimitive(img + e.getValue().getAsString()) : withImages(e.getValue(), img));
            }
        }
        return copy;
    }

    /** One page of the list (rowCount rows, pages from 1); past the end it is empty. Without rowCount: all. */
    private static JsonArray page(JsonArray list, Map<String, String> p) {
        int rows = p.containsKey("rowCount") ? Integer.parseInt(p.get("rowCount")) : list.size();
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i >= 0 && i < list.size() && i < page * rows; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** The first object, of any user, whose field key has the given value. */
    private static JsonObject find(Map<String, List<JsonObject>> perUser, String key, String value) {
        for (List<JsonObject> list : perUser.values()) {
            for (JsonObject o : list) {
                if (o.get(key).getAsString().equals(value)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> perUser, String userId) {
        return perUser.computeIfAbsent(String.valueOf(userId), k -> new ArrayList<>());
    }

    private static JsonObject ok(String message) {
        return error("0", message);
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = ok("");
        answer.add("data", data);
        return answer;
    }

    private static InputStream resource(String name) {
        return ShopServer.class.getResourceAsStream(name);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String form : new String[]{ex.getRequestURI().getRawQuery(), body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
        return p;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
