/*
 * Sets up a full-screen window before super.onCreate and the layout, then fills three labels from
 * AEngine's saved totals. The score submission and the leaderboard launch wait for onConnected,
 * since both need a connected mGoogleApiClient.
 */
package com.valtavel.airupgrade;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtavel.activities.BaseDarActivity;
import com.google.android.gms.games.Games;

import config.AEngine;

/**
 * Leaderboard screen: shows the player's saved standing (level reached, enemies destroyed and
 * money collected in all) and, once the Games client connects, submits the level and opens the
 * Games leaderboard.
 */
public class Leaderboard extends BaseDarActivity {

	/**
	 * Request code sent with the leaderboard intent, so that activity's result can be told apart
	 * from other results.
	 */
	private static final int RC_LEADERBOARD = 9002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTipo(1);
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboard);
		AEngine.darContexto(this);
		((TextView) findViewById(R.id.nivel)).setText(getString(R.string.nivel_nb) + Integer.toString(AEngine.NIVEL_JUEGO));
		((TextView) findViewById(R.id.textView1)).setText(getString(R.string.enemigos_totales) + Integer.toString(AEngine.ENEMIGOS_TOTALES_MATADOS));
		((TextView) findViewById(R.id.dinero)).setText(getString(R.string.dinero_total) + Integer.toString(AEngine.DINERO_RECOLECTADO_TOTAL));
		// Above 1, the screen gets the same stroke_tab background that Game gives its end panel.
		if (AEngine.LEADERBOARD_MENU > 1) {
			findViewById(android.R.id.content).setBackgroundResource(R.drawable.stroke_tab);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		super.onConnected(bundle);
		// The score is NIVEL_JUEGO, the level reached, rather than enemies or money.
		Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_id), AEngine.NIVEL_JUEGO);
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_id)), RC_LEADERBOARD);
	}
}
