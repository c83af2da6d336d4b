/*
 * Runs the upgrade shop. onCreate picks a layout from SPRITE_SHOP, counts a shop visit and starts
 * loading an interstitial ad. Each resume rebuilds the static upgrade list, adapter and money
 * label. Leaving through back or the back button shows the ad on the first attempt if it has
 * loaded, and closing the ad finishes the activity held in AEngine.ctx.
 */
package com.valtavel.airupgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import clases.Upgrade;

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.adapters.UpgradeAdapter;
import com.valtavel.main.Func;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import config.AEngine;

import java.util.ArrayList;
import java.util.List;

public class Shop extends BaseDarActivity{
	
	public static UpgradeAdapter upgradeAdapter;
	public static GridView gridView;
	public static Context ctx;
	public static TextView dinero;
	Activity activity;
	public static List<Upgrade> listaUpgrade;
	private InterstitialAd interstitial;
	private boolean mostrarAnuncio=true;
	
	public void onCreate(Bundle savedInstanceState) {
		setTipo(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		if(AEngine.SPRITE_SHOP>=3){
			setContentView(R.layout.shop2);
		}else{
			setContentView(R.layout.shop);
		}
		
		AEngine.darContexto(this);
		
		AEngine.MATAR=false;
		// LOGROS >= 5 is the same integer threshold as MenuActivity's LOGROS > 4, where the
		// shop-visit achievement is paid.
		if(AEngine.LOGROS >= 5){
			AEngine.aumentarContadorLogro(1,1);
		}
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.banner_intersticial_shop_id));
		interstitial.loadAd(Func.pedirAnuncio());
		interstitial.setAdListener(new AdListener() {
	        // A load is retried only after a network error. Any other error leaves the ad
	        // unloaded, and cerrar then falls back to a plain back.
	        public void onAdFailedToLoad(int errorCode) {
	            if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
	                interstitial.loadAd(Func.pedirAnuncio());
	            }
	        }
	        public void onAdClosed(){
	        	((Activity) AEngine.ctx).finish();
	        }
	    });
		gridView=(GridView) findViewById(R.id.gridView1);
		
	}
	/**
	 * mostrarAnuncio is cleared on the first call whether or not the ad is ready. For example, if
	 * the ad has not loaded at the first back press, the screen closes normally and the ad is
	 * never offered on this screen.
	 */
	public void cerrar(){
		if(mostrarAnuncio){
			mostrarAnuncio=false;
			if (interstitial.isLoaded()) {
		        interstitial.show();
		    }else{
		    	super.onBackPressed();
		    }
		}else{
			super.onBackPressed();
		}
	}
	public void onBackPressed(){
		cerrar();
	}
	public void onResume(){
		super.onResume();
		// ctx must be set before crearAdapter, which falls back to it when AEngine.ctx is null.
		ctx=this;
		crearAdapter();
		gridView.setAdapter(upgradeAdapter);
		dinero=(TextView) findViewById(R.id.dinero);
		dinero.setText(MenuActivity.ponerDinero(AEngine.DINERO));

	}
	public void onPause(){
		super.onPause();
		AEngine.MATAR=true;
	}
	public void back(View view){
		cerrar();
	}
	/**
	 * The upgradesS array is read only while AEngine.upgrades is null. After that, each call
	 * builds a new list with one Upgrade per index. For example, six entries give Upgrade(0)
	 * through Upgrade(5).
	 */
	public static void crearAdapter(){
		listaUpgrade=new ArrayList<Upgrade>();
		Upgrade upgrade;
		if(AEngine.upgrades == null){
			if(AEngine.ctx==null)AEngine.ctx=ctx;
			AEngine.upgrades = AEngine.ctx.getResources().getStringArray(R.array.upgradesS);}
		for(int i=0; i<=AEngine.upgrades.length-1;i++){
			upgrade=new Upgrade(i);
			listaUpgrade.add(upgrade);
			
		}
        upgradeAdapter=new UpgradeAdapter(AEngine.ctx,listaUpgrade);
	}
}
