/*
 * Shows the purchase screen for the level selected in MainActivity.baseId. Purchase state for each
 * level is read from the "MySharedPref" preferences under the key "Shop" plus baseId. When the
 * stored value is 10, onCreate shows the owned state and makes no network call. Otherwise it shows
 * a progress dialog and sends a Volley price request handled by PriceResponseListener and
 * MarketErrorListener. Every onResume hides the dialog and calls checkPurchaseStatus, which
 * returns early for owned levels and otherwise sends an inquiry carrying the stored bearer token
 * to PurchaseSuccessListener. openChromeTab opens a URL in a custom tab that carries the same
 * Authorization header.
 */
package com.brabemex.brabemex.profile;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.account.ErrorLogListener;
import app.account.MarketErrorListener;
import app.account.MarketJsonRequest;
import app.account.OpenProfileClickListener;
import app.account.PayClickListener;
import app.account.PriceResponseListener;
import app.account.PurchaseSuccessListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import java.util.HashMap;
import java.util.Map;

public class Market extends AppCompatActivity {
    public Button buybtn;
    /**
     * Returned when no "Shop" key has been stored. Any value other than 10, including this one, is
     * handled as not purchased.
     */
    public static final int defaultValue = 0;
    public static int state;
    public ImageView backbtn, imageView17;
    public TextView statusText, price;
    public CustomTabsSession customTabsConnection;
    public SweetAlertDialog pDialog;
    public final void openChromeTab(String url) {
        CustomTabsSession connection = customTabsConnection;
        // The builder sets the session's browser package when there is a connection, and always
        // puts the session extra, with null when there is no connection. Custom Tabs treats its
        // presence as the signal to open a tab rather than a plain browser view.
        Intent intent = new CustomTabsIntent.Builder(connection).build().intent;
        // Tints the custom tab's toolbar to match this screen's status bar color.
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(this, R.color.bar));

        //showPageTitle
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", CustomTabsIntent.SHOW_PAGE_TITLE);

        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",true);
        SharedPreferences pref = getSharedPreferences("MySharedPref",MODE_PRIVATE);
        String token = pref.getString("UserToken", "");
        Bundle bundle = new Bundle();
        // Headers placed in a Bundle under com.android.browser.headers are sent by the browser
        // with the request. Here that is the Authorization header, built from the token read at
        // call time.
        bundle.putString("Authorization", "Bearer " + token);
        intent.putExtra("com.android.browser.headers", bundle);
        // Pins the intent to a single browser package. If that package is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.android.chrome");
        intent.setData(Uri.parse(url));
        startActivity(intent, null);
    }
    public final void checkPurchaseStatus() {
        SharedPreferences pref = getSharedPreferences("MySharedPref",MODE_PRIVATE);
        // Uses the same key and default as onCreate. A stored 10 means no inquiry is sent.
        int purchased = pref.getInt("Shop"+MainActivity.baseId,defaultValue);
        if (purchased==10) {
            return;
        }
        String url = ("").replaceAll(" ","%20");
        // Each baseId from 7 to 12 selects its own query. replaceAll turns every space into %20,
        // so "lesson=a b" becomes "lesson=a%20b", and other characters are left as they are.
        if(MainActivity.baseId==7){
            url = ("https://learning.example/api/inquiry?lesson=زبان انگلیسی&base=پایه هفتم").replaceAll(" ","%20");
        }
        else if(MainActivity.baseId==8){
            url = ("https://learning.example/api/inquiry?lesson=زبان انگلیسی&base=پایه هشتم").replaceAll(" ","%20");
        }
        else if(MainActivity.baseId==9){
            url = ("https://learning.example/api/inquiry?lesson=زبان انگلیسی&base=پایه نهم").replaceAll(" ","%20");
        }
        else if(MainActivity.baseId==10){
            url = ("https://learning.example/api/inquiry?lesson=زبان انگلیسی&base=پایه دهم").replaceAll(" ","%20");
        }
        else if(MainActivity.baseId==11){
            url = ("https://learning.example/api/inquiry?lesson=زبان انگلیسی&base=پایه یازدهم").replaceAll(" ","%20");
        }
        else if(MainActivity.baseId==12){
            url = ("https://learning.example/api/inquiry?lesson=زبان انگلیسی&base=پایه دوازدهم").replaceAll(" ","%20");
        }
        // Method 0 is Volley's GET.
        Request request = new StringRequest(0,
                url,
                new PurchaseSuccessListener(Market.this),
                ErrorLogListener.instance){
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<>();
                SharedPreferences pref = getSharedPreferences("MySharedPref",MODE_PRIVATE);
                String token = pref.getString("UserToken","");
                params.put("Authorization","Bearer " + token);
                return params;
            }
        };
        // 10000 ms initial timeout, up to 3 retries and a multiplier of 2. Each retry adds twice
        // the current timeout, so attempts wait 10 s, 30 s, 90 s and then 270 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2.0f));
        // A new request queue is created for every call rather than shared with onCreate.
        Volley.newRequestQueue(Market.this).add(request);
    }

    @Override
    public void onBackPressed() {
        // Starts profile with a fade instead of finishing this activity.
        Intent intent = new Intent(Market.this, profile.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        startActivity(intent, options.toBundle());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setContentView(R.layout.activity_market);
        statusText = findViewById(R.id.textView1);
        price = findViewById(R.id.price);
        TextView testtr = findViewById(R.id.textView21);
        TextView testtrr = findViewById(R.id.lanid);
        buybtn = (Button) findViewById(R.id.button2);
        // Starts disabled, and nothing in this class enables it again.
        buybtn.setEnabled(false);
        imageView17 = (ImageView) findViewById(R.id.imageView17);
        backbtn = (ImageView) findViewById(R.id.backbtn2);
        Typeface sans=Typeface.createFromAsset(getAssets(),"sans.ttf");
        statusText.setTypeface(sans);
        testtr.setTypeface(sans);
        testtrr.setTypeface(sans);
        price.setTypeface(sans);
        // Non-cancelable, so it cannot be dismissed while the price request is in flight.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("چند لحظه صبر کنید");
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        // Titles for levels 7 to 12. Any other baseId falls back to the same text as 7.
        if(MainActivity.baseId==7){
            statusText.setText("خرید پایه هفتم");
        }
        else if(MainActivity.baseId==8){
            statusText.setText("خرید پایه هشتم");
        }
        else if(MainActivity.baseId==9){
            statusText.setText("خرید پایه نهم");
        }
        else if(MainActivity.baseId==10){
            statusText.setText("خرید پایه دهم");
        }
        else if(MainActivity.baseId==11){
            statusText.setText("خرید پایه یازدهم");
        }
        else if(MainActivity.baseId==12){
            statusText.setText("خرید پایه دوازدهم");
        }
        else{
            statusText.setText("خرید پایه هفتم");
        }
        backbtn.setOnClickListener(new OpenProfileClickListener(Market.this));
        buybtn.setOnClickListener(new PayClickListener(Market.this));
        SharedPreferences pref = getSharedPreferences("MySharedPref",MODE_PRIVATE);
        int x = pref.getInt("Shop"+MainActivity.baseId,defaultValue);
        // The purchased state hides the buy button and price and shows imageView17, with no
        // network request.
        if(x==10){
            statusText.setText("این پایه خریداری شده است");
            buybtn.setVisibility(View.INVISIBLE);
            price.setVisibility(View.INVISIBLE);
            imageView17.setVisibility(View.VISIBLE);
        }
        else{
            pDialog.show();
            String url = ("").replaceAll(" ","%20");
            if(MainActivity.baseId==7){
                url = ("https://learning.example/api/get-price?lesson=زبان انگلیسی&base=پایه هفتم").replaceAll(" ","%20");
            }
            else if(MainActivity.baseId==8){
                url = ("https://learning.example/api/get-price?lesson=زبان انگلیسی&base=پایه هشتم").replaceAll(" ","%20");
            }
            else if(MainActivity.baseId==9){
                url = ("https://learning.example/api/get-price?lesson=زبان انگلیسی&base=پایه نهم").replaceAll(" ","%20");
            }
            else if(MainActivity.baseId==10){
                url = ("https://learning.example/api/get-price?lesson=زبان انگلیسی&base=پایه دهم").replaceAll(" ","%20");
            }
            else if(MainActivity.baseId==11){
                url = ("https://learning.example/api/get-price?lesson=زبان انگلیسی&base=پایه یازدهم").replaceAll(" ","%20");
            }
            else if(MainActivity.baseId==12){
                url = ("https://learning.example/api/get-price?lesson=زبان انگلیسی&base=پایه دوازدهم").replaceAll(" ","%20");
            }
            // Method 0 is GET. The request also receives this activity, and its result goes to the
            // two listeners, which also receive it.
            Request request = new MarketJsonRequest(Market.this,
                    0,
                    url,
                    new PriceResponseListener(this),
                    new MarketErrorListener(this));
            // Same retry schedule as checkPurchaseStatus: 10 s, 30 s, 90 s and 270 s across four
            // attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2.0f));
            Volley.newRequestQueue(Market.this).add(request);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the foreground. hide keeps the dialog
        // instance, so it can be shown again later, unlike dismiss.
        pDialog.hide();
        checkPurchaseStatus();
    }
}
