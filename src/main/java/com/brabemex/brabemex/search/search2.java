/*
 * Shows the current grade's vocabulary as an expandable, searchable list. When vocab.vocabLoaded
 * is false, onCreate first rebuilds the shared vocab.sessions list from counts stored in string
 * resources. buildItems then turns each session into a header with one sub item per word and feeds
 * them to a FlexibleAdapter. Typing in the search field filters that adapter, and a tap speaks a
 * word through MainActivity.tts. A long press opens an options dialog, and restoring a hidden word
 * saves it, rebuilds the list and clears vocab.vocabLoaded so the sessions are read again on the
 * next load.
 */
package com.brabemex.brabemex.search;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.list.ExpandableHeaderItem;
import app.search.list.OpenConversationListener;
import app.search.list.OpenGrammarListener;
import app.search.list.OpenProfileListener;
import app.search.list.OpenVocabListener;
import app.search.list.ProgressResetListener;
import app.search.list.SearchItem;
import app.search.list.SubItem;
import app.practice.PracticeSession;
import app.practice.VerbItem;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.vocab.vocab;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;

public class search2 extends AppCompatActivity implements FlexibleAdapter.OnItemLongClickListener, FlexibleAdapter.OnItemClickListener {

    public EditText searchField;
    public RecyclerView recyclerView;
    public FlexibleAdapter<AbstractFlexibleItem> adapter;

    /**
     * Builds a lesson-and-part label from zero-based indexes. unit 0 to 10 picks the lesson
     * ordinal and lesson 0 to 19 picks the part ordinal; values outside those ranges keep the
     * first-ordinal default. For example, unit 2 and lesson 4 give the third-lesson label and the
     * fifth-part label, joined by " - ".
     */
    public static String buildLessonTitle(int unit, int lesson) {
        String lessonUnit = "درس اول";
        if (unit == 0) {
            lessonUnit = "درس اول";
        }
        else if (unit == 1) {
            lessonUnit = "درس دوم";
        }
        else if (unit == 2) {
            lessonUnit = "درس سوم";
        }
        else if (unit == 3) {
            lessonUnit = "درس چهارم";
        }
        else if (unit == 4) {
            lessonUnit = "درس پنجم";
        }
        else if (unit == 5) {
            lessonUnit = "درس ششم";
        }
        else if (unit == 6) {
            lessonUnit = "درس هفتم";
        }
        else if (unit == 7) {
            lessonUnit = "درس هشتم";
        }
        else if (unit == 8) {
            lessonUnit = "درس نهم";
        }
        else if (unit == 9) {
            lessonUnit = "درس دهم";
        }
        else if (unit == 10) {
            lessonUnit = "درس یازدهم";
        }

        String lessonPart = "قسمت اول";
        if (lesson == 0) {
            lessonPart = "قسمت اول";
        }
        else if (lesson == 1) {
            lessonPart = "قسمت دوم";
        }
        else if (lesson == 2) {
            lessonPart = "قسمت سوم";
        }
        else if (lesson == 3) {
            lessonPart = "قسمت چهارم";
        }
        else if (lesson == 4) {
            lessonPart = "قسمت پنجم";
        }
        else if (lesson == 5) {
            lessonPart = "قسمت ششم";
        }
        else if (lesson == 6) {
            lessonPart = "قسمت هفتم";
        }
        else if (lesson == 7) {
            lessonPart = "قسمت هشتم";
        }
        else if (lesson == 8) {
            lessonPart = "قسمت نهم";
        }
        else if (lesson == 9) {
            lessonPart = "قسمت دهم";
        }
        else if (lesson == 10) {
            lessonPart = "قسمت یازدهم";
        }
        else if (lesson == 11) {
            lessonPart = "قسمت دوازدهم";
        }
        else if (lesson == 12) {
            lessonPart = "قسمت سیزدهم";
        }
        else if (lesson == 13) {
            lessonPart = "قسمت چهاردهم";
        }
        else if (lesson == 14) {
            lessonPart = "قسمت پانزدهم";
        }
        else if (lesson == 15) {
            lessonPart = "قسمت شانزدهم";
        }
        else if (lesson == 16) {
            lessonPart = "قسمت هفدهم";
        }
        else if (lesson == 17) {
            lessonPart = "قسمت هجدهم";
        }
        else if (lesson == 18) {
            lessonPart = "قسمت نوزدهم";
        }
        else if (lesson == 19) {
            lessonPart = "قسمت بیستم";
        }
        return lessonUnit + " - " + lessonPart;
    }

    /**
     * Produces one ExpandableHeaderItem per session, in vocab.sessions order, each holding one
     * SubItem per word. Sessions store one-based stage and lesson numbers, so 1 is subtracted
     * before labelling: stage 3, lesson 2 gives the third lesson, second part.
     */
    public List<AbstractFlexibleItem> buildItems() {
        List<AbstractFlexibleItem> list = new ArrayList<>();
        for (int i = 0; i < vocab.sessions.size(); i++) {
            int unit = vocab.sessions.get(i).stage;
            int lesson = vocab.sessions.get(i).lesson;
            PracticeSession session = vocab.sessions.get(i);
            ExpandableHeaderItem headerItem = new ExpandableHeaderItem(this, buildLessonTitle(unit - 1, lesson - 1));
            headerItem.title = buildLessonTitle(unit - 1, lesson - 1);
            for (int j = 0; j < session.wordCount; j++) {
                // Sub item ids extend the header's key with -SB and the word index, so ids within
                // one header differ only by j.
                SubItem subItem = new SubItem(this, headerItem.key + "-SB" + j);
                subItem.title = session.getItem(j).verb;
                subItem.translation = session.getItem(j).translation;
                subItem.imageId = session.getItem(j).dbId;
                subItem.statusCode = session.getItem(j).status;
                subItem.progress = session.getItem(j).currentStage;
                subItem.level = session.getItem(j).level;
                // vocabId and vocabIndex record the session index and word index, which the
                // long-press dialog uses to reach the VerbItem again.
                subItem.vocabId = i;
                subItem.vocabIndex = j;
                // subItems starts null on a new header and is created with the first word; a
                // session with wordCount 0 leaves it null.
                if (headerItem.subItems == null) {
                    headerItem.subItems = new ArrayList<>();
                }
                headerItem.subItems.add(subItem);
            }
            list.add(headerItem);
            // Until MainActivity.downloadDone is true, the loop stops after the first session, so
            // only that header is listed.
            if (!MainActivity.downloadDone) {
                break;
            }
        }
        return list;
    }

    @Override
    public void onItemLongClick(int position) {
        // Only items with an empty summary react. Status code 3 gets the single show-again option;
        // any other code gets two options, handled by ProgressResetListener.
        final SearchItem item = (SearchItem) adapter.getItem(position);
        assert item != null;
        if (item.summary.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            AlertDialog dialog;
            if (item.statusCode != 3) {
                String[] listItems = {"پاک کردن سابقه تمرین",
                        "نمایش ندادن لغت در تمرینات"
                };

                DialogInterface.OnClickListener dialogListener = new ProgressResetListener(search2.this, item);

                builder.setItems(listItems, dialogListener);
                dialog = builder.create();

            } else {
                String[] listItems = {"نمایش دادن لغت در تمرینات"};

                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Option 0 restores the word: level and both stages return to 0, status
                        // becomes 1, and startDate takes nowTime before saveAsync stores it. The
                        // list is then rebuilt so the row reflects the change, and vocabLoaded is
                        // cleared so sessions reload from resources next time.
                        if (which == 0) {
                            SearchItem dataItem = item;
                            assert dataItem != null;
                            VerbItem pairItem = vocab.sessions.get(dataItem.vocabId).getItem(dataItem.vocabIndex);
                            pairItem.level = 0;
                            pairItem.status = 1;
                            pairItem.baseStage = 0;
                            pairItem.currentStage = 0;
                            pairItem.startDate = pairItem.nowTime;
                            pairItem.saveAsync();
                            adapter.updateDataSet(buildItems());
                            vocab.vocabLoaded = false;
                        }
                    }
                };

                builder.setItems(listItems, dialogListener);
                dialog = builder.create();

            }
            dialog.show();
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // A tap on an item with an empty summary speaks its title. QUEUE_FLUSH drops any speech
        // still playing, so only the newest word is heard.
        SearchItem item  = (SearchItem) adapter.getItem(position);
        assert item != null;
        if (item.summary.equals("")) {
            MainActivity.tts.speak(item.title, TextToSpeech.QUEUE_FLUSH, null);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same back behaviour as the account screen: this activity finishes and vocab is started
        // with the slide animation.
        super.onBackPressed();
        Intent intent = new Intent(this, vocab.class);
        startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.in_right, R.anim.out_left).toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
        setContentView(R.layout.activity_search);

        // Build the sessions of the current grade from the counts stored in the string resources
        if (!vocab.vocabLoaded) {
            // Clearing first stops sessions from an earlier grade or earlier load from piling up
            // alongside the new ones.
            vocab.sessions.clear();
            // The string b_<baseId> holds the unit count. getIdentifier returns 0 for a missing
            // name and getString(0) then throws; parseInt also throws on non-numeric text.
            String Identifier = "b_" + MainActivity.baseId;
            int baseResIdentifier = getResources().getIdentifier(Identifier, "string", getPackageName());

            int unitCount = Integer.parseInt(getString(baseResIdentifier));

            for (int i = 1; i <= unitCount; i++) {
                // For p_<baseId>_<unit>, suffix 0 holds that unit's lesson count, and suffixes
                // from 1 upwards hold each lesson's word count.
                String multiIdentifier = "p_" + MainActivity.baseId + "_" + i + "_" + 0;
                int multiIdentifierId = getResources().getIdentifier(multiIdentifier, "string", getPackageName());

                int lessonCount = Integer.parseInt(getString(multiIdentifierId));

                for (int j = 1; j <= lessonCount; j++) {
                    String resultIdentifier = "p_" + MainActivity.baseId + "_" + i + "_" + j;
                    int resultIdentifierId = getResources().getIdentifier(resultIdentifier, "string", getPackageName());

                    int wordCount = Integer.parseInt(getString(resultIdentifierId));
                    // startIndex is one-based and steps by 10 per lesson: lesson 1 starts at 1,
                    // lesson 3 at 21.
                    int startIndex = (j - 1) * 10 + 1;
                    vocab.sessions.add(new PracticeSession(search2.this, MainActivity.baseId, i, j, wordCount, startIndex));
                }
            }
            vocab.vocabLoaded = true;
        }
        searchField = (EditText) findViewById(R.id.Search_tab);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        final TextView conversationBtn, grammarBtn, vocabBtn, profileBtn;
        conversationBtn = (TextView)findViewById(R.id.ConversationBtn);
        grammarBtn = (TextView)findViewById(R.id.GrammarBtn);
        vocabBtn = (TextView)findViewById(R.id.VocabBtn);
        profileBtn = (TextView)findViewById(R.id.ProfileBtn);

        TextView title = (TextView) findViewById(R.id.title);

        Typeface font = Typeface.createFromAsset(getAssets(), "sans.ttf");
        title.setTypeface(font);

        conversationBtn.setOnClickListener(new OpenConversationListener(search2.this));
        grammarBtn.setOnClickListener(new OpenGrammarListener(search2.this));
        vocabBtn.setOnClickListener(new OpenVocabListener(search2.this));
        profileBtn.setOnClickListener(new OpenProfileListener(search2.this));

        // Items are built only after sessions exist, so the adapter sees the freshly loaded data;
        // collapseAll starts every header closed.
        adapter = new FlexibleAdapter<>(buildItems());
        adapter.collapseAll();
        LinearLayoutManager lineManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lineManager);
        recyclerView.setAdapter(adapter);
        // Registering this activity routes long presses and taps to onItemLongClick and
        // onItemClick.
        adapter.addListener(search2.this);

        // Expand the expandable items at start-up and note whether a header is shown
        adapter.expandItemsAtStartUp();
        // With auto collapse, expanding a header closes the others, and auto scroll brings the
        // expanded header into view.
        adapter.setAutoCollapseOnExpand(true);
        adapter.setAutoScrollOnExpand(true);
        adapter.setAnimateToLimit(Integer.MAX_VALUE);
        adapter.setNotifyMoveOfFilteredItems(true);
        adapter.setAnimationOnForwardScrolling(true);
        adapter.setAnimationOnReverseScrolling(true);
        // Opens the first header, which is the only one listed while downloads are not done.
        adapter.expand(0);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasNewFilter skips refiltering when the text equals the current filter, for
                // example after an edit that leaves the same string.
                if (adapter.hasNewFilter(s.toString())) {
                    String text = s.toString();
                    adapter.setFilter(text);
                    // Filter the unfiltered list, kept aside on the first search. Any queued filter
                    // request is dropped first, so fast typing leaves only the newest text to filter.
                    adapter.filterItems();
                }
            }
        });
    }
}
