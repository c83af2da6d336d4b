/*
 * Plain data holder with public fields and no methods; desbloqueado starts false.
 */
package com.valtavel.clases;

public class Logro {
    public int id;
    public String nombre;
    public String descripcion;
    public int completado;
    public int limite;
    public int recompensa;
    public String idGoogle;
    public boolean desbloqueado = false;
}
