package br.selbevia.com.app.utils;

/**
 * App settings. BASE_URL is where the app's REST server answers: the "api.base.url" system
 * property, or this machine when it is not set.
 */
public class MyConfig {

    public static final String AD_MOB = "ca-app-pub-0000000000000000~0000000000";

    public static String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080/");
}
