/*
 * Replacement for the app's own REST server, which can't be had: it answers every endpoint of
 * ApiInterface from api-data.json beside this file, filtering, paging, sorting and computing on
 * each request, and keeps the notification tokens that RegisterAppTask and RemoveAppTask send.
 * Start it with main (port 8080, or the first argument) or, in tests, with start(0).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

public class ApiServer {

    private final JsonObject data;
    private final Map<String, Set<String>> tokens = new HashMap<>();
    private HttpServer server;

    public ApiServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/apiserver/api-data.json"))) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        System.out.println("API replacement at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /**
     * Serves on this machine's loopback; port 0 takes a free one. Returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The tokens registered for a notification topic.
     */
    public synchronized Set<String> tokens(String topic) {
        return new HashSet<>(tokens.getOrDefault(topic, new HashSet<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "").split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement answer;
        try {
            answer = answer(exchange.getRequestMethod(), path, query);
        } catch (IllegalArgumentException e) {
            answer = null;
        }
        byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String method, String[] path, Map<String, String> query) throws IOException {
        String with = query.getOrDefault("with", "");
        switch (path[0]) {
            case "buscas":
                // the app form-encodes the text before Retrofit encodes the parameter
                return buscas(URLDecoder.decode(query.getOrDefault("q", ""), "UTF-8"));
            case "dolar":
                return path[1].equals("last") ? last() : path[1].equals("period")
                        ? period(query.getOrDefault("period", "")) : chart(query.getOrDefault("periodo", ""));
            case "categorias":
                return lojas(Integer.parseInt(path[1]), Integer.parseInt(query.getOrDefault("cidade", "0")));
            case "lojas":
                return single(loja(find("lojas", Integer.parseInt(path[1])), with));
            case "produtos":
                return path.length > 1 ? single(grupo(find("grupos", Integer.parseInt(path[1])), with)) : busca(query);
            case "posts":
                return data.get("posts");
            case "notificacoes":
                return notificacao(method, path[1], query.get("token"));
            default:
                return null;
        }
    }

    // ---- products -------------------------------------------------------------------------

    private JsonArray buscas(String q) {
        JsonArray result = new JsonArray();
        for (JsonObject grupo : filter("grupos", g -> contains(nomeCompleto(g), q))) {
            JsonObject busca = new JsonObject();
            busca.addProperty("busca", nomeCompleto(grupo));
            busca.addProperty("id_produto_group", grupo.get("id").getAsInt());
            result.add(busca);
        }
        return result;
    }

    private JsonArray busca(Map<String, String> query) {
        String text = query.getOrDefault("query", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        int order = Integer.parseInt(query.getOrDefault("order", "1"));
        List<JsonObject> grupos = filter("grupos", g -> contains(nomeCompleto(g), text));
        // the app sends back the type of its last answer: "produtoGroup" goes on with groups
        boolean porGrupo = !query.getOrDefault("type", "").equals("produto") && !grupos.isEmpty();

        List<JsonObject> matches = new ArrayList<>();
        if (porGrupo) {
            for (JsonObject grupo : grupos) {
                matches.add(grupo(grupo, ""));
            }
        } else {
            for (JsonObject produto : filter("produtos", p -> contains(p.get("nome").getAsString(), text))) {
                JsonObject match = new JsonObject();
                match.add("attrs", produto(produto));
                match.addProperty("acessos", find("grupos", produto.get("grupo").getAsInt()).get("acessos").getAsInt());
                matches.add(match);
            }
        }
        matches.sort(order(order, porGrupo));

        JsonObject result = new JsonObject();
        result.addProperty("type", porGrupo ? "produtoGroup" : "produto");
        result.addProperty("page", String.valueOf(page));
        result.addProperty("total_found", String.valueOf(matches.size()));
        result.addProperty("total_pages", (matches.size() + limit - 1) / limit);
        JsonArray pageMatches = new JsonArray();
        matches.stream().skip((long) (page - 1) * limit).limit(limit).forEach(pageMatches::add);
        result.add("matches", pageMatches);
        if (matches.isEmpty()) {
            // the most accessed groups stand in for what was not found
            JsonArray sugestoes = new JsonArray();
            filter("grupos", g -> true).stream().sorted(order(1, true)).limit(3).forEach(g -> sugestoes.add(grupo(g, "")));
            JsonObject suggestions = new JsonObject();
            suggestions.add("produtos", sugestoes);
            result.add("suggestions", suggestions);
        }
        return single(result);
    }

    /**
     * 1 most accessed, 2 lowest price, 3 highest price, 4 name A-Z, 5 name Z-A.
     */
    private static Comparator<JsonObject> order(int order, boolean porGrupo) {
        Comparator<JsonObject> preco = Comparator.comparingDouble(m -> porGrupo
                ? m.get("preco_min").getAsDouble() : m.getAsJsonObject("attrs").get("preco").getAsDouble());
        Comparator<JsonObject> nome = Comparator.comparing(m -> porGrupo
                ? m.get("nome_completo").getAsString() : m.getAsJsonObject("attrs").get("nome").getAsString());
        switch (order) {
            case 2:
                return preco;
            case 3:
                return preco.reversed();
            case 4:
                return nome;
            case 5:
                return nome.reversed();
            default:
                return Comparator.comparingInt((JsonObject m) -> m.get("acessos").getAsInt()).reversed();
        }
    }

    /**
     * A group with nome_completo, nr_lojas and preco_min computed from its products; its
     * products and specs (with their values) when with asks for them.
     */
    private JsonObject grupo(JsonObject grupo, String with) {
        int id = grupo.get("id").getAsInt();
        List<JsonObject> produtos = filter("produtos", p -> p.get("grupo").getAsInt() == id);
        produtos.sort(Comparator.comparingDouble(p -> p.get("preco").getAsDouble()));
        Set<Integer> lojas = new HashSet<>();
        produtos.forEach(p -> lojas.add(p.get("loja").getAsInt()));

        JsonObject result = new JsonObject();
        for (String field : new String[]{"id", "nome", "imagem1", "imagem2", "imagem3", "acessos"}) {
            result.add(field, grupo.get(field));
        }
        result.addProperty("nome_completo", nomeCompleto(grupo));
        result.addProperty("nr_lojas", lojas.size());
        result.addProperty("preco_min", produtos.get(0).get("preco").getAsDouble());
        if (with.contains("produtos")) {
            JsonArray lista = new JsonArray();
            produtos.forEach(p -> lista.add(produto(p)));
            result.add("produtos", lista);
        }
        if (with.contains("specs")) {
            JsonArray specs = grupo.getAsJsonArray("specs").deepCopy();
            if (!with.contains("specs_values")) {
                specs.forEach(s -> s.getAsJsonObject().remove("specs_values"));
            }
            result.add("specs", specs);
        }
        return result;
    }

    private JsonObject produto(JsonObject produto) {
        JsonObject result = new JsonObject();
        result.add("nome", produto.get("nome"));
        result.add("preco", produto.get("preco"));
        result.add("lojas_nome", find("lojas", produto.get("loja").getAsInt()).get("nome"));
        return result;
    }

    private static String nomeCompleto(JsonObject grupo) {
        return grupo.get("marca").getAsString() + " " + grupo.get("nome").getAsString();
    }

    // ---- stores ---------------------------------------------------------------------------

    /**
     * The stores of a category; cidade 0 is every city, 1 to 3 one city of data's "cidades".
     */
    private JsonArray lojas(int categoria, int cidade) {
        String nomeCidade = cidade == 0 ? null : data.getAsJsonArray("cidades").get(cidade - 1).getAsString();
        JsonArray result = new JsonArray();
        filter("lojas", l -> l.getAsJsonArray("categorias").contains(new JsonPrimitive(categoria))
                && (nomeCidade == null || l.get("cidade").getAsString().equals(nomeCidade)))
                .stream().sorted(Comparator.comparing(l -> l.get("nome").getAsString()))
                .forEach(l -> result.add(loja(l, "")));
        return result;
    }

    private JsonObject loja(JsonObject loja, String with) {
        JsonObject result = loja.deepCopy();
        for (String table : new String[]{"shoppings", "categorias"}) {
            result.remove(table);
            if (with.contains(table)) {
                JsonArray rows = new JsonArray();
                loja.getAsJsonArray(table).forEach(id -> rows.add(find(table, id.getAsInt())));
                result.add(table, rows);
            }
        }
        return result;
    }

    // ---- dollar ---------------------------------------------------------------------------

    private JsonObject last() {
        JsonArray cotacoes = data.getAsJsonArray("cotacoes");
        JsonArray newest = cotacoes.get(cotacoes.size() - 1).getAsJsonArray();
        JsonObject result = new JsonObject();
        result.add("horario", newest.get(0));
        result.add("cotacao", newest.get(1));
        return result;
    }

    /**
     * One row a day {date, min, max} of the period's quotes, newest first.
     */
    private JsonArray period(String period) {
        Predicate<LocalDate> inPeriod = inPeriod(period);
        Map<String, double[]> days = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement cotacao : data.getAsJsonArray("cotacoes")) {
            String day = cotacao.getAsJsonArray().get(0).getAsString().substring(0, 10);
            double value = cotacao.getAsJsonArray().get(1).getAsDouble();
            if (inPeriod.test(LocalDate.parse(day))) {
                double[] minMax = days.computeIfAbsent(day, d -> new double[]{value, value});
                minMax[0] = Math.min(minMax[0], value);
                minMax[1] = Math.max(minMax[1], value);
            }
        }
        JsonArray result = new JsonArray();
        days.forEach((day, minMax) -> {
            JsonObject row = new JsonObject();
            row.addProperty("date", day);
            row.addProperty("min", String.format(Locale.ROOT, "%.4f", minMax[0]));
            row.addProperty("max", String.format(Locale.ROOT, "%.4f", minMax[1]));
            result.add(row);
        });
        return result;
    }

    private JsonArray chart(String period) {
        inPeriod(period);
        JsonObject entry = new JsonObject();
        entry.addProperty("image", "https://imagens.invalid/graficos/dolar-" + period + ".png");
        JsonArray result = new JsonArray();
        result.add(entry);
        return result;
    }

    /**
     * thismonth and lastmonth are calendar months, lastN the N days up to the newest quote.
     */
    private Predicate<LocalDate> inPeriod(String period) {
        LocalDate newest = LocalDate.parse(last().get("horario").getAsString().substring(0, 10));
        if (period.equals("thismonth")) {
            return d -> d.getYear() == newest.getYear() && d.getMonth() == newest.getMonth();
        }
        if (period.equals("lastmonth")) {
            LocalDate month = newest.minusMonths(1);
            return d -> d.getYear() == month.getYear() && d.getMonth() == month.getMonth();
        }
        if (!period.matches("last\\d+")) {
            throw new IllegalArgumentException(period);
        }
        LocalDate first = newest.minusDays(Integer.parseInt(period.substring(4)) - 1);
        return d -> !d.isBefore(first);
    }

    // ---- notifications --------------------------------------------------------------------

    private synchronized JsonObject notificacao(String method, String topic, String token) {
        Set<String> topicTokens = tokens.computeIfAbsent(topic, t -> new HashSet<>());
        if (method.equals("DELETE")) {
            topicTokens.remove(token);
        } else {
            topicTokens.add(token);
        }
        JsonObject result = new JsonObject();
        result.addProperty("tokens", topicTokens.size());
        return result;
    }

    // ---- helpers --------------------------------------------------------------------------

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        data.getAsJsonArray(table).forEach(row -> {
            if (test.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        });
        return rows;
    }

    private JsonObject find(String table, int id) {
        List<JsonObject> rows = filter(table, row -> row.get("id").getAsInt() == id);
        if (rows.isEmpty()) {
            throw new IllegalArgumentException(table + " " + id);
        }
        return rows.get(0);
    }

    private static JsonArray single(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
