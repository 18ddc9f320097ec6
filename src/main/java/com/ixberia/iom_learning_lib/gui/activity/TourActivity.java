/*
 * Builds the tour screen in code, with no layout file: a padded vertical layout holding the
 * tour_text string and a close button. startActivity opens it from any Context.
 */
package com.ixberia.iom_learning_lib.gui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixberia.iom_learning_lib.R;

/**
 * The built-in tour: a short text and a button that closes it.
 */
public class TourActivity extends AppCompatActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TourActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // margin_default is converted to pixels once and used as padding on all four sides.
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_default);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin, margin, margin, margin);
        TextView text = new TextView(this);
        text.setText(R.string.tour_text);
        Button close = new Button(this);
        close.setText(R.string.close);
        // finish() ends only this activity, which returns to whichever screen started it.
        close.setOnClickListener(v -> finish());
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
    }
}
