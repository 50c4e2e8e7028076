/*
 * A dialog styled with custom_dialog that shows the progress_dialog layout and one message line,
 * which setMessage replaces.
 */
package com.bravenix.wwwwyb.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;

/**
 * A spinner with one line of text. The content view is set in the constructor, so the message can
 * be set before show() and changed while showing.
 */
public class MainProgressDialog extends Dialog {
	private TextView msgView;

	public MainProgressDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.progress_dialog);
		// Looked up once here, so setMessage needs no null check.
		msgView = (TextView) findViewById(R.id.progress_dialog_msg);
	}

	public void setMessage(String message) {
		msgView.setText(message);
	}
}
