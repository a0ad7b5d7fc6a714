/*
 * Turns a Retrofit service interface into a working client whose JSON bodies go through Gson and
 * whose calls can return RxJava 2 types.
 */
package br.selbevia.com.app.data.api;

import br.selbevia.com.app.utils.MyConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's REST server at MyConfig.BASE_URL.
 */
public class RestClient {

    public static <S> S createService(Class<S> serviceClass) {
        // Each call builds a fresh Retrofit instance, because nothing is cached here.
        return new Retrofit.Builder()
                .baseUrl(MyConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
