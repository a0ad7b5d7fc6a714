package br.selbevia.com.app.data.entity;

/**
 * A route result handed to GetDirections.
 */
public class Rota {
}
