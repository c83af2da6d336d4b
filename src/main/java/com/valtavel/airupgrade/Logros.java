/*
 * Fills the list after setContentView so that findViewById can find it. From LOGROS 6, it then
 * adds 1 to achievement counter 2 each time onCreate runs.
 */
package com.valtavel.airupgrade;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.adapters.logros;

import config.AEngine;

import java.util.Arrays;

/**
 * Achievements screen: lists AEngine.lm's achievements with their progress. Visits are counted
 * from LOGROS 6, and MenuActivity credits them above 5.
 */
public class Logros extends BaseDarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTipo(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements);
		AEngine.darContexto(this);
		ListView lista = (ListView) findViewById(R.id.lista);
		// Arrays.asList wraps the array without copying, so the adapter reads the achievements
		// array itself.
		lista.setAdapter(new logros(this, Arrays.asList(AEngine.lm.logros)));
		if (AEngine.LOGROS >= 6) {
			// This runs on every onCreate, so each recreation of the screen counts again.
			AEngine.aumentarContadorLogro(2, 1);
		}
	}
}
