/*
 * Shows one exam card and grades the learner's answer for one of five card kinds: building a
 * sentence from shuffled word tiles, filling a gap from four options, typing a heard sentence,
 * saying a sentence to a speech recognizer, or picking the right meaning from four options.
 * newInstance has to run first: it stores the context, appends the card kind to the shared
 * cardTypes list and packs the fields into the argument bundle that onCreate reads back.
 * onCreateView looks the kind up by cardId, shows and fills the matching views, and keeps the
 * expected answer in fields such as shuffleOrder, correctOption or spokenCorrect. onClick reads
 * those fields when the check button is pressed and reports the outcome to the host through
 * onAction.
 */
package app.exam.card;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.conversation.download.CardType;
import app.sentence.ui.SentenceCardFragment.OnActionListener;

import speech.recognition.RecognitionListener;
import speech.recognition.SetupListener;
import speech.recognition.SpeechRecognizer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;

import edu.cmu.pocketsphinx.Config;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ExamCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Lowercased words of the title on a gap-fill card; the right option is labeled with the word
     * at the gap position in this array.
     */
    public String[] words;
    public OnActionListener actionListener;
    public RadioGroup optionGroup;
    public TextView answerView;
    /**
     * Up to twelve word tiles for a build card; a title with more than twelve words shows only
     * twelve of them.
     */
    public final TextView[] buildViews = new TextView[12];
    public ImageView restoreButton;
    /**
     * Picks the wrong options on gap-fill and translate cards; randomIndex uses its own
     * java.util.Random instead.
     */
    public SecureRandom random = new SecureRandom();
    /**
     * Position, 0 to 3, of the right radio button; the buttons are added in loop order, so this is
     * also the child index onClick compares against.
     */
    public int correctOption;
    public View cardView;
    public EditText inputEdit;
    /**
     * loadingDialog covers recognizer setup on a say card; listeningDialog is opened by the Mic
     * button and dismissed in onError.
     */
    public ProgressDialog loadingDialog = null, listeningDialog = null;
    /**
     * Written by the recognizer's onResult and read when the check button is pressed on a say
     * card; it stays false until a result arrives.
     */
    public boolean spokenCorrect = false;
    /**
     * Permutation of word positions for a build card, kept so the restore button can lay out the
     * same tiles again.
     */
    public List<Integer> shuffleOrder;
    /**
     * Each say-card view adds one recognizer here, and every call site uses the last one added.
     */
    public final ArrayList<SpeechRecognizer> recognizers = new ArrayList<>();
    public int cardId;
    public String title, description, mp3File;
    public TextView descriptionView, sentenceView;
    /**
     * Shared by all cards: newInstance appends one kind per call, and onCreateView reads the kind
     * at position cardId, so the entry at that position has to belong to this card.
     */
    public final static ArrayList<CardType> cardTypes = new ArrayList<>();
    /**
     * Every description passed to newInstance, used as the pool of wrong meanings on translate
     * cards.
     */
    public final static ArrayList<String> descriptions = new ArrayList<>();
    /**
     * Seed words for wrong gap-fill options; newInstance adds each title's words, so wrong options
     * can come from any title of the exam.
     */
    public final static ArrayList<String> wordBank = new ArrayList<String>() {{
        add("Hello"); add("This"); add("my"); add("phone"); add("number"); add("Here"); add("Hey"); add("Check");
        add("out"); add("link"); add("problem"); add("No"); add("I"); add("can"); add("today"); add("And ");
        add("after"); add("we"); add("go"); add("office."); add("first"); add("for"); add("length");
        add("one"); add("called"); add("clear");
    }};

    /**
     * Overwritten by every newInstance call and used for fonts, dialogs, radio buttons and the
     * recognizer, so a card can only be drawn after newInstance has run.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Besides bundling the arguments, each call grows the three shared lists cardTypes,
     * descriptions and wordBank.
     */
    public static ExamCardFragment newInstance(int cardId, String title, String desc, String mp3, CardType cardType,
                                        Context context) {

        appContext = context;
        cardTypes.add(cardType);

        ExamCardFragment cardFragment = new ExamCardFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("id", cardId);
        bundle.putString("title", title);
        bundle.putString("description", desc);
        bundle.putString( "mp3", mp3);
        cardFragment.setArguments(bundle);

        descriptions.add(desc);

        // Keeps only letters and spaces, so "Hi, there!" adds "hi" and "there"; two spaces in a
        // row inside a title add an empty string to the bank.
        String[] parts = title.replaceAll("[^a-zA-Z ]", "").toLowerCase().trim().split(" ");
        wordBank.addAll(Arrays.asList(parts));

        return cardFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields stay null and cardId stays 0.
        if (getArguments() != null) {
            cardId = getArguments().getInt("id");
            title = getArguments().getString("title");
            description = getArguments().getString("description");
            mp3File = getArguments().getString("mp3");
        }
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cardView = inflater.inflate(R.layout.fragment_exam_card, container, false);
        TextView examTitle = cardView.findViewById(R.id.ExamTitle);
        ImageView descTogler = cardView.findViewById(R.id.imageView25);
        ImageView sentencePlay = cardView.findViewById(R.id.SentencePlay);
        ImageView mic = cardView.findViewById(R.id.Mic);
        Button btnCheck = cardView.findViewById(R.id.AnsButton);
        sentenceView = cardView.findViewById(R.id.Sentence);
        descriptionView = cardView.findViewById(R.id.tvDescription);
        answerView = cardView.findViewById(R.id.BuildText);
        restoreButton = cardView.findViewById(R.id.restore);
        optionGroup = cardView.findViewById(R.id.RadioGroup);
        inputEdit = cardView.findViewById(R.id.Edit_Text);
        // The font is loaded from the app assets through the static context.
        Typeface fontFace = Typeface.createFromAsset(appContext.getAssets(), "sans.ttf");
        descriptionView.setTypeface(fontFace);
        btnCheck.setTypeface(fontFace);
        examTitle.setTypeface(fontFace);
        sentenceView.setText(title);
        descriptionView.setText(description);

        descTogler.setOnClickListener(this);
        sentencePlay.setOnClickListener(this);
        mic.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        buildViews[0] = cardView.findViewById(R.id.BuildTextView1);
        buildViews[1] = cardView.findViewById(R.id.BuildTextView2);
        buildViews[2] = cardView.findViewById(R.id.BuildTextView3);
        buildViews[3] = cardView.findViewById(R.id.BuildTextView4);
        buildViews[4] = cardView.findViewById(R.id.BuildTextView5);
        buildViews[5] = cardView.findViewById(R.id.BuildTextView6);
        buildViews[6] = cardView.findViewById(R.id.BuildTextView7);
        buildViews[7] = cardView.findViewById(R.id.BuildTextView8);
        buildViews[8] = cardView.findViewById(R.id.BuildTextView9);
        buildViews[9] = cardView.findViewById(R.id.BuildTextView10);
        buildViews[10] = cardView.findViewById(R.id.BuildTextView11);
        buildViews[11] = cardView.findViewById(R.id.BuildTextView12);
        // All twelve tiles start hidden; only the build branch shows the ones it fills.
        for (int i=0; i < 12; i++) {
            buildViews[i].setVisibility(View.INVISIBLE);
        }

        // The kind stored at position cardId picks the branch, which sets the heading and decides
        // which controls show.
        if (cardTypes.get(cardId) == CardType.build) {
            examTitle.setText("جمله را بسازید");
            // Unlike newInstance, a question mark survives here, so it stays on its word's tile;
            // restore and the check button repeat this exact normalization, and the three must
            // stay in step for a built answer to match.
            String input = title.replaceAll("[^a-zA-Z ?]", "").toLowerCase().trim();
            String[] parts = input.split(" ");
            int howMany = parts.length;
            List<Integer> included = new ArrayList<>();
            // Draws indexes 0 to howMany-1, retrying any already taken, which yields a random
            // permutation; three words may give [2, 0, 1], showing the third, first and second
            // word. Retries grow as the list fills.
            for (int i=0; i < howMany; i++){
                Integer number;
                do {
                    number = randomIndex(howMany - 1);
                } while (included.contains(number));
                included.add(number);
            }
            shuffleOrder = included;

            for (int i=0; i < parts.length; i++) {
                buildViews[i].setText(parts[shuffleOrder.get(i)]);
                buildViews[i].setVisibility(View.VISIBLE);
                buildViews[i].setOnClickListener(this);
                // Stops after the twelfth tile, since buildViews has only twelve slots.
                if (i == 11) {
                    break;
                }
            }

            inputEdit.setVisibility(View.INVISIBLE);
            mic.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            descTogler.setVisibility(View.INVISIBLE);
            sentenceView.setVisibility(View.INVISIBLE);
            restoreButton.setVisibility(View.VISIBLE);

        } else if (cardTypes.get(cardId) == CardType.empty) {
            examTitle.setText("جای خالی را پر کنید");

            inputEdit.setVisibility(View.INVISIBLE);
            mic.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            descTogler.setVisibility(View.INVISIBLE);
            sentenceView.setVisibility(View.INVISIBLE);
            restoreButton.setVisibility(View.INVISIBLE);

            String input = title.replaceAll("[^a-zA-Z ?]", "").toLowerCase().trim();
            words = input.split(" ");
            // gapPosition runs from 0 to length-1; for "i can go" with gap 1 the answer view gains
            // "i ______ go ".
            int gapPosition = randomIndex(words.length - 1);

            for (int x = 0; x < words.length; x++) {
                if (x == gapPosition) {
                    answerView.setText(answerView.getText().toString() + "______ ");
                } else {
                    answerView.setText(answerView.getText().toString() + words[x] + " ");
                }
            }

            // Chooses which of the four buttons will carry the missing word.
            correctOption = randomIndex(3);

            for (int x = 0; x < 4; x++) {
                RadioButton rb = new RadioButton(appContext);
                rb.setHighlightColor(getResources().getColor(R.color.MenuRed));
                rb.setTextColor(ContextCompat.getColorStateList(appContext, R.color.white));
                rb.setTextSize(18);

                if (x == correctOption) {
                    rb.setText(words[gapPosition]);
                } else {
                    String tmp;

                    // Redraws until the word differs from the missing one, so no wrong option
                    // shows the answer; the wrong options are not compared with each other.
                    do {
                        tmp = wordBank.get(random.nextInt(wordBank.size())).toLowerCase();
                    } while (words[gapPosition].equals(tmp));

                    rb.setText(tmp);
                }
                optionGroup.addView(rb);
            }
        } else if (cardTypes.get(cardId) == CardType.write) {
            examTitle.setText("گوش کن و بنویس");

            inputEdit.setVisibility(View.VISIBLE);
            mic.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            descTogler.setVisibility(View.INVISIBLE);
            sentenceView.setVisibility(View.INVISIBLE);

        } else if (cardTypes.get(cardId) == CardType.say) {
            examTitle.setText("گوش کن و بگو");

            inputEdit.setVisibility(View.INVISIBLE);
            mic.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            descTogler.setVisibility(View.INVISIBLE);
            sentenceView.setVisibility(View.VISIBLE);
            // Stays up while the recognizer sets up; the failed-setup branch dismisses it.
            loadingDialog = ProgressDialog.show(appContext, "", "لطفاً صبر کنید ...", true);

            // A new recognizer is made each time this view is created, and the listener and setup
            // below go to that newest one.
            recognizers.add(new SpeechRecognizer(appContext));
            recognizers.get(recognizers.size() - 1).recognitionListener = new RecognitionListener() {
                @Override
                public void onHypothesis(String s) {
                }

                @Override
                public void onPartialResults(List<String> list) {
                    StringBuilder sb=new StringBuilder();
                    for(String str:list){
                        sb.append(str).append(", ");
                    }
                }

                // Any confidence below 0.995 marks the attempt wrong before text is compared.
                // Otherwise the sentence is cut to letters and spaces, one trailing space is
                // dropped, and it is compared without case: "Hello there!" must come back as
                // "hello there".
                @Override
                public void onResult(String result, List<String> nBestHypothesis, List<Double> confidences) {
                    System.out.println("Full Result : " + result);
                    for (int i = 0; i < confidences.size(); i++) {
                        if (confidences.get(i) < 0.995) {
                            spokenCorrect = false;
                            return;
                        }
                    }
                    String text = sentenceView.getText().toString().replaceAll("[^a-zA-Z ]", "").toLowerCase();
                    if (text.endsWith(" "))
                        text = text.substring(0, text.length() - 1);

                    spokenCorrect = result.equalsIgnoreCase(text);

                    // When the recognizer core has a writer, ResultHandler.instance is written to
                    // it; an IOException is only printed.
                    if (recognizers.get(recognizers.size() - 1).recognizerCore.writer != null) {
                        try {
                            recognizers.get(recognizers.size() - 1).recognizerCore.writer.write(ResultHandler.instance);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Closes the dialog opened by the Mic button; codes 500, 522 and 200 print the
                // terms, other codes print nothing.
                @Override
                public void onError(String terms, int code) {
                    listeningDialog.dismiss();
                    if(code == 500){
                        System.out.println(terms);
                    } else if (code == 522) {
                        System.out.println(terms);
                    } else if (code == 200) {
                        System.out.println(terms);
                    }
                }

                @Override
                public void onEndOfSpeech() {
                }
            };
            // Setup calls back into onConfigure and onSetupDone; on success the sentence's
            // lowercased words become the expected words for recognition.
            recognizers.get(recognizers.size() - 1).setup(new ExamDialogHolder(this) {
                @Override
                public void onSetupDone(boolean isSuccess) {
                    if (isSuccess) {
                        String[] complete = {""};
                        String tmp = sentenceView.getText().toString().replaceAll("[^a-zA-Z ]", "")
                                .toLowerCase();
                        // Splits on runs of whitespace, unlike the single-space splits elsewhere,
                        // so doubled spaces inside the sentence give no empty words.
                        String[] expected = tmp.split("\\s+");
                        recognizers.get(recognizers.size() - 1).recognize(expected, complete,
                                new DialogDismissListener(this));
                    } else {
                        // Without a recognizer the wait is over too.
                        loadingDialog.dismiss();
                    }
                }
                @Override
                public void onConfigure(Config config) {
                    // Gives the recognizer a 2000 ms timeout and turns on the -backtrace option in
                    // its config.
                    recognizers.get(recognizers.size() - 1).timeoutMs = 2000;
                    Objects.requireNonNull(recognizers.get(recognizers.size() - 1));
                    config.setBoolean("-backtrace", true);
                }
            });

        } else if (cardTypes.get(cardId) == CardType.translate) {
            examTitle.setText("معنی درست را انتخاب کن");

            inputEdit.setVisibility(View.INVISIBLE);
            mic.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            descTogler.setVisibility(View.INVISIBLE);
            sentenceView.setVisibility(View.VISIBLE);
            // Same scheme as the gap-fill card: one of four buttons gets this card's description,
            // the rest get other descriptions.
            correctOption = randomIndex(3);

            for (int x = 0; x < 4; x++) {
                RadioButton rb = new RadioButton(appContext);
                rb.setHighlightColor(getResources().getColor(R.color.MenuRed));
                rb.setTextColor(ContextCompat.getColorStateList(appContext, R.color.white));
                rb.setTextSize(18);

                if (x == correctOption) {
                    rb.setText(description);
                } else {
                    String tmp;

                    do {
                        // Wrong meanings come from all descriptions passed to newInstance so far
                        // and are redrawn until they differ from this card's.
                        tmp = descriptions.get(random.nextInt(descriptions.size()));
                    } while (description.equals(tmp));

                    rb.setText(tmp);
                }
                optionGroup.addView(rb);
            }
        }
        return cardView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        actionListener = null;
    }

    /**
     * Returns a value from 0 to maxNumber inclusive, so randomIndex(3) gives 0 to 3; a maxNumber
     * below 0 makes nextInt throw.
     */
    public final int randomIndex(int maxNumber) {
        java.util.Random rand = new java.util.Random();
        return rand.nextInt((maxNumber) + 1);
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        CardType build = CardType.build;
        MediaPlayer mp;

        // Every clickable view in the card shares this listener and is told apart by its id.
        switch (v.getId()) {
            case R.id.imageView25:
                // The description toggles only while a host is attached, and each toggle reports
                // 0.
                if (actionListener != null) {
                    if (descriptionView.getVisibility() == View.VISIBLE) {
                        descriptionView.setVisibility(View.INVISIBLE);
                    } else {
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                    actionListener.onAction(0);
                }
                break;
            case R.id.Mic:
                // Listens for 5000 ms on this card's newest recognizer; the result later arrives
                // in onResult, which sets spokenCorrect.
                listeningDialog = ProgressDialog.show(appContext, "",
                        "صحبت کنید...", true);
                recognizers.get(recognizers.size() - 1).listen(5000);
                break;
            case R.id.AnsButton:
                if (cardTypes.get(cardId) == build) {
                    // Each tile tap appends its word and a space, so taps on "hello" and "my" give
                    // "hello my "; the last space is cut before comparing.
                    if (answerView.getText().toString().endsWith(" ")) {
                        String tmp = answerView.getText().toString();
                        tmp = tmp.substring(0, answerView.length() - 1);
                        answerView.setText(tmp);
                    }

                    // Trimmed as the tiles were, so a title with an outer space still matches.
                    String input = title.replaceAll("[^a-zA-Z ?]", "").toLowerCase().trim();
                    // A match reports 1 to the host, anything else 0.
                    if (answerView.getText().equals(input)) {
                        actionListener.onAction(1);
                    } else {
                        actionListener.onAction(0);
                    }
                } else if (cardTypes.get(cardId) == CardType.empty) {
                    // getCheckedRadioButtonId is -1 when nothing is checked, findViewById then
                    // finds no view and indexOfChild gives -1, which shows the prompt instead of
                    // grading.
                    int index = optionGroup.indexOfChild(cardView.findViewById(optionGroup.getCheckedRadioButtonId()));

                    if (index == -1) {
                        new SweetAlertDialog(appContext, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("خوش تیپ !")
                                .setContentText("اول یکی از گزینه ها را انتخاب کن")
                                .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation).show();
                    } else if (index == correctOption) {
                        actionListener.onAction(1);
                    } else {
                        actionListener.onAction(0);
                    }
                } else if (cardTypes.get(cardId) == CardType.write) {
                    // Both sides keep only letters and spaces and are lowercased, so "Hello,
                    // world!" accepts "hello world"; spaces are not trimmed, so an extra trailing
                    // space fails.
                    String tmp = title.replaceAll("[^a-zA-Z ]", "").toLowerCase();
                    if (tmp.equals(inputEdit.getText().toString().replaceAll("[^a-zA-Z ]", "")
                        .toLowerCase()))
                    {
                        actionListener.onAction(1);
                    } else {
                        actionListener.onAction(0);
                    }

                } else if (cardTypes.get(cardId) == CardType.translate) {
                    // Same check as the gap-fill card: nothing checked shows the prompt, otherwise
                    // the child index is compared with correctOption.
                    int index = optionGroup.indexOfChild(cardView.findViewById(optionGroup.getCheckedRadioButtonId()));
                    if (index == -1) {
                        new SweetAlertDialog(appContext, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("خوش تیپ !")
                                .setContentText("اول یکی از گزینه ها را انتخاب کن")
                                .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation).show();
                    } else if (index == correctOption) {
                        actionListener.onAction(1);
                    } else {
                        actionListener.onAction(0);
                    }
                } else if (cardTypes.get(cardId) == CardType.say) {
                    // A wrong or missing recognition reports 2 rather than 0, so the host can tell
                    // a spoken failure apart.
                    if (spokenCorrect) {
                        actionListener.onAction(1);
                    } else  {
                        actionListener.onAction(2);
                    }
                }
                break;
            // Each tile appends its word and a space to the answer and hides itself, so a word is
            // used once until restore.
            case R.id.BuildTextView1:
                answerView.setText(answerView.getText().toString() +
                        buildViews[0].getText().toString() + " ");
                buildViews[0].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView2:
                answerView.setText(answerView.getText().toString() +
                        buildViews[1].getText().toString() + " ");
                buildViews[1].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView3:
                answerView.setText(answerView.getText().toString() +
                        buildViews[2].getText().toString() + " ");
                buildViews[2].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView4:
                answerView.setText(answerView.getText().toString() +
                        buildViews[3].getText().toString() + " ");
                buildViews[3].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView5:
                answerView.setText(answerView.getText().toString() +
                        buildViews[4].getText().toString() + " ");
                buildViews[4].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView6:
                answerView.setText(answerView.getText().toString() +
                        buildViews[5].getText().toString() + " ");
                buildViews[5].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView7:
                answerView.setText(answerView.getText().toString() +
                        buildViews[6].getText().toString() + " ");
                buildViews[6].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView8:
                answerView.setText(answerView.getText().toString() +
                        buildViews[7].getText().toString() + " ");
                buildViews[7].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView9:
                answerView.setText(answerView.getText().toString() +
                        buildViews[8].getText().toString() + " ");
                buildViews[8].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView10:
                answerView.setText(answerView.getText().toString() +
                        buildViews[9].getText().toString() + " ");
                buildViews[9].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView11:
                answerView.setText(answerView.getText().toString() +
                        buildViews[10].getText().toString() + " ");
                buildViews[10].setVisibility(View.INVISIBLE);
                break;
            case R.id.BuildTextView12:
                answerView.setText(answerView.getText().toString() +
                        buildViews[11].getText().toString() + " ");
                buildViews[11].setVisibility(View.INVISIBLE);
                break;
            case R.id.restore:
                if (cardTypes.get(cardId) == build) {
                    // Refills the tiles from the saved shuffleOrder, so the same layout comes
                    // back, and clears the built answer.
                    String input = title.replaceAll("[^a-zA-Z ?]", "").toLowerCase().trim();
                    String[] parts = input.split(" ");

                    for (int i=0; i < parts.length; i++) {
                        buildViews[i].setText(parts[shuffleOrder.get(i)]);
                        buildViews[i].setVisibility(View.VISIBLE);
                        if (i == 11) {
                            break;
                        }
                    }
                    answerView.setText("");
                }
                break;
            case R.id.SentencePlay:
                String mp3Name = mp3File;
                // Before the conversation download, the audio comes from a raw resource named
                // mp3File. After it, the audio comes from the app files directory as mp3File +
                // ".mp3". A sound that cannot be read is not played, and each player is let go once
                // it has played.
                if (!MainActivity.conDownloaded) {
                    int resId = getResources().getIdentifier(mp3Name, "raw", appContext.getPackageName());
                    mp = MediaPlayer.create(appContext.getApplicationContext(), resId);
                } else {
                    // In the downloaded case the file is read from a fixed absolute path in the
                    // app's data directory.
                    String realPath = "/data/data/com.brabemex.brabemex/files/" + mp3Name + ".mp3";
                    mp = new MediaPlayer();
                    try {
                        mp.setDataSource(realPath);
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(appContext, "Exception : " + e.getLocalizedMessage(),
                                    Toast.LENGTH_SHORT).show();
                        mp.release();
                        mp = null;
                    }
                }
                if (mp != null) {
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
                break;
        }
    }

    /**
     * The host has to implement OnActionListener; otherwise attaching throws a RuntimeException.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnActionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnActionListener");
        }
        actionListener = (OnActionListener) activity;
    }

}
