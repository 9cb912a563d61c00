/*
 * Displays a static guide screen, applying asset fonts to a title and four text views. Both the
 * system back action and the back image open the profile activity with a fade transition. This
 * activity is not finished, so it remains on the back stack beneath profile.
 */
package com.brabemex.brabemex.profile;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.brabemex.brabemex.R;

public class Guid extends AppCompatActivity{
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super, so it starts profile instead
        // of closing this screen.
        Intent intent = new Intent(Guid.this, profile.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        startActivity(intent, options.toBundle());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window styling as the other screens: a tinted status bar on Lollipop and later, and
        // no title with fullscreen on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        else{
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_guid);
        TextView textMak = (TextView) findViewById(R.id.textMak);
        TextView et = (TextView) findViewById(R.id.textView1);
        TextView et2 = (TextView) findViewById(R.id.textView2);
        TextView et3 = (TextView) findViewById(R.id.textView3);
        TextView et4 = (TextView) findViewById(R.id.textView14);
        // createFromAsset throws if the font file is missing from assets. The sans face is loaded
        // once and shared by all four body views.
        textMak.setTypeface(Typeface.createFromAsset(getAssets(),"dast.ttf"));
        Typeface t=Typeface.createFromAsset(getAssets(),"sans.ttf");
        et.setTypeface(t);
        et2.setTypeface(t);
        et3.setTypeface(t);
        et4.setTypeface(t);
        ImageView imageViewBack = (ImageView) findViewById(R.id.backbtn2);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the onBackPressed navigation, so tapping the image and pressing back
                // behave the same way.
                Intent intent = new Intent(Guid.this, profile.class);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out).toBundle();
                startActivity(intent, bndlanimation);
            }
        });
    }

}
