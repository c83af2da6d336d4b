/*
 * Builds the same locked/unlocked shop rows as the first shop adapter: level and cost text, image
 * or tint by AEngine.SPRITE_SHOP, and an overlay when the dependency level is not above 1. After a
 * successful purchase and the in-place row update, it calls the registered OnItemClickListener on
 * the UI thread of AEngine.ctx with the upgrade and its position. Any navigation or refresh is
 * left to the caller. With no listener set, the purchase still happens and only the row changes.
 */
package com.valtavel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import clases.Upgrade;

import com.valtavel.airupgrade.R;

import config.AEngine;

import java.util.List;

/**
 * Adaptador para las listas de mejoras de la tienda
 */
public class UpgradeAdapter3 extends BaseAdapter {

    private Context ctx;
    private List<Upgrade> upgrade;
    public LayoutInflater inflater;

    // OnClick
    public interface OnItemClickListener {
        void onItemClick(Upgrade item, int position);
    }
    /**
     * Set through setOnItemClickListener. It is called only after a purchase succeeds, not on
     * every tap.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public UpgradeAdapter3(Context context, List<Upgrade> upgrade) {
        this.ctx = context;
        this.upgrade = upgrade;
        // Needs an Activity context for the layout inflater cast.
        this.inflater = ((Activity) this.ctx).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return upgrade.size();
    }

    @Override
    public Object getItem(int position) {
        return upgrade.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolderItem viewHolder;
        // The holder is created once per inflated view and then read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_item, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.nombre = (TextView) convertView.findViewById(R.id.nombre);
            viewHolder.coste = (TextView) convertView.findViewById(R.id.coste);
            viewHolder.nivel = (TextView) convertView.findViewById(R.id.nivel);
            viewHolder.imagen = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.alpha = (ImageView) convertView.findViewById(R.id.alpha);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        final Upgrade upgrades = upgrade.get(position);

        // Pasar datos al viewHolder
        viewHolder.nombre.setText(upgrades.nombre);
        viewHolder.nivel.setText("Nivel " + Integer.toString(upgrades.nivel));
        String coste;
        // "MAX LVL" in red replaces the price once nivel reaches maxlvl.
        if (upgrades.maxlvl<=upgrades.nivel){
            coste = "MAX LVL";
            viewHolder.coste.setTextColor(Color.RED);
        }
        else {
            coste = Integer.toString(upgrades.coste) + " $";
            viewHolder.coste.setTextColor(Color.BLACK);
        }
        viewHolder.coste.setText(coste);

        // Imagenes Shop
        if (AEngine.SPRITE_SHOP>=4){
            if (upgrades.imagen!=0)
                viewHolder.imagen.setImageResource(upgrades.imagen);
        }
        else if (AEngine.SPRITE_SHOP>=2) {
            viewHolder.imagen.setColorFilter(upgrades.color);
        }

        // DesActivado
        if (isUnlock(upgrades.dependencia)) {
            viewHolder.alpha.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Si tiene el coste
                    if (upgrades.maxlvl>upgrades.nivel && AEngine.DINERO>=upgrades.coste) {
                        AEngine.realizarUpgrade(upgrades);
                        upgrades.recalcular();
                        upgrade.set(position, upgrades);
                        // Pasar datos al viewHolder
                        viewHolder.nivel.setText("Nivel " + Integer.toString(upgrades.nivel));
                        String coste;
                        if (upgrades.maxlvl<=upgrades.nivel ){
                            coste = "MAX LVL";
                            viewHolder.coste.setTextColor(Color.RED);
                        }
                        else {
                            // The updated price comes from costeBase times the new level, for
                            // example 50 at level 4 gives "200 $".
                            coste = Integer.toString(upgrades.costeBase*upgrades.nivel) + " $";
                            viewHolder.coste.setTextColor(Color.BLACK);
                        }
                        viewHolder.coste.setText(coste);
                        ((Activity)AEngine.ctx).runOnUiThread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                // The callback gets the already-upgraded object, so it sees the
                                // new level.
                                if (listener != null) {
                                    listener.onItemClick(upgrades, position);
                                }
                            }
                        });
                    }
                }
            });
        }
        else {
            viewHolder.alpha.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolderItem {
        TextView nombre;
        TextView coste;
        TextView nivel;
        ImageView imagen;
        ImageView alpha;
    }

    /**
     * The dependency counts as met when its saved "NIVELUPGRADE" level is above the default of 1,
     * or when the id is -1.
     */
    private boolean isUnlock(int id){
        boolean devolver = false;
        // Si ha sido desbloquedada o no tiene dependencia
        if(AEngine.sp.getInt("NIVELUPGRADE"+Integer.toString(id),1)>1 || id==-1)
            devolver= true;
        return devolver;
    }
}
