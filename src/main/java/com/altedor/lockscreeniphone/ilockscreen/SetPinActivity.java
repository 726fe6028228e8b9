/*
 * Stores a new passcode from the same pin layout CheckPinActivity uses. On Done it writes the code
 * under Constant.PASS_CODE, sets "SetPasscode" to "Yes", returns RESULT_OK and closes. When
 * CheckPinActivity forwarded its result here, that RESULT_OK reaches the screen that started
 * CheckPinActivity.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altedor.lockscreeniphone.ilockscreen.ultils.Constant;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

/**
 * Takes a new 4-digit passcode and turns the passcode on.
 */
public class SetPinActivity extends Activity
{
	private EditText edt_pin;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin);
		((TextView) findViewById(R.id.tv_pin_title)).setText(R.string.enter_new_passcode);
		edt_pin = (EditText) findViewById(R.id.edt_pin);
		findViewById(R.id.tv_pin_done).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String pin = edt_pin.getText().toString();
				// Length is the only check here: "123" or "12345" show the toast, keep the text
				// and save nothing.
				if (pin.length() != 4)
				{
					Toast.makeText(SetPinActivity.this, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
					return;
				}
				// CheckPinActivity later compares its typed text with exactly this string.
				SharedPreferencesUtil.savePreferences(SetPinActivity.this, Constant.PASS_CODE, pin);
				SharedPreferencesUtil.savePreferences(SetPinActivity.this, "SetPasscode", "Yes");
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
