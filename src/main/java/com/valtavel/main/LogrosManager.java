/*
 * Loads achievement definitions from a JSON string-array resource, restores each one's progress
 * and unlocked flag from obscured preferences, and tracks progress toward each limit.
 * aumentarLogro adds progress, saves it and, on first reaching the limit, calls desbloquearLogro,
 * which persists the unlock, reports it to Play Games when connected and shows a fading popup.
 * Popups are spaced through mostrandoLogro and tiempoDeEspera, which the UI-thread hide callback
 * shares under the instance lock. Showing a popup needs DEngine.ctx to be an Activity and
 * DEngine.sm to be initialized.
 */
package com.valtavel.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.clases.Logro;
import com.valtavel.darwinsengine.R;
import com.valtavel.externas.ObscuredSharedPreferences;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogrosManager {

    public Logro[] logros;
    public List<Integer> desbloqueadosSinMostrar;
    public Context ctx;
    public ObscuredSharedPreferences sp;
    public ObscuredSharedPreferences.Editor editor;
    public SparseIntArray mapaId;
    public boolean mostrandoLogro = false;
    /**
     * Milliseconds the next queued popup must wait; it grows 5000 per unlock and shrinks 5000 each
     * time a popup hides.
     */
    public int tiempoDeEspera;

    public LogrosManager(Context pCtx){

        ctx=pCtx;
        sp=new ObscuredSharedPreferences(ctx,ctx.getSharedPreferences(DEngine.SP_NAME,Context.MODE_PRIVATE));
        editor=sp.edit();

        String[] textos=ctx.getResources().getStringArray(R.array.logros);

        // A malformed entry still gets a Logro object, keeping the fields set before the failing
        // key and leaving the rest unset.
        logros=new Logro[textos.length];

        desbloqueadosSinMostrar = new ArrayList<Integer>();

        mapaId = new SparseIntArray();

        for(int i=0;i<textos.length;i++) {

            logros[i] = new Logro();

            try {

                JSONObject ob = new JSONObject(textos[i]);

                logros[i].id = ob.getInt("id");
                mapaId.put(i,logros[i].id);

                // Underscores become spaces, and this spaced name is part of both preference keys,
                // so a changed name reads different keys and starts with no saved progress.
                logros[i].nombre=ob.getString("nombre").replace("_"," ");

                logros[i].desbloqueado=sp.getBoolean("LogroBloqueado"+logros[i].nombre, false);

                //Cargamos descripcion/recompensa
                logros[i].descripcion=ob.getString("descripcion").replace("_"," ");
                logros[i].recompensa=ob.getInt("recompensa");
                logros[i].completado=sp.getInt("LogroCompletado"+logros[i].nombre, 0);
                logros[i].limite=ob.getInt("limite");
                logros[i].idGoogle=ob.getString("idgoogle");

            } catch (JSONException e) {
                // Parse errors go to crash reporting and the loop continues with the next entry.
                FirebaseCrash.report(new Exception("Logros JSON fail " + e.getMessage()));
            }

        }

    }

    /**
     * Linear search by id; returns null when no achievement has that id.
     */
    public Logro recuperarLogro(int pId){

        for(int i=0;i<logros.length;i++){
            if(logros[i].id==pId){
                return logros[i];
            }
        }

        return null;
    }

    /**
     * Persists only the completed count and returns the reward; it does not unlock anything.
     */
    public int guardarLogro(int posicion){

        editor.putInt("LogroCompletado"+logros[posicion].nombre, logros[posicion].completado);
        editor.commit();
        return logros[posicion].recompensa;

    }


    /**
     * Returns the reward only on the call that first reaches the limit, otherwise 0. With limite
     * 10 and completado 8, adding 3 stores 11 and unlocks; a later call sees 11 is not below 10
     * and changes nothing. Progress can pass the limit because cantidad is added whole.
     */
    public int aumentarLogro(final int posicion,int cantidad, final RelativeLayout padre, final GoogleApiClient mGoogleApiClient){

        if(logros[posicion].completado<logros[posicion].limite){

            logros[posicion].completado+=cantidad;
            guardarLogro(posicion);

            if(logros[posicion].completado>=logros[posicion].limite){

                if(!logros[posicion].desbloqueado) {

                    logros[posicion].desbloqueado = true;

                    return desbloquearLogro(posicion, padre, mGoogleApiClient);

                }

            }

        }

        return 0;

    }


    /**
     * Queues popups: each unlock while one is showing or queued waits the current tiempoDeEspera,
     * which grows 5000 ms per pending unlock. With one showing and two more arriving, they wait
     * 5000 and 10000 ms.
     */
    public synchronized int desbloquearLogro(final int posicion, final RelativeLayout padre, GoogleApiClient mGoogleApiClient){

        // The delay is captured before tiempoDeEspera grows, so each queued popup waits for the
        // slot that was free when it arrived.
        if(mostrandoLogro==true || tiempoDeEspera>0){

            // Lo desbloqueamos mas tarde
            final int tiempoDeEsperaActual=tiempoDeEspera;

            ((Activity)DEngine.ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside runOnUiThread so it binds to the main looper,
                    // where the delayed view work must run.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run(){mostrarLogroDesbloqueado(posicion,padre);}
                    }, tiempoDeEsperaActual);
                }
            });


        }else{ // Lo desbloqueamos pronto

            // Lo desbloqueamos inmediatamente
            mostrarLogroDesbloqueado(posicion, padre);

        }

        // El tiempo de espera es de 5 segundos mas los anteriores desbloqueos
        tiempoDeEspera+=5000;

        logros[posicion].desbloqueado = true;
        editor.putBoolean("LogroBloqueado"+logros[posicion].nombre, true);
        editor.commit();

        // The Play Games unlock is skipped when the client is null or disconnected, while the
        // local flag is still saved.
        if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
            Games.Achievements.unlock(mGoogleApiClient, logros[posicion].idGoogle);
        }

        return logros[posicion].recompensa;

    }

    /**
     * Sets mostrandoLogro before posting the UI work, so an unlock arriving in between is queued.
     */
    private void mostrarLogroDesbloqueado(final int posicion, final RelativeLayout padre){

        mostrandoLogro=true;

        LayoutInflater mInflater;
        mInflater = ((Activity)DEngine.ctx).getLayoutInflater();

        // Inflated against padre for its layout params but not attached; addView attaches it later
        // on the UI thread.
        final View ll = mInflater.inflate(R.layout.logro_desbloqueado_popup,padre,false);

        TextView titulo= (TextView)ll.findViewById(R.id.textView1);
        TextView desc= (TextView)ll.findViewById(R.id.textView2);
        TextView recompensa= (TextView)ll.findViewById(R.id.textView3);

        titulo.setText(logros[posicion].nombre);
        desc.setText(logros[posicion].descripcion);
        recompensa.setText(logros[posicion].recompensa+" $");

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin of 20 density-independent units, converted to pixels by ScreenManager.
        lp.setMargins(0, DEngine.sm.getRealSize(20), 0, 0);//left, top, right and bottom


        ((Activity)DEngine.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Animation showAnimation = new AlphaAnimation(0f, 1f);
                showAnimation.setInterpolator(new DecelerateInterpolator());
                showAnimation.setDuration(2500);

                Animation hideAnimation = new AlphaAnimation(1f, 0f);
                hideAnimation.setInterpolator(new AccelerateInterpolator());
                // The fade-out begins as the 2500 ms fade-in ends, so the popup is visible for
                // 5000 ms in all, matching the hide delay below.
                hideAnimation.setStartOffset(2500);
                hideAnimation.setDuration(2500);

                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(showAnimation);
                animation.addAnimation(hideAnimation);


                ll.startAnimation(animation);
                padre.addView(ll,lp);

                // Lanzamos el handler de apagado
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        // The view is hidden but stays a child of padre.
                        ll.setVisibility(View.GONE);
                        // Takes the same lock as desbloquearLogro, so releasing the flag and
                        // subtracting 5000 pair safely with the increment made there.
                        synchronized (LogrosManager.this) {
                            mostrandoLogro=false;
                            tiempoDeEspera-=5000;
                        }
                    }
                }, 5000);


            }
        });







    }


}
