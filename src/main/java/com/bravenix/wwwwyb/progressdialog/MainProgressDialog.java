package com.bravenix.wwwwyb.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;

/**
 * A spinner with one line of text. The content view is set in the constructor, so the message can
 * be set before show() and changed while showing.
 */
public class MainProgressDialog extends Dialog {
	private TextView msgView;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public MainProgressDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.progress_dialog);
		msgView = (TextView) findViewById(R.id.progress_dialog_msg);
	}

	/**
	 * May be called from lock SDK callbacks off the main thread; the text is then set on the main
	 * thread.
	 */
	public void setMessage(final String message) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			msgView.setText(message);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					msgView.setText(message);
				}
			});
		}
	}
}
