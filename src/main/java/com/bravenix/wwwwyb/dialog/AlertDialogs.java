/*
 * A two-button modal dialog built from view_locate_dialog, showing a content string and an
 * optional title and reporting the chosen button through InterFaces.OnAlterListener after it
 * closes itself. All binding happens in onCreate, on first show, and only when content was given.
 */
package com.bravenix.wwwwyb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravenix.wwwwyb.R;
import com.bravenix.wwwwyb.interfaces.InterFaces;

public class AlertDialogs extends Dialog {
    private InterFaces.OnAlterListener AlterListener;
    private String titlecontent;
    private String title;
    private Button btn_positive, btn_nagative;
    private String[] button;

    /**
     * content goes into dialog_content, and title replaces the layout's title only when it is
     * non-empty.
     */
    public AlertDialogs(Context context, String content, String title, int themeResId) {
        super(context, themeResId);
        this.titlecontent = content;
        this.title = title;
    }

    /**
     * Leaves content null, so onCreate only sets the layout: no texts, no button listeners, and
     * outside taps still close the dialog.
     */
    public AlertDialogs(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_locate_dialog);
        // All setup depends on non-null content; an empty string still counts and binds
        // everything.
        if (titlecontent != null) {
            TextView tv_title = (TextView) findViewById(R.id.title);
            if (title != null && !title.equals("")) {
                tv_title.setText(title);
            }
            TextView tv_content = (TextView) findViewById(R.id.dialog_content);
            tv_content.setText(titlecontent);
            btn_positive = (Button) findViewById(R.id.btn_positive);
            btn_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes before the callback, so the listener acts on an already dismissed
                    // dialog.
                    dismiss();
                    if (AlterListener != null) {
                        AlterListener.positive();
                    }
                }
            });
            btn_nagative = (Button) findViewById(R.id.btn_nagative);
            btn_nagative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (AlterListener != null) {
                        AlterListener.nagative();
                    }
                }
            });

            // Only taps outside are blocked; the back key can still cancel without any callback.
            setCanceledOnTouchOutside(false);
        }
    }


    /**
     * Looked up at click time, so it can be set after the dialog is shown.
     */
    public void setAlterListener(InterFaces.OnAlterListener alterListener) {
        AlterListener = alterListener;
    }

    public InterFaces.OnAlterListener getAlterListener() {
        return AlterListener;
    }

}
