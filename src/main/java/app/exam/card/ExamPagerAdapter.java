/*
 * Builds a pager in which every title appears as five cards, one of each kind. The constructor
 * fills order with title indexes in random sequence, each capped at five uses, and useCounts with
 * how many earlier slots held the same index; getItem turns that count into the kind: 0 build, 1
 * empty, 2 write, 3 say, 4 translate. It also clears ExamCardFragment.cardTypes so the cards'
 * newInstance calls fill it from position zero.
 */
package app.exam.card;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.conversation.download.CardType;

import java.util.ArrayList;

/**
 * Pager adapter for exam card fragments.
 */
public class ExamPagerAdapter extends FragmentPagerAdapter {

    public Context context;
    /**
     * Parallel lists: one index picks a card's title, description and sound name.
     */
    public final ArrayList<String> titles, descriptions, mp3Files;
    public ArrayList<Integer> order = new ArrayList<>();
    public ArrayList<Integer> useCounts = new ArrayList<>();

    public ExamPagerAdapter(Context context, FragmentManager fm, ArrayList<String> titles,
                            ArrayList<String> descriptions, ArrayList<String> mp3Files) {
        super(fm);
        this.context = context;
        this.titles = titles;
        order.clear();
        useCounts.clear();
        ExamCardFragment.cardTypes.clear();
        this.descriptions = descriptions;
        this.mp3Files = mp3Files;
        int total =  titles.size() * 5;
        int maxNumber = titles.size() - 1;
        for (int i = 0; i < total; i++) {
            Integer number;
            Integer count;
            // Redraws while the index already has five uses; with n titles and 5n slots every
            // index ends with exactly five, e.g. titles A and B might give order [1, 0, 1, ...]
            // and useCounts [0, 0, 1, ...].
            do {
                number = new java.util.Random().nextInt((maxNumber) + 1);
                count = 0;
                for (Integer j : order) {
                    if (j.equals(number)) {
                        count++;
                    }
                }
            } while (count > 4);
            order.add(number);
            useCounts.add(count);
        }
    }

    @Override
    public int getCount() {
        return titles.size() * 5;
    }

    @Override
    public Fragment getItem(int index) {
        // The pager position doubles as cardId, which the card uses to find its kind in cardTypes.
        Integer useCount = useCounts.get(index);
        if (useCount == 0) {
            return ExamCardFragment.newInstance(index, titles.get(order.get(index)), descriptions.get(order.get(index)),
                    mp3Files.get(order.get(index)), CardType.build, context);
        } else if (useCount == 1) {
            return ExamCardFragment.newInstance(index, titles.get(order.get(index)), descriptions.get(order.get(index)),
                    mp3Files.get(order.get(index)), CardType.empty, context);
        } else if (useCount == 2) {
            return ExamCardFragment.newInstance(index, titles.get(order.get(index)), descriptions.get(order.get(index)),
                    mp3Files.get(order.get(index)), CardType.write, context);
        } else if (useCount == 3){
            return ExamCardFragment.newInstance(index, titles.get(order.get(index)), descriptions.get(order.get(index)),
                    mp3Files.get(order.get(index)), CardType.say, context);
        } else {
            return ExamCardFragment.newInstance(index, titles.get(order.get(index)), descriptions.get(order.get(index)),
                    mp3Files.get(order.get(index)), CardType.translate, context);
        }
    }

}
