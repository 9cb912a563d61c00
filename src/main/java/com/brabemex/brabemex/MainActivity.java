package com.brabemex.brabemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.data.VerbDatabaseHelper;
import app.data.VerbRecord;
import app.main.AuthorizedRequest;
import app.main.IgnoringErrorListener;
import app.main.OpenVocabRunnable;
import app.main.ShopPrefsListener;
import app.main.TtsInitListener;
import app.timer.StudyTimer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MainActivity extends AppCompatActivity {
    @SuppressLint("StaticFieldLeak") public static StudyTimer studyTimer;
    @SuppressLint("StaticFieldLeak") public static VerbDatabaseHelper lessonStore;
    public static TextToSpeech tts;
    public static Integer baseId = 7;
    public static Integer defaultLevel = 1;
    public static boolean shopPurchased = false;
    public static boolean downloadDone = false;
    public static boolean conDownloaded = false;
    public static boolean hasUserName = false;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setContentView(R.layout.activity_main);
        lessonStore = new VerbDatabaseHelper(this);
        studyTimer = new StudyTimer(this);
        // A start again (after a download, or a new grade) lets the previous speech engine go first.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, TtsInitListener.INSTANCE, "com.google.android.tts");
        SharedPreferences prefs = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        baseId = prefs.getInt("Base_ID", 7);
        downloadDone = false;
        conDownloaded = false;
        shopPurchased = false;
        SharedPreferences prefBase = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        String base = "Shop" + baseId;
        if (prefBase.getInt(base, 0) == 10) {
            shopPurchased = true;
        }
        String base_2 = "Download" + baseId;
        if (prefBase.getInt(base_2, 0) == 10) {
            downloadDone = true;
        }
        String base_3 = "Base" + baseId;
        if (prefBase.getInt(base_3, 0) == 10) {
            downloadDone = true;
        }
        String base_4 = "ConDown" + baseId;
        if (prefBase.getInt(base_4, 0) == 10) {
            conDownloaded = true;
        }
        String userName = prefBase.getString("UserName", "");
        hasUserName = !userName.equals("");

        if (!shopPurchased && hasUserName) {
            SharedPreferences prefBase2 = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            String base2 = "Shop" + baseId;
            if (prefBase2.getInt(base2, 0) != 10) {
                String phoneNumber = "";
                if (baseId == 7)
                    phoneNumber = "https://lessons.example/api/inquiry?lesson=زبان انگلیسی&base=پایه هفتم";
                else if (baseId == 8)
                    phoneNumber = "https://lessons.example/api/inquiry?lesson=زبان انگلیسی&base=پایه هشتم";
                else if (baseId == 9)
                    phoneNumber = "https://lessons.example/api/inquiry?lesson=زبان انگلیسی&base=پایه نهم";
                else if (baseId == 10)
                    phoneNumber = "https://lessons.example/api/inquiry?lesson=زبان انگلیسی&base=پایه دهم";
                else if (baseId == 11)
                    phoneNumber = "https://lessons.example/api/inquiry?lesson=زبان انگلیسی&base=پایه یازدهم";
                else if (baseId == 12)
                    phoneNumber = "https://lessons.example/api/inquiry?lesson=زبان انگلیسی&base=پایه دوازدهم";
                phoneNumber = phoneNumber.replaceAll(" ", "%20");
                AuthorizedRequest request = new AuthorizedRequest(this, 0, phoneNumber, new ShopPrefsListener(this), IgnoringErrorListener.INSTANCE);
                request.setRetryPolicy(new DefaultRetryPolicy(10_000, 3, 2.0F));
                Volley.newRequestQueue(this).add(request);
            }
        }

        SharedPreferences sharedPref = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        int db = sharedPref.getInt("init", 0);
        // Seed the word table on first launch
        if (db != 5) {
            LocalDateTime localDateTime = new LocalDateTime();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");

            ArrayList<VerbRecord> baseVerbs = new ArrayList<>();
            for (int grade = 7; grade <= 12; grade++) {
                for (int lesson = 1; lesson < 11; lesson++) {
                    int wordId = getResources().getIdentifier("v_" + grade + "_" + 1 + "_" + lesson, "string", getPackageName());
                    int translationId = getResources().getIdentifier("t_" + grade + "_" + 1 + "_" + lesson, "string", getPackageName());
                    baseVerbs.add(new VerbRecord(lesson - 1 + (grade - 7) * 2000, getString(wordId), getString(translationId), "", localDateTime.toString(formatter)));
                }
            }
            lessonStore.saveVerbs(baseVerbs);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("init", 5);
            editor.apply();
        }

        TextView txtMakfars = findViewById(R.id.textMakfars);
        Typeface typefaceMe = Typeface.createFromAsset(getAssets(), "dast.ttf");
        txtMakfars.setTypeface(typefaceMe);

        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new OpenVocabRunnable(this), 1000);
    }
}
