package com.sydelix.packageapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvolix.gamejs.activity.GameJSActivity;

/**
 * The ticket the launcher starts after login: it opens the game screen and closes.
 */
public class TicketActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, GameJSActivity.class));
		finish();
	}
}
