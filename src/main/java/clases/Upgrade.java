/*
 * Builds one upgrade entry from the JSON string at a given index of AEngine.upgrades and combines
 * it with the level saved for that upgrade's id; recalcular keeps the cost in step with the level.
 */
package clases;

import android.graphics.Color;

import com.google.firebase.crash.FirebaseCrash;

import config.AEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class Upgrade {

    // Atributos
    public int id;
    public int nivel;
    public int imagen;
    public String nombre;
    public int coste;
    public int costeBase;
    public int color;
    public int dependencia;
    public boolean hasDepedency;
    public int categoria;
    public int maxlvl;

    public boolean desbloqueado;

    public Upgrade(int posicion)
    {
        try
        {
            //pasamos a JSON el string correspondiente a la posición del upgrade
            JSONObject json = new JSONObject(AEngine.upgrades[posicion]);
            //obtenemos el id y el nivel
            id = json.getInt("id");
            // Reads the saved level under NIVELUPGRADE followed by the id, defaulting to 1 when
            // nothing is stored.
            nivel = AEngine.sp.getInt("NIVELUPGRADE" + Integer.toString(id), 1);

            //obtenemos el resto de los datos
            imagen = AEngine.devolverImagen(id);
            nombre = json.getString("nombre").replace("_", " ");
            // Cost grows linearly with level: a base of 100 at level 3 gives 300.
            coste = json.getInt("coste") * nivel ;
            costeBase =json.getInt("coste");
            maxlvl= json.getInt("maxlvl");
            color = Color.parseColor("#" + json.getString("color"));
            dependencia = json.getInt("dependencia");
            hasDepedency = json.getBoolean("hasDependency");
            categoria = json.getInt("cat");

        }
        catch(JSONException je)
        {
            // On a parse error, fields set before the failing key keep their values and the rest
            // stay at Java defaults.
            FirebaseCrash.report(new Exception("Upgrade JSON fail "+je.getMessage()));
        }
    }

    public void recalcular()
    {
        // Call after changing nivel; for example, costeBase 50 and nivel 4 give 200.
        coste = costeBase * nivel ;
    }

}
