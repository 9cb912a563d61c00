/*
 * Supplies one SentenceCardFragment for each sentence, passing the card its position, the sentence
 * and its translation as fragment arguments that the card reads in onCreate.
 */
package app.sentence.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SentencePagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public final ArrayList<String> sentenceList;

    public final ArrayList<String> descriptionTrans;

    public SentencePagerAdapter(Context context, FragmentManager fm, ArrayList<String> sentenceList, ArrayList<String> descriptionTrans) {
        super(fm);

        this.context = context;
        this.sentenceList = sentenceList;
        this.descriptionTrans = descriptionTrans;
    }

    @Override
    public int getCount() {
        // descriptionTrans needs at least this many entries, since getItem reads both lists at the
        // same position.
        return sentenceList.size();
    }

    @Override
    public Fragment getItem(int position) {
        String sentence = sentenceList.get(position);
        String sentenceDesc = descriptionTrans.get(position);

        // Updates the static context on SentenceCardFragment every time a card is built.
        SentenceCardFragment.appContext = context;

        SentenceCardFragment f = new SentenceCardFragment();
        Bundle args = new Bundle();
        args.putInt("id", position);
        args.putString("title", sentence);
        args.putString("description", sentenceDesc);
        f.setArguments(args);
        return f;
    }
}
