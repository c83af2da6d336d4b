/*
 * Shows Logro achievements as logro_item rows with name, reward, progress "done/limit" and
 * description. AEngine.LOGROS_MENU sets the visual level: 3 or more shows a cup image, 4 or more a
 * second cup for completed rows, and 5 or more the ok icon. Rows at positions from AEngine.LOGROS
 * times 5 onward get an overlay.
 */
package com.valtavel.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.airupgrade.R;
import com.valtavel.clases.Logro;

import config.AEngine;

import java.util.List;

public class logros extends BaseAdapter {

    private Context ctx;
    private List<Logro> logro;
    public LayoutInflater inflater;

    /**
     * The context is cast to Activity to get the inflater, so another context type fails here.
     */
    public logros(Context context, List<Logro> logro) {
        this.ctx = context;
        this.logro = logro;
        this.inflater = ((Activity) this.ctx).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return logro.size();
    }

    @Override
    public Object getItem(int position) {
        return logro.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.logro_item, parent, false);

            viewHolder = new ViewHolderItem();
            viewHolder.nombre = (TextView) convertView.findViewById(R.id.nombre);
            viewHolder.completo = (TextView) convertView.findViewById(R.id.completado);
            viewHolder.completoI = (ImageView) convertView.findViewById(R.id.ok);
            viewHolder.dinero= (TextView) convertView.findViewById(R.id.coste);
            viewHolder.imagen = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.alpha = (ImageView) convertView.findViewById(R.id.alpha);

            // Applied only when the view is inflated. Recycled views get the right cup from the
            // progress branch below.
            if(AEngine.LOGROS_MENU>=3){
                viewHolder.imagen.setImageResource(R.drawable.cup);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        Logro logros = logro.get(position);
        // Caps completado at limite on the Logro object itself, so 12 of 10 displays and stays as
        // "10/10".
        if(logros.completado>=logros.limite){
            logros.completado=logros.limite;
            // The ok icon shows only at menu level 5 or more. Otherwise it is hidden explicitly,
            // because the view may be recycled.
            if(AEngine.LOGROS_MENU>=5)
                viewHolder.completoI.setVisibility(View.VISIBLE);
            else
                viewHolder.completoI.setVisibility(View.GONE);
            if(AEngine.LOGROS_MENU>=4)
            viewHolder.imagen.setImageResource(R.drawable.cup2);
        } else {
            // An incomplete row resets the icon and cup a recycled completed row may have set.
            viewHolder.completoI.setVisibility(View.GONE);
            if(AEngine.LOGROS_MENU>=3)
            viewHolder.imagen.setImageResource(R.drawable.cup);
        }
        viewHolder.nombre.setText(logros.nombre);
        viewHolder.dinero.setText(Integer.toString(logros.recompensa)+"$");
        viewHolder.completo.setText(Integer.toString(logros.completado)+"/"+Integer.toString(logros.limite));
        viewHolder.desc.setText(logros.descripcion);
        // With LOGROS at 2, positions 0 to 9 are clear and position 10 onward is overlaid.
        if((AEngine.LOGROS*5)<=position)
            viewHolder.alpha.setVisibility(View.VISIBLE);
        else
            viewHolder.alpha.setVisibility(View.GONE);

        return convertView;
    }

    static class ViewHolderItem {
        TextView nombre;
        TextView completo;
        TextView dinero;
        ImageView completoI;
        ImageView imagen;
        TextView desc;
        ImageView alpha;
    }
}
