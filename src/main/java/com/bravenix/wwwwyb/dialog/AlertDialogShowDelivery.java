/*
 * A modal dialog that fills view_locate_dialog2 with three strings and an optional title given to
 * the constructor, then closes on either button and reports which one was pressed through
 * InterFaces.OnAlterListener. The values are bound in onCreate, which runs when the dialog is
 * first shown, so they must be passed in before that.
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

public class AlertDialogShowDelivery extends Dialog {
    private InterFaces.OnAlterListener AlterListener;
    private String gongsi;
    private String phone;
    private String danhao;
    private String title;
    private Button btn_positive, btn_nagative;
    private String[] button;

    /**
     * The argument order is content, danhao, phone, title, and content is stored in the gongsi
     * field.
     */
    public AlertDialogShowDelivery(Context context, String content,String danhao, String phone, String title, int themeResId) {
        super(context, themeResId);
        this.gongsi = content;
        this.phone = phone;
        this.danhao = danhao;
        this.title = title;
    }

    /**
     * Leaves every string null: the three text views are set to null and the title keeps the
     * layout's own text.
     */
    public AlertDialogShowDelivery(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_locate_dialog2);

        TextView tv_title = (TextView) findViewById(R.id.title);
        // A null or empty title keeps whatever the layout defines.
        if (title != null && !title.equals("")) {
            tv_title.setText(title);
        }
        TextView tv_content = (TextView) findViewById(R.id.gongsi);
        tv_content.setText(gongsi);

        TextView tv_danhao = (TextView) findViewById(R.id.danhao);
        tv_danhao.setText(danhao);
        TextView tv_phone = (TextView) findViewById(R.id.phone);
        tv_phone.setText(phone);
        btn_positive = (Button) findViewById(R.id.btn_positive);
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls back, so the listener runs with the dialog already
                // closing and can open another one.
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
        // Blocks closing by tapping outside. The back key can still cancel it, which calls neither
        // callback.
        setCanceledOnTouchOutside(false);
    }


    /**
     * Read only at click time, so it can be set before or after the dialog is shown.
     */
    public void setAlterListener(InterFaces.OnAlterListener alterListener) {
        AlterListener = alterListener;
    }

    public InterFaces.OnAlterListener getAlterListener() {
        return AlterListener;
    }

}
