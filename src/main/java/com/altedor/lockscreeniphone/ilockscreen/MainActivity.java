/*
 * Backs the lock screen's settings screen. A tap on a row goes to onClick, which mostly flips that
 * row's switch. The switch change then runs onCheckedChanged, which saves a "Yes" or "No" value
 * through SharedPreferencesUtil and starts or stops the lock or notification service.
 * onContentChanged, reached from setContentView in onCreate, binds the views and restores the
 * switches from saved values before any listener is attached. The PIN screens (request code 11)
 * and the gallery pick (code 1) report back through onActivityResult. The wallpaper, time format
 * and slide text dialogs save their choices themselves.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altedor.lockscreeniphone.ilockscreen.customviews.CustomRadioIOS;
import com.altedor.lockscreeniphone.ilockscreen.customviews.TextViewFontIOS;
import com.kyleduo.switchbutton.SwitchButton;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.service.GetNotificationListener;
import com.altedor.lockscreeniphone.ilockscreen.ultils.DeviceUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LockscreenController;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.Utility;

public class MainActivity extends Activity implements OnClickListener, OnCheckedChangeListener
{	
	/**
	 * Switches bound in onContentChanged. Calling setChecked on one of them after its listener is
	 * attached runs onCheckedChanged, so the row clicks in onClick reuse that handler instead of
	 * saving values themselves.
	 */
	private SwitchButton swt_Enable_Screen,swt_NotificationStatus, swt_ShowBattery, 
	swt_Pin, swt_ShowSignalStrength, swt_Vibration, swt_LockSound;
	
	/**
	 * Tappable rows, each routed to onClick by its view id.
	 */
	private RelativeLayout rlt_Enable_Screen, rlt_Pin, rlt_ChangePin, rlt_WeatherSetting, rlt_LockWallpaper, rlt_DateFormat, rlt_SetTextSlide,
    rlt_NotificationStatus, rlt_ShowSignalStrength, rlt_ShowBattery, rlt_TimeFormat, rlt_CustomName, rlt_ShareApp, rlt_RateApp, 
    rlt_LockSound,rlt_preview, rlt_Vibration;
	
	/**
	 * Labels found in setTypeFont only so they can be given the asset font.
	 */
	private TextView tv_Enable_Screen, tv_Pin, tv_ChangePin, tv_WeatherSetting, tv_LockWallpaper, tv_DateFormat, tv_SetTextSlide,
    tv_NotificationStatus, tv_ShowSignalStrength, tv_ShowBattery, tv_TimeFormat, tv_CustomName, tv_ShareApp, tv_RateApp, tv_LockSound,
    tv_LockCamera, setting_lock_screen, tv_setting, setting_noti, setting_more, tv_Vibration, tv_preview;
	
	private Context context;
	/**
	 * Created in onContentChanged, played by setSoundClicked, released and nulled in onDestroy.
	 */
	private MediaPlayer mMediaPlayer;
	/**
	 * Loaded from the assets folder in setTypeFont and shared by every label there.
	 */
	private Typeface fontSan;
	 
	/**
	 * Normally true. The change-PIN row sets it to false just before it checks swt_Pin itself, so
	 * onCheckedChanged skips the PIN flow once and sets it back to true.
	 */
	private boolean setStartClicked = true;
	/**
	 * Handle to the "SAVE" preference file, fetched again each time a click needs it.
	 */
	private SharedPreferences sharedPreferences; 

	/**
	 * The layout set here makes the framework call onContentChanged, where all views are bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.rlt_preview:		
			priviewClicked();
			break;
		// The switch is flipped first, which runs onCheckedChanged to start or stop the lock
		// service. Then "ISLOCK" is also written into the "SAVE" file, committed at once.
		case R.id.rlt_Enable_Screen:
			
			sharedPreferences = getSharedPreferences("SAVE", MODE_PRIVATE);
			
			if (!swt_Enable_Screen.isChecked()){
				swt_Enable_Screen.setChecked(true);
				
				SharedPreferences.Editor editor = sharedPreferences.edit();
			      editor.putBoolean("ISLOCK", true);
			      editor.commit();
			}
			else{
			swt_Enable_Screen.setChecked(false);
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
		      editor.putBoolean("ISLOCK", false);
		      editor.commit();
			}
			
			break;
		case R.id.rlt_Pin:
			// Flipping swt_Pin runs onCheckedChanged. With setStartClicked true, that opens
			// onClickedSetPin with "Yes" or "No".
			if (swt_Pin.isChecked())
				swt_Pin.setChecked(false);
			else
				swt_Pin.setChecked(true);
			break;
		// If the PIN switch is off, it is turned on quietly as far as the PIN flow goes. Trace:
		// setStartClicked becomes false, setChecked(true) runs onCheckedChanged, which sees false,
		// restores it to true and opens nothing. changePinClicked then starts the only PIN screen.
		case R.id.rlt_ChangePin:
			if(!swt_Pin.isChecked()){
			setStartClicked = false;    
			swt_Pin.setChecked(true);
			}
			changePinClicked();

			break;
		// These rows react only with the "updating" toast.
		case R.id.rlt_WeatherSetting:
			Toast.makeText(this, getResources().getString(R.string.updating), Toast.LENGTH_SHORT).show();
			break;
		case R.id.rlt_LockWallpaper:
			lockWallpagerClicked();
			break;
		case R.id.rlt_DateFormat:
			setDatetimeClicked();
			break;
		case R.id.rlt_SetTextSlide:
			setTextSlideDialog();
			break;
		case R.id.rlt_LockSound:
	
			// Flipping this switch runs onCheckedChanged, which saves "Screen_Sound" and plays the
			// tone when it turns on.
			if (swt_LockSound.isChecked())
				swt_LockSound.setChecked(false);
			else
				swt_LockSound.setChecked(true);
			break;
		case R.id.rlt_Vibration:
			if (swt_Vibration.isChecked())
				swt_Vibration.setChecked(false);
			else
				swt_Vibration.setChecked(true);
			break;
		case R.id.rlt_NotificationStatus:
	           
			// The switch may be toggled only while "ACCESS" in the "SAVE" file is true. With it
			// false or absent, the switch stays as it is and a toast is shown instead.
			sharedPreferences = getSharedPreferences("SAVE", MODE_PRIVATE);
			
			if (sharedPreferences.getBoolean("ACCESS", false)){
			    if (swt_NotificationStatus.isChecked())
				swt_NotificationStatus.setChecked(false);
			else
				swt_NotificationStatus.setChecked(true);
			    
			}
			else{
			Toast.makeText(this, getResources().getString(R.string.enable_noty), Toast.LENGTH_SHORT).show();
			
			}
			
			break;
		case R.id.rlt_ShowSignalStrength:
			Toast.makeText(this, getResources().getString(R.string.updating), Toast.LENGTH_SHORT).show();
			break;
		case R.id.rlt_ShowBattery:
			Toast.makeText(this, getResources().getString(R.string.updating), Toast.LENGTH_SHORT).show();
			break;
		case R.id.rlt_TimeFormat:
			Toast.makeText(this, getResources().getString(R.string.updating), Toast.LENGTH_SHORT).show();
			break;
		case R.id.rlt_CustomName:
			Toast.makeText(this, getResources().getString(R.string.updating), Toast.LENGTH_SHORT).show();
			break;
		// Sharing is left to Utility.shareAppWithIntent.
		case R.id.rlt_ShareApp:
			Utility.shareAppWithIntent(this);
			break;
		case R.id.rlt_RateApp:
			// Opens the store's page of the app, then closes the screen, since onBackPressed only
			// calls finish(). Control then runs into default, which just breaks.
			rateMyApplication();
			onBackPressed();
			
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The boolean becomes the "Yes" or "No" string that the saved values use. For example, a
		// switch turned off gives isChecked false, so status is "No".
		String status = "Yes";
		if (!isChecked)
		{
			status = "No";
		}
		else
		{
			status = "Yes";
		}
		
		if (buttonView == swt_Enable_Screen)
		{
			// Turning the lock on saves "Start", starts the lock service and then opens the system
			// notification-listener settings screen.
			if (isChecked) {
                // "Start" is the value onContentChanged reads on the next launch to decide whether
                // the lock service runs.
                SharedPreferencesUtil.savePreferences(this, "Start", status);
                LockscreenController.getInstance(this).startLockscreenService();
                SharedPreferencesUtil.setBoolean("ISLOCK", true);
                Intent intent = new Intent( "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
                
            }
            else 
            {
                // Turning off saves "No", stops the lock service and clears "ISLOCK". The listener
                // settings screen is not opened.
                SharedPreferencesUtil.savePreferences(this, "Start", status);
                LockscreenController.getInstance(this).stopLockscreenService();
                SharedPreferencesUtil.setBoolean("ISLOCK", false);
            }
		}
		else if (buttonView == swt_Pin)
		{
			// Trace of a plain tap on the PIN row: the switch goes on, status is "Yes", so
			// SetPinActivity opens. When the change-PIN row set the flag to false instead, nothing
			// opens and the flag is reset for the next change.
			if(setStartClicked){
				onClickedSetPin(status);
			}
			else{
				 setStartClicked = true;
			}
		}
		else if (buttonView == swt_LockSound)
		{
			setSoundClicked(status);
		}
		else if (buttonView == swt_Vibration)
		{
			setVibrationClicked(status);
		}
		else if (buttonView == swt_NotificationStatus)
		{
		    // The listener service's lifetime follows the switch. "Yes" starts
		    // GetNotificationListener, and "No" stops it.
		    if(status.equalsIgnoreCase("Yes")){
             	Intent intent = new Intent(this, GetNotificationListener.class);
			     startService(intent);
		    }
		    else{
		    	Intent intent = new Intent(this, GetNotificationListener.class);
		    	stopService(intent);
		    	
		    	
		    }
		}
	}
	
	/**
	 * A "Passcode" value of "No" or "0" counts as no PIN stored, so a new one is created.
	 * Otherwise the current PIN must be checked first, with "change_pin" set. Both flows use
	 * request code 11, on which onActivityResult puts swt_Pin back to the saved "SetPasscode".
	 */
	private void changePinClicked()
	{
			if (SharedPreferencesUtil.getpreferences(MainActivity.this, "Passcode").equalsIgnoreCase("No") || SharedPreferencesUtil.getpreferences(MainActivity.this, "Passcode").equalsIgnoreCase("0") )
			{
				Intent intent = new Intent(MainActivity.this, SetPinActivity.class);
				startActivityForResult(intent, 11);
			}
			else
			{
				Intent intent = new Intent(this, CheckPinActivity.class);
				intent.putExtra("change_pin", true);
				startActivityForResult(intent, 11);
			}
	}

	/**
	 * Reached from onCheckedChanged only when setStartClicked is true. Turning the switch off
	 * ("No") asks for the current PIN with "question_pin". Turning it on ("Yes") opens PIN
	 * creation. Both use code 11, so onActivityResult sets the switch back to the saved
	 * "SetPasscode" whatever the outcome.
	 */
	public void onClickedSetPin(String status) {
		// 1. The first open, status = Yes : --> Set new pin
		// 2. Check pin -> status = No
		if(status.equalsIgnoreCase("No")){
			Log.d("thunt", "no");
			Intent intent = new Intent(this, CheckPinActivity.class);
			intent.putExtra("question_pin", true);
			startActivityForResult(intent, 11);
			
			
		}else if(status.equalsIgnoreCase("Yes")){
			Log.d("thunt", "yes");
			Intent intent = new Intent(MainActivity.this, SetPinActivity.class);
			startActivityForResult(intent, 11);
		}
		
        
	}

	/**
	 * Runs after setContentView in onCreate, so every findViewById below targets activity_main.
	 * The switch listeners are attached after the saved states are applied, so restoring a switch
	 * runs none of its handlers.
	 */
	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
		// Every row below is given this activity as its click listener, so all taps arrive in
		// onClick.
		rlt_preview = (RelativeLayout) findViewById(R.id.rlt_preview);
		rlt_Enable_Screen = (RelativeLayout) findViewById(R.id.rlt_Enable_Screen);
		rlt_Pin = (RelativeLayout) findViewById(R.id.rlt_Pin);
		rlt_ChangePin = (RelativeLayout) findViewById(R.id.rlt_ChangePin);
		rlt_WeatherSetting = (RelativeLayout) findViewById(R.id.rlt_WeatherSetting);
		rlt_LockWallpaper = (RelativeLayout) findViewById(R.id.rlt_LockWallpaper);
		rlt_DateFormat = (RelativeLayout) findViewById(R.id.rlt_DateFormat);
		rlt_SetTextSlide = (RelativeLayout) findViewById(R.id.rlt_SetTextSlide);
		rlt_LockSound = (RelativeLayout) findViewById(R.id.rlt_LockSound);
		rlt_Vibration = (RelativeLayout) findViewById(R.id.rlt_Vibration);
		rlt_NotificationStatus = (RelativeLayout) findViewById(R.id.rlt_NotificationStatus);
		rlt_ShowSignalStrength = (RelativeLayout) findViewById(R.id.rlt_ShowSignalStrength);
		rlt_ShowBattery = (RelativeLayout) findViewById(R.id.rlt_ShowBattery);
		rlt_TimeFormat = (RelativeLayout) findViewById(R.id.rlt_TimeFormat);
		rlt_CustomName = (RelativeLayout) findViewById(R.id.rlt_CustomName);
		rlt_ShareApp = (RelativeLayout) findViewById(R.id.rlt_ShareApp);
		rlt_RateApp = (RelativeLayout) findViewById(R.id.rlt_RateApp);

		swt_Enable_Screen = (SwitchButton) findViewById(R.id.swt_Enable_Screen);
		swt_ShowBattery = (SwitchButton) findViewById(R.id.swt_ShowBattery);
		
		swt_Pin = (SwitchButton) findViewById(R.id.swt_Pin);
		swt_Vibration = (SwitchButton) findViewById(R.id.swt_Vibration);
		swt_LockSound = (SwitchButton) findViewById(R.id.swt_LockSound);
		swt_NotificationStatus = (SwitchButton) findViewById(R.id.swt_NotificationStatus);
		swt_ShowSignalStrength = (SwitchButton) findViewById(R.id.swt_ShowSignalStrength);
		
		rlt_preview.setOnClickListener(this);
		rlt_Enable_Screen.setOnClickListener(this);
		rlt_Pin.setOnClickListener(this);
		rlt_ChangePin.setOnClickListener(this);
		rlt_WeatherSetting.setOnClickListener(this);
		rlt_LockWallpaper.setOnClickListener(this);
		rlt_DateFormat.setOnClickListener(this);
		rlt_SetTextSlide.setOnClickListener(this);
		rlt_LockSound.setOnClickListener(this);
		rlt_Vibration.setOnClickListener(this);
		rlt_NotificationStatus.setOnClickListener(this);
		rlt_ShowSignalStrength.setOnClickListener(this);
		rlt_ShowBattery.setOnClickListener(this);
		rlt_TimeFormat.setOnClickListener(this);
		rlt_CustomName.setOnClickListener(this);
		rlt_ShareApp.setOnClickListener(this);
		rlt_RateApp.setOnClickListener(this);

		// Labels are bound and styled before the saved states are restored.
		setTypeFont();

		// Tone played when lock sound is switched on, released in onDestroy. Its null check in
		// setSoundClicked covers the case where MediaPlayer.create returns null.
		mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.screen_sound);

		// Enable Screen

		if (SharedPreferencesUtil.getpreferences(this, "Start").equalsIgnoreCase("Yes"))
		{
			
			                Log.d("thunt", "SharedPreferencesUtil.savePreferences(this,Start- yes);");
			                // When "Start" is "Yes" (case ignored), "ISLOCK" and "Start" are
			                // written again and the lock service is started each time the screen
			                // is built, so the service follows the saved value.
			                SharedPreferencesUtil.setBoolean("ISLOCK", true);
                             SharedPreferencesUtil.savePreferences(this, "Start", "Yes");
                             swt_Enable_Screen.setChecked(true);
                            LockscreenController.getInstance(this).startLockscreenService();
		}
		else
		{
			// Any value other than "Yes", including an unset one, is saved back as "No", so later
			// reads find one of the two strings.
			SharedPreferencesUtil.setBoolean("ISLOCK", false);
			Log.d("thunt", "SharedPreferencesUtil.savePreferences(this,Start- no);");
			SharedPreferencesUtil.savePreferences(this, "Start", "No");
			swt_Enable_Screen.setChecked(false);
			LockscreenController.getInstance(this).stopLockscreenService();
		}

		// Set Pin status
		if (SharedPreferencesUtil.getpreferences(this, "SetPasscode").equalsIgnoreCase("Yes"))
		{
			// "SetPasscode" is also the value onActivityResult uses to put swt_Pin right after the
			// PIN screens.
			swt_Pin.setChecked(true);
		}
		else
		{
			swt_Pin.setChecked(false);
			SharedPreferencesUtil.savePreferences(this, "SetPasscode", "No");
		}

		// Lock Sound
		if (SharedPreferencesUtil.getpreferences(this, "Screen_Sound").equalsIgnoreCase("Yes"))
		{
			// As with "Start", a value that is not "Yes" is stored as "No". Restoring the switch
			// here plays no tone, since no listener is attached yet.
			swt_LockSound.setChecked(true);
		}
		else
		{
			swt_LockSound.setChecked(false);
			SharedPreferencesUtil.savePreferences(this, "Screen_Sound", "No");
			
			
		}

		// Lock Vibration
		if (SharedPreferencesUtil.getpreferences(this, "Vibrate").equalsIgnoreCase("Yes"))
		{
			// The same rule holds for "Vibrate". No vibration runs during the restore, for the
			// same reason.
			swt_Vibration.setChecked(true);
		}
		else
		{
			swt_Vibration.setChecked(false);
			SharedPreferencesUtil.savePreferences(this, "Vibrate", "No");
		}

		// swt_ShowBattery and swt_ShowSignalStrength also get this listener, but onCheckedChanged
		// has no branch for them, so their changes run nothing there.
		swt_Enable_Screen.setOnCheckedChangeListener(this);
		swt_ShowBattery.setOnCheckedChangeListener(this);
		swt_Pin.setOnCheckedChangeListener(this);
		swt_Vibration.setOnCheckedChangeListener(this);
		swt_LockSound.setOnCheckedChangeListener(this);
		swt_NotificationStatus.setOnCheckedChangeListener(this);
		swt_ShowSignalStrength.setOnCheckedChangeListener(this);
	}
	
	/**
	 * First closes an open ILockMainActivity instance, if there is one. If the lock service
	 * instance exists, its lock view is shown. Otherwise the service is started.
	 */
	public void priviewClicked(){

	    if (ILockMainActivity.getInstance() != null)
		ILockMainActivity.getInstance().onFinish();
		
		if (GenneralLockScreenService.getInstance()!=null) {
			GenneralLockScreenService.getInstance().visibleLock(true);
		} else {
			Intent startLockscreenIntent = new Intent(MainActivity.this, GenneralLockScreenService.class);
			startService(startLockscreenIntent);
		}
	}

	/**
	 * Called from onCheckedChanged with "Yes" or "No". The value is saved first, so it is kept
	 * even if no player could be created. Only "Yes" plays the tone, as a sample.
	 */
	public void setSoundClicked(String status){
    
		
		
		SharedPreferencesUtil.savePreferences(this, "Screen_Sound", status);
		if (status.equalsIgnoreCase("Yes"))
		{
			if (mMediaPlayer != null)
			{
				mMediaPlayer.start();	
			}
		}
	}
	
	/**
	 * Saves "Vibrate" and, on "Yes", runs one vibration through DeviceUtil so the user feels the
	 * setting.
	 */
	private void setVibrationClicked(String status)
	{
		SharedPreferencesUtil.savePreferences(this, "Vibrate", status);
		if (status.equalsIgnoreCase("Yes"))
		{
			DeviceUtil.runVibrate(this);
		}
	}
	
	/**
	 * A dialog with three choices. Touching outside it does not close it, so it ends through one
	 * of its buttons.
	 */
	private void lockWallpagerClicked()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.set_wallpager_dialog);
		dialog.show();

		TextViewFontIOS tv_new_wallpager = (TextViewFontIOS) dialog.findViewById(R.id.tv_new_wallpager);
		TextViewFontIOS tv_wallpager_from_gallery = (TextViewFontIOS) dialog.findViewById(R.id.tv_wallpager_from_gallery);
		TextViewFontIOS tv_wallpager_cancel = (TextViewFontIOS) dialog.findViewById(R.id.tv_wallpager_cancel);

		tv_wallpager_from_gallery.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The image picked here comes back in onActivityResult under request code 1, where
				// its path is saved.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});

		tv_new_wallpager.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// This screen is started without a result, so nothing here waits for it.
				Intent intent = new Intent(MainActivity.this, SetWallpagerActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		tv_wallpager_cancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

	}

	/**
	 * "TimeFormat" "No" means 24-hour, and any other value shows 12-hour, as the lock clock does.
	 * Changing either radio button closes the dialog.
	 */
	private void setDatetimeClicked()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.select_format_datetime_dialog);
		dialog.show();

		CustomRadioIOS rdo_12h = (CustomRadioIOS) dialog.findViewById(R.id.rdo_12h);
		CustomRadioIOS rdo_24h = (CustomRadioIOS) dialog.findViewById(R.id.rdo_24h);
		TextViewFontIOS tv_cancel = (TextViewFontIOS) dialog.findViewById(R.id.tv_cancel);

		 
		if (SharedPreferencesUtil.getpreferences(this, "TimeFormat").equalsIgnoreCase("No"))
		{
			rdo_24h.setChecked(true);
		}
		else
			rdo_12h.setChecked(true);

		// The listeners are attached after the current format is marked, so opening the dialog
		// does not save a value or close the dialog.
		rdo_12h.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				
					SharedPreferencesUtil.savePreferences(MainActivity.this, "TimeFormat", "Yes");
					
					
				dialog.cancel();
			}
		});

		rdo_24h.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				
					SharedPreferencesUtil.savePreferences(MainActivity.this, "TimeFormat", "No");
					dialog.cancel();
			}
		});

		

		tv_cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		

	}

	/**
	 * Edits the text saved under "name". A saved "0" is treated as unset, and the field then shows
	 * the default slide text.
	 */
	private void setTextSlideDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.set_text_slide_dialog);
		dialog.show();

		final EditText edt_inputtext = (EditText) dialog.findViewById(R.id.edt_inputtext);

		TextViewFontIOS tv_cancel = (TextViewFontIOS) dialog.findViewById(R.id.tv_cancel);
		TextViewFontIOS tv_Done = (TextViewFontIOS) dialog.findViewById(R.id.tv_Done);
		
		 
		if (SharedPreferencesUtil.getpreferences(this, "name").equalsIgnoreCase("0"))
		{
		edt_inputtext.setText("> Slide to unlock");	
		}
		else
			edt_inputtext.setText(SharedPreferencesUtil.getpreferences(this, "name"));
	   
		

		tv_Done.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trailing and leading spaces are removed before saving, so "  Hi  " is stored as
				// "Hi". An empty field is saved as an empty string.
				String textSlide = edt_inputtext.getText().toString().trim();
				SharedPreferencesUtil.savePreferences(MainActivity.this, "name", textSlide);
				dialog.dismiss();
			}
		});

		tv_cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The PIN screens (code 11) leave swt_Pin showing the saved "SetPasscode", without firing
		// its listener, also when they are backed out of.
		if (requestCode == 11)
			swt_Pin.setCheckedNoEvent(SharedPreferencesUtil.getpreferences(this, "SetPasscode").equalsIgnoreCase("Yes"));
		// The gallery pick (code 1) is handled when it succeeds with data. Cancelled picks are
		// ignored.
		if (requestCode ==1 && resultCode == RESULT_OK && null != data) {
			// The picked image's URI is turned into a file path, which is saved as "ImagePath".
			// "imageid" is set to "0", and Utility.onRunning is then given that path.
			Uri selectedImage = data.getData();
			
			String path = Utility.getImagePathFromUri(MainActivity.this, selectedImage);
            SharedPreferencesUtil.savePreferences(this, "ImagePath", path);
            SharedPreferencesUtil.savePreferences(this, "imageid", "0");
		Utility.onRunning(this, path);
		}
	}



	/**
	 * Only closes this screen. The rate row also calls this to leave after opening the store.
	 */
	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * The player is released before the activity is torn down. Setting it to null keeps
	 * setSoundClicked from using a released player.
	 */
	@Override
	protected void onDestroy()
	{
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	private void rateMyApplication()
	{
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			startActivity(goToMarket);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Called from onContentChanged. It loads the asset font and applies it to the 21 labels it
	 * looks up in activity_main. Each label must exist in that layout, or its setTypeface call
	 * meets a null.
	 */
	private void setTypeFont(){
		fontSan = Typeface.createFromAsset(getAssets(), "fonts/fontsan.otf");
		tv_setting = (TextView)findViewById(R.id.tv_setting);
		tv_preview = (TextView)findViewById(R.id.tv_preview);
		tv_Enable_Screen = (TextView)findViewById(R.id.tv_Enable_Screen);
		tv_Pin = (TextView)findViewById(R.id.tv_Pin);
		tv_ChangePin = (TextView)findViewById(R.id.tv_ChangePin);
		tv_WeatherSetting = (TextView)findViewById(R.id.tv_WeatherSetting);
		setting_lock_screen = (TextView)findViewById(R.id.setting_lock_screen);
		tv_LockWallpaper = (TextView)findViewById(R.id.tv_LockWallpaper);
		tv_DateFormat = (TextView)findViewById(R.id.tv_DateFormat);
		tv_SetTextSlide = (TextView)findViewById(R.id.tv_SetTextSlide);
		tv_LockSound = (TextView)findViewById(R.id.tv_LockSound);
		tv_Vibration = (TextView)findViewById(R.id.tv_Vibration);
		setting_noti = (TextView)findViewById(R.id.setting_noti);
		tv_NotificationStatus = (TextView)findViewById(R.id.tv_NotificationStatus);
		tv_ShowSignalStrength = (TextView)findViewById(R.id.tv_ShowSignalStrength);
		tv_ShowBattery = (TextView)findViewById(R.id.tv_ShowBattery);
		tv_TimeFormat = (TextView)findViewById(R.id.tv_TimeFormat);
		tv_CustomName = (TextView)findViewById(R.id.tv_CustomName);
		setting_more = (TextView)findViewById(R.id.setting_more);
		tv_ShareApp = (TextView)findViewById(R.id.tv_ShareApp);
		tv_RateApp = (TextView)findViewById(R.id.tv_RateApp);
		
		
		tv_setting.setTypeface(fontSan);
		tv_preview.setTypeface(fontSan);
		tv_Enable_Screen.setTypeface(fontSan);
		tv_Pin.setTypeface(fontSan);
		tv_ChangePin.setTypeface(fontSan);
		tv_WeatherSetting.setTypeface(fontSan);
		setting_lock_screen.setTypeface(fontSan);
		tv_LockWallpaper.setTypeface(fontSan);
		tv_DateFormat.setTypeface(fontSan);
		tv_SetTextSlide.setTypeface(fontSan);
		tv_LockSound.setTypeface(fontSan);
		tv_Vibration.setTypeface(fontSan);
		setting_noti.setTypeface(fontSan);
		tv_NotificationStatus.setTypeface(fontSan);
		tv_ShowSignalStrength.setTypeface(fontSan);
		tv_ShowBattery.setTypeface(fontSan);
		tv_TimeFormat.setTypeface(fontSan);
		tv_CustomName.setTypeface(fontSan);
		setting_more.setTypeface(fontSan);
		tv_ShareApp.setTypeface(fontSan);
		tv_RateApp.setTypeface(fontSan);
		
	}

}
