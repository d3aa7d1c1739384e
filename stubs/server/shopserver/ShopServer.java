// Stand-in for the shop's server, which can't be had here: answers the app's api.php actions.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the shop's server, which can't be had here. It answers the actions that the app's
 * screens send to api.php, from the catalogue in catalogue.json and from what earlier requests
 * stored in memory (favourites, carts, addresses, points, comments and orders, per user id).
 * Every reply carries code 200 on success, or another code with a message.
 */
public class ShopServer {

    static class Category { String id, name, image; }
    static class Subcategory { String id, categoryId, name, image; }
    static class ProductType { String id, subcategoryId, name, image; }
    static class Named { String id, name; }
    static class Promo { String code, title, percentage; }
    static class Detail { String size, colorId, status; }
    static class Product {
        String id, typeId, subcategoryId, name, info, desc, code, mainPrice, newPrice, tax, brandId, status, added;
        boolean popular;
        List<String> images;
        List<Detail> details;
    }
    static class Catalogue {
        String deliveryCharge;
        List<Promo> promoCodes;
        List<String> slider;
        List<Category> categories;
        List<Subcategory> subcategories;
        List<ProductType> productTypes;
        List<Named> brands, colors;
        List<Product> products;
    }

    private static final Gson GSON = new Gson();
    private final Catalogue catalogue;
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, List<Map<String, String>>> carts = new HashMap<>();
    private final Map<String, List<Map<String, String>>> addresses = new HashMap<>();
    private final Map<String, String> points = new HashMap<>();
    private final Map<String, List<Map<String, String>>> comments = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private int lastId = 1000;

    ShopServer() {
        catalogue = GSON.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8), Catalogue.class);
        for (Product product : catalogue.products) {
            if (product.typeId != null) {
                product.subcategoryId = find(catalogue.productTypes, t -> t.id.equals(product.typeId)).subcategoryId;
            }
        }
    }

    /**
     * Starts a new stand-in with an empty state on the loopback address; port 0 takes a free one.
     */
    public static HttpServer start(int port) throws IOException {
        ShopServer shop = new ShopServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", shop::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new HashMap<>();
        JsonObject json = contentType.startsWith("application/json") ? GSON.fromJson(body, JsonObject.class) : new JsonObject();
        Map<String, Object> reply = null;
        for (Map.Entry<String, String> action : query.entrySet()) {
            reply = answer(action.getKey(), action.getValue(), form, json);
            if (reply != null) {
                break;
            }
        }
        byte[] bytes = GSON.toJson(reply != null ? reply : result(404, "Unknown action")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The reply to one action, or null when the action is not one of the app's.
     */
    private Map<String, Object> answer(String action, String value, Map<String, String> f, JsonObject json) {
        String user = f.getOrDefault("userId", "");
        switch (action) {
            case "categoryList":
                return list("categoryList", catalogue.categories.stream().map(c -> map("categoryId", c.id, "categoryName", c.name, "categoryImage", c.image,
                        "subcatCount", count(catalogue.subcategories, s -> s.categoryId.equals(c.id)))), "No category found");
            case "subcategoryList":
                return list("subcategoryList", catalogue.subcategories.stream().filter(s -> s.categoryId.equals(f.get("categoryID")))
                        .map(s -> map("subcategoryId", s.id, "subcategoryName", s.name, "subcategoryImage", s.image,
                                "subprodCount", count(catalogue.productTypes, t -> t.subcategoryId.equals(s.id)),
                                "count", count(catalogue.products, p -> p.typeId == null && p.subcategoryId.equals(s.id)))), "No subcategory found");
            case "subprodcategoryList":
                return list("subprodcategoryList", catalogue.productTypes.stream().filter(t -> t.subcategoryId.equals(f.get("subcategoryID")))
                        .map(t -> map("subprodcategoryId", t.id, "subcategoryName", t.name, "subcategoryImage", t.image)), "No product type found");
            case "productList":
                return products("productList", ofType(f.get("subprodcategoryID")), user, null);
            case "productListSecondary":
                return products("productList", catalogue.products.stream().filter(p -> p.typeId == null && p.subcategoryId.equals(f.get("subprodcategoryID")))
                        .collect(Collectors.toList()), user, null);
            case "filterProductlowtohigh":
                return products("productList", ofType(f.get("subprodcategoryID")), user, Comparator.comparingDouble(ShopServer::shownPrice));
            case "filterProducthightolow":
                return products("productList", ofType(f.get("subprodcategoryID")), user, Comparator.comparingDouble(ShopServer::shownPrice).reversed());
            case "justArrivallist":
                return products("justArrivallist", catalogue.products, user, Comparator.comparing((Product p) -> p.added).reversed());
            case "popularProductlist":
                return products("popularProductlist", catalogue.products.stream().filter(p -> p.popular).collect(Collectors.toList()), "", null);
            case "get_search_menu":
                Map<String, Object> found = products("menu_search", catalogue.products.stream()
                        .filter(p -> (p.name + " " + p.desc).toLowerCase().contains(value.toLowerCase())).collect(Collectors.toList()), "", null);
                return found.containsKey("menu_search") ? found : with(result(200, "No product found"), "menu_search", List.of());
            case "productmultipleImage":
                Product shown = product(f.get("prodId"));
                if (shown == null) {
                    return result(201, "Product not found");
                }
                List<Object> images = new ArrayList<>();
                for (int i = 0; i < shown.images.size(); i++) {
                    images.add(map("prodimageId", shown.id + "-" + i, "prodId", shown.id, "productImage", shown.images.get(i)));
                }
                return with(result(200, "Product images"), "multipleimageList", images);
            case "homesliderList":
                return list("homesliderList", catalogue.slider.stream().map(image -> map("sliderBanner", image)), "No slider found");
            case "filterProductsize":
                return options("sizeList", f.get("subprodcategoryID"), (p, d) -> d.size, (p, d) -> map("prodId", p.id, "productSize", d.size));
            case "filterProductcolor":
                return options("colorList", f.get("subprodcategoryID"), (p, d) -> d.colorId, (p, d) -> map("colorId", d.colorId, "prodId", p.id, "productColor", colour(d.colorId)));
            case "filterProductbrand":
                return options("brandproductList", f.get("subprodcategoryID"), (p, d) -> p.brandId, (p, d) -> map("brandId", p.brandId, "subprodcatId", p.typeId,
                        "productName", find(catalogue.brands, b -> b.id.equals(p.brandId)).name));
            case "filterProduct":
                return filter(json);
            case "favourite":
            case "unfavourite":
                if (product(f.get("prodId")) == null) {
                    return result(201, "Product not found");
                }
                Set<String> liked = favourites.computeIfAbsent(user, k -> new LinkedHashSet<>());
                if (action.equals("favourite")) {
                    liked.add(f.get("prodId"));
                    return result(200, "Added to your wishlist");
                }
                liked.remove(f.get("prodId"));
                return result(200, "Removed from your wishlist");
            case "getFavourite":
                return with(result(200, "Favourite state"), "isfavourite", isFavourite(user, f.get("prodId")));
            case "favouriteList":
                List<Product> likedProducts = favourites.getOrDefault(user, Set.of()).stream().map(this::product).collect(Collectors.toList());
                Map<String, Object> wishlist = products("favouriteList", likedProducts, user, null);
                for (Object entry : (List<?>) wishlist.getOrDefault("favouriteList", List.of())) {
                    @SuppressWarnings("unchecked") Map<String, Object> product = (Map<String, Object>) entry;
                    product.put("prodName", product.get("productName"));
                    product.put("prodDesc", product.get("productDesc"));
                }
                return wishlist;
            case "api_cart_add_update":
                return addToCart(user, f);
            case "getCartList":
                Map<String, Object> cart = list("cartList", carts.getOrDefault(user, List.of()).stream(), "Your cart is empty");
                cart.put("deliverCharge", catalogue.deliveryCharge);
                cart.put("memberStatus", "false");
                return cart;
            case "specialOfferCode":
                Promo promo = find(catalogue.promoCodes, p -> p.code.equals(f.get("specialOfferCode")));
                return promo == null ? result(201, "This promo code is not valid")
                        : with(result(200, "Promo code applied"), "specialOffers", map("specialOfferTitle", promo.title,
                        "specialOfferPercentage", promo.percentage, "specialOfferCode", promo.code));
            case "getPoint":
                return with(result(200, "Your points"), "getPoint", map("point", points.getOrDefault(user, "0")));
            case "pointAddUpdate":
                if (f.get("userPoint") == null) {
                    return result(201, "Points are missing");
                }
                points.put(user, f.get("userPoint"));
                return with(result(200, "Points updated"), "pointAddUpdate", map("point", f.get("userPoint")));
            case "comment":
                if (product(f.get("prodId")) == null || f.getOrDefault("comment", "").trim().isEmpty()) {
                    return result(201, "Please enter a comment on a product");
                }
                List<Map<String, String>> onProduct = comments.computeIfAbsent(f.get("prodId"), k -> new ArrayList<>());
                onProduct.add(map("commentId", nextId(), "comment", f.get("comment").trim(), "prodId", f.get("prodId"),
                        "userName", user.isEmpty() ? "Guest" : user, "date", LocalDate.now().toString()));
                return with(result(200, "Your comment was added"), "comment_list", map("count", String.valueOf(onProduct.size())));
            case "getcommentList":
                return list("getcommentList", comments.getOrDefault(f.get("prodId"), List.of()).stream(), "No comments yet");
            case "getuserAddress":
                return with(result(200, "Your addresses"), "useraddressList", addresses.getOrDefault(user, List.of()));
            case "useraddAddress":
                return addAddress(user, f);
            case "useraddressUpdate":
                return updateAddress(f);
            case "useraddressDelete":
                boolean removed = addresses.getOrDefault(user, new ArrayList<>()).removeIf(a -> a.get("addressId").equals(f.get("addressId")));
                return removed ? result(200, "Address deleted") : result(201, "Address not found");
            case "orderinsertDetail":
                return placeOrder(json);
            case "orderList":
                return with(result(200, "Your orders"), "user_order_list", orders.stream().filter(o -> o.get("user_id").equals(value))
                        .map(o -> map("order_unique_id", o.get("order_unique_id"), "address_id", o.get("address_id"), "status", orderStatus(o),
                                "total_price", o.get("total_price"))).collect(Collectors.toList()));
            case "orderSummary":
                return orderSummary(f.get("orderId"));
            case "Order_cancel":
                return cancel(f.get("user_id"), f.get("order_unique_id"), f.get("prod_id"));
            default:
                return null;
        }
    }

    private Map<String, Object> addToCart(String user, Map<String, String> f) {
        Product product = product(f.get("productId"));
        if (product == null) {
            return result(201, "Product not found");
        }
        List<Map<String, String>> cart = carts.computeIfAbsent(user, k -> new ArrayList<>());
        Map<String, String> line = find(cart, l -> l.get("productId").equals(product.id) && l.get("productSize").equals(f.get("productSize")));
        String message = "Cart updated";
        if (line == null) {
            line = map("cartId", nextId(), "productId", product.id, "productSize", f.get("productSize"), "shopId", "1", "userId", user,
                    "productImage", product.images.get(0));
            cart.add(line);
            message = "Added to your cart";
        }
        line.putAll(map("brandName", f.get("brandName"), "productName", f.get("productName"), "productPrice", f.get("productPrice"),
                "productQty", f.get("productQty"), "totalPrice", f.get("totalPrice"), "color_name", f.get("colorName"), "tax", f.get("tex")));
        return with(result(200, message), "addCart", map("success", "1", "cartItems", String.valueOf(cart.size())));
    }

    private static final String[] ADDRESS_FIELDS = {"userName", "userPhone", "addressLine_1", "addressLine_2", "userCity", "userState", "userCountry", "userZipcode"};

    private Map<String, Object> addAddress(String user, Map<String, String> f) {
        Map<String, String> address = map("addressId", nextId(), "userId", user);
        for (String field : ADDRESS_FIELDS) {
            String sent = f.getOrDefault(field.startsWith("address") ? "user" + field : field, "");
            if (sent.trim().isEmpty()) {
                return result(201, "Please fill in " + field);
            }
            address.put(field, sent);
        }
        addresses.computeIfAbsent(user, k -> new ArrayList<>()).add(address);
        return result(200, "Address added");
    }

    private Map<String, Object> updateAddress(Map<String, String> f) {
        for (List<Map<String, String>> saved : addresses.values()) {
            Map<String, String> address = find(saved, a -> a.get("addressId").equals(f.get("addressId")));
            if (address != null) {
                Map<String, String> updated = new LinkedHashMap<>();
                for (String field : ADDRESS_FIELDS) {
                    updated.put(field, f.getOrDefault(field, address.get(field)));
                }
                address.putAll(updated);
                return with(result(200, "Address updated"), "useraddressUpdate", updated);
            }
        }
        return result(201, "Address not found");
    }

    private Map<String, Object> placeOrder(JsonObject json) {
        String user = text(json, "user_id");
        Set<String> cartIds = new LinkedHashSet<>();
        for (JsonElement id : json.has("cart_id") ? json.getAsJsonArray("cart_id") : new JsonArray()) {
            cartIds.add(id.getAsString());
        }
        List<Map<String, String>> cart = carts.getOrDefault(user, new ArrayList<>());
        List<Map<String, String>> ordered = cart.stream().filter(l -> cartIds.contains(l.get("cartId"))).collect(Collectors.toList());
        Map<String, String> address = find(addresses.getOrDefault(user, List.of()), a -> a.get("addressId").equals(text(json, "address_id")));
        if (ordered.isEmpty() || address == null) {
            return result(201, ordered.isEmpty() ? "Your cart is empty" : "Please choose a delivery address");
        }
        String orderId = "ORD" + nextId();
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> l : ordered) {
            lines.add(map("productId", l.get("productId"), "brandName", l.get("brandName"), "proudectName", l.get("productName"),
                    "productSize", l.get("productSize"), "productPrice", l.get("totalPrice"), "productQty", l.get("productQty"),
                    "orderUniqueid", orderId, "status", "Pending", "productImage", l.get("productImage")));
        }
        cart.removeAll(ordered);
        Map<String, Object> order = new LinkedHashMap<>(map("order_unique_id", orderId, "user_id", user, "address_id", address.get("addressId"),
                "total_price", text(json, "total_price"), "payment_type", text(json, "payment_type"), "promo_discount", text(json, "promo_discount"),
                "deliverycharge", text(json, "deliverycharge"), "orderDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        order.put("address", address);
        order.put("lines", lines);
        orders.add(order);
        return result(200, "Your order " + orderId + " has been placed");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> orderSummary(String orderId) {
        Map<String, Object> order = find(orders, o -> o.get("order_unique_id").equals(orderId));
        if (order == null) {
            return result(201, "Order not found");
        }
        Map<String, String> address = (Map<String, String>) order.get("address");
        List<Map<String, String>> lines = (List<Map<String, String>>) order.get("lines");
        double subTotal = lines.stream().mapToDouble(l -> Double.parseDouble(l.get("productPrice"))).sum();
        Map<String, Object> summary = result(200, "Order summary");
        summary.putAll(map("orderDate", order.get("orderDate"), "expactedDeliverydate",
                LocalDate.parse(((String) order.get("orderDate")).substring(0, 10)).plusDays(5).toString(),
                "userName", address.get("userName"), "userPhone", address.get("userPhone"), "userEmail", "",
                "totalPrice", order.get("total_price"), "subTotal", String.valueOf(subTotal), "tax", "0",
                "deliveryCharge", order.get("deliverycharge"), "address1", address.get("addressLine_1"), "address2", address.get("addressLine_2"),
                "city", address.get("userCity"), "state", address.get("userState"), "country", address.get("userCountry"),
                "zipcode", address.get("userZipcode"), "paymentType", order.get("payment_type"), "promoDiscount", order.get("promo_discount")));
        summary.put("orderSummary", lines);
        return summary;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> cancel(String user, String orderId, String productId) {
        Map<String, Object> order = find(orders, o -> o.get("order_unique_id").equals(orderId) && o.get("user_id").equals(user));
        Map<String, String> line = order == null ? null
                : find((List<Map<String, String>>) order.get("lines"), l -> l.get("productId").equals(productId) && !l.get("status").equals("Canceled"));
        if (line == null) {
            return result(201, "No such order line to cancel");
        }
        line.put("status", "Canceled");
        return with(result(200, "Your order has been canceled"), "count",
                String.valueOf(count((List<Map<String, String>>) order.get("lines"), l -> !l.get("status").equals("Canceled"))));
    }

    @SuppressWarnings("unchecked")
    private static String orderStatus(Map<String, Object> order) {
        boolean allCanceled = ((List<Map<String, String>>) order.get("lines")).stream().allMatch(l -> l.get("status").equals("Canceled"));
        return allCanceled ? "Canceled" : "Pending";
    }

    private Map<String, Object> filter(JsonObject json) {
        Set<String> sizes = strings(json, "size"), colours = strings(json, "color_id"), brands = strings(json, "brandId");
        List<Product> matching = ofType(text(json, "sub_cat_id")).stream()
                .filter(p -> sizes.isEmpty() || p.details.stream().anyMatch(d -> sizes.contains(d.size)))
                .filter(p -> colours.isEmpty() || p.details.stream().anyMatch(d -> colours.contains(d.colorId)))
                .filter(p -> brands.isEmpty() || brands.contains(p.brandId))
                .collect(Collectors.toList());
        return products("productList", matching, "", null);
    }

    /**
     * The distinct options (sizes, colours or brands) of one product type's products, one entry
     * for each key.
     */
    private Map<String, Object> options(String name, String typeId, BiFunction<Product, Detail, String> key,
                                        BiFunction<Product, Detail, Map<String, String>> entry) {
        Map<String, Map<String, String>> distinct = new LinkedHashMap<>();
        for (Product p : ofType(typeId)) {
            for (Detail d : p.details) {
                distinct.putIfAbsent(key.apply(p, d), entry.apply(p, d));
            }
        }
        return list(name, distinct.values().stream(), "No filter options found");
    }

    private Map<String, Object> products(String name, List<Product> products, String user, Comparator<Product> order) {
        return list(name, products.stream().sorted(order == null ? (a, b) -> 0 : order).map(p -> {
            Map<String, Object> m = new LinkedHashMap<>(map("prodId", p.id, "catId", find(catalogue.subcategories, s -> s.id.equals(p.subcategoryId)).categoryId,
                    "subcatId", p.subcategoryId, "subprodcatId", p.typeId == null ? "" : p.typeId, "tex", p.tax, "productName", p.name,
                    "productInfo", p.info, "productDesc", p.desc, "product_code", p.code, "product_main_price", p.mainPrice,
                    "product_new_price", p.newPrice, "productImage", p.images.get(0), "status_menu", p.status));
            m.put("isfavourite", isFavourite(user, p.id));
            m.put("productdetailList", p.details.stream().map(d -> map("productId", p.id + "-" + d.size, "productSize", d.size,
                    "productColor", colour(d.colorId), "status", d.status, "prodId", p.id)).collect(Collectors.toList()));
            return m;
        }), "No product found");
    }

    private static double shownPrice(Product p) {
        return Double.parseDouble(p.newPrice.isEmpty() ? p.mainPrice : p.newPrice);
    }

    private List<Product> ofType(String typeId) {
        return catalogue.products.stream().filter(p -> p.typeId != null && p.typeId.equals(typeId)).collect(Collectors.toList());
    }

    private Product product(String id) {
        return find(catalogue.products, p -> p.id.equals(id));
    }

    private String colour(String colorId) {
        return find(catalogue.colors, c -> c.id.equals(colorId)).name;
    }

    private boolean isFavourite(String user, String prodId) {
        return favourites.getOrDefault(user, Set.of()).contains(prodId);
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /**
     * A reply holding the list under its name with code 200, or the message when the list is empty.
     */
    private static Map<String, Object> list(String name, Stream<?> items, String emptyMessage) {
        List<?> list = items.collect(Collectors.toList());
        return list.isEmpty() ? result(201, emptyMessage) : with(result(200, "Success"), name, list);
    }

    private static Map<String, Object> result(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> with(Map<String, Object> reply, String name, Object value) {
        reply.put(name, value);
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> T find(List<T> items, Predicate<T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    private static <T> String count(List<T> items, Predicate<T> test) {
        return String.valueOf(items.stream().filter(test).count());
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static Set<String> strings(JsonObject json, String name) {
        Set<String> values = new LinkedHashSet<>();
        if (json.has(name)) {
            json.getAsJsonArray(name).forEach(v -> values.add(v.getAsString()));
        }
        return values;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    int equals = pair.indexOf('=');
                    String key = equals < 0 ? pair : pair.substring(0, equals);
                    values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
