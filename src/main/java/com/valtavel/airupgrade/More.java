/*
 * Runs the secondary menu. It enables its share, leaderboard and Play Games buttons from AEngine
 * config levels when created, and re-checks the tutorial button and the connect label on each
 * resume. Handlers share the game, open the tutorial or leaderboard, toggle the Google API client
 * connection, and show the same store dialog as MenuActivity. The connection choice is kept in
 * DEngine.GPLAYER_CONECT and saved under "LOGEARGPLAY".
 */
package com.valtavel.airupgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.main.DEngine;

import config.AEngine;

public class More extends BaseDarActivity{
	Context ctx;
	Button share;
	Button leaderboard;
	Button gplay;
	Button tutorial;
	
	public void onCreate(Bundle savedInstanceState) {
		AEngine.darContexto(this);
		setTipo(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Only a MORE_MENU of exactly 2 selects more2. Every other value uses more.
		if(AEngine.MORE_MENU==2){
			setContentView(R.layout.more2);
		}else{
			setContentView(R.layout.more); 
		}
		ctx=this;
		share=(Button)findViewById(R.id.share);
		leaderboard=(Button)findViewById(R.id.leaderboard);
		gplay=(Button)findViewById(R.id.conectarGplay);
		tutorial=(Button)findViewById(R.id.tutorial);
		// Each button is enabled only when its config level is above 1.
		if(AEngine.SHARE_ACTIVATED>1)share.setEnabled(true);
		else share.setEnabled(false);
		if(AEngine.LEADERBOARD>1)leaderboard.setEnabled(true);
		else leaderboard.setEnabled(false);
		if(AEngine.GPLAY_BUTTON>1)gplay.setEnabled(true);
		else gplay.setEnabled(false);
	}
	public void onResume(){
		super.onResume();
		// The label is re-read on every resume, so it matches whatever GPLAYER_CONECT holds when
		// the screen returns.
		if(DEngine.GPLAYER_CONECT){
			gplay.setText(R.string.desconectarGplay);
		}else{
			gplay.setText(R.string.conectarGplay);
		}
		if(AEngine.TUTORIAL_ACTIVATED>1)tutorial.setEnabled(true);
		else tutorial.setEnabled(false);
	}
	public void share(View view){
		// The shared flag is set and committed before the chooser opens, whether or not a share is
		// completed. MenuActivity pays achievement 29 from it.
		AEngine.COMPARTIDO=true;
		DEngine.editor.putBoolean("NIVELUPGRADEcompartirRealizado", true);
		DEngine.editor.commit();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.urlCompartir));
		startActivity(Intent.createChooser(share, getString(R.string.compartiendo)));
	}
	public void tutorial(View view){
		pausarMusica=false;
		Intent i = new Intent(this, Tutorial.class);
        AEngine.TUTORIAL_A_MOSTRAR=0;
        startActivity(i);
	}
	public void leaderboard(View view){
		pausarMusica=false;
		Intent i = new Intent(this, Leaderboard.class);
        startActivity(i);
	}
	
	public void conectarGplay(View view){
		// The flag and the saved key flip first. connect is called only when the client is neither
		// connecting nor connected, and disconnect only when it is connected. The label changes
		// right away without waiting for the connection result.
		if(!DEngine.GPLAYER_CONECT){
			DEngine.editor.putBoolean("LOGEARGPLAY", true);
			DEngine.editor.commit();
			DEngine.GPLAYER_CONECT=true;
			if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
				mGoogleApiClient.connect();
			}
			gplay.setText(R.string.desconectarGplay);
			
		}else{
			DEngine.editor.putBoolean("LOGEARGPLAY", false);
			DEngine.editor.commit();
			DEngine.GPLAYER_CONECT=false;
			if (mGoogleApiClient.isConnected()) {
				mGoogleApiClient.disconnect();
			}
			gplay.setText(R.string.conectarGplay);
		}
	}
	/**
	 * This is the same dialog as MenuActivity.popUpUpgradeTheGame2, taking a View so it can serve
	 * as a click handler.
	 */
	public void popUpUpgradeTheGame2(View v){
		final Dialog dialog = new Dialog(ctx);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.popup_upgrade_the_game_2);

		Button siDialogBT = (Button) dialog.findViewById(R.id.siButton);
		Button noDialogBT = (Button) dialog.findViewById(R.id.noButton);

		siDialogBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.suduck.upgradethegame")));
			}
		});

		noDialogBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
