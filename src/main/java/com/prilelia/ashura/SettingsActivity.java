/*
 * Settings screen for the reciter, translation, transliteration, daily notification, font size and
 * font style. Stored values are read into working fields by getallvalues, changed by the click,
 * seek bar and dialog handlers, and written back only on save through setallvalues, which also
 * sets or cancels the alarm. Reset clears the stored data and reloads the controls. The banner ad
 * is started in onResume, stopped in onPause and destroyed in onDestroy, and all of this is
 * skipped when GlobalClass reports isPurchase. The inActivityProcess flag keeps a second tap from
 * opening a second dialog.
 */
package com.prilelia.ashura;

import ads.AnalyticSingaltonClass;
import ads.InterstitialAdSingleton;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends ActionBarActivity implements View.OnClickListener {
	ImageView ivradiouncheck1, ivradiouncheck2, ivradiocheck, ivrefresh, ivsave,
		ivnotification, Styleicon1, Styleicon2, Styleicon3;
	SettingsSharedPrefrences prefs;
	Context ctz = this;
	AlarmCalss alarmCalss;
	LinearLayout linearlayoutreceiter1, linearlayoutreceiter2, middlelayout,
		middlelayout2;
	int Selected, checksettings = 0;
	String[] array = { "On", "Off" };
	TextView tvtitle, tvAbudulrehman, tvmisharyrashid, tvtranslation,
			tvenglish, tvtransliteration, tvnotification, tvtheme,
			tvenglishicon, tvarbiicon, tvfontsize, tvfontstyle, tvahmadsaooud;
	int[] englishtextsizes;
	private int selectedlanguage = 0;
	int[] arabictextsizes;
	Boolean chldualactivity = false;
	/**
	 * These are working copies of the stored settings, and edits change only them until save.
	 * receiter 0 and 1 match the two reciter rows. fontsize indexes englishtextsizes and
	 * arabictextsizes, and fontstyle 0 to 2 picks one of three Arabic typefaces.
	 */
	int receiter = 0, translation = 0, notification = 0, fontsize = 0,
			fontstyle = 0, styleicon = 0;
	SeekBar seekbar;
	ScrollView scrollview;
	/**
	 * Because it is static, every instance shares this value and it outlives the activity.
	 * getallvalues overwrites it from prefs on each create.
	 */
	public static int transliteration = 0;
	Boolean refreshsurah = false;
	int reset = 0;
	GlobalClass globalclass, mGlobalClass;
	ImageView ivtransliteration;
	ImageView adImage;

	/**
	 * The position in this list is the stored translation value. getallvalues indexes it with the
	 * stored number, so a stored value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	String[] translationList = { "Off", "English (Saheeh)", "Urdu" };
	/**
	 * Holds the choice pending in the translation dialog. It is copied to selectedlanguage only
	 * when Ok is pressed.
	 */
	int templanguageindex = 0;

	// boolean to check if new process is started after finishing this process
	boolean inActivityProcess = false;
	private int singleChoicePosForTranslation;

	AdView adview;
	private static final String LOG_TAG = "Ads";

	/**
	 * Synchronization handler for updating the Ads
	 */
	private final Handler adsHandler = new Handler();

	/**
	 * timerValue of refresh interval for recall api call
	 */
	private int timerValue = 3000;

	/**
	 * Recall the api after some interval when internet connection is failed
	 */
	private int networkRefreshTime = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		tvtitle = (TextView) findViewById(R.id.tvtop);
		tvAbudulrehman = (TextView) findViewById(R.id.tvAbudulrehman);
		tvmisharyrashid = (TextView) findViewById(R.id.tvmisharyrashid);
		tvtranslation = (TextView) findViewById(R.id.tvtranslation);
		tvenglish = (TextView) findViewById(R.id.tvenglish);
		tvtransliteration = (TextView) findViewById(R.id.tvtransliteration);
		tvnotification = (TextView) findViewById(R.id.tvnotification);
		tvtheme = (TextView) findViewById(R.id.tvtheme);
		tvenglishicon = (TextView) findViewById(R.id.tvenglishicon);
		tvarbiicon = (TextView) findViewById(R.id.tvarbiicon);
		tvfontsize = (TextView) findViewById(R.id.tvfontsize);
		tvfontstyle = (TextView) findViewById(R.id.tvfontstyle);

		ivrefresh = (ImageView) findViewById(R.id.ivrefresh);
		ivsave = (ImageView) findViewById(R.id.ivsave);
		ivradiouncheck1 = (ImageView) findViewById(R.id.ivradiouncheck1);
		ivradiouncheck2 = (ImageView) findViewById(R.id.ivradiouncheck2);
		ivtransliteration = (ImageView) findViewById(R.id.ivtransliteration);

		ivnotification = (ImageView) findViewById(R.id.ivnotification);
		Styleicon1 = (ImageView) findViewById(R.id.Styleicon1);
		Styleicon2 = (ImageView) findViewById(R.id.Styleicon2);
		Styleicon3 = (ImageView) findViewById(R.id.Styleicon3);
		// Both arrays are indexed by fontsize, which the seek bar keeps between 0 and 4. Each
		// resource array therefore needs at least five entries.
		englishtextsizes = getResources().getIntArray(R.array.englishtextsizes);
		arabictextsizes = getResources().getIntArray(R.array.arbitextsizes);

		// The application object supplies the shared typefaces and the isPurchase flag used
		// throughout this screen.
		mGlobalClass = (GlobalClass) ctz.getApplicationContext();

		tvtitle.setTypeface(mGlobalClass.Regularfont);
		tvAbudulrehman.setTypeface(mGlobalClass.Regularfont);
		tvmisharyrashid.setTypeface(mGlobalClass.Regularfont);
		tvtranslation.setTypeface(mGlobalClass.Regularfont);
		tvenglish.setTypeface(mGlobalClass.Regularfont);
		tvtransliteration.setTypeface(mGlobalClass.Regularfont);
		tvnotification.setTypeface(mGlobalClass.Regularfont);
		tvtheme.setTypeface(mGlobalClass.Regularfont);
		tvenglishicon.setTypeface(mGlobalClass.Regularfont);
		tvarbiicon.setTypeface(mGlobalClass.Regularfont);
		tvfontsize.setTypeface(mGlobalClass.Regularfont);
		tvfontstyle.setTypeface(mGlobalClass.Regularfont);

		linearlayoutreceiter1 = (LinearLayout) findViewById(R.id.linearlayoutreceiter1);
		linearlayoutreceiter2 = (LinearLayout) findViewById(R.id.linearlayoutreceiter2);
		middlelayout = (LinearLayout) findViewById(R.id.middlelayout);
		middlelayout.setOnClickListener(this);
		middlelayout2 = (LinearLayout) findViewById(R.id.middlelayout2);
		middlelayout2.setOnClickListener(this);

		linearlayoutreceiter1.setOnClickListener(this);
		linearlayoutreceiter2.setOnClickListener(this);

		Styleicon1.setOnClickListener(this);
		Styleicon2.setOnClickListener(this);
		Styleicon3.setOnClickListener(this);

		// This toggles the working value between 0 and 1 and swaps the icon to match. Nothing is
		// stored until save.
		ivtransliteration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (transliteration == 0) {
					transliteration = 1;
					ivtransliteration.setImageResource(R.drawable.checkstngs);

				} else {
					transliteration = 0;
					ivtransliteration.setImageResource(R.drawable.uncheckstngs);
				}

			}
		});

		ivnotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (notification == 0) {
					notification = 1;
					ivnotification.setImageResource(R.drawable.checkstngs);

				} else {
					notification = 0;
					ivnotification.setImageResource(R.drawable.uncheckstngs);
				}

			}
		});

		// The flag is set before the dialog is built, so a quick second tap opens nothing. It is
		// cleared by the dialog's dismiss listener, by Cancel, or by onResume.
		tvenglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!inActivityProcess) {
					inActivityProcess = true;
					Transltionsettings();
				}
			}
		});

		ivrefresh.setOnClickListener(this);
		ivsave.setOnClickListener(this);

		// prefs must exist before getallvalues reads it. initializeAdds assigns adview and
		// adImage, which onResume and onPause use later.
		alarmCalss = new AlarmCalss(ctz);
		prefs = new SettingsSharedPrefrences(ctz);
		getallvalues();
		initializeAdds();
		seekbar = (SeekBar) findViewById(R.id.seek_bar);
		// A max of 4 gives five steps, 0 to 4, one for each entry in the size arrays.
		seekbar.setMax(4);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seekbar.setMax(4);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// The preview updates live. For example, progress 2 sets fontsize to 2 and sizes
				// the previews with englishtextsizes[2] and arabictextsizes[2]; the value is
				// stored only on save.
				if (progress <= 4) {
					fontsize = progress;
					tvenglishicon
							.setTextSize(englishtextsizes[fontsize]);
					tvarbiicon.setTextSize(arabictextsizes[fontsize]);
				}
			}
		});

		AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics(
				"AD Settings Screen");
	}

	/*
	 *  Add Ads
	 */
	private void initializeAdds() {
		// Both ad views start hidden, and the banner is shown only when a network is up. The
		// listener then hides the banner when a load fails and shows it when a load succeeds,
		// while the actual loading starts later from startAdsCall.
		adview = (AdView) findViewById(R.id.adView);
		adImage = (ImageView) findViewById(R.id.adimg);
		adImage.setVisibility(View.GONE);
		adview.setVisibility(View.GONE);
		
		if (isNetworkConnected()) {
			adview.setVisibility(View.VISIBLE);
		} else {
			adview.setVisibility(View.GONE);
		}
		setAdsListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This runs only when not purchased, which matches onResume, where ads are started only in
		// that case. It removes any queued retry and pauses the banner.
		if (!mGlobalClass.isPurchase) {
			stopAdsCall();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyAds leaves adview null, so no ad method that touches adview may run for this
		// instance afterwards.
		if (!mGlobalClass.isPurchase) {
			destroyAds();
		}
	}

	public void onClickAdImage(View v) {
	}

	/*
	 * Method to check internet connection
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mgr.getActiveNetworkInfo();
		// The result is true only when there is an active network that is both connected and
		// available. With no active network it is false.
		if ((netInfo != null) && (netInfo.isConnected())
				&& (netInfo.isAvailable()))
			return true;
		else
			return false;
	}

	/**
	 * Method to load admob ads
	 */
	private final void updateUIAds() {
		// With a network, one request is built and loaded. Without one, the runnable is queued
		// again after networkRefreshTime (10000 ms), and any pending post is removed first so only
		// one retry waits. Retries go on until a network appears or stopAdsCall removes the
		// callback.
		if (isNetworkConnected()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);
		} else {
			timerValue = networkRefreshTime;
			adsHandler.removeCallbacks(sendUpdatesAdsToUI);
			adsHandler.postDelayed(sendUpdatesAdsToUI, timerValue);
		}
	}

	/**
	 * Runnable for delay
	 */
	private Runnable sendUpdatesAdsToUI = new Runnable() {
		public void run() {
			Log.v(LOG_TAG, "Recall");
			updateUIAds();
		}
	};

	/**
	 * Start to perform call add api call
	 */
	public void startAdsCall() {
		Log.i(LOG_TAG, "Starts");
		if (isNetworkConnected()) {
			adview.setVisibility(View.VISIBLE);
		}else{
			adview.setVisibility(View.GONE);
		}
		// The banner is resumed before the first load. removeCallbacks drops any queued retry, so
		// posting with a delay of 0 starts exactly one load on the next message-loop pass.
		adview.resume();
		adsHandler.removeCallbacks(sendUpdatesAdsToUI);
		adsHandler.postDelayed(sendUpdatesAdsToUI, 0);

	}

	/**
	 * stop to perform call add api call
	 */
	public void stopAdsCall() {
		Log.e(LOG_TAG, "Ends");
		// removing callback from adshandler
		adsHandler.removeCallbacks(sendUpdatesAdsToUI);
		adview.pause();
	}

	/**
	 * Destroy the ad view
	 */
	public void destroyAds() {
		Log.e(LOG_TAG, "Destroy");
		adview.destroy();
		adview = null;
	}

	private void setAdsListener() {
		adview.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				Log.d(LOG_TAG, "onAdClosed");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load only hides the banner and schedules no retry here. The next
				// attempt comes from startAdsCall on the next resume.
				String message = "onAdFailedToLoad: "
						+ getErrorReason(errorCode);

				Log.d(LOG_TAG, message);
				adview.setVisibility(View.GONE);

			}

			@Override
			public void onAdLeftApplication() {
				Log.d(LOG_TAG, "onAdLeftApplication");

			}

			@Override
			public void onAdOpened() {
				Log.d(LOG_TAG, "onAdOpened");

			}

			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
				adview.setVisibility(View.VISIBLE);
			}

		});

	}

	/**
	 * An error code not listed below leaves the reason empty, so the logged message ends right
	 * after the colon.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;

	}

	/**
	 * Reads every setting from prefs into the working fields and redraws every control to match.
	 * Reset also calls this after clearStoredData, so the controls then show whatever prefs
	 * returns once its data is cleared. A receiter or fontstyle value outside the cases below
	 * leaves those icons as they were.
	 */
	private void getallvalues() {

		receiter = prefs.getreceiter();
		notification = prefs.getAlarm();
		fontsize = prefs.getfontsize();
		fontstyle = prefs.getfontstyle();
		selectedlanguage = prefs.gettranslation();
		transliteration = prefs.gettransliteration();

		tvenglish.setText(translationList[selectedlanguage]);

		templanguageindex = selectedlanguage;

		tvenglishicon
				.setTextSize(englishtextsizes[fontsize]);
		tvarbiicon.setTextSize(arabictextsizes[fontsize]);

		// The lookup is repeated here because onCreate calls this method before assigning seekbar.
		// On first load, setProgress runs before the change listener is attached, so the listener
		// is not called.
		seekbar = (SeekBar) findViewById(R.id.seek_bar);
		seekbar.setProgress(fontsize);

		if (receiter == 0) {
			ivradiouncheck1.setImageResource(R.drawable.radiocheck);
			ivradiouncheck2.setImageResource(R.drawable.radiouncheck);

		}

		if (receiter == 1) {
			ivradiouncheck1.setImageResource(R.drawable.radiouncheck);
			ivradiouncheck2.setImageResource(R.drawable.radiocheck);

		}

		if (receiter == 2) {
			ivradiouncheck1.setImageResource(R.drawable.radiouncheck);
			ivradiouncheck2.setImageResource(R.drawable.radiouncheck);

		}


		if (fontstyle == 0) {
			Styleicon1.setImageResource(R.drawable.styleselection1);
			Styleicon2.setImageResource(R.drawable.style2);
			Styleicon3.setImageResource(R.drawable.style3);
			tvarbiicon.setTypeface(mGlobalClass.Trado);
			tvarbiicon.setPadding(0, 0, 0, 0);
			tvenglishicon.setTypeface(mGlobalClass.Regularfont);
		}

		if (fontstyle == 1) {
			Styleicon2.setImageResource(R.drawable.styleselection2);
			Styleicon1.setImageResource(R.drawable.style1);
			Styleicon3.setImageResource(R.drawable.style3);

			// The string resource must hold a plain integer, or parseInt throws
			// NumberFormatException. The value becomes the top padding of the Arabic preview for
			// this style only.
			String padding = getResources().getString(R.string.arabicpading);
			tvarbiicon.setPadding(0, Integer.parseInt(padding), 0, 0);
			tvarbiicon.setTypeface(mGlobalClass.AnjaliOldLipi);
			tvenglish.setTypeface(mGlobalClass.Regularfont);
		}

		if (fontstyle == 2) {
			Styleicon3.setImageResource(R.drawable.styleselection3);
			Styleicon1.setImageResource(R.drawable.style1);
			Styleicon2.setImageResource(R.drawable.style2);
			tvarbiicon.setPadding(0, 0, 0, 0);
			tvarbiicon.setTypeface(mGlobalClass.NooreHira);
			tvenglishicon.setTypeface(mGlobalClass.Regularfont);
		}

		if (transliteration == 0) {
			ivtransliteration.setImageResource(R.drawable.uncheckstngs);
		} else {
			ivtransliteration.setImageResource(R.drawable.checkstngs);
		}

		if (notification == 0) {
			ivnotification.setImageResource(R.drawable.uncheckstngs);
		} else {
			ivnotification.setImageResource(R.drawable.checkstngs);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag here means a guard left set while another screen covered this one
		// cannot block later taps.
		inActivityProcess = false;
		if (mGlobalClass.isPurchase) {
			adImage.setVisibility(View.GONE);
			adview.setVisibility(View.GONE);
		} else {
			startAdsCall();
		}

	}

	@Override
	public void onClick(View v) {

		// Each case changes only the working fields and the preview. The choices reach prefs only
		// through ivsave.
		switch (v.getId()) {

		case R.id.linearlayoutreceiter1:

			receiter = 0;
			ivradiouncheck1.setImageResource(R.drawable.radiocheck);
			ivradiouncheck2.setImageResource(R.drawable.radiouncheck);

			break;
		case R.id.linearlayoutreceiter2:

			receiter = 1;
			ivradiouncheck1.setImageResource(R.drawable.radiouncheck);
			ivradiouncheck2.setImageResource(R.drawable.radiocheck);

			break;

		case R.id.Styleicon1:
			fontstyle = 0;
			Styleicon1.setImageResource(R.drawable.styleselection1);
			Styleicon2.setImageResource(R.drawable.style2);
			Styleicon3.setImageResource(R.drawable.style3);
			tvarbiicon.setPadding(0, 0, 0, 0);
			tvarbiicon.setTypeface(mGlobalClass.Trado);
			tvenglishicon.setTypeface(mGlobalClass.Regularfont);

			break;

		case R.id.Styleicon2:
			fontstyle = 1;
			Styleicon2.setImageResource(R.drawable.styleselection2);
			Styleicon1.setImageResource(R.drawable.style1);
			Styleicon3.setImageResource(R.drawable.style3);

			String padding = getResources().getString(R.string.arabicpading);
			tvarbiicon.setPadding(0, Integer.parseInt(padding), 0, 0);
			tvarbiicon.setTypeface(mGlobalClass.AnjaliOldLipi);
			tvenglish.setTypeface(mGlobalClass.Regularfont);

			break;

		case R.id.Styleicon3:

			fontstyle = 2;
			Styleicon3.setImageResource(R.drawable.styleselection3);
			Styleicon1.setImageResource(R.drawable.style1);
			Styleicon2.setImageResource(R.drawable.style2);
			tvarbiicon.setPadding(0, 0, 0, 0);
			tvarbiicon.setTypeface(mGlobalClass.NooreHira);
			tvenglishicon.setTypeface(mGlobalClass.Regularfont);
			break;

		case R.id.ivsave:
			// Settings and the alarm are written first, then the interstitial is shown when not
			// purchased, and then the screen closes.
			setallvalues();
			if (!mGlobalClass.isPurchase) {
				InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton
						.getInstance(SettingsActivity.this);
				mInterstitialAdSingleton.showInterstitial();
			}
			finish();
			break;
		case R.id.ivrefresh:

			if (!inActivityProcess) {
				inActivityProcess = true;
				if (refreshsurah == false) {
					refreshsurah = true;
					
				} else {
					refreshsurah = false;
					
				}
				AlertDialog.Builder builder1 = new AlertDialog.Builder(ctz);
				builder1.setMessage("Are you sure you want to reset all settings?");
				builder1.setCancelable(true);

				builder1.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Stored data is cleared and the controls are reloaded from prefs,
								// so any unsaved edits are dropped. The interstitial is shown when
								// not purchased, and then the screen closes.
								prefs.clearStoredData();
								getallvalues();
								if (!mGlobalClass.isPurchase) {
									InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton
											.getInstance(ctz);
									mInterstitialAdSingleton
											.showInterstitial();
								}
								
								finish();

							}
						});

				builder1.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								inActivityProcess = false;
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder1.create();
				// Because the dialog is cancelable, it can also close by back or by an outside
				// tap. This listener clears the flag for every way it closes.
				alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						inActivityProcess = false;

					}
				});

				alert.show();
			}
			break;
		}
	}

	/**
	 * Writes all six working values to prefs. When notification is 1 the alarm is set through
	 * alarmCalss; any other value calls cancelAlarm.
	 */
	private void setallvalues() {

		prefs.setreceiter(receiter);
		prefs.settranslation(selectedlanguage);
		prefs.settransliteration(transliteration);
		prefs.setAlarm(notification);
		prefs.setfontsize(fontsize);
		prefs.setfontstyle(fontstyle);

		if (notification == 1) {
			alarmCalss.setAlarm();
		} else {
			alarmCalss.cancelAlarm();
		}

	}

	/**
	 * Opens a single-choice dialog with the current translation preselected. Taps change only
	 * templanguageindex, Ok commits it to selectedlanguage and the label, and Cancel leaves both
	 * unchanged.
	 */
	private void Transltionsettings() {
		// A choice tapped before an earlier Cancel is dropped.
		templanguageindex = selectedlanguage;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Translation");

		builder.setSingleChoiceItems(translationList, selectedlanguage,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						templanguageindex = pos;
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						inActivityProcess = false;
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int pos) {
						// For example, with English (Saheeh) current, tapping Urdu and pressing Ok
						// sets selectedlanguage to 2 and the label to Urdu. The flag is cleared by
						// the dismiss listener, not here.
						selectedlanguage = templanguageindex;
						tvenglish.setText(translationList[selectedlanguage]);
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface d) {
				inActivityProcess = false;

			}
		});

		alert.show();
	}

}
