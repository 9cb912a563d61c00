/*
 * Plays a scripted two-speaker conversation. onCreate reads a sentence count, then for each
 * sentence its text, a speaker flag and an audio clip. All of these are looked up by resource
 * names built from MainActivity.baseId, MainActivity.defaultLevel and the 1-based sentence number.
 * Messages and their MediaPlayers are kept in two lists in the same order, and every player gets a
 * SoundCompletionListener. A DialogTick posted half a second later drives the conversation and
 * shares messageIndex, isActive, messages and players with those helpers. Pressing back or
 * destroying the screen clears isActive and stops and releases every player.
 */
package com.brabemex.brabemex.conversation.dialog;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.conversation.dialog.SoundCompletionListener;
import app.conversation.dialog.Message;
import app.conversation.dialog.User;
import app.conversation.dialog.OpenConversationListener;
import app.conversation.dialog.DialogTick;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.R;
import com.brabemex.brabemex.conversation.conversation;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Also acts as the message selection listener of its own adapter.
 */
public class dialog_show extends AppCompatActivity implements  MessagesListAdapter.SelectionListener
{
    public MessagesList messagesList;
    public MessagesListAdapter<Message> adapter;
    /**
     * Position into messages; reset to 0 in onCreate and not advanced in this class.
     */
    public int messageIndex = 0;
    /**
     * Static, so it outlives this instance; onCreate resets it before reading the new count.
     */
    public static int totalSentences = 0;
    /**
     * Cleared on back and on destroy, so helpers holding this activity can tell the screen is
     * gone.
     */
    public boolean isActive = true;
    public ArrayList<Message> messages = new ArrayList<>();
    /**
     * Never assigned here; 0 makes back finish through super, and any other value resets selection
     * mode instead.
     */
    public int mode;
    /**
     * One player per sentence, at the same index as its message in messages.
     */
    public final ArrayList<MediaPlayer> players = new ArrayList<>();

    @Override
    public void onBackPressed(){

        // Every player is stopped, released and the list emptied before leaving, so no sentence
        // audio keeps playing after this screen.
        isActive = false;
        int x = 0;
        while(x< players.size()){
            players.get(x).stop();
            players.get(x).release();
            x++;
        }

        // Emptying the list means the loop in onDestroy finds nothing, so no player is stopped or
        // released a second time.
        players.clear();

        if(mode==0){
            super.onBackPressed();
        }

        else{
            // every listed message must be present
            for (int i = 0; i < adapter.items.size(); i++) {
                Objects.requireNonNull(adapter.items.get(i));
            }
            // These are static adapter fields, so they must be reset here or the next screen
            // starts in selection mode.
            MessagesListAdapter.isSelectionModeEnabled=false;
            adapter.selectedItemsCount=0;
        }
        // The conversation screen is opened in both branches.
        Intent intent = new Intent(dialog_show.this, conversation.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        startActivity(intent,options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Color the status bar where supported, otherwise go full screen without a title; the
        // content is set after, as requestWindowFeature must come before it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.bar));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_dialog_show);


        TextView title = (TextView) findViewById(R.id.title);
        Typeface sans = Typeface.createFromAsset(getAssets(),"sans.ttf");
        title.setTypeface(sans);

        messagesList=findViewById(R.id.messagesList);

        ImageView back = (ImageView) findViewById(R.id.imageView23);
        back.setOnClickListener(new OpenConversationListener(this));

        SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // A stored value of exactly 10 under ConDown plus baseId marks a downloaded conversation;
        // this only ever sets the flag true, so a true from an earlier screen stays.
        boolean download = preferences.getInt(("ConDown"+MainActivity.baseId),0)==10;

        if(download){
            MainActivity.conDownloaded=true;
        }

        messageIndex = 0;
        totalSentences = 0;
        isActive = true;
        players.clear();
        messages.clear();


        int i = 1;
        String sentenceCount = "z_"+MainActivity.baseId+"_"+MainActivity.defaultLevel;
        // The count is stored as text, for example resource z_<baseId>_<level> holding "3" gives
        // three sentences numbered 1 to 3.
        totalSentences  = Integer.parseInt(getString(getResources().getIdentifier(sentenceCount, "string", getPackageName())));
        String sentenceName;
        String senderName;
        String media;

        // Runs from 1 through totalSentences inclusive, matching the 1-based resource names.
        while(i<totalSentences+1){
            sentenceName = "s_"+MainActivity.baseId+"_"+MainActivity.defaultLevel+"_"+i;
            int index = getResources().getIdentifier(sentenceName, "string", getPackageName());

            senderName="a_"+MainActivity.baseId+"_"+MainActivity.defaultLevel+"_"+i;
            final int senderId = getResources().getIdentifier(senderName, "string", getPackageName());

            // A speaker flag of "2" gives user id "1"; any other value gives user id "0".
            if(getString(senderId).equals("2")){
                messages.add(new Message("1", new User("1", "MAHDI", "mahdi", true),getString(index)));
            }

            else{
                messages.add(new Message("0", new User("0", "ALI", "ali", true),getString(index)));
            }

            media="m_"+MainActivity.baseId+"_"+MainActivity.defaultLevel+"_"+i;

            // Bundled audio unless the conversation was downloaded to app storage
            if(!MainActivity.conDownloaded) {
                players.add(MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(media, "raw", getPackageName())));

            }else{
                // For sentence 3 this reads m_<baseId>_<level>_3.mp3 from the app's files folder;
                // if preparing fails, the player is still added so indexes stay aligned with
                // messages.
                String filePath = "/data/data/com.brabemex.brabemex/files/"+media+".mp3";
                MediaPlayer m = new MediaPlayer();
                try {
                    m.setDataSource(filePath);
                    m.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"Exception : " + e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                }
                players.add(m);
            }
            i++;
        }

        i=0;
        // Relies on players holding exactly totalSentences entries, one added per pass of the loop
        // above.
        while(i<totalSentences){
            players.get(i).setOnCompletionListener(new SoundCompletionListener(this));
            i++;
        }

        // In ChatKit the adapter's sender id marks outgoing messages, so messages from user id "0"
        // appear on the sender's side; the null image loader means no avatars are loaded.
        adapter = new MessagesListAdapter<Message>("0", null);
        adapter.selectionListener=this;
        messagesList.setAdapter(adapter);

        // Ticking starts half a second after the adapter and all players are ready.
        new Handler().postDelayed(new DialogTick(this),500);
    }

    @Override
    public
    void onDestroy()
    {
        super.onDestroy();
        isActive = false;

        int x = 0;
        while(x< players.size()){
            players.get(x).stop();
            players.get(x).release();
            x++;
        }

        players.clear();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
