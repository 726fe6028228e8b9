package com.altedor.lockscreeniphone.ilockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.altedor.lockscreeniphone.ilockscreen.ultils.Constant;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

/**
 * Asks for the current passcode. Started with "question_pin", the right one turns the passcode
 * off; with "change_pin", it leads on to SetPinActivity.
 */
public class CheckPinActivity extends Activity
{
	private EditText edt_pin;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin);
		edt_pin = (EditText) findViewById(R.id.edt_pin);
		findViewById(R.id.tv_pin_done).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A wrong entry shows a toast, clears the field and returns early. The screen
				// stays open and no result is set.
				if (!edt_pin.getText().toString().equals(SharedPreferencesUtil.getpreferences(CheckPinActivity.this, Constant.PASS_CODE)))
				{
					Toast.makeText(CheckPinActivity.this, getResources().getString(R.string.wrong_passcode), Toast.LENGTH_SHORT).show();
					edt_pin.setText("");
					return;
				}
				// If neither extra is set, a right passcode only returns RESULT_OK and changes no
				// setting.
				if (getIntent().getBooleanExtra("change_pin", false))
				{
					// the settings screen gets SetPinActivity's result in place of this one
					startActivity(new Intent(CheckPinActivity.this, SetPinActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
				}
				else if (getIntent().getBooleanExtra("question_pin", false))
				{
					// The stored passcode is left in place. Only the on/off flag becomes "No".
					SharedPreferencesUtil.savePreferences(CheckPinActivity.this, "SetPasscode", "No");
				}
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
