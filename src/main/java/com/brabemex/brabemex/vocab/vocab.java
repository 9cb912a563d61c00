/*
 * Shows the vocabulary lesson menu: a list of lesson sections and parts built from counts stored
 * as string resources, plus buttons leading to other screens. On the first creation in a process
 * it also builds the static list of PracticeSession objects. It restores the shared StudyTimer
 * from shared preferences, moving the minutes of past days into per-day entries. The static
 * vocabLoaded flag keeps that setup from running again. The static practiceSession and currentItem
 * are shared with the practice screens, such as Bubble, which return here on back.
 */
package com.brabemex.brabemex.vocab;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppShutdown;
import app.menu.ConversationClickListener;
import app.menu.DownloadStarter;
import app.menu.GrammarClickListener;
import app.menu.ProfileClickListener;
import app.menu.SearchClickListener;
import app.practice.PracticeSession;
import app.practice.VerbItem;
import app.download.LessonAdapter;
import app.download.LessonPart;
import app.download.LessonSection;
import app.timer.StudyTimer;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import java.util.ArrayList;
import java.util.Objects;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormatter;

public class vocab extends AppCompatActivity {

    /**
     * Holds one PracticeSession per section of every base, in base-then-section order; it is
     * filled while vocabLoaded is false.
     */
    public static ArrayList<PracticeSession> sessions= new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    public static PracticeSession practiceSession;
    public static VerbItem currentItem;
    public RecyclerView lessonList;

    public TextView timerView;

    /**
     * Once set it stays true in this process, so later visits skip the session build and the date
     * rollover.
     */
    public static boolean vocabLoaded=false;

    @Override
    public void onBackPressed(){
        // Back on this screen stops the app through AppShutdown and closes every activity in the
        // task, not only this one.
        AppShutdown.stop();
        finishAffinity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }

        setContentView(R.layout.activity_vocab);
        TextView conversationBtn = (TextView) findViewById(R.id.ConversationBtn);
        this.timerView= (TextView) findViewById(R.id.editText);

        lessonList= (RecyclerView) findViewById(R.id.rvLesson);

        TextView grammarBtn = (TextView) findViewById(R.id.GrammarBtn);
        TextView searchBtn = (TextView) findViewById(R.id.SearchBtn);
        TextView profileBtn = (TextView) findViewById(R.id.ProfileBtn);

        // The timer shows its minutes in this screen's view; the setText after the rollover writes
        // through this reference.
        MainActivity.studyTimer.timerView=timerView;
        TextView title= (TextView) findViewById(R.id.title);
        Typeface myCustomFont=Typeface.createFromAsset(getAssets(),"sans.ttf");
        title.setTypeface(myCustomFont);

        conversationBtn.setOnClickListener(new ConversationClickListener(this));
        grammarBtn.setOnClickListener(new GrammarClickListener(this));
        searchBtn.setOnClickListener(new SearchClickListener(this));
        profileBtn.setOnClickListener(new ProfileClickListener(this));
        if(!vocabLoaded){

            // Cleared first so a rebuild never appends duplicate sessions.
            sessions.clear();
            // Counts are string resources looked up by name: b_<baseId> gives the number of bases,
            // p_<baseId>_<base>_0 the sections in a base, and p_<baseId>_<base>_<section> the
            // items in a section. A missing name yields id 0, and getString then throws.
            int numberOfBases= Integer.parseInt(this.getString(this.getResources().getIdentifier("b_"+MainActivity.baseId,"string",this.getPackageName())));

            int numberSections;
            int numberOfItems;

            int subDbId;


            for(int bases=1; bases<=numberOfBases; bases++){
                numberSections=Integer.parseInt(this.getString(this.getResources().getIdentifier("p_"+MainActivity.baseId+"_"+bases+"_0","string",this.getPackageName())));


                for(int sections=1; sections<=numberSections; sections++) {

                    numberOfItems=Integer.parseInt(this.getString(this.getResources().getIdentifier("p_"+MainActivity.baseId+"_"+bases+"_"+sections,"string",this.getPackageName())));


                    // Each section's database ids start at a multiple of 10 plus one; for example,
                    // section 3 starts at 21.
                    subDbId=(sections-1)*10+1;

                    sessions.add(new PracticeSession(this,MainActivity.baseId,bases,sections,numberOfItems,subDbId));
                }

            }


            SharedPreferences sharedPref = getSharedPreferences("MySharedPref",MODE_PRIVATE);
            StudyTimer timer = MainActivity.studyTimer;
            int initialMinutes= sharedPref.getInt("TimeWorking",0);
            // Saved minutes become milliseconds; for example, 7 minutes gives 420000.
            StudyTimer.totalMillis = initialMinutes * 1000 * 60;
            StudyTimer.savedMinutes = initialMinutes;

            // Restore the tracked dates and move the minutes of past days into per-day entries
            SharedPreferences timerPref = timer.context.getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = timerPref.edit();
            // A value still equal to the default means no base date was ever saved, so now becomes
            // both the start date and the last date.
            if (Objects.equals(timerPref.getString("BaseDate", "07/01/2020"), "07/01/2020")) {
                timer.startDate = new LocalDateTime();
                timer.lastDate = new LocalDateTime();
                editor.putString("BaseDate", timer.startDate.toString(timer.dateFormat));
                editor.putString("OldDate", timer.lastDate.toString(timer.dateFormat));
                editor.apply();
                timer.startDate.getHourOfDay();
            } else {
                // A stored date that fails to parse is replaced by now and written back, so the
                // next launch reads a parsable value.
                try {
                    DateTimeFormatter formatter = timer.dateFormat;
                    String baseText = timerPref.getString("BaseDate", "07/01/2020");
                    Objects.requireNonNull(baseText);
                    timer.startDate = formatter.parseLocalDateTime(baseText);
                } catch (Exception e) {
                    timer.startDate = new LocalDateTime();
                    editor.putString("BaseDate", timer.startDate.toString(timer.dateFormat));
                    editor.apply();
                }
                try {
                    String oldText = timerPref.getString("OldDate", "07/01/2020");
                    timer.lastDate = timer.dateFormat.parseLocalDateTime(oldText);
                } catch (Exception e) {
                    timer.lastDate = new LocalDateTime();
                    editor.putString("OldDate", timer.lastDate.toString(timer.dateFormat));
                    editor.apply();
                }
                timer.currentDate = new LocalDateTime();
                // Counts whole days since the last saved date; 0 on the same day leaves the
                // minutes untouched.
                int days = Days.daysBetween(timer.lastDate, timer.currentDate).getDays();
                if (days > 0) {
                    // dayIndex counts days from the start date and names each per-day key.
                    timer.dayIndex = Days.daysBetween(timer.startDate, timer.lastDate).getDays();
                    // The first pass stores the minutes kept for the last date, and each later
                    // pass stores 0 for days without use. Example: start 5 days before the last
                    // date, last date 2 days ago gives Date5 = saved minutes and Date6 = 0.
                    for (int day = 0; day < days; day++) {
                        editor.putInt("Date" + timer.dayIndex.toString(), StudyTimer.savedMinutes);
                        editor.apply();
                        timer.dayIndex = timer.dayIndex + 1;
                        StudyTimer.savedMinutes = 0;
                    }
                    // After a rollover, today becomes the last date and both counters restart at
                    // zero.
                    timer.lastDate = timer.currentDate;
                    editor.putString("OldDate", timer.lastDate.toString(timer.dateFormat));
                    editor.apply();
                    StudyTimer.totalMillis = 0L;
                    editor.putInt("TimeWorking", StudyTimer.savedMinutes);
                    editor.apply();
                }
            }

            // Shows today's minutes (0 after a rollover) with zero seconds, for example 7 becomes "7:00".
            timer.timerView.setText(String.format("%d:%02d", StudyTimer.savedMinutes, 0));
            vocabLoaded=true;

        }






        // The lesson list is rebuilt on every creation, whatever vocabLoaded says.
        ArrayList<LessonSection> sectionModelArrayList = new ArrayList<>();

        int numberSections;

        int numberOfBases= Integer.parseInt(this.getString(this.getResources().getIdentifier("b_"+MainActivity.baseId,"string",this.getPackageName())));
        // dbId keeps counting across all bases, unlike subDbId above, so parts are numbered 1, 2,
        // 3 and onward through every section of every base.
        int dbId=1;


        for(int bases=1; bases<=numberOfBases; bases++){
            numberSections=Integer.parseInt(this.getString(this.getResources().getIdentifier("p_"+MainActivity.baseId+"_"+bases+"_0","string",this.getPackageName())));
            ArrayList<LessonPart> lessonParts=new ArrayList<>();
            int imageId;


            for(int sections=1; sections<=numberSections; sections++) {
                // Each section image is a drawable with the same name as that section's item-count
                // string.
                imageId=this.getResources().getIdentifier("p_"+MainActivity.baseId+"_"+bases+"_"+sections,"drawable",this.getPackageName());
                lessonParts.add(new LessonPart(sections,imageId,10,1,bases, dbId));
                dbId++;
            }


            sectionModelArrayList.add(new LessonSection(bases,lessonParts));

        }


        LessonAdapter lessonAdapter=new LessonAdapter(sectionModelArrayList,this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        lessonList.setLayoutManager(layoutManager);
        lessonList.setAdapter(lessonAdapter);


        // Runs DownloadStarter one second after creation on the looper of the thread running
        // onCreate.
        Handler handler=new Handler();handler.postDelayed(new DownloadStarter(this),1000);
    }

}
