/*
 * Reads the category list from the bundled JSON asset on each getAllCategorias call and parses it
 * with Gson into CategoriaLoja objects. The Context is kept only to reach the assets.
 */
package br.selbevia.com.app.data.models;

import android.content.Context;

import br.selbevia.com.app.data.entity.CategoriaLoja;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The store categories, read from the app's assets/categorias.json. Their icons are in
 * assets/categorias/.
 */
public class Categoria {

    private final Context context;

    public Categoria(Context context) {
        this.context = context;
    }

    public ArrayList<CategoriaLoja> getAllCategorias() {
        // try-with-resources closes the reader even when parsing throws, and the bytes are decoded
        // as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open("categorias.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<CategoriaLoja>>() {}.getType());
        } catch (IOException e) {
            // Only IO failures are wrapped here, and malformed JSON still surfaces as Gson's own
            // exception.
            throw new IllegalStateException("assets/categorias.json is missing", e);
        }
    }
}
