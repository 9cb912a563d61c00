package com.brabemex.brabemex.conversation;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.conversation.download.ChapterItem;
import app.conversation.download.Subject;
import app.conversation.download.SubjectAdapter;
import app.conversation.ui.OpenGrammarListener;
import app.conversation.ui.OpenProfileListener;
import app.conversation.ui.OpenSearchListener;
import app.conversation.ui.OpenVocabListener;
import app.conversation.ui.StartDownloadRunnable;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import java.util.ArrayList;

public class conversation extends AppCompatActivity {
    public RecyclerView subjectList;
    public static final int startIndex = 0;

    @Override
    public void onBackPressed() {
        ConversationSession.close();
        Intent intent = new Intent(this, vocab.class);
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.in_left, R.anim.out_right).toBundle();
        startActivity(intent, bndlanimation);
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_conversation);

        TextView vocabBtn = findViewById(R.id.VocabBtn);
        TextView grammarBtn = findViewById(R.id.GrammarBtn);
        TextView searchBtn = findViewById(R.id.SearchBtn);
        TextView profileBtn = findViewById(R.id.ProfileBtn);
        TextView titleView = findViewById(R.id.title);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "sans.ttf");
        titleView.setTypeface(typeface);

        vocabBtn.setOnClickListener(new OpenVocabListener(this));
        grammarBtn.setOnClickListener(new OpenGrammarListener(this));
        searchBtn.setOnClickListener(new OpenSearchListener(this));
        profileBtn.setOnClickListener(new OpenProfileListener(this));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        subjectList = findViewById(R.id.rvSubject);
        ArrayList<Subject> subjects = new ArrayList<>();

        String CurrentBase = "b_" + MainActivity.baseId;
        int nom_base = getResources().getIdentifier(CurrentBase, "string", this.getPackageName());
        String myLessons = getString(nom_base);
        int totalLessons = Integer.parseInt(myLessons);

        // index is advanced inside the loop body while building the chapters
        for (int index = 0; index < totalLessons; ) {
            Subject subject = new Subject();
            subject.id = index;
            if (index == 0) {
                subject.name = "درس اول";
            } else if (index == 1) {
                subject.name = "درس دوم";
            } else if (index == 2) {
                subject.name = "درس سوم";
            } else if (index == 3) {
                subject.name = "درس چهارم";
            } else if (index == 4) {
                subject.name = "درس پنجم";
            } else if (index == 5) {
                subject.name = "درس ششم";
            } else if (index == 6) {
                subject.name = "درس هفتم";
            } else if (index == 7) {
                subject.name = "درس هشتم";
            } else if (index == 8) {
                subject.name = "درس نهم";
            } else if (index == 9) {
                subject.name = "درس دهم";
            } else if (index == 10) {
                subject.name = "درس یازدهم";
            } else {
                subject.name = "درس اول";
            }
            subject.chapters = new ArrayList<>();
            int chapterBase = index * 3;
            subject.chapters.add(new ChapterItem(chapterBase + 1, 1, "مکالمه", 1, (index = index + 1)));
            subject.chapters.add(new ChapterItem(chapterBase + 2, 2, "تمرین", 0, index));
            subject.chapters.add(new ChapterItem(chapterBase + 3, 3, "امتحان", 0, index));

            int lessonId = subject.id + 1;
            String word_base = "q_" + MainActivity.baseId + "_" + lessonId;
            int nom_word = getResources().getIdentifier(word_base, "string", this.getPackageName());
            subject.description = getString(nom_word);

            subjects.add(subject);
        }

        SubjectAdapter subjectAdapter = new SubjectAdapter(subjects, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        subjectList.setLayoutManager(linearLayoutManager);
        subjectList.setAdapter(subjectAdapter);

        new Handler().postDelayed(new StartDownloadRunnable(this), 1000);
    }
}
