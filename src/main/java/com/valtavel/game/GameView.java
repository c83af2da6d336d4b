/*
 * Hosts a continuously redrawn OpenGL surface whose GameRender is created in each constructor and
 * receives every call forwarded from here: the Google API client, touch positions and the
 * double-time switch.
 */
package com.valtavel.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameView extends GLSurfaceView{
    public GameRender render;
    public GameView(Context context) {
        super(context);

        render= new GameRender();
        setRenderer(render);

        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        render= new GameRender();
        setRenderer(render);

        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void setGoogleApi(GoogleApiClient mGoogleApiClient){

        if(render != null) {
            render.setGoogleApiClient(mGoogleApiClient);
        }

    }

   /**
    * Passes the touch x coordinate and half the view width straight to the renderer; both
    * constructors assign render, so it is set before any call can arrive.
    */
   public void touchNave(float posX,int halfWidth){

       render.touchNave(posX,halfWidth);

   }

    public void doubleTime(){

        render.activarDoubleTime();

    }

}
