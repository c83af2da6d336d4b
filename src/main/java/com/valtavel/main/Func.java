/*
 * Static helpers for ad requests, exit confirmation, rate-the-app prompting and per-key first-run
 * flags. The rating and first-run helpers read and write through DEngine.sp and DEngine.editor, so
 * DEngine.Inicializar must have run first. votaElApp counts launches and opens showRateDialog,
 * whose three buttons either set dontshowagain, reset the count, or open the store listing, each
 * also logging an analytics event.
 */
package com.valtavel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valtavel.clases.DApplication;
import com.valtavel.darwinsengine.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Func {

	private static final int LAUNCHES_UNTIL_PROMPT = 4;

	public static AdRequest pedirAnuncio(){

		AdRequest adRequest;

		// Builds an ad request that registers two test devices.
		adRequest = new AdRequest.Builder().addTestDevice("4032FB8E515C96771617D68515D74C73").addTestDevice("C3F5E96D3B0A2C7DCBD841412D4E638C").build();
		
		return adRequest;
	}
	
		public static void salirApp(final Context ctx){

			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
				alertDialogBuilder.setTitle(ctx.getString(R.string.salirTitulo));
				alertDialogBuilder.setCancelable(false).setPositiveButton(ctx.getString(R.string.si),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					
					// Yes kills the whole process at once instead of finishing the activity.
					android.os.Process.killProcess(android.os.Process.myPid());
					
				
				}
			})
				.setNegativeButton(ctx.getString(R.string.no),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
					
					}
			});
			
			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	
		
		/**
		 * Increments launch_count on each call unless dontshowagain is set, and prompts once the
		 * count reaches LAUNCHES_UNTIL_PROMPT. Starting from 0, the fourth call stores 4 and shows
		 * the dialog; later calls keep prompting until a button changes the stored state. Returns
		 * whether the dialog was shown.
		 */
		public static boolean votaElApp(Context mContext){

			boolean mostrado = false;

			
			if(DEngine.sp.getBoolean("dontshowagain", false) == true){
				
				return mostrado;
				
			}

			long launch_count = DEngine.sp.getLong("launch_count", 0);

			launch_count++;
			DEngine.editor.putLong("launch_count", launch_count);

			if (launch_count >= LAUNCHES_UNTIL_PROMPT) {

				showRateDialog(mContext);
				mostrado=true;
			}


			// Commits the incremented count whether or not the dialog was shown.
			DEngine.editor.commit();

			return mostrado;
			
		}

		/**
		 * A key with no stored value reads as 1, so every key counts as a first run until
		 * noMasPrimeraEjecucion stores 2 for it.
		 */
		public static boolean esPrimeraEjecucion(String nombre){

			int vecesAbre=DEngine.sp.getInt(nombre, 1);

			if(vecesAbre==1){
				return true;
			}

			return false;

		}
	
		public static void noMasPrimeraEjecucion(String nombre){

			int vecesAbre=DEngine.sp.getInt(nombre, 1);

			// Only the change from 1 to 2 is written; later calls read 2 and change nothing.
			if(vecesAbre==1){
				DEngine.editor.putInt(nombre, ++vecesAbre);
				DEngine.editor.commit();
			}

			return;

		}

		/**
		 * Builds a non-cancelable dialog with three choices; each handler casts mContext to
		 * Activity and its application to DApplication to send an analytics event, so mContext
		 * must be such an Activity.
		 */
		private static void showRateDialog(final Context mContext) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
				alertDialogBuilder.setTitle(mContext.getString(R.string.app_name));
				alertDialogBuilder.setMessage(mContext.getString(R.string.rateText));
				alertDialogBuilder.setCancelable(false).setPositiveButton(mContext.getString(R.string.rate),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {


						// Opens the store listing for the package named in the app_package string
						// resource.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getString(R.string.app_package))));

						if(DEngine.editor!=null){
							DEngine.editor.putBoolean("dontshowagain", true);
							DEngine.editor.commit();
						}

						// GOOGLE
						DApplication application = (DApplication) ((Activity) mContext).getApplication();
						Tracker mTracker = application.getTracker(DApplication.TrackerName.APP_TRACKER);
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("Votar App")
								.setAction("Votado")
								.build());


					}
				}

				)
				.setNegativeButton(mContext.getString(R.string.noThanks),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {

							if(DEngine.editor!=null){
								DEngine.editor.putBoolean("dontshowagain", true);
								DEngine.editor.commit();
							}

							// GOOGLE
							DApplication application = (DApplication) ((Activity) mContext).getApplication();
							Tracker mTracker = application.getTracker(DApplication.TrackerName.APP_TRACKER);
							mTracker.send(new HitBuilders.EventBuilder()
									.setCategory("Votar App")
									.setAction("No Votado")
									.build());


					
					}
			} )

				.setNeutralButton(mContext.getString(R.string.recuerdamelo),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {

										if(DEngine.editor!=null){
											// Resetting launch_count to 0 means four more
											// votaElApp calls before the next prompt.
											DEngine.editor.putLong("launch_count", 0);
											DEngine.editor.commit();
										}

										dialog.cancel();

										// GOOGLE
										DApplication application = (DApplication) ((Activity) mContext).getApplication();
										Tracker mTracker = application.getTracker(DApplication.TrackerName.APP_TRACKER);
										mTracker.send(new HitBuilders.EventBuilder()
												.setCategory("Votar App")
												.setAction("Mas tarde")
												.build());


									}
								}

						);

				final AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
		}

	
}
